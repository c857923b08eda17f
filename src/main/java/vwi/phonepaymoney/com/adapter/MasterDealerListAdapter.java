/*
 * Builds dealer rows on top of ExpandableListAdapter, supplying the group texts and child lines.
 * It adds one extra last child to each group, and only that last child is given a click handler.
 * The handler passes the group's retailer id to the fragment's assignSlab.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vwi.phonepaymoney.com.fragment.MasterDealerListFragment;
import vwi.phonepaymoney.com.model.GroupReport;

/**
 * The master's dealers: a group shows id, name, mobile, balance and status, its children the
 * details and, last, an "Assign Slab" line that opens the slab choice of the list's fragment.
 */
public class MasterDealerListAdapter extends ExpandableListAdapter {
    MasterDealerListFragment fragment;

    public MasterDealerListAdapter(Activity activity, SparseArray<GroupReport> groups, MasterDealerListFragment fragment) {
        super(activity, groups);
        this.fragment = fragment;
    }

    @Override
    protected String[] groupTexts(GroupReport g) {
        return new String[]{g.getRetailerId() + "  " + g.getName(), g.getMobile() + "   Rs. " + g.getNewRemain() + "   " + g.getStatus()};
    }

    @Override
    protected List<String> childLines(GroupReport g) {
        // Copies the children, so adding the action line leaves g.children unchanged. Without the
        // copy, every rebuild would add another line.
        List<String> lines = new ArrayList<>(g.children);
        lines.add("Assign Slab");
        return lines;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        final String dealerId = ((GroupReport) getGroup(groupPosition)).getRetailerId();
        // Only the last child gets a listener. The others get null, which clears a listener that a
        // recycled view may still carry.
        view.setOnClickListener(isLastChild ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.assignSlab(dealerId);
            }
        } : null);
        // setOnClickListener marks a view clickable even when given null, so this line makes the
        // detail lines non-clickable again.
        view.setClickable(isLastChild);
        return view;
    }
}
