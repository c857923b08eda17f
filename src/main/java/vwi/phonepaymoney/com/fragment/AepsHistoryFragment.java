/*
 * Shows a paged list of AEPS transaction reports for a date range and a status filter. It offers
 * range tabs, a status spinner, a single-date search, pull to refresh and a load-more footer. The
 * range tabs, spinner, search, refresh and the first load all pass date_today, date_to and status
 * to AepsHistoryTask, which draws a first page. The footer instead calls AepsHistory, which
 * requests the next page through Retrofit, appends it to aepsGroupReports and sets a fresh
 * adapter. Before paging, the footer compares the shown adapter with its own to tell which of the
 * two paths drew the list last.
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
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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

import vwi.phonepaymoney.com.AsyncTask.AepsHistoryTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.adapter.Aeps_History_List_Adapter;
import vwi.phonepaymoney.com.adapter.New_Imps_list_history_adapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.AepsGroupReport;
import vwi.phonepaymoney.com.retrofitModel.AepsResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Registers itself as the SwipeRefreshLayout listener in onCreateView, so pulling the list down
 * calls onRefresh.
 */
public class AepsHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pattern yyyy-MM-dd, the form in which every date here is sent to the server and shown on
     * screen.
     */
    DateFormat dateFormat;
    ErrorView historyError;
    LinearLayout linearLayout;
    public static String history_type;
    /**
     * Static, so its value is shared by all instances of this fragment and outlives them. It holds
     * one of the Recharge_Status labels, which goes to the server as is.
     */
    public static String status;
    ListView listView;
    Spinner spinner1;
    /**
     * date_today is the start of the active range, not always today. The range tabs move it back
     * by 0, 1, 3, 7 or 15 days, and the search sets it to the picked date. date_to is fixed at
     * tomorrow when the view is created, so every query ends there.
     */
    String date_today, date_yesterday, date_to, daycode;
    TextView todaydt2, text1;
    LinearLayout layout2, lay1;
    Aeps_History_List_Adapter aeps_history_list_adapter;
    String todate2;
    String date23;
    /**
     * Static copy of the date last picked in the dialog; the search reads textView2's text rather
     * than this field.
     */
    public static String DateOfGerny;
    TextView textView2;
    TextView Searchbtn;
    Context context;
    String date_from1;
    String opcode, statuscode;
    Dialog dialog;
    SwipeRefreshLayout swipeRefreshLayout, swipeError;
    TextView history_name;
    TextView txt1, txt2, txt3, txt4, txt5;
    ProgressDialog progressDialog;
    New_Imps_list_history_adapter new_imps_list_manhistorydapter;
    /**
     * Rows gathered across pages on the footer path. A first page from AepsHistory clears it, and
     * the footer replaces it with a copy of the shown rows when the list was drawn by
     * AepsHistoryTask.
     */
    ArrayList<AepsGroupReport> aepsGroupReports = new ArrayList<>();
    String MerchantTxnId, AccountHolderAadhar, Idno, RetailerName, Email, Frmname, Mobile, BankId, Amount, Reqesttime, Status, BankName, TransactionType, Rem_Income, Rem_GST, REM_Remain_Pre, CR, REM_Remain_Post, Total;
    String OpenBalDealer, Dealer_Income, CloseBalDealer, OpenBalMaster, MD_Income, CloseBalMaster, MdGst, DlmGst;
    /**
     * The labels also serve as the status values sent with each query, and their positions match
     * the spinner positions.
     */
    String[] Recharge_Status={"ALL","Success","Pending","Failed"};
    /**
     * Page number used by AepsHistory. The footer raises it before each request, so the first
     * load-more after a new query asks for page 2.
     */
    int pageIndex = 1;
    /**
     * Kept as a String because the report call takes its paging values as text; each page asks for
     * 20 rows.
     */
    String pageSize = "20";


    /**
     * Builds the view, computes the dates, wires every control and starts the first load before
     * returning. All handlers share the fragment's fields, so a change made by one of them, such
     * as date_today or status, is seen by every later load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.fragment_history, container, false);
        context = getActivity();

        historyError = myView.findViewById(R.id.historyerror_view);
        linearLayout = myView.findViewById(R.id.l1);

        spinner1 = myView.findViewById(R.id.spinner_recharge_status);
        listView = myView.findViewById(R.id.new_history_item);
        swipeRefreshLayout = myView.findViewById(R.id.Ri_hist_sw);
        swipeRefreshLayout.setOnRefreshListener(this);
        history_name = myView.findViewById(R.id.his_name);
        history_name.setText("Aeps History");

        txt1 = myView.findViewById(R.id.txt1);
        txt2 = myView.findViewById(R.id.txt2);
        txt3 = myView.findViewById(R.id.txt3);
        txt4 = myView.findViewById(R.id.txt4);
        txt5 = myView.findViewById(R.id.txt5);

        // The same dialog is shown by every load and passed into each AepsHistoryTask, so all
        // loads share one indicator.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.....");


        LayerDrawable layerDrawable = (LayerDrawable) getResources()
                .getDrawable(R.drawable.history_border1);
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable
                .findDrawableByLayerId(R.id.grid_item_color);
        Calendar calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + dateFormat.format(calendar.getTime()));


        Calendar calendarDay = Calendar.getInstance();
        // For a view created on day D, date_to is D+1. It stays so until the view is rebuilt, even
        // if the screen stays open past midnight.
        calendarDay.add(Calendar.DATE, 1);
        date_to = dateFormat.format(calendarDay.getTime());

        // date_today starts as today, so the first load covers today up to date_to.
        date_today = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(calendar.getTime()));
        date_yesterday = dateFormat.format(calendar.getTime());

        ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(getContext(),R.layout.spinner_single_item2, Recharge_Status);
        spinner1.setAdapter(spinnerArrayAdapter3);

        layout2 = myView.findViewById(R.id.shohid);
        EditText serMobile = myView.findViewById(R.id.serMobile);
        serMobile.setHint("Search By Sender No");
        ImageView Searchsender = myView.findViewById(R.id.sirh);
        Searchbtn = myView.findViewById(R.id.button5);
        ImageView Dropdown = myView.findViewById(R.id.drop);
        todaydt2 = myView.findViewById(R.id.textview2);
        textView2 = myView.findViewById(R.id.textview3);
        lay1 = myView.findViewById(R.id.lay2);
        text1 = myView.findViewById(R.id.opnt);
        LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View footerView = inflater1.inflate(R.layout.list_footer_view, null, false);
        // The footer is added before any adapter is set, so the ListView wraps later adapters in a
        // HeaderViewListAdapter. The footer click casts to that type to reach the real adapter.
        listView.addFooterView(footerView);


        ImageView back1 = myView.findViewById(R.id.back1);
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts HistroryActivity as a new screen instead of popping this fragment.
                Intent intent = new Intent(getContext(), HistroryActivity.class);
                startActivity(intent);
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A first page drawn by AepsHistoryTask starts a new query: its rows are kept and
                // the pages are counted from it.
                ListAdapter shown = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
                if (shown != aeps_history_list_adapter) {
                    pageIndex = 1;
                    aepsGroupReports = new ArrayList<>();
                    for (int i = 0; i < shown.getCount(); i++) {
                        aepsGroupReports.add((AepsGroupReport) shown.getItem(i));
                    }
                }
                // Example: if AepsHistoryTask drew the list, pageIndex is reset to 1 and becomes
                // 2, so page 2 of 20 rows is requested. If the list is the footer's own adapter,
                // it keeps counting, for example from 2 to 3.
                pageIndex = pageIndex + 1;
                // The from-date is the start of the active range, date_today.
                date23 = date_today;
                // isLoadMore true keeps aepsGroupReports and turns an empty page into a toast
                // instead of the error view. pageIndex stays raised even when the page comes back
                // empty or the call fails.
                AepsHistory(getActivity(), date23, date_to, true);

            }
        });


        Dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the search panel; in either case the lay1 panel and text1 label are
                // hidden.
                if (layout2.getVisibility() == View.GONE) {
                    layout2.setVisibility(View.VISIBLE);

                } else {
                    layout2.setVisibility(View.GONE);
                }
                lay1.setVisibility(View.GONE);
                text1.setVisibility(View.GONE);
            }
        });

        Calendar calendarDay2 = Calendar.getInstance();
        calendarDay2.add(Calendar.DATE, 0);
        // Shows today's date as the search label until a search replaces it.
        todate2 = dateFormat.format(calendarDay2.getTime());
        todaydt2.setText(todate2);

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on the current date each time, not on the last date picked.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // month is zero-based; pad month and day to two digits
                        textView2.setText(year + "-" + (month < 9 ? "0" + (month + 1) : (month + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
                        // The padded text, for example month index 8 and day 7 written as 09 and
                        // 07, matches yyyy-MM-dd so the search can parse it. DateOfGerny keeps the
                        // same text.
                        DateOfGerny = textView2.getText().toString().trim();
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each range tab gives itself history_border1 and resets the other four to
                // history_border2, so exactly one tab looks selected.
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));

                // The dialog is shown before the network check; the offline branch closes it
                // before opening ErrorActivity.
                progressDialog.show();
                Calendar calendarDay = Calendar.getInstance();
                calendarDay.add(Calendar.DATE, 0);
                // Today tab: offset 0, so the range runs from today to date_to, tomorrow.
                date_today = dateFormat.format(calendarDay.getTime());
                if (isNetworkAvailable()) {
                    // The new range and the current status go to the task. pageIndex is not reset
                    // here; the footer resets it when it finds a list it did not draw.
                    new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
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
                Calendar calendarDay = Calendar.getInstance();
                calendarDay.add(Calendar.DATE, -1);
                // Offset -1: the range runs from yesterday to date_to, which spans three calendar
                // dates.
                date_today = dateFormat.format(calendarDay.getTime());
                if (isNetworkAvailable()) {
                    new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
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
                Calendar calendarDay = Calendar.getInstance();
                calendarDay.add(Calendar.DATE, -3);
                // Offset -3: for day D the range runs from D-3 to D+1.
                date_today = dateFormat.format(calendarDay.getTime());
                if (isNetworkAvailable()) {
                    new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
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
                Calendar calendarDay = Calendar.getInstance();
                calendarDay.add(Calendar.DATE, -7);
                // Offset -7: from a week back to tomorrow. date_today keeps this value for later
                // spinner changes, refreshes and load-more pages.
                date_today = dateFormat.format(calendarDay.getTime());
                if (isNetworkAvailable()) {
                    new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(),
                            ErrorActivity.class));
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
                Calendar calendarDay = Calendar.getInstance();
                calendarDay.add(Calendar.DATE, -15);
                // Offset -15, the widest range the tabs offer.
                date_today = dateFormat.format(calendarDay.getTime());
                if (isNetworkAvailable()) {
                    new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }
        });
        // Marks the Today tab to match the initial range, which starts at today.
        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));


        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner position indexes Recharge_Status directly, and the range stays
                // whatever the last tab or search set. A Spinner normally reports its first
                // selection once laid out, so this can also run for ALL just after the initial
                // load below.
                status = Recharge_Status[position];
                progressDialog.show();
                if (isNetworkAvailable()) {
                    new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });


        // Set before the first load so the task gets ALL, spinner position 0, even before the
        // spinner reports a selection.
        status = "ALL";
        progressDialog.show();
        if (isNetworkAvailable()) {
            new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
        } else {
            progressDialog.dismiss();
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }

        Searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the search panel as soon as the search runs.
                layout2.setVisibility(View.GONE);
                // Starts paging over for the searched range.
                pageIndex = 1;
                String strCurrentDate = textView2.getText().toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                try {
                    // If the text does not parse as yyyy-MM-dd, the exception is only printed and
                    // c stays at the current time.
                    c.setTime(format.parse(strCurrentDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // date_today takes the label text whether it parsed or not. The search range
                // therefore runs from the picked date up to date_to, not over that single day.
                date_today = strCurrentDate;

                c.add(Calendar.DATE, 1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateAfterStr = sdf.format(c.getTime());

                // The label under the picker now shows the searched date.
                todaydt2.setText(strCurrentDate);
                progressDialog.show();
                if (isNetworkAvailable()) {
                    new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }


            }
        });
        return myView;
    }

    /**
     * Fetches one page of the report through Retrofit for fromDate..toDate. It uses the current
     * pageIndex and pageSize, and the status argument follows the spinner selection.
     * isLoadMore keeps the rows already held and chooses how an empty page is reported.
     */
    private void AepsHistory(FragmentActivity activity, String fromDate, String toDate, final boolean isLoadMore) {

        // Shown here as well because the footer path does not show the dialog before calling.
        progressDialog.show();
        // The page number and page size are sent as text, together with the user id, the range and
        // the status. The last three arguments are passed as empty strings.
        Call<List<AepsResponse>> userService = ServiceGenerator.getClient().create(AppControler.class).GetAepsReport(String.valueOf(pageIndex), pageSize, CommonUtils.userId, fromDate, toDate, status, "", "", "");
        // enqueue runs the request in the background, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can touch views.
        userService.enqueue(new Callback<List<AepsResponse>>() {
            @Override
            public void onResponse(Call<List<AepsResponse>> call, Response<List<AepsResponse>> response) {
                // Only successful HTTP responses are handled here. Anything else closes the
                // dialog but leaves the list and the refresh indicator untouched.
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    progressDialog.dismiss();

                    try {

                        // A null body makes reports.size() throw; the catch below handles it and
                        // the list stays as it was.
                        List<AepsResponse> reports = response.body();


                        // Any page that arrives hides an earlier error view before its rows are
                        // checked.
                        if (historyError.getVisibility() == View.VISIBLE) {
                            historyError.setVisibility(View.GONE);
                        }

                        if (reports.size() > 0) {

                            // A first page drops the earlier rows; a load-more page appends to
                            // them.
                            if (!isLoadMore) {
                                aepsGroupReports.clear();
                                if (!aepsGroupReports.isEmpty()) {
                                    aepsGroupReports.clear();
                                }
                            }

                            if (reports != null && reports.size() > 0) {
                                for (int i = 0; i < reports.size(); i++) {
                                    AepsResponse report = reports.get(i);

                                    MerchantTxnId = report.getMerchantTxnId();
                                    AccountHolderAadhar = report.getAccountHolderAadhar();
                                    RetailerName = report.getRetailerName();
                                    Email = report.getEmail();
                                    Frmname = report.getFrmname();
                                    Mobile = report.getMobile();
                                    BankId = report.getBankId();
                                    Amount = report.getAmount();
                                    Reqesttime = report.getReqesttime();
                                    Status = report.getStatus();
                                    BankName = report.getBankName();
                                    TransactionType = report.getTransactionType();

                                    Rem_Income = report.getRem_Income();
                                    Rem_GST = report.getRem_GST();
                                    REM_Remain_Pre = report.getREM_Remain_Pre();

                                    CR = report.getCR();
                                    REM_Remain_Post = report.getREM_Remain_Post();
                                    Total = report.getTotal();
                                    OpenBalDealer = report.getOpenBalDealer();

                                    Dealer_Income = report.getDealer_Income();
                                    CloseBalDealer = report.getCloseBalDealer();
                                    OpenBalMaster = report.getOpenBalMaster();
                                    MD_Income = report.getMD_Income();
                                    CloseBalMaster = report.getCloseBalMaster();
                                    MdGst = report.getMdGst();
                                    DlmGst = report.getDlmGst();
                                    // Reqesttime keeps its first 19 characters with the T replaced
                                    // by a space, so yyyy-MM-ddTHH:mm:ss.fff becomes yyyy-MM-dd
                                    // HH:mm:ss. A null value or one shorter than 19 characters
                                    // throws. The catch then ends the page: rows already added
                                    // stay in aepsGroupReports, but no adapter is set.
                                    Reqesttime = Reqesttime.substring(0, 19).replace("T", " ");
                                    // Each response field is copied through the member strings
                                    // into a new row, so after the loop those members hold only
                                    // the last row's values.
                                    aepsGroupReports.add(new AepsGroupReport( MerchantTxnId,  AccountHolderAadhar,  RetailerName,  Email,  Frmname, Mobile,  BankId,  Amount,  Reqesttime,  Status,  BankName,  TransactionType,
                                             Rem_Income,  Rem_GST,  REM_Remain_Pre,  CR,  REM_Remain_Post,  Total,  OpenBalDealer,  Dealer_Income,  CloseBalDealer,  OpenBalMaster,  MD_Income,  CloseBalMaster,  MdGst,  DlmGst));
                                }

                                // A new adapter is built on every successful page and set on the
                                // list. It holds the rows shown before and the new page.
                                aeps_history_list_adapter = new Aeps_History_List_Adapter(activity, aepsGroupReports);
                                aeps_history_list_adapter.notifyDataSetChanged();
                                // Setting this instance is what the footer later recognises as its
                                // own list.
                                listView.setAdapter(aeps_history_list_adapter);
                            }

                        } else {

                            // An empty load-more page only shows a toast and keeps the rows on
                            // screen; an empty first page shows the error view instead.
                            if (isLoadMore) {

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
                    // The refresh indicator is stopped only after a successful HTTP response,
                    // whether or not rows came back.
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }


            }

            @Override
            public void onFailure(Call<List<AepsResponse>> call, Throwable t) {

                // On a network or conversion failure only the dialog is closed and the error
                // logged. The list, the error view and pageIndex are left as they were.
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onRefresh() {

        // Whether or not the error view is showing, the same task runs with the current range and
        // status, so a refresh never changes the range.
        if (isNetworkAvailable()) {
            if (historyError.getVisibility() == View.VISIBLE) {
                new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
            } else {
                new AepsHistoryTask(getActivity(), date_today, date_to, status, aeps_history_list_adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
            }
        } else {
            // When offline, only ErrorActivity is opened; the refresh indicator is not stopped
            // here.
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }


    /**
     * Returns true whenever the system reports an active network, without checking whether it is
     * connected. It calls getActivity(), so it works only while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null;
    }
}
