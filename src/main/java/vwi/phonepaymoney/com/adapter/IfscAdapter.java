/*
 * Shows a searchable bank list. The adapter holds two references: originalList, which stays the
 * full data, and statusModels1, which is what getCount, getItem and getView read. Both start as
 * the same list. Each filter run builds a new list from originalList and swaps it into
 * statusModels1, so positions always refer to the current filtered rows.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;

/**
 * Lists banks with their IFSC codes. getFilter() narrows the rows to those whose bank name or
 * IFSC contains the typed text (case ignored); getItem gives the StatusModel1 of a shown row.
 */
public class IfscAdapter extends BaseAdapter implements Filterable {

    Context context;
    /**
     * Never reassigned, so every search starts again from all banks.
     */
    ArrayList<StatusModel1> originalList;
    /**
     * Replaced by publishResults on every filter run.
     */
    ArrayList<StatusModel1> statusModels1;

    public IfscAdapter(Context context, ArrayList<StatusModel1> statusModels1) {
        this.context = context;
        this.originalList = statusModels1;
        this.statusModels1 = statusModels1;
    }

    @Override
    public int getCount() {
        return statusModels1.size();
    }

    @Override
    public Object getItem(int position) {
        return statusModels1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ifsc_list_item, parent, false);
        }
        StatusModel1 item = statusModels1.get(position);
        ((TextView) view.findViewById(R.id.bank_name)).setText(item.bankName);
        ((TextView) view.findViewById(R.id.ifsc_code)).setText(item.ifscCode);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<StatusModel1> results = new ArrayList<>();
                // A null constraint becomes "", which every string contains, so clearing the
                // search shows all rows again.
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                // Scans the full list rather than the shown rows, so deleting characters widens
                // the results again.
                for (StatusModel1 item : originalList) {
                    // Both sides are lowercased. For example, "ab" matches a bank named "AB Bank"
                    // or a code containing "Ab".
                    if (item.bankName.toLowerCase().contains(text) || item.ifscCode.toLowerCase().contains(text)) {
                        results.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                filterResults.count = results.size();
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the new list in and then notifies, so the list redraws from the filtered
                // rows.
                statusModels1 = (ArrayList<StatusModel1>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
