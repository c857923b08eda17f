package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import vwi.phonepaymoney.com.AsyncTask.RetailerCreditReportTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.RetailerCreditReportAdapter;

/**
 * Credit history: the credit taken between two dates, from the admin, the distributor or both as
 * picked in the spinner, with the credit still outstanding to each. RetailerCreditReportTask reads
 * the picked type from op_status and writes the two totals into the static TextViews.
 */
public class RetailerCreditReportFragment extends DateReportFragment {

    public static String op_status;
    public static TextView adminCredit_amount, distributerCredit_amount;

    RetailerCreditReportAdapter adapter;
    Spinner sp_status;
    /**
     * Spinner labels. The selected text itself is passed on as the credit type.
     */
    String[] type = {"ALL", "Admin", "Distributor"};

    @Override
    int layout() {
        return R.layout.fragment_date_report;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates layout(). This adds the credit totals and the type spinner and
        // makes both visible.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.credit_layout).setVisibility(View.VISIBLE);
        // Static so the task can write the totals. Each new view replaces them.
        adminCredit_amount = view.findViewById(R.id.admin_credit);
        distributerCredit_amount = view.findViewById(R.id.distributor_credit);
        sp_status = view.findViewById(R.id.sp_status);
        sp_status.setVisibility(View.VISIBLE);
        sp_status.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, type));
        return view;
    }

    @Override
    void search(String from, String to) {
        // Stored in the static field because the task reads it there. It is also passed to the
        // task directly.
        op_status = sp_status.getSelectedItem().toString();
        new RetailerCreditReportTask(getActivity(), null, from, to, op_status, adapter, listView, historyError).execute();
    }
}
