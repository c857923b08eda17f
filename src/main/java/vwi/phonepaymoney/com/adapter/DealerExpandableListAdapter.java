package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Recharge history of the retailers: a group shows the number, amount and status of a recharge,
 * its children the details.
 */
public class DealerExpandableListAdapter extends ExpandableListAdapter {

    public DealerExpandableListAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    protected String[] groupTexts(GroupReport g) {
        // The first line holds the customer number and amount, the second the status and request
        // id, three spaces apart.
        return new String[]{g.getCustomerNo() + "   Rs. " + g.getAmount(), g.getStatus() + "   " + g.getRequestId()};
    }
}
