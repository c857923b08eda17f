/*
 * Shows per-operator commission slab rows in an expandable list. doInBackground reads the
 * connection's body into a string and returns null if any step throws. onPostExecute parses that
 * string as a JSON array and turns each row with a non-empty Operatorname into a GroupReport. It
 * stops at the first row whose Operatorname is empty and shows the error view instead. Unless
 * parsing throws, the list then receives a new DealerMoneyTransferReportAdapter built from the
 * rows gathered so far; a null result shows the error view and a connectivity toast.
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

public class MasterRetailerSlabDetailsTask extends AsyncTask<String, Void, String> {
    Context context;
    String daycode;
    ProgressDialog progressDialog;
    private ErrorView errorView;
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    DealerMoneyTransferReportAdapter adapter;
    ExpandableListView listView;
    Activity activity;

/**
 * Stores the caller's views. This task only dismisses progressDialog and never shows it, so the
 * caller shows it before executing if it is wanted. context must be an Activity, because
 * onPostExecute casts it to build the adapter.
 */
public MasterRetailerSlabDetailsTask(Context context, ProgressDialog progressDialog, String daycode, DealerMoneyTransferReportAdapter adapter, ExpandableListView listView, ErrorView errorView) {

        this.context = context;
        this.daycode = daycode;
        this.adapter = adapter;
        this.listView = listView;
        this.errorView = errorView;
        this.progressDialog = progressDialog;
    }

    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected String doInBackground(String... params) {

        // GET request
        StringBuilder sb = new StringBuilder();
        String inputStr = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = null;
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line="";
            // Joins lines with no separator, which keeps a JSON body intact.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStr = sb.toString();

            InputStream inputStream = urlConnection.getInputStream();
            InputStreamReader isrReader = new InputStreamReader(inputStream);

            //Create a data variable for read data from stream
            int dataOutput = isrReader.read();
            while (dataOutput != -1) {
                dataOutput = isrReader.read();
            }

        } catch (Exception e) {
            // Failures are only printed and leave inputStr null, which onPostExecute reports as a
            // connectivity error.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return inputStr;

    }

    protected void onPostExecute(String result) {
        // The dialog may be null here, unlike the error view further down.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        if (result != null) {
            try {
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jobj = jArray.getJSONObject(i);
                    // An empty Operatorname acts as an end marker: rows before it are kept, while
                    // it and every later row are dropped and the error view is shown. E.g. names
                    // [A, "", B] list only A, and an empty first row leaves an empty list with the
                    // error showing.
                    if (!jobj.getString("Operatorname").equalsIgnoreCase("")) {
                        // errorView must be non-null, since it is used here without a check. This
                        // hides an error left visible by an earlier load.
                        if(errorView.getVisibility() == View.VISIBLE){
                            errorView.setVisibility(View.GONE);
                        }
                        GroupReport group = new GroupReport();
                        // The GroupReport slots are reused for slab data: the operator name goes
                        // into the sender number, comm into the account number and comm(rs) into
                        // the amount.
                        group.setSenderNumber(jobj.getString("Operatorname"));
                        group.setAccountNumber(jobj.getString("comm"));
                        group.setAmount(jobj.getString("comm(rs)"));
                        group.children.add("Operator Name:" + jobj.getString("Operatorname"));
                        group.children.add("Max Commission(Rs.) :" + jobj.getString("comm(maxrs)"));
                        // Keys equal the array index, and because the loop stops at the first
                        // empty row, the kept keys run 0, 1, 2 with no gaps.
                        groups.append(i, group);
                    }else {
                        if (errorView!=null) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                        }
                        break;

                    }
                }
                // The cast requires context to be an Activity, or a ClassCastException is thrown
                // on the UI thread.
                adapter = new DealerMoneyTransferReportAdapter((Activity) context, groups);
                listView.setAdapter(adapter);
                listView.setGroupIndicator(null);

                // Keeps at most one group open by collapsing the previously expanded group
                // whenever a different one expands.
                listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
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
                // A missing key skips the rest of the render, so the rows parsed so far are never
                // shown because no adapter is set.
                jsexce.printStackTrace();
            }
        } else {
            if (errorView!=null) {
                errorView.setVisibility(View.VISIBLE);
            }
            // The toast appears even when the error view is also shown.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
