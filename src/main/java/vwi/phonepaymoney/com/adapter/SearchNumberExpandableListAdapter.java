/*
 * Feeds an expandable list from a SparseArray of GroupReport records. Each group row shows the
 * request id, amount and status, and each child row shows one string from the group's children. A
 * row is inflated only when the list passes no recycled view, and it is filled on every call.
 * Groups are found by key through SparseArray.get, so keys must run from 0 to size-1 to match
 * positions.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;


import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport;

public class SearchNumberExpandableListAdapter  extends BaseExpandableListAdapter {


    Activity activity;
    /**
     * Stored by reference, so the caller's later edits appear here once the list is refreshed.
     */
    SparseArray<GroupReport> groups;
    public SearchNumberExpandableListAdapter(Activity activity, SparseArray<GroupReport> groups) {
        this.activity  = activity;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the id. Because hasStableIds returns false, these ids are not
        // relied on to track rows across data changes.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row root's layout parameters are not resolved
            // against the list.
            convertView = infalInflater.inflate(R.layout.search_number_layout, null);
        }
        GroupReport group = (GroupReport) getGroup(groupPosition);

        TextView id = (TextView)convertView.findViewById(R.id.re_id);
        id.setText(group.getRequestId());

        TextView amount = (TextView)convertView.findViewById(R.id.re_am);
        amount.setText(group.getAmount());

        TextView status = (TextView)convertView.findViewById(R.id.re_suc);
        status.setText(group.getStatus());
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same positional key lookup, so a missing key gives null and then a
        // NullPointerException.
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.dealer_rech_history_child, null);

        }
        // Each child is cast to String, and any other child type throws ClassCastException.
        String children = (String) getChild(groupPosition, childPosition);
        TextView text = (TextView) convertView.findViewById(R.id.textView2);
        text.setText(children);



        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
