/*
 * Loads ledger entries for a date range and shows them in an ExpandableListView. onPreExecute
 * builds and shows a progress flower for activity, replacing the one passed to the constructor.
 * doInBackground sends an authorized GET with from and to query parameters and returns the body,
 * or null on any exception. onPostExecute closes the flower and, for a non-null body, parses a
 * JSON array into groups and installs a new LedgerReportAdapter.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.adapter.LedgerReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class LedgerReportTask extends AsyncTask<String,Void,String> {

    /**
     * Keyed by array index, so keys run from 0 to n-1 in response order. That makes
     * SparseArray.append, which favours increasing keys, fit here.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    Context context;
    LedgerReportAdapter adapter;
    ExpandableListView listView;
    String day;
    String date_from,date_to;
    Activity activity;
    ACProgressFlower progressFlower;

    ProgressDialog progressDialog;


    public LedgerReportTask(Context context,ACProgressFlower progressFlower, String date_from, String date_to, LedgerReportAdapter adapter, ExpandableListView listView, FragmentActivity activity) {
        this.context = context;
        this.date_from=date_from;
        this.date_to=date_to;
        this.adapter = adapter;
        this.listView = listView;
        this.activity=activity;
        this.progressFlower=progressFlower;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The flower from the constructor is overwritten, so the one shown here is the one later
        // dismissed.
        progressFlower = new ACProgressFlower.Builder(activity)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE).text("Please wait...")

                .build();
        progressFlower.show();

    }


    @Override
    protected String doInBackground(String... aurl) {
        URL url;
        HttpURLConnection con = null;
        BufferedInputStream is;
        StringBuilder sb = new StringBuilder();
        String result = null;
        try {

            // Dates are appended unencoded, in whatever format the caller passed. LedgerReportUrl
            // is concatenated onto ApiRootUrl and must supply the part before "&from".
            url = new URL(ServerUtils.ApiRootUrl+ServerUtils.LedgerReportUrl+"&from=" + date_from + "&to=" + date_to);




            con = (HttpURLConnection) url.openConnection();
            // No request method is set, so HttpURLConnection uses GET.
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            is = new BufferedInputStream(con.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();

            InputStream in = con.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();

            while (data != -1) {
                data = isw.read();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        if (result != null) {
            // Dismissed before parsing, so the flower closes even if the body is not valid JSON.
            progressFlower.dismiss();
            try {
                // The body must be a top-level array, and each element needs all seven keys, with
                // credit and debit in lower case. A missing key throws and no adapter is
                // installed; e.g. a two-element array fills keys 0 and 1.
                JSONArray ledgerArray = new JSONArray(result);
                for (int i=0;i<ledgerArray.length();i++) {
                    JSONObject object = ledgerArray.getJSONObject(i);
                    String RequestId = object.getString("RequestId");
                    String Amount = object.getString("Amount");
                    String Balance = object.getString("Balance");
                    String Particulars = object.getString("Particulars");
                    String credit = object.getString("credit");
                    String debit = object.getString("debit");
                    String date = object.getString("Date");

                    GroupReport group = new GroupReport();

                    group.setRequestId(RequestId);
                    group.setAmount(Amount);
                    group.setBalance(Balance);
                    group.setParticular(Particulars);
                    group.setCredit(credit);
                    group.setDebit(debit);
                    group.setDate(date);
                    groups.append(i, group);
                }


                adapter = new LedgerReportAdapter(activity,groups);
                listView.setAdapter(adapter);
                // Passing null removes the default expand and collapse indicator.
                listView.setGroupIndicator(null);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // On a null body the flower simply closes and nothing else is shown.
            progressFlower.dismiss();

        }
    }

    }
