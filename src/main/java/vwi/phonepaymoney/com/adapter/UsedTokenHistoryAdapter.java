/*
 * Fills a ListView of used token history rows from a SparseArray of GroupReport. Each getView call
 * inflates a new row, looks up six text views and copies six report fields into them. getItem and
 * getItemId return the position.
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

public class UsedTokenHistoryAdapter extends BaseAdapter {
    SparseArray<GroupReport> groups;
    Context context;

    public UsedTokenHistoryAdapter(Context context, SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }

    public int getCount() {
        return groups.size();
    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }



    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The convertView argument is replaced by a fresh inflation, so no view recycling takes
        // place.
        convertView = mInflater.inflate(R.layout.used_token_history_layout, parent, false);
        // SparseArray.get is a key lookup, so it assumes keys 0 to size()-1; a gap yields null.
        GroupReport groupReport = groups.get(position);

        TextView Token_Id, Date, retailer_id, rem_pre, rem_pro, created;
        retailer_id = (TextView) convertView.findViewById(R.id.retailer_id);
        created = (TextView) convertView.findViewById(R.id.created);
        Token_Id = (TextView) convertView.findViewById(R.id.token_id);
        rem_pre = (TextView) convertView.findViewById(R.id.rem_pre);
        // rem_pro is bound to the view with id rem_pre1, not rem_pre.
        rem_pro = (TextView) convertView.findViewById(R.id.rem_pre1);
        Date = (TextView) convertView.findViewById(R.id.time);


        // Going by the code: the retailer_id view gets the email, created gets the balance type
        // and Token_Id gets the join date.
        retailer_id.setText(groupReport.getEmail() );
        created.setText(groupReport.getBalance_type());
        Token_Id.setText(groupReport.getJoin_date());
        rem_pre.setText(groupReport.getRemain_pre());
        rem_pro.setText(groupReport.getRemain_pos());
        Date.setText(groupReport.getDate());

        return convertView;
    }

}
