package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Expandable list of GroupReport rows: a group shows its headline and a line of figures, its
 * children are the detail lines. By default a group is a retailer of the dealer (id, name,
 * balance); the report adapters beside it choose other fields.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    final SparseArray<GroupReport> groups;
    public Activity activity;
    public LayoutInflater inflater;

    public ExpandableListAdapter(Activity activity, SparseArray<GroupReport> groups) {
        this.activity = activity;
        this.groups = groups;
        inflater = activity.getLayoutInflater();
    }

    /** Headline and figures of a group row. */
    protected String[] groupTexts(GroupReport g) {
        // The default group line shows the retailer id and name, then balance and status.
        return new String[]{g.getRetailerId() + "  " + g.getName(), "Balance : " + g.getNewRemain() + "   " + g.getStatus()};
    }

    /** Detail lines of a group. */
    protected List<String> childLines(GroupReport g) {
        // getChild and getChildrenCount both call this, so an override must return the same lines,
        // in the same order, on every call.
        return g.children;
    }

    public Object getGroup(int groupPosition) {
        // valueAt, so keys with gaps (skipped rows) still map to positions 0..size-1.
        return groups.valueAt(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        // Ids are positions and are not stable, because hasStableIds returns false.
        return groupPosition;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childLines((GroupReport) getGroup(groupPosition)).get(childPosition);
    }

    public int getChildrenCount(int groupPosition) {
        return childLines((GroupReport) getGroup(groupPosition)).size();
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // This uses the platform's two-line layout: text1 gets the headline, text2 the
            // figures. groupTexts must therefore return at least two entries.
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }
        String[] texts = groupTexts((GroupReport) getGroup(groupPosition));
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(texts[0]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(texts[1]);
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail lines are selectable here, unlike in DisputeListAdapter.
        return true;
    }
}
