/*
 * Runs both outstanding tasks at once when the view is created; both share the list view and the
 * TYPE label. The date row is hidden because neither task takes a range.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.MasterCheckTotalOutStandingTask;
import vwi.phonepaymoney.com.AsyncTask.MasterOutStandingReportTask;
import vwi.phonepaymoney.com.R;

/**
 * The master's outstanding: the dealers' total outstanding in the spinner and each dealer's
 * outstanding in the list below.
 */
public class OutstandingFragment extends Fragment {
    /**
     * Passed to both tasks, and twice to the report task, so all three uses carry the same label.
     */
    static final String TYPE = "Distributor's Outstanding";

    public OutstandingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dealer_report_list, container, false);
        view.findViewById(R.id.report_dates).setVisibility(View.GONE);
        Spinner spinner = view.findViewById(R.id.report_spinner);
        ListView listView = view.findViewById(R.id.report_list);
        ErrorView errorView = view.findViewById(R.id.report_error);
        new MasterCheckTotalOutStandingTask(getActivity(), spinner, TYPE, listView, null).execute();
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Shown before the report task starts and passed to it; this class does not dismiss it.
        progressDialog.show();
        new MasterOutStandingReportTask(getActivity(), listView, TYPE, TYPE, progressDialog, errorView).execute();
        return view;
    }
}
