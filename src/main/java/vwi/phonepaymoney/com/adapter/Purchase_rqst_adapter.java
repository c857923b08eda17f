/*
 * Shows each GroupReport of a SparseArray as a two-line row of the platform's simple_list_item_2
 * layout: a one-line summary, then a multi-line block of payment and date details. Rows follow the
 * array's index order through valueAt, so a position is an index into the array, not a key. The
 * rows set no click handling, so the list only displays.
 */
package vwi.phonepaymoney.com.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Read-only list of the purchase requests the dealer received from retailers: order, firm,
 * amount and status, then the payment details.
 */
public class Purchase_rqst_adapter extends BaseAdapter {
    SparseArray<GroupReport> groups;
    FragmentActivity activity;

    public Purchase_rqst_adapter(FragmentActivity activity, SparseArray<GroupReport> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // valueAt takes an index from 0 to size() - 1, not a key: with keys 5 and 9, position 1
        // returns the entry stored under key 9.
        return groups.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, because both of its text lines are overwritten
            // below.
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Values are joined by string concatenation, so a getter that returns null shows as the
        // text null in the row.
        GroupReport r = groups.valueAt(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(r.getOrderno() + "  " + r.getFrm_Name() + "   Rs. " + r.getAmount() + "   " + r.getStatus());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("Role : " + r.getId() + "\nMode : " + r.getType()
                + "   UTR : " + r.getDetail() + "\nCommission : " + r.getComm() + "   Final : " + r.getFinalamnt()
                + "\nRequest : " + r.getDate() + "\nResponse : " + r.getReq_date() + "\n" + r.getComments());
        return convertView;
    }
}
