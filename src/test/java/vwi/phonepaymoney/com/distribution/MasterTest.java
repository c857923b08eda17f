/*
 * Drives the master account through the real screens under Robolectric and checks both what the
 * screens show and what the in-memory `store` records. Each test logs in, reaches a screen by
 * clicks or taps, and waits for asynchronous loads before asserting. The `accounts` field is
 * shared state: `transferScreen` and `accounts(...)` set it, and `row` and `open` then work on
 * that activity. The `DealerTest` helpers and `AppTest`'s `logIn`, `next` and `waitFor` do the
 * clicking and polling. Balances start at 100000 for MD1001 and 20000 for DL2001, and the tests
 * work from those figures.
 */
package vwi.phonepaymoney.com.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vwi.phonepaymoney.com.distribution.DealerTest.answer;
import static vwi.phonepaymoney.com.distribution.DealerTest.fragment;
import static vwi.phonepaymoney.com.distribution.DealerTest.group;
import static vwi.phonepaymoney.com.distribution.DealerTest.set;
import static vwi.phonepaymoney.com.distribution.DealerTest.tap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.AsyncTask.FundTransferDealerListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MasterAccountsActivity;
import vwi.phonepaymoney.com.activity.MasterActivity;
import vwi.phonepaymoney.com.fragment.FundReceiveFragment;
import vwi.phonepaymoney.com.fragment.MasterCommissionFrag;
import vwi.phonepaymoney.com.fragment.MasterCreaterDealerFrag;
import vwi.phonepaymoney.com.fragment.MasterCreditReportFragment;
import vwi.phonepaymoney.com.fragment.MasterFundTransReportFrag;
import vwi.phonepaymoney.com.fragment.OutstandingFragment;
import vwi.phonepaymoney.com.fragment.MasterDealerListFragment;
import vwi.phonepaymoney.com.fragment.MasterFundTransferFrag;

public class MasterTest extends AppTest {
    /**
     * The accounts activity opened by the current test. `row` and `open` dereference it, so they
     * work only after `transferScreen` or `accounts(...)` has assigned it in the same test.
     */
    MasterAccountsActivity accounts;

    /** Text of a view in row i of the list shown in the accounts frame, once it has n rows. */
    private String row(int n, int i, int id) {
        ListView list = accounts.findViewById(R.id.report_list);
        // The wait needs the count to equal n exactly, so a list still holding an earlier report's
        // rows does not satisfy it. For example, `row(1, 0, R.id.l_cr)` polls until the list holds
        // exactly one row.
        waitFor(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        // The row view is built fresh from the adapter with no view to recycle, so it can be read
        // even when the list has not laid out its children.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** Goes back to the accounts grid and opens its item i. */
    private void open(int i, Class<? extends androidx.fragment.app.Fragment> screen) {
        // The back press comes before the tap so that the grid is on screen again. `fragment` then
        // waits until the chosen screen sits in the frame.
        accounts.onBackPressed();
        tap(accounts.findViewById(R.id.account_grid), i);
        fragment(accounts, R.id.frame, screen);
    }

    /** Opens the master's fund transfer screen from the accounts grid, with DL2001 chosen and the mode picked. */
    private View transferScreen(MasterActivity home, int mode) {
        // The master's accounts button starts the accounts activity, and `next` takes hold of that
        // started activity.
        home.findViewById(R.id.acounts).performClick();
        accounts = next(home, MasterAccountsActivity.class);
        tap(accounts.findViewById(R.id.account_grid), 0);
        View v = fragment(accounts, R.id.frame, MasterFundTransferFrag.class).getView();
        AdapterView<?> dealer = v.findViewById(R.id.retailer_auto);
        // The dealer list loads asynchronously and is expected to hold two entries before a
        // selection is made.
        waitFor("dealers", () -> dealer.getAdapter() != null && dealer.getAdapter().getCount() == 2);
        // The transfer id appears in `patype` once the screen has fetched it, and the later steps
        // need it to be present.
        waitFor("transfer id", () -> ((TextView) v.findViewById(R.id.patype)).getText().length() > 0);
        // DL2001 is picked by its position in the list task's `dealer_id` array. The test relies
        // on that array following the adapter's order.
        dealer.setSelection(Arrays.asList(FundTransferDealerListTask.dealer_id).indexOf("DL2001"));
        ((Spinner) v.findViewById(R.id.sp_mode)).setSelection(mode);
        // Running the queued main-thread work lets the selection listeners fire before the caller
        // fills in the amount.
        shadowIdle();
        return v;
    }

    /**
     * Runs every task currently queued on the main looper. It is static so other tests can call it
     * without an instance.
     */
    static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void masterHomeListsHisDealersWithBalance() {
        MasterActivity home = logIn("master", "master@123", MasterActivity.class);
        // The balance label is filled after login from the server. 100000.00 is the master's
        // starting balance.
        waitFor("balance", () -> ((TextView) home.findViewById(R.id.tvBalance)).getText().toString().equals("100000.00"));
        View list = fragment(home, R.id.frame, MasterDealerListFragment.class).getView();
        ExpandableListView dealers = list.findViewById(R.id.report_expandable);
        // The group label joins the dealer code and name with two spaces.
        assertEquals("DL2001  Dev Dealer", group(dealers, 1, 0));
    }

    @Test
    public void masterTransfersFundsToADealerOnCredit() {
        MasterActivity home = logIn("master", "master@123", MasterActivity.class);
        // Mode 4 is the spinner position this test uses for a credit transfer.
        View v = transferScreen(home, 4);
        set(v, R.id.edtAmount, "1000");
        v.findViewById(R.id.btnTransfer).performClick();
        // The first Transfer click only shows the confirmation layout. Nothing is sent until
        // `btnTransfer3` is clicked.
        assertEquals(View.VISIBLE, v.findViewById(R.id.confirmlay).getVisibility());
        // The confirmation shows the dealer's current balance, 20000.00, which is loaded
        // asynchronously, so the test waits for it before confirming.
        waitFor("dealer balance", () -> ((TextView) v.findViewById(R.id.retrcrnts)).getText().toString().equals("20000.00"));
        v.findViewById(R.id.btnTransfer3).performClick();
        assertEquals("Rs. 1000.00 transferred to DL2001", answer());
        // The master's 100000 less the 1000 sent leaves 99000. The dealer's 20000 plus 1000 gives
        // 21000.
        assertEquals(99000, store.users.get("MD1001").balance, 0.001);
        assertEquals(21000, store.users.get("DL2001").balance, 0.001);
        // Exactly one FundReceive ledger entry is recorded on the dealer's side for this transfer.
        assertEquals(1, store.entries(store.users.get("DL2001"), "FundReceive").size());

        // Grid item 3 is the credit report. It lists rows only after `report_show` is clicked.
        open(3, MasterCreditReportFragment.class);
        accounts.findViewById(R.id.report_show).performClick();
        assertEquals("Dev Dealer", row(1, 0, R.id.name));
        assertEquals("1000.00", row(1, 0, R.id.l_cr));
        // The outstanding report shows the same 1000 as credit, together with the dealer's new
        // balance of 21000.
        open(5, OutstandingFragment.class);
        assertEquals("1000.00", row(1, 0, R.id.l_cr));
        assertEquals("21000.00", row(1, 0, R.id.l_b));
        open(1, MasterFundTransReportFrag.class);
        // The fund transfer report is checked only for its group header and makes no assertion on
        // amounts.
        group(accounts.findViewById(R.id.report_expandable), 1, 0);
    }

    @Test
    public void masterLeavesTheTransferScreenBeforeTheReply() {
        MasterActivity home = logIn("master", "master@123", MasterActivity.class);
        View v = transferScreen(home, 4);
        set(v, R.id.edtAmount, "1000");
        v.findViewById(R.id.btnTransfer).performClick();
        waitFor("dealer balance", () -> ((TextView) v.findViewById(R.id.retrcrnts)).getText().toString().equals("20000.00"));
        v.findViewById(R.id.btnTransfer3).performClick();
        // While the request is in flight, the latest dialog is the progress dialog.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Leaving the screen before the reply must not stop the request. The wait below ends only
        // once the dialog has been closed by the reply.
        accounts.onBackPressed();
        waitFor("reply", () -> !progress.isShowing());
        // The dealer is still credited once, 20000 + 1000, even though the screen was gone when
        // the reply came.
        assertEquals(21000, store.users.get("DL2001").balance, 0.001);
    }

    /** Opens item i of the master's accounts grid. */
    private View accounts(int i, Class<? extends androidx.fragment.app.Fragment> screen) {
        // Each test logs in again, so this helper can start any test. It also sets `accounts` for
        // later `open` calls.
        MasterActivity home = logIn("master", "master@123", MasterActivity.class);
        home.findViewById(R.id.acounts).performClick();
        accounts = next(home, MasterAccountsActivity.class);
        tap(accounts.findViewById(R.id.account_grid), i);
        return fragment(accounts, R.id.frame, screen).getView();
    }

    @Test
    public void masterFundReceiveShowsWhatHeTookBack() throws Exception {
        // This runs before login so that the master's balance already reflects it. The receive
        // report below then reads an old balance of 97000.
        DealerTest.send("CASH", 3000);
        // Mode 5 is the spinner position this test uses for taking funds back from the dealer.
        View v = transferScreen(logIn("master", "master@123", MasterActivity.class), 5);
        set(v, R.id.edtAmount, "800");
        set(v, R.id.subregion, "Sent twice");
        v.findViewById(R.id.btnTransfer).performClick();
        v.findViewById(R.id.btnTransfer3).performClick();
        assertEquals("Rs. 800.00 taken back from DL2001", answer());
        open(2, FundReceiveFragment.class);
        // Taking back 800 raises the master's balance from 97000 to 97800, and the received entry
        // shows both figures.
        assertEquals("Old balance: 97000.00\nNew balance: 97800.00", DealerTest.received(accounts.findViewById(R.id.frame), 1, 0));
    }

    @Test
    public void masterCommissionShowsEachTypeFromHisSlabs() {
        View v = accounts(4, MasterCommissionFrag.class);
        ExpandableListView list = v.findViewById(R.id.report_expandable);
        // The first report type lists several groups, and the test waits for them before switching
        // the spinner.
        waitFor("Utility", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 1);
        ((Spinner) v.findViewById(R.id.report_spinner)).setSelection(1);
        // The second type shows a single group. Its fourth child carries the commission value.
        waitFor("Money", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("Commission  :-  0.80", list.getExpandableListAdapter().getChild(0, 3));
        ((Spinner) v.findViewById(R.id.report_spinner)).setSelection(2);
        // The third type shows its value in a separate text view and hides the expandable list, so
        // the check looks for the view, its visibility and its text together.
        waitFor("Pancard", () -> v.findViewById(R.id.textcomm2) != null && v.findViewById(R.id.textcomm2).isShown()
                && "7.50".equals(((TextView) v.findViewById(R.id.textcomm2)).getText().toString()));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void masterTransferRefusesAShortBalance() {
        // The master's balance is set to 500 before login, so the screen and the server both start
        // from it.
        store.users.get("MD1001").balance = 500;
        MasterActivity home = logIn("master", "master@123", MasterActivity.class);
        View v = transferScreen(home, 0);
        // With the amount empty, the click only writes an inline message and sends nothing.
        v.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Please Enter amount", ((TextView) v.findViewById(R.id.rtorarr)).getText().toString());
        set(v, R.id.edtAmount, "1000");
        v.findViewById(R.id.btnTransfer).performClick();
        v.findViewById(R.id.btnTransfer3).performClick();
        // A 1000 transfer against a 500 balance is refused by the server. The dealer keeps 20000.
        assertEquals("Insufficient balance", answer());
        assertEquals(20000, store.users.get("DL2001").balance, 0.001);
    }

    @Test
    public void masterCreatesADealerAndAssignsHimASlab() {
        MasterActivity home = logIn("master", "master@123", MasterActivity.class);
        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.create_dealer, 0);
        View v = fragment(home, R.id.frame1, MasterCreaterDealerFrag.class).getView();
        Spinner district = v.findViewById(R.id.spDistrict);
        // The district spinner fills asynchronously, and the form is filled only once it has
        // entries.
        waitFor("districts", () -> district.getAdapter() != null && district.getAdapter().getCount() > 0);
        set(v, R.id.edtRetailerName, "Dinesh Dealer");
        set(v, R.id.edtFirmName, "Dinesh Distributors");
        set(v, R.id.edtMobileNo, "9800000003");
        set(v, R.id.edtPinCode, "110001");
        set(v, R.id.edtEmail, "dinesh@example.com");
        set(v, R.id.edtAddress, "Ring Road");
        set(v, R.id.edtpanc, "ABCDE1234F");
        set(v, R.id.edtaadhar, "123412341234");
        set(v, R.id.edtGst, "07ABCDE1234F1Z5");
        // A refused create keeps the form as entered.
        v.findViewById(R.id.btnCreateRetailer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The first mobile number is already taken, so the create is refused with that message.
        assertEquals("Mobile number 9800000003 is already registered", answer());
        // The refused create leaves the entered name in place, so only the mobile number needs
        // changing before the retry.
        assertEquals("Dinesh Dealer", ((TextView) v.findViewById(R.id.edtRetailerName)).getText().toString());
        set(v, R.id.edtMobileNo, "9822233344");
        v.findViewById(R.id.btnCreateRetailer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String message = answer();
        // Only the start of the message is compared, because the generated password that follows
        // it is not fixed.
        assertTrue(message, message.startsWith("Dealer DL2002 created. User name 9822233344, password "));
        // The new dealer's parent is the logged-in master, MD1001.
        assertEquals("MD1001", store.users.get("DL2002").parentId);

        home.onBackPressed();
        View list = fragment(home, R.id.frame, MasterDealerListFragment.class).getView();
        ExpandableListView dealers = list.findViewById(R.id.report_expandable);
        // The list already on screen is read before it reloads, so it still shows only the first
        // dealer.
        group(dealers, 1, 0);
        home.findViewById(R.id.home_image).performClick();
        // The home image starts a fresh MasterActivity, whose list is loaded again and includes
        // DL2002 as the second of two groups.
        MasterActivity again = next(home, MasterActivity.class);
        ExpandableListView all = fragment(again, R.id.frame, MasterDealerListFragment.class).getView().findViewById(R.id.report_expandable);
        assertEquals("DL2002  Dinesh Dealer", group(all, 2, 1));
        // The last child of the new dealer's group is the row that opens the slab dialog.
        int last = all.getExpandableListAdapter().getChildrenCount(1) - 1;
        all.getExpandableListAdapter().getChildView(1, last, true, null, all).performClick();
        AlertDialog slabs = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner slab = slabs.findViewById(R.id.report_spinner);
        // The slab spinner loads asynchronously and is expected to offer two entries. Position 1
        // is then chosen.
        waitFor("slabs", () -> slab.getAdapter() != null && slab.getAdapter().getCount() == 2);
        slab.setSelection(1);
        ExpandableListView commissions = slabs.findViewById(R.id.report_expandable);
        // The slab's commissions load into the dialog before the assignment is confirmed.
        waitFor("commissions", () -> commissions.getExpandableListAdapter() != null && commissions.getExpandableListAdapter().getGroupCount() > 0);
        slabs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait skips both the slab dialog and the progress dialog, so it ends only on the
        // dialog that shows the result.
        waitFor("assigned", () -> ShadowDialog.getLatestDialog() != slabs && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        assertEquals("Slab Gold assigned to DL2002",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
