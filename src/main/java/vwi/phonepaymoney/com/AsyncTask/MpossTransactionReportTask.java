/*
 * Sends an authorized POST whose query carries the page, the page size, the user's role, the date
 * range and the status filter, and reads the whole reply as text. onPostExecute parses it with
 * Gson into an array of history rows and maps each row into a GroupReport keyed by its index. It
 * always installs a new adapter, so an empty or failed load clears the list and shows the error
 * view instead. At the end the caller's progress dialog is dismissed and a running swipe refresh
 * is stopped.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.adapter.MpossTransactionReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.retrofitModel.MposhistoryResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Loads the first page of m-Poss history for a date range and status, then rebuilds the expandable list.
 */
public class MpossTransactionReportTask extends AsyncTask<String, Void, String> {

    Activity activity;
    String date_today, date_to, status;
    MpossTransactionReportAdapter adapter;
    ExpandableListView listView;
    ErrorView historyError;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;
    /**
     * Starts empty for each task instance, and an AsyncTask can run only once, so every load
     * builds its list from nothing.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    /**
     * Fixed at page 1 with a size of "20", so only the first page of 20 matching rows is
     * requested.
     */
    int pageIndex = 1;
    String pageSize = "20";

    public MpossTransactionReportTask(FragmentActivity activity, String date_today, String date_to, String status, MpossTransactionReportAdapter adapter, ExpandableListView listView, ErrorView historyError, SwipeRefreshLayout swipeRefreshLayout, ProgressDialog progressDialog) {
        this.activity = activity;
        this.date_today = date_today;
        this.date_to = date_to;
        this.status = status;
        this.adapter = adapter;
        this.listView = listView;
        this.historyError = historyError;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.progressDialog = progressDialog;
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuffer buffer = new StringBuffer();
        String response = null;
        HttpURLConnection con = null;
        try {
            // Role and status are URL-encoded, but the two dates are appended unchanged, so they
            // must already be URL-safe and in the form the server accepts.
            URL url = new URL(ServerUtils.ApiRootUrl + ServerUtils.MpossMachineReportUrl + "pageindex=" + pageIndex + "&pagesize=" + pageSize
                    + "&Role=" + URLEncoder.encode(String.valueOf(CommonUtils.role), "UTF-8") + "&txt_frm_date=" + date_today + "&txt_to_date=" + date_to
                    + "&Status=" + URLEncoder.encode(status, "UTF-8"));
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(con.getInputStream())));
            String tmp;
            while ((tmp = reader.readLine()) != null)
                buffer.append(tmp);
            response = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        // Null on any network or HTTP failure.
        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        progressDialog.dismiss();
        MposhistoryResponse[] rows = null;
        try {
            // Gson returns null for a null body and throws a RuntimeException subclass for text
            // that is not a JSON array, so both cases reach the empty branch below.
            rows = new Gson().fromJson(s, MposhistoryResponse[].class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (rows == null || rows.length == 0) {
            historyError.setVisibility(View.VISIBLE);
        } else {
            historyError.setVisibility(View.GONE);
            for (int i = 0; i < rows.length; i++) {
                GroupReport group = new GroupReport();
                group.setId(rows[i].reqid);
                group.setAmount(rows[i].amount);
                group.setStatus(rows[i].status);
                group.setTxnType(rows[i].transType);
                group.setBankRRN(rows[i].rrn);
                // Card type and number are joined with a space: "Debit" and "XXXX1234" give "Debit
                // XXXX1234".
                group.setCardnumber(rows[i].cardType + " " + rows[i].cardNumber);
                group.setDate(rows[i].txnDate);
                group.setRemain_pre(rows[i].remainPre);
                group.setRemain_pos(rows[i].remainPost);
                groups.append(i, group);
            }
        }
        // Runs on both branches; with no rows the adapter is empty, so rows from an earlier load
        // disappear.
        adapter = new MpossTransactionReportAdapter(activity, groups);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        // swipeRefreshLayout may be null, and its spinner is stopped only when one is running.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
