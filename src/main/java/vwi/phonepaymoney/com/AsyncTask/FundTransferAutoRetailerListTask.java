/*
 * Fetches the list of retailers under a dealer and loads it into a searchable spinner for choosing
 * a fund-transfer target. doInBackground posts the request with the stored access token and
 * returns the body, or null on failure. onPostExecute rebuilds the two public static arrays, one
 * with display text and one with the matching user ids, so other code can map a chosen spinner
 * position to an id. A placeholder entry sits at index 0 of both arrays.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class FundTransferAutoRetailerListTask extends AsyncTask<String, Void, String> {
    /**
     * Static, so all instances share it and the most recently completed task's list is what is
     * held. Spinner position p matches retailer_id[p].
     */
    public static String[] retailer_id;
    ArrayAdapter<String> retailername;
    public static String retailerCode;
    Context context;
    ProgressDialog progressDialog;
    ArrayAdapter<String> retailerid;
    String dealerid;
    public static String[] retailer_name;

    SearchableSpinner searchableSpinner;
    Spinner spRetailer;
    AutoCompleteTextView autoCompleteTextView;

    /**
     * The arrays given here only seed the static fields until onPostExecute replaces them. The
     * adapter argument is likewise replaced there.
     */
    public FundTransferAutoRetailerListTask(Context context, ProgressDialog progressDialog, String[] retailerList, ArrayAdapter<String> retailerid, String dealerid, SearchableSpinner spinner,
                                            String[] retailerListName) {
        this.context = context;
        this.progressDialog = progressDialog;
        retailer_id = retailerList;
        this.retailerid = retailerid;
        this.dealerid = dealerid;
        searchableSpinner = spinner;
        retailer_name = retailerListName;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String jsonResponse = null;
        StringBuffer response = new StringBuffer();
        HttpURLConnection con = null;
        try {
            {
                URL url = null;
                // A master chooses which dealer's retailers to list through the dealerid argument.
                // Any other role lists its own retailers by CommonUtils.userId.
                if (CommonUtils.role.equalsIgnoreCase("master")) {
                    url = new URL(ServerUtils.ApiRootUrl + ServerUtils.RetailerListUrl + "&dlmid=" + dealerid);
                } else {
                    url = new URL(ServerUtils.ApiRootUrl + ServerUtils.RetailerListUrl + "&dlmid=" + CommonUtils.userId);
                }
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                BufferedInputStream in = new BufferedInputStream(con.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    // Append server response in string
                    response.append(inputLine);
                }
                jsonResponse = response.toString();
                InputStream eis = con.getInputStream();
                InputStreamReader reader1 = new InputStreamReader(eis);
                int data = reader1.read();
                // read the stream through once more, discarding the data
                while (data != -1) {
                    data = reader1.read();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String json) {
        // The dialog is closed before the result is checked, so it is gone after a failure as
        // well.
        progressDialog.dismiss();
        if (json != null) {

            try {
                // A parse failure is dropped without notice. If it happens after the arrays below
                // are created, they stay partly null and the spinner keeps its old adapter.
                JSONArray jsonArray = new JSONArray(json);
                // One extra slot holds the placeholder. For example, three retailers give arrays
                // of length 4, with JSON element i stored at index i + 1.
                retailer_id = new String[jsonArray.length() + 1];
                retailer_name = new String[jsonArray.length() + 1];
                retailer_id[0] = "Select Retailer Id";
                retailer_name[0] = "Select Retailer Id";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    String Name = json_data.getString("Name") + ": " + json_data.getString("firmName") + ",";
                    // The display text spans three lines: name, firm name and current balance,
                    // each read from the matching JSON key.
                    retailer_name[i + 1] = "Name:- " + json_data.getString("Name") + "\n" + "FirmName:- " + json_data.getString("firmName") + "\n" + "Current Amount:- " + json_data.getString("RemainAmt") + "\n";
                    retailer_id[i + 1] = json_data.getString("UserID");
                }
                retailerid = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, retailer_name);
                retailerid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The spinner shows retailer_name, so its positions line up with retailer_id.
                searchableSpinner.setAdapter(retailerid);
            } catch (JSONException e) {
            }
        } else {
            // A null result, from any exception in doInBackground, is reported to the user as a
            // connectivity problem.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
