/*
 * Shows a filterable recharge history for a master account. When the view is built it sets a date
 * range of today to tomorrow, loads the dealer list and sends a first history request. The dealer,
 * retailer and operator spinners each rewrite one of the filter fields de, re and opcode, then
 * send the request again; a dealer change also reloads the retailer list for that dealer. The date
 * pickers change only the text boxes, and only the search button copies them into date_From and
 * date_to, so refreshes and spinner changes keep the last searched range. Each request runs only
 * after a connectivity check, and ErrorActivity opens instead when no network is active.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.DealerListTask;
import vwi.phonepaymoney.com.AsyncTask.MasterRechargeHistoryTask;
import vwi.phonepaymoney.com.AsyncTask.RetailerListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.DealerExpandableListAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class MasterRechargeReportFrag extends Fragment implements SwipeRefreshLayout.OnRefreshListener ,View.OnClickListener{
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * onButtonPressed forwards to this listener only while it is non-null, and onDetach sets it
     * back to null.
     */
    private OnFragmentInteractionListener mListener;
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    TextView tvOldRemain,tvReceiveAmount,tvNewRemain,tvDate;
    String op_status;
    ImageView back;
    public static String[] retailer_name;
    public MasterRechargeReportFrag() { }

    /**
     * Puts both strings in the argument bundle, so they survive fragment recreation and onCreate
     * can restore them into mParam1 and mParam2.
     */
    public static MasterRechargeReportFrag newInstance(String param1, String param2) {
        MasterRechargeReportFrag fragment = new MasterRechargeReportFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    Spinner spOperator,spRetailerId,sp_days,spdealerid;
    SwipeRefreshLayout swipeRefreshLayout;
    public String[] retailer_Id;
    public String[] dealer_Id;
    TextToSpeech textToSpeech;
    String[] all_spinnername=null;
    String [] all_spinnercode = null;
    ArrayAdapter<String> retailername,dealerid,retailerid;
    /**
     * Current filters sent with each history request: re and de hold the retailer and dealer ids
     * and are set to "ALL" in onCreateView until a spinner picks one.
     */
    String dayName , retid = "All" ,re, de;
    Calendar calendar;
    int year, month, day;
    EditText edt_date_from , edt_date_to;
    /**
     * Static, so every instance of this fragment shares them; opcode is the operator filter that
     * each history request reads.
     */
    static String daycode,opcode,statuscode;
    /**
     * Parallel arrays: the name at an index is what a spinner shows and the code at the same index
     * is the value used, e.g. "LAST 3 DAYS" pairs with "3".
     */
    String[]  day_spinnername ={"TODAY","LAST DAY","LAST 3 DAYS","LAST 1 WEEK","LAST 15 DAYS"};
    String[]  day_spinnercode = {"0","1","3","7","15"};
    /**
     * Same pairing for status, e.g. "ALL STATUS" pairs with the code "ALL".
     */
    String[]  status_spinnername ={"ALL STATUS","PROCESS","FAILED","SUCCESS"};
    String[]  status_spinnercode = {"ALL","Process","Failed","Success"};

    ExpandableListView listView ;
    ErrorView historyError;
    Button btn_search;
    DealerExpandableListAdapter adapter ;
    TextInputLayout date_from_layout,date_to_layout ;
    /**
     * The range sent with every history request; it changes only at view creation and when the
     * search button is pressed, not when a date is picked.
     */
    String date_From ,date_to;
    ProgressDialog progressDialog ;
    Context context ;
    ErrorView dealerHistoryErrorView ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance; the no-argument
        // constructor leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View convertView = inflater.inflate(R.layout.fragment_master_recharge_report, container, false);
        spOperator = (Spinner)convertView.findViewById(R.id.sp_operator);
        spdealerid = (Spinner)convertView.findViewById(R.id.sp_dealerid);
        spRetailerId = (Spinner)convertView.findViewById(R.id.sp_retailerid);
        dealerHistoryErrorView = convertView.findViewById(R.id.dealerHistory_error_view);
        listView = convertView.findViewById(R.id.listviewnew);
        swipeRefreshLayout = convertView.findViewById(R.id.swipe_dealer);
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayout bndl1 = convertView.findViewById(R.id.bndl1);
        date_from_layout = convertView.findViewById(R.id.date_from);
        date_to_layout = convertView.findViewById(R.id.date_to);
        edt_date_from = convertView.findViewById(R.id.edt_date_from);
        edt_date_to = convertView.findViewById(R.id.edt_date_to);
        btn_search = convertView.findViewById(R.id.search_button);
        // c gives today for the From box, and c2, moved one day ahead, gives the To box, so the
        // default range runs from today to tomorrow, e.g. From on the 10th and To on the 11th.
        Calendar c = Calendar.getInstance();
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH);
        int day1 = c.get(Calendar.DAY_OF_MONTH);
        int day2 = c.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is "+dateFormat.format(c.getTime()));
        Calendar c2 = Calendar.getInstance();
        c2.add(Calendar.DATE, +1);
        date_to = dateFormat.format(c2.getTime());

        String date_from =dateFormat.format(c.getTime());
        // This step back by one day feeds only the log line below; date_from was already formatted
        // from today.
        c.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was "+dateFormat.format(c.getTime()));


        edt_date_from.setText(date_from);
        edt_date_to.setText(date_to);
        // Seeds the request range from the boxes so the first history call below has both dates.
        date_From = edt_date_from.getText().toString();
        date_to = edt_date_to.getText().toString();

        edt_date_from.setOnClickListener(this);
        edt_date_to.setOnClickListener(this);
        btn_search.setOnClickListener(this);

        progressDialog = new ProgressDialog(getActivity());
        // These are the array references CommonUtils holds, so writing index 0 changes the shared
        // arrays for every holder of them; the first entry becomes the all-operators choice with
        // code "ALL".
        all_spinnername= CommonUtils.all_spinnername;
        all_spinnercode=CommonUtils.all_spinnercode;
        all_spinnername[0]="ALL OPT";
        all_spinnercode[0]="ALL";

        re = "ALL";
        de = "ALL";

        // Text-to-speech initialises asynchronously, so the UK language is set in the init
        // callback and only when the engine did not report an error.
        textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        ArrayAdapter<String> day_array_list = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, day_spinnername);
        day_array_list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The operator spinner is built from the shared names, so position i lines up with
        // all_spinnercode[i], which the operator listener reads.
        ArrayAdapter<String> array_list = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, all_spinnername);
        array_list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spOperator.setAdapter(array_list);

        // Starting filters are the first code of each list: all operators, today and all statuses.
        opcode = all_spinnercode[0];
        daycode = day_spinnercode[0];
        statuscode = status_spinnercode[0];

        // The dealer list loads and a first history request runs at once, with de and re still
        // "ALL"; without a network ErrorActivity opens instead.
        if (isNetworkAvailable()) {
            new DealerListTask(getActivity(), progressDialog, dealer_Id, dealerid, spdealerid).execute();
            history(daycode, opcode, de, re);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }

        spdealerid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes the static dealer_id array that DealerListTask fills, so the
                // spinner and that array must list entries in the same order. Position 0 resets
                // the filter to every dealer. Any entry of four or more characters is split on ':'
                // and its first part becomes de, e.g. "1234:Name" gives "1234"; this runs after
                // the reset, so a long first entry still replaces "ALL", and a shorter entry
                // elsewhere leaves de unchanged.
                String dealerEntry = DealerListTask.dealer_id[i];
                if (i==0){ de = "ALL"; }
                if (dealerEntry.length() >=4 ) {

                    String[] slctd_arrys = dealerEntry.split(":");
                    de = slctd_arrys[0];
                    Log.d("DAY1", de);

                }

                // A new dealer sends the history request again and starts RetailerListTask with
                // the new de to refill the retailer spinner.
                if (isNetworkAvailable()) {
                    history(daycode, opcode, de, re);
                    new RetailerListTask(getActivity(), progressDialog, retailer_Id, retailerid, de, spRetailerId).execute();
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        spRetailerId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Same parsing as the dealer listener, over the static retailer_id array that
                // RetailerListTask fills; only re changes, and the dealer and operator filters
                // stay.
                String retailerEntry = RetailerListTask.retailer_id[i];
                if (i==0){ re = "ALL"; }
                if (retailerEntry.length() >=4 ) {

                    String[] slctd_arrys = retailerEntry.split(":");
                    re = slctd_arrys[0];
                    Log.d("DAY1", re);

                }

                if (isNetworkAvailable()) {
                    history(daycode, opcode, de, re);
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i maps straight to the operator code, e.g. 0 gives "ALL".
                opcode = all_spinnercode[i];
                Log.d("OPERATOR", opcode);
                if (isNetworkAvailable()) {
                history(daycode, opcode, de, re);
                }else{
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return convertView;
    }
    /**
     * Forwards a URI to the attached listener and does nothing while mListener is null.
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
     * Starts one MasterRechargeHistoryTask with the current date_From and date_to plus the given
     * operator, dealer and retailer filters, and hands it the adapter, list, error view and swipe
     * layout.
     */
    void history( String daycode, String opcode ,String de ,String re ){
        // history
        if (isNetworkAvailable()) {
            new MasterRechargeHistoryTask(getActivity(),progressDialog, date_From, date_to,opcode, de,re, adapter, listView,getActivity(),dealerHistoryErrorView,swipeRefreshLayout).execute();
        }else{
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }
    /**
     * Swipe-to-refresh repeats the request with the fields as they stand, so a date that was
     * picked but not searched is not used.
     */
    @Override
    public void onRefresh() {

        if (isNetworkAvailable()) {
            new MasterRechargeHistoryTask(getActivity(),progressDialog, date_From, date_to,opcode, de,re, adapter, listView,getActivity(),dealerHistoryErrorView,swipeRefreshLayout).execute();
        }else{
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }

    }

    @Override
    public void onClick(View v) {
        // Each picker starts from c, so it opens on today whatever date its box holds.
        Calendar c = Calendar.getInstance();
        switch (v.getId()){
            case R.id.edt_date_from:
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog fDate = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int Year, int Month, int Day) {
                        // Builds yyyy-MM-dd from the picker's zero-based month: Month 2 with Day 5
                        // gives -03-05, while Month 9 gives 10 unpadded because Month < 9 is
                        // false.
                        edt_date_from.setText(Year + "-" + ((Month) < 9 ? "0" + (Month + 1) : (Month + 1)) + "-" + ((Day < 10) ? "0" + Day : Day));
                    }
                }, year, month, day);
                fDate.show();
                break;

            case R.id.edt_date_to:
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog tDate = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int Year, int Month, int Day) {
                        // Same formatting for the To box; only the text changes, and the request
                        // range waits for the search button.
                        edt_date_to.setText(Year + "-" + ((Month) < 9 ? "0" + (Month + 1) : (Month + 1)) + "-" + ((Day < 10) ? "0" + Day : Day));

                    }
                }, year, month, day);

                tDate.show();
                break;
            case R.id.search_button:
                // Search copies both boxes into the request range and runs the task only when
                // neither is empty, checking the From box first.
                date_From = edt_date_from.getText().toString();
                date_to = edt_date_to.getText().toString();
                if ((date_From.equalsIgnoreCase(""))) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setContentText("Select Date From")
                            .setTitleText("Select Date")
                            .show();

                } else if ((date_to.equalsIgnoreCase(""))) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setContentText("Select Date To")
                            .setTitleText("Select Date")
                            .show();

                } else {
                    if (isNetworkAvailable()) {
                        new MasterRechargeHistoryTask(getActivity(),progressDialog, date_From, date_to,opcode, de,re, adapter, listView,getActivity(),dealerHistoryErrorView,swipeRefreshLayout).execute();
                    }else{
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                }
                break;

        }


    }
    /**
     * Treats the device as online whenever any network is active, without checking that it is
     * connected; it relies on getActivity() being non-null, i.e. the fragment being attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    /**
     * Callback type that onButtonPressed uses to pass a URI to mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
