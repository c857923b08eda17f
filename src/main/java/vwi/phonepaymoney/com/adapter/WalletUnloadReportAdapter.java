/*
 * Backs a ListView of wallet unload history from a SparseArray of GroupReport. getCount returns
 * the array size, and getView inflates a new row per position and copies eleven report fields,
 * such as name, account number, IFSC code, amount, commission, remain values, date, balance type,
 * status and bank RRN, into its text views.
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

public class WalletUnloadReportAdapter extends BaseAdapter {

    Context context;
    SparseArray<GroupReport> groups;

    public WalletUnloadReportAdapter(Context context, SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.dealer_wallet_unload_history_layout, parent, false);
        // SparseArray.get works by key, so positions only map to reports when the keys are 0 to
        // size()-1; a gap gives null.
        GroupReport groupReport = groups.get(position);

        TextView req, re_nane, amount, firm_nane, charge, status, custno, date, old_remain, new_remain,rnrn;

        req = (TextView) convertView.findViewById(R.id.req);
        re_nane = (TextView) convertView.findViewById(R.id.re_nane);
        amount = (TextView) convertView.findViewById(R.id.amount);
        firm_nane = (TextView) convertView.findViewById(R.id.firm_name);
        charge = (TextView) convertView.findViewById(R.id.charge);
        status = (TextView) convertView.findViewById(R.id.status);
        custno = (TextView) convertView.findViewById(R.id.custno);
        old_remain = (TextView) convertView.findViewById(R.id.old_remain);
        new_remain = (TextView) convertView.findViewById(R.id.new_remain);
        date = (TextView) convertView.findViewById(R.id.date);
        rnrn = (TextView) convertView.findViewById(R.id.rnrn);


        // Views are filled by getter, not by id name: re_nane gets the account number, firm_nane
        // the IFSC code, custno and status the before and after remain values, old_remain the
        // balance type and new_remain the status.
        req.setText(groupReport.getName());
        re_nane.setText(groupReport.getAccountNumber());
        firm_nane.setText(groupReport.getIfscCode());
        amount.setText(groupReport.getAmount());
        charge.setText(groupReport.getCommision());
        custno.setText(groupReport.getRemain_pre());
        status.setText(groupReport.getRemain_pos());
        date.setText(groupReport.getDate());
        old_remain.setText(groupReport.getBalance_type());
        new_remain.setText(groupReport.getStatus());
        rnrn.setText(groupReport.getBankRRN());


        return convertView;
    }
}
