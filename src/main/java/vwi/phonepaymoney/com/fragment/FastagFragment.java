/*
 * Lets the user look up and pay a bill for an operator passed in through the fragment arguments,
 * under a vehicle number hint. onCreateView binds the views, reads the operator name, code and
 * image, and lets updateUI show or hide the processing-cycle, bill-unit, city and amount fields
 * for that code. onClick reads the entered values into shared fields (consumerNo,
 * processingCycleUnit, billUnit, cityName and the two validity flags). It then either starts
 * ViewBillTask to fetch the bill or, after a confirmation dialog, starts RechargeTask. The later
 * validation steps read the visibility that updateUI set, so onCreateView must run before any
 * click.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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
 * Implements View.OnClickListener so that one onClick method serves both the view-bill button and
 * the recharge button, told apart by view id.
 */
public class FastagFragment extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    TextView another_TransactionTv;
    TextView tvBalance;
    public EditText edtduedate,edtcustomername;
    public EditText edt_address;
    TextInputLayout duedateLayout,customernameLayout;
    public EditText edtbillmonth;
    public EditText edtbillyear;
    public EditText edtbillertrasactionid;
    public EditText tv_operator;
    ImageView operatorImageView;
    public TextView tvMobileTitle;
    public EditText edtMobile;
    public EditText edtAmount;
    public EditText edtBillUnit;
    public EditText edtProcessingCycle;
    public Button viewbill;
    public Button btnBack;
    public Button btnRecharge;
    /**
     * Operator code from the arguments. It picks which fields updateUI shows, which length rules
     * apply, and it is sent with every bill fetch and recharge.
     */
    String OperatorCode;
    String OperatorName;
    int operatorImageRes;
    Bundle opdetails;
    Context context;
    String consumerNo;
    String opcode;
    ProgressDialog progressDialog;
    SweetAlertDialog myProgressDialog;
    VolleySingleton volleySingleton;
    RequestQueue myrequestQueue;
    TextInputLayout amountlayout,operatorlayout,consumerNoLayout,billunitLayout,processingCycleLayout;
    /**
     * Starts empty and is rewritten on each click. It is sent as the processing cycle, and stays
     * empty whenever its layout is hidden.
     */
    String processingCycleUnit="";
    Spinner citySelectionSpinner;
    /**
     * Entered bill unit, or empty when its layout is hidden. It is used as the unit parameter only
     * while the city spinner is hidden.
     */
    String billUnit;
    /**
     * Set only by the spinner listener, so it stays null until the spinner reports a selection.
     */
    String cityName;
    String billAmount;
    TextView spinnerHeadTv;
    String account,LandlineType;
    private int PICK_CONTACT_REQUEST = 1;
    TextInputLayout bill_yearLayout,bill_monthLayout,biller_trnsaction_idLayout,addressLayout;
    Spinner spinner;



    public FastagFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View viewFastag = inflater.inflate(R.layout.fragment_fastag, container, false);
        // Kept in a field so the confirmation dialog's callback can pass it to RechargeTask later.
        context = getActivity();
        progressDialog = new ProgressDialog(getActivity());
        // The singleton is built from the application context so the shared request queue is not
        // tied to this activity's lifetime.
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        myrequestQueue = volleySingleton.getRequestQueue();

        this.amountlayout = (TextInputLayout) viewFastag.findViewById(R.id.amountlayout);
        this.operatorlayout = (TextInputLayout) viewFastag.findViewById(R.id.operatorlayout);
        // The layout named for a mobile number is reused here and given the vehicle number hint on
        // the next lines.
        this.consumerNoLayout = (TextInputLayout) viewFastag.findViewById(R.id.moblayout);
        this.billunitLayout = (TextInputLayout) viewFastag.findViewById(R.id.billunitlayout);
        this.processingCycleLayout = (TextInputLayout) viewFastag.findViewById(R.id.processingcyclelayout);
        this.amountlayout.setHint("Amount");
        this.consumerNoLayout.setHint("vehicle Number");

        this.another_TransactionTv = (TextView) viewFastag.findViewById(R.id.another_consumerTv);
        this.citySelectionSpinner = (Spinner) viewFastag.findViewById(R.id.elec_spinner);
        this.edtMobile = (EditText) viewFastag.findViewById(R.id.edtMobile);
        this.edtAmount = (EditText) viewFastag.findViewById(R.id.edtAmount);
        this.edtBillUnit = (EditText) viewFastag.findViewById(R.id.edt_bill_unit);
        this.edtProcessingCycle = (EditText) viewFastag.findViewById(R.id.edt_processing_cycle);
        this.btnRecharge = (Button) viewFastag.findViewById(R.id.btnRecharge);
        // These casts need each button background to be a GradientDrawable, otherwise a
        // ClassCastException is thrown while the view is being created.
        GradientDrawable rechargeBackground = (GradientDrawable) btnRecharge.getBackground();
        this.viewbill =(Button) viewFastag.findViewById(R.id.viewbill);
        GradientDrawable viewBillBackground = (GradientDrawable) viewbill.getBackground();
        this.tv_operator =(EditText) viewFastag.findViewById(R.id.operator);
        // Looked up in the host activity, not in this fragment's view. RechargeTask receives it,
        // so the balance shown outside the fragment can be updated.
        this.tvBalance = (TextView) getActivity().findViewById(R.id.tvBalance);
        this.operatorImageView = (ImageView) viewFastag.findViewById(R.id.operatorimg);
        this.spinnerHeadTv =(TextView)viewFastag.findViewById(R.id.spinnerHead);
        this.duedateLayout =(TextInputLayout)viewFastag.findViewById(R.id.duedatelayout) ;
        this.customernameLayout =(TextInputLayout)viewFastag.findViewById(R.id.customernamelayout) ;
        this.edtduedate=(EditText) viewFastag.findViewById(R.id.edtduedate);
        this.edtcustomername=(EditText)viewFastag.findViewById(R.id.edtcustomername);

        // The arguments must hold "Name", "Opcode" and "Image". Without a bundle or an Opcode
        // value, the calls below throw a NullPointerException before the view is returned.
        Bundle bundle = this.getArguments();
        OperatorName = bundle.getString("Name");
        OperatorCode = bundle.getString("Opcode");
        operatorImageRes = bundle.getInt("Image");
        // Must run after the layouts above are bound, because it only toggles their visibility.
        updateUI(OperatorCode);
        operatorImageView.setImageResource(operatorImageRes);
        tv_operator.setText(OperatorName);
        // One dialog is created here and reused for every bill fetch. It is shown in onClick and
        // dismissed by the task or the response handlers.
        myProgressDialog= CommonUtils.getProgressDialog(getActivity(),"Fetching your bill..");
        // When the spinner is visible, the chosen city name is sent as the bill unit instead of
        // the typed unit. For example, choosing position 3 sends "Surat".
        final String[] cityList = new String[]{"Agra","Ahmedabad","Bhiwandi","Surat"};
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,cityList);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySelectionSpinner.setAdapter(cityAdapter);
        btnRecharge.setOnClickListener(this);
        this.viewbill.setOnClickListener(this);
        citySelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array given to the adapter, so it always names the
                // city shown in the spinner.
                cityName = cityList[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        another_TransactionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the form by a back press rather than clearing the fields one by one.
                resetPage();
            }
        });

        return viewFastag;
    }

    private void resetPage() {
       // The back press goes to the host activity, which usually pops this fragment or closes the
       // screen.
       super.getActivity().onBackPressed();
    }


    /**
     * Forwards the uri only while a listener is held. After onDetach clears it, the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach stops this fragment from keeping a reference to the old
        // host.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed before the switch, so both buttons and any dialog opened later see the
        // same number.
        consumerNo = edtMobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.viewbill:
                // The button's current label picks the mode. Text equal to "View Bill" (case
                // ignored) fetches a bill, and any other label only re-reads and re-checks the
                // unit fields without a request.
                if(viewbill.getText().toString().equalsIgnoreCase("View Bill")) {
                    // The processing cycle is checked only when its layout is shown and must be
                    // exactly two characters after trimming.
                    if (processingCycleLayout.getVisibility() == View.VISIBLE) {
                        processingCycleUnit = edtProcessingCycle.getText().toString().trim();
                        if (processingCycleUnit.length()!=2){
                            processingCycleLayout.setError("Please enter valid unit");
                            // The flag lives in a field and keeps this value until the next check.
                            // A hidden layout leaves it unchanged.
                            validProcessingUnit=false;
                        }else{
                            validProcessingUnit=true;
                        }
                    } else {
                        processingCycleUnit = "";
                    }
                    if (billunitLayout.getVisibility() == View.VISIBLE) {
                        billUnit = edtBillUnit.getText().toString().trim();
                        // Also shows an error under the field for EMM or ETP when the length is
                        // wrong.
                        validBillUnit=isValidBillUnit(OperatorCode,billUnit);
                    } else {
                        billUnit = "";
                    }
                    // Both flags start true, so an operator whose unit fields are hidden passes
                    // this check and goes straight to the consumer number test.
                    if (validBillUnit && validProcessingUnit){
                        if (isValidConsumerNo(consumerNo,OperatorCode)){
                            myProgressDialog.show();
                            // ETP is the only code for which updateUI shows the spinner. For ETP
                            // this sends the city, and for every other code it sends the typed
                            // bill unit (empty if hidden).
                            String unitParams =
                                    citySelectionSpinner.getVisibility()==View.VISIBLE?cityName:billUnit;
                            if(isNetworkAvailable()) {
                                // The same dialog shown just above is passed in, so the task is
                                // expected to dismiss it. On the no-network branch it is
                                // dismissed here before the error screen opens.
                                new ViewBillTask(getActivity(), myProgressDialog, consumerNo,
                                        OperatorCode, processingCycleUnit, unitParams,
                                        account, LandlineType,edtAmount,this.edtduedate,this.edtcustomername,
                                        btnRecharge,another_TransactionTv,amountlayout,duedateLayout,
                                        customernameLayout).execute();
                            }
                            else
                            {
                                myProgressDialog.dismiss();
                                startActivity(new Intent(getContext(), ErrorActivity.class));
                            }

                        }
                    }
                }
                else {
                    // Runs when the label is no longer "View Bill". It refreshes the flags and
                    // unit values so a later recharge sends the current field contents.
                    if (processingCycleLayout.getVisibility() == View.VISIBLE) {
                        processingCycleUnit = edtProcessingCycle.getText().toString().trim();
                        if (processingCycleUnit.length()!=2){
                            processingCycleLayout.setError("Please enter valid unit");
                            validProcessingUnit=false;
                        }else{
                            validProcessingUnit=true;
                        }
                    } else {
                        processingCycleUnit = "";
                    }
                    if (billunitLayout.getVisibility() == View.VISIBLE) {
                        billUnit = edtBillUnit.getText().toString().trim();
                        validBillUnit=isValidBillUnit(OperatorCode,billUnit);
                    } else {
                        billUnit = "";
                    }
                }
                break;

            case R.id.btnRecharge:
                // Any exception thrown while checking input or building the dialog is caught and
                // only its stack trace is printed, so the click then has no visible effect.
                try{
                    if (processingCycleLayout.getVisibility() == View.VISIBLE) {
                        processingCycleUnit = edtProcessingCycle.getText().toString().trim();
                        if (processingCycleUnit.length()!=2){
                            processingCycleLayout.setError("Please enter valid unit");
                            validProcessingUnit=false;
                        }else{
                            validProcessingUnit=true;
                        }
                    } else {
                        processingCycleUnit = "";
                    }

                    if (billunitLayout.getVisibility() == View.VISIBLE) {
                        billUnit = edtBillUnit.getText().toString().trim();
                        validBillUnit=isValidBillUnit(OperatorCode,billUnit);
                    } else {
                        billUnit = "";
                    }

                    final String amount = edtAmount.getText().toString().trim();
                    // Checks run in order: empty number first, then empty amount, then the unit
                    // flags and the number length. Only the first failure shows a message.
                    if (consumerNo.length()==0) {
                        // Clears a leftover amount error so that only the number's error is shown.
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        consumerNoLayout.setError("Please Enter Consumer Number");
                        edtMobile.requestFocus();
                    }else if(amount.equalsIgnoreCase("")){
                        amountlayout.setError("Please enter Amount");
                        // Likewise clears a leftover number error when the amount is the field at
                        // fault.
                        if (consumerNoLayout.isErrorEnabled()) {
                            consumerNoLayout.setErrorEnabled(false);
                        }
                    }
                    else if(validProcessingUnit && validBillUnit){
                        // Sets its own error on the number layout when it returns false.
                        if (isValidConsumerNo(consumerNo,OperatorCode)) {
                            // setCancelable(false) means the dialog closes only through Yes or No,
                            // not with the back key or an outside tap.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Please Confirm");
                            builder.setIcon(R.mipmap.ic_launcher);
                            // The summary shows the exact trimmed values the Yes button will send,
                            // one per line with dashed separators.
                            builder.setMessage("Consumer NO: " + consumerNo + "\n" +
                                    "------------------------------------------------------" + "\n" +
                                    "OPERATOR: " + OperatorName + "\n" +
                                    "------------------------------------------------------" + "\n" +
                                    "AMOUNT: " + amount+ "\n" +
                                    "------------------------------------------------------"
                            )
                                    .setCancelable(false)
                                    .setPositiveButton("Yes",
                                            new DialogInterface.OnClickListener() {
                                                // The values captured when the dialog was built
                                                // (number, amount, code, units) are what gets sent,
                                                // even if fields change while the dialog is open.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    if(isNetworkAvailable()) {
                                                        // The recharge uses the separate ProgressDialog, not
                                                        // the bill-fetch dialog. The last three string
                                                        // arguments are passed as empty.
                                                        new RechargeTask(context, CommonUtils.userId,
                                                                tvBalance, consumerNo, amount,
                                                                OperatorCode, progressDialog,
                                                                processingCycleUnit, billUnit, "", "",
                                                                "").execute();
                                                        // Runs right after execute, without waiting for the
                                                        // task's result, so the form is left while the
                                                        // recharge is still in flight.
                                                        resetPage();
                                                        edtMobile.requestFocus();
                                                    }
                                                    else
                                                    {
                                                        // With no active network, the error screen opens and
                                                        // no recharge task is created.
                                                        startActivity(new Intent(getContext(), ErrorActivity.class));
                                                    }
                                                }
                                            })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        // No only closes the dialog, and the form keeps its values
                                        // for another try.
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Posts the bill lookup to ServerUtils.ViewBillURL with Volley. The unit value is fixed now,
     * but the other parameters are read when Volley builds the request body. A JSON reply with
     * RESULT "0" shows the amount from ADDINFO as fixed. Any other reply or a network error shows
     * a failure dialog, and every path dismisses the progress dialog if it is showing.
     */
    private void viewMyBill(){
        // Captured once here, so a later spinner or field change does not alter this request.
        String billparams =
                citySelectionSpinner.getVisibility()==View.VISIBLE?cityName:billUnit;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                ServerUtils.ViewBillURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // RESULT is compared as text, so a JSON number 0 also matches once getString
                    // turns it into "0".
                    if (jsonObject.getString("RESULT").equalsIgnoreCase("0")) {
                        // On success ADDINFO carries the amount. On failure the same key carries
                        // the message shown to the user.
                        billAmount = jsonObject.getString("ADDINFO");
                        if (myProgressDialog.isShowing()){
                            myProgressDialog.dismiss();
                        }
                        if(amountlayout.getVisibility()==View.GONE){
                            amountlayout.setVisibility(View.VISIBLE);
                        }
                        edtAmount.setText(billAmount);
                        // Locks the amount to the fetched bill value and relabels the button,
                        // which moves the next click away from the fetch path.
                        edtAmount.setEnabled(false);
                        btnRecharge.setText("Proceed to pay bill");
                        if(another_TransactionTv.getVisibility()==View.GONE){
                            another_TransactionTv.setVisibility(View.VISIBLE);
                        }


                    } else {
                        if(myProgressDialog.isShowing()){
                            myProgressDialog.dismiss();
                        }
                        String failmsg = jsonObject.getString("ADDINFO");
                        CommonUtils.showFaliedDialog(getActivity(),failmsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if(myProgressDialog.isShowing()){
                        myProgressDialog.dismiss();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(myProgressDialog.isShowing()){
                    myProgressDialog.dismiss();
                }
                // Any Volley error, such as a timeout, server error or no connection, ends here
                // with the same generic message.
                CommonUtils.showFaliedDialog(getActivity(),"Something went wrong." +
                        "Please check your network connection or try again later..");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The header value is CommonUtils.type and CommonUtils.access_token joined by a
                // single space, read each time the request is sent.
                headers.put("Authorization",CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }
            @Override
            protected Map<String,String>getParams(){
                // Volley calls this when it builds the body, so consumerNo, OperatorCode and
                // processingCycleUnit hold their values from that moment, not from when viewMyBill
                // ran.
                Map<String,String> params = new HashMap<>();
                params.put("billnumber",consumerNo);
                params.put("Operator",OperatorCode);
                params.put("ProcessingCycle",processingCycleUnit);
                params.put("billunit",billparams);
                // Logs the request values, including the number, to the debug log.
                Log.d("VOLLEY PARAMS",consumerNo+" "+OperatorCode+" "+processingCycleUnit+
                        " "+billparams);
                return params;
            }
        };

        // The timeout is 100 seconds (100000 ms), with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(100),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The shared queue sends the request on a background thread, and both listeners run on the
        // main thread.
        myrequestQueue.add(stringRequest);

    }

    /**
     * Sets field visibility for the operator code, matched ignoring case. EMM shows processing
     * cycle and bill unit, ERE shows bill unit only, ETP shows the city spinner and its heading,
     * and UGE and MGE show the amount with a "Pay Bill" label. Any other code hides the
     * processing-cycle, bill-unit and spinner fields, and whatever the layout starts with is left
     * as it is.
     */
    private void updateUI(String OperatorCode) {


        if(OperatorCode.equalsIgnoreCase("EMM")){
            if (processingCycleLayout.getVisibility() == View.GONE) {
                processingCycleLayout.setVisibility(View.VISIBLE);
            }
            if (billunitLayout.getVisibility() == View.GONE) {
                billunitLayout.setVisibility(View.VISIBLE);
            }
        }
        else if(OperatorCode.equalsIgnoreCase("ERE")){
            if (processingCycleLayout.getVisibility() == View.VISIBLE) {
                processingCycleLayout.setVisibility(View.GONE);
            }
            if (billunitLayout.getVisibility() == View.GONE) {
                billunitLayout.setVisibility(View.VISIBLE);
            }
        }
        else if(OperatorCode.equalsIgnoreCase("ETP")){
            if (citySelectionSpinner.getVisibility() == View.GONE) {
                citySelectionSpinner.setVisibility(View.VISIBLE);
                if(spinnerHeadTv.getVisibility()==View.GONE){
                    spinnerHeadTv.setVisibility(View.VISIBLE);
                }

            }
        }
        else if(OperatorCode.equalsIgnoreCase("UGE")){
            // The label changes only when the amount layout was gone, so a layout that already
            // shows the amount keeps its button text.
            if (amountlayout.getVisibility() == View.GONE) {
                amountlayout.setVisibility(View.VISIBLE);
                btnRecharge.setText("Pay Bill");
            }
        }
        else if(OperatorCode.equalsIgnoreCase("MGE")){
            if (amountlayout.getVisibility() == View.GONE) {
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
                if(spinnerHeadTv.getVisibility()==View.GONE){
                    spinnerHeadTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Every branch, including the final else, accepts a number longer than 8 characters, so at
     * least 9 are needed. For example, a 9-character value passes and an 8-character value fails
     * with an error on the number layout. The per-code branches let one operator's rule be changed
     * without touching the others.
     */
    boolean isValidConsumerNo(String consumerNo,String operatorCode){
        if(operatorCode.equalsIgnoreCase("EMM")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }

        else if(operatorCode.equalsIgnoreCase("ERE")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("EAV")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("ETP")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("EBR")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("LBS")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }

        else if(operatorCode.equalsIgnoreCase("ETPD")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("ECW")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("EJV")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("EJO")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("UGE")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("MGE")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("MPKVV")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("DGE")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("ESB")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("EUR")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("AAE")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else if(operatorCode.equalsIgnoreCase("EWW")){
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }
        }
        else {
            // Codes not named above still get the same 9-character minimum rather than passing
            // unchecked.
            if (consumerNo.length() > 8) {
                return true;
            } else {
                setError(consumerNoLayout, "Please enter valid consumer number.");
                return false;
            }

        }
    }

    /**
     * Only sets a message. Nothing here clears it on success, so an error stays until it is
     * overwritten or disabled, as the recharge path does.
     */
    private void setError(TextInputLayout textInputLayout, String error){
        textInputLayout.setError(error);
    }

    /**
     * Both flags start true, so hidden unit fields never block a request. They change only when
     * their layout is visible during a click.
     */
    boolean validProcessingUnit =true;
    boolean validBillUnit=true;
    /**
     * EMM and ETP need exactly 4 characters and show an error otherwise. ERE needs exactly 2
     * characters. Every other code passes. For example, "123" for EMM returns false, and "12" for
     * ERE returns true.
     */
    private boolean isValidBillUnit(String operatorCode,String billunit){
        if(operatorCode.equalsIgnoreCase("EMM") || operatorCode.equalsIgnoreCase("ETP")){
            if(billunit.length()!=4){
                setError(billunitLayout,"Please enter valid bill unit");
                return false;
            }
            else {
                return true;
            }
        }
        else if(operatorCode.equalsIgnoreCase("ERE")){
            // Unlike the EMM and ETP branch, a wrong length here returns false without setting any
            // error text.
            if(billunit.length()!=2){
                return false;
            }
            else {
                return true;
            }
        }
        else {
            return true;
        }
    }

    /**
     * Reports true whenever the system has an active default network, without checking that the
     * server can be reached. A request can still fail later and reach the Volley error listener.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


}
