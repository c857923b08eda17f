/*
 * Checks the dealer's and the master's recharge history against a fixed set of ledger rows.
 * recharges seeds the store, then each test opens the history fragment and reads group headlines,
 * which run newest first. It narrows them with the retailer, status or dealer spinners and ends
 * with date-range searches. choose, warning and none are small waits and reads that both tests
 * share.
 */
package vwi.phonepaymoney.com.distribution;

import static org.junit.Assert.assertEquals;
import static vwi.phonepaymoney.com.distribution.DealerTest.fragment;
import static vwi.phonepaymoney.com.distribution.DealerTest.group;
import static vwi.phonepaymoney.com.distribution.DealerTest.set;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import org.junit.Test;

import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.MasterActivity;
import vwi.phonepaymoney.com.fragment.DealerRechHistFragment;
import vwi.phonepaymoney.com.fragment.MasterRechargeReportFrag;

public class RechargeReportTest extends AppTest {

    /** The retailer's recharges, as his recharge screens record them in the store's ledger. */
    static void recharges() {
        // RT3001 gets debits of 10 and 299 and a Failed 20 that goes through record; the later
        // RemainPost of 4691 (5000 - 10 - 299) shows that the record took nothing from the
        // balance.
        Store.User retailer = store.users.get("RT3001");
        store.debit(retailer, "Prepaid", "Airtel", "9812345678", 10, "Success");
        store.debit(retailer, "DTH", "Tata Sky", "1012345678", 299, "Success");
        store.record(retailer, "Prepaid", "JIO", "7012345678", 20, "Failed");
        store.debit(store.users.get("RT3002"), "Prepaid", "BSNL", "9412345678", 50, "Success");
        // The dealer's own money moves are no recharges of his retailers.
        store.debit(store.users.get("DL2001"), "FundTransfer", "", "RT3001", 100, "Success");
    }

    static void choose(View screen, int spinner, int count, int item) {
        Spinner s = screen.findViewById(spinner);
        // Waiting for the exact item count makes position item refer to the fully loaded list.
        waitFor("spinner items", () -> s.getAdapter() != null && s.getAdapter().getCount() == count);
        s.setSelection(item);
    }

    /** The text of the warning the screen has just shown. */
    static String warning() {
        // Reads the latest dialog at once, without waiting, which suits warnings the search button
        // shows while checking its fields.
        return ((cn.pedant.SweetAlert.SweetAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getContentText();
    }

    static void none(ExpandableListView list) {
        waitFor("no groups", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 0);
    }

    @Test
    public void dealerSeesHisRetailersRecharges() {
        recharges();
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        home.findViewById(R.id.history_main).performClick();
        View v = fragment(home, R.id.frame1, DealerRechHistFragment.class).getView();
        ExpandableListView list = v.findViewById(R.id.listviewnew);
        // Four groups: RT3001's three rows plus RT3002's one, without the dealer's own transfer;
        // newest first, so the last seeded row, 9412345678, is group 0 and 1012345678 is group 2.
        assertEquals("9412345678   Rs. 50.00", group(list, 4, 0));
        assertEquals("1012345678   Rs. 299.00", group(list, 4, 2));
        assertEquals("Operator : Tata Sky", list.getExpandableListAdapter().getChild(2, 0));

        // Ravi's recharges only, then his failed ones, then his successful ones.
        choose(v, R.id.sp_retailerid, 3, 2);
        // Retailer position 2 is RT3001: three groups, the newest being the failed 7012345678.
        assertEquals("7012345678   Rs. 20.00", group(list, 3, 0));
        // Status position 2 leaves only the failed row; position 3 leaves the two successes,
        // 1012345678 then 9812345678.
        choose(v, R.id.sp_status, 4, 2);
        assertEquals("7012345678   Rs. 20.00", group(list, 1, 0));
        choose(v, R.id.sp_status, 4, 3);
        assertEquals("9812345678   Rs. 10.00", group(list, 2, 1));

        // Another range, then a range without its start.
        set(v, R.id.edt_date_from, "2030-01-01");
        set(v, R.id.edt_date_to, "2030-01-02");
        // The seeded rows fall outside this range, so the search empties the list.
        v.findViewById(R.id.search_button).performClick();
        none(list);
        set(v, R.id.edt_date_from, "");
        v.findViewById(R.id.search_button).performClick();
        // With the start date cleared, the button warns instead of searching.
        assertEquals("Select Date From", warning());
    }

    @Test
    public void masterSeesTheRechargesBelowHimByDealer() {
        recharges();
        MasterActivity home = logIn("master", "master@123", MasterActivity.class);
        home.findViewById(R.id.history_main).performClick();
        View v = fragment(home, R.id.frame1, MasterRechargeReportFrag.class).getView();
        ExpandableListView list = v.findViewById(R.id.listviewnew);
        assertEquals("9412345678   Rs. 50.00", group(list, 4, 0));

        // The dealer's retailers, then (dealer back to All) one retailer's recharges.
        choose(v, R.id.sp_dealerid, 2, 1);
        // Dealer position 1 is his one dealer, and retailer position 1 turns out to be RT3002,
        // whose single 50 row is read after the dealer goes back to All.
        choose(v, R.id.sp_retailerid, 3, 1);
        choose(v, R.id.sp_dealerid, 2, 0);
        // Back to All keeps the chosen retailer; his answer lands before the next choice is sent.
        assertEquals("9412345678   Rs. 50.00", group(list, 1, 0));
        choose(v, R.id.sp_retailerid, 3, 2);
        // Retailer position 2 is RT3001: three rows, group 1 being the 299 recharge, whose
        // remaining balance 4691 is 5000 - 10 - 299.
        assertEquals("1012345678   Rs. 299.00", group(list, 3, 1));
        assertEquals("RemainPost : 4691.00", list.getExpandableListAdapter().getChild(1, 1));

        set(v, R.id.edt_date_to, "");
        // The master screen checks the end date in the same way before searching.
        v.findViewById(R.id.search_button).performClick();
        assertEquals("Select Date To", warning());
        set(v, R.id.edt_date_from, "2030-01-01");
        set(v, R.id.edt_date_to, "2030-01-02");
        v.findViewById(R.id.search_button).performClick();
        none(list);
    }
}
