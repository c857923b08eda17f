/*
 * Collects a consumer number and amount for an electricity bill, checks them against rules chosen
 * by the operator code, and then either fetches the bill or submits the payment. onCreateView
 * reads the operator name, code and image from the fragment arguments. It calls updateUI to show
 * or hide the processing-cycle, bill-unit, city and amount inputs for that code, and routes both
 * buttons to onClick. Each click re-reads the visible optional inputs into shared fields
 * (processingCycleUnit, billUnit and the two validity flags) before checking the consumer number.
 * It then hands those same fields to ViewBillTask or, after a confirmation dialog, to
 * RechargeTask. viewMyBill builds an authorized Volley POST from the same shared fields and writes
 * the returned amount back into the form.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.AsyncTask.RechargeTask;
import vwi.phonepaymoney.com.AsyncTask.ViewBillTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Acts as the click listener for both btnRecharge and viewbill, so onClick tells them apart by
 * view id. It must be created with an arguments bundle holding "Name", "Opcode" and "Image",
 * because onCreateView reads them without a null check.
 */
public class ElectricityFragment extends Fragment implements View.OnClickListener {
    /**
     * Optional host callback used by onButtonPressed; it is cleared in onDetach so the fragment
     * does not keep a reference to a detached host.
     */
    private OnFragmentInteractionListener mListener;
    public Button btnRecharge,btnBack;
    /**
     * edtMobile is the input the consumer number is read from on every click; edtAmount is filled
     * and locked after a successful bill fetch.
     */
    public EditText edtMobile,edtAmount,edtBillUnit,edtProcessingCycle,edt_address,edtbillertrasactionid,edtbillmonth,edtbillyear,edtduedate,edtcustomername;
    public EditText tv_operator;
    public TextView tvMobileTitle;
    Spinner spinner;
    String account;
    Bundle opdetails;
    String OperatorCode,OperatorName,consumerNo,LandlineType;
    int operatorImageRes;
    Context context;
    ImageView operatorImageView;
    SweetAlertDialog myProgressDialog;
    TextView spinnerHeadTv,tvBalance;
    RequestQueue myrequestQueue;
    Spinner citySelectionSpinner;
    String cityName;
    String billAmount;
    /**
     * Written by onClick just before validation and read by RechargeTask, ViewBillTask and
     * viewMyBill's request params; each is set to an empty string whenever its layout is hidden.
     */
    String processingCycleUnit="",billUnit;
    private int PICK_CONTACT_REQUEST = 1;  // The request code
    String opcode;
    TextInputLayout processingCycleLayout,amountlayout,billunitLayout,consumerNoLayout,operatorlayout,duedateLayout,customernameLayout,biller_trnsaction_idLayout,bill_monthLayout,bill_yearLayout,addressLayout;
    public Button viewbill;
    ProgressDialog progressDialog;
    VolleySingleton volleySingleton;
    /**
     * Both start true, so an input that updateUI hides never blocks a submission. A click only
     * overwrites the flag of an input that is visible at that moment.
     */
    boolean validProcessingUnit=true,validBillUnit=true;
    TextView another_TransactionTv;
    /**
     * The system re-creates fragments through this no-argument constructor, so all per-operator
     * data has to arrive through the arguments bundle rather than constructor parameters.
     */
    public ElectricityFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_electricity, container, false);
        // Kept for RechargeTask, which is started later from inside a dialog callback.
        context= getActivity();
        progressDialog = new ProgressDialog(getActivity());
        // The application context lets the shared request queue outlive this fragment's activity.
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        myrequestQueue = volleySingleton.getRequestQueue();
        amountlayout=(TextInputLayout)view.findViewById(R.id.amountlayout);
        operatorlayout=(TextInputLayout)view.findViewById(R.id.operatorlayout);
        consumerNoLayout=(TextInputLayout)view.findViewById(R.id.moblayout);
        billunitLayout=(TextInputLayout)view.findViewById(R.id.billunitlayout);
        processingCycleLayout=(TextInputLayout)view.findViewById(R.id.processingcyclelayout);
        amountlayout.setHint("Amount");
        consumerNoLayout.setHint("Consumer Number");
        another_TransactionTv=(TextView)view.findViewById(R.id.another_consumerTv);
        citySelectionSpinner=(Spinner) view.findViewById(R.id.elec_spinner);
        edtMobile= (EditText) view.findViewById(R.id.edtMobile);
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        edtBillUnit=(EditText)view.findViewById(R.id.edt_bill_unit);
        edtProcessingCycle=(EditText)view.findViewById(R.id.edt_processing_cycle);
        btnRecharge = (Button) view.findViewById(R.id.btnRecharge);
        viewbill=(Button)view.findViewById(R.id.viewbill);
        tv_operator=(EditText)view.findViewById(R.id.operator);
        // Looked up in the activity's layout rather than the fragment's, so the host activity must
        // contain a tvBalance view; it is passed to RechargeTask.
        tvBalance=(TextView)getActivity().findViewById(R.id.tvBalance);
        operatorImageView=(ImageView)view.findViewById(R.id.operatorimg);
        spinnerHeadTv=(TextView)view.findViewById(R.id.spinnerHead);



        duedateLayout=(TextInputLayout)view.findViewById(R.id.duedatelayout);
        customernameLayout=(TextInputLayout)view.findViewById(R.id.customernamelayout);
        edtduedate=(EditText) view.findViewById(R.id.edtduedate);
        edtcustomername=(EditText) view.findViewById(R.id.edtcustomername);


        // These three argument keys decide the whole screen: the code drives updateUI and every
        // validation, while the name and image are only displayed.
        OperatorName=getArguments().getString("Name");
        OperatorCode = getArguments().getString("Opcode");
        operatorImageRes = getArguments().getInt("Image");
        // Must run after the layouts, spinner and spinner heading are bound above, because
        // updateUI reads and changes their visibility.
        updateUI(OperatorCode);


        operatorImageView.setImageResource(operatorImageRes);
        tv_operator.setText(OperatorName);
        // A single dialog instance is shared by ViewBillTask and viewMyBill, and each of them
        // dismisses it when it finishes.
        myProgressDialog = CommonUtils.getProgressDialog(getActivity(),"Fetching your bill..");
        // Adapter positions follow this array's order, so the position reported by the spinner
        // indexes straight into it.
        final String[] cityList={"Agra","Ahmedabad","Bhiwandi","Surat"};

        ArrayAdapter adapter= new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,cityList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySelectionSpinner.setAdapter(adapter);



        btnRecharge.setOnClickListener(this);
        viewbill.setOnClickListener(this);
        citySelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, selecting position 3 stores "Surat". cityName stays null until the
                // spinner reports a selection.
                cityName=cityList[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        another_TransactionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen through the activity's back handling instead of clearing the
                // inputs one by one.
                resetPage();
            }
        });
        return view;
    }

    private void resetPage() {
        getActivity().onBackPressed();
    }


    /**
     * Forwards the uri only while a listener is set; otherwise the call does nothing.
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

    @Override
    public void onClick(View view) {
        // Read once for every click, before the switch, so each branch and the later confirmation
        // callback all see the same trimmed value.
        consumerNo=edtMobile.getText().toString().trim();
        switch (view.getId()){
            case R.id.btnRecharge:
                try {
                    // The processing cycle must be exactly two characters. For example, "07" sets
                    // the flag true, while "7" or "007" shows an error and sets it false.
                    if (processingCycleLayout.getVisibility() == View.VISIBLE) {
                        processingCycleUnit = edtProcessingCycle.getText().toString().trim();
                        if (processingCycleUnit.length() != 2) {
                            processingCycleLayout.setError("Please enter valid unit");
                            validProcessingUnit=false;
                        }else {
                            validProcessingUnit=true;
                        }
                    } else {
                        processingCycleUnit="";
                    }

                    if (billunitLayout.getVisibility() == View.VISIBLE) {
                        billUnit = edtBillUnit.getText().toString().trim();
                        // The length rule depends on the operator code (see isValidBillUnit); the
                        // result is only used further down through validBillUnit.
                        validBillUnit=isValidBillUnit(OperatorCode,billUnit);
                    } else {
                        billUnit="";
                    }
                    String amount=edtAmount.getText().toString().trim();
                    // Checks run in a fixed order: empty consumer number, then empty amount, then
                    // the unit flags, then the per-operator consumer number length. Only the first
                    // failure is reported, and the other layout's error is switched off so that
                    // only one message shows.
                    if(consumerNo.length()==0) {
                        if(amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        consumerNoLayout.setError("Please Enter Consumer Number");
                        edtMobile.requestFocus();
                    }
                    else if (amount.equalsIgnoreCase("")) {
                        amountlayout.setError("Please enter Amount");
                        if(consumerNoLayout.isErrorEnabled()) {
                            consumerNoLayout.setErrorEnabled(false);
                        }
                    }

                    else {
                        // When either flag is false nothing more happens on this click; any
                        // message was already set on the unit layout above.
                        if (validProcessingUnit&& validBillUnit) {

                            if (isValidConsumerNo(consumerNo,OperatorCode)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("Please Confirm");
                                builder.setIcon(R.mipmap.ic_launcher);
                                // setCancelable(false) means the dialog only closes through Yes or
                                // No, so a payment can only be started by an explicit Yes.
                                builder.setMessage("Consumer NO: " + consumerNo + "\n------------------------------------------------------\nOPERATOR: " + OperatorName + "\n------------------------------------------------------\nAMOUNT: " + amount + "\n------------------------------------------------------").setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int id) {
                                                // Connectivity is checked only after the user
                                                // confirms; without a network the error screen opens
                                                // and no task starts.
                                                if (isNetworkAvailable()) {
                                                    // RechargeTask receives the shared unit fields as
                                                    // they stand at confirmation, plus three empty
                                                    // strings for its last parameters. resetPage runs
                                                    // right after execute, so the screen closes without
                                                    // waiting for the task to finish.
                                                    new RechargeTask(context, CommonUtils.userId, tvBalance, consumerNo, amount, OperatorCode, progressDialog, processingCycleUnit, billUnit,"","","").execute();
                                                    resetPage();
                                                    edtMobile.requestFocus();
                                                } else
                                                {
                                                    startActivity(new Intent(getContext(), ErrorActivity.class));
                                                }

                                            }

                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            // No action is needed here; the builder's dialog
                                            // closes itself when a button is pressed.
                                            public void onClick(final DialogInterface dialog, final int id) {

                                            }

                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }

                        }
                    }
                }
                catch (Exception e){
                    // Any exception in the validation or dialog setup is only printed, and the
                    // user sees no message.
                    e.printStackTrace();
                }

                break;
            case R.id.viewbill:
                // The button's label selects the mode: only the label "View Bill", compared
                // ignoring case, triggers a bill fetch.
                if (viewbill.getText().toString().equalsIgnoreCase("View Bill")) {

                    if (processingCycleLayout.getVisibility() == View.VISIBLE) {
                        processingCycleUnit = edtProcessingCycle.getText().toString().trim();
                        if (processingCycleUnit.length() != 2) {
                            processingCycleLayout.setError("Please enter valid unit");
                            validProcessingUnit=false;
                        }else {
                            validProcessingUnit=true;
                        }
                    } else {
                        processingCycleUnit="";
                    }

                    if (billunitLayout.getVisibility() == View.VISIBLE) {
                        billUnit = edtBillUnit.getText().toString().trim();
                        validBillUnit=isValidBillUnit(OperatorCode,billUnit);
                    } else {
                        billUnit="";
                    }
                    // Unlike the pay branch, this branch has no separate empty-input checks. An
                    // empty consumer number still fails isValidConsumerNo, because length 0 is not
                    // greater than 8.
                    if (validBillUnit&& validProcessingUnit) {
                        if (isValidConsumerNo(consumerNo,OperatorCode)) {
                        // Shown before the connectivity check, so the offline branch has to
                        // dismiss it again.
                        myProgressDialog.show();
                            String billunit;
                            // When the city spinner is visible (code ETP in updateUI), the
                            // selected city is sent in the bill-unit slot instead of the typed
                            // bill unit. For example, choosing "Agra" sends "Agra".
                            if (citySelectionSpinner.getVisibility() == View.VISIBLE) {
                                billunit=cityName;
                            }
                            else {
                                billunit=billUnit;
                            }
                            // ViewBillTask receives the amount, due-date and customer-name inputs
                            // and layouts, the pay button and the "another consumer" view, so that
                            // it can update them with the fetched bill.
                            if (isNetworkAvailable())
                                new ViewBillTask(getActivity(), myProgressDialog, consumerNo, OperatorCode, processingCycleUnit, billunit, account, LandlineType, edtAmount,edtduedate,edtcustomername,btnRecharge,another_TransactionTv,amountlayout,duedateLayout,customernameLayout).execute();
                                else {
                                    myProgressDialog.dismiss();
                                    startActivity(new Intent(getContext(), ErrorActivity.class));
                                }
                        }
                    }
                } else {
                    // With any other label this branch only refreshes the unit fields and validity
                    // flags; no request is sent.
                    if (processingCycleLayout.getVisibility() == View.VISIBLE) {
                        processingCycleUnit = edtProcessingCycle.getText().toString().trim();
                        if (processingCycleUnit.length() != 2) {
                            processingCycleLayout.setError("Please enter valid unit");
                            validProcessingUnit=false;
                        }else {
                            validProcessingUnit=true;
                        }
                    } else {
                        processingCycleUnit="";
                    }

                    if (billunitLayout.getVisibility() == View.VISIBLE) {
                        billUnit = edtBillUnit.getText().toString().trim();
                        validBillUnit=isValidBillUnit(OperatorCode,billUnit);
                    } else {
                        billUnit="";
                    }
                }
                break;
        }
    }

    /**
     * Sends the bill lookup as a Volley form POST. When RESULT is "0", ADDINFO is treated as the
     * bill amount: it is written into the amount field, the field is locked, and the pay button is
     * relabelled. Any other result shows ADDINFO as a failure message.
     */
    private void viewMyBill() {

        // Final so the anonymous getParams below can capture it; it is chosen by spinner
        // visibility in the same way as in onClick.
        final String billparams;

        if (citySelectionSpinner.getVisibility() == View.VISIBLE) {
            billparams = cityName;
        } else {
            billparams = billUnit;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerUtils.ViewBillURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    String resultCode = responseObj.getString("RESULT");
                    // RESULT is compared as the string "0", ignoring case, rather than parsed as a
                    // number.
                    if (resultCode.equalsIgnoreCase("0")) {
                        billAmount = responseObj.getString("ADDINFO");
                        if (myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        if (amountlayout.getVisibility() == View.GONE) {
                            amountlayout.setVisibility(View.VISIBLE);
                        }
                        edtAmount.setText(billAmount);
                        // Disabled so the amount that is later paid is the fetched bill amount and
                        // not a value typed by the user.
                        edtAmount.setEnabled(false);
                        btnRecharge.setText("Proceed to pay bill");
                        if (another_TransactionTv.getVisibility() == View.GONE) {
                            another_TransactionTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        String respMessage = responseObj.getString("ADDINFO");
                        CommonUtils.showFaliedDialog(getActivity(), respMessage);
                    }
                } catch (JSONException e) {
                    // A malformed reply only dismisses the progress dialog; no message is shown to
                    // the user.
                    e.printStackTrace();
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Every Volley failure, including a timeout, no connection or an HTTP error
                // status, gets this same message.
                String errorMsg = "Something went wrong.Please check your network connection or try again later..";
                CommonUtils.showFaliedDialog(getActivity(), errorMsg);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // Built each time Volley asks for the headers, so it uses whatever token type and
                // access token CommonUtils holds when the request is sent.
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // Form fields sent as the POST body. billnumber carries the consumer number, and
                // billunit carries either the city or the typed bill unit.
                params.put("billnumber", consumerNo);
                params.put("Operator", OperatorCode);
                params.put("ProcessingCycle", processingCycleUnit);
                params.put("billunit", billparams);
                Log.d("VOLLEY PARAMS", consumerNo + " " + OperatorCode + " " + processingCycleUnit + " " + billparams);
                return params;
            }
        };

        // A 100 second timeout with one retry. With Volley's default backoff multiplier of 1, the
        // retry's timeout grows to 100000 + 100000 × 1 = 200000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(100),
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        myrequestQueue.add(stringRequest);
    }

    /**
     * Sets which optional inputs appear for the operator code. EMM shows processing cycle and bill
     * unit; ERE shows only bill unit; ETP shows the city spinner and its heading; UGE and MGE show
     * the amount and relabel the pay button; any other code hides processing cycle, bill unit and
     * spinner. Each branch changes a view only if its current visibility differs, so the starting
     * state comes from the layout file.
     */
    private void updateUI(String operatorCode) {
        if (operatorCode.equalsIgnoreCase("EMM")){
            if (processingCycleLayout.getVisibility() == View.GONE) {
                processingCycleLayout.setVisibility(View.VISIBLE);
            }
            if (billunitLayout.getVisibility() == View.GONE) {
                billunitLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (operatorCode.equalsIgnoreCase("ERE")){
            if (processingCycleLayout.getVisibility() == View.VISIBLE) {
                processingCycleLayout.setVisibility(View.GONE);
            }
            if (billunitLayout.getVisibility() == View.GONE) {
                billunitLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (operatorCode.equalsIgnoreCase("ETP")){
            if (citySelectionSpinner.getVisibility() == View.GONE) {
                citySelectionSpinner.setVisibility(View.VISIBLE);
                if (spinnerHeadTv.getVisibility() == View.GONE) {
                    spinnerHeadTv.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (operatorCode.equalsIgnoreCase("UGE")){
            if(amountlayout.getVisibility() == View.GONE)
            {
                amountlayout.setVisibility(View.VISIBLE);
                // The relabel happens only when the amount layout was hidden at this point,
                // because it sits inside the same check.
                btnRecharge.setText("Pay Bill");
            }
        }
        else if (operatorCode.equalsIgnoreCase("MGE")){
            if(amountlayout.getVisibility() == View.GONE)
            {
                amountlayout.setVisibility(View.VISIBLE);
                btnRecharge.setText("Pay Bill");
            }
        }
        else {
            if (processingCycleLayout.getVisibility() == View.VISIBLE) {
                processingCycleLayout.setVisibility(View.GONE);
            }
            if (billunitLayout.getVisibility() == View.VISIBLE) {
                billunitLayout.setVisibility(View.GONE);
            }

            if (citySelectionSpinner.getVisibility() == View.VISIBLE) {
                citySelectionSpinner.setVisibility(View.GONE);
                if (spinnerHeadTv.getVisibility() == View.GONE) {
                    spinnerHeadTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Every listed code and the final else apply the same rule: the number must be longer than 8
     * characters. For example, "12345678" (8 characters) fails and sets an error on the consumer
     * number layout, while "123456789" passes. Codes are matched ignoring case.
     */
    boolean isValidConsumerNo(String number,String opcode){
        if (opcode.equalsIgnoreCase("EMM")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("ERE")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("EAV")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("ETP")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("EBR")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }
        else if (opcode.equalsIgnoreCase("LBS")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("ETPD")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("ECW")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("EJV")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("EJO")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("UGE")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("MGE")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("MPKVV")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }
        else if (opcode.equalsIgnoreCase("DGE")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }else if (opcode.equalsIgnoreCase("ESB")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }
        else if (opcode.equalsIgnoreCase("EUR")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }
        else if (opcode.equalsIgnoreCase("AAE")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }
        else if (opcode.equalsIgnoreCase("EWW")){
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }


        else {                     //default case for other operators
            if (number.length()>8)
                return true;
            else{
                setError(consumerNoLayout,"Please enter valid consumer number.");
                return false;
            }
        }



    }
    /**
     * Sets the message on the given layout.
     */
    private void setError(TextInputLayout layput,String message) {
        layput.setError(message);
    }
    /**
     * EMM and ETP need exactly 4 characters and show an error otherwise, so "1234" passes and
     * "123" fails. ERE needs exactly 2 characters and returns false with no message. Any other
     * code accepts any value, including an empty one.
     */
    private boolean isValidBillUnit(String opCode,String billunit){
        if (opCode.equalsIgnoreCase("EMM") || opCode.equalsIgnoreCase("ETP")){
            if (billunit.length()!=4){
                setError(billunitLayout,"Please enter valid bill unit");
                return false;
            }
            else return true;
        }
        else if (opCode.equalsIgnoreCase("ERE")){
            if (billunit.length()!=2){
                return false;
            }
            else return true;
        }
        return true;
    }

    /**
     * Only tests whether the system reports an active default network; a non-null NetworkInfo
     * counts as available even if it is not yet connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conmgr = (ConnectivityManager) getActivity().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conmgr.getActiveNetworkInfo();
        if (netInfo != null)
            return true;
        return false;
    }

    /**
     * Implemented by a host that wants to receive a uri through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }




}
