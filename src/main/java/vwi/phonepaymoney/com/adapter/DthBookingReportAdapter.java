package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Expandable DTH booking report: each group shows an order's number, amount and status, its
 * children the payment details (rows as in the dispute list).
 */
public class DthBookingReportAdapter extends DisputeListAdapter {

    public DthBookingReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.search_number_layout, parent, false);
        }
        // This uses the dispute list's row layout, but the three slots hold the order id, amount
        // and status. The children come unchanged from DisputeListAdapter.
        GroupReport group = (GroupReport) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.re_id)).setText(group.getId());
        ((TextView) convertView.findViewById(R.id.re_am)).setText(group.getAmount());
        ((TextView) convertView.findViewById(R.id.re_suc)).setText(group.getStatus());
        return convertView;
    }
}
