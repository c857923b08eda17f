package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Funds received: sender, amount and date per row; opened, the balance before and after.
 */
public class FundReceiveExpandableListAdapter extends GroupReportExpandableAdapter {

    public FundReceiveExpandableListAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    String[] columns(GroupReport g) {
        // The order matches report_col1 to report_col3: sender, amount, date.
        return new String[]{g.getReceiveFrom(), g.getAmount(), g.getDate()};
    }

    @Override
    String details(GroupReport g) {
        // This is one child text, with the two balances on separate lines.
        return "Old balance: " + g.getOldRemain() + "\nNew balance: " + g.getNewRemain();
    }
}
