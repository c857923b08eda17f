package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;

import vwi.phonepaymoney.com.AsyncTask.PurchaseOrderReportTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.PurchaseOrderReportAdapter;

/**
 * Purchase order history: the fund requests sent to the upline between two dates, with their
 * status.
 */
public class PurchaseOrderReportFragment extends DateReportFragment {

    PurchaseOrderReportAdapter adapter;

    @Override
    int layout() {
        // The shared date report layout.
        return R.layout.fragment_date_report;
    }

    @Override
    void search(String from, String to) {
        // Each search starts a new task with its own progress dialog. The from and to dates are
        // passed on as the date fields gave them.
        new PurchaseOrderReportTask(getActivity(), from, to, adapter, listView, getActivity(), historyError, new ProgressDialog(getActivity())).execute();
    }
}
