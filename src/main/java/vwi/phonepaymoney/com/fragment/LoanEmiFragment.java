/*
 * Fragment screen for paying a loan EMI: operator name, code and image arrive in the argument
 * bundle, and the user types a loan account number and a mobile number. The view-bill button
 * checks the account number against per-operator length rules, then starts ViewBillTask1, which
 * fetches bill details with an HTTP GET, copies the "EMI Amount" entry into the amount field and
 * lists every label/value pair in a dialog. The recharge button asks for confirmation and starts a
 * RechargeTask with the whole-number part of the amount. Fields such as consumerNo, billAmount,
 * processingUnit and billparams are shared by the click handlers and request builders and are read
 * at the moment each one runs. A Volley-based viewBill method posts to a separate endpoint and
 * reads RESULT/ADDINFO fields instead.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.RechargeTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.ViewBillAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.ViewBillModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Handles clicks for the view-bill button and the "another transaction" text itself; the recharge
 * button gets its own anonymous listener in onCreateView.
 */
public class LoanEmiFragment extends Fragment implements View.OnClickListener{

    public EditText edtMobile,edtMobile1,edtduedate,edtcustomername, tv_operator,edtAmount;
    public Button viewbill,btnRecharge, btnBack;
    public TextView tvBalance, tvMobileTitle;
    View view;
    Spinner spinner;
    Context context;
    Spinner citySelectionSpinner;
    /**
     * OperatorName and OperatorCode come from the argument bundle; OperatorCode picks the
     * validation rule and the request parameters, and OperatorName is shown in the confirmation
     * and sent in the bill URL.
     */
    String OperatorCode,OperatorName,Mobilenum;
    int operatorImageRes;
    private TextView another_TransactionTv;
    /**
     * Set from the second input (the mobile number) each time a payment is confirmed, and passed
     * to RechargeTask as its processing-unit argument.
     */
    String processingUnit="";
    Bundle opdetails;
    String opcode;
    ProgressDialog progressDialog;
    /**
     * Both are re-read from the inputs on every click, so the values captured in onCreateView are
     * replaced before any request uses them.
     */
    String cusMobileNo,consumerNo;
    private String billAmount;
    /**
     * Assigned only inside viewBill ("1" for GMN, otherwise empty), so it stays null whenever
     * RechargeTask is built before viewBill has run.
     */
    String billparams;
    VolleySingleton volleySingleton;
    RequestQueue myrequestQueue;
    ImageView operatorImageView;
    TextInputLayout operatorlayout,amountlayout,consumerlayout,consumerlayout1,customernameLayout,duedateLayout;
    private GasFragment.OnFragmentInteractionListener mListener;
    SweetAlertDialog myProgressDialog;
    private int PICK_CONTACT_REQUEST = 1;
    public LoanEmiFragment() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The fragment's views, the Volley queue and the progress dialogs are all set up here,
        // before any click handler can run.
        view = inflater.inflate(R.layout.fragment_loan_emi, container, false);
        context = getActivity();
        progressDialog = new ProgressDialog(getActivity());
        // Uses the application context so the shared request queue is not tied to this activity's
        // lifetime.
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        myrequestQueue = volleySingleton.getRequestQueue();

        amountlayout = (TextInputLayout) view.findViewById(R.id.amountlayout);
        operatorlayout = (TextInputLayout) view.findViewById(R.id.operatorlayout);
        consumerlayout = (TextInputLayout) view.findViewById(R.id.moblayout);
        consumerlayout1 = (TextInputLayout) view.findViewById(R.id.moblayout1);
        amountlayout.setHint("Amount");
        consumerlayout.setHint("Consumer Number");
        another_TransactionTv = (TextView) view.findViewById(R.id.anthrGas_consumerTv);

        operatorImageView = (ImageView) view.findViewById(R.id.operatorimg);
        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        edtMobile1 = (EditText) view.findViewById(R.id.edtMobile1);
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        viewbill = (Button) view.findViewById(R.id.viewbill);
        GradientDrawable bgShape2 = (GradientDrawable) viewbill.getBackground();

        // Clears any error state the layouts might start with, so a fresh screen shows no
        // validation messages.
        amountlayout.setErrorEnabled(false);
        amountlayout.setError(null);
        consumerlayout.setErrorEnabled(false);
        consumerlayout.setError(null);
        tv_operator = (EditText) view.findViewById(R.id.operator);
        btnRecharge = (Button) view.findViewById(R.id.btnRecharge);
        // Looked up in the host activity's layout, not in this fragment's view, and handed to
        // RechargeTask; it is null if the activity has no view with this id.
        tvBalance = (TextView) getActivity().findViewById(R.id.tvBalance);
        // One spinner dialog is created here and shared by the view-bill path and ViewBillTask1,
        // which dismisses it.
        myProgressDialog = CommonUtils.getProgressDialog(getActivity(),
                "Fetching your bill..");


        consumerNo = edtMobile.getText().toString().trim();
        cusMobileNo = edtMobile1.getText().toString().trim();

        btnRecharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Re-reads the account number at tap time; only emptiness is checked here, not
                    // the operator-specific length.
                    consumerNo = edtMobile.getText().toString().trim();
                    if (consumerNo.length() == 0) {
                        consumerlayout.setError("Please Enter Consumer Number");
                        edtMobile.requestFocus();
                    } else {
                        billAmount = edtAmount.getText().toString().trim();
                        // Captured before the dialog opens, so edits made while it is showing are
                        // not sent.
                        processingUnit = edtMobile1.getText().toString().trim();

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Please Confirm");
                        builder.setIcon(R.mipmap.ic_launcher);
                        // Not cancelable, so the user must answer Yes or No; the amount shown is
                        // the raw text, decimals included.
                        builder.setMessage("Consumer NO: " + consumerNo+
                                "\nOPERATOR: " + OperatorName+ "\nAMOUNT: " + billAmount).setCancelable(
                                false).setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // Connectivity is checked again at confirm time, because
                                        // the network can drop while the dialog is open.
                                        if(isNetworkAvailable()) {
                                            // Keeps only the part before the first dot, e.g.
                                            // "1250.75" becomes "1250" and "500" stays "500"; an
                                            // empty amount gives an empty string.
                                            String amount = billAmount.split("\\.")[0];
                                            RechargeTask rechargeTask = new RechargeTask(context, CommonUtils.userId, tvBalance, consumerNo, amount, OperatorCode, progressDialog, processingUnit, billparams,"","","");
                                            rechargeTask.execute();
                                            // The inputs are cleared right after the task starts,
                                            // without waiting for its result, so a failed payment
                                            // leaves the fields empty.
                                            edtMobile.setText("");
                                            edtAmount.setText("");
                                            edtMobile.requestFocus();
                                        }else{
                                            startActivity(new Intent(getContext(),ErrorActivity.class));
                                        }
                                    }
                                })

                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                catch (Exception e)
                {
                    // Any exception while building the dialog is only logged, so the tap silently
                    // does nothing.
                    e.printStackTrace();
                }

            }
        });

        // No null check, so the fragment must be created with a bundle holding "Name", "Opcode"
        // and "Image"; otherwise this throws when the view is created.
        Bundle args = getArguments();
        OperatorName= args.getString("Name");
        OperatorCode=args.getString("Opcode");
        operatorImageRes = args.getInt("Image");
        operatorImageView.setImageResource(operatorImageRes);
        tv_operator.setText(OperatorName);
        // Both views route to this fragment's onClick, which branches on the view id.
        viewbill.setOnClickListener(this);
        another_TransactionTv.setOnClickListener(this);
        return view;

    }

    @Override
    public void onClick(View v) {
        // Read before the switch so every branch sees the current text.
        consumerNo = edtMobile.getText().toString().trim();
        cusMobileNo = edtMobile1.getText().toString().trim();

        switch (v.getId()) {
            case R.id.viewbill:
                // Acts only while the button's label reads "View Bill", ignoring case; any other
                // label makes the tap do nothing.
                if(viewbill.getText().toString().equalsIgnoreCase("View Bill")) {
                    // At most one error message is shown, in priority order: empty number, then
                    // invalid format, then empty mobile number.
                    if (consumerNo.equalsIgnoreCase("")) {
                        consumerlayout.setError("Please enter your consumer number");
                    } else if (!isValidConsumerNo(consumerNo, OperatorCode)) {
                        consumerlayout.setError("Please enter valid consumer number.");
                    } else if (cusMobileNo.equalsIgnoreCase("")) {
                        consumerlayout.setError("Please enter your Mobile number");
                    }
                    // Whether the fetch starts depends only on account-number validity; the
                    // mobile-number check above only sets a message, so a valid number with an
                    // empty mobile field still goes ahead.
                    if (isValidConsumerNo(consumerNo, OperatorCode) ) {
                        // Shown before the network check, so the else branch below must dismiss it
                        // before opening the error screen.
                        myProgressDialog.show();

                        if (isNetworkAvailable()) {
                            // edtduedate, edtcustomername, duedateLayout and customernameLayout
                            // are never assigned in this class, so they reach the task as null;
                            // the three empty strings fill billparam, ln_std and ln_number.
                            LoanEmiFragment.ViewBillTask1 viewBillTask = new LoanEmiFragment.ViewBillTask1(getActivity(), myProgressDialog, consumerNo, OperatorCode, cusMobileNo, "", "", "", edtAmount, edtduedate, edtcustomername, btnRecharge, another_TransactionTv,amountlayout,duedateLayout,customernameLayout);
                            viewBillTask.execute();
                        } else {
                            if (myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
                break;

            case R.id.anthrGas_consumerTv:
                // Resets the screen for a new account: hides and clears the amount, relabels the
                // recharge button and hides this link again until the next successful fetch.
                if(amountlayout.getVisibility()==View.VISIBLE){
                    amountlayout.setVisibility(View.GONE);
                    edtAmount.setText("");
                }


                btnRecharge.setText("VIEW BILL");
                edtMobile.setText("");
                another_TransactionTv.setVisibility(View.GONE);
                break;

            case R.id.btnRecharge:
                try {
                    if (edtMobile.getText().toString().trim().length() == 0) {
                        consumerlayout.setError("Please Enter Consumer Number");
                        edtMobile.requestFocus();
                    } else {
                        // Unlike the anonymous recharge listener, this branch also requires the
                        // operator-specific account-number format before asking for confirmation.
                        if (isValidConsumerNo(consumerNo, OperatorCode)) {
                            billAmount = edtAmount.getText().toString().trim();
                            processingUnit = edtMobile1.getText().toString().trim();

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("Please Confirm");
                            builder.setIcon(R.mipmap.ic_launcher);
                            // Same confirmation flow as the anonymous listener, but the first line
                            // is labelled "MOB NO" instead of "Consumer NO".
                            builder.setMessage("MOB NO: " + consumerNo+
                                    "\nOPERATOR: " + OperatorName+ "\nAMOUNT: " + billAmount).setCancelable(
                                    false).setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            if(isNetworkAvailable()) {
                                                // Same truncation as before: "999.5" is sent as
                                                // "999".
                                                String amount = billAmount.split("\\.")[0];
                                                RechargeTask rechargeTask = new RechargeTask(context, CommonUtils.userId, tvBalance, consumerNo, amount, OperatorCode, progressDialog, processingUnit, billparams,"","","");
                                                rechargeTask.execute();
                                                edtMobile.setText("");
                                                edtAmount.setText("");
                                                edtMobile.requestFocus();
                                            }else{
                                                startActivity(new Intent(getContext(),ErrorActivity.class));
                                            }
                                        }
                                    })

                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;
        }
    }

    // ***************************viewbill implmentation**************************************
    private void viewBill() {

        // Only operator code GMN sends a bill unit of "1"; every other code sends an empty string
        // in the request body.
        if (OperatorCode.equalsIgnoreCase("GMN")){
            billparams="1";
        }else {
            billparams="";
        }
        // Posts a form to ServerUtils.ViewBillURL; the listeners below run on the main thread, so
        // they can update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerUtils.ViewBillURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("VOLLEY RESPONSE", response);
                try {

                    JSONObject jsonResObj = new JSONObject(response);
                    // A RESULT of "0" means success, and ADDINFO then carries the bill amount; any
                    // other RESULT puts the failure text in ADDINFO.
                    if (jsonResObj.getString("RESULT").equalsIgnoreCase("0")) {

                        billAmount = jsonResObj.getString("ADDINFO");
                        if (myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        if (amountlayout.getVisibility() == View.GONE) {
                            amountlayout.setVisibility(View.VISIBLE);
                        }
                        edtAmount.setText(billAmount);
                        // Locked after a fetch so the paid amount matches the fetched bill; it
                        // stays disabled until the view is rebuilt.
                        edtAmount.setEnabled(false);
                        // Relabelling the button changes only its text; its listener stays the
                        // same anonymous recharge handler.
                        btnRecharge.setText("Proceed to pay bill");
                        if (another_TransactionTv.getVisibility() == View.GONE) {
                            another_TransactionTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        String message = jsonResObj.getString("ADDINFO");
                        CommonUtils.showFaliedDialog(getActivity(), message);

                    }

                } catch (JSONException e) {
                    // A malformed response only closes the spinner, so the user gets no message in
                    // this case.
                    e.printStackTrace();
                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Any Volley failure (timeout, HTTP error, no connection) ends in the same generic
                // message.
                CommonUtils.showFaliedDialog(getActivity(), "Something went wrong.Please check your network connection or try again later..");

            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the stored token type and access token as "type token", e.g. "Bearer abc";
                // both come from CommonUtils.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body, so consumerNo and billparams are read
                // at send time, not when the request was created.
                Map<String, String> params = new HashMap<>();
                params.put("billnumber", consumerNo);
                params.put("Operator", OperatorCode);
                params.put("ProcessingCycle", "");
                params.put("billunit",billparams);
                Log.d("VOLLEY PARAMS", consumerNo + " " + OperatorCode + " " + billparams);
                return params;
            }
        };
        myrequestQueue.add(stringRequest);

    }
//********************view bill implmentation************************************


    private boolean isValidConsumerNo(String consumerNo, String operatorCode) {
        // Operator codes are compared ignoring case; HOMECHC, BAJFHC and GA need exactly 10
        // characters, e.g. "0123456789" passes and "12345" fails.
        if (operatorCode.equalsIgnoreCase("HOMECHC")) {
            if (consumerNo.length() == 10) {
                return true;
            } else {
                return false;
            }
        } else if (operatorCode.equalsIgnoreCase("BAJFHC")) {
            if (consumerNo.length() == 10) {
                return true;
            } else {
                return false;
            }
        } else if (operatorCode.equalsIgnoreCase("GG")) {

            // GG accepts any length from 1 to 15, so "12345" is valid for GG although it fails for
            // the other codes.
            if (consumerNo.length() >= 1 && consumerNo.length() <=15) {
                return true;
            } else {
                return false;
            }

        } else if(operatorCode.equalsIgnoreCase("GA")){

                if (consumerNo.length() == 10) {
                    return true;
                } else {
                    return false;
                }

        }

        // Any other operator code fails, so for such operators View Bill only shows the "valid
        // consumer number" error and never fetches.
        return false;
    }


    /**
     * Reports true whenever there is an active network, even one without working internet access;
     * getActivity() must not be null, so this only works while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return true;
        } else
            return false;
    }


    /**
     * Inner, non-static class, so doInBackground reads the outer fragment's OperatorName directly
     * while the other values come in through the constructor.
     */
    private class ViewBillTask1 extends AsyncTask<String, Void, String> {
        Context context;
        Activity activity;
        TextInputLayout amountLay, duedateLayout, customernameLayout,bill_monthLayout,bill_yearLayout,biller_trnsaction_idLayout;
        EditText edtAmount, edtduedate, edtcustomername;
        Button btnRecharge;
        TextView another_TransactionTv;
        /**
         * Never assigned, so the dialog's message view is given null and shows no text.
         */
        String messege;
        SweetAlertDialog myProgressDialog;
        String consumerNo, OperatorCode, mobileNo, billparams;
        String Status;
        JSONArray jsonArray;
        ViewBillAdapter viewBillAdapter;
        /**
         * A new list for each task instance, so repeated fetches don't stack up earlier rows.
         */
        ArrayList<ViewBillModel> viewBillModels = new ArrayList<>();
        public String name,firmName;
        public String address;
        public String district;
        public  String state;
        public String Pin;
        public String mobile;
        public  String Email;
        public String gst;
        public  String pan;
        public String aadhar;
        public String duedate ;
        public String billAmount ;
        public String LandlineType,account;
        /**
         * ln_std is stored as account and ln_number as LandlineType.
         */
        public ViewBillTask1(Context context, SweetAlertDialog myProgressDialog, String consumerNo, String operatorcode, String mobileNo, String billparam, String ln_std, String ln_number, EditText edtAmount, EditText edtduedate, EditText edtcustomername, Button btnRecharge, TextView another_TransactionTv, TextInputLayout amountlayout, TextInputLayout duedateLayout, TextInputLayout customernameLayout) {

            // Stores views and dialogs from the fragment so onPostExecute can update them on the
            // main thread.
            this.context = context;
            this.myProgressDialog = myProgressDialog;
            this.consumerNo = consumerNo;
            OperatorCode = operatorcode;
            this.mobileNo = mobileNo;
            this.billparams = billparam;
            account = ln_std;
            LandlineType = ln_number;
            amountLay = amountlayout;
            this.duedateLayout = duedateLayout;
            this.customernameLayout = customernameLayout;
            this.edtAmount = edtAmount;
            this.edtduedate = edtduedate;
            this.edtcustomername = edtcustomername;
            this.btnRecharge = btnRecharge;
            this.another_TransactionTv = another_TransactionTv;
        }
        @Override
        protected String doInBackground(final String... args) {
            // resposneStr stays null if anything fails, which onPostExecute treats as a network
            // problem.
            StringBuffer response = null;
            String resposneStr = null;
            java.net.HttpURLConnection urlConnection = null;

            try {
                // Only spaces in the operator name are encoded; e.g. "Home Loan" becomes
                // "Home%20Loan", while the account and mobile numbers are appended unencoded.
                java.net.URL url = new java.net.URL(ServerUtils.ApiRootUrl + "api/data/viewbillloan" + "?&OperatorName=" + OperatorName.replace(" ", "%20") + "&Loanaccountno=" + consumerNo + "&mobileno=" + mobileNo);
                urlConnection = (java.net.HttpURLConnection) url.openConnection();
                // Same "type token" header as the Volley path, since both fetches use the same
                // credentials.
                urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

                // Lines are joined without their line breaks, which JSON parsing does not need.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                response = new StringBuffer();

                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                resposneStr = response.toString();

                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader isw = new InputStreamReader(inputStream);
                int data = isw.read();
                while (data != -1) {
                    data = isw.read();
                }
            } catch (Exception e) {
                // Any exception, including a non-2xx response that makes getInputStream throw, is
                // logged and ends in a null result.
                e.printStackTrace();
            } finally {
                // Runs on both success and failure, so the connection is always released.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }


            return resposneStr;

        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means the request failed, handled by the toast at the end.
            if (result != null) {

                try {
                    JSONObject jObject = new JSONObject(result);
                    // The status check ignores case; the "Response" array holds objects with
                    // "label" and "value" keys.
                    if (jObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                        try {
                            jsonArray = jObject.getJSONArray("Response");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String label = object.getString("label");
                                String value = object.getString("value");
                                // The amount field is filled from the row whose label equals "EMI
                                // Amount", ignoring case; if several rows match, the last one
                                // wins.
                                if(label.equalsIgnoreCase("EMI Amount")){
                                    edtAmount.setText(value);
                                }
                                viewBillModels.add(new ViewBillModel(label, value));
                            }
                        } catch (JSONException e) {
                            // A bad element stops the loop, but rows parsed before it are still
                            // shown in the dialog.
                            e.printStackTrace();
                        }
                        // The dialog is built from this task's context, so the activity must still
                        // be alive when the result arrives.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.view_bill_customer_info_layout);
                        int width = ViewGroup.LayoutParams.MATCH_PARENT;
                        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setLayout(width, height);
                        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        // Fullscreen flag and the offsets below place the dialog on the right
                        // side, at x 10 and y 20 from the gravity edge.
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                        wmlp.x = 10;   //x position
                        wmlp.y = 20;   //y position
                        dialog.getWindow().setAttributes(wmlp);
                        final TextView message = (TextView) dialog.findViewById(R.id.message);
                        message.setText(messege);
                        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar_cyclic);
                        ErrorView bestOffer_error_view = (ErrorView) dialog.findViewById(R.id.bestOffer_error_view);
                        final ListView listView = (ListView) dialog.findViewById(R.id.customer_detail);
                        Button ok = (Button) dialog.findViewById(R.id.ok);
                        // The fetch spinner closes just before the result dialog is shown, so the
                        // two never overlap.
                        if (myProgressDialog.isShowing()) {
                            myProgressDialog.dismiss();
                        }
                        // The adapter gets the ListView as well as the rows parsed above.
                        viewBillAdapter = new ViewBillAdapter(context, viewBillModels, listView);
                        listView.setAdapter(viewBillAdapter);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();


                    } else {
                        // Failure path: the spinner is closed first, then the server's message is
                        // shown.
                        if(myProgressDialog.isShowing()){
                            myProgressDialog.dismiss();
                        }
                        try {
                            // Handles ADDINFO as plain text; when it is, the nested lookup below
                            // throws and ends in the outer catch after this dialog has been shown.
                            String message =jObject.getString("ADDINFO");
                            CommonUtils.showFaliedDialog(context,message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Handles ADDINFO as an object carrying a "Message" field.
                        String message = jObject.getJSONObject("ADDINFO").getString("Message");
                        CommonUtils.showFaliedDialog(context,message);

                    }
                } catch (JSONException e) {
                    // A malformed body or a missing "status" key is only logged, and the spinner
                    // stays open in that case.
                    e.printStackTrace();

                }
            } else {
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
                // Shown for any failed request, whether the cause was connectivity, a server error
                // or a bad URL.
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }


        }

    }


    /**
     * Callback contract passing a Uri to the host; nothing in this class calls it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
