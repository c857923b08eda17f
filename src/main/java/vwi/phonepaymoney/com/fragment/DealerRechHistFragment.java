/*
 * Shows a dealer's recharge history as an expandable list, filtered by date range, operator,
 * status and retailer. Creating the view fills the filter spinners and sets the date fields to
 * today and tomorrow. If the device has a network it requests the retailer list and a first
 * history page; otherwise it opens ErrorActivity. Each spinner selection, the search button and
 * swipe-to-refresh send the history request again, using the shared fields opcode, statuscode, re,
 * date_From and date_to. Each successful response replaces the contents of groups and sets a fresh
 * DealerExpandableListAdapter on the list.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.DealerExpandableListAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.retrofitModel.DealerRechHistResponse;
import vwi.phonepaymoney.com.retrofitModel.RetailerlistResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Acts as its own swipe-refresh listener and as the click listener for both date fields and the
 * search button.
 */
public class DealerRechHistFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    TextToSpeech textToSpeech;
    ExpandableListView listView;
    Context context;
    Spinner sp_days, sp_status;
    ArrayAdapter<String> retailerAdapter, retailername;
    public String[] retailer_Id;
    /**
     * Parallel arrays built by RetailerList, with "All" at index 0 in both. The retailer spinner
     * shows retailer_name, while its listener reads retailer_id at the same position. Both are
     * static, so they are shared across instances.
     */
    public static String[] retailer_id, retailer_name;
    /**
     * Static, so every instance of this fragment shares the same current filter codes. The history
     * request sends opcode and statuscode.
     */
    static String daycode, opcode, statuscode;
    SwipeRefreshLayout swipeRefreshLayout;
    DealerExpandableListAdapter adapter;

    /**
     * Keyed by row position from 0 to n-1 in response order. It is cleared at the start of each
     * successful response, so a new query replaces the old rows rather than adding to them.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();

    String[] all_spinnername = null;
    String[] all_spinnercode = null;
    /**
     * The name and code arrays line up by index. A spinner position selects the code at the same
     * index; for example, status position 2 "FAILED" gives the code "Failed".
     */
    String[] day_spinnername = {"TODAY", "LAST DAY", "LAST 3 DAYS", "LAST 1 WEEK", "LAST 15 DAYS"};
    String[] day_spinnercode = {"0", "1", "3", "7", "15"};
    String[] status_spinnername = {"ALL", "PROCESS", "FAILED", "SUCCESS"};
    String[] status_spinnercode = {"ALL", "Process", "Failed", "Success"};
    ProgressDialog progressDialog;
    /**
     * re holds the retailer ID sent with requests and starts as "ALL". It is reset to "ALL"
     * whenever the first retailer entry is chosen.
     */
    String status, re, retid = "All", dayName;
    Spinner spOperator, spRetailerId;
    String op_status;
    ErrorView dealerHistoryErrorView, historyError;
    /**
     * pageIndex is never changed in this code, so each request asks for page 1 with a page size of
     * "20", both sent as strings.
     */
    int pageIndex = 1;
    String pageSize = "20";

    TextInputLayout date_from_layout, date_to_layout;
    Button btn_search;
    EditText edt_date_from, edt_date_to;
    private OnFragmentInteractionListener mListener;
    int year, month, day;
    Calendar calendar;
    DateFormat dateFormat;
    /**
     * date_From and date_to are the values the requests send. They are read from the text fields
     * only in onCreateView and when search is pressed, so picking a date alone does not change the
     * query until search is tapped.
     */
    String date_from1, date_yesterday, date_today, date_From, date_to;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dealer_rech_hist, container, false);
        // Stores the "colorPrimary" preferences in a static field of ChangColorFragment.
        ChangColorFragment.colorPreferences = getActivity().getSharedPreferences("colorPrimary", Context.MODE_PRIVATE);


        LinearLayout bndl1 = (LinearLayout) view.findViewById(R.id.bndl1);
        spOperator = (Spinner) view.findViewById(R.id.sp_operator);
        sp_status = (Spinner) view.findViewById(R.id.sp_status);
        spRetailerId = (Spinner) view.findViewById(R.id.sp_retailerid);
        dealerHistoryErrorView = (ErrorView) view.findViewById(R.id.dealerHistory_error_view);
        listView = (ExpandableListView) view.findViewById(R.id.listviewnew);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_dealer);
        swipeRefreshLayout.setOnRefreshListener(this);
        progressDialog = new ProgressDialog(getActivity());
        context = getActivity();

        // These are assignments of array references, not copies, so the writes to index 0 below
        // change the arrays held by CommonUtils as well.
        all_spinnername = CommonUtils.all_spinnername;
        all_spinnercode = CommonUtils.all_spinnercode;
        all_spinnername[0] = "ALL OPT";
        all_spinnercode[0] = "ALL";
        re = "ALL";

        // The language is set to UK English unless initialisation reports ERROR. The status
        // listener uses this engine to speak the chosen status label.
        textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        date_from_layout = view.findViewById(R.id.date_from);
        date_to_layout = view.findViewById(R.id.date_to);
        edt_date_from = view.findViewById(R.id.edt_date_from);
        edt_date_to = view.findViewById(R.id.edt_date_to);
        btn_search = view.findViewById(R.id.search_button);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        // The default end date is one day after today, so the starting range runs from today to
        // tomorrow in yyyy-MM-dd form.
        calendar1.add(Calendar.DATE, 1);
        date_to = dateFormat.format(calendar1.getTime());

        Calendar calendar2 = Calendar.getInstance();
        date_today = dateFormat.format(calendar2.getTime());
        calendar2.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(calendar2.getTime()));
        date_yesterday = dateFormat.format(calendar2.getTime());

        edt_date_from.setText(date_today);
        edt_date_to.setText(date_to);

        // Reads the values back from the fields so the stored dates match what the user sees.
        date_From = edt_date_from.getText().toString();
        date_to = edt_date_to.getText().toString();

        edt_date_from.setOnClickListener(this);
        edt_date_to.setOnClickListener(this);
        btn_search.setOnClickListener(this);

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, all_spinnername);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spOperator.setAdapter(dataAdapter1);

        ArrayAdapter<String> statusadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, status_spinnername);
        statusadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The starting filters are the first entry of each list: operator "ALL", day "0" and
        // status "ALL".
        opcode = all_spinnercode[0];
        daycode = day_spinnercode[0];
        statuscode = status_spinnercode[0];

        sp_status.setAdapter(statusadapter);

        // Both calls are asynchronous and may overlap. Each one shows and dismisses the same
        // progressDialog.
        if (!isNetworkAvailable()) {
            Intent intent = new Intent(getContext(), ErrorActivity.class);
            startActivity(intent);
        } else {
            RetailerList();
            history(daycode, opcode, statuscode, re);
        }

        spRetailerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // retailer_id must already be filled by RetailerList, because the index i comes
                // from the spinner that RetailerList populates.
                String item = retailer_id[i];
                if (i == 0) {
                    re = "ALL";
                }
                // "All" is only three characters and so skips this step. An entry such as "57:
                // name" splits on ":" to give "57" as the retailer ID.
                if (item.length() >= 4) {
                    String[] split = item.split(":");
                    re = split[0];
                    Log.d("DAY1", re);
                }
                if (isNetworkAvailable())
                    history(daycode, opcode, statuscode, re);
                else {
                    Intent intent = new Intent(getContext(), ErrorActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // all_spinnercode lines up with all_spinnername shown in this spinner, so position
                // i maps to that operator's code.
                opcode = all_spinnercode[i];
                Log.d("OPERATOR", opcode);
                if (isNetworkAvailable())
                    history(daycode, opcode, statuscode, re);
                else {
                    Intent intent = new Intent(getContext(), ErrorActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                statuscode = status_spinnercode[i];
                // The spinner's display label, not the code, is what gets spoken aloud.
                status = sp_status.getItemAtPosition(i).toString();
                Log.d("STATUS", statuscode);
                textToSpeech.speak(status, TextToSpeech.QUEUE_FLUSH, null);
                if (isNetworkAvailable())
                    history(daycode, opcode, statuscode, re);
                else {
                    Intent intent = new Intent(getContext(), ErrorActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        return view;
    }

    /**
     * Fetches the retailers for CommonUtils.userId, then builds the parallel ID and name arrays
     * and installs the name list in the retailer spinner. Any exception while building them is
     * printed and ignored, so the spinner keeps its earlier adapter.
     */
    private void RetailerList() {
        progressDialog.show();
        AppControler methods = ServiceGenerator.getClient().create(AppControler.class);
        Call<List<RetailerlistResponse>> stategroup = methods.getRetailerList(CommonUtils.userId);
        stategroup.enqueue(new Callback<List<RetailerlistResponse>>() {
            @Override
            public void onResponse(Call<List<RetailerlistResponse>> statelist, Response<List<RetailerlistResponse>> response) {
                // The progress dialog is dismissed whatever the HTTP status.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    try {
                        List<RetailerlistResponse> body = response.body();
                        // One slot larger than the response to hold "All" at index 0; three
                        // retailers give arrays of length 4.
                        retailer_id = new String[body.size() + 1];
                        retailer_name = new String[body.size() + 1];
                        retailer_id[0] = "All";
                        retailer_name[0] = "All";
                        for (int i = 0; i < body.size(); i++) {
                            RetailerlistResponse s = body.get(i);
                            // Written as user ID, colon, space, name, so the retailer listener can
                            // take the ID as the text before the colon.
                            retailer_id[i + 1] = s.getUserID() + ": " + s.getName();
                            retailer_name[i + 1] = s.getName();
                        }
                        retailerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, retailer_name);
                        retailerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spRetailerId.setAdapter(retailerAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RetailerlistResponse>> call, Throwable t) {
                progressDialog.dismiss();
                // context is assigned from the host activity in onCreateView.
                CommonUtils.showFaliedDialog(context, "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Forwards the URI only when a listener is set; onDetach clears it.
     */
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


    /**
     * Checks the network before each request and falls back to ErrorActivity. The request uses the
     * stored date fields, not any date passed in.
     */
    void history(String day, String opcode, String statuscode, String retailer) {
        if (isNetworkAvailable()) {
            DealerRechargeHistory(getActivity(), progressDialog, date_From, date_to, opcode,
                    statuscode, retailer, listView, dealerHistoryErrorView);
        } else {
            Intent intent = new Intent(getContext(), ErrorActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the progress dialog, builds the paged history call and enqueues it; the callback fills
     * groups and the given list view. The activity, views and dates are passed in, and the
     * callbacks use those arguments.
     */
    private void DealerRechargeHistory(FragmentActivity activity, ProgressDialog progressDialog, String date_From, String date_to,
                                       String opcode, String statuscode, String retailer,
                                       ExpandableListView listView, ErrorView dealerHistoryErrorView) {
        progressDialog.show();
        AppControler methods = ServiceGenerator.getClient().create(AppControler.class);
        // The argument order must match getDealerRechargeHist. The status field sent here is the
        // status code set by the status listener.
        Call<List<DealerRechHistResponse>> recharge = methods.getDealerRechargeHist(
                String.valueOf(pageIndex), pageSize, retailer, date_From, date_to,
                CommonUtils.role, "ALL", statuscode, opcode, "ALL");
        recharge.enqueue(new Callback<List<DealerRechHistResponse>>() {
            @Override
            public void onResponse(Call<List<DealerRechHistResponse>> call, Response<List<DealerRechHistResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();
                        // Cleared before rebuilding so rows from the previous query do not remain.
                        groups.clear();
                        List<DealerRechHistResponse> body = response.body();
                        if (body == null || body.equals("[]")) {
                            if (body.equals("[]")) {
                                dealerHistoryErrorView.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            dealerHistoryErrorView.setVisibility(View.GONE);
                            for (int i = 0; i < body.size(); i++) {
                                DealerRechHistResponse admResResponse = body.get(i);
                                // Each response item becomes one group: request ID, number, status
                                // and amount form the header, and nine labelled detail lines
                                // become the children.
                                GroupReport group = new GroupReport();
                                group.setRequestId(admResResponse.getRequest_id());
                                group.setCustomerNo(admResResponse.getRecharge_number());
                                group.setStatus(admResResponse.getStatus());
                                group.setAmount(admResResponse.getRecharge_amount());
                                group.children.add("Operator : " + admResResponse.getOperator_name());
                                group.children.add("RemainPre : " + admResResponse.getRemainPre());
                                group.children.add("RemainPost : " + admResResponse.getRemainPost());
                                group.children.add("RechargeMode : " + admResResponse.getRechargeMode());
                                group.children.add("Date Time : " + admResResponse.getReqesttime());
                                group.children.add("Commission-DE : " + admResResponse.getCommision());
                                group.children.add("Response Time: " + admResResponse.getresponsediff());
                                group.children.add("OPT. ID : " + admResResponse.getOperatorid());
                                group.children.add("Idno : " + admResResponse.getIdno());
                                // Keys follow list positions 0 to n-1, so the adapter sees the
                                // rows in response order.
                                groups.append(i, group);
                            }
                            // A new adapter is built for every response and replaces the old one
                            // on the list.
                            adapter = new DealerExpandableListAdapter(activity, groups);
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DealerRechHistResponse>> call, Throwable t) {
                // On failure the dialog is closed and the error logged, and the list keeps
                // whatever rows it showed before.
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });

    }

    /**
     * Swipe-to-refresh repeats the current query with the stored filters and dates. The refreshing
     * indicator is reset at once, since the progress dialog shows the load.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        if (isNetworkAvailable()) {
            DealerRechargeHistory(getActivity(), progressDialog, date_From, date_to,
                    opcode, statuscode, re, listView, dealerHistoryErrorView);
        } else {
            Intent intent = new Intent(getContext(), ErrorActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Both date pickers open on today's date, whatever the field currently holds.
        final Calendar c = Calendar.getInstance();
        switch (view.getId()) {

            case R.id.edt_date_from: {
                // Get Current Date
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The month is zero-based, so monthOfYear + 1 is written, padded
                                // to two digits. monthOfYear 8 writes "09" and monthOfYear 9
                                // writes "10"; dayOfMonth 5 writes "05". The result matches the
                                // yyyy-MM-dd form used for the defaults.
                                edt_date_from.setText(year + "-"
                                        + (monthOfYear < 9 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1))
                                        + "-" +
                                        (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth));
                            }
                        }, year, month, day);
                datePickerDialog.show();
                break;
            }


            case R.id.edt_date_to: {
                // Get Current Date
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog2 = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Same yyyy-MM-dd building as the start field, but writes to the
                                // end-date field.
                                edt_date_to.setText(year + "-"
                                        + (monthOfYear < 9 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1))
                                        + "-" +
                                        (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth));
                            }
                        }, year, month, day);
                datePickerDialog2.show();
                break;
            }

            case R.id.search_button:
                // Only the search button copies the field text into the fields the request sends.
                // Both values must be non-empty before a request goes out.
                date_From = edt_date_from.getText().toString();
                date_to = edt_date_to.getText().toString();
                if (date_From.equalsIgnoreCase("")) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Select Date From")
                            .setTitleText("Select Date")
                            .show();
                } else if (date_to.equalsIgnoreCase("")) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Select Date To")
                            .setTitleText("Select Date")
                            .show();
                } else if (!isNetworkAvailable()) {
                    Intent intent = new Intent(getContext(), ErrorActivity.class);
                    startActivity(intent);
                } else {
                    DealerRechargeHistory(getActivity(), progressDialog, date_From, date_to,
                            opcode, statuscode, re, listView, dealerHistoryErrorView);
                }
                break;
        }
    }

    /**
     * Returns false only when getActiveNetworkInfo gives null; any active network entry counts as
     * available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() == null) {
            return false;
        } else
            return true;
    }

    /**
     * Lets a host receive a URI from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
