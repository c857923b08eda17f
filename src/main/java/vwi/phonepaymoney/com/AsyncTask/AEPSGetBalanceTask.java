/*
 * Sends a balance-enquiry JSON request to the server off the UI thread and shows the outcome on
 * the UI thread. doInBackground posts requestJson with timestamp, IMEI and authorization headers
 * and returns the reply as JSON text, or the text "null" when the call or parsing fails.
 * onPostExecute closes the progress dialog, reads RESULT and branches: "0" fills a full-screen
 * receipt with status, bank RRN, time, balance and bank name; "1" and "2" show message dialogs;
 * anything else, or unparseable text, shows a generic failure. Each dialog's button restarts
 * RdserviceActivity or opens MainActivity and finishes the current activity.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

public class AEPSGetBalanceTask extends AsyncTask<String, Void, String> {
    /**
     * A new client is built for each task object, and each task runs only once.
     */
    private HttpClient httpClient = HttpClientBuilder.create().build();
    SweetAlertDialog progressFlower;
    String encryptUsingPublicKey;
    String hash1;
    String sessionkey;
    String encryptUsingSessionKey;

    JsonObject requestJson;
    String date2;
    String imei;
    String address;
    /**
     * Filled from ADDINFO in onPostExecute just before being written into the receipt dialog.
     */
    String Time1, BankRrn, TransactionStatus, Amounts, Devicesrno, Bank_name;
    Activity activity;

    public AEPSGetBalanceTask(RdserviceActivity activity, SweetAlertDialog pDialogaeps,
                              String encryptUsingSession, String encryptUsingPublickey, String hash, String imei, String
                                      address, String sessionkey, String current, JsonObject main, String name, String serial) {
        this.activity = activity;
        this.progressFlower = pDialogaeps;
        this.encryptUsingSessionKey = encryptUsingSession;
        this.encryptUsingPublicKey = encryptUsingPublickey;
        // Newlines are stripped, so "ab\ncd" is stored as "abcd".
        this.hash1 = hash.replace("\n", "");
        this.imei = imei;
        this.address = address;
        this.sessionkey = sessionkey;
        this.date2 = current;
        this.requestJson = main;
        this.Bank_name = name;
        this.Devicesrno = serial;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the request starts and cancelled in onPostExecute once a result arrives.
        progressFlower.show();
    }

    @Override
    protected String doInBackground(String... params) {

        StringBuffer strbuffer = new StringBuffer();
        HttpPost request = new HttpPost(ServerUtils.ApiRootUrl + ServerUtils.AepsBallInquiryurl);
        JSONObject responseObject = null;
        request.addHeader("trnTimestamp", date2);
        request.addHeader("deviceIMEI", imei);
        request.addHeader("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");

        try {
            // String.valueOf turns the Gson object into its JSON text; a null requestJson would
            // send the body "null".
            StringEntity params1 = new StringEntity(String.valueOf(requestJson));
            params1.setContentType(ContentType.APPLICATION_JSON.getMimeType());
            request.setEntity(params1);
            request.setHeader("Content-type", "application/json");
            HttpResponse response = httpClient.execute(request);
            HttpEntity entity = response.getEntity();
            String resJSON = EntityUtils.toString(entity);
            // A reply body that is not a JSON object throws JSONException here, and the result
            // becomes null.
            responseObject = new JSONObject(resJSON);
            Log.d("Balance666", String.valueOf(responseObject));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            responseObject = null;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // String.valueOf maps a null object to the text "null", so this method never returns a
        // Java null.
        return String.valueOf(responseObject);
    }

    @Override
    protected void onPostExecute(String result) {
        JSONObject aepsresponseObject;
        // Since doInBackground never returns null, this check always passes and the progress
        // dialog is always cancelled.
        if (result != null) {
            progressFlower.cancel();
        }
        try {

            // A failed call arrives here as the text "null", which makes JSONObject throw; the
            // catch below then shows the generic failure dialog.
            aepsresponseObject = new JSONObject(result);
            // A missing RESULT key throws and leads to the generic failure dialog. The comparisons
            // below ignore case.
            String s = aepsresponseObject.getString("RESULT");
            if (s.equalsIgnoreCase("0")) {
                // For success, ADDINFO must be a nested object holding all four fields; if any one
                // is missing, getString throws and only the failure dialog appears.
                JSONObject r = aepsresponseObject.getJSONObject("ADDINFO");
                TransactionStatus = r.getString("TransactionStatus");
                BankRrn = r.getString("BankRrn");
                Time1 = r.getString("RequestTransactionTime");
                Amounts = r.getString("BalanceAmount");
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.aeps_response);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
                // Offsets in pixels, applied relative to the right, vertically centred gravity set
                // above.
                wlp.x = 10;
                wlp.y = 20;
                dialog.getWindow().setAttributes(wlp);
                TextView mailResponse = (TextView) dialog.findViewById(R.id.mail_response3);
                ImageView rdImgV = (ImageView) dialog.findViewById(R.id.imagerd);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ddl);
                LinearLayout ll_header = (LinearLayout) dialog.findViewById(R.id.hh0);
                TextView tv = (TextView) dialog.findViewById(R.id.t_type);
                tv.setText("Balance Enquiry");
                TextView tv2 = (TextView) dialog.findViewById(R.id.t_status);
                tv2.setText(TransactionStatus);
                TextView tv3 = (TextView) dialog.findViewById(R.id.b_rrn);
                tv3.setText(BankRrn);
                TextView tv4 = (TextView) dialog.findViewById(R.id.t_time);
                tv4.setText(Time1);
                TextView tv5 = (TextView) dialog.findViewById(R.id.a_amount);
                tv5.setText(Amounts);
                TextView tv6 = (TextView) dialog.findViewById(R.id.b_name);
                tv6.setText(Bank_name);

                // The image returns to a fresh RdserviceActivity and finishes this one.
                rdImgV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, RdserviceActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
                // The mail_response3 view leads to MainActivity instead.
                mailResponse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();

                    }
                });
                dialog.show();
            } else if (s.equalsIgnoreCase("1")) {
                // Here ADDINFO is read as a plain message string, not the object used for result
                // "0".
                String vs = aepsresponseObject.getString("ADDINFO");
                SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText(vs);
                // Cancelling with Back closes the dialog without running the confirm listener, so
                // no navigation happens.
                pDialog.setCancelable(true);
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        Intent intent = new Intent(activity, RdserviceActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
                pDialog.show();
            } else if (s.equalsIgnoreCase("2")) {
                String s1 = aepsresponseObject.getString("ADDINFO");
                // Result "2" also needs a "Status" string for the title; if it is missing,
                // getString throws and the generic failure dialog is shown.
                String s2 = aepsresponseObject.getString("Status");

                new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText(s2)
                        .setContentText(s1)
                        .setCustomImage(R.drawable.dangericon2)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                Intent intent = new Intent(activity, RdserviceActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        })
                        .show();
            } else {
                // Any other RESULT value, for example "3", only shows the generic failure message.
                CommonUtils.showFaliedDialog(activity, "Failed!!!");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtils.showFaliedDialog(activity, "Failed!!!");
        }
    }
}
