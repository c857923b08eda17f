package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;

/**
 * Base of the report screens of the accounts hubs: the back button, the date fields (each opens a
 * date picker; both start on today), the search button, the error view and the list of its
 * layout. A search, and the first load when the screen opens, hand the dates (yyyy-MM-dd) to
 * search(); with no network the error screen opens instead.
 */
public abstract class DateReportFragment extends Fragment implements View.OnClickListener {

    TextView edt_date_from, edt_date_to;
    ErrorView historyError;
    ExpandableListView listView;

    /**
     * The layout must contain back, search_button and edt_date_to. edt_date_from is optional;
     * without it search() gets a null from.
     */
    abstract int layout();

    /** Runs the report for the given dates; from is null where the layout has no from date. */
    abstract void search(String from, String to);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        listView = view.findViewById(R.id.list);
        historyError = view.findViewById(R.id.historyerror_view);
        edt_date_from = view.findViewById(R.id.edt_date_from);
        edt_date_to = view.findViewById(R.id.edt_date_to);
        // Locale.US keeps the digits ASCII, so the server gets yyyy-MM-dd whatever the device
        // language.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (TextView date : new TextView[]{edt_date_from, edt_date_to}) {
            if (date != null) {
                date.setText(today);
                date.setOnClickListener(this);
            }
        }
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.search_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load takes the same path as a search tap, so the network check applies to it
        // too.
        onClick(view.findViewById(R.id.search_button));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.search_button) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network info means no connection at all. A connected but unreachable
            // network still reaches search().
            if (connectivityManager.getActiveNetworkInfo() != null) {
                search(edt_date_from == null ? null : edt_date_from.getText().toString(), edt_date_to.getText().toString());
            } else {
                startActivity(new Intent(getContext(), ErrorActivity.class));
            }
        } else {
            // Only the two date fields are left, so any other click opens the picker.
            final TextView date = (TextView) v;
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based. January arrives as 0 and is written as
                    // "-01-". The picker always opens on today, not on the field's date.
                    date.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }
}
