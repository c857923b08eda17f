/*
 * Fills a ListView with one cash-deposit report row per GroupReport held in a SparseArray. Each
 * getView call inflates a new row and copies the group's text fields into it. The row position is
 * used directly as the SparseArray key, so the caller must key the groups 0 to size−1 with no
 * gaps.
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

public class CashDepositHistoryAdapter extends BaseAdapter
{
    Context context;
    SparseArray<GroupReport> groups;
    public CashDepositHistoryAdapter(Context context,
                                     SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // The size counts stored keys. Because getView looks rows up by position as a key, any gap
        // in the keys yields a null group.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // No item and a fixed id of 0 are returned for every row, so callers cannot get the
        // GroupReport back through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates fresh on every call and does not reuse convertView, so each scroll step builds
        // a new row.
        convertView = inflater.inflate(R.layout.cashdeposithistoryadapter,
                parent, false);

        // SparseArray.get looks up by key, not by index.
        GroupReport group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.payernaa)).setText(group.getPayerName());
        ((TextView) convertView.findViewById(R.id.amount)).setText(group.getAmount());
        ((TextView) convertView.findViewById(R.id.chargee)).setText(group.getComm());
        ((TextView) convertView.findViewById(R.id.finlamnt)).setText(group.getBankRRN());

        ((TextView) convertView.findViewById(R.id.bnkrrn)).setText(group.getResponse());
        ((TextView) convertView.findViewById(R.id.date)).setText(group.getAadhar2());
        ((TextView) convertView.findViewById(R.id.chargee1)).setText(group.getDate());
        ((TextView) convertView.findViewById(R.id.finlamnt1)).setText(group.getFinalamnt());
        ((TextView) convertView.findViewById(R.id.remainpre1)).setText(group.getOperatorName());
        ((TextView) convertView.findViewById(R.id.remainpost1)).setText(group.getFarmName());

        return convertView;
    }
}
