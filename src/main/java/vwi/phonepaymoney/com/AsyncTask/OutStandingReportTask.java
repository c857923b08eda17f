/*
 * Loads one of three credit or outstanding reports and lists its non-zero rows in a ListView. The
 * credit_type label picks both the endpoint in doInBackground and the JSON keys read for each row
 * in onPostExecute, so the same three strings must match in both places. doInBackground returns
 * the raw body, or null on failure. onPostExecute runs on the UI thread: it closes the progress
 * dialog, warns when the server sends the text "No Data Found", fills groups under keys 0, 1, 2
 * and so on, and hands groups to a new OutStandingReportAdapter.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.adapter.OutStandingReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class OutStandingReportTask extends AsyncTask<String,Void,String> {

    FragmentActivity activity;
    ListView listView;
    String outStandingType,credit_type;
    OutStandingReportAdapter outStandingReportAdapter;
    ProgressDialog progressDialog;
    Spinner re_spinner;
    String re;


    /**
     * re is used only by the retailer report, as the RetailerId query value. progressDialog may be
     * null.
     */
    public OutStandingReportTask(FragmentActivity activity, ListView listView, String outStandingType,String credit_type,ProgressDialog progressDialog,Spinner re_spinner,String re) {
        this.activity = activity;
        this.listView = listView;
        this.outStandingType = outStandingType;
        this.credit_type = credit_type;
        this.progressDialog = progressDialog;
        this.re_spinner = re_spinner;
        this.re = re;
    }

    @Override
    protected String doInBackground(String... strings) {

        StringBuffer stringBuffer = new StringBuffer();
        HttpURLConnection con = null;
        String result = null;

        try {

            URL url = null;

            // Labels are matched without case. A label outside these three leaves url null, so
            // openConnection throws a NullPointerException. The catch below swallows it and the
            // task ends with no list.
            if (credit_type.equalsIgnoreCase("Retailer's Outstanding"))
            {
                // Only this report is narrowed to one retailer, passed as the RetailerId value
                // appended with an ampersand.
                url = new URL(ServerUtils.ApiHostUrl + ServerUtils.DistributorOutstandingUrl+"&RetailerId="+re);
            }
            else if (credit_type.equalsIgnoreCase("My Credit From Master"))
            {
                url = new URL(ServerUtils.ApiHostUrl + "api/Dealer/CreditReportByMaster");
            }
            else if (credit_type.equalsIgnoreCase("My Credit From Admin"))
            {
                url = new URL(ServerUtils.ApiHostUrl + "api/Dealer/ShowCreditReportByAdmin");
            }
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");

            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // getInputStream throws for an HTTP error status, which also ends in a null result.
            InputStream inputStream = new BufferedInputStream(con.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            result = stringBuffer.toString();

            InputStream reader1 = con.getInputStream();
            int c = 0;
            InputStreamReader isr2 = new InputStreamReader(reader1);
            while ((c = isr2.read())!= -1){
                // drain whatever is left on the stream
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    /**
     * These row counters live on the task. Both start at 0 and are only ever incremented together,
     * so they always hold the same value: the count of rows kept so far.
     */
    int nls = 0,j=0;

    /**
     * Kept rows are stored by position. append suits keys that are added in ascending order, which
     * the counters guarantee.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();



    /**
     * Shows the shape of one row of the "My Credit From Master" response; its keys are the ones
     * that branch reads below.
     */
    String sampleReportJson = "{\n" +
            "    \"Report\": [\n" +
            "        {\n" +
            "            \"dealerid\": \"53086d2b-2d54-44f4-865c-0a3f077a8ee3\",\n" +
            "            \"Email\": \"dealer@example.com\",\n" +
            "            \"DealerName\": \"SAMPLE DEALER\",\n" +
            "            \"FarmName\": \"SAMPLE FIRM\",\n" +
            "            \"dealer_postbal\": 198450.43,\n" +
            "            \"bal_type\": \"Credit\",\n" +
            "            \"cr\": 4,\n" +
            "            \"date_dlm\": \"2019-02-04T15:52:55.26\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    @Override
    protected void onPostExecute(String s) {

        if (progressDialog!=null)
        {
            progressDialog.dismiss();
        }

        // A null body only closes the dialog, with no message.
        if (s!=null)
        {
            try {
                JSONObject jsonObject = new JSONObject(s);

                // Report is first read as text. When the server sends the plain string "No Data
                // Found", the alert is shown, getJSONArray below then throws, and the outer catch
                // skips building the list. When Report is an array, getString returns its JSON
                // text, which does not match, so no alert appears.
                try {
                    String report = jsonObject.getString("Report");
                    if (report.equalsIgnoreCase("No Data Found"))
                    {
                        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText(report)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONArray jsonArray = jsonObject.getJSONArray("Report");

                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String cr = object.getString("cr");
                    // Rows whose cr text is exactly "0.0", "00" or "00.00" are left out. Any other
                    // text, such as "0" or "4", is kept.
                    if (!cr.equalsIgnoreCase("0.0")&&!cr.equalsIgnoreCase("00")&&!cr.equalsIgnoreCase("00.00")) {

                        // Because j equals nls on entry, this loop runs exactly once for each kept
                        // row, with k equal to j.
                        for (int k = j; k <= nls; k++) {

                            GroupReport gru = new GroupReport();

                            // Each report names its fields differently. The admin branch sets no
                            // farm name, so that field stays unset in its rows.
                            if (credit_type.equalsIgnoreCase("My Credit From Master")) {
                                gru.setEmail(object.getString("Email"));
                                gru.setName(object.getString("DealerName"));
                                gru.setFarmName(object.getString("FarmName"));
                                gru.setRemain_pos(object.getString("dealer_postbal"));
                                gru.setBalance_type(object.getString("bal_type"));
                                gru.setCredit(object.getString("cr"));
                                gru.setDate(object.getString("date_dlm"));
                                // Rows are keyed by j, not by i, so skipped rows leave no gap: if
                                // rows 0 and 2 are kept and row 1 is skipped, they sit under keys
                                // 0 and 1.
                                groups.append(j, gru);
                            } else if (credit_type.equalsIgnoreCase("Retailer's Outstanding")) {
                                gru.setEmail(object.getString("Email"));
                                gru.setName(object.getString("RetailerName"));
                                gru.setFarmName(object.getString("Frm_Name"));
                                gru.setRemain_pos(object.getString("remain_amount"));
                                gru.setDate(object.getString("RechargeDate"));
                                gru.setBalance_type(object.getString("bal_type"));
                                gru.setCredit(object.getString("cr"));
                                groups.append(j, gru);
                            } else if (credit_type.equalsIgnoreCase("My Credit From Admin")) {
                                gru.setEmail(object.getString("AdminEmail"));
                                gru.setName(object.getString("Name"));
                                gru.setRemain_pos(object.getString("dealer_postbal"));
                                gru.setDate(object.getString("date_dlm"));
                                gru.setBalance_type(object.getString("bal_type"));
                                gru.setCredit(object.getString("cr"));
                                groups.append(j, gru);
                            }
                        }
                        nls++;
                        j++;
                    }
                }
                // This line is reached only if every row parsed; with no kept rows the list gets
                // an empty adapter. A missing key in any row jumps to the catch, and the rows
                // collected so far are never shown.
                outStandingReportAdapter = new OutStandingReportAdapter(activity,groups);
                // This is called before the adapter is attached; setAdapter itself makes the list
                // read the data.
                outStandingReportAdapter.notifyDataSetChanged();
                listView.setAdapter(outStandingReportAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
