/*
 * Binds a list of ImpsGroupReport records to rows of the imps_history_item layout, one row per
 * list entry, in list order. The adapter keeps the caller's list itself rather than a copy, so
 * later changes to that list appear only when the list view redraws. getView reuses a recycled row
 * when one is passed and inflates a new one otherwise, then fills all seven text fields from the
 * report at that position.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.ImpsGroupReport;

/**
 * Money transfer history rows: transaction id, beneficiary, account, bank, amount, status and
 * date/time of each transfer.
 */
public class New_Imps_list_history_adapter extends BaseAdapter {

    Context context;
    /**
     * Read directly by getCount, getItem and getView, so the list must not change size between a
     * redraw and the list view's next call.
     */
    ArrayList<ImpsGroupReport> impsgroups;

    public New_Imps_list_history_adapter(Context context, ArrayList<ImpsGroupReport> impsgroups) {
        this.context = context;
        this.impsgroups = impsgroups;
    }

    @Override
    public int getCount() {
        return impsgroups.size();
    }

    @Override
    public Object getItem(int position) {
        return impsgroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so the id of a transfer changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a missing row is inflated; a recycled one is filled again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.imps_history_item, parent, false);
        }
        // Every text field is set on each call because a recycled row still holds the text of the
        // transfer it showed before.
        ImpsGroupReport report = impsgroups.get(position);
        ((TextView) view.findViewById(R.id.txn_id)).setText(report.getTransaction_id());
        ((TextView) view.findViewById(R.id.beni_name)).setText(report.getBeniName());
        ((TextView) view.findViewById(R.id.beni_account)).setText(report.getBeniAccountNo());
        ((TextView) view.findViewById(R.id.beni_bank)).setText(report.getBeniBankName());
        ((TextView) view.findViewById(R.id.txn_amount)).setText(report.getAmount());
        ((TextView) view.findViewById(R.id.txn_status)).setText(report.getStatus());
        ((TextView) view.findViewById(R.id.txn_date)).setText(report.getDate_time());
        return view;
    }
}
