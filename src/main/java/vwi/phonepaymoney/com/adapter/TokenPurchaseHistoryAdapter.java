/*
 * Backs a ListView of token purchase rows from a SparseArray of GroupReport. getCount gives the
 * array size, and getView inflates one row per call and fills it with the report's name, its
 * remain_pre and remain_pos values and its date.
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

public class TokenPurchaseHistoryAdapter extends BaseAdapter {
    SparseArray<GroupReport> groups;
    Context context;

    /**
     * The array is kept by reference, so entries added later show only after the ListView is told
     * to refresh.
     */
    public TokenPurchaseHistoryAdapter(Context context, SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }

    public int getCount() {
        return groups.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the GroupReport; getItemId likewise
     * uses the position as the id.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }



    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the convertView passed in is replaced, so
        // nothing carries over from a recycled row.
        convertView = mInflater.inflate(R.layout.token_purchase_history_layout, parent,false);
        // SparseArray.get looks up by key, not by index, so this relies on the keys being exactly
        // 0 to size()-1; a missing key gives null.
        GroupReport groupReport= groups.get(position);

        TextView Token_Id, Date, remain_pre, remain_pro;
        Token_Id = (TextView) convertView.findViewById(R.id.token);
        remain_pre = (TextView) convertView.findViewById(R.id.remain_pre);
        remain_pro = (TextView)convertView.findViewById(R.id.remain_pos);
        Date = (TextView) convertView.findViewById(R.id.time);

        Token_Id.setText(groupReport.getName());
        remain_pre.setText(groupReport.getRemain_pre());
        remain_pro.setText(groupReport.getRemain_pos());
        Date.setText(groupReport.getDate());

        return convertView;

    }

}
