/*
 * Posts the prepared request JSON with timestamp, device IMEI and bearer headers through a client
 * built per task, with a progress dialog shown from onPreExecute until onPostExecute. The
 * constructor copies the bank name, the aadharNo value and the request's "name" into static
 * fields, and a successful reply adds its transaction time. Other code can read these values after
 * the task ends. A RESULT of "0" turns each statement line into one GroupReport, keyed by its
 * index in a SparseArray, and a new adapter replaces the list's.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.ExpandableListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.activity.RdserviceActivity;
import vwi.phonepaymoney.com.adapter.MinistatementAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Posts the AEPS mini statement request (the same JSON body and headers as the balance enquiry)
 * and lists the statement lines it returns in the screen's expandable list: date, type and amount
 * per line, the narration beneath. RESULT "1" or "2" shows ADDINFO as the error.
 */
public class MinistatementTask extends AsyncTask<String, Void, String> {
    /**
     * Static, so each new task overwrites the previous task's values; Dateee is set only when a
     * statement comes back with RESULT "0".
     */
    public static String aadhar, Bank_name, Dateee, Username2;
    /**
     * Each task builds its own client when it is created.
     */
    private HttpClient httpClient = HttpClientBuilder.create().build();
    SweetAlertDialog progressFlower;
    String encryptUsingSessionKey, encryptUsingPublicKey, hash1, imei, address, sessionkey, date2;
    JsonObject requestJson;
    Activity activity;
    ExpandableListView expandableListView;
    MinistatementAdapter ministatementAdapter;

    public MinistatementTask(RdserviceActivity activity, SweetAlertDialog pDialogaeps, String encryptUsingSession,
                             String encryptUsingPublickey, String hash, String imei, String address, String sessionkey,
                             String current, JsonObject main, String name, String aadharNo,
                             ExpandableListView expandableListView, MinistatementAdapter ministatementAdapter) {
        this.activity = activity;
        this.progressFlower = pDialogaeps;
        this.encryptUsingSessionKey = encryptUsingSession;
        this.encryptUsingPublicKey = encryptUsingPublickey;
        this.hash1 = hash.replace("\n", "");
        this.imei = imei;
        this.address = address;
        this.sessionkey = sessionkey;
        this.date2 = current;
        this.requestJson = main;
        Bank_name = name;
        aadhar = aadharNo;
        // Username2 stays null when the request JSON has no "name" member.
        Username2 = main.has("name") ? main.get("name").getAsString() : null;
        this.expandableListView = expandableListView;
        this.ministatementAdapter = ministatementAdapter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the request starts and cancelled at the top of onPostExecute, so it closes
        // on every outcome.
        progressFlower.show();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpPost request = new HttpPost(ServerUtils.ApiRootUrl + ServerUtils.Aepsministatement);
        request.addHeader("trnTimestamp", date2);
        request.addHeader("deviceIMEI", imei);
        request.addHeader("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
        request.addHeader("Accept", "application/json");
        try {
            // String.valueOf gives the Gson object's JSON text; the entity is tagged
            // application/json, and the Content-type header is set to match.
            StringEntity body = new StringEntity(String.valueOf(requestJson));
            body.setContentType(ContentType.APPLICATION_JSON.getMimeType());
            request.setEntity(body);
            request.setHeader("Content-type", "application/json");
            HttpResponse response = httpClient.execute(request);
            // The body is returned whatever the HTTP status, so a non-JSON error page reaches the
            // parser below and ends in the "Failed!!!" dialog; null comes only from an exception.
            return EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        progressFlower.cancel();
        try {
            if (result == null) {
                CommonUtils.showFaliedDialog(activity, "Network Problem!!\nPlease Try Again!!");
                return;
            }
            JSONObject responseObject = new JSONObject(result);
            String s = responseObject.getString("RESULT");
            // RESULT is read with getString, so a numeric 0 in the reply also matches "0".
            if (s.equalsIgnoreCase("0")) {
                JSONObject addinfo = responseObject.getJSONObject("ADDINFO");
                Dateee = addinfo.getString("RequestTransactionTime");
                JSONArray lines = addinfo.getJSONArray("MiniStatement");
                SparseArray<GroupReport> groups = new SparseArray<>();
                // Example: two statement lines become groups 0 and 1, each with date, type and
                // amount in its header and its narration as the single child row.
                for (int i = 0; i < lines.length(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    GroupReport report = new GroupReport();
                    report.setDate(line.getString("date"));
                    report.setTxnType(line.getString("txnType"));
                    report.setAmount(line.getString("amount"));
                    report.children.add(line.getString("narration"));
                    groups.append(i, report);
                }
                ministatementAdapter = new MinistatementAdapter(activity, groups);
                expandableListView.setAdapter(ministatementAdapter);
            } else if (s.equalsIgnoreCase("1") || s.equalsIgnoreCase("2")) {
                // For these codes ADDINFO is read as a message string rather than the statement
                // object, and it becomes the alert title.
                new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(responseObject.getString("ADDINFO"))
                        .show();
            } else {
                CommonUtils.showFaliedDialog(activity, "Failed!!!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key in a success reply also lands here, so a partial statement shows only
            // this dialog and the list keeps its old adapter.
            CommonUtils.showFaliedDialog(activity, "Failed!!!");
        }
    }
}
