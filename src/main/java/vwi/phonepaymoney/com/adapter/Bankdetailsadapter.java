/*
 * Lists admin bank accounts, one row per GroupReport, showing the bank name, account holder,
 * account number and IFSC code. Each getView call inflates a new bank_details row and fills it
 * from the SparseArray given to the constructor.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport;

public class Bankdetailsadapter extends BaseAdapter{

	Context context;
	SparseArray<GroupReport> groups;

	public Bankdetailsadapter(Context context,
                              SparseArray<GroupReport> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		// size counts the keys stored in the SparseArray, so the row count equals the number of
		// entries.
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
		LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating against the parent without attaching lets the row keep its layout parameters
		// while the list view adds it itself.
		View view = inflater1.inflate(R.layout.bank_details, parent, false);

		// SparseArray.get looks up by key, not by index, so rows match positions only when the
		// keys run from 0 to size-1. A missing key returns null, and the setText calls below would
		// then throw.
		GroupReport group = groups.get(position);

		TextView  bankname = (TextView) view.findViewById(R.id.bankname11);
		TextView accounthname = (TextView) view.findViewById(R.id.accholder11);
		TextView accno = (TextView) view.findViewById(R.id.accnumber11);
		TextView ifsc = (TextView) view.findViewById(R.id.ifsc11);


		bankname.setText(group.getAdminbanknm());
		accounthname.setText(group.getAdminholdername());
		accno.setText(group.getAdminacno());
		ifsc.setText(group.getAdminifsccode());


		return view;
	}

}
