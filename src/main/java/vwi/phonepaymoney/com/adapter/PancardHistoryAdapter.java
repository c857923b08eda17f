/*
 * Shows GroupReport entries in a plain list, one newly inflated pancardhistory row per entry.
 * Entries are fetched from the SparseArray by key equal to the position, and ten GroupReport
 * getters fill ten TextViews.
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

public class PancardHistoryAdapter extends BaseAdapter {

    Context context;
    SparseArray<GroupReport> groups;

    public PancardHistoryAdapter(Context context, SparseArray<GroupReport> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so getItemAtPosition on the attached list also gives
        // null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row on every call, ignoring convertView.
        convertView = mInflater.inflate(R.layout.pancardhistory, parent, false);
        // Keys must run from 0 to size-1. Each view is filled from the getter beside it as
        // written; for example, R.id.status shows getDate() and R.id.date shows
        // getProcessingFees().
        GroupReport report = groups.get(position);

        ((TextView) convertView.findViewById(R.id.req)).setText(report.getRetailerName());
        ((TextView) convertView.findViewById(R.id.re_nane)).setText(report.getFrm_Name());
        ((TextView) convertView.findViewById(R.id.firm_name)).setText(report.getParticulars());
        ((TextView) convertView.findViewById(R.id.amount)).setText(report.getRetailer_remain_post());
        ((TextView) convertView.findViewById(R.id.charge)).setText(report.getRetailer_remain_pre());
        ((TextView) convertView.findViewById(R.id.custno)).setText(report.getRetailerId());
        ((TextView) convertView.findViewById(R.id.status)).setText(report.getDate());
        ((TextView) convertView.findViewById(R.id.date)).setText(report.getProcessingFees());
        ((TextView) convertView.findViewById(R.id.old_remain)).setText(report.getMerchantTxnId());
        ((TextView) convertView.findViewById(R.id.new_remain)).setText(report.getEmail());


        return convertView;


    }
}
