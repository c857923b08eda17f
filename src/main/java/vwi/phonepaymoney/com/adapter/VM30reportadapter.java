/*
 * Shows VM30 report rows from a SparseArray of GroupReport in a ListView. getCount returns the
 * array size, and getView inflates a new row each time and sets ten text views from the report,
 * including amount, status, bank RRN, date, card number, PAN and the before and after remain
 * values.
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

public class VM30reportadapter extends BaseAdapter {

    SparseArray<GroupReport> groups;
    Context context;

    public VM30reportadapter(Context context, SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }

    public int getCount() {
        return groups.size();
    }

    public Object getItem(int i) {


        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.vm30reportadapter, parent, false);
        // Lookup is by key, not index, so keys 0 to size()-1 must all be present.
        GroupReport groupReport = groups.get(position);

        TextView payername, amount, status, trntype, bnkrcrn, dated, crdtype, pancrd, rempre, rempos;
        payername = (TextView) convertView.findViewById(R.id.payernaa);
        amount = (TextView) convertView.findViewById(R.id.amount);
        status = (TextView) convertView.findViewById(R.id.status);
        trntype = (TextView) convertView.findViewById(R.id.trntype);
        bnkrcrn = (TextView) convertView.findViewById(R.id.bnkrcrn);
        dated = (TextView) convertView.findViewById(R.id.dated);
        crdtype = (TextView) convertView.findViewById(R.id.crdtype);
        pancrd = (TextView) convertView.findViewById(R.id.pancrd);
        rempre = (TextView) convertView.findViewById(R.id.rempre);
        rempos = (TextView) convertView.findViewById(R.id.rempos);


        // The payer view takes getFrm_Name, the trntype view shows the final amount and the
        // crdtype view shows the card number, so the field names and the view ids differ here.
        payername.setText(groupReport.getFrm_Name());
        amount.setText(groupReport.getAmount());
        status.setText(groupReport.getStatus());
        trntype.setText(groupReport.getFinalamnt());
        bnkrcrn.setText(groupReport.getBankRRN());
        dated.setText(groupReport.getDate());
        crdtype.setText(groupReport.getCardnumber());
        pancrd.setText(groupReport.getPancard());
        rempre.setText(groupReport.getRemain_pre());
        rempos.setText(groupReport.getRemain_pos());

        return convertView;
    }
}
