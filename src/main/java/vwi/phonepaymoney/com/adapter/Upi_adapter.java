/*
 * Lists UPI records from a SparseArray of GroupReport, one freshly inflated row per entry. getView
 * copies the payer name, amount, commission, bank RRN, final amount, date and firm name into text
 * views. It then picks a status icon by matching the record's status text against three fixed
 * words.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport;

public class Upi_adapter extends BaseAdapter {

    SparseArray<GroupReport> groups;
    Context context;

    public Upi_adapter(Context context, SparseArray<GroupReport> groups) {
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
        convertView = mInflater.inflate(R.layout.upiadpter, parent, false);
        // SparseArray.get looks up by key, so positions 0 to getCount()-1 must each exist as a
        // key; otherwise groupReport is null.
        GroupReport groupReport = groups.get(position);

        TextView payername, chrgee, crgee, date, bnkrrn, amount, finlamnt;
        ImageView imgsts;
        payername = (TextView) convertView.findViewById(R.id.payernaa);
        amount = (TextView) convertView.findViewById(R.id.amount);
        chrgee = (TextView) convertView.findViewById(R.id.chargee);
        bnkrrn = (TextView) convertView.findViewById(R.id.bnkrrn);
        finlamnt = (TextView) convertView.findViewById(R.id.finlamnt);
        date = (TextView) convertView.findViewById(R.id.date);
        crgee = (TextView) convertView.findViewById(R.id.crgee);
        imgsts=convertView.findViewById(R.id.imgsts);


        payername.setText(groupReport.getPayerName());
        amount.setText(groupReport.getAmount());
        // The view with id chargee shows the commission, while crgee below shows the firm name.
        chrgee.setText(groupReport.getComm());

        bnkrrn.setText(groupReport.getBankRRN());
        finlamnt.setText(groupReport.getFinalamnt());
        date.setText(groupReport.getDate());
        crgee.setText(groupReport.getFarmName());

        // The status icon is chosen from the row's status
        String mob = groupReport.getStatus();
        // Matching ignores case, so "pending" and "PENDING" pick the same icon. Any other status
        // leaves the image that the layout defines, and because the row was just inflated, no icon
        // is carried over from an earlier row. getStatus must not return null here, since
        // equalsIgnoreCase is called on it.
        if (mob.equalsIgnoreCase("Pending")) {
            imgsts.setImageResource(R.drawable.pendingstatus);
        } else if (mob.equalsIgnoreCase("Failed")) {
            imgsts.setImageResource(R.drawable.faildestatus);
        } else if (mob.equalsIgnoreCase("SUCCESS")) {
            imgsts.setImageResource(R.drawable.successstatus);
        }

        return convertView;
    }
}
