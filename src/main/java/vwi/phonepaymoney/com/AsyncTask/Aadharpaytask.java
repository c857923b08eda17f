/*
 * Posts a JSON payment request, prepared by the caller, to the server's Aadhar_Pay endpoint on a
 * background thread and shows the result on the calling activity. onPreExecute shows the caller's
 * progress dialog. doInBackground sends the body with timestamp, IMEI, OTP and bearer-token
 * headers and returns the response as text. onPostExecute branches on RESULT: "0" opens a
 * full-screen receipt built from ADDINFO, "1" shows ADDINFO as an error alert, and anything else
 * shows a generic failure. The token is read from CommonUtils' shared static fields when the
 * request is built, so it must be set before execute.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.RdserviceActivity;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class Aadharpaytask extends AsyncTask<String,Void,String> {
    Activity activity;
    SweetAlertDialog progressFlower;
    String encryptUsingSessionKey;
    String encryptUsingPublicKey;
    String hash1;
    String imei;
    String address;
    String sessionkey;
    String date2;
    JsonObject requestJson;
    String Bank_name;
    String Charge2;
    String otpinaadhar;
    String Devicesrno;
    /**
     * Filled from the ADDINFO object of a successful response and then copied into the receipt
     * dialog.
     */
    String TransactionStatus, BankRrn, Time1, Amounts, R_amount;

    /**
     * Each task instance builds its own client, and an AsyncTask can run only once, so every
     * payment attempt gets a new client.
     */
    private HttpClient httpClient = HttpClientBuilder.create().build();
    /**
     * Only stores the caller's dialog and request data; nothing is sent until execute is called.
     * Newline characters are removed from the hash text before it is stored.
     */
    public Aadharpaytask(RdserviceActivity rdserviceActivity, SweetAlertDialog progressFlower, String encryptUsingSessionKey, String encryptUsingPublicKey, String hashText, String imei, String address, String sessionkey, String date2, JsonObject requestJson, String bankName, String charge, String otpinaadhar, String devicesrno) {

        this.activity=rdserviceActivity;
        this.progressFlower=progressFlower;
        this.encryptUsingSessionKey=encryptUsingSessionKey;
        this.encryptUsingPublicKey=encryptUsingPublicKey;
        this.hash1=hashText.replace("\n","");
        this.imei=imei;
        this.address=address;
        this.sessionkey=sessionkey;
        this.date2=date2;
        this.requestJson=requestJson;
        this.Bank_name=bankName;
        this.Charge2=charge;
        this.otpinaadhar=otpinaadhar;
        this.Devicesrno=devicesrno;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog stays visible until onPostExecute cancels it.
        progressFlower.show();

    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer stringBuffer=new StringBuffer();
        HttpPost httpPost = new HttpPost(ServerUtils.ApiRootUrl+ServerUtils.Aadhar_Pay);
        JSONObject jsonObject = new JSONObject();

        // The timestamp, IMEI and the customer's OTP travel as headers, not in the body, so they
        // must be set on every request.
        httpPost.addHeader("trnTimestamp",date2);
        httpPost.addHeader("deviceIMEI",imei);
        httpPost.addHeader("otp",otpinaadhar);
        // The scheme and the token are joined by a single space. Both values are read from
        // CommonUtils when this line runs.
        httpPost.addHeader("Authorization",CommonUtils.type + " " + CommonUtils.access_token);
        httpPost.addHeader("Content-Type","application/json");
        httpPost.addHeader("Accept","application/json");

        JSONObject jsonObject1 = null;
        try {

            // The Gson request object is sent as its JSON text. This task adds no fields to the
            // body; everything in it comes from the caller.
            StringEntity stringEntity = new StringEntity(String.valueOf(requestJson));
            stringEntity.setContentType(ContentType.APPLICATION_JSON.getMimeType());
            httpPost.setEntity(stringEntity);
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            String response = EntityUtils.toString(httpEntity);
            // Any network or parse exception is only logged and leaves jsonObject1 null, so
            // failures reach onPostExecute as a value rather than as an exception.
            jsonObject1 = new JSONObject(response);
            Log.d("remainblce",String.valueOf(jsonObject1));
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf turns a null object into the text "null", so this method never returns
        // Java null.
        return String.valueOf(jsonObject1);
    }
    @Override
    protected void onPostExecute(String s) {
        // Because s is never Java null, the progress dialog is cancelled on every outcome,
        // including failures.
        if (s !=null){
            progressFlower.cancel();
        }
        try {
            // When the request failed, s is "null", which is not a JSON object; the parse throws
            // and the catch below shows a failure message.
            JSONObject jsonObject=new JSONObject(s);
         // A missing RESULT key throws here and leads to the generic failure dialog. getString
         // also turns a numeric 0 or 1 into text, so the comparisons below match either form.
         String Result=  jsonObject.getString("RESULT");
         if (Result.equalsIgnoreCase("0")){
             // On success, ADDINFO must be an object that holds all five fields. If any field is
             // missing, getString throws and the failure dialog appears instead of a partial
             // receipt.
             JSONObject jsonObject1=jsonObject.getJSONObject("ADDINFO");
             TransactionStatus=jsonObject1.getString("TransactionStatus");
             BankRrn=jsonObject1.getString("BankRrn");
             Time1=jsonObject1.getString("RequestTransactionTime");
             Amounts=jsonObject1.getString("TransactionAmount");
             R_amount=jsonObject1.getString("BalanceAmount");
             Log.d("ramnt",R_amount);
             // The receipt is a full-screen light dialog without a title bar. The gravity and the
             // x/y offsets below position its window.
             final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
             dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
             dialog.setContentView(R.layout.aeps_response);
             dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                     ViewGroup.LayoutParams.MATCH_PARENT);
             dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
             dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
             WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
             wmlp.x = 10;
             wmlp.y = 20;
             dialog.getWindow().setAttributes(wmlp);

             TextView mail_response = (TextView) dialog.findViewById(R.id.mail_response3);
             ImageView img = (ImageView) dialog.findViewById(R.id.imagerd);
             LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ddl);
             LinearLayout linearLayout1 = (LinearLayout) dialog.findViewById(R.id.hh0);
             TextView t_type = (TextView) dialog.findViewById(R.id.t_type);
             // The transaction type is fixed text; it is not taken from the response.
             t_type.setText("Cash Withdraw");
             TextView tstatus = (TextView) dialog.findViewById(R.id.t_status);
             tstatus.setText(TransactionStatus);
             TextView b_rrn = (TextView) dialog.findViewById(R.id.b_rrn);
             b_rrn.setText(BankRrn);
             TextView ttime = (TextView) dialog.findViewById(R.id.t_time);
             ttime.setText(Time1);
             TextView tamount = (TextView) dialog.findViewById(R.id.a_amount);
             tamount.setText(Amounts);
             TextView bnam = (TextView) dialog.findViewById(R.id.b_name);
             // The bank name comes from the constructor argument, not from the response.
             bnam.setText(Bank_name);
             TextView r_amt = (TextView) dialog.findViewById(R.id.r_amount);
             r_amt.setText(R_amount);
             // Tapping the image starts RdserviceActivity for a new transaction and finishes the
             // current activity, which also hosts this dialog.
             img.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(activity, RdserviceActivity.class);
                     activity.startActivity(intent);
                     activity.finish();
                     dialog.dismiss();
                 }
             });

             // Returns to MainActivity. The dialog is dismissed first, before its owning activity
             // finishes.
             mail_response.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     dialog.dismiss();
                     Intent intent = new Intent(activity, MainActivity.class);
                     activity.startActivity(intent);
                     activity.finish();
                 }
             });
             dialog.show();
         }else if (Result.equalsIgnoreCase("1")){
             // For RESULT "1", ADDINFO is read as text and becomes the title of the error alert.
             String Status = jsonObject.getString("ADDINFO");
             SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
             sweetAlertDialog.setTitleText(Status);
             sweetAlertDialog.setCancelable(true);
             // Confirming restarts RdserviceActivity and finishes the current one, so the user can
             // retry.
             sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                 @Override
                 public void onClick(SweetAlertDialog sweetAlertDialog) {
                     sweetAlertDialog.dismiss();
                     Intent intent = new Intent(activity, RdserviceActivity.class);
                     activity.startActivity(intent);
                     activity.finish();
                 }
             });
             sweetAlertDialog.show();
         }else {
             CommonUtils.showFaliedDialog(activity,"Failed!!!");
         }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the response text is not JSON or when a key required by the chosen
            // branch is missing.
            CommonUtils.showFaliedDialog(activity,"Failed!!!");
        }
    }
}
