package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Rows of three figures kept in the sender, account and amount slots: a money transfer (sender
 * mobile, account, amount) or a slab entry (operator, type or commission, commission).
 */
public class DealerMoneyTransferReportAdapter extends ExpandableListAdapter {

    public DealerMoneyTransferReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    protected String[] groupTexts(GroupReport g) {
        // The sender slot alone is the headline. The account and amount slots share the second
        // line.
        return new String[]{g.getSenderNumber(), g.getAccountNumber() + "   " + g.getAmount()};
    }
}
