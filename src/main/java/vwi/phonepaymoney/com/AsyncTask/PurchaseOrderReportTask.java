/*
 * Fetches purchase-order report rows for a date range and shows them in an expandable list.
 * doInBackground POSTs the encoded from and to dates with the Authorization header over
 * HttpURLConnection and returns the body as one string, or null on any exception. onPostExecute
 * turns each entry of the "Message" array into a GroupReport keyed by its index, installs a new
 * adapter over them, and lets only one group be open at a time. An empty array shows the error
 * view over an empty list; a null result shows it without touching the list.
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
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.adapter.PurchaseOrderReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class PurchaseOrderReportTask extends AsyncTask<String, Void, String> {
    Activity activity;
    Context context;
    ErrorView historyError;
    String date_from, date_to;
    PurchaseOrderReportAdapter adapter;
    ExpandableListView listView;
    ProgressDialog progressDialog;

    /**
     * Filled from index 0 upward during onPostExecute; because it belongs to the task, each run
     * starts with an empty set.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    String status;

    public PurchaseOrderReportTask(FragmentActivity context, String date_from, String date_to, PurchaseOrderReportAdapter adapter, ExpandableListView listView, FragmentActivity activity, ErrorView historyError, ProgressDialog progressDialog) {
        this.context = context;
        this.date_from = date_from;
        this.date_to = date_to;
        this.adapter = adapter;
        this.listView = listView;
        this.activity = activity;
        this.historyError = historyError;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown only when a dialog was supplied; it can't be cancelled and stays up until
        // onPostExecute dismisses it.
        if(progressDialog!=null){
            progressDialog.setMessage("Please wait..");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        StringBuffer response = new StringBuffer();
        HttpURLConnection urlConnection = null;
        String result = null;
        try {
            // Both dates go through encode, so spaces and reserved characters reach the server
            // percent-encoded, appended straight after the base report URL.
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.PurchaseOrderReportUrl + "&txt_frm_date=" + encode(date_from) + "&txt_to_date=" + encode(date_to));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // Lines are joined with no separator, so the whole body becomes one string for the
            // JSON parser.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = r.readLine()) != null) {
                response.append(line);
            }
            result = response.toString();
            // Asks for the input stream again and reads it to its end, discarding every character;
            // the reply text is already held in result.
            InputStream err = urlConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(err);
            int c = inputStreamReader.read();
            while (c != -1) {
                c = inputStreamReader.read();
            }
        } catch (Exception e) {
            // Any failure, including an error status making getInputStream throw, leaves result
            // null, which onPostExecute shows as the error view.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * URLEncoder turns spaces into "+", which is then swapped for "%20"; a literal plus was
     * already turned into "%2B", so it is not affected. For example "a b+c" becomes "a%20b%2Bc",
     * and a null value is sent as the text "null".
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            progressDialog.dismiss();
            JSONObject jsonObject, jsonObject1;
            try {
                jsonObject = new JSONObject(result);
                // The value is discarded; the call only requires a "Response" key, and without it
                // the JSONException skips the whole list update.
                jsonObject.getString("Response");
                JSONArray jsonArray = jsonObject.getJSONArray("Message");
                if(jsonArray.length()!=0) {
                    if (historyError.getVisibility() == View.VISIBLE) {
                        historyError.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        GroupReport group = new GroupReport();
                        group.setId(jsonObject1.getString("Role"));
                        // amount is read as an int and turned back into text, so a value of 150.75
                        // is shown as "150".
                        group.setAmount(Integer.toString(jsonObject1.getInt("amount")));
                        group.setComm(jsonObject1.getString("comm"));
                        group.setStatus(jsonObject1.getString("sts"));
                        group.setOrderno(jsonObject1.getString("orderno"));
                        // The 'T' between the date and time parts of reqdate becomes a space for
                        // display.
                        group.setDate(jsonObject1.getString("reqdate").replace("T", " "));
                        group.setType(jsonObject1.getString("paymode"));
                        groups.append(i, group);
                    }
                }
                else{
                    historyError.setVisibility(View.VISIBLE);
                }
                // A new adapter replaces the one given to the constructor, and the child-click
                // listener below reads from this new one.
                adapter = new PurchaseOrderReportAdapter(activity, groups);
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
                listView.setGroupIndicator(null);
                listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    //here we maintain our previously expanded group
                    int previousItem = -1;
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Expanding a different group collapses the one opened before it, so at
                        // most one stays open; expanding the same group again collapses nothing.
                        if(groupPosition != previousItem)
                            listView.collapseGroup(previousItem);
                        previousItem = groupPosition;
                    }
                });
                listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        // The cast requires the adapter's children to be strings; returning true
                        // marks the click as handled.
                        final String selected = (String) adapter.getChild(
                                groupPosition, childPosition);
                        Toast.makeText(activity, selected, Toast.LENGTH_LONG).show();
                        return true;
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // A null result means the request failed, so the error view is shown and the list is
            // left as it was.
            progressDialog.dismiss();
            historyError.setVisibility(View.VISIBLE);
        }
    }

}
