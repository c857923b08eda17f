/*
 * Fetches a gas bill in the background and, back on the UI thread, shows its details in a dialog
 * whose OK button copies the bill amount into the caller's amount field. The constructor stores
 * the request values and widgets. doInBackground builds the query URL from them, sends it with the
 * token type and access token held in CommonUtils, and returns the raw body or null. onPostExecute
 * parses that body into viewBillModels and builds the dialog. The progress dialog handed in is
 * dismissed on the success path and on each failure branch, and failures go to
 * CommonUtils.showFaliedDialog or a connectivity toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.ViewBillAdapter;
import vwi.phonepaymoney.com.fragment.GasFragment;
import vwi.phonepaymoney.com.model.ViewBillModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * As with any AsyncTask, an instance can be executed only once, so each bill lookup needs a new
 * task.
 */
public class ViewBillGasTask extends AsyncTask<String, Void, String> {
    /**
     * Dialog rows: a summary row (amount, due date, customer name) first, then one label/value row
     * per displayValues entry.
     */
    ArrayList<ViewBillModel> viewBillModels=new ArrayList<>();
    Context context;
    SweetAlertDialog myProgressDialog;
    String consumerNo,OperatorCode,processingCycleUnit;
    public String account;
    EditText edtAmount;
    Button btnRecharge;
    TextInputLayout amountLay,duedateLayout,customernameLayout;
    String billparams;
    EditText edtduedate,edtcustomername;
    TextView another_TransactionTv;
    ViewBillAdapter viewBillAdapter;
    /**
     * Not set by the constructor: whatever the caller assigns before execute is sent as the lt
     * parameter. If nothing is assigned, string concatenation sends the text "null".
     */
    public String LandlineType;
    String Status;
    JSONArray jsonArray;
    String messege;
    /**
     * Filled from BillInfo in onPostExecute and read later by the OK click listener.
     */
    public String billAmount;
    public String aadhar,pan,gst,firmName,district,address,state,Pin,name,mobile,Email,duedate;
    TextInputLayout bill_yearLayout,bill_monthLayout,biller_trnsaction_idLayout,addressLayout;
    Activity activity;

    /**
     * operatorCode is stored, but the request URL reads the operator from GasFragment.OptCode.
     * account and billparams given here feed the acno and billunit parameters.
     */
    public ViewBillGasTask(Context context, SweetAlertDialog myProgressDialog, String consumerNo, String operatorCode, String processingCycleUnit, String account, EditText edtAmount, Button btnRecharge,String billparams) {
        this.context = context;
        this.myProgressDialog = myProgressDialog;
        this.consumerNo = consumerNo;
        OperatorCode = operatorCode;
        this.processingCycleUnit = processingCycleUnit;
        this.account = account;
        this.edtAmount = edtAmount;
        this.btnRecharge=btnRecharge;
        this.billparams=billparams;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params){

        StringBuffer buffer = new StringBuffer();
        String jsonString = null;
        HttpURLConnection httpURLConnection = null;

        try {

            // Each parameter is appended with a leading '&' onto ServerUtils.ViewBillURL. Values
            // are concatenated as they are, and ViewBill=Y is fixed.
            URL urlObj  = new URL(ServerUtils.ViewBillURL+"&billnumber="+consumerNo+"&Operator="+GasFragment.OptCode+"&billunit="+billparams+"&ProcessingCycle="+processingCycleUnit+"&acno="+account+"&lt="+LandlineType+"&ViewBill=Y");

            httpURLConnection = (HttpURLConnection) urlObj.openConnection();

            // Header value is the type, a space, then the token. For example, a type "Bearer"
            // gives "Bearer " followed by the token.
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // For an HTTP error status HttpURLConnection throws here, so the catch below returns
            // null and onPostExecute shows the connectivity toast.
            BufferedInputStream in                  = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader           = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine strips line breaks, so the body is joined without separators. This is
            // harmless for JSON.
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            jsonString = buffer.toString();

            // Drains the stream again; the data read here is discarded
            InputStream in1 = httpURLConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in1);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // jsonString is still null unless the failure came from the drain after the body was
            // read. In that case the full body is returned anyway.
            return jsonString;

        } finally {
            // Runs after either return, so the connection is always released.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return jsonString;
    }

    @Override
    protected void onPostExecute(String result) {
        JSONObject jsonResultObj;
        if (result != null) {
            try {
                jsonResultObj = new JSONObject(result);
                String status = jsonResultObj.getString("RESULT");
                // getString coerces a numeric 0 to "0", so both the text and the number pass this
                // check.
                if(status.equalsIgnoreCase("0")){
                    JSONObject jsonObject = jsonResultObj.getJSONObject("ADDINFO");
                    Status = jsonObject.getString("IsSuccess");

                    if (Status.equalsIgnoreCase("true")){
                        JSONObject details = jsonObject.getJSONObject("BillInfo");

                        try {
                            // All three keys are needed for the summary row. If one is missing,
                            // the row is skipped, but the display values and the dialog still
                            // follow.
                            String billAmountKey = details.getString("billAmount");
                            String billDueDateKey = details.getString("billDueDate");
                            String customerNameKey = details.getString("customerName");

                            viewBillModels.add(new ViewBillModel(
                                    billAmountKey,
                                    billDueDateKey,
                                    customerNameKey
                            ));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // billAmount is set before displayValues is read, so it survives a missing
                        // array. If billAmount itself is absent, the field stays null and the OK
                        // click below leaves the amount field unchanged.
                        try {
                            billAmount = details.getString("billAmount");
                            jsonArray = details.getJSONArray("displayValues");
                            for (int i=0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String labelKey = jsonObject1.getString("label");
                                String valueKey = jsonObject1.getString("value");
                                viewBillModels.add(new ViewBillModel(
                                        labelKey,
                                        valueKey
                                ));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.view_bill_customer_info_layout);
                        // Full width, with height fitted to the content.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                        // With RIGHT | CENTER_VERTICAL gravity, x is an offset in from the right
                        // edge and y shifts down from the vertical centre.
                        wmlp.x = 10;
                        wmlp.y = 20;
                        dialog.getWindow().setAttributes(wmlp);

                        TextView message=(TextView)dialog.findViewById(R.id.message);
                        message.setText(messege);
                        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar_cyclic);
                        final ErrorView errorView = (ErrorView)dialog.findViewById(R.id.bestOffer_error_view);
                        ListView lvPlans=(ListView)dialog.findViewById(R.id.customer_detail);
                        Button cancel = (Button) dialog.findViewById(R.id.ok);

                        // The spinner is dismissed only once the dialog is built, so it covers
                        // layout inflation too.
                        if (myProgressDialog.isShowing()){
                            myProgressDialog.dismiss();
                        }

                        // The adapter gets the ListView as well as the rows.
                        viewBillAdapter=new ViewBillAdapter(context,viewBillModels,lvPlans);
                        lvPlans.setAdapter(viewBillAdapter);

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The server may send the literal text "null", or no billAmount
                                // at all. In that case the amount field is left unchanged.
                                if(billAmount == null || billAmount.equalsIgnoreCase("null")){
                                    dialog.dismiss();
                                }else {
                                    edtAmount.setText(billAmount);
                                    dialog.dismiss();
                                }
                            }
                        });

                        dialog.show();
                    } else{

                        if (myProgressDialog.isShowing()){
                            myProgressDialog.dismiss();
                        }
                        // If Message is absent, the JSONException goes to the outer catch and no
                        // failure dialog appears.
                        String Message = jsonResultObj.getJSONObject("ADDINFO").getString("Message");
                        CommonUtils.showFaliedDialog(context,Message);
                    }
                }else {

                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    try {
                        // getString coerces any value. An ADDINFO object is shown as its JSON
                        // text, and its Message then follows at the next call. If ADDINFO is plain
                        // text, the next getJSONObject throws into the outer catch.
                        String message = jsonResultObj.getString("ADDINFO");
                        CommonUtils.showFaliedDialog(context, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String Message = jsonResultObj.getJSONObject("ADDINFO").getString("Message");
                    CommonUtils.showFaliedDialog(context,Message);
                }
            } catch (JSONException e) {
                // Covers a body that is not JSON and missing RESULT, ADDINFO or BillInfo keys. The
                // only visible effect is that the spinner closes.
                e.printStackTrace();
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            }
        } else {

            if (myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            // Reached when doInBackground returned null, that is, the request or the first read
            // failed.
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();
        }
    }
}
