package vwi.phonepaymoney.com.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Funds the dealer received from the master or the admin (or transferred to retailers), one
 * outstanding-report row each; the balance before it and the old credit go in the type column.
 */
public class DealerFundRecieveTransferReportAdapter extends OutStandingReportAdapter {

    public DealerFundRecieveTransferReportAdapter(FragmentActivity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class builds or reuses the row. Only the type column is overwritten here.
        View view = super.getView(position, convertView, parent);
        GroupReport report = groups.get(position);
        // Without a balance, the column keeps whatever the base class put there.
        if (report.getBalance() != null) {
            ((TextView) view.findViewById(R.id.bal_type)).setText(report.getBalance_type() + "  Amount: " + report.getBalance()
                    + "  Pre: " + report.getRemain_pre() + "  Old Cr: " + report.getOldCreditPay());
        }
        return view;
    }
}
