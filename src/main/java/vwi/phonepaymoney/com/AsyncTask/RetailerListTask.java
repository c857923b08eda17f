/*
 * Shows a blocking progress dialog, then posts an authorized request for a dealer's retailers. On
 * return it fills the static retailer_id and retailer_name arrays and binds the names to
 * spRetailer. The dealer id sent depends on CommonUtils.role, so the role and userId must be set
 * before execute. Because the arrays are static, any code that reads retailer_id by spinner
 * position sees the most recently loaded list.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Loads the retailers of a dealer into spRetailer, with an "All" entry first. retailer_id is
 * static and lines up with the spinner: entry 0 is "All", the others are "UserID: Name".
 */
public class RetailerListTask extends AsyncTask<String, Void, String> {
    /**
     * retailer_name holds what the spinner shows, "Name (firmName)", at the same positions as the
     * ids, with a placeholder prompt at index 0.
     */
    public static String[] retailer_id, retailer_name;
    Context context;
    ProgressDialog progressDialog;
    ArrayAdapter<String> retailerid;
    String dealerid;
    Spinner spRetailer;

    public RetailerListTask(Context context, ProgressDialog progressDialog, String[] retailer_id, ArrayAdapter<String> retailerid, String dealerid, Spinner spRetailer) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.retailerid = retailerid;
        this.dealerid = dealerid;
        this.spRetailer = spRetailer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user waits for onPostExecute, which dismisses the dialog before
        // anything else.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection con = null;
        try {
            // A master asks for the retailers of the dealer it picked; a dealer for its own.
            String dlmid = CommonUtils.role.equalsIgnoreCase("master") ? dealerid : CommonUtils.userId;
            URL url = new URL(ServerUtils.ApiRootUrl + ServerUtils.RetailerListUrl + "&dlmid=" + dlmid);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(con.getInputStream())));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            // Any exception, including an HTTP error status, makes the method fall through to
            // return null.
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        if (result != null) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                // The +1 reserves index 0 for the placeholder: three retailers give arrays of
                // four, and spinner position 2 maps to the second retailer's id.
                retailer_id = new String[jsonArray.length() + 1];
                retailer_name = new String[jsonArray.length() + 1];
                retailer_id[0] = "All";
                retailer_name[0] = "<------Select Retailer------->";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    retailer_id[i + 1] = jsonObject.getString("UserID") + ": " + jsonObject.getString("Name");
                    retailer_name[i + 1] = jsonObject.getString("Name") + " (" + jsonObject.getString("firmName") + ")";
                }
                retailerid = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, retailer_name);
                retailerid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spRetailer.setAdapter(retailerid);
            } catch (JSONException e) {
                // Parse errors are only logged, and the spinner keeps the adapter it had.
                e.printStackTrace();
            }
        } else {
            // Only a failed request shows the toast; a reply that is not a JSON array is logged
            // without telling the user.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
