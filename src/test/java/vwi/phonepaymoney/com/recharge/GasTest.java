/*
 * Drives the Gas tile's screen and checks bill fetch and payment against the store, where the
 * retailer RT3001 starts at a balance of 5000. The lpg helper switches the screen to LPG mode,
 * picks the operator from the picker dialog, and types the agency code and consumer number. Each
 * test then taps the fetch button, reads the customer_detail dialog and presses its ok button so
 * the amount is filled in, and pays through payConfirmed. Piped gas skips the mode switch and the
 * agency code, and its payment is stored under "Gas" rather than "LPG Gas".
 */
package vwi.phonepaymoney.com.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vwi.phonepaymoney.com.recharge.BillsTest.payConfirmed;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.dialogList;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.open;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.pick;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.rowText;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.sweet;

import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.Action_Bar_Activity;

public class GasTest extends AppTest {

    /** The Gas tile's screen in LPG mode, with the operator picked and the agency code and consumer number typed. */
    static Action_Bar_Activity lpg(Action_Bar_Activity screen, String operator, String consumer) {
        // Clicking the r_postpaid radio button is what puts this screen in LPG mode; the piped-gas
        // test leaves it unclicked.
        screen.findViewById(R.id.r_postpaid).performClick();
        screen.findViewById(R.id.edtopName).performClick();
        pick(dialogList(R.id.bestofferlist), operator);
        // The picked operator must show in the operator field before the numbers are typed; this
        // assert stops the helper at once if the dialog click never reached the field.
        assertEquals(operator, text(screen, R.id.edtopName));
        ((EditText) screen.findViewById(R.id.agencycodee)).setText("AG77");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText(consumer);
        return screen;
    }

    @Test
    public void lpgBillIsFetchedAndPaid() {
        Action_Bar_Activity screen = lpg(open("Gas"), "Indane Gas", "7012345678");
        // On this screen btnback is the fetch button: it asks for the typed consumer's bill and
        // shows the bill in the customer_detail dialog.
        screen.findViewById(R.id.btnback).performClick();
        ListView bill = dialogList(R.id.customer_detail);
        assertTrue(rowText(bill.getAdapter().getView(0, null, bill)).contains("Suresh Menon"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Pressing ok copies the bill's amount into the amount field, so no amount is typed by
        // hand.
        assertEquals("1103.00", text(screen, R.id.edtAmount));

        payConfirmed(screen);
        assertTrue(sweet("Success").getContentText().contains("7012345678"));
        Store.User retailer = store.users.get("RT3001");
        // The starting balance of 5000 minus the 1103.00 bill leaves 3897.
        assertEquals(3897, retailer.balance, 0.001);
        Store.Entry paid = store.entries(retailer, "LPG Gas").get(0);
        assertEquals("Indane Gas", paid.operator);
        assertEquals("7012345678", paid.number);

        // Paid: nothing is due any more.
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("7012345678");
        // Fetching again for the same consumer now reports no bill due, so a paid bill is not
        // offered a second time.
        screen.findViewById(R.id.btnback).performClick();
        assertEquals("No bill due for 7012345678", sweet("Oops...").getContentText());
    }

    @Test
    public void pipedGasBillIsFetchedAndPaidWithoutAnAgencyCode() {
        Action_Bar_Activity screen = open("Gas");
        screen.findViewById(R.id.edtopName).performClick();
        pick(dialogList(R.id.bestofferlist), "Indraprastha Gas");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("5001234567");
        screen.findViewById(R.id.btnback).performClick();
        ListView bill = dialogList(R.id.customer_detail);
        assertTrue(rowText(bill.getAdapter().getView(0, null, bill)).contains("Kavita Shah"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        payConfirmed(screen);
        sweet("Success");
        assertEquals("5001234567", store.entries(store.users.get("RT3001"), "Gas").get(0).number);
    }

    @Test
    public void emptyFieldsUnknownConsumerAndShortBalance() {
        Action_Bar_Activity screen = open("Gas");
        screen.findViewById(R.id.btnRecharge).performClick();
        // With every field empty, pay fails on the consumer number first; the amount error shows
        // only later, once a number is present.
        assertEquals("Please Enter Your Consumer Number", ((TextInputLayout) screen.findViewById(R.id.moblayout)).getError().toString());

        lpg(screen, "Indane Gas", "7000000000");
        screen.findViewById(R.id.btnback).performClick();
        // An unknown consumer number gives "No bill found", a different message from the "No bill
        // due" shown after payment.
        assertEquals("No bill found for 7000000000", sweet("Oops...").getContentText());

        ((EditText) screen.findViewById(R.id.edtMobile)).setText("7012345678");
        screen.findViewById(R.id.btnRecharge).performClick();
        assertEquals("Please Enter Amount", ((TextInputLayout) screen.findViewById(R.id.amountlayout)).getError().toString());
        ((EditText) screen.findViewById(R.id.edtAmount)).setText("6000");
        // 6000 is more than the 5000 balance, so the payment is refused; the balance stays at 5000
        // and nothing reaches the ledger.
        payConfirmed(screen);
        assertEquals("Insufficient balance", sweet("Sorry!! Transaction Failed!").getContentText());
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
        assertEquals(0, store.ledger.size());
    }
}
