/*
 * Shows the fund transfer report filtered by a date range and a retailer. On open, the range
 * defaults to today through tomorrow, and RetailerListTask fills the retailer spinner. At the same
 * time a Retrofit request for every retailer ("ALL") is sent. Picking a retailer or pressing
 * search sends the request again with the current range and the chosen filter. Each successful
 * response is rebuilt into GroupReport entries in groups and shown in an expandable list that
 * keeps at most one group open. The progress dialog is dismissed on every response path.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.RetailerListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.DealerFundTransReportAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.retrofitModel.FundTransferReportResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class FundTransReportFragment extends Fragment implements View.OnClickListener {
    Button btnShow;
    ImageView btn_search;
    Context context;
    /**
     * Passed to RetailerListTask at creation; the spinner listener reads
     * RetailerListTask.retailer_id, not this array, when mapping a position to an id.
     */
    public static String[] retailer_id;
    ErrorView historyError;
    ArrayAdapter<String> retailerid;
    Spinner spDays, spRetailer;
    Calendar calendar;
    ExpandableListView listView;
    DealerFundTransReportAdapter adapter;
    ProgressDialog progressDialog;

    DateFormat dateFormat;
    ArrayAdapter<String> adapter_days;
    String[] day_spinnername = {"TODAY", "LAST DAY", "LAST 3 DAYS", "LAST 1 WEEK", "LAST 15 DAYS"};
    String[] day_spinnercode = {"0", "1", "3", "7", "15"};
    /**
     * re is the retailer filter sent as the last request argument: "ALL" or the id part of the
     * selected entry.
     */
    String dayName, daycode, re;
    private OnFragmentInteractionListener mListener;
    int year;
    int month;
    int day;
    /**
     * Keyed by the row's index in the response and cleared before each refill, so one response
     * never mixes with the previous one.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    TextView edt_date_from, edt_date_to;
    String date_From, date_to;
    TextInputLayout date_from_layout, date_to_layout;
    ImageView back;
    String date_yesterday, date_today, op_status;

    public FundTransReportFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_trans_report, container, false);
        LinearLayout ll_advt = view.findViewById(R.id.bndl1);

        date_from_layout = view.findViewById(R.id.date_from);
        date_to_layout = view.findViewById(R.id.date_to);
        edt_date_from = view.findViewById(R.id.edt_date_from);
        edt_date_to = view.findViewById(R.id.edt_date_to);
        btn_search = view.findViewById(R.id.search_button);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The end of the default range is tomorrow, formatted the same yyyy-MM-dd way as the
        // start.
        calendar.add(Calendar.DATE, 1);                 // number of days to add+-
        date_to = dateFormat.format(calendar.getTime());

        Calendar c = Calendar.getInstance();
        // A fresh Calendar, so date_today is the current day, unaffected by the +1 applied above.
        date_today = dateFormat.format(c.getTime());


        // c is moved back one day only to compute date_yesterday; date_today was already
        // formatted.
        c.add(Calendar.DATE, -1);                 // number of days to add+-
        System.out.println("Yesterday's date was " + dateFormat.format(c.getTime()));
        date_yesterday = dateFormat.format(c.getTime());

        edt_date_from.setText(date_today);          // set date in edit text which is current date
        edt_date_to.setText(date_to);

        // Reading back from the fields makes the stored range match exactly what is displayed.
        date_From = edt_date_from.getText().toString();
        date_to = edt_date_to.getText().toString();

        edt_date_from.setOnClickListener(this);
        edt_date_to.setOnClickListener(this);

        btn_search.setOnClickListener(this);

        back = view.findViewById(R.id.back);
        spRetailer = view.findViewById(R.id.spRetailer);
        listView = view.findViewById(R.id.listFundReceive);
        btnShow = view.findViewById(R.id.btnTransfer);
        historyError = view.findViewById(R.id.historyerror_view4);
        progressDialog = new ProgressDialog(getActivity());
        // Starts on the first code, "0", paired with "TODAY".
        daycode = day_spinnercode[0];
        re = "ALL";
        if (isNetworkAvailable()) {
            // The retailer list and the first report run concurrently; the report does not wait
            // for the spinner and uses the "ALL" filter.
            RetailerListTask task = new RetailerListTask(getActivity(), progressDialog, retailer_id, retailerid, "", spRetailer);
            task.execute();
            showRetailer(day_spinnercode[0], re);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
        Log.d("DAY3", String.valueOf(retailer_id));
        spRetailer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the task's array, so that array must be in the same order as
                // the spinner entries.
                String val1 = RetailerListTask.retailer_id[position];
                // Position 0 first resets to "ALL". Any entry of 4 or more characters is then
                // split on ':' and its first part is used, so "1234:Name" gives "1234". A shorter
                // entry at another position leaves re at its previous value.
                if (position == 0) {
                    re = "ALL";
                }
                if (val1.length() >= 4) {
                    String[] split1 = val1.split(":");
                    re = split1[0];
                    Log.d("DAY1", re);
                }
                // Every selection sends the request again with the last-read dates and the new
                // filter.
                if (isNetworkAvailable()) {
                    showRetailer(daycode, re);
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Checks the network and requests the report for the stored date_From and date_to with the
     * given filter.
     */
    void showRetailer(String daycode, String re) {
        if (isNetworkAvailable()) {
            FundTransferReport(date_From, date_to, re);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * Sends from, to and the retailer filter and refills the list from the response; the progress
     * dialog shown here is dismissed on success, on an unsuccessful HTTP status and on failure.
     */
    private void FundTransferReport(final String from, final String to, final String re) {
        progressDialog.show();
        // A service proxy is built from ServiceGenerator's client on every call.
        AppControler client = ServiceGenerator.getClient().create(AppControler.class);
        // The user id from CommonUtils is sent with the range and filter, in that order.
        Call<List<FundTransferReportResponse>> call = client.GetFundTransferReport(
                CommonUtils.userId,
                from,
                to,
                re);
        call.enqueue(new Callback<List<FundTransferReportResponse>>() {
            @Override
            public void onResponse(Call<List<FundTransferReportResponse>> call, Response<List<FundTransferReportResponse>> response) {
                if (response.isSuccessful()) {
                    dismissProgress();
                    // Cleared before parsing so rows from an earlier request do not remain when
                    // this response is shorter.
                    groups.clear();
                    try {
                        List<FundTransferReportResponse> body = response.body();
                        // Any exception while reading the body or building rows is caught below
                        // and printed, and the list keeps its previous adapter.
                        for (int i = 0; i < body.size(); i++) {
                            FundTransferReportResponse reportResponse = body.get(i);
                            // An empty receiver id is treated as a no-data marker: the error view
                            // is shown and the loop stops. Rows already appended stay in groups,
                            // so if index 0 is empty the adapter gets an empty set.
                            if (reportResponse.getReceiverId().equalsIgnoreCase("")) {
                                historyError.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                // The error view from a previous empty result is hidden as soon as
                                // a real row arrives.
                                if (historyError.getVisibility() == View.VISIBLE) {
                                    historyError.setVisibility(View.GONE);
                                }
                                GroupReport reportModel = new GroupReport();
                                reportModel.setReceiveFrom(reportResponse.getReceiverId());
                                reportModel.setAmount(reportResponse.getAmount());
                                reportModel.setType(reportResponse.getType());
                                // The detail rows shown when a group expands, each in "Label :
                                // value" form, always in this order of ten.
                                reportModel.children.add("Name : " + reportResponse.getName());
                                reportModel.children.add("FirmName : " + reportResponse.getFirmName());
                                reportModel.children.add("Type : " + reportResponse.getType());
                                reportModel.children.add("RetailerOldBal : " + reportResponse.getRetailerOldBal());
                                reportModel.children.add("RetailerCurrentBal : " + reportResponse.getRetailerCurrentBal());
                                reportModel.children.add("RetailerOldCr : " + reportResponse.getRetailerOldCr());
                                reportModel.children.add("RetailerCurrentCr : " + reportResponse.getRetailerCurrentCr());
                                // The "T" between the date and time parts is replaced with a space
                                // for display.
                                reportModel.children.add("Date : " + reportResponse.getDate().replace("T", " "));
                                reportModel.children.add("DealerOldBal : " + reportResponse.getDealerOldBal());
                                reportModel.children.add("DealerCurrentBal : " + reportResponse.getDealerCurrentBal());
                                // SparseArray.append expects ascending keys, which i provides
                                // because it only grows.
                                groups.append(i, reportModel);
                            }
                        }
                        // A new adapter is created over groups on each successful response,
                        // replacing the old one.
                        adapter = new DealerFundTransReportAdapter(getActivity(), groups);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                        listView.setGroupIndicator(null);
                        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                            // previousItem starts at -1 and remembers the last expanded group.
                            // Expanding group 2 and then 5 collapses 2 and stores 5, so only one
                            // group is open at a time.
                            int previousItem = -1;

                            @Override
                            public void onGroupExpand(int groupPosition) {
                                if (groupPosition != previousItem)
                                    listView.collapseGroup(previousItem);
                                previousItem = groupPosition;
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-2xx status only the code is logged; the list and error view keep
                    // their earlier state.
                    dismissProgress();
                    Log.d("onResponse", "HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<FundTransferReportResponse>> call, Throwable t) {
                // On a network or conversion failure, the dialog is closed and the throwable is
                // logged.
                dismissProgress();
                Log.d("onFailure", t.toString());
            }
        });
    }

    private void dismissProgress() {
        // owner is null unless setOwnerActivity was called. A null owner is allowed, but a known
        // owner that is finishing or destroyed blocks the dismiss, and so does a dialog that is
        // not showing.
        Activity owner = progressDialog.getOwnerActivity();
        if (progressDialog.isShowing() && (owner == null || (!owner.isFinishing() && !owner.isDestroyed()))) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Calendar cldr = Calendar.getInstance();
        switch (v.getId()) {
            // Same empty-field checks as the other fund screen, but the request goes straight to
            // FundTransferReport with the current retailer filter.
            case R.id.search_button:
                date_From = edt_date_from.getText().toString();
                date_to = edt_date_to.getText().toString();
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
                        FundTransferReport(date_From, date_to, re);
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
                        // Zero-based monthOfYear gets +1 and is padded for months 1 to 9, so 8
                        // becomes "09". Days of 9 or less are padded, so 5 becomes "05".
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
                        // Same zero-padding rules as the From picker, applied to the To field.
                        edt_date_to.setText(year + "-" + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth <= 9 ? "0" + (dayOfMonth) : (dayOfMonth)));
                    }
                }, year, month, day);
                picker1.show();
                break;
        }
    }

    /**
     * True whenever an active network entry exists; each request path checks this before calling
     * the service.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
