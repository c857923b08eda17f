/*
 * Loads dispute records for a date range and shows them as an expandable list, one group per
 * dispute with amount, operator and timestamps as child rows. A progress dialog covers the
 * request, and doInBackground returns the raw body or null. onPostExecute parses that body as a
 * JSON array into a SparseArray of GroupReport and attaches a fresh DisputeListAdapter. An
 * ErrorView appears when the array is empty or reaches a record with an empty Recharge_id. A null
 * body produces the check-internet toast instead.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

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

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.DisputeListAdapter;
import vwi.phonepaymoney.com.fragment.DisputeReportFragment;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class DisputeListTask extends AsyncTask<String, Void, String> {
    Context context;
    /**
     * Keyed by JSON array index and filled only in onPostExecute; an AsyncTask runs once, so each
     * instance builds this once.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    String date_from, date_to;
    DisputeListAdapter adapter;
    ExpandableListView listView;
    private DisputeReportFragment disputeListFragment;
    Activity activity;
    String[] statuscode;
    ProgressDialog progressDialog;
    String retailerId, opcode;
    private ErrorView historyError;

    /**
     * The first activity is used both as the Context for toasts and as the Activity handed to the
     * adapter.
     */
    public DisputeListTask(FragmentActivity activity, ProgressDialog progressDialog, String date_from, String date_to, DisputeListAdapter adapter, ExpandableListView listView, FragmentActivity fragmentActivity, ErrorView historyError) {
        this.context = activity;
        this.date_from = date_from;
        this.date_to = date_to;
        this.adapter = adapter;
        this.listView = listView;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.historyError = historyError;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(String... params) {

        StringBuffer buffer = new StringBuffer();
        String dataURL = null;
        String JSONString = null;
        HttpURLConnection conn = null;

        try {
            // Status is fixed to ALL, so only the two dates narrow the result. They are inserted
            // exactly as given, so they must already be in the form the server accepts.
            dataURL = ServerUtils.ApiRootUrl + ServerUtils.DisputeListUrl
                    + "&sts=" + "ALL"
                    + "&fromdate=" + date_from
                    + "&todate=" + date_to;

            URL urlHTTPServer = new URL(dataURL);

            conn = (HttpURLConnection) urlHTTPServer.openConnection();
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            InputStream is = new BufferedInputStream(conn.getInputStream());

            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            String inputLine;
            while ((inputLine = br.readLine()) != null) {

                buffer.append(inputLine);
            }
            // Lines are joined with no separator, which keeps the JSON's meaning because line
            // breaks between tokens are only whitespace.
            JSONString = buffer.toString();


            // drain whatever is left on the response stream
            InputStream inputStream = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream);
            int inp = inputStreamReader.read();
            while (inp != -1) {
                inp = inputStreamReader.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Null if anything above threw, including an HTTP error status raised by getInputStream;
        // the caller reads null as a network problem.
        return JSONString;
    }


    @Override
    protected void onPostExecute(String JSONString) {
        if (progressDialog != null)
            progressDialog.dismiss();

        if (JSONString != null) {
            try {
                JSONArray jsonArray = new JSONArray(JSONString);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // An empty Recharge_id ends the usable data. Earlier records are kept, the
                        // error view is shown and the loop stops. For example, with three records
                        // where the second has an empty id, only the first is listed.
                        if (!jsonObject.getString("Recharge_id").equalsIgnoreCase("")) {
                            if (historyError.getVisibility() == View.VISIBLE) {
                                historyError.setVisibility(View.GONE);
                            }
                            GroupReport group = new GroupReport();
                            group.setRequestId(jsonObject.getString("Recharge_id"));
                            group.setCustomerNo(jsonObject.getString("Rechargeno"));
                            group.setStatus(jsonObject.getString("Status"));
                            group.children.add("Amount : " + jsonObject.getString("Amount"));
                            group.children.add("Operator : " + jsonObject.getString("opt"));
                            // The T between date and time is replaced by two spaces for display.
                            group.children.add("Recharge Time : " + jsonObject.getString("Rechargetime").replace("T", "  "));
                            group.children.add("Response Time : " + jsonObject.getString("Responsetime").replace("T", "  "));
                            // Keyed by i, not a running count; because the loop stops at the first
                            // empty id, the keys stay contiguous from zero.
                            groups.append(i, group);
                        } else {
                            if (historyError != null) {
                                historyError.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                } else {
                    if (historyError != null) {
                        historyError.setVisibility(View.VISIBLE);
                    }
                }
                // The adapter is rebuilt and set even when the error view is shown, so an empty or
                // cut-short result still replaces any earlier list.
                adapter = new DisputeListAdapter(activity, groups);
                listView.setAdapter(adapter);
                listView.setGroupIndicator(null);
                listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Tracks the open group, starting at -1. Expanding group 4 while group 1 is
                    // open collapses group 1, so at most one group stays expanded.
                    int previousItem = -1;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        if (groupPosition != previousItem)
                            listView.collapseGroup(previousItem);
                        previousItem = groupPosition;
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
