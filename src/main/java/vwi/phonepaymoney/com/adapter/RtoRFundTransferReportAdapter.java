/*
 * Binds a SparseArray of GroupReport records to an expandable list: each group row shows a
 * report's retailer id, balance and remaining value, and each child row shows one string from that
 * group's children. The list sizes itself with getGroupCount and getChildrenCount, then fills
 * recycled rows through getGroupView and getChildView. Both of those find their data by position
 * through getGroup and getChild. SparseArray.get looks up by key, not index, so the array must be
 * keyed 0 to size-1 for positions to resolve.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;


import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport;

public class RtoRFundTransferReportAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, so edits made by the caller, and calls to clear, show up here. A missing
     * key returns null, and the lookups below then throw.
     */
    private final SparseArray<GroupReport> groups;
    public Activity activity;
    public LayoutInflater inflater;
    String status;

    public RtoRFundTransferReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        this.activity = activity;
        this.groups = groups;
        // The inflater is taken once from the activity and reused for every row.
        inflater = activity.getLayoutInflater();
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    public void clear() {
         // Empties the caller's own array, since only the reference was stored.
         groups.clear();
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children are cast to String, so any other child type throws ClassCastException here.
        String children = (String) getChild(groupPosition, childPosition);
        GroupReport gp = (GroupReport) getGroup(groupPosition);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dispute_list_child, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.textView2);
        text.setText(children);

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupReport group = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rtorreport_single_item, parent, false);

        }
        group = (GroupReport) getGroup(groupPosition);

        // Both branches set every text color and the background, because convertView may be a
        // recycled row last drawn in the other state. For example, a row reused after being
        // expanded would otherwise keep white text while collapsed.
        if (isExpanded) {
            TextView req = (TextView) convertView.findViewById(R.id.req111);
            req.setTextColor(Color.WHITE);
            TextView custno111 = (TextView) convertView.findViewById(R.id.custno111);
            custno111.setTextColor(Color.WHITE);
            TextView status111 = (TextView) convertView.findViewById(R.id.status111);
            status111.setTextColor(Color.WHITE);
            convertView.setBackgroundResource(R.drawable.bg_key);
        } else {
            convertView.setBackgroundResource(R.drawable.dealer_retailer_background);
            TextView res1 = (TextView) convertView.findViewById(R.id.req111);
            res1.setTextColor(Color.parseColor("#616161"));

            TextView custno111 = (TextView) convertView.findViewById(R.id.custno111);
            custno111.setTextColor(Color.parseColor("#616161"));
            TextView status111 = (TextView) convertView.findViewById(R.id.status111);
            status111.setTextColor(Color.parseColor("#616161"));
        }

        // The views are looked up again after styling, and the text comes from the group whether
        // or not it is expanded.
        TextView res1 = (TextView) convertView.findViewById(R.id.req111);
        TextView custno111 = (TextView) convertView.findViewById(R.id.custno111);
        TextView status111 = (TextView) convertView.findViewById(R.id.status111);
        res1.setText(group.getRetailerId());
        custno111.setText(group.getBal());
        status111.setText(group.getRemain_pre());


        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
