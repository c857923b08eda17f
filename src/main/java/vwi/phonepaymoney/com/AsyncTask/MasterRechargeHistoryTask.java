/*
 * Loads a recharge report for a date range and operator and shows it as an expandable list, one
 * group per recharge. onPreExecute shows a blocking progress dialog. doInBackground builds a GET
 * URL from the constructor's filters and the shared CommonUtils role, user id and token, and
 * returns the body text, or null if anything throws before it is read. onPostExecute parses that
 * text as a JSON array into GroupReport entries, installs a new DealerExpandableListAdapter on the
 * list and ends any swipe refresh. A null result shows the error view, or a toast when no error
 * view was given.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import vwi.phonepaymoney.com.adapter.DealerExpandableListAdapter;
import vwi.phonepaymoney.com.fragment.DealerRechHistFragment;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterRechargeHistoryTask extends AsyncTask<String, Void, String> {
    Context context;
    /**
     * pageIndex and pageSize appear only in the URL used when both account filters are "ALL";
     * nothing here changes them, so that request always asks for page 1 with 20 rows.
     */
    int pageIndex=1;
    String pageSize="20",daycode,opcode,dealerid,retailerId,date_to, date_From;
    ProgressDialog progressDialog;
    private ErrorView historyError;
    private DealerRechHistFragment dealerRechHistFragment;
    /**
     * Keyed by each row's position in the response array, so keys run from 0 upward in order. An
     * AsyncTask instance can execute only once, so this map never carries rows over from an
     * earlier load.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    DealerExpandableListAdapter adapter;
    ExpandableListView listView;
    Activity activity;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Only stores its arguments. The dialog, list, error view and refresh layout belong to the
     * caller and are touched only on the UI thread. dealerId and retailerId use the literal "ALL",
     * matched case-sensitively in the first two checks, to mean no single account.
     */
    public MasterRechargeHistoryTask(Context context, ProgressDialog progressDialog, String date_From, String date_to, String Opcode, String dealerId, String retailerId, DealerExpandableListAdapter adapter, ExpandableListView listView, Activity activity, ErrorView historyError, SwipeRefreshLayout swipeRefreshLayout)
    {
        this.context = context;
        this.date_From = date_From;
        this.date_to = date_to;
        this.adapter=adapter;
        this.listView=listView;
        this.activity=activity;
        this.opcode=Opcode;
        this.dealerid = dealerId;
        this.retailerId = retailerId;
        this.progressDialog = progressDialog;
        this.historyError = historyError;
        this.swipeRefreshLayout=swipeRefreshLayout;
        System.out.println("In Fund Receive Constructor12ADASD-"+retailerId+"-"+daycode+"-"+opcode+"-"+dealerId);
    }

    protected void onPreExecute() {
        super.onPreExecute();

        // The indeterminate, non-cancelable dialog blocks input until onPostExecute dismisses it,
        // which happens on every result path, including null.
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    protected String doInBackground(String... params) {

        StringBuffer sb = new StringBuffer();
        String response = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url;

            // A specific dealer id wins over a specific retailer id, and only when both are
            // exactly "ALL" does the request use the logged-in user's id plus paging. E.g.
            // dealerid "ALL" with retailerId "R7" takes the second branch and sends retailerid=R7.
            if(!"ALL".equals(dealerid)){
                // Filter values are appended without URL encoding, so they must already be valid
                // in a query string.
                url = new URL(ServerUtils.ApiRootUrl + ServerUtils.RechargeReportUrl + "retailerid=" + dealerid +
                        "&fromdate=" + date_From + "&todate=" + date_to + "&role=" + CommonUtils.role +
                        "&rechargeNo=" + "ALL" + "&status=" + "All" + "&OperatorName=" + opcode);

            }else if (!"ALL".equals(retailerId)){
                url = new URL(ServerUtils.ApiRootUrl + ServerUtils.RechargeReportUrl + "retailerid=" + retailerId +
                        "&fromdate=" + date_From + "&todate=" + date_to + "&role=" + CommonUtils.role +
                        "&rechargeNo=" + "ALL" + "&status=" + "All" + "&OperatorName=" + opcode);

            }else if (dealerid.equalsIgnoreCase("ALL") || retailerId.equalsIgnoreCase("ALL")) {
                url = new URL(ServerUtils.ApiRootUrl + ServerUtils.RechargeReportUrl + "&pageindex=" + pageIndex + "&pagesize=" + pageSize + "&retailerid=" + CommonUtils.userId +
                        "&fromdate=" + date_From + "&todate=" + date_to + "&role=" + CommonUtils.role +
                        "&rechargeNo=" + "ALL" + "&status=" + "ALL" + "&OperatorName=" + opcode + "&portno=" + "ALL");

            }else {
                url = null;
            }
            urlConnection = (HttpURLConnection) url.openConnection();
            // The request uses HttpURLConnection's default GET method, and the Authorization
            // header is the shared token type, a space, then the access token.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // Lines are joined with no separator, which keeps JSON intact but drops any newlines
            // inside the text.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line="";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();
            InputStream inputStream = urlConnection.getInputStream();
            InputStreamReader isrReader = new InputStreamReader(inputStream);

            //Create a data variable for read data from stream
            int dataOutput = isrReader.read();
            while (dataOutput != -1) {
                char current = (char) dataOutput;
                dataOutput = isrReader.read();
                System.out.print(current);
            }


        } catch (Exception e) {
            // Any failure, such as an HTTP error status making getInputStream throw or an I/O
            // error, is only printed. response stays null unless the body was already read, and
            // onPostExecute treats null as a connectivity error.
            e.printStackTrace();
        } finally {
            // Runs whether or not the reads succeeded, so every opened connection is released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;

    }

    /**
     * Runs on the UI thread with the value doInBackground returned.
     */
    protected void onPostExecute(String result) {
        if (progressDialog != null){
            progressDialog.dismiss();
        }

        if (result != null) {
            System.out.println("TestResponse123 " +result);
            try {
                // The body must be a JSON array of objects, and every key read below must exist.
                // Otherwise getString throws, the catch skips the rest of the render, and the list
                // keeps its previous adapter.
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jobj = jArray.getJSONObject(i);
                    GroupReport group = new GroupReport();

                    group.setRequestId(jobj.getString("Request_ID"));
                    group.setCustomerNo(jobj.getString("Recharge_number"));
                    group.setStatus(jobj.getString("Status"));
                    group.setAmount(jobj.getString("Recharge_amount"));
                    // Each group gets these eight child rows in this fixed order, as
                    // label-and-value strings.
                    group.children.add("Operator : " + jobj.getString("Operator_name"));
                    group.children.add("RemainPost : " + jobj.getString("RemainPost"));
                    group.children.add("RechargeMode : " + jobj.getString("RechargeMode"));
                    group.children.add("DateTime : " + jobj.getString("Reqesttime"));
                    group.children.add("Commission : " + jobj.getString("Commision"));
                    group.children.add("RemainPre : " + jobj.getString("RemainPre"));
                    group.children.add("OperatorId : " + jobj.getString("Operatorid"));
                    group.children.add("Idno : " + jobj.getString("Idno"));
                    groups.append(i, group);
                }
                // The field is replaced by a new adapter, so the adapter the caller passed in
                // never receives these rows.
                adapter = new DealerExpandableListAdapter(activity, groups);
                listView.setAdapter(adapter);

                listView.setGroupIndicator(null);

                listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Starts at -1, meaning no group has been expanded yet; from then on it tracks
                    // the last expanded group so that only one stays open.
                    int previousItem = -1;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        if (groupPosition != previousItem) {
                            listView.collapseGroup(previousItem);
                        }
                        previousItem = groupPosition;
                    }
                });

            } catch (JSONException jsexce) {
                jsexce.printStackTrace();
            }

        } else {
            // A null result shows the error view when the caller supplied one, otherwise a short
            // connectivity toast.
            if (historyError!=null) {
                historyError.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }
        // Stops the pull-to-refresh spinner after every outcome, including a JSON failure, so a
        // swipe-started load never leaves it spinning.
        if (swipeRefreshLayout!=null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }

    }

}
