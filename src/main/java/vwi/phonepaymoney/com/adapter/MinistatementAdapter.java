/*
 * Shows a mini statement as an expandable list. Each group is a GroupReport showing date,
 * transaction type and amount, and its children are the Strings in its children list. Every lookup
 * goes through SparseArray.get with the position as the key, so groups must be stored under keys 0
 * to size-1.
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

/**
 * Mini statement lines: date, type and amount per group, the narration as its child line.
 */
public class MinistatementAdapter extends BaseExpandableListAdapter {
    Activity activity;
    SparseArray<GroupReport> groups;

    public MinistatementAdapter(Activity activity, SparseArray<GroupReport> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Looks up by key, not index. If a position has no matching key, the result is null, and
        // both the group and child views depend on it.
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row is not attached here. The list attaches it when
            // getGroupView returns it.
            convertView = inflater.inflate(R.layout.ministatement_layout, null);
        }
        GroupReport group = (GroupReport) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.mini_date)).setText(group.getDate());
        ((TextView) convertView.findViewById(R.id.mini_type)).setText(group.getTxnType());
        ((TextView) convertView.findViewById(R.id.mini_amount)).setText(group.getAmount());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The number of child lines is the group's own children list size, which can be zero,
        // leaving nothing to show when the group is opened.
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each child is a String; getChildView casts it to set the text.
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.dealer_rech_history_child, null);
        }
        ((TextView) convertView.findViewById(R.id.textView2)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are just positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
