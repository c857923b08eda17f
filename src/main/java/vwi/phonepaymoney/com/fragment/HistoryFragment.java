/*
 * Shows the current user's recharge history as a paged list from a Retrofit service, filtered by
 * from-date, status, mobile number or operator. onCreateView finds the views and sets the click
 * listeners, then starts two requests: Operator fills the operator spinner and History2 loads
 * today's entries. Each search picks a from-date and calls getRechargeHistory with date_to as the
 * upper bound. Its callback turns each PrepaidResponse into a GroupReport1 in groups1, adds the
 * row's operator name to list, and rebuilds the adapter. The more* fields keep the filters of the
 * last new search, so the list footer can request the next page with the same filters; one shared
 * progressDialog is shown before each request and dismissed in its callbacks.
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

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.adapter.New_History_List_Adapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport1;
import vwi.phonepaymoney.com.retrofitModel.PrepaidResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Implements OnRefreshListener, so a swipe-refresh calls onRefresh, which reruns the current
 * status search from page 1.
 */
public class HistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Labels for the status spinner. The chosen label is copied into status and sent as the status
     * filter, so position 0 sends "ALL".
     */
    String[] Recharge_Status = {"ALL", "Success", "Pending", "Failed"};
    /**
     * Static, so every instance of this fragment shares them. status holds the current
     * status-spinner choice and stays null until the spinner reports a selection. operatorCode
     * holds the code picked in the operator spinner, and History3 sends it as the operator filter.
     */
    public static String status, operatorCode;
    String retailerID;
    TextView history_name, todaydt, button1, textView1, txt1, txt2, txt3, txt4, txt5;
    LinearLayout linearLayout, layout1, linearLayouts, lay12;
    Context context;
    Spinner spinner1;
    DateFormat dateFormat;
    /**
     * One-based page number sent with each history request. New searches set it back to 1, and
     * each tap on the list footer raises it by one.
     */
    int pageIndex = 1;
    /**
     * Page size, kept as a string because getRechargeHistory takes its paging values as strings.
     */
    String pageSize = "20";
    /**
     * From-date, status, mobile number and operator code of the last new search, which the footer
     * continues. moreOperator is null unless that search was by operator.
     */
    String moreFrom, moreStatus, moreMobile = "ALL", moreOperator;

    /**
     * Operator fills both arrays from the same JSON array. Optname[i] is the label at spinner
     * position i, and Optcode[i] is the code sent when that position is chosen. Both stay null
     * until that request succeeds.
     */
    String[] Optname;
    String[] Optcode;
    int year, day, month;
    /**
     * Rows behind the list adapter. list holds each row's operator name at the same index, and the
     * two are appended together, so they always have the same length.
     */
    ArrayList<GroupReport1> groups1 = new ArrayList<GroupReport1>();
    New_History_List_Adapter new_history_list_adapter;
    /**
     * Static copy of the date last picked in the date dialog, in yyyy-MM-dd form.
     */
    public static String DateOfGerny;
    /**
     * Tomorrow's date, set once in onCreateView and sent as the upper date bound of every history
     * request.
     */
    String date_to;
    String daycode;
    SearchableSpinner Operatorlist;
    String opcode;
    /**
     * Operator names, one per row of groups1 and in the same order; it is passed to the adapter
     * alongside groups1.
     */
    ArrayList list = new ArrayList();
    String todate, date23;
    Dialog dialog;
    ErrorView historyError;
    ArrayAdapter<String> OptName;
    String statuscode;
    /**
     * date_today holds the from-date of the latest quick filter, status or operator selection, and
     * onRefresh reuses it. Despite its name it can hold a date up to 30 days back.
     */
    String date_today, date_yesterday;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;
    ListView listView;
    ImageView imageView, imageView1;
    /**
     * Value passed to the operator-list request in Operator.
     */
    String allOperators = "ALL";

    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, attaches a listener to every filter control and computes the date
     * fields. It then requests the operator list and the first page of today's history. When no
     * network is reported, each of these two steps opens ErrorActivity instead.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Kept in a field because the request callbacks build adapters with it after the request
        // returns.
        context = getActivity();
        historyError = (ErrorView) view.findViewById(R.id.historyerror_view);
        linearLayouts = (LinearLayout) view.findViewById(R.id.serlin);

        lay12 = (LinearLayout) view.findViewById(R.id.lay12);


        linearLayout = (LinearLayout) view.findViewById(R.id.l1);
        spinner1 = (Spinner) view.findViewById(R.id.spinner_recharge_status);
        listView = (ListView) view.findViewById(R.id.new_history_item);
        LayoutInflater inflater1 =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated with no parent so that addFooterView can attach it below the
        // rows. Tapping it loads the next page of the last search.
        View view1 = inflater1.inflate(R.layout.list_footer_view, null, false);
        listView.addFooterView(view1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before the call, so History sends the new page number. The filters
                // are those of the last new search.
                pageIndex += 1;
                date23 = textView1.getText().toString();
                // moreOperator is non-null only after an operator search, so the footer pages
                // operator results through History3 and every other search through History. For
                // example, after an operator search two footer taps move pageIndex from 1 to 2 to
                // 3, and pages 2 and 3 are appended below page 1.
                if (moreOperator != null) {
                    History3(getActivity(), moreFrom, date_to, moreOperator, true);
                } else {
                    History(getActivity(), moreFrom, date_to, moreStatus, true);
                }
            }
        });

        history_name = (TextView) view.findViewById(R.id.his_name);
        history_name.setText(R.string.recharge);
        txt1 = (TextView) view.findViewById(R.id.txt1);
        txt2 = (TextView) view.findViewById(R.id.txt2);
        txt3 = (TextView) view.findViewById(R.id.txt3);
        txt4 = (TextView) view.findViewById(R.id.txt4);
        txt5 = (TextView) view.findViewById(R.id.txt5);
        todaydt = (TextView) view.findViewById(R.id.textview2);
        imageView1 = (ImageView) view.findViewById(R.id.imageview1);
        textView1 = (TextView) view.findViewById(R.id.textview3);
        button1 = (TextView) view.findViewById(R.id.button5);
        // One dialog is shared by every request. It cannot be cancelled, so the user waits for the
        // callback that dismisses it. Operator and History2 both start at creation, so whichever
        // answers first hides it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.....");
        Calendar newDate1 = Calendar.getInstance();
        newDate1.get(Calendar.DAY_OF_MONTH);

        ImageView back = (ImageView) view.findViewById(R.id.back1);
        // The back arrow starts HistroryActivity with a new intent instead of popping this
        // fragment.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HistroryActivity.class);
                startActivity(intent);
            }
        });

        Operatorlist = (SearchableSpinner) view.findViewById(R.id.spinner_recharge_oprtr);
        layout1 = (LinearLayout) view.findViewById(R.id.shohid);
        final ImageView drop = (ImageView) view.findViewById(R.id.drop);
        drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the filter panel layout1 between visible and gone on each tap.
                if (layout1.getVisibility() == View.GONE) {
                    layout1.setVisibility(View.VISIBLE);
                } else {

                    layout1.setVisibility(View.GONE);

                }

                // The operator spinner only gets its listener inside this click, so choosing an
                // operator starts a search only after drop has been tapped at least once. Each
                // later tap replaces the listener with an identical one.
                Operatorlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, View view, int i, long l) {
                        // Position i indexes the parallel Optcode array that Operator filled. For
                        // example, choosing the third name sends Optcode[2].
                        operatorCode = Optcode[i];
                        progressDialog.show();
                        Calendar cal = Calendar.getInstance();
                        // date_today moves 15 days back, and onRefresh will later use that value.
                        // The operator search itself starts from the date shown in textView1.
                        cal.add(Calendar.DATE, -15);
                        date_today = dateFormat.format(cal.getTime());
                        date23 = textView1.getText().toString();
                        if (isNetworkAvailable()) {
                            History3(getActivity(), date23, date_to, operatorCode, false);

                        } else {
                            // When offline no request is made, so no callback will dismiss the
                            // dialog and it is dismissed here.
                            progressDialog.dismiss();
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


            }
        });
        final EditText edit2 = (EditText) view.findViewById(R.id.serMobile);
        ImageView sird = (ImageView) view.findViewById(R.id.sirh);
        // Searches by the typed mobile number over the last 30 days up to date_to, with status and
        // operator sent as "ALL".
        sird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is sent exactly as typed, with no trimming or check for empty input.
                String stri = edit2.getText().toString();
                pageIndex = 1;
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -30);
                date_today = dateFormat.format(cal.getTime());
                // Records this search so the footer pages it through History, which sends
                // moreMobile when paging.
                moreFrom = date_today;
                moreStatus = "ALL";
                moreMobile = stri;
                moreOperator = null;
                progressDialog.show();
                final AppControler playerAPI = ServiceGenerator.getClient().create(AppControler.class);
                Call<List<PrepaidResponse>> newapi = playerAPI.getRechargeHistory(String.valueOf(pageIndex), pageSize, CommonUtils.userId, date_today, date_to, CommonUtils.role, stri, "ALL", "ALL", "ALL");
                String t = String.valueOf(newapi);
                newapi.enqueue(new Callback<List<PrepaidResponse>>() {
                    @Override
                    public void onResponse(Call<List<PrepaidResponse>> call, Response<List<PrepaidResponse>> response) {
                        // Dismissed first so the dialog closes on every response. A non-2xx
                        // response changes nothing else.
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            // Rows are cleared before the body is read, so an empty result also
                            // empties the list. History, by contrast, keeps the old rows when a
                            // fresh search returns none.
                            groups1.clear();
                            try {
                                List<PrepaidResponse> prepaidResponses = response.body();

                                // The error view is hidden up front, so it reappears only if this
                                // response holds no rows.
                                if (historyError.getVisibility() == View.VISIBLE) {
                                    historyError.setVisibility(View.GONE);
                                }
                                if (!groups1.isEmpty()) {
                                    groups1.clear();
                                }
                                list.clear();
                                // A null body throws on size(), and the catch below absorbs it.
                                if (prepaidResponses.size() > 0) {
                                    for (int i = 0; i < prepaidResponses.size(); i++) {
                                        PrepaidResponse responses2 = prepaidResponses.get(i);
                                        String idno = responses2.getIdno();
                                        String request_id = responses2.getRequest_id();
                                        String operatorname = responses2.getOperatorname();
                                        list.add(operatorname);
                                        String recharge_amount = responses2.getRecharge_amount();
                                        String recharge_number = responses2.getRecharge_number();
                                        String commision = responses2.getCommision();
                                        String rechargeMode = responses2.getRechargeMode();
                                        String remainPost = responses2.getRemainPost();
                                        // Keeps the first 19 characters and swaps T for a space,
                                        // so "YYYY-MM-DDThh:mm:ss.fff" becomes "YYYY-MM-DD
                                        // hh:mm:ss". A shorter or null value throws into the
                                        // catch, which leaves the adapter unchanged for this
                                        // response while the rows added so far stay in groups1.
                                        String reqesttime = responses2.getReqesttime().substring(0, 19).replace("T", " ");
                                        String status = responses2.getStatus();
                                        String operatorid = responses2.getOperatorid();
                                        String remainPost1 = responses2.getRemainPost();
                                        String debitamount = responses2.getDebitamount();
                                        String responsediff = responses2.getResponsediff();
                                        String remainPre = responses2.getRemainPre();


                                        groups1.add(new GroupReport1(idno, request_id, operatorname, recharge_amount, recharge_number, commision, reqesttime, status, rechargeMode, remainPost, operatorid, remainPost1, debitamount, responsediff, remainPre));

                                    }
                                } else {
                                    if (historyError != null) {
                                        historyError.setVisibility(View.VISIBLE);
                                    }
                                }

                                // A new adapter is built for each response instead of notifying
                                // the existing one.
                                new_history_list_adapter = new New_History_List_Adapter(context, groups1, list);
                                new_history_list_adapter.notifyDataSetChanged();
                                listView.setAdapter(new_history_list_adapter);
                            } catch (Exception e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PrepaidResponse>> call, Throwable t2) {
                        progressDialog.dismiss();
                        Log.d("onFailure", t2.toString());
                    }
                });


            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date picker opens preset to today's date.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so one is added, and indexes below 9 get a
                        // leading zero: index 2 becomes "03" and index 9 becomes "10". Days below
                        // 10 are padded the same way, so day 5 gives "05". The result is the
                        // from-date read by button1 and by the operator search.
                        textView1.setText(year + "-" + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                                + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
                        DateOfGerny = textView1.getText().toString().trim();
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Runs a status search starting on the picked date, closing the filter panel first.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout1.setVisibility(View.GONE);
                pageIndex = 1;
                // pickedDate is expected in yyyy-MM-dd form. If parsing fails the exception is
                // only logged, and the request below still sends pickedDate as it is.
                String pickedDate = textView1.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(sdf.parse(pickedDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.add(Calendar.DATE, 1);
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String fromDate = sdf.format(c.getTime());
                // todaydt shows the from-date of the search now running.
                todaydt.setText(pickedDate);
                progressDialog.show();
                moreFrom = pickedDate;
                // status is still null here if the status spinner has not reported a selection
                // yet.
                moreStatus = status;
                moreMobile = "ALL";
                moreOperator = null;
                AppControler playerAPI = ServiceGenerator.getClient().create(AppControler.class);
                Call<List<PrepaidResponse>> newapi = playerAPI.getRechargeHistory(String.valueOf(pageIndex), pageSize, CommonUtils.userId, pickedDate, date_to, CommonUtils.role, "ALL", status, "ALL", "ALL");

                newapi.enqueue(new Callback<List<PrepaidResponse>>() {
                    @Override
                    public void onResponse(Call<List<PrepaidResponse>> call, Response<List<PrepaidResponse>> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            // As in the mobile search, rows are cleared before parsing, so an
                            // empty result leaves an empty list under the error view.
                            groups1.clear();
                            try {
                                List<PrepaidResponse> prepaidResponses = response.body();
                                if (historyError.getVisibility() == View.VISIBLE) {
                                    historyError.setVisibility(View.GONE);
                                }
                                if (!groups1.isEmpty()) {
                                    groups1.clear();
                                }
                                list.clear();
                                if (prepaidResponses.size() > 0) {
                                    for (int i = 0; i < prepaidResponses.size(); i++) {
                                        PrepaidResponse responses2 = prepaidResponses.get(i);
                                        String idno = responses2.getIdno();
                                        String request_id = responses2.getRequest_id();
                                        String operatorname = responses2.getOperatorname();
                                        list.add(operatorname);
                                        String recharge_amount = responses2.getRecharge_amount();
                                        String recharge_number = responses2.getRecharge_number();
                                        String commision = responses2.getCommision();
                                        String rechargeMode = responses2.getRechargeMode();
                                        String remainPost = responses2.getRemainPost();
                                        String reqesttime = responses2.getReqesttime().substring(0, 19).replace("T", " ");
                                        String status = responses2.getStatus();
                                        String operatorid = responses2.getOperatorid();
                                        String remainPost1 = responses2.getRemainPost();
                                        String debitamount = responses2.getDebitamount();
                                        String responsediff = responses2.getResponsediff();
                                        String remainPre = responses2.getRemainPre();


                                        groups1.add(new GroupReport1(idno, request_id, operatorname, recharge_amount, recharge_number, commision, reqesttime, status, rechargeMode, remainPost, operatorid, remainPost1, debitamount, responsediff, remainPre));

                                    }
                                } else {
                                    if (historyError != null) {
                                        historyError.setVisibility(View.VISIBLE);
                                    }
                                }

                                new_history_list_adapter = new New_History_List_Adapter(context, groups1, list);
                                new_history_list_adapter.notifyDataSetChanged();
                                listView.setAdapter(new_history_list_adapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PrepaidResponse>> call, Throwable t2) {
                        progressDialog.dismiss();
                        Log.d("onFailure", t2.toString());
                    }
                });
            }
        });
        LayerDrawable layer = (LayerDrawable) getResources().getDrawable(R.drawable.history_border1);
        GradientDrawable gradientDrawable = (GradientDrawable) layer.findDrawableByLayerId(R.id.grid_item_color);

        // Every date sent to the service or shown on screen uses this yyyy-MM-dd format. The
        // listeners above only format dates when the user acts, which happens after this
        // assignment.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + dateFormat.format(newDate1.getTime()));
        newDate1 = Calendar.getInstance();
        // date_to is tomorrow. For example, on day D every request's upper bound is D+1.
        newDate1.add(Calendar.DATE, 1);
        date_to = dateFormat.format(newDate1.getTime());
        Calendar cal11 = Calendar.getInstance();

        // Adding zero days keeps today. todate is shown in todaydt as the initial from-date,
        // matching the initial History2 load.
        cal11.add(Calendar.DATE, 0);
        todate = dateFormat.format(cal11.getTime());

        todaydt.setText(todate);


        newDate1 = Calendar.getInstance();
        // date_today starts as today and date_yesterday as the day before.
        date_today = dateFormat.format(newDate1.getTime());
        newDate1.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(newDate1.getTime()));
        date_yesterday = dateFormat.format(newDate1.getTime());


        // The status spinner lists the fixed Recharge_Status labels, using the
        // spinner_single_item2 layout.
        ArrayAdapter Recharge_Status_Adapter = new ArrayAdapter(getContext(), R.layout.spinner_single_item2, Recharge_Status);
        spinner1.setAdapter(Recharge_Status_Adapter);

        // txt1 to txt5 are quick date ranges. Each one highlights itself with history_border1,
        // resets the other four to history_border2, and searches from today minus 0, 1, 3, 7 or 15
        // days with the current status.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txt1.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border1));
                txt2.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                progressDialog.show();
                Calendar cal = Calendar.getInstance();
                // Zero offset, so the range starts today and runs to tomorrow.
                cal.add(Calendar.DATE, 0);
                date_today = dateFormat.format(cal.getTime());
                // History shows the dialog again and starts a new search from page 1, replacing
                // the rows.
                if (isNetworkAvailable()) {
                    History(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border1));
                txt3.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                progressDialog.show();
                Calendar cal = Calendar.getInstance();

                // One day back, so the range covers yesterday and today.
                cal.add(Calendar.DATE, -1);
                date_today = dateFormat.format(cal.getTime());
                if (isNetworkAvailable()) {
                    History(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(

                        R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border1));
                txt4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                progressDialog.show();
                Calendar cal = Calendar.getInstance();

                // Three days back.
                cal.add(Calendar.DATE, -3);
                date_today = dateFormat.format(cal.getTime());
                if (isNetworkAvailable()) {
                    History(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }
        });
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border1));
                txt5.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                progressDialog.show();
                Calendar cal = Calendar.getInstance();
                // Seven days back. For example, on day D the request covers D-7 to D+1.
                cal.add(Calendar.DATE, -7);
                date_today = dateFormat.format(cal.getTime());
                if (isNetworkAvailable()) {
                    History(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.history_border1));
                progressDialog.show();
                Calendar cal = Calendar.getInstance();
                // Fifteen days back, the widest quick range.
                cal.add(Calendar.DATE, -15);
                date_today = dateFormat.format(cal.getTime());
                if (isNetworkAvailable()) {
                    History(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        // txt1 starts highlighted to match the initial today-only load.
        txt1.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.history_border1));
        // Choosing a status reruns History over the last 15 days. The value also stays in status
        // for the quick filters, refresh, footer paging and button1. The quick-filter highlight is
        // not changed.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, View view, int i, long l) {
                status = Recharge_Status[i];

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -15);
                date_today = dateFormat.format(cal.getTime());

                // This handler does not show the dialog itself, since History shows it before its
                // request.
                if (isNetworkAvailable()) {
                    History(getActivity(), date_today, date_to, status, false);
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Operator runs once per view creation, so the operator spinner gets its names only while
        // a network is reported at that moment.
        if (isNetworkAvailable()) {
            Operator();

        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));

        }

        // The initial load covers today to tomorrow with status "ALL" and the current pageIndex,
        // which is 1 on a fresh fragment.
        if (isNetworkAvailable()) {
            Calendar cal123 = Calendar.getInstance();
            cal123.add(Calendar.DATE, 0);
            date_today = dateFormat.format(cal123.getTime());
            History2(getActivity(), date_today, date_to, "ALL");
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));

        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reruns the status search from date_today with the current status. Because isLoadMore is
     * false, History also resets pageIndex and replaces the rows. Both branches make the same
     * call.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        if (isNetworkAvailable()) {
            if (historyError.getVisibility() == View.VISIBLE) {

                History(getActivity(), date_today, date_to, status, false);
            } else {
                History(getActivity(), date_today, date_to, status, false);
            }

        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * Returns true whenever the system reports an active network. It calls getActivity(), so it
     * must only run while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Status search. With isLoadMore false it starts a new search: page 1, filters recorded in the
     * more* fields, and old rows replaced once new rows arrive. With isLoadMore true it requests
     * the current pageIndex and appends what comes back.
     */
    private void History(FragmentActivity activity, String dateinp, String date_to, String status, boolean isLoadMore) {
        progressDialog.show();
        if (!isLoadMore) {
            pageIndex = 1;
            moreFrom = dateinp;
            moreStatus = status;
            moreMobile = "ALL";
            moreOperator = null;
        }
        final AppControler playerAPI = ServiceGenerator.getClient().create(AppControler.class);
        // The mobile filter comes from moreMobile only when paging. So a footer tap after a mobile
        // search keeps that number, while a fresh search always sends "ALL".
        Call<List<PrepaidResponse>> newapi = playerAPI.getRechargeHistory(String.valueOf(pageIndex), pageSize, CommonUtils.userId, dateinp, date_to, CommonUtils.role, isLoadMore ? moreMobile : "ALL", status, "ALL", "ALL");
        newapi.enqueue(new Callback<List<PrepaidResponse>>() {
            @Override
            public void onResponse(Call<List<PrepaidResponse>> call, Response<List<PrepaidResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    try {
                        List<PrepaidResponse> prepaidResponses = response.body();

                        if (historyError.getVisibility() == View.VISIBLE) {
                            historyError.setVisibility(View.GONE);

                        }
                        // The lists are cleared only when rows arrive. If a fresh search returns
                        // nothing, the earlier rows stay in groups1 and the error view is shown
                        // over them.
                        if (prepaidResponses.size() > 0) {
                            if (!isLoadMore) {
                                groups1.clear();
                                if (!groups1.isEmpty()) {
                                    groups1.clear();
                                }
                                list.clear();
                            }
                            for (int i = 0; i < prepaidResponses.size(); i++) {
                                PrepaidResponse responses2 = prepaidResponses.get(i);
                                String idno = responses2.getIdno();
                                String request_id = responses2.getRequest_id();
                                String operatorname = responses2.getOperatorname();
                                list.add(operatorname);
                                String recharge_amount = responses2.getRecharge_amount();
                                String recharge_number = responses2.getRecharge_number();
                                String commision = responses2.getCommision();
                                String rechargeMode = responses2.getRechargeMode();
                                String remainPost = responses2.getRemainPost();
                                String reqesttime = responses2.getReqesttime().substring(0, 19).replace("T", " ");
                                String status = responses2.getStatus();
                                String operatorid = responses2.getOperatorid();
                                String remainPost1 = responses2.getRemainPost();
                                String debitamount = responses2.getDebitamount();
                                String responsediff = responses2.getResponsediff();
                                String remainPre = responses2.getRemainPre();
                                groups1.add(new GroupReport1(idno, request_id, operatorname, recharge_amount, recharge_number, commision, reqesttime, status, rechargeMode, remainPost, operatorid, remainPost1, debitamount, responsediff, remainPre));

                            }
                        } else {
                            // An empty page while paging is reported with a toast, and the
                            // existing rows are kept. pageIndex stays at the empty page's number,
                            // so the next footer tap asks for the page after it.
                            if (isLoadMore) {
                                Toast.makeText(getContext(), "No History", Toast.LENGTH_SHORT).show();
                            } else {
                                if (historyError != null) {
                                    historyError.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        // The adapter is rebuilt even after an empty page, using the same groups1
                        // and list.
                        new_history_list_adapter = new New_History_List_Adapter(context, groups1, list);
                        new_history_list_adapter.notifyDataSetChanged();
                        listView.setAdapter(new_history_list_adapter);
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PrepaidResponse>> call, Throwable t2) {
                progressDialog.dismiss();
                Log.d("onFailure", t2.toString());
            }
        });
    }

    /**
     * Initial load, called at creation. It records its filters in the more* fields so the footer
     * can page it. It does not reset pageIndex, so it relies on the value at the time of the call.
     * It always replaces the rows.
     */
    private void History2(FragmentActivity activity, String dateinp, String date_to, String status) {
        progressDialog.show();
        moreFrom = dateinp;
        moreStatus = status;
        moreMobile = "ALL";
        moreOperator = null;
        final AppControler playerAPI = ServiceGenerator.getClient().create(AppControler.class);
        Call<List<PrepaidResponse>> newapi = playerAPI.getRechargeHistory(String.valueOf(pageIndex), pageSize, CommonUtils.userId, dateinp, date_to, CommonUtils.role, "ALL", status, "ALL", "ALL");
        newapi.enqueue(new Callback<List<PrepaidResponse>>() {
            @Override
            public void onResponse(Call<List<PrepaidResponse>> call, Response<List<PrepaidResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        List<PrepaidResponse> prepaidResponses = response.body();

                        if (historyError.getVisibility() == View.VISIBLE) {
                            historyError.setVisibility(View.GONE);

                        }
                        // Clearing before the size check means an empty response empties the list
                        // as well as showing the error view.
                        if (!groups1.isEmpty()) {
                            groups1.clear();
                        }
                        list.clear();
                        if (prepaidResponses.size() > 0) {
                            for (int i = 0; i < prepaidResponses.size(); i++) {
                                PrepaidResponse responses2 = prepaidResponses.get(i);

                                String idno = responses2.getIdno();
                                String request_id = responses2.getRequest_id();
                                String operatorname = responses2.getOperatorname();

                                list.add(operatorname);
                                String recharge_amount = responses2.getRecharge_amount();
                                String recharge_number = responses2.getRecharge_number();
                                String commision = responses2.getCommision();
                                String rechargeMode = responses2.getRechargeMode();
                                String remainPost = responses2.getRemainPost();
                                // Same 19-character trim as the other handlers. A shorter value
                                // throws into the catch and skips the adapter update.
                                String reqesttime = responses2.getReqesttime().substring(0, 19).replace("T", " ");
                                String status = responses2.getStatus();
                                String operatorid = responses2.getOperatorid();
                                String remainPost1 = responses2.getRemainPost();
                                String debitamount = responses2.getDebitamount();
                                String responsediff = responses2.getResponsediff();
                                String remainPre = responses2.getRemainPre();
                                groups1.add(new GroupReport1(idno, request_id, operatorname, recharge_amount, recharge_number, commision, reqesttime, status, rechargeMode, remainPost, operatorid, remainPost1, debitamount, responsediff, remainPre));

                            }
                        } else {
                            if (historyError != null) {
                                historyError.setVisibility(View.VISIBLE);
                            }
                        }

                        new_history_list_adapter = new New_History_List_Adapter(context, groups1, list);
                        new_history_list_adapter.notifyDataSetChanged();
                        listView.setAdapter(new_history_list_adapter);
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PrepaidResponse>> call, Throwable t2) {
                progressDialog.dismiss();
                Log.d("onFailure", t2.toString());
            }
        });
    }

    /**
     * Operator-filtered search. It keeps the same replace and append rules as History. The
     * operator sent is the static operatorCode field, which the spinner listener sets just before
     * calling this.
     */
    private void History3(FragmentActivity activity, String date23, String date_to, String operatorName, boolean isLoadMore) {
        progressDialog.show();
        // A new operator search records only moreFrom and moreOperator. moreStatus and moreMobile
        // keep the values of the earlier search, but the footer does not read them while
        // moreOperator is set.
        if (!isLoadMore) {
            pageIndex = 1;
            moreFrom = date23;
            moreOperator = operatorName;
        }
        final AppControler playerAPI = ServiceGenerator.getClient().create(AppControler.class);
        // Status and mobile are sent as "ALL". The operator filter is the static operatorCode, not
        // the operatorName parameter, so footer paging depends on operatorCode still holding the
        // code of the last selection.
        Call<List<PrepaidResponse>> newapi = playerAPI.getRechargeHistory(String.valueOf(pageIndex), pageSize, CommonUtils.userId, date23, date_to, CommonUtils.role, "ALL", "ALL", operatorCode, "ALL");
        newapi.enqueue(new Callback<List<PrepaidResponse>>() {
            @Override
            public void onResponse(Call<List<PrepaidResponse>> call, Response<List<PrepaidResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    try {
                        List<PrepaidResponse> prepaidResponses = response.body();

                        if (historyError.getVisibility() == View.VISIBLE) {
                            historyError.setVisibility(View.GONE);
                        }

                        if (prepaidResponses.size() > 0) {
                            // Same replace rule as History: the lists are cleared only when a
                            // fresh search returns rows.
                            if (!isLoadMore) {
                                groups1.clear();
                                if (!groups1.isEmpty()) {
                                    groups1.clear();
                                }
                                list.clear();
                            }
                            for (int i = 0; i < prepaidResponses.size(); i++) {
                                PrepaidResponse responses2 = prepaidResponses.get(i);

                                String idno = responses2.getIdno();
                                String request_id = responses2.getRequest_id();
                                String operatorname = responses2.getOperatorname();

                                list.add(operatorname);
                                String recharge_amount = responses2.getRecharge_amount();
                                String recharge_number = responses2.getRecharge_number();
                                String commision = responses2.getCommision();
                                String rechargeMode = responses2.getRechargeMode();
                                String remainPost = responses2.getRemainPost();
                                String reqesttime = responses2.getReqesttime().substring(0, 19).replace("T", " ");
                                String status = responses2.getStatus();
                                String operatorid = responses2.getOperatorid();
                                String remainPost1 = responses2.getRemainPost();
                                String debitamount = responses2.getDebitamount();
                                String responsediff = responses2.getResponsediff();
                                String remainPre = responses2.getRemainPre();


                                groups1.add(new GroupReport1(idno, request_id, operatorname, recharge_amount, recharge_number, commision, reqesttime, status, rechargeMode, remainPost, operatorid, remainPost1, debitamount, responsediff, remainPre));

                            }
                        } else {
                            // An empty page while paging shows a toast and keeps the rows. An
                            // empty fresh search shows the error view.
                            if (isLoadMore) {
                                Toast.makeText(getContext(), "No History", Toast.LENGTH_SHORT).show();
                            } else {
                                if (historyError != null) {
                                    historyError.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        new_history_list_adapter = new New_History_List_Adapter(context, groups1, list);
                        new_history_list_adapter.notifyDataSetChanged();
                        listView.setAdapter(new_history_list_adapter);
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PrepaidResponse>> call, Throwable t2) {
                progressDialog.dismiss();
                Log.d("onFailure", t2.toString());
            }

        });
    }

    /**
     * Fetches the operator list as a raw JSON array of objects with "Operatorname" and "OPtCode"
     * keys, fills Optname and Optcode at matching indexes, and installs the names in the
     * searchable spinner. A missing key throws JSONException after the arrays are allocated,
     * leaving them partly filled and the spinner without a new adapter.
     */
    private void Operator() {
        progressDialog.show();
        final AppControler playerAPI = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> optncallback = playerAPI.operatorr(allOperators);
        optncallback.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body at once, and the body can be read only
                        // once.
                        String data = response.body().string();
                        JSONArray jArr = new JSONArray(data);
                        Optname = new String[jArr.length()];
                        Optcode = new String[jArr.length()];
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject jObj = jArr.getJSONObject(i);
                            Optname[i] = jObj.getString("Operatorname");
                            Optcode[i] = jObj.getString("OPtCode");
                        }
                        // The same layout is used for the closed spinner and for its dropdown
                        // rows.
                        OptName = new ArrayAdapter<String>(context, R.layout.spinner_single_item1, Optname);
                        OptName.setDropDownViewResource(R.layout.spinner_single_item1);
                        Operatorlist.setAdapter(OptName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }
}
