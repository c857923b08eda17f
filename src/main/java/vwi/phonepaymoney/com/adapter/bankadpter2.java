/*
 * Shows dealer bank details in a ListView from a SparseArray of GroupReport. Each getView call
 * inflates a new row and sets bank name, holder name, account number and IFSC code from the report
 * at that position.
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

public class bankadpter2 extends BaseAdapter {

    SparseArray<GroupReport> groups2;
    Context context;

    public bankadpter2(Context context, SparseArray<GroupReport> groups2) {
        this.context = context;
        this.groups2 = groups2;
    }

    public int getCount() {
        return groups2.size();
    }

    /**
     * The position is returned as the item, boxed, not the GroupReport; getItemId returns the same
     * number.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {

        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating on every call replaces the convertView argument, so rows are never recycled.
        convertView = mInflater.inflate(R.layout.bank_details2, parent, false);
        // Lookup is by SparseArray key, so keys 0 to size()-1 must exist for each visible row.
        GroupReport groupReport = groups2.get(position);

        TextView dealerbnkname, dealerbnkholder, dealerbnknumr, dealerbnkifsc;
        dealerbnkname = (TextView) convertView.findViewById(R.id.dealerbnkname);
        dealerbnkholder = (TextView) convertView.findViewById(R.id.dealerbnkholder);
        dealerbnknumr = (TextView) convertView.findViewById(R.id.dealerbnknumr);
        dealerbnkifsc = (TextView) convertView.findViewById(R.id.dealerbnkifsc);


        // Each of the four text views gets the matching dealer getter, so this row shows only the
        // dealer's bank fields.
        dealerbnkname.setText(groupReport.getDealerbanknm());
        dealerbnkholder.setText(groupReport.getDealerholdername());
        dealerbnknumr.setText(groupReport.getDealeracno());
        dealerbnkifsc.setText(groupReport.getDealerifsccode());


        return convertView;
    }

}
