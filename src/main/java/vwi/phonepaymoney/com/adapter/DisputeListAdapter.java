/*
 * Feeds an expandable list from a SparseArray of GroupReport. Each group row comes from
 * search_number_layout and shows the request id, customer number and status. Each child row comes
 * from listrow_details and shows one string from the group's children list. Group positions are
 * used directly as SparseArray keys, so the array must be keyed 0 to size-1.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Expandable dispute list: each group shows a recharge's id, number and status, its children the
 * detail lines.
 */
public class DisputeListAdapter extends BaseExpandableListAdapter {
    /**
     * Supplies the layout inflater for both row kinds; DthBookingReportAdapter reuses it for its
     * own group rows.
     */
    Activity activity;
    SparseArray<GroupReport> groups;

    public DisputeListAdapter(Activity activity, SparseArray<GroupReport> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // SparseArray.get looks up by key, not by index, here and in getGroup and getChild. This
        // works only while each group position equals a key.
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row from the list is reused as it is, so new rows are inflated only when none
        // is offered.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.search_number_layout, parent, false);
        }
        // All three texts are set on every call, so a recycled row never keeps the previous
        // group's values.
        GroupReport group = (GroupReport) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.re_id)).setText(group.getRequestId());
        ((TextView) convertView.findViewById(R.id.re_am)).setText(group.getCustomerNo());
        ((TextView) convertView.findViewById(R.id.re_suc)).setText(group.getStatus());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.listrow_details, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView2)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are bare positions and change whenever the groups change, so they are reported as
        // not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only, and taps on them are not reported as selections.
        return false;
    }
}
