/*
 * Loads the dealers under the logged-in master and fills a spinner with their names. onPreExecute
 * shows a blocking progress dialog, and doInBackground returns the response body or null.
 * onPostExecute dismisses the dialog and builds parallel id and name arrays with a placeholder at
 * index 0. It then sets the names on the spinner, or shows a connectivity toast when the result is
 * null.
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

public class DealerListTask extends AsyncTask<String, Void, String> {

    Context context;
    ProgressDialog progressDialog;
    /**
     * Static, so other classes can read the arrays after the task finishes; entry p of dealer_id
     * belongs to spinner position p. Each run replaces both arrays.
     */
    public static String dealer_id[], dealer_name[], retailerCode;
    ArrayAdapter<String> dealerid;
    Spinner spDealer;

    /**
     * The array and adapter passed in are replaced in onPostExecute, so callers see the new data
     * through the static field and the spinner, not through their own references.
     */
    public DealerListTask(Context context, ProgressDialog progressDialog, String[] dealer_id, ArrayAdapter<String> dealerid, Spinner spDealer) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.dealer_id = dealer_id;
        this.dealerid = dealerid;
        this.spDealer = spDealer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... param) {
        StringBuffer buffer = new StringBuffer();
        HttpURLConnection con = null;
        String line = null;
        String result = null;
        try {
            // The master is identified by the stored user id, appended as masterid.
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterDelaerListUrl + "&masterid=" + CommonUtils.userId);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream stream = new BufferedInputStream(con.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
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
        progressDialog.dismiss();

        if (result != null) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                // One extra slot holds the placeholder: a response with 3 dealers gives arrays of
                // length 4, with the dealers at indexes 1 to 3.
                dealer_id = new String[jsonArray.length() + 1];
                dealer_name = new String[jsonArray.length() + 1];
                dealer_id[0] = "All";
                dealer_name[0] = "<------Select Dealer------->";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The id entry holds UserID and Name joined by a colon and a space, while the
                    // spinner shows only Name.
                    dealer_id[i + 1] = jsonObject.getString("UserID") + ": " + jsonObject.getString("Name");
                    dealer_name[i + 1] = jsonObject.getString("Name");
                }

                // Application of the Array to the Spinner
                dealerid = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, dealer_name);
                // simple_spinner_item lays out the closed spinner and this dropdown resource lays
                // out the open list.
                dealerid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDealer.setAdapter(dealerid);
            } catch (JSONException e) {
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
