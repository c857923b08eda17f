/*
 * Backs a ListView of UPI request records taken from a SparseArray of GroupReport. getView
 * inflates a new row for each position and copies nine report fields, from payer name and status
 * to the request, transfer and response dates, into its text views. getItem and getItemId both
 * return the position.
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

public class Upi_request_adapter extends BaseAdapter {
    SparseArray<GroupReport> groups;
    Context context;

    public Upi_request_adapter(Context context, SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }

    public int getCount() {
        return groups.size();
    }

    /**
     * The position is returned as the item, boxed as an Integer, not the GroupReport behind it.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {

        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.upirequestadapter, parent, false);
        // Lookup is by SparseArray key, so the keys must run 0 to size()-1 for every row to find
        // its report.
        GroupReport groupReport = groups.get(position);

        TextView payname, amount, cardno, crgee, netrecv, upitxnid, transferdate, requestdate, responsedate;
        cardno = (TextView) convertView.findViewById(R.id.cardno);
        payname = (TextView) convertView.findViewById(R.id.payname);
        amount = (TextView) convertView.findViewById(R.id.amnttt);
        crgee = (TextView) convertView.findViewById(R.id.crgee);
        netrecv = (TextView) convertView.findViewById(R.id.netrecv);
        upitxnid = (TextView) convertView.findViewById(R.id.upitxnid1);
        transferdate = (TextView) convertView.findViewById(R.id.transferdate1);
        requestdate = (TextView) convertView.findViewById(R.id.requestdate1);
        responsedate = (TextView) convertView.findViewById(R.id.responsedate1);

        // Views do not match their ids for every field: payname shows the firm name, cardno the
        // status, crgee the bank RRN and netrecv the sender VPA. Change the layout and these calls
        // together.
        payname.setText(groupReport.getFarmName());
        cardno.setText(groupReport.getStatus());
        amount.setText(groupReport.getAmount());
        crgee.setText(groupReport.getBankRRN());
        netrecv.setText(groupReport.getSendervpa());
        upitxnid.setText(groupReport.getUpitxnid());
        transferdate.setText(groupReport.getTransferdate());
        requestdate.setText(groupReport.getRequestdate());
        responsedate.setText(groupReport.getResponsedate());


        return convertView;
    }

}
