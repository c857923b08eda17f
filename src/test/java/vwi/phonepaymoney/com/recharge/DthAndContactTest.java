/*
 * Covers DTH subscriber lookup and recharge, new DTH connection booking with its booking report,
 * and the dealer's contact chat and complaint report, all driven through the UI. customerInfo and
 * bookFirstPackage wrap the dialog steps. The recharge flow reuses chooseOperator and payConfirmed
 * from BillsTest. Where a test needs a particular case, it sets the balance on the store's RT3001
 * user directly.
 */
package vwi.phonepaymoney.com.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vwi.phonepaymoney.com.recharge.BillsTest.chooseOperator;
import static vwi.phonepaymoney.com.recharge.BillsTest.payConfirmed;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.open;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.rowText;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.sweet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.Action_Bar_Activity;
import vwi.phonepaymoney.com.activity.DealerActivity;

public class DthAndContactTest extends AppTest {

    static Dialog customerInfo(Action_Bar_Activity screen, String id) {
        ((EditText) screen.findViewById(R.id.edtMobile)).setText(id);
        screen.findViewById(R.id.txtbestoffer).performClick();
        // Waits until the newest dialog is both showing and holds c_name, so an earlier dialog
        // that is still the latest is not returned.
        waitFor("customer info", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.c_name) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dthCustomerIsLookedUpAndRecharged() {
        Action_Bar_Activity screen = open("DTH");
        chooseOperator(screen, "Tata Sky");
        Dialog info = customerInfo(screen, "1012345678");
        assertEquals("Sunil Kumar", ((TextView) info.findViewById(R.id.c_name)).getText().toString());
        assertEquals("150.00", ((TextView) info.findViewById(R.id.c_balance)).getText().toString());
        // Closing with c_ok returns to the form, where the amount is then typed by hand.
        info.findViewById(R.id.c_ok).performClick();

        ((EditText) screen.findViewById(R.id.edtAmount)).setText("299");
        payConfirmed(screen);
        sweet("Success");
        // 4701 is 5000 less the 299 recharge.
        assertEquals(4701, store.users.get("RT3001").balance, 0.001);
        assertEquals("1012345678", store.entries(store.users.get("RT3001"), "DTH").get(0).number);

        // The subscriber's balance now holds the recharge; an unknown id is refused.
        chooseOperator(screen, "Tata Sky");
        info = customerInfo(screen, "1012345678");
        // The subscriber's 150.00 plus the 299 recharge gives 449.00.
        assertEquals("449.00", ((TextView) info.findViewById(R.id.c_balance)).getText().toString());
        info.dismiss();
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("1099999999");
        // Clicked without customerInfo, because that helper waits for a c_name dialog an unknown
        // id does not bring up.
        screen.findViewById(R.id.txtbestoffer).performClick();
        assertEquals("No Tata Sky customer 1099999999", sweet("Oops...").getContentText());

        // Opened again, DTH lists the recharge among the recent ones.
        Action_Bar_Activity again = Robolectric.buildActivity(Action_Bar_Activity.class, screen.getIntent()).setup().get();
        chooseOperator(again, "Tata Sky");
        ListView recent = again.findViewById(R.id.last_five_recharge);
        waitFor("recent recharges", () -> recent.getAdapter() != null);
        // With one recent recharge present, history_f is hidden and the list holds only the
        // recharge made above.
        assertEquals(View.GONE, again.findViewById(R.id.history_f).getVisibility());
        assertEquals(1, recent.getAdapter().getCount());
        assertTrue(rowText(recent.getAdapter().getView(0, null, recent)).contains("1012345678"));
    }

    /** Fills the first SD package's enquiry form and confirms the payment. */
    static void bookFirstPackage(Action_Bar_Activity screen) {
        screen.findViewById(R.id.enquiry).performClick();
        waitFor("enquiry form", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPay) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        // ids and values are parallel arrays matched by index, so they must keep the same length
        // and order.
        int[] ids = {R.id.edtName, R.id.edtMobile, R.id.edtEmail_id, R.id.edtdob, R.id.edtaadhar, R.id.edtAddress, R.id.edtvillage};
        String[] values = {"Neha Joshi", "9811133344", "neha@example.in", "1990-02-03", "123412341234", "7 Park Street", "Kolkata"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        form.findViewById(R.id.btnPay).performClick();
        // Paying raises a confirmation alert; its positive button submits the booking.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newDthConnectionIsBookedAndShowsInTheBookingReport() {
        Action_Bar_Activity screen = open("DTH Connection");
        // The plan label ends with the booking count in brackets; two bookings exist before this
        // test books.
        waitFor("bookings count", () -> screen.findViewById(R.id.plan) != null && text(screen, R.id.plan).endsWith("(2)"));
        Store.User retailer = store.users.get("RT3001");
        // 20 is below the 50.00 package price, so the first attempt must end in the insufficient
        // balance message.
        retailer.balance = 20;
        bookFirstPackage(screen);
        assertEquals("Insufficient balance", sweet("Oops...").getContentText());
        retailer.balance = 5000;
        bookFirstPackage(screen);
        // The new booking gets DB5003, after the two existing ones, and 50.00 comes off the 5000
        // set just above, leaving 4950.
        assertEquals("DTH connection DB5003 (SD pack 1) booked for Rs 50.00", sweet("Success!!").getContentText());
        assertEquals(4950, retailer.balance, 0.001);

        // The count goes from 2 to 3 after two attempts, which shows the refused one added no
        // booking.
        waitFor("bookings count", () -> text(screen, R.id.plan).endsWith("(3)"));
        screen.findViewById(R.id.plan).performClick();
        waitFor("booking report", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            ExpandableListView list = d == null ? null : d.findViewById(R.id.dth_booking_list);
            // Polls until the report dialog's adapter holds all three bookings before any row is
            // read.
            return list != null && list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3;
        });
        ExpandableListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dth_booking_list);
        assertTrue(rowText(list.getExpandableListAdapter().getGroupView(0, false, null, list)).contains("DB5001"));
        // Groups keep booking order: DB5001 first, the new DB5003 last at index 2.
        assertTrue(rowText(list.getExpandableListAdapter().getGroupView(2, false, null, list)).contains("DB5003"));
        // Child 7 of a booking is the details line, joining package, name, mobile and address from
        // the form.
        assertEquals("Details : SD pack 1, Neha Joshi, 9811133344, 7 Park Street", list.getExpandableListAdapter().getChild(2, 7));
    }

    @Test
    public void dealerSendsAComplaintThroughTheContactChat() {
        // Logs in with the dealer account and works on the returned home screen.
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        home.findViewById(R.id.contact_us).performClick();
        waitFor("chat", () -> home.findViewById(R.id.buttonSend) != null);
        home.findViewById(R.id.buttonSend).performClick();
        // An empty message is refused with an error on the input field.
        assertEquals("Please enter your message", ((EditText) home.findViewById(R.id.chat_text)).getError().toString());

        ((EditText) home.findViewById(R.id.chat_text)).setText("Commission not credited for January");
        home.findViewById(R.id.buttonSend).performClick();
        // The reply arrives as a toast carrying the complaint id, so the test polls for it.
        waitFor("answer", () -> "Complaint CM1 registered".equals(ShadowToast.getTextOfLatestToast()));
        // The chat then holds exactly one row, the sent message, so the empty attempt added
        // nothing.
        waitFor("chat row", () -> {
            ListView chat = home.findViewById(R.id.chat_list);
            return chat.getAdapter() != null && chat.getAdapter().getCount() == 1
                    && rowText(chat.getAdapter().getView(0, null, chat)).contains("Commission not credited");
        });
        assertEquals("", ((EditText) home.findViewById(R.id.chat_text)).getText().toString());
    }

    @Test
    public void dealersComplaintIsListedInHisComplaintReport() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        home.findViewById(R.id.contact_us).performClick();
        waitFor("chat", () -> home.findViewById(R.id.buttonSend) != null);
        ((EditText) home.findViewById(R.id.chat_text)).setText("Commission not credited for January");
        home.findViewById(R.id.buttonSend).performClick();
        // Both tests expect CM1, so complaint numbering starts afresh for each test.
        waitFor("answer", () -> "Complaint CM1 registered".equals(ShadowToast.getTextOfLatestToast()));

        ((android.widget.GridView) home.findViewById(R.id.dealer_grid)).performItemClick(null, 6, 6);
        waitFor("the complaint", () -> {
            ExpandableListView list = home.findViewById(R.id.complaint_list);
            // One group for the single complaint, whose row shows the message text.
            return list != null && list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1
                    && rowText(list.getExpandableListAdapter().getGroupView(0, false, null, list)).contains("Commission not credited");
        });
    }
}
