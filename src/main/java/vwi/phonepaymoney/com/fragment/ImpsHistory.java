/*
 * Shows a paged money transfer history for the current user (CommonUtils.role and
 * CommonUtils.userId), fetched with Retrofit's GetIMPSReport call. onCreateView finds the views,
 * builds today and tomorrow strings in year-month-day form and starts a first load through
 * NewImpsHistory2. After that, the five quick-range buttons, the status spinner, the list footer
 * and pull-to-refresh all go through NewImpsHistory, while the Search button sends its own request
 * using the picked date. These paths share date_today (range start), date_to (range end), the
 * static status, pageIndex and impsgroups, which each successful response refills before a new
 * adapter is set on listView. progressDialog is shown before each request and dismissed in both
 * Retrofit callbacks, and a missing network opens ErrorActivity instead.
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

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.adapter.New_Imps_list_history_adapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.ImpsGroupReport;
import vwi.phonepaymoney.com.retrofitModel.ImpsHistoryResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Fragment that lists money transfer history pages fetched with GetIMPSReport. The range start
 * comes from the quick-range buttons or the picked date, and the status comes from the spinner.
 * Each successful response replaces the list contents, except load more, which appends a page.
 */
public class ImpsHistory extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    String[] Recharge_History = {"Recharge&Bill", "Money Transfer", "Financial", "Travel", "E Commerce"};
    /**
     * Spinner labels, indexed the same as the spinner. The selected label is sent as the status
     * filter as written, so position 2 sends "Pending".
     */
    String[] Recharge_Status = {"ALL", "Success", "Pending", "Failed"};
    ListView listView;
    Context context;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rows behind the list adapter. A fresh load or a search clears it, load more appends to it,
     * and each response builds a new adapter over this same list.
     */
    ArrayList<ImpsGroupReport> impsgroups = new ArrayList<>();
    Spinner spinner1;
    DateFormat dateFormat;
    /**
     * Start of the requested range, sent as the "from" date. Despite the name, it holds whatever
     * start was last chosen: a quick-range button, the Search date, or today at creation. Footer,
     * spinner and refresh reuse it.
     */
    String date_today;
    /**
     * Set once in onCreateView to tomorrow's date. No handler changes it, so every request in this
     * class ends there.
     */
    String date_to;
    /**
     * Static, so one value is shared by every instance of this fragment. The spinner sets it, the
     * footer replaces null with "ALL", and the first load does not touch it.
     */
    public static String status;
    ProgressDialog progressDialog;
    New_Imps_list_history_adapter new_imps_list_manhistorydapter;
    /**
     * This field and total_amount_charge are never assigned in this class, so each ImpsGroupReport
     * gets null in the two positions where they are passed.
     */
    String Total_Amount_send;
    String total_amount_charge;
    ErrorView historyError;
    LinearLayout linearLayout;
    TextView history_name;
    String date_yesterday = null;
    TextView txt1, txt2, txt3, txt4, txt5;
    public static String history_type = null;
    TextView Searchbtn, todaydt2, textView2;
    /**
     * todate2 holds today's date for todaydt2. date23 is the start date copied for a load-more
     * request.
     */
    String opcode, statuscode, todate2, daycode, date23;
    SwipeRefreshLayout swipeError;
    LinearLayout layout2, lay1;
    TextView text1;
    Dialog dialog;
    /**
     * Static copy of the last date set in the picker, in the same year-month-day text as
     * textView2.
     */
    public static String DateOfGerny;
    /**
     * One-based page number sent to the server. The footer increments it before requesting. Fresh
     * loads, the first load and Search set it back to 1.
     */
    int pageIndex = 1;
    /**
     * Page size sent as text with each request. It matches the 20 rows a full page adds to
     * impsgroups.
     */
    String pageSize = "20";

    /**
     * Inflates the layout, finds the views, computes the date strings, sets up the spinner, footer
     * and click handlers, starts the first load and returns the inflated view. Handlers created
     * here read and write the shared fields, so their effects carry over to later requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_history, container, false);
        // Kept so the Search callback can build its adapter with a context even though it runs
        // later, asynchronously.
        context = getActivity();

        historyError = (ErrorView) v.findViewById(R.id.historyerror_view);
        linearLayout = (LinearLayout) v.findViewById(R.id.l1);
        spinner1 = (Spinner) v.findViewById(R.id.spinner_recharge_status);
        listView = (ListView) v.findViewById(R.id.new_history_item);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.Ri_hist_sw);
        // The fragment itself is the refresh listener, so a pull calls onRefresh, which reloads
        // page 1 of the current range.
        swipeRefreshLayout.setOnRefreshListener(this);
        history_name = (TextView) v.findViewById(R.id.his_name);
        history_name.setText("Money Transfer History");
        txt1 = (TextView) v.findViewById(R.id.txt1);
        txt2 = (TextView) v.findViewById(R.id.txt2);
        txt3 = (TextView) v.findViewById(R.id.txt3);
        txt4 = (TextView) v.findViewById(R.id.txt4);
        txt5 = (TextView) v.findViewById(R.id.txt5);


        // Not cancelable, so the user waits until a callback dismisses it. Every request path
        // dismisses it in both onResponse and onFailure.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        // c first yields today's string and is then moved back one day. date_today must be
        // formatted before the add that follows, or it would hold yesterday.
        final Calendar c = Calendar.getInstance();

        LayerDrawable ld = (LayerDrawable) getResources().getDrawable(R.drawable.history_border1);
        GradientDrawable wrapperDrawable = (GradientDrawable) ld.findDrawableByLayerId(R.id.grid_item_color);

        // One pattern for every date sent to the server: four-digit year, then zero-padded month
        // and day joined by hyphens.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + dateFormat.format(c.getTime()));

        Calendar c2 = Calendar.getInstance();
        // Tomorrow becomes the fixed end of every request range, which keeps today's transactions
        // inside it.
        c2.add(Calendar.DATE, 1);
        date_to = dateFormat.format(c2.getTime());

        date_today = dateFormat.format(c.getTime());

        // Changes the same Calendar object in place. From here on c refers to yesterday, not
        // today.
        c.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(c.getTime()));
        date_yesterday = dateFormat.format(c.getTime());

        ArrayAdapter recharge_history_status = new ArrayAdapter(getContext(), R.layout.spinner_single_item2, Recharge_Status);

        spinner1.setAdapter(recharge_history_status);
        LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater1.inflate(R.layout.list_footer_view, null, false);
        // The footer is the load-more control. It is added before any adapter is set, which
        // ListView requires on platform versions before API 19.
        listView.addFooterView(footerView);


        // Load more: requests the next page with the current status, or "ALL" if none is set yet,
        // and the start date of the list shown. The result goes through NewImpsHistory with loadMore true.
        footerView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page number goes up before the request and is not rolled back if the
                        // call fails or returns nothing, so the next tap asks for the page after
                        // that.
                        pageIndex += 1;
                        // status stays null until the spinner sets it, so load more falls back to
                        // the all-status filter instead of sending null.
                        if (status == null) {
                            status = "ALL";
                        }
                        // date_today holds the start date of the list currently shown.
                        date23 = date_today;
                        NewImpsHistory(getActivity(), date23, date_to, status, true);
                    }
                }
        );

        ImageView back1 = v.findViewById(R.id.back1);
        back1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow starts HistroryActivity as a new activity instead of
                        // popping this fragment.
                        Intent intent = new Intent(getContext(), HistroryActivity.class);
                        startActivity(intent);
                    }
                });

        layout2 = (LinearLayout) v.findViewById(R.id.shohid);
        final EditText searchMobileEdt = (EditText) v.findViewById(R.id.serMobile);
        searchMobileEdt.setHint("Search By Sender No");
        ImageView button2 = (ImageView) v.findViewById(R.id.sirh);
        Searchbtn = (TextView) v.findViewById(R.id.button5);
        ImageView imageView = (ImageView) v.findViewById(R.id.drop);
        todaydt2 = (TextView) v.findViewById(R.id.textview2);
        textView2 = (TextView) v.findViewById(R.id.textview3);
        lay1 = (LinearLayout) v.findViewById(R.id.lay2);
        text1 = (TextView) v.findViewById(R.id.opnt);

        imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the search panel. Every tap also hides lay1 and text1, whichever
                        // way the panel goes.
                        if (layout2.getVisibility() == View.GONE) {
                            layout2.setVisibility(View.VISIBLE);
                        } else {
                            layout2.setVisibility(View.GONE);
                        }
                        lay1.setVisibility(View.GONE);
                        text1.setVisibility(View.GONE);
                    }
                }
        );
        // c1 is a fresh Calendar set to today, so todaydt2 starts out showing today's date.
        final Calendar c1 = Calendar.getInstance();

        c2.add(Calendar.DATE, 0);
        todate2 = dateFormat.format(c1.getTime());
        todaydt2.setText(todate2);
        // Opens a date picker preset to today. The picked date only fills textView2 and
        // DateOfGerny, and nothing loads until Search is pressed.
        textView2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar cal2 = Calendar.getInstance();
                        int mYear = cal2.get(Calendar.YEAR);
                        int mMonth = cal2.get(Calendar.MONTH);
                        int mDay = cal2.get(Calendar.DAY_OF_MONTH);

                        // date picker dialog
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Rebuilds the year-month-day text by hand. monthOfYear is
                                        // zero-based, so values below 9 (months 1 to 9) get a
                                        // leading zero: 8 gives "09" and 9 gives "10". A day of 5
                                        // gives "05". The result matches the pattern Search
                                        // parses.
                                        textView2.setText(year + "-"
                                                + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : monthOfYear + 1) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
                                        DateOfGerny = textView2.getText().toString().trim();
                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                }
        );


        // Quick range "today": the start is today, the end stays tomorrow and the current status
        // is kept. loadMore false resets paging and replaces the list.
        txt1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each quick-range handler gives border1 to its own button and border2 to
                        // the other four, so exactly one button looks selected.
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        // Shown here so the offline branch has something to dismiss.
                        // NewImpsHistory shows the same dialog again before the request.
                        progressDialog.show();
                        final Calendar c1 = Calendar.getInstance();
                        c1.add(Calendar.DATE, 0);

                        // Overwriting the shared start means a later footer tap, spinner change or
                        // refresh keeps this range.
                        date_today = dateFormat.format(c1.getTime());
                        if (isNetworkAvailable()) {
                            NewImpsHistory(getActivity(), date_today, date_to, status, false);
                        } else {
                            progressDialog.dismiss();
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
        );

        // Quick range one day back: the start becomes yesterday and the end stays tomorrow.
        txt2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        progressDialog.show();
                        final Calendar c2 = Calendar.getInstance();
                        c2.add(Calendar.DATE, -1);

                        date_today = dateFormat.format(c2.getTime());
                        if (isNetworkAvailable()) {
                            NewImpsHistory(getActivity(), date_today, date_to, status, false);
                        } else {
                            progressDialog.dismiss();
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
        );
        // Quick range three days back, for example a start three days before today and an end of
        // tomorrow.
        txt3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        progressDialog.show();
                        final Calendar c3 = Calendar.getInstance();
                        c3.add(Calendar.DATE, -3);

                        date_today = dateFormat.format(c3.getTime());
                        if (isNetworkAvailable()) {
                            NewImpsHistory(getActivity(), date_today, date_to, status, false);
                        } else {
                            progressDialog.dismiss();
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
        );
        // Quick range seven days back. The start is today minus 7 and the end is still tomorrow.
        txt4.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        progressDialog.show();
                        final Calendar c4 = Calendar.getInstance();
                        c4.add(Calendar.DATE, -7);

                        date_today = dateFormat.format(c4.getTime());
                        if (isNetworkAvailable()) {
                            NewImpsHistory(getActivity(), date_today, date_to, status, false);
                        } else {
                            progressDialog.dismiss();
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
        );
        // Quick range fifteen days back, built the same way with an offset of -15.
        txt5.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                        txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                        progressDialog.show();
                        final Calendar c4 = Calendar.getInstance();
                        c4.add(Calendar.DATE, -15);

                        date_today = dateFormat.format(c4.getTime());
                        if (isNetworkAvailable()) {
                            NewImpsHistory(getActivity(), date_today, date_to, status, false);
                        } else {
                            progressDialog.dismiss();
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
        );

        // The "today" button starts out highlighted, matching the first load, which also starts
        // today.
        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));

        // Changing the filter stores the label in the static status and reloads page 1 with the
        // current date_today and date_to.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Works because the spinner adapter was built from Recharge_Status, so position i
                // is label i.
                status = Recharge_Status[i];
                progressDialog.show();
                if (isNetworkAvailable()) {
                    NewImpsHistory(getActivity(), date_today, date_to, status, false);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // First load on creation, for today through tomorrow, through NewImpsHistory2. Without a
        // network it only opens ErrorActivity, so the list stays empty.
        if (isNetworkAvailable()) {
            Calendar c2general = Calendar.getInstance();
            c2general.add(Calendar.DATE, 0);

            date_today = dateFormat.format(c2general.getTime());
            // This local variable shadows the static field, so the field is left as it was.
            // NewImpsHistory2 also sends "1000" in place of this argument.
            String status = "ALL";
            NewImpsHistory2(getActivity(), date_today, date_to, status, false);
        } else
            startActivity(new Intent(getContext(), ErrorActivity.class));

        // Search uses the picked date as the start, keeps date_to and the current status, and
        // always loads page 1, replacing the list.
        Searchbtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout2.setVisibility(View.GONE);
                        pageIndex = 1;
                        String pickedDate = textView2.getText().toString();
                        // Storing the picked date as the shared start lets footer, spinner and
                        // refresh continue from the searched range.
                        date_today = pickedDate;
                        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar dayAfterPicked = Calendar.getInstance();
                        // If the text does not parse, the stack trace is printed and the Calendar
                        // keeps the current time. The request below uses pickedDate directly
                        // either way.
                        try {
                            dayAfterPicked.setTime(formatDateTime.parse(pickedDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dayAfterPicked.add(Calendar.DATE, 1);
                        new SimpleDateFormat("yyyy-MM-dd").format(dayAfterPicked.getTime());
                        todaydt2.setText(pickedDate);
                        progressDialog.show();
                        AppControler getResponse2 = ServiceGenerator.getClient().create(AppControler.class);
                        // Parameter order is page, page size, role, user id, start, end, status.
                        // pageIndex is 1 here because of the reset above.
                        Call<List<ImpsHistoryResponse>> call2 = getResponse2.GetIMPSReport(String.valueOf(pageIndex), pageSize, CommonUtils.role,CommonUtils.userId, pickedDate, date_to, status);
                        call2.enqueue(new Callback<List<ImpsHistoryResponse>>() {

                            @Override
                            public void onResponse(Call<List<ImpsHistoryResponse>> call, Response<List<ImpsHistoryResponse>> response) {
                                // Dismissed before checking success, so an HTTP error also closes
                                // the dialog but leaves the list and the refresh indicator as they
                                // were.
                                progressDialog.dismiss();
                                if (response.isSuccessful()) {
                                    // Clears before parsing, so a response with no rows leaves
                                    // impsgroups empty while the error view is shown.
                                    impsgroups.clear();
                                    try {
                                        List<ImpsHistoryResponse> traxnDataItemsList = response.body();

                                        // Hidden on every successful response and shown again
                                        // below only when no rows came back.
                                        if (historyError.getVisibility() == View.VISIBLE) {
                                            historyError.setVisibility(View.GONE);
                                        }
                                        // A null body and an empty list both end in the error
                                        // view.
                                        if (traxnDataItemsList != null && traxnDataItemsList.size() > 0) {
                                            for (int i = 0; i < traxnDataItemsList.size(); i++) {

                                                ImpsHistoryResponse impsHistoryResponse = traxnDataItemsList.get(i);
                                                String REPORT_EMAIL, REPORT_MOBILE, REPORT_frmname, REPORT_TRX_REF_ID, REPORT_BANK_REF_ID, REPORT_RETAILER_NAME, REPORT_SENDER_MOBILE, REPORT_RECEIVER_ACCOUNT_NUMBER, REPORT_RECEIVER_NAME,
                                                        REPORT_RECEIVER_BANK_NAME, REPORT_RECEIVER_IFS_CODE, REPORT_TRX_AMOUNT, REPORT_TRX_STATUS, REPORT_PROFIT, REPORT_AGENT_TYPE, REPORT_TRX_TYPE, REPORT_TRX_DATE_TIME,
                                                        REPORT_TRX_DATE, REPORT_CHARGE_AMOUNT, REPORT_TOTAL_AMOUNT, REPORT_SHARING_PERCENTAGE, REPORT_SHARING_RS, REPORT_GST, REPORT_TDS, REPORT_REMAIN_PRE, REPORT_REMAIN_POST,
                                                        REPORT_RES_DIFF, REPORT_CUSTOMER_FEES, REPORT_CUSTOMER_GST, REPORT_COMMON_ID;
                                                REPORT_EMAIL = impsHistoryResponse.getEmail();
                                                REPORT_MOBILE = impsHistoryResponse.getMobile();
                                                REPORT_frmname = impsHistoryResponse.getFrmname();
                                                REPORT_TRX_REF_ID = impsHistoryResponse.getTransactionId();
                                                REPORT_BANK_REF_ID = impsHistoryResponse.getBankRefId();
                                                REPORT_RETAILER_NAME = impsHistoryResponse.getRetailerName();
                                                REPORT_SENDER_MOBILE = impsHistoryResponse.getSender();
                                                REPORT_RECEIVER_ACCOUNT_NUMBER = impsHistoryResponse.getAccountNo();
                                                REPORT_RECEIVER_NAME = impsHistoryResponse.getReceiver();
                                                REPORT_RECEIVER_BANK_NAME = impsHistoryResponse.getBankName();
                                                REPORT_RECEIVER_IFS_CODE = impsHistoryResponse.getIfsc();
                                                REPORT_TRX_AMOUNT = impsHistoryResponse.getAmount();
                                                REPORT_TRX_STATUS = impsHistoryResponse.getStatus();
                                                REPORT_PROFIT = impsHistoryResponse.getIncome();
                                                REPORT_AGENT_TYPE = impsHistoryResponse.getTransactionDeviceType();
                                                REPORT_TRX_TYPE = impsHistoryResponse.getTransactionType();
                                                REPORT_CHARGE_AMOUNT = impsHistoryResponse.getCharge();
                                                REPORT_TOTAL_AMOUNT = impsHistoryResponse.getTotal();
                                                REPORT_SHARING_PERCENTAGE = impsHistoryResponse.getSharingPre();
                                                REPORT_SHARING_RS = impsHistoryResponse.getSharingRupees();
                                                REPORT_GST = impsHistoryResponse.getGst();
                                                REPORT_TDS = impsHistoryResponse.getTds();
                                                REPORT_REMAIN_PRE = impsHistoryResponse.getRemainPre();
                                                REPORT_REMAIN_POST = impsHistoryResponse.getRemainPost();
                                                REPORT_RES_DIFF = impsHistoryResponse.getResponseDiff();
                                                REPORT_CUSTOMER_FEES = impsHistoryResponse.getCustomerFee();
                                                REPORT_CUSTOMER_GST = impsHistoryResponse.getCustomerGst();
                                                REPORT_COMMON_ID = impsHistoryResponse.getCommonTranId();
                                                String REPORT_DATE_TIME = impsHistoryResponse.getDate();
                                                // Keeps the first 19 characters, date plus time to
                                                // the second, and turns the "T" separator into a
                                                // space. The next line keeps the 10-character date.
                                                // A null or shorter date throws, and the catch below
                                                // stops the loop with the rows added so far.
                                                REPORT_TRX_DATE_TIME = REPORT_DATE_TIME.substring(0, 19).replace("T", " ");
                                                REPORT_TRX_DATE = REPORT_DATE_TIME.substring(0, 10);

                                                // Arguments are positional and must match the
                                                // ImpsGroupReport constructor. The remaining-after
                                                // value sits between the two unassigned total
                                                // fields, not beside the remaining-before value.
                                                impsgroups.add(new ImpsGroupReport(REPORT_TRX_REF_ID, REPORT_BANK_REF_ID, REPORT_RETAILER_NAME, REPORT_SENDER_MOBILE, REPORT_RECEIVER_ACCOUNT_NUMBER, REPORT_RECEIVER_NAME
                                                        , REPORT_RECEIVER_BANK_NAME, REPORT_RECEIVER_IFS_CODE, REPORT_TRX_AMOUNT, REPORT_TRX_STATUS, REPORT_PROFIT, Total_Amount_send, REPORT_REMAIN_POST, total_amount_charge,
                                                        REPORT_AGENT_TYPE, REPORT_TRX_TYPE, REPORT_TRX_DATE_TIME, REPORT_TRX_DATE, REPORT_CHARGE_AMOUNT, REPORT_TOTAL_AMOUNT, REPORT_SHARING_PERCENTAGE, REPORT_SHARING_RS, REPORT_GST, REPORT_TDS,
                                                        REPORT_REMAIN_PRE, REPORT_RES_DIFF, REPORT_MOBILE, REPORT_EMAIL, REPORT_frmname, REPORT_CUSTOMER_FEES, REPORT_CUSTOMER_GST, REPORT_COMMON_ID));

                                            }
                                            // A new adapter is built over the refilled list and
                                            // set on listView, which replaces the previous
                                            // adapter.
                                            new_imps_list_manhistorydapter = new New_Imps_list_history_adapter(context, impsgroups);
                                            new_imps_list_manhistorydapter.notifyDataSetChanged();
                                            listView.setAdapter(new_imps_list_manhistorydapter);


                                        } else {
                                            if (historyError != null) {
                                                historyError.setVisibility(View.VISIBLE);
                                            }
                                        }


                                    } catch (Exception ex) {


                                        // Any parsing or mapping failure is only printed. Rows
                                        // added before it stay in impsgroups without a new adapter
                                        // being set.
                                        ex.printStackTrace();
                                    }
                                    // Stops the pull-to-refresh spinner, but only after a
                                    // successful response.
                                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }

                                }

                            }


                            @Override
                            public void onFailure(Call<List<ImpsHistoryResponse>> call, Throwable t) {
                                // A network failure is only logged. The list and the refresh
                                // indicator stay as they were.
                                progressDialog.dismiss();
                                Log.d("onFailure", t.toString());
                            }
                        });

                    }
                }
        );


        return v;

    }

    /**
     * Only calls super, so coming back to this fragment does not reload the history.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Shared loader for the quick-range buttons, the spinner, the footer and refresh. It requests
     * page pageIndex, reset to 1 unless loadMore, for the given range and status. loadMore also
     * appends rows instead of replacing them, and chooses between a toast and the error view when
     * no rows come back.
     */
    private void NewImpsHistory(final FragmentActivity context, String date_today, String date_to, String status, boolean loadMore) {
        // Callers usually show the dialog already. Showing it here too covers callers such as
        // onRefresh and the footer that do not.
        progressDialog.show();
        // Any non-load-more request starts again from page 1, so quick-range, spinner and refresh
        // results never continue old paging.
        if (!loadMore) pageIndex = 1;
        AppControler getResponse = ServiceGenerator.getClient().create(AppControler.class);
        // Same argument order as Search: page, size, role, user id, start, end and the given
        // status. The status may be null if none was chosen yet.
        Call<List<ImpsHistoryResponse>> call = getResponse.GetIMPSReport(String.valueOf(pageIndex), pageSize, CommonUtils.role, CommonUtils.userId, date_today, date_to, status);
        call.enqueue(new Callback<List<ImpsHistoryResponse>>() {

            @Override
            public void onResponse(Call<List<ImpsHistoryResponse>> call, Response<List<ImpsHistoryResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Clears the list on a fresh load. Load more keeps the rows and appends.
                    if (!loadMore) {
                        // Clearing happens only after a successful response, so the old rows stay
                        // on screen while the request runs and after a failure.
                        impsgroups.clear();
                    }
                    try {
                        List<ImpsHistoryResponse> traxnDataItemsList = response.body();
                        if (historyError.getVisibility() == View.VISIBLE) {
                            historyError.setVisibility(View.GONE);
                        }
                        // size() is read before the null test below, so a null body throws here
                        // and the catch leaves both the list and the error view unchanged.
                        if (traxnDataItemsList.size() > 0) {


                            if (!loadMore) {
                                impsgroups.clear();
                                if (!impsgroups.isEmpty()) {
                                    impsgroups.clear();
                                }
                            }
                            if (traxnDataItemsList != null && traxnDataItemsList.size() > 0) {
                                for (int i = 0; i < traxnDataItemsList.size(); i++) {


                                    ImpsHistoryResponse impsHistoryResponse = traxnDataItemsList.get(i);
                                    String REPORT_EMAIL, REPORT_MOBILE, REPORT_frmname, REPORT_TRX_REF_ID, REPORT_BANK_REF_ID, REPORT_RETAILER_NAME, REPORT_SENDER_MOBILE, REPORT_RECEIVER_ACCOUNT_NUMBER, REPORT_RECEIVER_NAME,
                                            REPORT_RECEIVER_BANK_NAME, REPORT_RECEIVER_IFS_CODE, REPORT_TRX_AMOUNT, REPORT_TRX_STATUS, REPORT_PROFIT, REPORT_AGENT_TYPE, REPORT_TRX_TYPE, REPORT_TRX_DATE_TIME,
                                            REPORT_TRX_DATE, REPORT_CHARGE_AMOUNT, REPORT_TOTAL_AMOUNT, REPORT_SHARING_PERCENTAGE, REPORT_SHARING_RS, REPORT_GST, REPORT_TDS, REPORT_REMAIN_PRE, REPORT_REMAIN_POST,
                                            REPORT_RES_DIFF, REPORT_CUSTOMER_FEES, REPORT_CUSTOMER_GST, REPORT_COMMON_ID;
                                    REPORT_EMAIL = impsHistoryResponse.getEmail();
                                    REPORT_MOBILE = impsHistoryResponse.getMobile();
                                    REPORT_frmname = impsHistoryResponse.getFrmname();
                                    REPORT_TRX_REF_ID = impsHistoryResponse.getTransactionId();
                                    REPORT_BANK_REF_ID = impsHistoryResponse.getBankRefId();
                                    REPORT_RETAILER_NAME = impsHistoryResponse.getRetailerName();
                                    REPORT_SENDER_MOBILE = impsHistoryResponse.getSender();
                                    REPORT_RECEIVER_ACCOUNT_NUMBER = impsHistoryResponse.getAccountNo();
                                    REPORT_RECEIVER_NAME = impsHistoryResponse.getReceiver();
                                    REPORT_RECEIVER_BANK_NAME = impsHistoryResponse.getBankName();
                                    REPORT_RECEIVER_IFS_CODE = impsHistoryResponse.getIfsc();
                                    REPORT_TRX_AMOUNT = impsHistoryResponse.getAmount();
                                    REPORT_TRX_STATUS = impsHistoryResponse.getStatus();
                                    REPORT_PROFIT = impsHistoryResponse.getIncome();
                                    REPORT_AGENT_TYPE = impsHistoryResponse.getTransactionDeviceType();
                                    REPORT_TRX_TYPE = impsHistoryResponse.getTransactionType();
                                    REPORT_CHARGE_AMOUNT = impsHistoryResponse.getCharge();
                                    REPORT_TOTAL_AMOUNT = impsHistoryResponse.getTotal();
                                    REPORT_SHARING_PERCENTAGE = impsHistoryResponse.getSharingPre();
                                    REPORT_SHARING_RS = impsHistoryResponse.getSharingRupees();
                                    REPORT_GST = impsHistoryResponse.getGst();
                                    REPORT_TDS = impsHistoryResponse.getTds();
                                    REPORT_REMAIN_PRE = impsHistoryResponse.getRemainPre();
                                    REPORT_REMAIN_POST = impsHistoryResponse.getRemainPost();
                                    REPORT_RES_DIFF = impsHistoryResponse.getResponseDiff();
                                    REPORT_CUSTOMER_FEES = impsHistoryResponse.getCustomerFee();
                                    REPORT_CUSTOMER_GST = impsHistoryResponse.getCustomerGst();
                                    REPORT_COMMON_ID = impsHistoryResponse.getCommonTranId();
                                    String REPORT_DATE_TIME = impsHistoryResponse.getDate();
                                    REPORT_TRX_DATE_TIME = REPORT_DATE_TIME.substring(0, 19).replace("T", " ");
                                    REPORT_TRX_DATE = REPORT_DATE_TIME.substring(0, 10);

                                    impsgroups.add(new ImpsGroupReport(REPORT_TRX_REF_ID, REPORT_BANK_REF_ID, REPORT_RETAILER_NAME, REPORT_SENDER_MOBILE, REPORT_RECEIVER_ACCOUNT_NUMBER, REPORT_RECEIVER_NAME
                                            , REPORT_RECEIVER_BANK_NAME, REPORT_RECEIVER_IFS_CODE, REPORT_TRX_AMOUNT, REPORT_TRX_STATUS, REPORT_PROFIT, Total_Amount_send, REPORT_REMAIN_POST, total_amount_charge,
                                            REPORT_AGENT_TYPE, REPORT_TRX_TYPE, REPORT_TRX_DATE_TIME, REPORT_TRX_DATE, REPORT_CHARGE_AMOUNT, REPORT_TOTAL_AMOUNT, REPORT_SHARING_PERCENTAGE, REPORT_SHARING_RS, REPORT_GST, REPORT_TDS,
                                            REPORT_REMAIN_PRE, REPORT_RES_DIFF, REPORT_MOBILE, REPORT_EMAIL, REPORT_frmname, REPORT_CUSTOMER_FEES, REPORT_CUSTOMER_GST, REPORT_COMMON_ID));


                                }
                                // The adapter covers every row in impsgroups. After two full
                                // load-more pages, for example, the list holds 40 rows: 20 from
                                // the first load and 20 appended.
                                new_imps_list_manhistorydapter = new New_Imps_list_history_adapter(context, impsgroups);
                                new_imps_list_manhistorydapter.notifyDataSetChanged();
                                listView.setAdapter(new_imps_list_manhistorydapter);
                            }

                        }
                        // No Data
                        else {
                            // An empty page during load more only shows a toast and keeps the rows
                            // already loaded. An empty fresh load shows the error view over a
                            // cleared list.
                            if (loadMore) {
                                Toast.makeText(getContext(), "No History", Toast.LENGTH_SHORT).show();

                            } else {
                                if (historyError != null) {
                                    historyError.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                    } catch (Exception ex) {
                        // Exceptions from bad rows, such as a short or null date, are only
                        // printed. Rows already appended stay in impsgroups, but no new adapter is
                        // set.
                        ex.printStackTrace();
                    }
                    // The refresh indicator stops only after a successful response, whichever
                    // branch ran.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }

            }


            @Override
            public void onFailure(Call<List<ImpsHistoryResponse>> call, Throwable t) {
                // On failure the dialog closes and the error is logged. On load more, pageIndex
                // stays advanced.
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * First-load variant of NewImpsHistory. It always requests page 1 and always replaces the list
     * on success. loadMore only chooses between a toast and the error view when nothing comes
     * back, and its only caller passes false.
     */
    private void NewImpsHistory2(final FragmentActivity context, String date_today, String date_to, String status, boolean loadMore) {
        pageIndex = 1;
        progressDialog.show();
        AppControler getResponse = ServiceGenerator.getClient().create(AppControler.class);
        // Sends the literal "1000" in the status position, so the status argument has no effect on
        // this request.
        Call<List<ImpsHistoryResponse>> call = getResponse.GetIMPSReport(String.valueOf(pageIndex), pageSize, CommonUtils.role, CommonUtils.userId, date_today, date_to, "1000");
        call.enqueue(new Callback<List<ImpsHistoryResponse>>() {

            @Override
            public void onResponse(Call<List<ImpsHistoryResponse>> call, Response<List<ImpsHistoryResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Cleared unconditionally, before the body is read, on every successful
                    // response.
                    impsgroups.clear();
                    try {
                        List<ImpsHistoryResponse> traxnDataItemsList = response.body();
                        if (historyError.getVisibility() == View.VISIBLE) {
                            historyError.setVisibility(View.GONE);
                        }
                        // As in NewImpsHistory, a null body throws here and ends in the catch with
                        // the list already cleared.
                        if (traxnDataItemsList.size() > 0) {


                            if (!loadMore) {
                                impsgroups.clear();
                                if (!impsgroups.isEmpty()) {
                                    impsgroups.clear();
                                }
                            }
                            if (traxnDataItemsList != null && traxnDataItemsList.size() > 0) {
                                for (int i = 0; i < traxnDataItemsList.size(); i++) {


                                    ImpsHistoryResponse impsHistoryResponse = traxnDataItemsList.get(i);
                                    String REPORT_EMAIL, REPORT_MOBILE, REPORT_frmname, REPORT_TRX_REF_ID, REPORT_BANK_REF_ID, REPORT_RETAILER_NAME, REPORT_SENDER_MOBILE, REPORT_RECEIVER_ACCOUNT_NUMBER, REPORT_RECEIVER_NAME,
                                            REPORT_RECEIVER_BANK_NAME, REPORT_RECEIVER_IFS_CODE, REPORT_TRX_AMOUNT, REPORT_TRX_STATUS, REPORT_PROFIT, REPORT_AGENT_TYPE, REPORT_TRX_TYPE, REPORT_TRX_DATE_TIME,
                                            REPORT_TRX_DATE, REPORT_CHARGE_AMOUNT, REPORT_TOTAL_AMOUNT, REPORT_SHARING_PERCENTAGE, REPORT_SHARING_RS, REPORT_GST, REPORT_TDS, REPORT_REMAIN_PRE, REPORT_REMAIN_POST,
                                            REPORT_RES_DIFF, REPORT_CUSTOMER_FEES, REPORT_CUSTOMER_GST, REPORT_COMMON_ID;
                                    REPORT_EMAIL = impsHistoryResponse.getEmail();
                                    REPORT_MOBILE = impsHistoryResponse.getMobile();
                                    REPORT_frmname = impsHistoryResponse.getFrmname();
                                    REPORT_TRX_REF_ID = impsHistoryResponse.getTransactionId();
                                    REPORT_BANK_REF_ID = impsHistoryResponse.getBankRefId();
                                    REPORT_RETAILER_NAME = impsHistoryResponse.getRetailerName();
                                    REPORT_SENDER_MOBILE = impsHistoryResponse.getSender();
                                    REPORT_RECEIVER_ACCOUNT_NUMBER = impsHistoryResponse.getAccountNo();
                                    REPORT_RECEIVER_NAME = impsHistoryResponse.getReceiver();
                                    REPORT_RECEIVER_BANK_NAME = impsHistoryResponse.getBankName();
                                    REPORT_RECEIVER_IFS_CODE = impsHistoryResponse.getIfsc();
                                    REPORT_TRX_AMOUNT = impsHistoryResponse.getAmount();
                                    REPORT_TRX_STATUS = impsHistoryResponse.getStatus();
                                    REPORT_PROFIT = impsHistoryResponse.getIncome();
                                    REPORT_AGENT_TYPE = impsHistoryResponse.getTransactionDeviceType();
                                    REPORT_TRX_TYPE = impsHistoryResponse.getTransactionType();
                                    REPORT_CHARGE_AMOUNT = impsHistoryResponse.getCharge();
                                    REPORT_TOTAL_AMOUNT = impsHistoryResponse.getTotal();
                                    REPORT_SHARING_PERCENTAGE = impsHistoryResponse.getSharingPre();
                                    REPORT_SHARING_RS = impsHistoryResponse.getSharingRupees();
                                    REPORT_GST = impsHistoryResponse.getGst();
                                    REPORT_TDS = impsHistoryResponse.getTds();
                                    REPORT_REMAIN_PRE = impsHistoryResponse.getRemainPre();
                                    REPORT_REMAIN_POST = impsHistoryResponse.getRemainPost();
                                    REPORT_RES_DIFF = impsHistoryResponse.getResponseDiff();
                                    REPORT_CUSTOMER_FEES = impsHistoryResponse.getCustomerFee();
                                    REPORT_CUSTOMER_GST = impsHistoryResponse.getCustomerGst();
                                    REPORT_COMMON_ID = impsHistoryResponse.getCommonTranId();
                                    String REPORT_DATE_TIME = impsHistoryResponse.getDate();
                                    REPORT_TRX_DATE_TIME = REPORT_DATE_TIME.substring(0, 19).replace("T", " ");
                                    REPORT_TRX_DATE = REPORT_DATE_TIME.substring(0, 10);

                                    impsgroups.add(new ImpsGroupReport(REPORT_TRX_REF_ID, REPORT_BANK_REF_ID, REPORT_RETAILER_NAME, REPORT_SENDER_MOBILE, REPORT_RECEIVER_ACCOUNT_NUMBER, REPORT_RECEIVER_NAME
                                            , REPORT_RECEIVER_BANK_NAME, REPORT_RECEIVER_IFS_CODE, REPORT_TRX_AMOUNT, REPORT_TRX_STATUS, REPORT_PROFIT, Total_Amount_send, REPORT_REMAIN_POST, total_amount_charge,
                                            REPORT_AGENT_TYPE, REPORT_TRX_TYPE, REPORT_TRX_DATE_TIME, REPORT_TRX_DATE, REPORT_CHARGE_AMOUNT, REPORT_TOTAL_AMOUNT, REPORT_SHARING_PERCENTAGE, REPORT_SHARING_RS, REPORT_GST, REPORT_TDS,
                                            REPORT_REMAIN_PRE, REPORT_RES_DIFF, REPORT_MOBILE, REPORT_EMAIL, REPORT_frmname, REPORT_CUSTOMER_FEES, REPORT_CUSTOMER_GST, REPORT_COMMON_ID));


                                }
                                // Builds the adapter over the rows from this first page and sets
                                // it on listView.
                                new_imps_list_manhistorydapter = new New_Imps_list_history_adapter(context, impsgroups);
                                new_imps_list_manhistorydapter.notifyDataSetChanged();
                                listView.setAdapter(new_imps_list_manhistorydapter);
                            }

                        }
                        // No Data
                        else {
                            // With the single caller passing false, an empty first load always
                            // shows the error view.
                            if (loadMore) {
                                Toast.makeText(getContext(), "No History", Toast.LENGTH_SHORT).show();

                            } else {
                                if (historyError != null) {
                                    historyError.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Stops the pull-to-refresh spinner in case a refresh overlapped this first
                    // load.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                }

            }


            @Override
            public void onFailure(Call<List<ImpsHistoryResponse>> call, Throwable t) {
                // The first load failing leaves the list empty and only logs the error.
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Pull-to-refresh reloads the current range and status from the first page. Both
     * branches make the same call.
     */
    @Override
    public void onRefresh() {
        // Reloads using the current date_today, date_to and static status. The status is null if
        // the spinner has not set it, and it is passed on as is.
        if (isNetworkAvailable()) {
            if (historyError.getVisibility() == View.VISIBLE) {
                NewImpsHistory(getActivity(), date_today, date_to, status, false);
            } else
                NewImpsHistory(getActivity(), date_today, date_to, status, false);
        } else
            startActivity(new Intent(getContext(), ErrorActivity.class));
    }


    /**
     * Returns true whenever the system reports an active network. It does not check whether that
     * network is connected. getActivity() must not be null, so this holds only while the fragment
     * is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }


}
