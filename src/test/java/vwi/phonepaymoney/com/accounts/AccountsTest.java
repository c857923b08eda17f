/*
 * Drives the retailer's accounts screen through Robolectric. open logs in, taps the accounts entry
 * and a grid position, then waits for the report fragment. The tests type into that fragment's
 * fields, press its buttons and read back SweetAlert dialogs and list rows. row, collect and rows
 * turn an expandable list's adapter into comparable text or a count, and the assertions check the
 * store's balances and entries against what the screen reports. Several tests go back to the grid
 * with onBackPressed and open another position on the same activity, so one transfer can be
 * checked in more than one report.
 */
package vwi.phonepaymoney.com.accounts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AccountsActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.distribution.DealerTest;

public class AccountsTest extends AppTest {

    /** Logs the retailer in, opens the accounts tab and taps the grid's entry. */
    static AccountsActivity open(int entry) {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        home.findViewById(R.id.acounts).performClick();
        AccountsActivity accounts = next(home, AccountsActivity.class);
        ((GridView) accounts.findViewById(R.id.account_grid)).performItemClick(null, entry, 0);
        // Blocks until a fragment is attached in action_fram, so callers can find the report's
        // views by id as soon as open returns.
        waitFor("the report", () -> accounts.getSupportFragmentManager().findFragmentById(R.id.action_fram) != null);
        return accounts;
    }

    static SweetAlertDialog sweet(String title) {
        // Checks both the dialog type and its title, so a different dialog shown first is not
        // taken; a SweetAlertDialog with no title never matches, because title.equals(null) is
        // false.
        waitFor("dialog " + title, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void type(AccountsActivity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** The texts of a report list's row, joined by " | ". */
    static String row(AccountsActivity screen, int list, int position) {
        ExpandableListView view = screen.findViewById(list);
        StringBuilder text = new StringBuilder();
        // Asks the adapter for a fresh group view with no convertView and walks it; the group must
        // already exist, so callers first wait on rows.
        collect(view.getExpandableListAdapter().getGroupView(position, false, null, view), text);
        return text.toString();
    }

    /**
     * Depth-first walk that appends the text of each non-empty TextView, parent before children,
     * so the order follows the layout. For views with texts "PO1001", "" and "500", the result is
     * "PO1001 | 500". Buttons and EditTexts are TextViews too and are collected the same way.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        // The instanceof test in the loop condition stops the walk at plain views before any cast
        // is tried.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static int rows(AccountsActivity screen, int list) {
        ExpandableListView view = screen.findViewById(list);
        // Returns -1 while the list has no adapter, so a waitFor that compares with 1 keeps
        // waiting instead of failing on null.
        return view.getExpandableListAdapter() == null ? -1 : view.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void retailerTransfersFundsToAnotherRetailer() {
        // Position 2 opens the transfer form. RT3001 starts at 5000 and RT3002 at 1000, so a
        // transfer of 250 leaves them at 4750 and 1250.
        AccountsActivity screen = open(2);
        type(screen, R.id.edt_retailer_id, "RT3002");
        type(screen, R.id.edt_amount, "250");
        type(screen, R.id.edt_pin, "1234");
        screen.findViewById(R.id.btn_transfer).performClick();

        assertEquals("Rs 250.00 transferred to RT3002", sweet("Success!!").getContentText());
        assertEquals(4750, store.users.get("RT3001").balance, 0.001);
        assertEquals(1250, store.users.get("RT3002").balance, 0.001);
        // Reads the sender's RtoR entries; the first one must name the receiver.
        Store.Entry sent = store.entries(store.users.get("RT3001"), "RtoR").get(0);
        assertEquals("RT3002", sent.number);
    }

    @Test
    public void retailerSendsAPurchaseOrderAndSeesItInTheHistory() {
        AccountsActivity screen = open(0);
        // The bank spinner fills asynchronously, so the test waits for its two admin banks before
        // typing.
        waitFor("admin banks", () -> ((android.widget.Spinner) screen.findViewById(R.id.Banktmode2)).getCount() == 2);
        type(screen, R.id.edtAmount, "500");
        type(screen, R.id.colledit, "Suresh");
        type(screen, R.id.edtComments, "cash deposit");
        screen.findViewById(R.id.btnTransfer).performClick();

        assertEquals("Purchase order PO1001 of Rs 500.00 sent to Admin", sweet("Success").getContentText());
        // After these two clicks, the history list must hold exactly one row, the new order, still
        // pending.
        screen.findViewById(R.id.btnrcncl).performClick();
        screen.findViewById(R.id.search_button).performClick();
        waitFor("the order", () -> rows(screen, R.id.listFundReceive222) == 1);
        assertEquals("PO1001 | 500 | Pending", row(screen, R.id.listFundReceive222, 0));
        // Sending a purchase order leaves the balance at 5000.
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
    }

    @Test
    public void transferIsRefusedForAWrongPinAnUnknownRetailerOrAShortBalance() {
        AccountsActivity screen = open(2);
        // With every field blank, the click only sets an error on the retailer id field.
        screen.findViewById(R.id.btn_transfer).performClick();
        assertEquals("Enter retailer id", ((EditText) screen.findViewById(R.id.edt_retailer_id)).getError().toString());

        type(screen, R.id.edt_retailer_id, "RT3002");
        type(screen, R.id.edt_amount, "100");
        type(screen, R.id.edt_pin, "9999");
        screen.findViewById(R.id.btn_transfer).performClick();
        // 9999 is not RT3001's PIN of 1234.
        assertEquals("Invalid transaction PIN", sweet("Oops...").getContentText());
        sweet("Oops...").dismiss();

        type(screen, R.id.edt_retailer_id, "RT9999");
        type(screen, R.id.edt_pin, "1234");
        screen.findViewById(R.id.btn_transfer).performClick();
        assertEquals("Retailer RT9999 not found", sweet("Oops...").getContentText());
        sweet("Oops...").dismiss();

        type(screen, R.id.edt_retailer_id, "RT3002");
        // 5000.50 is just over the 5000 balance, so even a half-rupee excess is refused.
        type(screen, R.id.edt_amount, "5000.50");
        screen.findViewById(R.id.btn_transfer).performClick();
        assertEquals("Insufficient balance", sweet("Oops...").getContentText());
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
        // None of the three refusals may leave an entry or change the balance.
        assertEquals(0, store.entries(store.users.get("RT3001"), null).size());
    }

    @Test
    public void transferShowsInTheReportsOfBothRetailers() {
        AccountsActivity screen = open(2);
        // The id is typed in lower case, yet the transfer report below must show RT3002.
        type(screen, R.id.edt_retailer_id, "rt3002");
        type(screen, R.id.edt_amount, "300");
        type(screen, R.id.edt_pin, "1234");
        screen.findViewById(R.id.btn_transfer).performClick();
        sweet("Success!!").dismiss();
        // Back returns to the grid on the same activity, so positions 10 and 9 can be opened in
        // turn.
        screen.onBackPressed();

        ((GridView) screen.findViewById(R.id.account_grid)).performItemClick(null, 10, 0);
        waitFor("the transfer report", () -> rows(screen, R.id.list) == 1);
        assertEquals("300.00 | RT3002 | Transfer", row(screen, R.id.list, 0));
        screen.onBackPressed();

        ((GridView) screen.findViewById(R.id.account_grid)).performItemClick(null, 9, 0);
        // The ledger row carries the 300.00 amount and the balance after it, 5000 - 300 = 4700.00.
        waitFor("the ledger", () -> rows(screen, R.id.list) == 1);
        assertEquals(true, row(screen, R.id.list, 0).contains("300.00"));
        assertEquals(true, row(screen, R.id.list, 0).contains("4700.00"));
    }

    @Test
    public void reportsShowTheStoreRowsOfTheDay() {
        Store.User retailer = store.users.get("RT3001");
        // The two debits take 118 and 50 from the balance. The fund receive is recorded with -700,
        // while the 700 itself is added by hand on the next line.
        store.debit(retailer, "Prepaid", "Airtel", "9812345678", 118, "Success");
        retailer.balance += 700;
        store.record(retailer, "FundReceive", "DL2001", "DL2001", -700, "Success");
        store.debit(retailer, "RtoR", "Transfer", "RT3002", 50, "Success");
        AccountsActivity screen = open(4);
        // The fund receive history must list only the DL2001 entry among the three recorded rows.
        waitFor("the fund receive history", () -> rows(screen, R.id.listFundReceive) == 1);
        assertEquals(true, row(screen, R.id.listFundReceive, 0).contains("700.00"));
        assertEquals(true, row(screen, R.id.listFundReceive, 0).contains("DL2001"));
        screen.onBackPressed();

        ((GridView) screen.findViewById(R.id.account_grid)).performItemClick(null, 8, 0);
        // Position 8 lists income per service; the single prepaid debit gives one line.
        waitFor("the income", () -> ((android.widget.ListView) screen.findViewById(R.id.income_list)).getCount() == 1);
        android.widget.ListView income = screen.findViewById(R.id.income_list);
        StringBuilder line = new StringBuilder();
        // getView without a convertView builds a fresh row for collect to read.
        collect(income.getAdapter().getView(0, null, income), line);
        assertEquals("Prepaid | 1 / 0 / 0 | 2.36", line.toString());
        screen.onBackPressed();

        ((GridView) screen.findViewById(R.id.account_grid)).performItemClick(null, 5, 0);
        // Position 5 is the GST report; the GST number filling in marks its company block as
        // loaded.
        waitFor("the company", () -> text(screen, R.id.gst_number).equals("27AABCR1234K1Z5"));
        // The picker leaves the day unpadded: from the 9th (or the 1st), which sorts after today as text.
        java.time.LocalDate today = java.time.LocalDate.now();
        // On day 15 the from text ends in -9 while today.toString() ends in -15; on day 5 it ends
        // in -1 against -05.
        String from = today.withDayOfMonth(today.getDayOfMonth() >= 9 ? 9 : 1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-d"));
        ((TextView) screen.findViewById(R.id.date_text)).setText(from);
        ((TextView) screen.findViewById(R.id.date_text1)).setText(today.toString());
        screen.findViewById(R.id.search_gst_button).performClick();
        waitFor("the GST report", () -> rows(screen, R.id.list) == 1);
        // Opening 5000, purchase 700 from the fund receive, closing 5000 - 118 + 700 - 50 = 5532.
        assertEquals("5000.00", text(screen, R.id.open_balance));
        assertEquals("700.00", text(screen, R.id.purchese));
        assertEquals("5532.00", text(screen, R.id.close_balance));
        assertEquals("9.0", text(screen, R.id.total_cgst));
        // A range before any entry: the balance then, at both ends.
        ((TextView) screen.findViewById(R.id.date_text)).setText("2020-01-1");
        ((TextView) screen.findViewById(R.id.date_text1)).setText("2020-01-9");
        screen.findViewById(R.id.search_gst_button).performClick();
        // The wait is on the closing balance, the value this second search changes.
        waitFor("the closing then", () -> text(screen, R.id.close_balance).equals("5000.00"));
        assertEquals("5000.00", text(screen, R.id.open_balance));
    }

    @Test
    public void creditHistoryListsTheDistributorsCredit() throws Exception {
        // The distributor first asks for a unique transfer id, then posts a 400 credit to RT3001
        // with that id and PIN 1234.
        String id = new org.json.JSONObject(DealerTest.call("GET", "api/data/dlm_to_Rem_Generate_Unique_ID", "DL2001", null)).getString("Message");
        DealerTest.call("POST", "api/data/jlklkj", "DL2001", "hdMDDLM=RT3001&hdPaymentMode=CREDIT&hdPaymentAmount=400&txtcode=1234&transferid=" + id);
        AccountsActivity screen = open(1);
        waitFor("the credit", () -> rows(screen, R.id.list) == 1);
        // The group row shows the distributor's login, the amount and the mode; the child holds
        // the balances before (5000.0) and after (5400.0).
        assertEquals("dealer@retailhub.example | 400 | CREDIT", row(screen, R.id.list, 0));
        String details = (String) ((ExpandableListView) screen.findViewById(R.id.list)).getExpandableListAdapter().getChild(0, 0);
        assertEquals(true, details.contains("Balance before: 5000.0\nBalance after: 5400.0"));
        assertEquals("400", text(screen, R.id.distributor_credit));
    }

    @Test
    public void loginInfoListsTheRetailersLogins() {
        // The login row is put straight into the store; position 7 must list it.
        store.logins.add(new String[]{"RT3001", "127.0.0.1", "01/01/2020 10:00:00"});
        AccountsActivity screen = open(7);
        ExpandableListView list = screen.findViewById(R.id.list);
        waitFor("the logins", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(true, row(screen, R.id.list, 0).contains("RT3001"));
    }
}
