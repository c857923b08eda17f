/*
 * Lets the master pick a dealer and a date range and runs MasterFundTransferReportTask into the
 * expandable list. DealerListTask fills the spinner. Each spinner selection, the first automatic
 * one included, sets dealerId and runs show. The Show button reruns show, which reads the dates at
 * call time, so each request pairs the last spinner choice with the current field text.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.DealerListTask;
import vwi.phonepaymoney.com.AsyncTask.MasterFundTransferReportTask;
import vwi.phonepaymoney.com.R;

/**
 * Funds the master transferred to one dealer or to all ("ALL") in a date range (today to tomorrow
 * at first).
 */
public class MasterFundTransReportFrag extends Fragment {
    EditText edtFrom, edtTo;
    ExpandableListView listView;
    ErrorView errorView;
    ProgressDialog progressDialog;
    /**
     * Requests every dealer until the spinner picks an entry.
     */
    String dealerId = "ALL";

    public MasterFundTransReportFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dealer_report_expandable, container, false);
        edtFrom = view.findViewById(R.id.report_from);
        edtTo = view.findViewById(R.id.report_to);
        listView = view.findViewById(R.id.report_expandable);
        errorView = view.findViewById(R.id.report_error);
        progressDialog = new ProgressDialog(getActivity());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        edtFrom.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DATE, 1);
        // The end date is one day after today, with month and year ends rolled over by Calendar.
        edtTo.setText(format.format(calendar.getTime()));
        Spinner spinner = view.findViewById(R.id.report_spinner);
        new DealerListTask(getActivity(), progressDialog, null, null, spinner).execute();
        // DealerListTask.dealer_id lines up with the spinner: "All" first, then "UserID: Name".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the "All" entry. Other entries keep the text before the first
                // colon, so "U17: Name" gives "U17".
                dealerId = position == 0 ? "ALL" : DealerListTask.dealer_id[position].split(":")[0];
                show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.findViewById(R.id.report_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        return view;
    }

    void show() {
        // The same ProgressDialog serves the dealer list load and every report run.
        new MasterFundTransferReportTask(getActivity(), progressDialog, edtFrom.getText().toString(), edtTo.getText().toString(),
                dealerId, null, getActivity(), listView, errorView).execute();
    }
}
