/*
 * Shows a paged list of flight bookings that the user filters by date range, status and a picked
 * start date. The five range tabs, the status spinner, the custom-date button, swipe refresh,
 * onResume and the initial load all start a FlightHistoryTask using the shared fields date_today
 * (range start), date_to and status. The list footer instead calls FlightHistory, which requests
 * the page in pageIndex through Retrofit and adds the rows to flightReports. Before each request
 * the code calls isNetworkAvailable and opens ErrorActivity when no network is active. The static
 * progressDialog is shown before a request and dismissed by whichever path ends it.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.FlightHistoryTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MyCustomProgressDialog;
import vwi.phonepaymoney.com.adapter.Flight_history_adapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.FlightReport;
import vwi.phonepaymoney.com.retrofitModel.flighthistoryresponse;

/**
 * Implementing SwipeRefreshLayout.OnRefreshListener lets this fragment register itself on the
 * list's SwipeRefreshLayout in onCreateView, so a pull gesture calls onRefresh.
 */
public class FlightBookingHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the last date chosen in the date picker as yyyy-MM-dd text; only onDateSet writes it,
     * and because it is static its value is shared by every instance of this fragment.
     */
    public static String DateOfGerny;
    public static String history_type;
    /**
     * Static and reassigned often: onCreateView first copies MainActivity.progressDialog into it,
     * then each tab tap and spinner selection replaces it with a new MyCustomProgressDialog, so
     * FlightHistory and button1 show whichever instance was stored last.
     */
    public static ProgressDialog progressDialog;
    /**
     * One of the Recharge_Status values; onCreateView sets it to "ALL" and the spinner replaces
     * it, and every FlightHistoryTask receives the current value.
     */
    public static String status;
    TextView button1;
    Dialog dialog;
    DateFormat dateFormat;
    ErrorView historyError;
    ListView element_listView;
    Flight_history_adapter flight_manhistorydapter;
    /**
     * Despite its name, date_today holds the start of the selected range (today, one, three, seven
     * or 35 days back, or the picked date), while date_to is set once in onCreateView to the day
     * after today.
     */
    String opcode, statuscode, daycode, date_today, date_yesterday, date_to;
    SwipeRefreshLayout swipeRefreshLayout;
    SwipeRefreshLayout swipe;
    TextView todaydt;
    TextView textView1, text1, history_name;
    TextView txt1, txt2, txt3, txt4, txt5;
    LinearLayout lay1, linearLayout, layout2;
    String date_from1;
    Spinner spinner1;
    Context context;
    /**
     * This is a 1-based page number, sent as a string. The footer increments it, and the custom
     * date button, the tabs and the spinner reset it to 1.
     */
    int pageIndex = 1;
    /**
     * Rows asked for per page, sent as a string next to pageIndex in each FlightHistory call.
     */
    String pageSize="20";
    /**
     * Rows collected by footer paging; FlightHistory adds each fetched page here and builds a new
     * adapter over the whole list.
     */
    ArrayList<FlightReport> flightReports = new ArrayList<>();

    String Recharge_History[] = {"Recharge&Bill", "Money Transfer", "Financial", "Travel", "E Commerce"};
    /**
     * Spinner entries, whose position maps straight to status, so this array must stay the one the
     * spinner adapter is built from.
     */
    String Recharge_Status[] = {"ALL", "Success", "Pending", "Failed"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        context = getActivity();
        historyError = view.findViewById(R.id.historyerror_view);

        linearLayout = view.findViewById(R.id.l1);
        spinner1 = view.findViewById(R.id.spinner_recharge_status);
        element_listView = view.findViewById(R.id.new_history_item);
        swipeRefreshLayout = view.findViewById(R.id.Ri_hist_sw);
        swipeRefreshLayout.setOnRefreshListener(this);
        history_name = view.findViewById(R.id.his_name);
        history_name.setText("Flight Booking History");
        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);
        txt3 = view.findViewById(R.id.txt3);
        txt4 = view.findViewById(R.id.txt4);
        txt5 = view.findViewById(R.id.txt5);

        // Until a tab or the spinner creates its own dialog, the first requests and button1 use
        // the dialog taken from MainActivity.
        progressDialog = MainActivity.progressDialog;

        Calendar calendar = Calendar.getInstance();
        int theday = calendar.get(Calendar.DAY_OF_MONTH);

        final LayerDrawable drawable = (LayerDrawable) getResources().getDrawable(R.drawable.history_border1);

        // Every date this fragment sends or displays uses this yyyy-MM-dd pattern.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + dateFormat.format(calendar.getTime()));
        Calendar c2 = Calendar.getInstance();
        // c2 is moved one day ahead, so date_to is the date after today and is not changed later
        // in this class.
        c2.add(Calendar.DATE, 1);

        date_to = dateFormat.format(c2.getTime());

        date_today = dateFormat.format(calendar.getTime());
        // The same Calendar is formatted into date_today before it is moved back a day, so this
        // order gives today and then yesterday from one instance.
        calendar.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(calendar.getTime()));

        date_yesterday = dateFormat.format(calendar.getTime());

        ArrayAdapter adapter1 = new ArrayAdapter(getContext(), R.layout.spinner_single_item2, Recharge_Status);
        spinner1.setAdapter(adapter1);

        ImageView back1 = view.findViewById(R.id.back1);

        // Going back starts HistroryActivity as a new activity.
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HistroryActivity.class);
                startActivity(intent);
            }
        });

        EditText searchId = view.findViewById(R.id.serMobile);
        searchId.setHint("Search By PNR No.");

        todaydt = view.findViewById(R.id.textview2);

        lay1 = view.findViewById(R.id.lay2);
        text1 = view.findViewById(R.id.opnt);
        textView1 = view.findViewById(R.id.textview3);
        button1 = view.findViewById(R.id.button5);

        ImageView drop;
        drop = view.findViewById(R.id.drop);

        layout2 = view.findViewById(R.id.shohid);

        // The drop icon toggles layout2, which holds the custom-date controls, and in both cases
        // hides lay1 and text1.
        drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (layout2.getVisibility() == View.GONE) {
                    layout2.setVisibility(View.VISIBLE);
                } else {
                    layout2.setVisibility(View.GONE);
                }
                lay1.setVisibility(View.GONE);
                text1.setVisibility(View.GONE);


            }

        });


        // Tapping textView1 opens a DatePickerDialog preset to today; the chosen date is written
        // back into textView1, where button1 later reads it.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the text view
                                textView1.setText(year + "-"
                                        + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                                        + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));

                                DateOfGerny = textView1.getText().toString().trim();

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }

        });


        // Each of the five tabs marks itself with history_border1, sets the other four to
        // history_border2 and loads from a start offset from today: 0 days here, then -1, -3, -7
        // and -35 for txt2 to txt5.
        txt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                // A new dialog is stored in the static field so the task and any later path
                // dismiss this same instance.
                progressDialog = MyCustomProgressDialog.ctor(context);
                progressDialog.show();
                Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.DATE, 0);

                date_today = dateFormat.format(c1.getTime());
                // With the page reset to 1, the next footer tap starts a new flightReports list
                // and asks for page 2.
                pageIndex = 1;

                // Without a network the dialog just shown is dismissed before ErrorActivity opens,
                // so it does not stay on screen.
                if (isNetworkAvailable()) {
                    new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });


        // Yesterday tab: the range starts one day before today.
        txt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog = MyCustomProgressDialog.ctor(context);
                progressDialog.show();
                Calendar c2 = Calendar.getInstance();
                c2.add(Calendar.DATE, -1);

                date_today = dateFormat.format(c2.getTime());
                pageIndex = 1;

                if (isNetworkAvailable()) {
                    new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }
        });

        // Three-day tab: the range starts three days before today.
        txt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog = MyCustomProgressDialog.ctor(context);
                progressDialog.show();
                Calendar c3 = Calendar.getInstance();
                c3.add(Calendar.DATE, -3);

                date_today = dateFormat.format(c3.getTime());
                pageIndex = 1;

                if (isNetworkAvailable()) {
                    new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }
        });

        // Seven-day tab: the range starts seven days before today.
        txt4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog = MyCustomProgressDialog.ctor(context);
                progressDialog.show();
                Calendar c4 = Calendar.getInstance();
                c4.add(Calendar.DATE, -7);

                date_today = dateFormat.format(c4.getTime());
                pageIndex = 1;

                if (isNetworkAvailable()) {
                    new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }
        });

        // Longest tab: the range starts 35 days before today.
        txt5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));

                progressDialog = MyCustomProgressDialog.ctor(context);
                progressDialog.show();
                Calendar c5 = Calendar.getInstance();
                c5.add(Calendar.DATE, -35);

                date_today = dateFormat.format(c5.getTime());
                pageIndex = 1;

                if (isNetworkAvailable()) {
                    new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }


            }
        });


        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // The position indexes the array shown by the spinner, so position 2 gives
                // "Pending"; the date range stays as it is and only the status filter changes.
                status = Recharge_Status[position];
                pageIndex = 1;

                progressDialog = MyCustomProgressDialog.ctor(context);
                progressDialog.show();
                if (isNetworkAvailable()) {
                    new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Initial load: txt1 is marked as selected, matching date_today, which is still today
        // here.
        if (isNetworkAvailable()) {
            txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
            new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }


        Calendar c10 = Calendar.getInstance();

        c10.add(Calendar.DATE, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String newDate = sdf.format(c10.getTime());

        todaydt.setText(newDate);
        // status is assigned here, after the request above, so that request uses whatever this
        // static field held before, and the request below uses "ALL".
        status = "ALL";
        if (isNetworkAvailable()) {
            new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }

        LayoutInflater inflat = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        // The footer is inflated with no parent, and its layout params come from the ListView when
        // it is added as a footer.
        View footerView = inflat.inflate(R.layout.list_footer_view,null,false);
        element_listView.addFooterView(footerView);

        // Tapping the footer loads the next page
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The page number is advanced before the request is made and is not rolled back if
                // the request fails or returns nothing. The next tap then asks for the page after
                // that. The first tap after a new range starts the footer's rows afresh.
                if (pageIndex == 1) flightReports = new ArrayList<>();
                pageIndex++;

                String st1 = textView1.getText().toString();
                // The start date is date_today, the start of the currently chosen range.
                FlightHistory(getActivity(), date_today, date_to,true);
            }
        });

        // Applying a custom date hides the date panel, resets paging, makes the text of textView1
        // the new range start and shows it in todaydt.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                layout2.setVisibility(View.GONE);
                pageIndex=1;
                String st1;

                st1 = textView1.getText().toString();

                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    // If the text cannot be parsed, only the stack trace is printed and the
                    // calendar keeps the current time; date_today is still set to the raw text
                    // below.
                    calendar.setTime(dateFormat.parse(st1));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                date_today = st1;
                calendar.add(Calendar.DATE, 1);
                String tomorrow = dateFormat.format(calendar.getTime());

                todaydt.setText(st1);

                // The current dialog is reused here; unlike the tabs, no new one is created.
                progressDialog.show();

                if (isNetworkAvailable()) {
                    new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        return view;
    }

    /**
     * Requests page pageIndex of pageSize rows for the range st1 to date_to1, passing two empty
     * strings as the last arguments, and turns each flighthistoryresponse into a FlightReport
     * added to flightReports. When loadMore is false the earlier rows are dropped first; when true
     * the new page is appended, so two full pages of 20 show 40 rows. A new Flight_history_adapter
     * over the whole list is then set on the ListView. The footer is its only caller and always
     * passes loadMore as true.
     */
    private void FlightHistory(final FragmentActivity activity, final String st1, String date_to1, final boolean loadMore) {

        progressDialog.show();

        Retrofit retrofit = ServiceGenerator.getClient();

        AppControler appControler = retrofit.create(AppControler.class);

        // pageIndex is read when the call is built, after the footer has incremented it, so the
        // first footer tap after a reset sends "2".
        Call<List<flighthistoryresponse>> history_call = appControler.Flighthistoryy(String.valueOf(pageIndex),pageSize,st1,date_to1,"","");

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they may touch views directly.
        history_call.enqueue(new Callback<List<flighthistoryresponse>>() {
            @Override
            public void onResponse(Call<List<flighthistoryresponse>> call, Response<List<flighthistoryresponse>> response) {
                // Non-2xx responses skip this block; the else branch below clears the dialog and
                // the swipe indicator for them.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    // The list is cleared only when this is not a loadMore page, so later pages
                    // append to the previous rows.
                    if (!loadMore) flightReports.clear();

                    try {
                        List<flighthistoryresponse> posts = response.body();
                        // Hiding the error view before looking at the body keeps an earlier empty
                        // result from staying on screen above new rows.
                        if (historyError.getVisibility() == View.VISIBLE) {
                            historyError.setVisibility(View.GONE);
                        }

                        // For an empty page, footer paging only shows a "No History" toast and
                        // keeps the rows already listed; otherwise the error view is shown in
                        // place of the list.
                        if (posts.size() > 0) {

                            if (!loadMore){

                                flightReports.clear();

                                if (!flightReports.isEmpty()){

                                    flightReports.clear();
                                }

                            }

                            if (posts != null && posts.size()>0) {

                                // Each response entry is copied field by field into a
                                // FlightReport, with the twelve values passed in the order read
                                // here.
                                for (int i = 0; i < posts.size(); i++) {

                                    flighthistoryresponse post = posts.get(i);

                                    String idno = post.getIdno();
                                    String ticketstatus = post.getTicketStatus();
                                    String fareamount = post.getFareAmount();
                                    String ticketdate = post.getTicketDate();
                                    String passengername = post.getPassengerName();
                                    String pnr = post.getPNR();
                                    String bookingId = post.getBookingId();
                                    String airlinename = post.getAirlineName();
                                    String rempre = post.getRemPre();
                                    String rempest = post.getRemPost();
                                    String remin = post.getRemInc();
                                    String tractId = post.getTraceId();

                                    FlightReport flightReport = new FlightReport(idno, ticketstatus, fareamount, ticketdate, passengername, pnr, bookingId, airlinename, rempre, rempest, remin, tractId
                                    );
                                    flightReports.add(flightReport);
                                }
                                // A fresh adapter is built over the full accumulated list each
                                // time instead of only notifying the old one, and it replaces the
                                // field shared with FlightHistoryTask calls.
                                flight_manhistorydapter = new Flight_history_adapter(activity, flightReports, "flight");

                                flight_manhistorydapter.notifyDataSetChanged();
                                element_listView.setAdapter(flight_manhistorydapter);
                            }
                        } else if (loadMore){
                            Toast.makeText(getContext(),"No History",Toast.LENGTH_SHORT).show();
                        }else if (historyError != null)
                            historyError.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The swipe indicator is stopped only when it is spinning.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // For a non-2xx response the dialog is dismissed and the swipe indicator
                    // stopped, and flightReports and the list stay as they were.
                    progressDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<flighthistoryresponse>> call, Throwable t) {
                // On a transport failure the dialog is dismissed and the error is logged, while
                // pageIndex keeps the value it was advanced to and the swipe indicator is not
                // touched.
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    @Override
    public void onResume() {
        // Every resume reloads with the current range and status, including the first resume right
        // after onCreateView.
        super.onResume();
        if (isNetworkAvailable()) {
            new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            if (historyError.getVisibility() == View.VISIBLE)
                new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
            else
                new FlightHistoryTask(getActivity(), date_today, date_to, status, flight_manhistorydapter, element_listView, historyError, swipeRefreshLayout, progressDialog).execute();
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * Needs getActivity() to return a non-null activity, so it is only usable while the fragment
     * is attached. A network counts as available as soon as one is reported active; its connected
     * state is not read.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null;
    }


}
