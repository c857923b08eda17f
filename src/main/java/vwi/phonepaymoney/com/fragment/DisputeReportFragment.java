/*
 * Lists disputes between the two dates in the fields, using DisputeListTask, which fills the
 * expandable list or shows the error view. Creating the view fills the dates through dateRange and
 * runs one search straight away; the search button reruns it with the current texts. dateRange and
 * pickDate are package-level static helpers that work on any pair of EditTexts. They share the
 * Locale.US yyyy-MM-dd format.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.DisputeListTask;
import vwi.phonepaymoney.com.R;

/**
 * Dispute report: the disputes raised between two dates (yesterday to tomorrow at first), one
 * expandable row per recharge.
 */
public class DisputeReportFragment extends Fragment {
    EditText edt_date_from, edt_date_to;
    ExpandableListView listView;
    ErrorView historyError;
    ProgressDialog progressDialog;

    public DisputeReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispute_report, container, false);
        edt_date_from = (EditText) view.findViewById(R.id.edt_date_from);
        edt_date_to = (EditText) view.findViewById(R.id.edt_date_to);
        listView = (ExpandableListView) view.findViewById(R.id.dispute_list);
        historyError = (ErrorView) view.findViewById(R.id.historyerror_view);
        progressDialog = new ProgressDialog(getActivity());
        // Sets the default range and makes both fields open a date picker instead of the keyboard.
        dateRange(edt_date_from, edt_date_to);
        ((Button) view.findViewById(R.id.search_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // The first load runs before the view is returned, with the default yesterday-to-tomorrow
        // range.
        search();
        return view;
    }

    private void search() {
        // The activity is passed in two argument slots and one slot is null; the dates go as the
        // field texts.
        new DisputeListTask(getActivity(), progressDialog, edt_date_from.getText().toString(), edt_date_to.getText().toString(),
                null, listView, getActivity(), historyError).execute();
    }

    /**
     * Fills the two date fields with yesterday and tomorrow (yyyy-MM-dd) and lets a tap on either
     * pick another date.
     */
    static void dateRange(EditText from, EditText to) {
        // One calendar is shifted twice: -1 day gives yesterday, then +2 gives tomorrow. Both
        // steps roll over month ends.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        from.setText(FORMAT.format(calendar.getTime()));
        calendar.add(Calendar.DATE, 2);
        to.setText(FORMAT.format(calendar.getTime()));
        pickDate(from);
        pickDate(to);
    }

    /**
     * Locale.US keeps the digits and format the same whatever the device locale is.
     */
    static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static void pickDate(final EditText field) {
        // Without focus a tap fires the click listener instead of opening the keyboard, so the
        // text only changes through the picker.
        field.setFocusable(false);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already in the field.
                final Calendar c = Calendar.getInstance();
                new DatePickerDialog(field.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based like Calendar's, so the value goes
                        // straight into set() with no adjustment.
                        c.set(year, month, day);
                        field.setText(FORMAT.format(c.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }
}
