/*
 * Loads the offers for one named plan of an operator and circle and lists them inside a dialog;
 * each offer has a price, description, talktime and validity. onPreExecute opens the dialog on the
 * UI thread before the request starts. doInBackground builds the query from type, posts it with
 * the CommonUtils token and returns the raw body, or null on any error. onPostExecute parses the
 * body and binds a new PlanDetailAdapter, which also receives the amount field and the dialog. A
 * URL is built only for the "pre" and "dth" types.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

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

import vwi.phonepaymoney.com.adapter.PlanDetailAdapter;
import vwi.phonepaymoney.com.model.PlanDetailModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class PlanDetailTask extends AsyncTask<String, Void, String> {
    Activity activity;
    ProgressDialog progressDialog;
    String planName, Talktime;
    ListView listView;
    EditText edtAmount;
    ArrayList<PlanDetailModel> planDetailModels = new ArrayList<>();
    PlanDetailAdapter planDetailAdapter;
    Dialog dialog;
    String type, operatorName, circle;

    public PlanDetailTask(FragmentActivity activity, ProgressDialog progressDialog, String planName, String operatorName, EditText edtAmount, ListView listView, PlanDetailAdapter planDetailAdapter, Dialog dialog, String type, String circle) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        // Plan and operator names have only their spaces replaced, so "Top Up" becomes "Top%20Up".
        this.planName = planName.replace(" ", "%20");
        this.operatorName = operatorName.replace(" ", "%20");
        this.edtAmount = edtAmount;
        this.listView = listView;
        this.planDetailAdapter = planDetailAdapter;
        this.dialog = dialog;
        this.type = type;
        this.circle = circle;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown before any data arrives. It stays visible and empty while the
        // request runs, and stays open if the request fails.
        dialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuffer sb = new StringBuffer();
        HttpURLConnection httpConn = null;
        URL url = null;
        String result = null;
        try {
            // Any other type leaves url null. The NullPointerException from openConnection is
            // caught below and the task returns null.
            if (type.equalsIgnoreCase("pre")) {
                // Only the "pre" branch escapes spaces in circle, and it overwrites the field
                // itself.
                circle = circle.replace(" ", "%20");
                url = new URL(ServerUtils.PlanDetailUrl + "optname=" + operatorName + "&circlename=" + circle + "&name=" + planName + "&type=mobile");
            } else if (type.equalsIgnoreCase("dth")) {
                url = new URL(ServerUtils.PlanDetailUrl + "optname=" + operatorName + "&circlename=" + circle + "&name=" + planName + "&type=Dth");
            }
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedInputStream in = new BufferedInputStream(httpConn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String inputLine = "";
            while ((inputLine = reader.readLine()) != null) {
                sb.append(inputLine);
            }

            result = sb.toString();

            /* drain the remaining response */
            InputStream inputStream = httpConn.getInputStream();
            InputStreamReader input = new InputStreamReader(inputStream);
            int data = input.read();
            while (data != -1) {
                data = input.read();
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        try {
            if (result != null) {
                // show() is called here on the dialog already opened in onPreExecute, before
                // parsing begins, so a later JSON error still leaves it open.
                dialog.show();
                // If the body is not JSON, or "status" or "Response" is missing, an exception is
                // thrown and the list stays empty. A status other than SUCCESS also leaves it
                // empty.
                JSONObject json = new JSONObject(result);
                String status = json.getString("status");
                if (status.equalsIgnoreCase("SUCCESS")) {
                    JSONArray jsonArray = json.getJSONArray("Response");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The keys price, description and Validity are required. If any item lacks
                        // one, the outer catch ends the loop and no adapter is set, so earlier
                        // items are not shown either.
                        String price = jsonObject.getString("price");
                        String description = jsonObject.getString("description");
                        // Talktime is optional. When it is absent, the field is null and the row
                        // is still added.
                        try {
                            // Talktime is a field that is reassigned for every item, so a value
                            // never carries over from the previous row.
                            Talktime = jsonObject.getString("Talktime");
                        } catch (JSONException e) {
                            Talktime = null;
                            e.printStackTrace();
                        }
                        String Validity = jsonObject.getString("Validity");

                        planDetailModels.add(new PlanDetailModel(price, description, Talktime, Validity));
                    }
                    // A new adapter replaces the one passed to the constructor. It is given
                    // edtAmount and the dialog along with the rows.
                    planDetailAdapter = new PlanDetailAdapter(activity, planDetailModels, edtAmount, dialog);
                    listView.setAdapter(planDetailAdapter);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
