/*
 * Lists StatusModel objects in the platform's two-line list item: dealer id and slab name on the
 * first line, status on the second.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Read-only list of slab assignments, one dealer, slab name and status per row.
 */
public class MasterSlabAssignDetailsAdapter extends BaseAdapter {
    Context context;
    /**
     * Read by position, so getItem and getView both follow this list's order.
     */
    ArrayList<StatusModel> statusModels;

    public MasterSlabAssignDetailsAdapter(Context context, ArrayList<StatusModel> statusModels) {
        this.context = context;
        this.statusModels = statusModels;
    }

    @Override
    public int getCount() {
        return statusModels.size();
    }

    @Override
    public Object getItem(int position) {
        return statusModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // android.R.layout.simple_list_item_2 provides the text1 and text2 views set below.
            // Rows are inflated only when there is none to reuse.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        StatusModel model = statusModels.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(model.getDealerid() + "   " + model.getSlabname());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(model.getStatus());
        return convertView;
    }
}
