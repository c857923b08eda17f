/*
 * Loads an outstanding-balance report for the chosen credit type in the background and renders it
 * as a list. doInBackground maps credit_type to an endpoint, sends a request with the
 * Authorization header from CommonUtils.type and access_token, and returns the body. onPostExecute
 * dismisses the dialog and turns each object of the Report array into a GroupReport, stored by
 * position in groups. It then sets a new OutStandingReportAdapter on the ListView. When no body
 * came back, it shows historyError instead.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.adapter.OutStandingReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterOutStandingReportTask extends AsyncTask<String, Void, String> {
    FragmentActivity activity;
    ListView listView;
    String credit_type, outStandingType;
    ProgressDialog progressDialog;

    /**
     * Keyed by each entry's index in the Report array, so the keys run from 0 to n-1 in the
     * server's order.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    OutStandingReportAdapter outStandingReportAdapter;
    ErrorView historyError;
    /**
     * A JSON literal in the same shape that onPostExecute parses: a Report array whose objects
     * carry every key read there.
     */
    String sampleReportJson = "{\n" +
            "    \"Report\": [\n" +
            "        {\n" +
            "            \"dealerid\": \"00000000-0000-0000-0000-000000000000\",\n" +
            "            \"Email\": \"dealer@mail.example\",\n" +
            "            \"DealerName\": \"SAMPLE DEALER\",\n" +
            "            \"FarmName\": \"SAMPLE FIRM\",\n" +
            "            \"dealer_postbal\": 198450.43,\n" +
            "            \"bal_type\": \"Credit\",\n" +
            "            \"cr\": 4,\n" +
            "            \"date_dlm\": \"2019-02-04T15:52:55.26\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    public MasterOutStandingReportTask(FragmentActivity activity, ListView listView, String outStandingType,
                                       String credit_type, ProgressDialog progressDialog, ErrorView historyError) {
        this.activity = activity;
        this.listView = listView;
        this.outStandingType = outStandingType;
        this.credit_type = credit_type;
        this.progressDialog = progressDialog;
        this.historyError = historyError;
    }

    @Override
    protected String doInBackground(String... params) {

        StringBuffer response = new StringBuffer();
        HttpURLConnection urlConnection = null;
        String result = null;

        try {
            URL url = null;

            // Matched ignoring case, and the apostrophe must be present. Any other credit_type
            // leaves url null.
            if (credit_type.equalsIgnoreCase("Distributor's Outstanding")) {
                url = new URL(ServerUtils.ApiHostUrl + "api/master/Show_Dealer_outstandingreport");
            } else if (credit_type.equalsIgnoreCase("My Credit")) {
                // no endpoint is set for this report type, so opening the connection fails
            }

            // With url still null this call throws. The catch swallows the exception, result stays
            // null, and onPostExecute shows historyError.
            urlConnection = (HttpURLConnection) url.openConnection();
            // No request method is set, so the request goes out as HttpURLConnection's default
            // GET.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";
            // Lines are joined without separators into one string.
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
            result = response.toString();

            // Reads the stream again and throws the characters away. Because result is already
            // set, an error here still returns the body.
            InputStream inputStream1 = urlConnection.getInputStream();
            InputStreamReader reader = new InputStreamReader(inputStream1);

            int data = reader.read();
            while (data != -1) {
                data = reader.read();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // Guarded only against null, with no isShowing check before dismissing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Both branches need the top-level Report array. Without it, a JSONException skips
                // the list and no error view is shown.
                JSONArray reportArr = jsonObject.getJSONArray("Report");
                if (credit_type.equalsIgnoreCase("Distributor's Outstanding")) {
                    for (int j = 0; j < reportArr.length(); j++) {
                        JSONObject object = reportArr.getJSONObject(j);
                        GroupReport report = new GroupReport();
                        report.setEmail(object.getString("Email"));
                        report.setName(object.getString("DealerName"));
                        report.setFarmName(object.getString("FarmName"));
                        // Android's getString coerces non-string values, so numeric fields come
                        // back as text: a dealer_postbal of 198450.43 becomes "198450.43" and a cr
                        // of 4 becomes "4".
                        report.setRemain_pos(object.getString("dealer_postbal"));
                        report.setBalance_type(object.getString("bal_type"));
                        report.setCredit(object.getString("cr"));
                        report.setDate(object.getString("date_dlm"));
                        // SparseArray.append suits keys that only grow, as j does here.
                        groups.append(j, report);
                    }

                    outStandingReportAdapter = new OutStandingReportAdapter(activity, groups);
                    outStandingReportAdapter.notifyDataSetChanged();
                    listView.setAdapter(outStandingReportAdapter);

                } else if (credit_type.equalsIgnoreCase("My Credit")) {
                    // Maps the same seven keys into GroupReport as the branch above.
                    for (int j = 0; j < reportArr.length(); j++) {
                        JSONObject object = reportArr.getJSONObject(j);
                        GroupReport report = new GroupReport();
                        report.setEmail(object.getString("Email"));
                        report.setName(object.getString("DealerName"));
                        report.setFarmName(object.getString("FarmName"));
                        report.setRemain_pos(object.getString("dealer_postbal"));
                        report.setBalance_type(object.getString("bal_type"));
                        report.setCredit(object.getString("cr"));
                        report.setDate(object.getString("date_dlm"));
                        groups.append(j, report);
                    }

                    outStandingReportAdapter = new OutStandingReportAdapter(activity, groups);
                    outStandingReportAdapter.notifyDataSetChanged();
                    listView.setAdapter(outStandingReportAdapter);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Only a null body shows the error view; a parse failure shows neither a list nor an
            // error.
            historyError.setVisibility(View.VISIBLE);

        }
    }
}
