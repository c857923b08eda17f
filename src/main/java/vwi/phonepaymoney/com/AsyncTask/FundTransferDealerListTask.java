/*
 * Fetches the dealers under the current master from the API on a background thread and fills a
 * spinner with their names. onPreExecute shows a progress dialog the user cannot dismiss.
 * doInBackground sends an authorized GET and returns the whole body as one string, or null on any
 * exception. onPostExecute dismisses the dialog and then either parses the JSON array into
 * parallel id and name arrays or shows a connectivity toast. CommonUtils.masterId, type and
 * access_token have to be set before execute, and the result arrays are static, so every instance
 * shares them.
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

public class FundTransferDealerListTask extends AsyncTask<String, Void, String> {

    Context context;
    ProgressDialog progressDialog;
    /**
     * Static parallel arrays: index 0 holds the placeholder entry and index i+1 holds the i-th
     * dealer from the response. The constructor's dealer_id argument is written into this shared
     * static.
     */
    public static String[] dealer_id, dealer_name;
    public static String retailerCode;
    ArrayAdapter<String> dealerid;
    Spinner spDealer;

    public FundTransferDealerListTask(Context context, ProgressDialog progressDialog, String[] dealer_id, ArrayAdapter<String> dealerid, Spinner spDealer) {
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
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null, line = null;
        HttpURLConnection httpURLConnection = null;

        try {
            // The masterid parameter is appended with '&', so this relies on MasterDelaerListUrl
            // already carrying a query string.
            httpURLConnection = (HttpURLConnection) new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterDelaerListUrl + "&masterid=" + CommonUtils.masterId).openConnection();
            // The header value is the token type, a space, then the token, for example "Bearer
            // abc123".
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedInputStream bin = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bin));
            // readLine drops line terminators, so the body is joined without newlines, which does
            // not matter for JSON parsing.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            temp = stringBuffer.toString();
            InputStream in = httpURLConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            // read the rest of the stream to its end
            int data = isw.read();

            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            // Any failure, including an HTTP error status that makes getInputStream throw, leaves
            // temp null, and onPostExecute treats null as no connection.
            e.printStackTrace();

        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }

        }
        return temp;
    }

    @Override
    protected void onPostExecute(String s) {
        progressDialog.dismiss();
        if (s != null) {
            try {
                JSONArray jsonArray = new JSONArray(s);

                // Both arrays are one longer than the response so slot 0 can hold the placeholder.
                // For example, 3 dealers give arrays of length 4 with dealers at indexes 1 to 3.
                dealer_id = new String[jsonArray.length() + 1];
                dealer_name = new String[jsonArray.length() + 1];

                dealer_id[0] = "Select";
                dealer_name[0] = "Select your Dealer";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    dealer_id[i + 1] = jsonObject.getString("UserID");
                    dealer_name[i + 1] = jsonObject.getString("Name");
                }
                // The spinner shows only names, and a spinner position is also the matching index
                // into dealer_id.
                dealerid = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, dealer_name);
                dealerid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDealer.setAdapter(dealerid);

            } catch (JSONException e) {
            }
        } else {
            // A null body means the request failed, so nothing is parsed and the spinner keeps its
            // previous adapter.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
