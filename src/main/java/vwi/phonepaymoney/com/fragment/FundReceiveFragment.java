/*
 * Shows fund receipts for a date range. On open, the range defaults to today through tomorrow as
 * yyyy-MM-dd strings, and FundReceiveTask is started at once with that range, the list view and
 * the error view. Tapping either date field opens a picker that writes a zero-padded date back
 * into the field. The search button reads both fields and starts the task again. Each load first
 * checks for an active network and opens ErrorActivity instead when there is none.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.FundReceiveTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.FundReceiveExpandableListAdapter;

public class FundReceiveFragment extends Fragment implements View.OnClickListener {

    /**
     * Seed for the date pickers, refreshed from the current date on each date-field tap, so a
     * picker always opens on today rather than on the last chosen date.
     */
    int year;
    int month;
    int day;

    EditText edt_date_from, edt_date_to;
    ErrorView historyError;
    ImageView back;

    Spinner spDays;
    TextView tvOldRemain, tvReceiveAmount, tvNewRemain, tvDate;
    TextToSpeech textToSpeech;
    ArrayAdapter<String> adapter_days;
    ExpandableListView listView;
    Context context;
    FundReceiveExpandableListAdapter adapter;
    ProgressDialog progressDialog;
    Date from;

    /**
     * Index-aligned with day_spinnercode: "LAST 1 WEEK" at index 3 pairs with code "7".
     */
    String[] day_spinnername = {"TODAY", "LAST DAY", "LAST 3 DAYS", "LAST 1 WEEK", "LAST 15 DAYS"};
    String[] day_spinnercode = {"0", "1", "3", "7", "15"};
    /**
     * date_From and date_to are the yyyy-MM-dd strings handed to FundReceiveTask; a search
     * overwrites them from the text fields.
     */
    String dayName, daycode, date_From, date_to;
    Button btn_search;
    TextInputLayout date_from_layout, date_to_layout;
    private OnFragmentInteractionListener mListener;

    public FundReceiveFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_receive, container, false);
        LinearLayout ll_advt = view.findViewById(R.id.bndl1);
        back = view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon reuses the host activity's back handling rather than popping the
                // fragment itself.
                getActivity().onBackPressed();
            }
        });
        listView = view.findViewById(R.id.listFundReceive);
        historyError = view.findViewById(R.id.historyerror_view1);
        progressDialog = new ProgressDialog(getActivity());
        date_from_layout = view.findViewById(R.id.date_from);
        date_to_layout = view.findViewById(R.id.date_to);
        edt_date_from = view.findViewById(R.id.edt_date_from);
        edt_date_to = view.findViewById(R.id.edt_date_to);
        btn_search = view.findViewById(R.id.search_button);
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.YEAR);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.DATE);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String todays_date = df.format(calendar.getTime());
        System.out.println("Today's date is "+todays_date);
        Calendar c =  Calendar.getInstance();   // set your date to current date
        // c is a separate Calendar, so moving it to tomorrow leaves calendar at today for
        // date_From; the default range therefore ends one day after it starts.
        c.add(Calendar.DATE, 1);                 // number of days to add+-
        date_to = df.format(c.getTime());
        date_From = df.format(calendar.getTime());
        // This runs after date_From has been formatted, so stepping back a day changes only the
        // logged yesterday value.
        calendar.add(Calendar.DATE, -1);            // use minus date or month here to find another date
        String yesterdays_date = df.format(calendar.getTime());
        System.out.println("Yesterday's date was "+yesterdays_date);

        edt_date_from.setText(date_From);
        edt_date_to.setText(date_to);

        edt_date_from.setOnClickListener(this);
        edt_date_to.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        // Loads the default range as soon as the view is built, before the user taps search.
        if (isNetworkAvailable()) {
            FundReceiveTask task = new FundReceiveTask(getActivity(),  date_From,date_to, adapter, listView, getActivity(), historyError);
            task.execute();
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach makes onButtonPressed do nothing until a listener is
        // set again.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View v) {
        Calendar cldr = Calendar.getInstance();
        switch (v.getId()) {
            case R.id.search_button:
                // The fields are read at click time, so a date chosen in a picker takes effect on
                // the next search.
                date_From = edt_date_from.getText().toString();
                date_to = edt_date_to.getText().toString();
                // From is checked before To, so only one warning shows at a time, and no request
                // is made while either field is empty.
                if (date_From.equalsIgnoreCase("")) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Select Date From").setTitleText("Select Date")
                            .show();
                } else if (date_to.equalsIgnoreCase("")) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Select Date To").setTitleText("Select Date")
                            .show();
                } else {
                    if (isNetworkAvailable()) {
                        FundReceiveTask task = new FundReceiveTask(getActivity(), date_From,date_to, adapter, listView, getActivity(), historyError);
                        task.execute();
                    } else {
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }

                }
                break;
            case R.id.edt_date_from:
                year = cldr.get(Calendar.YEAR);
                month = cldr.get(Calendar.MONTH);
                day = cldr.get(Calendar.DATE);
                DatePickerDialog picker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear from the picker is zero-based, hence the +1. It is padded
                        // while below 9, i.e. for months 1 to 9: 8 becomes "09" and 9 becomes
                        // "10". The day is padded at 9 or less, so 5 becomes "05". This keeps the
                        // field in the same yyyy-MM-dd shape as the default text.
                        edt_date_from.setText(year + "-" + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth <= 9 ? "0" + (dayOfMonth) : (dayOfMonth)));
                    }
                }, year, month, day);
                picker.show();
                break;

            case R.id.edt_date_to:
                year = cldr.get(Calendar.YEAR);
                month = cldr.get(Calendar.MONTH);
                day = cldr.get(Calendar.DATE);
                DatePickerDialog picker1 = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Same zero-based month and zero-padding rules as the From picker, applied
                        // to the To field.
                        edt_date_to.setText(year + "-" + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth <= 9 ? "0" + (dayOfMonth) : (dayOfMonth)));

                    }
                }, year, month, day);
                picker1.show();
                break;
        }
    }

    /**
     * Returns true whenever the system reports an active network entry; a missing entry sends
     * callers to ErrorActivity.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
