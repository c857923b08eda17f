/*
 * Looks up a bill for a consumer number in the background and, on the UI thread, shows the result
 * in a dialog whose OK button copies the bill amount into the caller's amount field. The
 * constructor takes every request value, including operator code and landline type, plus the form
 * widgets. doInBackground turns the values into a query on ServerUtils.ViewBillURL with the
 * CommonUtils authorization header and returns the body or null. onPostExecute parses the reply,
 * lists a single summary row and wires the dialog. The passed-in progress dialog is dismissed on
 * success and on each failure branch.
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
import vwi.phonepaymoney.com.model.ViewBillModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * A single-use AsyncTask: run a new instance per lookup, since viewBillModels and billAmount are
 * per-instance state.
 */
public class ViewBillTask extends AsyncTask<String, Void, String> {
    /**
     * The summary row from BillInfo is the only row this task adds.
     */
    ArrayList<ViewBillModel> viewBillModels=new ArrayList<>();
    Context context;
    SweetAlertDialog myProgressDialog;
    String consumerNo,OperatorCode,processingCycleUnit;
    public String account;
    /**
     * Set by the constructor and sent as the lt parameter. A null argument becomes the text "null"
     * in the URL.
     */
    public String LandlineType;
    EditText edtAmount;
    Button btnRecharge;
    TextInputLayout amountLay,duedateLayout,customernameLayout;
    String billparams;
    EditText edtduedate,edtcustomername;
    TextView another_TransactionTv;
    ViewBillAdapter viewBillAdapter;
    String Status;
    JSONArray jsonArray;
    String messege;
    /**
     * Written in onPostExecute, then read by the OK click listener after the dialog is shown.
     */
    public String billAmount;
    public String aadhar,pan,gst,firmName,district,address,state,Pin,name,mobile,Email,duedate;
    TextInputLayout bill_yearLayout,bill_monthLayout,biller_trnsaction_idLayout,addressLayout;
    Activity activity;

    /**
     * Unlike the gas task, the operator code and landline type come from the arguments, not from
     * shared state. billParams fills the billunit parameter.
     */
    public ViewBillTask(Context context, SweetAlertDialog myProgressDialog, String consumerNo, String operatorCode,
                        String processingCycleUnit, String billParams, String account,String LandlineType,
                        EditText edtAmount,EditText edtduedate,EditText edtcustomername,Button btnRecharge,TextView another_TransactionTv,
                        TextInputLayout amountLay,TextInputLayout duedateLayout,TextInputLayout customernameLayout) {
        this.context=context;
        this.myProgressDialog=myProgressDialog;
        this.consumerNo = consumerNo;
        this.OperatorCode=operatorCode;
        this.processingCycleUnit=processingCycleUnit;
        this.billparams=billParams;
        this.account=account;
        this.LandlineType=LandlineType;
        this.amountLay=amountLay;
        this.duedateLayout=duedateLayout;
        this.customernameLayout=customernameLayout;
        this.edtAmount=edtAmount;
        this.edtduedate=edtduedate;
        this.edtcustomername=edtcustomername;
        this.btnRecharge=btnRecharge;
        this.another_TransactionTv=another_TransactionTv;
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

                // Parameters are concatenated as given, each prefixed with '&'. ViewBill=Y is
                // constant.
                URL urlObj  = new URL(ServerUtils.ViewBillURL+"&billnumber="+consumerNo+"&Operator="+OperatorCode+"&billunit="+billparams+"&ProcessingCycle="+processingCycleUnit+"&acno="+account+"&lt="+LandlineType+"&ViewBill=Y");

            httpURLConnection = (HttpURLConnection) urlObj.openConnection();

            // Builds the header from the shared token type and access token, separated by one
            // space.
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // An HTTP error status throws here, the catch returns null, and the caller then sees
            // the connectivity toast.
            BufferedInputStream in                  = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader           = new BufferedReader(new InputStreamReader(in));
            String line;
            // Lines are joined without separators, which leaves JSON intact.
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
            // Normally null here. It holds the body only if the exception came from the second
            // drain.
            return jsonString;

        } finally {
            // The finally block runs on both returns, so the connection is disconnected either
            // way.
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
                // RESULT is read through getString, so a numeric 0 also matches.
                if(status.equalsIgnoreCase("0")){
                    JSONObject jsonObject = jsonResultObj.getJSONObject("ADDINFO");
                    Status = jsonObject.getString("IsSuccess");

                    if (Status.equalsIgnoreCase("true")){
                        // A missing BillInfo throws to the outer catch, which only closes the
                        // spinner.
                        JSONObject details = jsonObject.getJSONObject("BillInfo");

                        try {
                            // The three values must all exist for the summary row to be added.
                            // Otherwise the row is dropped and the list in the dialog is empty.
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

                        try {
                            // billAmount is assigned before displayValues is read, so a missing or
                            // malformed array still leaves the amount set. If billAmount is
                            // absent, the field stays null.
                            billAmount = details.getString("billAmount");
                            // Any entry lacking label or value throws and ends the loop at that
                            // entry. It has no other effect.
                            jsonArray = details.getJSONArray("displayValues");
                            // Entries are only read (each must carry a label and a value); they are not listed
                            for (int i=0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                jsonObject1.getString("label");
                                jsonObject1.getString("value");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.view_bill_customer_info_layout);
                            // Match the screen width and wrap the content height.
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                            // Because gravity is RIGHT | CENTER_VERTICAL, x moves the window in
                            // from the right edge and y moves it down from centre.
                            wmlp.x = 10;
                            wmlp.y = 20;
                            dialog.getWindow().setAttributes(wmlp);

                            TextView message = (TextView) dialog.findViewById(R.id.message);
                            message.setText(messege);
                            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar_cyclic);
                            final ErrorView errorView = (ErrorView) dialog.findViewById(R.id.bestOffer_error_view);
                            ListView lvPlans = (ListView) dialog.findViewById(R.id.customer_detail);
                            Button cancel = (Button) dialog.findViewById(R.id.ok);

                            // Closed here, after the dialog views are found, so the spinner stays
                            // up until the bill dialog is ready.
                            if (myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }

                            // Both the rows and the ListView are handed to the adapter.
                            viewBillAdapter = new ViewBillAdapter(context, viewBillModels, lvPlans);
                            lvPlans.setAdapter(viewBillAdapter);

                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // billAmount is null if BillInfo lacked it. Either that or
                                    // the text "null" leaves the amount field untouched.
                                    if (billAmount == null || billAmount.equalsIgnoreCase("null")) {
                                        dialog.dismiss();
                                    } else {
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
                        // A missing Message throws to the outer catch, which closes the spinner
                        // without a message.
                        String Message = jsonResultObj.getJSONObject("ADDINFO").getString("Message");
                        CommonUtils.showFaliedDialog(context,Message);
                    }
                }else {

                    if (myProgressDialog.isShowing()) {
                        myProgressDialog.dismiss();
                    }
                    try {
                        // getString coerces an ADDINFO object to its JSON text. A second dialog
                        // with its Message then follows. Plain-text ADDINFO makes the
                        // getJSONObject below throw into the outer catch.
                        String message = jsonResultObj.getString("ADDINFO");
                        CommonUtils.showFaliedDialog(context, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String Message = jsonResultObj.getJSONObject("ADDINFO").getString("Message");
                    CommonUtils.showFaliedDialog(context,Message);
                }
            } catch (JSONException e) {
                // Catches invalid JSON and any missing RESULT or ADDINFO key.
                e.printStackTrace();
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }
            }
        } else {

            if (myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            // Shown when doInBackground returned null because the connection or the first read
            // failed.
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();
        }
    }

}
