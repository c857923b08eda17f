/*
 * Produces the master-to-distributor fund transfer report for one distributor over a date range.
 * onPreExecute shows a non-cancelable progress dialog before doInBackground sends the GET.
 * onPostExecute closes that dialog and parses the JSON array into GroupReport objects holding the
 * amount, the date, and both parties' old and current balances. Parsing stops at the first entry
 * with an empty Amount, which shows the error view. The groups go into a new
 * MasterFundTransferReportAdapter inside an expandable list that keeps one group open at a time.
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
import vwi.phonepaymoney.com.adapter.MasterFundTransferReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterFundTransferReportTask extends AsyncTask<String, Void, String> {
    Activity activity;
    /**
     * Keyed by response index. Since the loop stops at the first empty Amount, the keys run
     * contiguously from 0.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    Context context;
    /**
     * Placed into the query string unchanged.
     */
    String DealerId,date_from,date_to;
    ProgressDialog progressDialog;
    ExpandableListView listView;
    MasterFundTransferReportAdapter adapter;
    ErrorView historyError;
    /**
     * Both context and activity are FragmentActivity instances. context is used for the toast and
     * activity for the adapter.
     */
    public MasterFundTransferReportTask(FragmentActivity context, ProgressDialog progressDialog, String date_from, String date_to, String dealerId, MasterFundTransferReportAdapter adapter, FragmentActivity activity, ExpandableListView listView, ErrorView historyError) {
        this.context = context;
        this.date_from = date_from;
        this.date_to = date_to;
        this.DealerId = dealerId;
        this.adapter = adapter;
        this.activity =activity;
        this.listView=listView;
        this.historyError=historyError;
        this.progressDialog = progressDialog;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // The user cannot dismiss the dialog; onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }
    @Override
    protected String doInBackground(String... params) {
        StringBuffer response = new StringBuffer();
        String responsejson = null;
        HttpURLConnection httpUrlConnection = null;

        try {
            // A dealerId of "D", a from date "F" and a to date "T" append
            // "&distibutorid=D&txt_frm_date=F&txt_to_date=T".
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterFundTransreportUrl+"&distibutorid="+DealerId+"&txt_frm_date="+date_from+"&txt_to_date="+date_to);
            httpUrlConnection = (HttpURLConnection) url.openConnection();

            httpUrlConnection.setRequestProperty ("Authorization", CommonUtils.type+ " " +CommonUtils.access_token);

            BufferedInputStream in = new BufferedInputStream(httpUrlConnection.getInputStream());


            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;

            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            responsejson = response.toString();
            InputStream previousEntityStream = httpUrlConnection.getInputStream();
            InputStreamReader reader1 = new InputStreamReader(previousEntityStream);

            int k = reader1.read();
            while (k != -1) {
                k = reader1.read();
            }



        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();

            }
        }


        return responsejson;
    }

    @Override
    protected void onPostExecute(String jsonarray) {
        if (progressDialog != null)
            progressDialog.dismiss();

        if (jsonarray != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonarray);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // An empty Amount ends the list; see the break below.
                    if (!jsonObject.getString("Amount").equalsIgnoreCase("")) {
                        // The first valid entry hides an error view left visible by an earlier
                        // run.
                        if (historyError.getVisibility()==View.VISIBLE)
                            historyError.setVisibility(View.GONE);
                        GroupReport group = new GroupReport();
                        // The dealer's and the master's balances before and after the transfer are
                        // kept in separate fields. DealerId goes into receiveFrom.
                        group.setOldRemain( jsonObject.getString("DealerOldBal"));
                        group.setReceiveFrom( jsonObject.getString("DealerId"));
                        group.setNewRemain(jsonObject.getString("DealerCurrentBal") );
                        group.setAmount(jsonObject.getString("Amount") );
                        group.setOldRemain1( jsonObject.getString("MasterOldBal"));
                        group.setNewRemain1(jsonObject.getString("MasterCurrentBal") );
                        group.setDate(jsonObject.getString("Date") );

                        groups.append(i, group);

                    }else {
                        if (historyError!=null)
                            historyError.setVisibility(View.VISIBLE);
                        // Entries after the first empty Amount are not read. For the entries [A,
                        // "", B], only A is shown.
                        break;
                    }

                }
                // Built from activity, not context, even when groups is empty; this replaces any
                // earlier rows.
                adapter = new MasterFundTransferReportAdapter(activity, groups);
                listView.setAdapter(adapter);
                listView.setGroupIndicator(null);
                // Collapses the previously expanded group when another expands, so only one group
                // stays open.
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
                // A parse failure before setAdapter leaves the list as it was.
                e.printStackTrace();
            }
        }else
        {
            // A null response means the request failed, so the error view and a connectivity toast
            // are shown.
            if (historyError!=null)
                historyError.setVisibility(View.VISIBLE);

            historyError.setVisibility(View.VISIBLE);
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();

        }



    }
}
