/*
 * Backs an expandable list of complaint reports. Each group row shows one GroupReport's id,
 * subject, message, status, request and reply dates and response. Its children are plain strings
 * from that report's children list. Groups are read from a SparseArray with the position used as
 * the key, so keys must run 0 to size−1. The inflater is taken once from the activity and reused
 * for every row.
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

public class ComplaintReportAdapter extends BaseExpandableListAdapter {
    private SparseArray<GroupReport> groups;
    public LayoutInflater inflater;
    public Activity activity;

    public ComplaintReportAdapter(Activity act, SparseArray<GroupReport> groups) {
        activity = act;
        this.groups = groups;
        inflater = act.getLayoutInflater();

    }

    /**
     * Empties the same SparseArray the caller passed in, so the caller's data is cleared too. The
     * list view only updates after it is notified.
     */
    public void clear() {
        groups.clear();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child list must hold Strings, because getChildView casts the result to String.
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child and group id is 0. hasStableIds returning false tells the list not to rely
        // on these ids.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String children = (String) getChild(groupPosition, childPosition);
        TextView text = null;
        // A recycled row is reused as is, and only its text is replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listrow_details, parent,
                    false);
        }

        text = (TextView) convertView.findViewById(R.id.textView2);
        text.setText(children);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.complaint_single_item,
                    parent, false);
        }

        GroupReport group = (GroupReport) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.txt_id)).setText(group.getId());
        ((TextView) convertView.findViewById(R.id.text_Subject_)).setText(group.getSubject());
        ((TextView) convertView.findViewById(R.id.txt_complaint)).setText(group.getComplaint_msg());
        ((TextView) convertView.findViewById(R.id.txt_status)).setText(group.getStatus());
        ((TextView) convertView.findViewById(R.id.txt_req_date)).setText(group.getReq_date());
        ((TextView) convertView.findViewById(R.id.txt_rep_date)).setText(group.getRep_date());
        ((TextView) convertView.findViewById(R.id.txt_response_msg)).setText(group.getResponse());

        // Even positions get #F5F5F5 and odd ones #EEEEEE. For example, group 3 gives 3 % 2 = 1,
        // so #EEEEEE. The colour is set on every call because a recycled row keeps its old
        // background.
        if (groupPosition % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Every child row is reported as not selectable.
        return false;
    }

}
