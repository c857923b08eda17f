/*
 * Lists GroupReport entries in a plain ListView, one row per entry, showing email, name, firm
 * name, remaining amount, balance type, credit and date. Entries come from the SparseArray by key
 * equal to the list position.
 */
package vwi.phonepaymoney.com.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport;

public class OutStandingReportAdapter extends BaseAdapter {
	SparseArray<GroupReport> groups;
	FragmentActivity activity;

	public OutStandingReportAdapter(FragmentActivity activity, SparseArray<GroupReport> groups) {
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater =   LayoutInflater.from(activity);
		// Inflates a fresh view on every call and ignores convertView. Because the parent passed
		// is null, the layout params on the XML root are not applied.
		convertView =inflater.inflate(R.layout.outstandingreport_layout, null, false);

		// Keys must match positions 0 to size-1. An absent key returns null, and the setText calls
		// below would then throw.
		GroupReport report = groups.get(position);

		((TextView) convertView.findViewById(R.id.email_id)).setText(report.getEmail()); //Email
		((TextView) convertView.findViewById(R.id.name)).setText(report.getName());
		((TextView) convertView.findViewById(R.id.fr_name)).setText(report.getFarmName()); //Firm Name
		((TextView) convertView.findViewById(R.id.l_b)).setText(report.getRemain_pos());
		((TextView) convertView.findViewById(R.id.bal_type)).setText(report.getBalance_type()); //Balance Type
		((TextView) convertView.findViewById(R.id.l_cr)).setText(report.getCredit());
		((TextView) convertView.findViewById(R.id.date)).setText(report.getDate());
		
		return convertView;
	}

}
