/*
 * Fetches the dealer's outstanding and credit balances with an authorized GET and shows them as
 * spinner entries. doInBackground returns the whole body, or null on any failure. onPostExecute
 * runs on the main thread and either builds a three-item adapter from the JSON object or shows a
 * connection toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class CheckTotalOutStanding extends AsyncTask<String, Void, String> {

    String outStandingType;
    ListView listView;
    Context context;
    Spinner spinner;
    TextView credit_type;

    public CheckTotalOutStanding(Context context, Spinner spinner, String outStandingType, ListView listView, TextView credit_type) {
        this.context = context;
        this.spinner = spinner;
        this.outStandingType = outStandingType;
        this.listView = listView;
        this.credit_type = credit_type;
    }

    @Override
    protected String doInBackground(String... urls) {
        StringBuffer buffer = new StringBuffer();
        String resultFromServer = null;
        HttpURLConnection conn = null;
        try {
            // The endpoint takes no parameters; the balances depend only on the account behind the
            // access token.
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.DealerTotalOutstandingUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // An error status makes getInputStream throw, so the catch logs it and null is
            // returned.
            InputStream inputStream = new BufferedInputStream(conn.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine = "";
            while ((inputLine = bufferedReader.readLine()) != null) {
                buffer.append(inputLine);
            }
            resultFromServer = buffer.toString();

            // Drain whatever is left on the connection's stream
            InputStream in = conn.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resultFromServer;
    }

    @Override
    protected void onPostExecute(String result) {

        if (result != null) {

            try {
                List<String> list = new ArrayList<String>();
                String retailerOutstanding, masterCredit, adminCredit;
                JSONObject jsonObject = new JSONObject(result);
                // Each of the three keys is required. If one is missing, JSONException is logged,
                // the spinner keeps whatever adapter it had, and no toast appears.
                retailerOutstanding = jsonObject.getString("RetailerCreditbal");
                masterCredit = jsonObject.getString("MasterCreditbal");
                adminCredit = jsonObject.getString("AdminCreditbal");
                // The entries keep this fixed order, and padding spaces line up the labels. For
                // balances 1200, 0 and 350 the first entry reads "Retailer's Outstanding:
                // 1200".
                list.add("Retailer's Outstanding:     " + retailerOutstanding);
                list.add("My Credit From Master:      " + masterCredit);
                list.add("My Credit From Admin:       " + adminCredit);

                String[] stringArray = new String[list.size()];
                list.toArray(stringArray);
                // The same dropdown row layout serves the closed spinner, because no separate
                // dropdown view resource is set.
                ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, stringArray);
                spinner.setAdapter(arrayAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Only a null body reaches this toast; a reply that is not valid JSON fails silently
            // in the catch above.
            Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
        }

    }
}
