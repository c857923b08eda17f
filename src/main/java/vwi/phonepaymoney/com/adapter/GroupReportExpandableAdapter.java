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
 * Expandable report list over the groups a report task parsed: each group row shows three of its
 * fields (report_group_item) and opens onto one child, the text of its other fields. The
 * subclasses of the report screens say which fields go where.
 */
public abstract class GroupReportExpandableAdapter extends BaseExpandableListAdapter {

    Activity activity;
    SparseArray<GroupReport> groups;

    public GroupReportExpandableAdapter(Activity activity, SparseArray<GroupReport> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    /** The three texts of the group row. */
    abstract String[] columns(GroupReport group);

    /** The text shown when the group is opened. */
    abstract String details(GroupReport group);

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // By index, so keys left out by a task (an empty row it skipped) leave no hole.
        return groups.valueAt(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which shift when the array changes, and hasStableIds says so.
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, so every group opens, even onto empty details.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The text is built from the group on each call and never stored, so it follows the
        // group's current fields.
        return details((GroupReport) getGroup(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are, and all three columns are rewritten on every
            // bind.
            convertView = activity.getLayoutInflater().inflate(R.layout.report_group_item, parent, false);
        }
        // columns must return at least three entries. Fewer throw ArrayIndexOutOfBoundsException;
        // extra ones are ignored.
        String[] columns = columns((GroupReport) getGroup(groupPosition));
        ((TextView) convertView.findViewById(R.id.report_col1)).setText(columns[0]);
        ((TextView) convertView.findViewById(R.id.report_col2)).setText(columns[1]);
        ((TextView) convertView.findViewById(R.id.report_col3)).setText(columns[2]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The child layout must hold textView2. getChild always hands it the details as a
            // String.
            convertView = activity.getLayoutInflater().inflate(R.layout.dispute_list_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView2)).setText((String) getChild(groupPosition, childPosition));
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
