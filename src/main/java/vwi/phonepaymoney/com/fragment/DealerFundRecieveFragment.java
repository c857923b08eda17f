/*
 * Shows one of three fund reports for the dealer over the dates typed in the two fields. Both a
 * spinner selection and the show button call show(). show() reads the selected type and the
 * current date texts and hands them, with the list and error view, to
 * DealerFundReceiveTransferReportTask. That task fills the list.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.DealerFundReceiveTransferReportTask;
import vwi.phonepaymoney.com.R;

/**
 * Funds the dealer received from the master or the admin, or transferred to its retailers, for a
 * date range (today to tomorrow at first); the spinner picks which.
 */
public class DealerFundRecieveFragment extends Fragment {
    /**
     * The order fixes the spinner positions; show() maps the selected position back into this
     * array.
     */
    String[] types = {"Receive From Master", "Receive From Admin", "Total Transfer To Retailer's"};
    Spinner spinner;
    EditText edtFrom, edtTo;
    ListView listView;
    ErrorView errorView;
    ProgressDialog progressDialog;

    public DealerFundRecieveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dealer_report_list, container, false);
        spinner = view.findViewById(R.id.report_spinner);
        edtFrom = view.findViewById(R.id.report_from);
        edtTo = view.findViewById(R.id.report_to);
        listView = view.findViewById(R.id.report_list);
        errorView = view.findViewById(R.id.report_error);
        progressDialog = new ProgressDialog(getActivity());
        // The from date is today and the to date is today plus one day. Calendar.add carries the
        // change across month and year ends.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        edtFrom.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DATE, 1);
        edtTo.setText(format.format(calendar.getTime()));
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, types));
        // Selecting a type (the first one on start) loads its report.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The report reloads with the current dates every time the type changes.
                show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.findViewById(R.id.report_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the current type, so dates edited by hand take effect without changing
                // the spinner.
                show();
            }
        });
        return view;
    }

    void show() {
        // The label string doubles as the report type and is passed twice to the task; the dates
        // go as raw text.
        String type = types[spinner.getSelectedItemPosition()];
        new DealerFundReceiveTransferReportTask(getActivity(), listView, type, type, progressDialog,
                edtFrom.getText().toString(), edtTo.getText().toString(), errorView).execute();
    }
}
