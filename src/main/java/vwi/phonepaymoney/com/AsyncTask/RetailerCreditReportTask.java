/*
 * Fetches the retailer credit report for a date range and fills an expandable list plus two total
 * fields on RetailerCreditReportFragment. doInBackground sends a request with the dates and the
 * fragment's static op_status, authorised by the shared token, and returns the body or null on any
 * error. onPostExecute writes the admin and dealer credit totals into the fragment's static text
 * views, turns each Report entry into a GroupReport keyed by index, and binds a new adapter. An
 * empty report or a null response shows the error view.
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
import vwi.phonepaymoney.com.adapter.RetailerCreditReportAdapter;
import vwi.phonepaymoney.com.fragment.RetailerCreditReportFragment;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class RetailerCreditReportTask extends AsyncTask<String, Void, String> {
    Activity activity;
    Context context;
    /**
     * Totals from the response, read with getInt, so a fractional value is truncated toward zero.
     */
    int AdminCreditAmt, DealerCreditAmt;
    ProgressDialog progressDialog;
    String date_from, date_to, sp_status;
    ExpandableListView listView;
    RetailerCreditReportAdapter adapter;
    /**
     * Report rows keyed by their position 0 to n-1 in the JSON array; it starts empty for each
     * task instance.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    /**
     * Shown when there are no rows or no response, and hidden when rows arrive.
     */
    ErrorView historyError;

    public RetailerCreditReportTask(FragmentActivity activity, ProgressDialog progressDialog, String date_from, String date_to, String sp_status,
                                    RetailerCreditReportAdapter adapter, ExpandableListView listView, ErrorView historyError) {
        this.context = activity;
        this.progressDialog = progressDialog;
        this.date_from = date_from;
        this.date_to = date_to;
        this.sp_status = sp_status;
        this.adapter = this.adapter;
        this.listView = listView;
        this.historyError = historyError;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer sb = new StringBuffer();
        HttpURLConnection urlConnection = null;
        String result = null;

        try {
            System.out.println("pqpoqpw*" + date_from + "*" + date_to + "*" + RetailerCreditReportFragment.op_status);
            // ddl_type is taken from RetailerCreditReportFragment.op_status, not from the
            // sp_status passed to the constructor; the dates are appended as given.
            URL url = new URL(ServerUtils.ApiRootUrl + ServerUtils.RetailerCreditReportUrl +
                    "txt_frm_date" + "=" + date_from + "&" +
                    "txt_to_date" + "=" + date_to + "&" + "ddl_type"
                    + "=" + RetailerCreditReportFragment.op_status);
            // No request method is set, so the connection uses GET.
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream inputStream = new BufferedInputStream(
                    urlConnection.getInputStream());
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine;
            while ((inputLine = r.readLine()) != null) {
                sb.append(inputLine);
            }
            result = sb.toString();

            InputStream in = urlConnection.getInputStream();

            InputStreamReader isw = new InputStreamReader(in);

            int data = isw.read();
            while (data != -1) {
                data = isw.read();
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
    protected void onPostExecute(String response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws JSONException when a total is missing, so nothing below runs and
                // the list is left as it was.
                AdminCreditAmt = jsonObject.getInt("AdminCreditAmt");
                DealerCreditAmt = jsonObject.getInt("DealerCreditAmt");
                RetailerCreditReportFragment.adminCredit_amount.setText(AdminCreditAmt + "");
                RetailerCreditReportFragment.distributerCredit_amount.setText(DealerCreditAmt + "");

                JSONArray jsonArray = jsonObject.getJSONArray("Report");
                System.out.println("drgrewe4-" + jsonArray.length());
                if (jsonArray.length() != 0) {
                    if (historyError.getVisibility() == View.VISIBLE) {
                        historyError.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        GroupReport group = new GroupReport();
                        // Each key read here is required; one missing field ends the loop through
                        // JSONException, and the rows gathered so far are never bound.
                        group.setReceiveFrom(jsonObject1.getString("Email"));
                        group.setBal(Integer.toString(jsonObject1.getInt("Balance")));
                        group.setRemain_pre(Double.toString(jsonObject1.getDouble("remain_pre_amount")));
                        group.setRemain_pos(Double.toString(jsonObject1.getDouble("remain_amount")));
                        group.setOperatorType(jsonObject1.getString("bal_type"));
                        group.setCreditValue(Integer.toString(jsonObject1.getInt("cr")));
                        group.setOldCreditPay(Integer.toString(jsonObject1.getInt("oldcrbalance")));
                        // The 'T' between date and time becomes a space, and the text is cut to 19
                        // characters, the length of yyyy-MM-dd HH:mm:ss, so the value needs at
                        // least that many characters.
                        group.setDate(jsonObject1.getString("RechargeDate").replace("T", " ").substring(0, 19));
                        groups.append(i, group);
                    }
                } else {
                    historyError.setVisibility(View.VISIBLE);
                }
                // The adapter is rebuilt from groups on every successful parse, even when there
                // are no rows; context is cast to Activity, so the constructor's argument must be
                // one.
                adapter = new RetailerCreditReportAdapter((Activity) context, groups);
                listView.setAdapter(adapter);
                listView.setGroupIndicator(null);
                // Remembers the last expanded group and collapses it when another opens, so at
                // most one group stays expanded; the first expansion calls collapseGroup with -1.
                listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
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
            // A null response means the request failed: the error view is shown along with the
            // connectivity toast.
            if (historyError != null) historyError.setVisibility(View.VISIBLE);
            historyError.setVisibility(View.VISIBLE);
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
