/*
 * Fetches the list of plan names for one operator and circle and shows them in a ListView. The
 * constructor stores the UI pieces and a space-escaped operator name. doInBackground builds the
 * query from type, posts it with the token held in CommonUtils and returns the raw body, or null
 * on any error. onPostExecute runs on the UI thread: it dismisses the progress dialog, parses the
 * JSON and installs a new BestPlanAdapter. A URL is built only for the "pre" and "dth" types.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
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

import vwi.phonepaymoney.com.adapter.BestPlanAdapter;
import vwi.phonepaymoney.com.model.PlanOfferModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class PlanCheckTask extends AsyncTask<String, Void, String> {
    Activity activity;
    ProgressDialog progressDialog;
    String Opt_name, circle;
    ListView listView;
    ArrayList<PlanOfferModel> planOfferModels = new ArrayList<>();
    BestPlanAdapter bestPlanAdapter;
    String type;

    public PlanCheckTask(FragmentActivity activity, ProgressDialog progressDialog, String Opt_name, ListView listView, BestPlanAdapter bestPlanAdapter, String type, String circle) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        // Only spaces are escaped, so an operator name "Big Plan" becomes "Big%20Plan" and any
        // other character reaches the query unchanged.
        this.Opt_name = Opt_name.replace(" ", "%20");
        this.listView = listView;
        this.bestPlanAdapter = bestPlanAdapter;
        this.type = type;
        this.circle = circle;
    }


    @Override
    protected String doInBackground(String... strings) {
        StringBuffer sb = new StringBuffer();
        HttpURLConnection httpConn = null;
        URL url = null;
        String result = null;
        try {
            // Both checks ignore case. For any other type url stays null, so openConnection throws
            // a NullPointerException; the catch below swallows it, the task returns null and the
            // list is left as it was.
            if (type.equalsIgnoreCase("pre")) {
                circle = circle.replace(" ", "%20");
                url = new URL(ServerUtils.PlanCheckUrl + "optname=" + Opt_name + "&circlename=" + circle + "&type=mobile");

            } else if (type.equalsIgnoreCase("dth")) {
                url = new URL(ServerUtils.PlanCheckUrl + "optname=" + Opt_name + "&circlename=" + circle + "&type=Dth");
            }
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("POST");
            // The header value is the token type and the access token joined by one space. Both
            // are read from static CommonUtils fields when the request is made.
            httpConn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedInputStream in = new BufferedInputStream(httpConn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String inputLine = "";
            // Lines are joined without their line breaks, which the JSON parser accepts.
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
            // Disconnect runs on success and on failure. After an exception, result is still null.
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

                // A body that is not JSON, or a missing "status", "Response" or "name" key, throws
                // a JSONException. The catch below then skips setting the adapter, so even rows
                // parsed before the failure are never shown.
                JSONObject json = new JSONObject(result);
                String status = json.getString("status");
                // Any other status, such as "FAILED", leaves the ListView unchanged and shows no
                // message.
                if (status.equalsIgnoreCase("SUCCESS")) {
                    JSONArray jsonArray = json.getJSONArray("Response");
                    String name = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        name = jsonObject.getString("name");
                        planOfferModels.add(new PlanOfferModel("", name));
                    }
                    // The adapter passed to the constructor is replaced rather than refilled. Each
                    // row holds an empty first value and the plan name.
                    bestPlanAdapter = new BestPlanAdapter(activity, planOfferModels);
                    listView.setAdapter(bestPlanAdapter);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
