/*
 * Drives the bill-payment screens end to end through the UI. Each test opens a category with open
 * and picks an operator through chooseOperator, then fills the number fields. It may fetch the
 * bill into the amount field via viewbill, then pays through payConfirmed and checks the success
 * dialog, retailer RT3001's balance and the entry saved in store. The two helpers are static and
 * package-visible so DthAndContactTest reuses them.
 */
package vwi.phonepaymoney.com.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.dialogList;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.open;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.rowText;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.sweet;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.Action_Bar_Activity;

public class BillsTest extends AppTest {

    /** Taps the operator in the category's operator grid; its screen opens in frag_content. */
    static void chooseOperator(Action_Bar_Activity screen, String name) {
        GridView grid = screen.findViewById(R.id.operator_grid);
        // The grid fills asynchronously, so looping earlier would see a null or empty adapter and
        // wrongly report the operator as not offered.
        waitFor("operators", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are compared to the name with equals, so the adapter must hold the operator
            // names themselves; the first match wins and returns, so the throw below is reached
            // only when nothing matched.
            if (grid.getAdapter().getItem(i).equals(name)) {
                // A null view is passed and the position doubles as the item id.
                grid.performItemClick(null, i, i);
                // Waiting for the pay button confirms the operator's form is shown before the
                // title is compared.
                waitFor(name + " screen", () -> screen.findViewById(R.id.btnRecharge) != null);
                assertEquals(name, text(screen, R.id.action_bar_title));
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    static void payConfirmed(Action_Bar_Activity screen) {
        screen.findViewById(R.id.btnRecharge).performClick();
        // Relies on the pay tap raising a confirmation alert; its positive button is what submits
        // the payment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void electricityBillIsFetchedAndPaid() {
        Action_Bar_Activity screen = open("Electricity");
        chooseOperator(screen, "BSES Rajdhani");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("123456789012");
        // viewbill fetches the bill for the entered consumer number and shows the customer in a
        // dialog, whose list dialogList returns.
        screen.findViewById(R.id.viewbill).performClick();
        ListView bill = dialogList(R.id.customer_detail);
        assertTrue(rowText(bill.getAdapter().getView(0, null, bill)).contains("Ramesh Gupta"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Pressing ok leaves the fetched 1450.00 in edtAmount, which payConfirmed then pays.
        assertEquals("1450.00", text(screen, R.id.edtAmount));

        payConfirmed(screen);
        sweet("Success");
        // 3550 is 5000 less the 1450 bill, the same 5000 starting balance the other payment tests
        // imply; the first saved entry carries the consumer number.
        assertEquals(3550, store.users.get("RT3001").balance, 0.001);
        assertEquals("123456789012", store.entries(store.users.get("RT3001"), "Electricity").get(0).number);

        // Paid: the next fetch finds nothing due.
        chooseOperator(screen, "BSES Rajdhani");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("123456789012");
        screen.findViewById(R.id.viewbill).performClick();
        // Paying cleared the bill, so the second fetch for the same number ends in this message
        // instead of a details dialog.
        assertEquals("No bill due for 123456789012", sweet("Oops...").getContentText());
    }

    @Test
    public void billNumberChecksAndUnknownConsumer() {
        Action_Bar_Activity screen = open("Electricity");
        chooseOperator(screen, "MSEDCL Mumbai");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("98765");
        ((EditText) screen.findViewById(R.id.edt_processing_cycle)).setText("05");
        ((EditText) screen.findViewById(R.id.edt_bill_unit)).setText("46");
        screen.findViewById(R.id.viewbill).performClick();
        // With the two-digit unit the unit layout carries the error; once a four-digit unit is
        // entered, the five-digit consumer number is refused next.
        assertEquals("Please enter valid bill unit", ((TextInputLayout) screen.findViewById(R.id.billunitlayout)).getError().toString());
        ((EditText) screen.findViewById(R.id.edt_bill_unit)).setText("4621");
        screen.findViewById(R.id.viewbill).performClick();
        assertEquals("Please enter valid consumer number.", ((TextInputLayout) screen.findViewById(R.id.moblayout)).getError().toString());

        ((EditText) screen.findViewById(R.id.edtMobile)).setText("111111111");
        screen.findViewById(R.id.viewbill).performClick();
        // A nine-digit number gets past the field checks but matches no consumer, so the refusal
        // comes as a dialog rather than a field error.
        assertEquals("No bill found for 111111111", sweet("Oops...").getContentText());
    }

    @Test
    public void loanEmiIsFetchedAndPaid() {
        Action_Bar_Activity screen = open("Loan EMI");
        chooseOperator(screen, "Bajaj Finance");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("4051234567");
        ((EditText) screen.findViewById(R.id.edtMobile1)).setText("9811100011");
        screen.findViewById(R.id.viewbill).performClick();
        ListView details = dialogList(R.id.customer_detail);
        assertTrue(rowText(details.getAdapter().getView(0, null, details)).contains("Meena Iyer"));
        // Checked before ok is pressed: the amount is already filled while the details dialog is
        // shown.
        assertEquals("3500.00", text(screen, R.id.edtAmount));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        payConfirmed(screen);
        sweet("Success");
        // 1500 is 5000 less the 3500 instalment.
        assertEquals(1500, store.users.get("RT3001").balance, 0.001);
    }

    @Test
    public void fastagIsFetchedAndPaid() {
        Action_Bar_Activity screen = open("FASTag");
        chooseOperator(screen, "ICICI FASTag");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("MH12AB1234");
        screen.findViewById(R.id.viewbill).performClick();
        // Only waits for the details list; its rows are not inspected here.
        dialogList(R.id.customer_detail);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("500.00", text(screen, R.id.edtAmount));

        payConfirmed(screen);
        sweet("Success");
        // 4500 is 5000 less the 500 fetched; the saved entry records the operator picked in the
        // grid.
        assertEquals(4500, store.users.get("RT3001").balance, 0.001);
        assertEquals("ICICI FASTag", store.entries(store.users.get("RT3001"), "FASTag").get(0).operator);
    }

    @Test
    public void broadbandBillIsPaid() {
        Action_Bar_Activity screen = open("Broadband");
        chooseOperator(screen, "ACT Fibernet");
        ((EditText) screen.findViewById(R.id.edtMobile)).setText("110022");
        ((EditText) screen.findViewById(R.id.edtAmount)).setText("799");
        // No fetch here: the amount is typed and paid directly, so 5000 less 799 leaves 4201.
        payConfirmed(screen);
        sweet("Success");
        assertEquals(4201, store.users.get("RT3001").balance, 0.001);
        assertEquals("110022", store.entries(store.users.get("RT3001"), "Broadband").get(0).number);
    }
}
