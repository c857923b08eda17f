/*
 * Runs one GET with slabName as the slabname value and shows each returned entry as an expandable
 * group through a DealerMoneyTransferReportAdapter. onPostExecute stores operator name, operator
 * type and commission in a GroupReport's sender-number, account-number and amount fields for that
 * adapter to display. It stops at the first entry with an empty Operatorname and shows the error
 * view, keeping the entries before it. An expand listener keeps one group open at a time, and a
 * null response shows the error view and a toast.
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
import vwi.phonepaymoney.com.adapter.DealerMoneyTransferReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Lists the commission slab entries for the slab named by slabName, one expandable group per
 * operator.
 */
public class MasterDealerSlabDetailsTask extends AsyncTask<String, Void, String> {
    /**
     * Because the loop stops at the first empty entry, the keys are always contiguous from 0.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    Activity activity;
    Context context;
    String slabName;
    ProgressDialog progressDialog;
    ExpandableListView listView;
    DealerMoneyTransferReportAdapter adapter;
    /**
     * Shown for an empty entry or a failed request, and hidden again by the first valid entry.
     */
    private ErrorView errorView;

    /**
     * slabName is sent to the server as the slabname parameter.
     */
    public MasterDealerSlabDetailsTask(Context context, ProgressDialog progressDialog, String slabName, DealerMoneyTransferReportAdapter adapter, ExpandableListView listView, ErrorView errorView) {
        this.context = context;
        this.slabName = slabName;
        this.adapter = adapter;
        this.listView = listView;
        this.errorView=errorView;

        this.progressDialog = progressDialog;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder response = new StringBuilder();
        String responsejson = null;
        HttpURLConnection httpUrlConnection = null;

        try {
            // "slabname=" is appended directly after MasterDealerSlabDetailsUrl. A slabName of "S"
            // ends the URL with "slabname=S".
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterDealerSlabDetailsUrl+"slabname="+slabName);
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

                    // An empty Operatorname marks the end of usable data; see the break below.
                    if (!jsonObject.getString("Operatorname").equalsIgnoreCase("")) {
                        if (errorView.getVisibility() == View.VISIBLE)
                            errorView.setVisibility(View.GONE);

                        GroupReport group = new GroupReport();
                        // The adapter reads these generic fields. Operator name goes in the sender
                        // number, operator type in the account number and commission in the
                        // amount.
                        group.setSenderNumber(jsonObject.getString("Operatorname"));
                        group.setAccountNumber(jsonObject.getString("Operatortype"));
                        group.setAmount(jsonObject.getString("comm"));
                        // Each group has a single child row naming the operator.
                        group.children.add("Operator Name:" + jsonObject.getString("Operatorname"));

                        groups.append(i, group);

                    } else {
                        if (errorView != null)
                            errorView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.VISIBLE);
                        // Later entries are ignored even if valid. For the entries [A, "", B],
                        // only A is listed.
                        break;
                    }
                }
                // Built even when groups is empty, which replaces any rows shown earlier. The cast
                // requires context to be an Activity.
                adapter = new DealerMoneyTransferReportAdapter(( Activity ) context, groups);
                listView.setAdapter(adapter);
                listView.setGroupIndicator(null);
                // Keeps at most one group expanded. Expanding 2 and then 5 collapses 2 and sets
                // previousItem to 5.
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
                // A parse failure before setAdapter leaves the previous list in place.
                e.printStackTrace();
            }
        }else{
            // A null response means the request failed, so the error view and a connectivity toast
            // are shown.
            if (errorView!=null)
                errorView.setVisibility(View.VISIBLE);
            else
                errorView.setVisibility(View.VISIBLE);
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();
        }

    }
}
