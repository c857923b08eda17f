/*
 * Feeds an ExpandableListView of operators. Each group is a GroupReport shown as name, code and
 * commission plus one of two status icons, and its children are plain strings shown one per row.
 * Groups are looked up in the SparseArray by key using groupPosition, so the keys must run 0, 1, 2
 * and so on to match positions. Expanded groups get white text on the bg_key background; collapsed
 * ones get grey text on dealer_retailer_background.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport;

public class OperatorStatusAdapter extends BaseExpandableListAdapter {

	public Activity activity;
	public LayoutInflater inflater;
	/**
	 * Keyed by group position starting at 0. A missing key returns null, and the getters below
	 * would then throw.
	 */
	private SparseArray<GroupReport> groups;
	/**
	 * Overwritten on every getGroupView call, so they only ever hold the icons of the most
	 * recently drawn group.
	 */
	ImageView imageView1,imageView2;
	public OperatorStatusAdapter(Activity activity, SparseArray<GroupReport> groups) {
		this.activity = activity;
		this.groups = groups;
		inflater = activity.getLayoutInflater();
	}


	@Override
	public int getGroupCount() {
		return groups.size();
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
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child reports id 0, and hasStableIds below returns false to match.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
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
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are display only: returning false means the list treats them as not
		// selectable.
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final String children = (String) getChild(groupPosition, childPosition);
		TextView text = null;
		// Inflates the child layout only when no recycled view is given. The text is then set on
		// every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.op_single_item, parent, false);
		}

		text = (TextView) convertView.findViewById(R.id.textView2);
		text.setText(children);
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.operator_status_listrow_group, parent, false);
		}

		final GroupReport operatorRow = (GroupReport) getGroup(groupPosition);

		// Both branches set the background and all three text colours, so a recycled view never
		// keeps the look of its earlier expanded state.
		if(isExpanded){
			((TextView) convertView.findViewById(R.id.txt_operator_name)).setTextColor(Color.WHITE);
			((TextView) convertView.findViewById(R.id.txt_operator_code)).setTextColor(Color.WHITE);
			((TextView) convertView.findViewById(R.id.txt_commision)).setTextColor(Color.WHITE);
			convertView.setBackgroundResource(R.drawable.bg_key);
		}else{
			convertView.setBackgroundResource(R.drawable.dealer_retailer_background);
			((TextView) convertView.findViewById(R.id.txt_operator_name)).setTextColor(Color.parseColor("#616161"));
			((TextView) convertView.findViewById(R.id.txt_operator_code)).setTextColor(Color.parseColor("#616161"));
			((TextView) convertView.findViewById(R.id.txt_commision)).setTextColor(Color.parseColor("#616161"));
		}

		((TextView) convertView.findViewById(R.id.txt_operator_name)).setText(operatorRow.getOperatorName());
		((TextView) convertView.findViewById(R.id.txt_operator_code)).setText(operatorRow.getOperatorCode());
		((TextView) convertView.findViewById(R.id.txt_commision)).setText(operatorRow.getCommision());
		imageView1 = (ImageView) convertView.findViewById(R.id.status_1);
		imageView2 = (ImageView) convertView.findViewById(R.id.status_2);
		try {
			// A status of "Y", in any case, shows status_1 and hides status_2; any other value
			// does the reverse. A null status throws here, and the catch only logs it, so both
			// icons keep whatever visibility the recycled view had.
			if (operatorRow.getOperatorStatus().equalsIgnoreCase("Y")) {
				imageView2.setVisibility(View.GONE);
				imageView1.setVisibility(View.VISIBLE);
			} else {

				imageView1.setVisibility(View.GONE);
				imageView2.setVisibility(View.VISIBLE);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();

		}
		return convertView;
	}

}
