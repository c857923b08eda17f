/*
 * Shows the dealer's fund transfers as an expandable list built on ExpandableListAdapter. It fills
 * only two things: the two group header lines from groupTexts, and the child lines from
 * childLines. Lines already in the group are used as they are. When there are none, a fixed list
 * of name and balance lines is built from the group's fields.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Funds the dealer transferred to retailers: a group shows the retailer, amount and type. Groups
 * that come without detail lines get them from the balances they carry.
 */
public class DealerFundTransReportAdapter extends ExpandableListAdapter {

    public DealerFundTransReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    protected String[] groupTexts(GroupReport g) {
        // The first string pairs the receiver with the amount, for example "ABC   Rs. 500". The
        // second pairs the type with the date.
        return new String[]{g.getReceiveFrom() + "   Rs. " + g.getAmount(), g.getType() + "   " + g.getDate()};
    }

    @Override
    protected List<String> childLines(GroupReport g) {
        // Lines already held in children win; the built list is used only when it is empty.
        if (!g.children.isEmpty()) {
            return g.children;
        }
        // A fresh list is built on every call and is not stored back into g.children.
        List<String> lines = new ArrayList<>();
        lines.add("Name : " + g.getName());
        lines.add("FirmName : " + g.getFrm_Name());
        lines.add("RetailerOldBal : " + g.getRetailerOldBal());
        lines.add("RetailerCurrentBal : " + g.getRetailerCurrentBal());
        lines.add("RetailerOldCr : " + g.getRetailerOldCr());
        lines.add("DealerOldBal : " + g.getDealerOldBal());
        lines.add("DealerCurrentBal : " + g.getDealerCurrentBal());
        lines.add("Head : " + g.getHead());
        lines.add("Commission : " + g.getCommission());
        lines.add("TotalBal : " + g.getBalance());
        return lines;
    }
}
