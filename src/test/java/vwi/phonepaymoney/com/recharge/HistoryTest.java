/*
 * Checks the recharge history screen and the dispute flow against entries written straight into
 * the store before login. rows waits until the history list holds a given number of data rows,
 * with footers left out of the count, and its first row contains a given text. The test filters by
 * status, searches by number, asks for the next page, raises a dispute, and has a second dispute
 * on the same recharge refused. It then finds that dispute in the accounts screen's report.
 */
package vwi.phonepaymoney.com.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vwi.phonepaymoney.com.recharge.MobileRechargeTest.rowText;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AccountsActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.activity.MainActivity;

public class HistoryTest extends AppTest {

    /** The history list once it holds count rows, the first showing the given text. */
    static ListView rows(HistroryActivity screen, int count, String first) {
        // Footer views such as the load-more row are subtracted, so count means data rows only;
        // the null checks cover the time before the list or its adapter exists.
        waitFor(count + " rows", () -> {
            ListView list = screen.findViewById(R.id.new_history_item);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count
                    && rowText(list.getAdapter().getView(0, null, list)).contains(first);
        });
        return screen.findViewById(R.id.new_history_item);
    }

    @Test
    public void historyIsFilteredAndARechargeDisputed() {
        Store.User retailer = store.users.get("RT3001");
        // Three recharges and one fund entry are stored; the recharge history is then expected to
        // show three rows, with 7012345678, the last one stored, first.
        store.debit(retailer, "Prepaid", "Airtel", "9812345678", 10, "Success");
        Store.Entry dth = store.debit(retailer, "DTH", "Tata Sky", "1012345678", 300, "Success");
        store.record(retailer, "Prepaid", "JIO", "7012345678", 20, "Failed");
        store.record(retailer, "Fund", "DL2001", "", -100, "Success");

        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        home.findViewById(R.id.history_main).performClick();
        HistroryActivity screen = next(home, HistroryActivity.class);
        ((GridView) screen.findViewById(R.id.account_grid)).performItemClick(null, 0, 0);
        // Grid item 0 opens the recharge history list.
        ListView list = rows(screen, 3, "7012345678");

        Spinner status = screen.findViewById(R.id.spinner_recharge_status);
        // Selecting position 3 of the status spinner leaves only the failed JIO recharge.
        status.getOnItemSelectedListener().onItemSelected(status, null, 3, 3);
        list = rows(screen, 1, "Failed");

        // More than a page of other recharges: the footer after the number's search still shows only that number's.
        for (int i = 0; i < 20; i++) {
            // Twenty more entries for 7012345678 push the recharges past one page; a search for
            // 1012345678 must still show only the DTH row after the next page is asked for.
            store.record(retailer, "Prepaid", "JIO", "7012345678", 20, "Failed");
        }
        ((EditText) screen.findViewById(R.id.serMobile)).setText("1012345678");
        screen.findViewById(R.id.sirh).performClick();
        list = rows(screen, 1, "Tata Sky");
        ListView shown = list;
        // With one data row, position 1 is the footer, and clicking it asks for the next page.
        shown.getAdapter().getView(1, null, shown).performClick();
        // The wait ends when "No History" is toasted or the adapter no longer holds just one row
        // plus the footer.
        waitFor("next page", () -> "No History".equals(ShadowToast.getTextOfLatestToast()) || shown.getAdapter().getCount() != 2);
        assertEquals(1, shown.getAdapter().getCount() - shown.getFooterViewsCount());

        // Raises a dispute on the DTH row; the answer must name its id, dth.id.
        list.getAdapter().getView(0, null, list).findViewById(R.id.h_dispute).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.label_field)).setText("Not credited");
        ask.findViewById(R.id.dispute).performClick();
        // getShownDialogs is checked before the latest alert's message is read, and String.valueOf
        // turns a null message into "null", so the comparison fails instead of throwing.
        waitFor("answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ("Dispute raised on " + dth.id).equals(ShadowAlertDialog.getShownDialogs().isEmpty() ? null
                : String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // The same recharge again is refused; the dispute report lists it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.h_dispute).performClick();
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dispute).performClick();
        waitFor("refusal", () -> String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .equals("A dispute on " + dth.id + " is already open"));

        // Back on home, grid item 3 of the accounts screen opens the dispute report, which should
        // hold one group naming dth.id.
        home.findViewById(R.id.acounts).performClick();
        AccountsActivity accounts = next(home, AccountsActivity.class);
        ((GridView) accounts.findViewById(R.id.account_grid)).performItemClick(null, 3, 3);
        // Runs the tasks queued on the main looper before the report list is polled.
        ShadowLooper.idleMainLooper();
        ExpandableListView report = accounts.findViewById(R.id.dispute_list);
        waitFor("dispute report", () -> report.getExpandableListAdapter() != null && report.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(rowText(report.getExpandableListAdapter().getGroupView(0, false, null, report)).contains(dth.id));
    }
}
