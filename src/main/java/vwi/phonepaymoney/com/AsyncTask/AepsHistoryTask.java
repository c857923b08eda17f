/*
 * Loads the first page (up to 20 rows) of a user's AEPS transaction history for a date range and
 * status, and shows it in a ListView. doInBackground builds a GET query from the constructor's
 * filters plus the user id and token held in CommonUtils static fields. It returns the raw body as
 * one string, or null if anything fails. onPostExecute then runs on the UI thread: it parses that
 * string as a JSON array into AepsGroupReport rows, installs a fresh adapter over them, and
 * toggles the error view, the progress dialog and the swipe-refresh indicator. The two halves
 * share only the response string and the fields set by the constructor.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.adapter.Aeps_History_List_Adapter;
import vwi.phonepaymoney.com.model.AepsGroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class AepsHistoryTask extends AsyncTask<String, Void, String> {

    Activity activity;
    String date_today, date_to, status;
    Aeps_History_List_Adapter aeps_history_list_adapter;
    ListView listView;
    ErrorView historyError;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog progressDialog;

    /**
     * Rows collected in onPostExecute; an AsyncTask instance can run only once, so the list starts
     * empty for each fetch.
     */
    ArrayList<AepsGroupReport> aepsGroupReports = new ArrayList<>();
    /**
     * Both values are fixed here, so every request asks for page 1 with up to 20 rows.
     */
    int pageIndex = 1;
    String pageSize = "20";

    /**
     * Per-row scratch values, overwritten on each loop pass before being copied into a new
     * AepsGroupReport.
     */
    String MerchantTxnId, AccountHolderAadhar, RetailerName, Email, Frmname, Mobile, BankId, Amount, Reqesttime, Status, BankName, TransactionType, Rem_Income, Rem_GST, REM_Remain_Pre, CR, REM_Remain_Post;
    String Total, OpenBalDealer, Dealer_Income, CloseBalDealer, OpenBalMaster, MD_Income, CloseBalMaster, MdGst, DlmGst;
    String Idno;

    /**
     * The adapter argument is stored but replaced by a new one once data arrives; the error view,
     * refresh layout and progress dialog are touched only on the UI thread, in onPostExecute.
     */
    public AepsHistoryTask(FragmentActivity activity, String date_today, String date_to, String status, Aeps_History_List_Adapter aeps_history_list_adapter, ListView listView, ErrorView historyError, SwipeRefreshLayout swipeRefreshLayout, ProgressDialog progressDialog) {
        this.activity = activity;
        this.date_today = date_today;
        this.date_to = date_to;
        this.status = status;
        this.aeps_history_list_adapter = aeps_history_list_adapter;
        this.listView = listView;
        this.historyError = historyError;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.progressDialog = progressDialog;
    }


    @Override
    protected String doInBackground(String... strings) {
        InputStream is = null;
        StringBuffer buffer = new StringBuffer();
        String response = null;
        HttpURLConnection con = null;
        try {
            URL url1;
            // Filter values are concatenated as given, without URL encoding, so callers must pass
            // dates and status already valid inside a query string; amount, BankId and aadhar are
            // sent empty.
            url1 = new URL(ServerUtils.ApiRootUrl + ServerUtils.Aeps_History_Url + "&pageindex=" + pageIndex + "&pagesize=" + pageSize + "&userid=" + CommonUtils.userId + "&txt_frm_date=" + date_today + "&txt_to_date=" + date_to + "&ddl_status=" + status + "&amount=&BankId=&aadhar=");
            con = (HttpURLConnection) url1.openConnection();
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            BufferedInputStream in = new BufferedInputStream(con.getInputStream());

            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(in));
            String tmp;
            // readLine strips line breaks, so a multi-line body is joined into one line; JSON
            // parsing is unaffected.
            while ((tmp = reader.readLine()) != null)
                buffer.append(tmp);

            response = buffer.toString();

            is = con.getInputStream();
            InputStreamReader isw = new InputStreamReader(is);

            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            // Any failure, including the IOException that HttpURLConnection throws from
            // getInputStream on an HTTP error status, leaves response null, and onPostExecute
            // shows that as the error view.
            e.printStackTrace();
        } finally {

            if (con != null) {
                con.disconnect();
            }
        }

        // Null signals failure; an empty body is not null and goes to the JSON parser instead.
        return response;
    }

    @Override
    protected void onPostExecute(String s) {

        // The progress dialog is dismissed whether or not a body arrived.
        if (s!=null) {
            progressDialog.dismiss();
            if (historyError.getVisibility() == View.VISIBLE) {
                historyError.setVisibility(View.GONE);
            }
            try {
                // The body must be a top-level JSON array; an object or malformed text throws
                // JSONException, which is caught below, and the adapter is still set with whatever
                // rows were added.
                JSONArray array = new JSONArray(s);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject ar = array.getJSONObject(i);

                        // getString throws if any key is missing, which ends the loop at that row;
                        // rows added earlier stay in the list.
                        MerchantTxnId = ar.getString("MerchantTxnId");
                        AccountHolderAadhar = ar.getString("AccountHolderAadhar");
                        RetailerName = ar.getString("RetailerName");
                        Email = ar.getString("Email");
                        Frmname = ar.getString("Frmname");
                        Mobile = ar.getString("Mobile");
                        BankId = ar.getString("BankId");
                        Amount = ar.getString("Amount");
                        Reqesttime = ar.getString("Reqesttime");
                        Status = ar.getString("Status");
                        BankName = ar.getString("BankName");
                        TransactionType = ar.getString("TransactionType");
                        Rem_Income = ar.getString("Rem_Income");
                        Rem_GST = ar.getString("Rem_GST");
                        REM_Remain_Pre = ar.getString("REM_Remain_Pre");
                        CR = ar.getString("CR");
                        REM_Remain_Post = ar.getString("REM_Remain_Post");
                        Total = ar.getString("Total");
                        OpenBalDealer = ar.getString("OpenBalDealer");
                        Dealer_Income = ar.getString("Dealer_Income");
                        CloseBalDealer = ar.getString("CloseBalDealer");
                        OpenBalMaster = ar.getString("OpenBalMaster");
                        MD_Income = ar.getString("MD_Income");
                        CloseBalMaster = ar.getString("CloseBalMaster");
                        MdGst = ar.getString("MdGst");
                        DlmGst = ar.getString("DlmGst");
                        // Keeps the first 19 characters of an ISO-style timestamp (date, 'T', time
                        // to the second), dropping any fraction or zone, then swaps 'T' for a
                        // space. A value shorter than 19 characters throws
                        // StringIndexOutOfBoundsException, which the JSONException handler does
                        // not catch.
                        Reqesttime = Reqesttime.substring(0,19).replace("T", " ");
                        aepsGroupReports.add(new AepsGroupReport(MerchantTxnId, AccountHolderAadhar, RetailerName, Email, Frmname, Mobile, BankId, Amount, Reqesttime, Status, BankName, TransactionType, Rem_Income, Rem_GST, REM_Remain_Pre, CR, REM_Remain_Post, Total, OpenBalDealer, Dealer_Income, CloseBalDealer, OpenBalMaster, MD_Income, CloseBalMaster, MdGst, DlmGst));


                    }
                } else {
                    // An empty array counts as no data and shows the error view instead of an
                    // empty list.
                    if (historyError!=null)
                    historyError.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new adapter is built over the collected rows each time, rather than updating the
            // one passed in.
            aeps_history_list_adapter = new Aeps_History_List_Adapter(activity, aepsGroupReports);
            aeps_history_list_adapter.notifyDataSetChanged();
            listView.setAdapter(aeps_history_list_adapter);

        } else {
            progressDialog.dismiss();
            historyError.setVisibility(View.VISIBLE);
        }

        // Stops the pull-to-refresh spinner after both branches, so a refresh-triggered fetch
        // always ends the gesture.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
