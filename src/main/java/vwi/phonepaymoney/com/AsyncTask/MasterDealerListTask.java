/*
 * Fetches the dealers under the current master user and shows them in an expandable list, one
 * group per dealer. doInBackground sends a GET that carries CommonUtils.userId as masterid and
 * returns the body or null. On the UI thread, onPostExecute parses the JSON array into GroupReport
 * objects, each with six detail child rows, and builds a fresh MasterDealerListAdapter over them.
 * It also adds an expand listener that keeps only one group open. The ErrorView is shown when the
 * array is empty or the request failed, and hidden once a valid entry is parsed.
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
import vwi.phonepaymoney.com.adapter.MasterDealerListAdapter;
import vwi.phonepaymoney.com.fragment.MasterDealerListFragment;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterDealerListTask extends AsyncTask<String, Void, String> {
/**
 * Keyed by each entry's index in the response. Entries with an empty UserID are skipped and leave
 * gaps: keeping entries 0 and 2 gives keys 0 and 2 and a size of 2.
 */
SparseArray<GroupReport> groups = new SparseArray<>();
    Context context;
    ProgressDialog progressDialog;
    String status, retailerId;
    /**
     * Passed through unchanged to the adapter built in onPostExecute.
     */
    MasterDealerListFragment activity;
    ExpandableListView listView;
    MasterDealerListAdapter adapter;
    ErrorView historyError;
    public MasterDealerListTask(Context context, ProgressDialog progressDialog, MasterDealerListAdapter adapter, ExpandableListView listView, MasterDealerListFragment activity, ErrorView historyError) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.activity =activity;
        this.historyError=historyError;
        this.progressDialog = progressDialog;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }
    @Override
    protected String doInBackground(String... params) {
        StringBuffer response = new StringBuffer();
        String responsejson = null;
        HttpURLConnection httpUrlConnection = null;

        try {
            // userId is appended as is; a userId of "42" ends the URL with "&masterid=42".
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterDelaerListUrl+"&masterid="+ CommonUtils.userId);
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
        // Closed before any branch, so it closes on both success and failure.
        if (progressDialog != null)
            progressDialog.dismiss();
        if (jsonarray != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonarray);
                // An empty array shows the error view. An empty adapter is still set below, which
                // clears any earlier rows.
                if (jsonArray.length()>0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Entries with an empty UserID are dropped without showing the error view.
                        if ((!jsonObject.getString("UserID").equalsIgnoreCase(""))) {
                            // The first valid entry hides an error view left visible by an earlier
                            // run.
                            if (historyError.getVisibility()==View.VISIBLE)
                                historyError.setVisibility(View.GONE);
                            GroupReport group = new GroupReport();
                            group.setRetailerId(jsonObject.getString("UserID"));
                            group.setName(jsonObject.getString("Name"));
                            group.setMobile(jsonObject.getString("Mobile"));
                            group.setStatus(jsonObject.getString("Status"));
                            group.setNewRemain(jsonObject.getString("RemainAmt"));
                            // These six rows, in this order, become the group's detail lines.
                            group.children.add("Name : " + jsonObject.getString("Name"));
                            group.children.add("State : " + jsonObject.getString("State"));
                            group.children.add("District : " + jsonObject.getString("District"));
                            group.children.add("Address : " + jsonObject.getString("Address"));
                            group.children.add("Remain Value : " + jsonObject.getString("RemainAmt"));
                            group.children.add("Join Date : " + jsonObject.getString("JoinDate"));

                            // Uses the response index i as the key, not a running count.
                            groups.append(i, group);

                        }



                    }
                }else{
                    if (historyError!=null)
                        historyError.setVisibility(View.VISIBLE);
                }
                // A new adapter replaces the one given to the constructor. The cast requires
                // context to be an Activity, or a ClassCastException is thrown here.
                adapter = new MasterDealerListAdapter(( Activity ) context, groups,activity);
                listView.setAdapter(adapter);
                listView.setGroupIndicator(null);
                // Collapses the previously open group whenever another one expands, so at most one
                // stays open. Expanding 0 and then 3 collapses 0 and sets previousItem to 3.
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
                // A JSONException thrown before setAdapter leaves the list showing its previous
                // contents.
                e.printStackTrace();
            }
        }else
        {
            // A null response, meaning the request failed, shows the error view and a connectivity
            // toast.
            if (historyError!=null)
                historyError.setVisibility(View.VISIBLE);

            historyError.setVisibility(View.VISIBLE);
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();

        }


    }
}
