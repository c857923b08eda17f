package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Funds the master transferred to dealers: a group shows the dealer, amount and date, its
 * children the dealer's and the master's balances before and after.
 */
public class MasterFundTransferReportAdapter extends ExpandableListAdapter {

    public MasterFundTransferReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    protected String[] groupTexts(GroupReport g) {
        // The dealer and amount share the first text, and the date is the second.
        return new String[]{g.getReceiveFrom() + "   Rs. " + g.getAmount(), g.getDate()};
    }

    @Override
    protected List<String> childLines(GroupReport g) {
        // This is a fixed-size list of four lines: the dealer's balances from oldRemain and
        // newRemain, the master's from the fields ending in 1.
        return Arrays.asList("DealerOldBal : " + g.getOldRemain(), "DealerCurrentBal : " + g.getNewRemain(),
                "MasterOldBal : " + g.getOldRemain1(), "MasterCurrentBal : " + g.getNewRemain1());
    }
}
