/*
 * Sends a cash-withdrawal JSON request to the server off the UI thread and shows the outcome on
 * the UI thread. doInBackground posts requestJson with timestamp, IMEI and authorization headers
 * and returns the reply as JSON text, or the text "null" on any failure. onPostExecute closes the
 * progress dialog and branches on RESULT: "0" shows a full-screen receipt with status, bank RRN,
 * time, withdrawn amount, remaining balance and bank name; "1" shows an error dialog with the
 * ADDINFO message; every other value, including "2", shows a generic failure. The dialog buttons
 * restart RdserviceActivity or open MainActivity and finish the current activity.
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

public class AEPSWithDrawBalanceTask extends AsyncTask<String, Void, String> {
    /**
     * A separate client is built for each task object.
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
    String Time1;
    String BankRrn;
    String TransactionStatus;
    String Amounts;
    String Charge2;
    String Devicesrno;
    String Bank_name;
    /**
     * Remaining balance after the withdrawal, taken from BalanceAmount; Amounts holds the
     * withdrawn TransactionAmount.
     */
    String R_amount;
    Activity activity;

    public AEPSWithDrawBalanceTask(RdserviceActivity activity, SweetAlertDialog pDialogaeps,
                                   String encryptUsingSession, String encryptUsingPublickey, String hash, String imei, String
                                           address, String sessionkey, String current, JsonObject requestJson, String name, String charge2, String
                                           Devicesrno) {
        this.activity = activity;
        this.progressFlower = pDialogaeps;
        this.encryptUsingSessionKey = encryptUsingSession;
        this.encryptUsingPublicKey = encryptUsingPublickey;
        // Newlines are removed from the hash before it is stored.
        this.hash1 = hash.replace("\n", "");
        this.imei = imei;
        this.address = address;
        this.sessionkey = sessionkey;
        this.date2 = current;
        this.requestJson = requestJson;
        this.Bank_name = name;
        this.Charge2 = charge2;
        this.Devicesrno = Devicesrno;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressFlower.show();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer strbuffer = new StringBuffer();
        // Same headers and body handling as the balance request, but posted to the withdrawal
        // path.
        HttpPost request = new HttpPost(ServerUtils.ApiRootUrl + ServerUtils.Aeps_With_Draw_url);
        JSONObject responseObject = null;
        request.addHeader("trnTimestamp", date2);
        request.addHeader("deviceIMEI", imei);
        request.addHeader("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");
        try {
            // A null requestJson would be sent as the text "null".
            StringEntity params1 = new StringEntity(String.valueOf(requestJson));
            params1.setContentType(ContentType.APPLICATION_JSON.getMimeType());
            request.setEntity(params1);
            request.setHeader("Content-type", "application/json");
            HttpResponse response = httpClient.execute(request);
            HttpEntity entity = response.getEntity();
            String resJSON = EntityUtils.toString(entity);
            // A body that is not a JSON object throws here and makes the result null.
            responseObject = new JSONObject(resJSON);
            Log.d("remainblce", String.valueOf(responseObject));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            responseObject = null;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A null responseObject becomes the text "null" here, never a Java null.
        return String.valueOf(responseObject);
    }

    @Override
    protected void onPostExecute(String result) {
        JSONObject aepsresponseObject;
        // Always true given doInBackground's return, so the progress dialog is always cancelled.
        if (result != null) {
            progressFlower.cancel();
        }
        try {
            // A "null" result throws here and ends in the generic failure dialog.
            aepsresponseObject = new JSONObject(result);
            // Missing RESULT throws and ends in the failure dialog.
            String s = aepsresponseObject.getString("RESULT");
            if (s.equalsIgnoreCase("0")) {
                // ADDINFO must be an object with all five fields. A missing one throws, so no
                // receipt is shown.
                JSONObject r = aepsresponseObject.getJSONObject("ADDINFO");
                TransactionStatus = r.getString("TransactionStatus");
                BankRrn = r.getString("BankRrn");
                Time1 = r.getString("RequestTransactionTime");
                // Withdrawn amount goes to a_amount, and the balance below goes to r_amount.
                Amounts = r.getString("TransactionAmount");
                R_amount = r.getString("BalanceAmount");
                // Log.d rejects a null message, so this relies on getString having returned a
                // value.
                Log.d("ramnt", R_amount);
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.aeps_response);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
                // Pixel offsets from the right, vertically centred position set just above.
                wlp.x = 10;
                wlp.y = 20;
                dialog.getWindow().setAttributes(wlp);
                TextView mailResponse = (TextView) dialog.findViewById(R.id.mail_response3);
                ImageView rdImgV = (ImageView) dialog.findViewById(R.id.imagerd);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.ddl);
                LinearLayout ll_header = (LinearLayout) dialog.findViewById(R.id.hh0);
                TextView tv = (TextView) dialog.findViewById(R.id.t_type);
                tv.setText("Cash Withdraw");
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
                TextView tv7 = (TextView) dialog.findViewById(R.id.r_amount);
                tv7.setText(R_amount);
                rdImgV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other handlers, this starts the next activity before
                        // dismissing the dialog.
                        Intent intent = new Intent(activity, RdserviceActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        dialog.dismiss();
                    }
                });
                // The mail_response3 view leads to MainActivity.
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
                // On result "1", ADDINFO is a message string used as the dialog title.
                String vs = aepsresponseObject.getString("ADDINFO");
                SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText(vs);
                // Back closes this dialog without calling the confirm listener, so the user stays
                // on the current screen.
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
            } else {
                // Reached for every RESULT other than "0" and "1", for example "2".
                CommonUtils.showFaliedDialog(activity, "Failed!!!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtils.showFaliedDialog(activity, "Failed!!!");
        }
    }
}
