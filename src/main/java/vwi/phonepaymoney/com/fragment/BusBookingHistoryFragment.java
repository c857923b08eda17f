/*
 * Shows the bus booking history for a date range and a status filter, and reloads it whenever the
 * user changes either. onCreateView wires every control. Five quick-range tabs, a calendar panel
 * with a custom date, and a status spinner each rewrite the shared fields date_today, date_to and
 * status. Each then starts a new BusBookingHistoryTask, which is handed the list, the error view,
 * the refresh layout and the progress dialog. Swipe-to-refresh reruns the same query from those
 * fields. Every fetch first checks isNetworkAvailable and opens ErrorActivity instead when no
 * network is reported.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.BusBookingHistoryTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.adapter.Flight_history_adapter;

/**
 * The fragment is its own swipe listener, so onRefresh reuses whatever range and status the last
 * control left in the fields.
 */
public class BusBookingHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    Flight_history_adapter busBooking_manhistorydapter;
    ErrorView historyError;
    /**
     * These labels fill the spinner, and the selected label string itself is passed to the task as
     * the status filter.
     */
    String[] Recharge_Status = { "ALL", "Success", "Pending","Failed" };
    Spinner spinner1;
    ProgressDialog progressDialog;
    View view;
    String opcode, daycode, statuscode;
    TextView txt1,txt2,txt3,txt4,txt5,history_name;
    DateFormat dateFormat ;
    /**
     * Despite its name, date_today holds the start of the queried range. date_to is tomorrow's
     * date, computed once in onCreateView, and every query uses it as the end of the range.
     */
    String date_today,date_yesterday,date_to;
    LinearLayout linearLayout;
    Dialog dialog;
    Context context;
    /**
     * Being static, both values are shared by every instance of this fragment. status is reset to
     * "ALL" just before the first fetch.
     */
    public static String DateOfGerny, status;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The generic history layout is reused, so the heading text is set in code below.
        view = inflater.inflate(R.layout.fragment_history, container, false);
        context = getActivity();
        historyError = (ErrorView) view.findViewById(R.id.historyerror_view);
        linearLayout = (LinearLayout) view.findViewById(R.id.l1);
        spinner1 = (Spinner) view.findViewById(R.id.spinner_recharge_status);
        listView = (ListView) view.findViewById(R.id.new_history_item);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.Ri_hist_sw);
        swipeRefreshLayout.setOnRefreshListener(this);
        history_name = (TextView) view.findViewById(R.id.his_name);
        history_name.setText("Bus Booking History");
        txt1=(TextView) view.findViewById(R.id.txt1);
        txt2=(TextView) view.findViewById(R.id.txt2);
        txt3=(TextView) view.findViewById(R.id.txt3);
        txt4=(TextView) view.findViewById(R.id.txt4);
        txt5=(TextView) view.findViewById(R.id.txt5);
        progressDialog = new ProgressDialog(getActivity(), 0);
        // It is not cancelable, so the user cannot close it by hand while a fetch runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        ImageView backk = (ImageView) view.findViewById(R.id.back1);
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back image opens the history menu activity rather than popping this
                // fragment.
                Intent i = new Intent(BusBookingHistoryFragment.this.getContext(),HistroryActivity.class);
                startActivity(i);
            }
        });
        final TextView text5 = (TextView) view.findViewById(R.id.textview2);
        final TextView cldate = (TextView) view.findViewById(R.id.textview3);
        // layout1 is the custom-date panel that the calendar icon toggles.
        final LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.shohid);
        ImageView calendar = (ImageView) view.findViewById(R.id.drop);
        cldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the current date each time, not on the last picked one.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(BusBookingHistoryFragment.this.getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, so months 0 to 8 get a leading zero
                                // after adding one. For example, monthOfYear 2 and dayOfMonth 5 in
                                // some year give year-03-05, which is the same yyyy-MM-dd pattern
                                // that button2 parses.
                                cldate.setText(year + "-" + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
                                // The picked date is also published through the static DateOfGerny
                                // field.
                                DateOfGerny = cldate.getText().toString().trim();
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        TextView button2=(TextView)view.findViewById(R.id.button5);
        final LinearLayout layout12=(LinearLayout) view.findViewById(R.id.lay2);
        final TextView bt=(TextView)view.findViewById(R.id.opnt);
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening or closing the date panel always hides layout12 and the bt text.
                if(layout1.getVisibility()==View.GONE)
                {
                    layout1.setVisibility(View.VISIBLE);
                }
                else
                {
                    layout1.setVisibility(View.GONE);
                }
                layout12.setVisibility(View.GONE);
                bt.setVisibility(View.GONE);
            }
        });

        Calendar calendar1=Calendar.getInstance();
        final LayerDrawable grid = (LayerDrawable)getResources().getDrawable(R.drawable.history_border1);
        final GradientDrawable colorChange = (GradientDrawable) grid.findDrawableByLayerId(R.id.grid_item_color);
        // Every date sent to the task uses this yyyy-MM-dd pattern.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is "+dateFormat.format(calendar1.getTime()));

        Calendar date1=Calendar.getInstance();
        // The end date is one day ahead, so the range includes all of today. On day D, date_to
        // becomes D+1.
        date1.add(Calendar.DATE,1);
        date_to=dateFormat.format(date1.getTime());

        // date_today must be formatted before calendar1 is moved back a day below, or the first
        // query would start from yesterday.
        date_today=dateFormat.format(calendar1.getTime());

        calendar1.add(Calendar.DATE,-1);
        System.out.println("Yesterday's date was "+dateFormat.format(calendar1.getTime()));
        date_yesterday=dateFormat.format(calendar1.getTime());

        final ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.spinner_single_item2, Recharge_Status); //selected item will look like a spinner set from XML
        spinner1.setAdapter(arrayAdapter);

        Calendar date2=Calendar.getInstance();
        date1.add(Calendar.DATE,0);

        // text5 shows the date the range starts from and starts out as today. Only the custom-date
        // button updates it later.
        text5.setText(dateFormat.format(date2.getTime()));
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab marks itself with history_border1 and resets the other four to
                // history_border2, so exactly one tab looks selected.
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                // An offset of zero keeps the range start at today. The tabs use offsets 0, -1,
                // -3, -7 and -15 days, and the end stays at date_to. For example, on day D, txt4
                // queries D-7 through D+1.
                Calendar date1=Calendar.getInstance();
                date1.add(Calendar.DATE,0);
                date_today=dateFormat.format(date1.getTime());
                // The dialog is shown before the check, so the offline branch must dismiss it
                // before opening ErrorActivity.
                if (isNetworkAvailable()) {
                    // The current status field is passed along, so a range change keeps the
                    // spinner's filter.
                    new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity((new Intent(getContext(), ErrorActivity.class)));
                }
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar date1=Calendar.getInstance();
                date1.add(Calendar.DATE,-1);
                date_today=dateFormat.format(date1.getTime());
                if (isNetworkAvailable()) {
                    new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity((new Intent(getContext(), ErrorActivity.class)));
                }
            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar date1=Calendar.getInstance();
                date1.add(Calendar.DATE,-3);
                date_today=dateFormat.format(date1.getTime());
                if (isNetworkAvailable()) {
                    new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity((new Intent(getContext(), ErrorActivity.class)));
                }
            }
        });
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar date1=Calendar.getInstance();
                date1.add(Calendar.DATE,-7);
                date_today=dateFormat.format(date1.getTime());
                if (isNetworkAvailable()) {
                    new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity((new Intent(getContext(), ErrorActivity.class)));
                }
            }
        });
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                progressDialog.show();
                Calendar date1=Calendar.getInstance();
                date1.add(Calendar.DATE,-15);
                date_today=dateFormat.format(date1.getTime());
                if (isNetworkAvailable()) {
                    new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity((new Intent(getContext(), ErrorActivity.class)));
                }
            }
        });

        // The first tab is highlighted at start because the first query covers today only.
        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                // i indexes Recharge_Status in spinner order: 0 ALL, 1 Success, 2 Pending, 3
                // Failed.
                status = Recharge_Status[i];
                progressDialog.show();
                if (isNetworkAvailable()) {
                    // The current date_today is reused, so changing the status keeps the range
                    // chosen by the tabs or the custom date.
                    new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity((new Intent(getContext(), ErrorActivity.class)));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applying a custom date closes the calendar panel first.
                layout1.setVisibility(View.GONE);
                String date = cldate.getText().toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                Calendar date00 = Calendar.getInstance();
                try {
                    // If the text is not in yyyy-MM-dd form, the ParseException is only printed
                    // and date00 keeps the current time.
                    date00.setTime(format.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The raw picker text becomes the range start whether or not it parsed. The end of
                // the range stays date_to.
                date_today=date;
                date00.add(Calendar.DATE,+1);
                String date0=new SimpleDateFormat("yyyy-MM-dd").format(date00.getTime());
                text5.setText(date);
                if (isNetworkAvailable()) {
                    // Unlike the tabs, this path does not show the progress dialog before
                    // fetching, and its offline branch has nothing to dismiss.
                    new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
                } else {
                    startActivity((new Intent(getContext(), ErrorActivity.class)));
                }
            }
        });

        // status must be set before the initial fetch, because the task reads it as the filter.
        status = "ALL";

        // The initial load covers today through tomorrow with every status.
        if (isNetworkAvailable()) {
            new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
        } else {
            startActivity((new Intent(getContext(), ErrorActivity.class)));
        }
        return view;
    }

    @Override
    public void onRefresh() {

        if (isNetworkAvailable()) {
            if (historyError.getVisibility() == View.VISIBLE) {

                new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
            } else {

                new BusBookingHistoryTask(getActivity(),date_today,date_to,status,busBooking_manhistorydapter,listView,historyError,swipeRefreshLayout,progressDialog).execute();
            }
        } else {
            startActivity((new Intent(getContext(), ErrorActivity.class)));
        }

    }

    /**
     * Returns true whenever the system reports any active network, without checking whether it is
     * actually connected. It calls getActivity, so it may run only while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
