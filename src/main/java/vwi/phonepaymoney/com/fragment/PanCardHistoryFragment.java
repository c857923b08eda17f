/*
 * Shows a paged list of pancard history rows fetched from a remote service with Retrofit, filtered
 * by a start date, an end date and a status string. onCreateView wires the five date chips, the
 * status spinner, the custom-date panel, the list footer and the swipe gesture, and each of them
 * writes the shared fields date_today, date_to, status and pageIndex before starting a request.
 * PancardHistory reloads page 1 and replaces the rows. PancardHistory2 appends the next page.
 * button5 runs its own page-1 reload for a picked date. Every successful response is copied into
 * GroupReport objects in the SparseArray groups, and a new PancardHistoryAdapter is set on the
 * list each time.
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
import android.util.Log;
import android.util.SparseArray;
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

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.adapter.PancardHistoryAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.model.GroupReport1;
import vwi.phonepaymoney.com.retrofitModel.PancardResponse;

/**
 * Implements OnRefreshListener so that a swipe on swipeRefreshLayout calls onRefresh. All query
 * state lives in instance or static fields that the click listeners and the asynchronous Retrofit
 * callbacks read and write on the main thread.
 */
public class PanCardHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    Dialog dialog;
    Context context;
    LinearLayout linearLayout;
    /**
     * Rows are keyed by their position in the list (0..n-1). A load-more page is appended after
     * the rows already held.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView history_name;
    String opcode;
    Spinner spinner1;
    /**
     * Static, so every instance of this fragment shares it and it outlives the view. It is null
     * until the spinner first reports a selection, which is why the initial load in onCreateView
     * passes "ALL" as a literal instead of reading this field.
     */
    public static String status;

    /**
     * The selected entry is sent unchanged as the status parameter, so spinner position 0 sends
     * "ALL" and position 2 sends "Pending".
     */
    String[] Recharge_Status={"ALL","Success","Pending","Failed"};

    ListView listView,listView2;
    TextView txt1,txt2,txt3,txt4,txt5;
    PancardHistoryAdapter pancardHistoryAdapter;

    ArrayList<GroupReport1> groups1 = new ArrayList<>();

    ErrorView historyError;
    /**
     * One-based page number sent as a string. Only the footer increments it, and button5 and
     * every full reload reset it to 1.
     */
    int pageIndex = 1;
    /**
     * Rows requested per page, sent as a string together with pageIndex. Footer taps therefore ask
     * for page 2, 3 and so on, each of size "20".
     */
    String pageSize = "20";
    /**
     * Despite its name, date_today holds the start date of the current query, which the chips move
     * back by 0, 1, 3, 7 or 15 days. date_to is set once in onCreateView to tomorrow, so every
     * range ends after today.
     */
    String statuscode,date_today,date_to,date_yesterday,daycode;
    /**
     * Pattern yyyy-MM-dd, used for every date sent to the service and shown in todaydt2.
     */
    DateFormat dateFormat;

    /**
     * Static copy of the last date chosen in the cldate picker, in yyyy-MM-dd form. button5 reads
     * cldate's text directly rather than this field.
     */
    public static  String DateOfGerny;
    /**
     * Builds the view, binds every listener and computes date_to as tomorrow. If a network is
     * active, it then starts the first load for today with status "ALL". The listeners capture the
     * final local views cldate, layout2, todaydt2 and button5, so they work only on this inflated
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pan_history, container, false);

        context = getActivity();
        historyError=(ErrorView)view.findViewById(R.id.historyerror_view);
        linearLayout = (LinearLayout) view.findViewById(R.id.l1);
        spinner1 = (Spinner) view.findViewById(R.id.spinner_recharge_status);
        listView = (ListView) view.findViewById(R.id.new_history_item);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.Ri_hist_sw);
        swipeRefreshLayout.setOnRefreshListener(this);
        history_name = (TextView) view.findViewById(R.id.his_name);
        history_name.setText("Pancard History");
        txt1 = (TextView)view.findViewById(R.id.txt1);
        txt2 = (TextView)view.findViewById(R.id.txt2);
        txt3 = (TextView)view.findViewById(R.id.txt3);
        txt4 = (TextView)view.findViewById(R.id.txt4);
        txt5 = (TextView)view.findViewById(R.id.txt5);


        // One non-cancelable dialog serves all requests. Each request path shows it, and both the
        // success and failure callbacks dismiss it, so a request that never completes would leave
        // it on screen.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.....");

        ImageView imageView=(ImageView)view.findViewById(R.id.back1);

        // Tapping the back icon starts HistroryActivity as a new activity instead of popping this
        // fragment.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),HistroryActivity.class);
                startActivity(intent);
            }
        });


        final TextView cldate=(TextView)view.findViewById(R.id.textview3);
        final LinearLayout layout2 = (LinearLayout)view.findViewById(R.id.shohid);
        final EditText serMob=(EditText)view.findViewById(R.id.serMobile);
        serMob.setHint("");
        final ImageView searchIcon=(ImageView)view.findViewById(R.id.sirh);
        ImageView dropIcon=(ImageView)view.findViewById(R.id.drop);
        final TextView todaydt2=(TextView)view.findViewById(R.id.text4);
        LinearLayout lay2=(LinearLayout)view.findViewById(R.id.lay2);
        TextView opnt=(TextView)view.findViewById(R.id.opnt);

        // Tapping the date label opens a picker that starts at today's date. The chosen value
        // becomes the start date that button5 uses.
        cldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar calendar = Calendar.getInstance();
                int yy = calendar.get(Calendar.YEAR);
                int mm = calendar.get(Calendar.MONTH);
                int dd = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog StartTime = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, so one is added before formatting,
                                // and month and day are padded to two digits. For example,
                                // monthOfYear 8 and day 5 give "09" and "05", while monthOfYear 9
                                // gives "10" unpadded.
                                cldate.setText(year+ "-" + ((monthOfYear < 9) ? "0" + (monthOfYear+1) : (monthOfYear+1)) + "-" + ((dayOfMonth < 10) ? "0" + (dayOfMonth ): (dayOfMonth )));
                                DateOfGerny=cldate.getText().toString().trim();


                            }
                        }, yy, mm, dd);
                StartTime.show();
            }
        });



        final TextView button5=(TextView)view.findViewById(R.id.button5);
        // The drop icon toggles layout2, the panel holding the custom date controls. button5 hides
        // the panel again when a search starts.
        dropIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout2.getVisibility() == View.GONE){
                    layout2.setVisibility(View.VISIBLE);
                }

                else{
                    layout2.setVisibility(View.GONE);
                }
            }
        });


        // The footer is inflated without a parent and added before any adapter is set, which
        // ListView required on platform versions before API 19. It stays attached across adapter
        // replacements.
        LayoutInflater inflater1 = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listFooterView = inflater1.inflate(R.layout.list_footer_view,null,false);
        listView.addFooterView(listFooterView);
        //To load more
        listFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //load the next page
                pageIndex++;
                // The next page uses the start date of the current query held in date_today.
                PancardHistory2(getActivity(),date_today,date_to,status,true);
            }
        });

// Get Current Date Times
        Calendar c = Calendar.getInstance();
        GradientDrawable drawable = (GradientDrawable)  ((LayerDrawable) getResources().getDrawable(R.drawable.history_border1) ).findDrawableByLayerId(  R.id.grid_item_color );

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        //To get current date
        System.out.println("Today's date is " + dateFormat.format(c.getTime()));

        //To get tomorrow date
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        date_to = dateFormat.format(calendar.getTime());
        date_today = dateFormat.format(c.getTime());
        c.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(c.getTime()));
        date_yesterday = dateFormat.format(c.getTime());

        //   for spinner
        ArrayAdapter <String> adapter=
                new ArrayAdapter<>(getContext(),R.layout.spinner_single_item2,Recharge_Status);
        // Setting the adapter makes the spinner report position 0 once it is laid out. That
        // triggers onItemSelected, which stores "ALL" in status and issues a second page-1 load
        // after the one started further down.
        spinner1.setAdapter(adapter);
        // Take Current date out time
        Calendar calendar1 = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        // todaydt2 shows today's date from calendar1. button5 later replaces it with the picked
        // date.
        todaydt2.setText(dateFormat.format(calendar1.getTime()));

        //---------date check
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                // The dialog is shown before the connectivity check, so the offline branch must
                // dismiss it before opening ErrorActivity. On the online path PancardHistory shows
                // it again, which has no further effect.
                progressDialog.show();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 0);
                date_today = dateFormat.format(calendar.getTime());
                if (isNetworkAvailable()) {
                    PancardHistory(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar calendar = Calendar.getInstance();
                // Start date is one day back. The range therefore runs from yesterday until before
                // tomorrow, covering two days.
                calendar.add(Calendar.DATE, -1);

                date_today = dateFormat.format(calendar.getTime());
                if (isNetworkAvailable()) {
                    PancardHistory(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar calendar = Calendar.getInstance();
                // Start date is three days back. For example, a chip tapped on the 10th of a month
                // sends the 7th as the start and the 11th as date_to.
                calendar.add(Calendar.DATE, -3);

                date_today = dateFormat.format(calendar.getTime());

                if (isNetworkAvailable()) {
                    PancardHistory(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }
        });

        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar calendar = Calendar.getInstance();
                // Start date is seven days back, with the same tomorrow end date as the other
                // chips.
                calendar.add(Calendar.DATE, -7);

                date_today = dateFormat.format(calendar.getTime());
                if (isNetworkAvailable()) {
                    PancardHistory(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                progressDialog.show();
                Calendar calendar = Calendar.getInstance();
                // Start date is fifteen days back. Calendar.add rolls across month and year
                // boundaries, so the formatted start date is always a valid calendar date.
                calendar.add(Calendar.DATE, -15);

                date_today = dateFormat.format(calendar.getTime());
                if (isNetworkAvailable()) {
                    PancardHistory(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }
        });

        // Highlights txt1 at startup so the chip row matches the initial load, which covers today
        // only.
        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));


        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The new status is combined with whatever start date the last chip, the initial
                // load or button5 left in date_today. Any later refresh or footer tap reuses it.
                status=Recharge_Status[position];
                if (isNetworkAvailable()) {
                    PancardHistory(getActivity(),date_today,date_to,status,false);
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Initial load for today with status "ALL". It also resets pageIndex to 1 through
        // PancardHistory.
        if (isNetworkAvailable()) {
            Calendar calendar3 = Calendar.getInstance();
            calendar3.add(Calendar.DATE, 0);

            date_today = dateFormat.format(calendar3.getTime());
            PancardHistory(getActivity(),date_today,date_to,"ALL",false);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }

        // Runs a page-1 search starting from the date shown in cldate. It hides the custom-date
        // panel and writes that date into date_today, so later spinner changes, refreshes and
        // footer pages continue from it.
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout2.setVisibility(View.GONE);
                pageIndex = 1;
                final String yourFormText;
                yourFormText = cldate.getText().toString();
                // Stored before parsing, so the raw label text becomes the start date even if it
                // does not parse.
                date_today = yourFormText;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();

                // If the text does not parse, the exception is printed and calendar keeps the
                // current time.
                try {
                    calendar.setTime(dateFormat.parse(yourFormText));

                } catch (ParseException e) {

                    e.printStackTrace();
                }

                calendar.add(Calendar.DATE, 1);
                String output = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                // Shows the chosen start date in place of today's date.
                todaydt2.setText(yourFormText);
                progressDialog.show();

                AppControler service = ServiceGenerator.getClient().create(AppControler.class);
                // Sends the typed start date and the tomorrow date_to computed in onCreateView,
                // with the current static status and page 1.
                Call<List<PancardResponse>> call = service.getPanHistory(String.valueOf(pageIndex),
                        pageSize, status, yourFormText,date_to);
                call.enqueue(new Callback<List<PancardResponse>>() {
                    @Override
                    public void onResponse(Call<List<PancardResponse>> call, Response<List<PancardResponse>> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            try {

                                final List<PancardResponse> AllRechargeHistory = response.body();
                                // Hides the empty-state view left over from an earlier empty
                                // result before new rows are filled in.
                                if (historyError.getVisibility() == View.VISIBLE) {
                                    historyError.setVisibility(View.GONE);
                                }
                                // Rows from the earlier result are cleared before the new ones are added.
                                groups.clear();

                                // A null or empty body shows the error view. The adapter is still
                                // set on the now-empty groups, so the list no longer shows the old
                                // rows.
                                if (AllRechargeHistory != null && AllRechargeHistory.size() > 0) {
                                    for (int i = 0; i < AllRechargeHistory.size(); i++) {
                                        PancardResponse getSetRecharge = AllRechargeHistory.get(i);
                                        GroupReport group = new GroupReport();

                                        group.setRetailerName(getSetRecharge.getRetailerName());
                                        group.setEmail(getSetRecharge.getEmail());
                                        group.setFrm_Name(getSetRecharge.getFrm_Name());
                                        group.setRetailerId(getSetRecharge.getRetailerId());
                                        group.setParticulars(getSetRecharge.getParticulars());
                                        group.setProcessingFees(getSetRecharge.getProcessingFees());
                                        group.setDate(getSetRecharge.getDate());
                                        group.setRetailer_remain_pre(getSetRecharge.getRetailer_remain_pre());
                                        group.setRetailer_remain_post(getSetRecharge.getRetailer_remain_post());
                                        group.setMerchantTxnId(getSetRecharge.getMerchantTxnId());

                                        // Keys run from 0 to n-1 in response order, matching the
                                        // list positions the adapter reads.
                                        groups.append(i, group);
                                    }
                                } else {
                                    if (historyError != null) {
                                        historyError.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Replacing the adapter rebinds the list to groups and moves the
                                // list back to its first row.
                                pancardHistoryAdapter = new PancardHistoryAdapter(getActivity(), groups);
                                pancardHistoryAdapter.notifyDataSetChanged();
                                listView.setAdapter(pancardHistoryAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A non-successful HTTP response skips this branch; the progress dialog
                            // was dismissed above.
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PancardResponse>> call, Throwable t) {
                        // On a transport failure only the dialog is dismissed and the error is
                        // logged. groups and the list keep their previous rows.
                        progressDialog.dismiss();
                        Log.d("onFailure", t.toString());
                    }
                });
            }
        });
        return view;
    }

    /**
     * Load-more request. It appends the requested page after the rows already shown. An empty page
     * shows a toast when isLazyLoading is true, and the error view otherwise.
     */
    private void PancardHistory2(FragmentActivity activity, String date_today, String date_to, String status, boolean isLazyLoading) {

        // Uses pageIndex as already incremented by the footer. Unlike PancardHistory, it never
        // resets the page.
        progressDialog.show();

        AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        Call<List<PancardResponse>> call = service.getPanHistory(String.valueOf(pageIndex),
                pageSize,status,date_today,date_to);
        call.enqueue(new Callback<List<PancardResponse>>() {
            @Override
            public void onResponse(Call<List<PancardResponse>> call, Response<List<PancardResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {

                        final List<PancardResponse> AllRechargeHistory = response.body();
                        // Any earlier empty-state view is hidden as soon as a successful response
                        // arrives, before the row count is checked.
                        if (historyError.getVisibility() == View.VISIBLE) {
                            historyError.setVisibility(View.GONE);
                        }
                        // A null body throws NullPointerException here, which the catch below
                        // swallows.
                        int count = AllRechargeHistory.size();
                        // Only a non-empty page changes groups. With isLazyLoading true the
                        // existing rows are kept and the new ones are added after them.
                        if (count > 0) {
                            // A non-lazy call empties groups first, so such a call replaces the
                            // list with this single page.
                            if (!isLazyLoading) {
                                groups.clear();
                                if (!groups1.isEmpty()) {
                                    groups.clear();
                                }
                            }
                            if (AllRechargeHistory != null && AllRechargeHistory.size() > 0) {
                                for (int i = 0; i < AllRechargeHistory.size(); i++) {
                                    PancardResponse getSetRecharge = AllRechargeHistory.get(i);
                                    GroupReport group = new GroupReport();

                                    group.setRetailerName(getSetRecharge.getRetailerName());
                                    group.setEmail(getSetRecharge.getEmail());
                                    group.setFrm_Name(getSetRecharge.getFrm_Name());
                                    group.setRetailerId(getSetRecharge.getRetailerId());
                                    group.setParticulars(getSetRecharge.getParticulars());
                                    group.setProcessingFees(getSetRecharge.getProcessingFees());
                                    group.setDate(getSetRecharge.getDate());
                                    group.setRetailer_remain_pre(getSetRecharge.getRetailer_remain_pre());
                                    group.setRetailer_remain_post(getSetRecharge.getRetailer_remain_post());
                                    group.setMerchantTxnId(getSetRecharge.getMerchantTxnId());

                                    // The key continues from the current size, so keys stay
                                    // 0..n-1. For example, with 20 rows held (keys 0 to 19), a
                                    // second page of 20 adds keys 20 to 39. Because each key is
                                    // larger than the last, SparseArray.append adds at the end
                                    // without a search.
                                    groups.append(groups.size(), group);
                                }

                                // The new adapter covers every row held so far. Replacing it
                                // returns the list to its top even after a load-more.
                                pancardHistoryAdapter = new PancardHistoryAdapter(getActivity(), groups);
                                pancardHistoryAdapter.notifyDataSetChanged();
                                listView.setAdapter(pancardHistoryAdapter);
                            }


                        } else {
                            // An empty page leaves groups and pageIndex unchanged. For example, if
                            // page 3 is empty, pageIndex stays 3 and the next footer tap asks for
                            // page 4.
                            if (isLazyLoading){
                                Toast.makeText(getContext(),"No History",Toast.LENGTH_SHORT).show();
                            }else {
                                if (historyError != null) {
                                    historyError.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PancardResponse>> call, Throwable t) {
                // Unlike PancardHistory, this callback does not touch swipeRefreshLayout, because
                // load-more never starts a swipe refresh.
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Full reload of page 1 for the given range and status. It resets pageIndex to 1 so the next
     * footer tap continues from page 2, and it replaces groups with the response. All chip,
     * spinner, initial and refresh loads pass through here.
     */
    private void PancardHistory(FragmentActivity activity, final String date_today, final String date_to, String status, boolean isLazyLoading) {
        pageIndex = 1;
        progressDialog.show();

        AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        Call<List<PancardResponse>> call = service.getPanHistory(String.valueOf(pageIndex),
                pageSize,status,date_today,date_to);
        call.enqueue(new Callback<List<PancardResponse>>() {
            @Override
            public void onResponse(Call<List<PancardResponse>> call, Response<List<PancardResponse>> response) {
                progressDialog.dismiss();
                // Stops the swipe indicator in both callbacks because onRefresh routes through
                // this method. When a chip or spinner starts the request, the indicator is not
                // showing and this call has no effect.
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    try {

                        final List<PancardResponse> AllRechargeHistory = response.body();
                        if (historyError.getVisibility() == View.VISIBLE) {
                            historyError.setVisibility(View.GONE);
                        }
                        // Rows from the previous result are cleared before the new ones are added.
                        groups.clear();

                        if (AllRechargeHistory != null && AllRechargeHistory.size() > 0) {
                            for (int i = 0; i < AllRechargeHistory.size(); i++) {
                                PancardResponse getSetRecharge = AllRechargeHistory.get(i);
                                GroupReport group = new GroupReport();

                                group.setRetailerName(getSetRecharge.getRetailerName());
                                group.setEmail(getSetRecharge.getEmail());
                                group.setFrm_Name(getSetRecharge.getFrm_Name());
                                group.setRetailerId(getSetRecharge.getRetailerId());
                                group.setParticulars(getSetRecharge.getParticulars());
                                group.setProcessingFees(getSetRecharge.getProcessingFees());
                                group.setDate(getSetRecharge.getDate());
                                group.setRetailer_remain_pre(getSetRecharge.getRetailer_remain_pre());
                                group.setRetailer_remain_post(getSetRecharge.getRetailer_remain_post());
                                group.setMerchantTxnId(getSetRecharge.getMerchantTxnId());

                                // Keys restart at 0 for each full reload, leaving the footer's
                                // size-based keys to continue from n.
                                groups.append(i, group);
                            }
                        } else {
                            if (historyError != null) {
                                historyError.setVisibility(View.VISIBLE);
                            }
                        }
                        // Set even when the result is empty, so the list becomes empty while the
                        // error view is visible.
                        pancardHistoryAdapter = new PancardHistoryAdapter(getActivity(), groups);
                        pancardHistoryAdapter.notifyDataSetChanged();
                        listView.setAdapter(pancardHistoryAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PancardResponse>> call, Throwable t) {
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                // The failure is only logged. The previous rows stay in groups and on screen.
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Only calls super. Returning to this fragment does not reload the list; data changes only on
     * chip, spinner, button, footer or swipe actions.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both branches make the same call. A swipe reloads the current date range and status from
     * page 1.
     */
    @Override
    public void onRefresh() {


        // Reuses the current date_today, date_to and status, so a swipe repeats the last query
        // from page 1. Offline, ErrorActivity is opened instead.
        if (isNetworkAvailable()) {
            if (historyError.getVisibility() == View.VISIBLE) {
                PancardHistory(getActivity(),date_today,date_to,status,false);
            } else {
                PancardHistory(getActivity(),date_today,date_to,status,false);
            }

        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));

        }
    }

    /**
     * Returns true whenever the system reports any active network. It does not check whether that
     * network is connected, and it needs the fragment to be attached so that getActivity is
     * non-null.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network exists, which is the only case
        // treated as offline here.
        return activeNetworkInfo != null;
    }
}
