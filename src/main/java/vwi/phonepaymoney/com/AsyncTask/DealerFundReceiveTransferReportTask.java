/*
 * Fetches one of three dealer fund reports over HTTP on a background thread and shows its rows in
 * a list. The caller's credit_type label drives both steps. doInBackground picks the endpoint from
 * it and returns the raw response text, or null on failure. onPostExecute runs on the UI thread:
 * it dismisses the progress dialog and reads the "Report" key. It then maps each row into a
 * GroupReport, choosing field names by the same label, and binds the rows to the list through a
 * new adapter, or shows the error view when there is no data.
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

import vwi.phonepaymoney.com.adapter.DealerFundRecieveTransferReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class DealerFundReceiveTransferReportTask extends AsyncTask<String, Void, String> {

    FragmentActivity activity;
    DealerFundRecieveTransferReportAdapter reportAdapter;
    ListView listView;
    String Report, outStandingType, credit_type, date_From, date_to;
    ProgressDialog progressDialog;
    ErrorView historyError;
    /**
     * Rows keyed by their position in the response array, starting at 0; filled once in
     * onPostExecute and handed to the adapter.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    String sampleReportJson = "{\n" +
            "    \"Report\": [\n" +
            "        {\n" +
            "            \"dealerid\": \"53086d2b-2d54-44f4-865c-0a3f077a8ee3\",\n" +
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

    /**
     * Only stores views, dialog and filter values; nothing is requested until execute runs
     * doInBackground. The dates are put into the query string as given.
     */
    public DealerFundReceiveTransferReportTask(FragmentActivity activity, ListView listView, String outStandingType, String credit_type, ProgressDialog progressDialog, String date_From, String date_to, ErrorView historyError) {
        this.activity = activity;
        this.listView = listView;
        this.outStandingType = outStandingType;
        this.credit_type = credit_type;
        this.progressDialog = progressDialog;
        this.date_From = date_From;
        this.date_to = date_to;
        this.historyError = historyError;
    }

    @Override
    protected String doInBackground(String... args) {
        StringBuffer buffer = new StringBuffer();
        HttpURLConnection con = null;
        String line = null;
        String result = null;
        try {
            URL url = null;
            // The labels are matched ignoring case, and each selects a different endpoint and
            // query. Only the retailer transfer report sends the logged-in user id (as dlmid, with
            // remid=ALL); the two receive reports send just the date range. A label matching none
            // leaves url null, so openConnection throws and the catch yields a null result.
            if(credit_type.equalsIgnoreCase("Total Transfer To Retailer's")){
                url = new URL(ServerUtils.ApiRootUrl + ServerUtils.FundTransreportUrl + "dlmid=" + CommonUtils.userId + "&txt_frm_date=" + date_From + "&txt_to_date=" + date_to + "&remid=ALL");
            } else if(credit_type.equalsIgnoreCase("Receive From Master")){
                url = new URL(ServerUtils.ApiHostUrl + "api/Dealer/ReceiveFund_by_master?&txt_frm_date=" + date_From + "&txt_to_date=" + date_to);
            } else if(credit_type.equalsIgnoreCase("Receive From Admin")){
                url = new URL(ServerUtils.ApiHostUrl + "api/Dealer/ReceiveFund_by_admin?txt_frm_date=" + date_From + "&txt_to_date=" + date_to);
            }
            con = (HttpURLConnection) url.openConnection();
            // Each request carries the stored token type and access token, joined by a space, as
            // the Authorization header.
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream stream = new BufferedInputStream(con.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            // readLine drops line breaks, so the body is joined into one line, which JSON parsing
            // does not mind.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            result = buffer.toString();

            InputStream inputStream = con.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            int data = inputStreamReader.read();
            while (data != -1) {
                data = inputStreamReader.read();
            }

            return result;
        } catch (Exception e) {
            // Any failure, including an HTTP error status that makes getInputStream throw, ends
            // here, and the method returns the null it started with.
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if(progressDialog !=null){
            progressDialog.dismiss();
        }
        // A null result neither shows the error view nor changes the list; only the dialog is
        // dismissed.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                try {
                    // The "Report" key holds either the text "No Data Found" or an array;
                    // getString returns the array's text in the second case. If the key is
                    // missing, Report stays null and the no-data view is shown.
                    Report = jsonObject.getString("Report");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (Report == null || Report.equalsIgnoreCase("No Data Found")) {
                    historyError.setVisibility(View.VISIBLE);
                } else {
                    // Reached when the text is not the no-data message; if Report holds some other
                    // plain string, getJSONArray throws and the outer catch skips binding.
                    JSONArray jArray = jsonObject.getJSONArray("Report");
                    historyError.setVisibility(View.GONE);
                    for (int i = 0; i < jArray.length(); i++) {
                        // jsonObject is reused for each row, since the outer response object is no
                        // longer needed once the array is taken.
                        jsonObject = jArray.getJSONObject(i);
                        GroupReport groupReport = new GroupReport();
                        // Field names differ per report, so the same label test as in
                        // doInBackground picks the mapping. For retailer transfers the receiver id
                        // goes into the email slot and the amount into the name slot, and the date
                        // is kept exactly as sent.
                        if(credit_type.equalsIgnoreCase("Total Transfer To Retailer's")){
                            groupReport.setEmail(jsonObject.getString("ReceiverId"));
                            groupReport.setName(jsonObject.getString("Amount"));
                            groupReport.setFarmName(jsonObject.getString("FarmName"));
                            groupReport.setRemain_pos(jsonObject.getString("dealer_postbal"));
                            groupReport.setBalance_type(jsonObject.getString("bal_type"));
                            groupReport.setCredit(jsonObject.getString("cr"));
                            groupReport.setDate(jsonObject.getString("date_dlm"));
                        } else if(credit_type.equalsIgnoreCase("Receive From Master")){
                            groupReport.setEmail(jsonObject.getString("Email"));
                            groupReport.setName(jsonObject.getString("FarmName"));
                            groupReport.setBalance(jsonObject.getString("balance"));
                            groupReport.setRemain_pre(jsonObject.getString("dealer_prebal"));
                            groupReport.setRemain_pos(jsonObject.getString("dealer_postbal"));
                            groupReport.setCredit(jsonObject.getString("cr"));
                            groupReport.setOldCreditPay(jsonObject.getString("Oldcreditbalance"));
                            // A value of the form dateTtime is shown as the date, a space, then
                            // the time.
                            groupReport.setDate(jsonObject.getString("date_dlm").replace("T", " "));
                            groupReport.setBalance_type(jsonObject.getString("bal_type"));
                        } else if(credit_type.equalsIgnoreCase("Receive From Admin")){
                            groupReport.setEmail(jsonObject.getString("email"));
                            groupReport.setName(jsonObject.getString("Name"));
                            groupReport.setBalance(jsonObject.getString("balance"));
                            groupReport.setRemain_pre(jsonObject.getString("dealer_prebal"));
                            groupReport.setRemain_pos(jsonObject.getString("dealer_postbal"));
                            groupReport.setCredit(jsonObject.getString("cr"));
                            groupReport.setOldCreditPay(jsonObject.getString("Oldcreditbalance"));
                            // The admin report separates date and time with a comma and a space
                            // instead of a single space.
                            groupReport.setDate(jsonObject.getString("date_dlm").replace("T", ", "));
                            groupReport.setBalance_type(jsonObject.getString("bal_type"));
                        }

                        // Keys run from 0 upward in order, so append always adds at the end. A key
                        // missing from any row throws before the adapter is set, so no partial
                        // list is shown.
                        groups.append(i, groupReport);
                    }
                    reportAdapter = new DealerFundRecieveTransferReportAdapter(activity, groups);
                    reportAdapter.notifyDataSetChanged();
                    listView.setAdapter(reportAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
