/*
 * Shows which slab each dealer has and whether it is active, as a flat list. onPreExecute shows a
 * blocking progress dialog, and doInBackground returns the connection's body as text, or null if
 * any step throws. onPostExecute parses a JSON array and maps each row's status flag to Activated
 * or Deactivated. It collects StatusModel entries until a row with an empty Operatorname, then
 * sets a new MasterSlabAssignDetailsAdapter on the list. A null result shows the error view and a
 * connectivity toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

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

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.MasterSlabAssignDetailsAdapter;
import vwi.phonepaymoney.com.adapter.StatusModel;
import vwi.phonepaymoney.com.model.GroupReport;

public class MasterSlabAssignDetailTask extends AsyncTask<String, Void, String> {
    Context context;
    ProgressDialog progressDialog;
    private ErrorView errorView;
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    MasterSlabAssignDetailsAdapter adapter;
    ListView listView;
    Activity activity;
    /**
     * These public fields are overwritten per row, so once onPostExecute finishes they hold the
     * last kept row's values. They stay null when no row was kept.
     */
    public String status, dealerid, slabname;
    public ArrayList operatorCode = new ArrayList();
    /**
     * Filled in response order and passed to the adapter. It is never cleared, which holds only
     * because each task instance runs once.
     */
    ArrayList<StatusModel> statusModels = new ArrayList<>();

    public MasterSlabAssignDetailTask(Context context, ProgressDialog progressDialog, MasterSlabAssignDetailsAdapter adapter, ListView listView, ErrorView errorView) {
        Log.d("RETAILER123", String.valueOf(operatorCode.size()));
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.progressDialog = progressDialog;
        this.errorView = errorView;
    }

    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog blocks input until onPostExecute dismisses it; progressDialog must therefore
        // be non-null.
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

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
            String line = "";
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
            // Failures are only printed and leave inputStr null, which onPostExecute treats as a
            // connectivity error.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // String.valueOf logs the text "null" when nothing was read.
        Log.d("DRESULT", String.valueOf(inputStr));
        return inputStr;
    }

    protected void onPostExecute(String result) {
        // Dismisses without a null check, on both the success and the null-result paths.
        progressDialog.dismiss();
        if (result != null) {
            try {
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jobj = jArray.getJSONObject(i);
                    // An empty Operatorname ends the list: earlier rows are kept and the error
                    // view is shown. E.g. names [A, "", B] produce one item, and an empty first
                    // row produces an empty list.
                    if (!jobj.getString("Operatorname").equalsIgnoreCase("")) {
                        // errorView must be non-null, since it is used here without a check. This
                        // hides an error left visible by an earlier load.
                        if (errorView.getVisibility() == View.VISIBLE) {
                            errorView.setVisibility(View.GONE);
                        }
                        status = jobj.getString("status");
                        // Only Y, in any letter case, counts as active; every other value, such as
                        // N, becomes Deactivated.
                        if (status.equalsIgnoreCase("Y")) {
                            status = "Activated";
                        } else {
                            status = "Deactivated";
                        }
                        dealerid = jobj.getString("Dealerid");
                        slabname = jobj.getString("slabname");

                        // Each kept row becomes one list item carrying its mapped status, dealer
                        // id and slab name.
                        StatusModel statusModel = new StatusModel(status, dealerid, slabname);
                        statusModels.add(statusModel);
                        Log.d("HOLDER", String.valueOf(statusModels));

                    } else {
                        if (errorView != null) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
                // The list always gets a fresh adapter over the collected models when parsing
                // succeeds, so an end marker in the first row empties the list.
                adapter = new MasterSlabAssignDetailsAdapter(context, statusModels);
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
                Log.d("LISTVIEW", String.valueOf(listView));

            } catch (JSONException jsexce) {
                // A missing key skips setting the adapter, so models gathered before the failure
                // are not displayed.
                jsexce.printStackTrace();
            }
        } else {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
            // The toast appears even when the error view is also shown.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
