/*
 * Tests the mobile recharge screen and holds helpers that the other recharge tests import. open
 * logs in and taps a home tile. sweet waits for a SweetAlertDialog with a given title, and
 * dialogList waits for a showing dialog's list to fill. pick clicks a row by its text, and rowText
 * flattens a row into text. The tests cover operator lookup from the typed number, best offers and
 * plans that fill in the amount, postpaid payment through the operator picker, a number taken from
 * a picked contact, and refusals for empty, short or overpriced input. After each payment they
 * check the store's balance and ledger.
 */
package vwi.phonepaymoney.com.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.DialogInterface;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.Action_Bar_Activity;
import vwi.phonepaymoney.com.activity.MainActivity;

public class MobileRechargeTest extends AppTest {

    /** Logs the retailer in and taps the home grid's tile, as the user does. */
    static Action_Bar_Activity open(String title) {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        // The array order follows the home grid's positions, so a title's index is the position
        // clicked; a title missing from the array gives -1.
        String[] tiles = {"Mobile", "DTH", "Electricity", "Gas", "FASTag", "Loan EMI", "Broadband", "DTH Connection"};
        GridView grid = home.findViewById(R.id.service_grid);
        grid.performItemClick(null, java.util.Arrays.asList(tiles).indexOf(title), 0);
        Action_Bar_Activity screen = next(home, Action_Bar_Activity.class);
        // The retailer's balance starts at 5000.00, and the payment asserts subtract from this
        // figure.
        waitFor("balance", () -> text(screen, R.id.tvBalance).equals("5000.00"));
        // Advances the main looper's clock by one second and runs whatever falls due, before the
        // screen is handed back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    static SweetAlertDialog sweet(String title) {
        // This matches on the dialog's title; PanTest.said matches on its content text instead.
        waitFor("dialog " + title, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void prepaidRechargeFindsOperatorAndLowersBalance() {
        Action_Bar_Activity screen = open("Mobile");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("9812345678");
        // The operator is looked up from the typed number; 9812345678 resolves to Airtel.
        waitFor("operator", () -> text(screen, R.id.edtopName).equals("Airtel"));
        ((EditText) screen.findViewById(R.id.edtAmount)).setText("10");
        screen.findViewById(R.id.btnRecharge).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Recharge first shows a confirmation AlertDialog, and only its positive button sends the
        // payment.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SweetAlertDialog done = sweet("Success");
        assertEquals(true, done.getContentText().contains("9812345678"));
        // 5000 - 10 = 4990, which the header shows once it is refreshed.
        waitFor("new balance", () -> text(screen, R.id.tvBalance).equals("4990.00"));
        Store.User retailer = store.users.get("RT3001");
        assertEquals(4990, retailer.balance, 0.001);
        Store.Entry entry = store.entries(retailer, "Prepaid").get(0);
        assertEquals("9812345678", entry.number);
        assertEquals("Airtel", entry.operator);

        // A number whose looked-up operator is not listed chooses none, not the last one.
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("9312345678");
        // The operator field falls back to its "Select Operator" label instead of keeping Airtel.
        waitFor("no operator", () -> text(screen, R.id.edtopName).equals("Select Operator"));
        ((EditText) screen.findViewById(R.id.edtAmount)).setText("10");
        screen.findViewById(R.id.btnRecharge).performClick();
        // With no operator chosen, the recharge is refused by a toast before any confirmation, so
        // the balance stays at 4990.
        assertEquals("Please Select Your Operator", ShadowToast.getTextOfLatestToast());
        assertEquals(4990, retailer.balance, 0.001);

        // A picked contact with a short number fills the field with it whole.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        screen.findViewById(R.id.ivPhoneBook).performClick();
        // Answers the phone-book request with a data uri ending in 1909, which the provider
        // returns as the number.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1909")));
        assertEquals("1909", text(screen, R.id.edtMobile));
    }

    /** The contacts app's phone rows: the picked row's NUMBER is its uri's last segment. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Answers any query with a single row holding one value, the uri's last path segment, so
         * .../data/phones/1909 reads back as 1909.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        /**
         * The contact pick uses none of the remaining operations, and they change nothing.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The list of the latest plain dialog (operator picker, plans) once its adapter holds rows. */
    static ListView dialogList(int id) {
        waitFor("list", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dismissed dialog counts as no dialog, so a list left over from an earlier dialog
            // is not returned.
            ListView list = d == null || !d.isShowing() ? null : d.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Clicks the first row whose text contains the given text. performClick returns false when the
     * row has no click listener of its own, and then the click goes through the list's item click
     * instead. When no row matches, the test fails with an AssertionError.
     */
    static void pick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (rowText(row).contains(text)) {
                if (!row.performClick()) {
                    list.performItemClick(row, i, i);
                }
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /**
     * A TextView gives its text, and a ViewGroup gives each child's text followed by '|',
     * recursively, so cells A and B read as "A|B|". Any other view adds nothing.
     */
    static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(rowText(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return text.toString();
    }

    @Test
    public void bestOffersAndPlansFillTheAmount() {
        Action_Bar_Activity screen = open("Mobile");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("9812345678");
        waitFor("operator", () -> text(screen, R.id.edtopName).equals("Airtel"));

        screen.findViewById(R.id.txtbestoffer).performClick();
        ListView offers = dialogList(R.id.jio_plan_list);
        // Airtel shows four best offers, and the one mentioning 84 days sets the amount to 719.
        assertEquals(4, offers.getAdapter().getCount());
        pick(offers, "84 days");
        waitFor("offer's amount", () -> text(screen, R.id.edtAmount).equals("719"));

        screen.findViewById(R.id.txtshowplan).performClick();
        ListView plans = dialogList(R.id.bestofferlist);
        // The first plan row's first cell is "Unlimited". Picking "Data" replaces the rows with
        // that category's plans, which is awaited before the 12GB plan is picked and 98 fills the
        // amount.
        assertEquals("Unlimited", rowText(plans.getAdapter().getView(0, null, plans)).split("\\|")[0]);
        pick(plans, "Data");
        waitFor("plan details", () -> rowText(plans.getAdapter().getView(0, null, plans)).contains("12GB data"));
        pick(plans, "12GB data");
        assertEquals("98", text(screen, R.id.edtAmount));
    }

    @Test
    public void postpaidNumberIsPaidThroughTheOperatorPicker() {
        Action_Bar_Activity screen = open("Mobile");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("9712345678");
        // 9712345678 is looked up as postpaid, which checks the postpaid radio and leaves the
        // operator unset.
        waitFor("postpaid mode", () -> ((RadioButton) screen.findViewById(R.id.r_postpaid)).isChecked());
        assertEquals("Select Operator", text(screen, R.id.edtopName));

        screen.findViewById(R.id.edtopName).performClick();
        ListView operators = dialogList(R.id.bestofferlist);
        // The postpaid operator picker lists two operators.
        assertEquals(2, operators.getAdapter().getCount());
        pick(operators, "Airtel Postpaid");
        assertEquals("Airtel Postpaid", text(screen, R.id.edtopName));
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("9712345678");
        ((EditText) screen.findViewById(R.id.edtAmount)).setText("450");
        screen.findViewById(R.id.btnRecharge).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        sweet("Success");
        // 5000 - 450 = 4550, and the payment is recorded under "Postpaid".
        assertEquals(4550, store.users.get("RT3001").balance, 0.001);
        assertEquals("9712345678", store.entries(store.users.get("RT3001"), "Postpaid").get(0).number);
    }

    @Test
    public void wrongInputUnknownNumberAndShortBalance() {
        Action_Bar_Activity screen = open("Mobile");
        screen.findViewById(R.id.btnRecharge).performClick();
        // With every field empty, the mobile number is the first field reported.
        assertEquals("Please Enter Your Mobile Number", ((TextInputLayout) screen.findViewById(R.id.moblayout)).getError().toString());

        // A number of no known series: the lookup fails and the operator picker opens.
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("6012345678");
        // 6012345678 matches no known series, so the lookup fails and the picker opens without a
        // tap; picking BSNL closes it.
        pick(dialogList(R.id.bestofferlist), "BSNL");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("601234567");
        ((EditText) screen.findViewById(R.id.edtAmount)).setText("10");
        screen.findViewById(R.id.btnRecharge).performClick();
        // The nine-digit number fails validation even though the operator and amount are set.
        assertEquals("Please Enter Valid Mobile Number", ((TextInputLayout) screen.findViewById(R.id.moblayout)).getError().toString());

        ((EditText) screen.findViewById(R.id.edtMobile)).setText("6012345678");
        // Retyping a ten-digit number of no known series opens the picker again, and this time it
        // is checked to hold four operators.
        ListView operators = dialogList(R.id.bestofferlist);
        assertEquals(4, operators.getAdapter().getCount());
        pick(operators, "BSNL");
        ((EditText) screen.findViewById(R.id.edtAmount)).setText("6000");
        screen.findViewById(R.id.btnRecharge).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SweetAlertDialog refused = sweet("Sorry!! Transaction Failed!");
        assertEquals("Insufficient balance", refused.getContentText());
        // 6000 is more than 5000, so nothing is debited and the ledger stays empty.
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
        assertEquals(0, store.ledger.size());
    }
}
