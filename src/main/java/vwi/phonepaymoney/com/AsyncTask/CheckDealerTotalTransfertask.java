/*
 * Fetches the dealer's transfer totals with an authorized GET and lists them in a spinner.
 * doInBackground returns the raw body, or null if opening the connection, the response status or
 * the read fails. onPostExecute runs on the main thread and either parses the JSON object and
 * replaces the spinner's adapter, or shows a connection toast when the body is null.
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

public class CheckDealerTotalTransfertask extends AsyncTask<String, Void, String> {

    String outStandingType;
    ListView listView;
    Context context;
    Spinner spinner;
    TextView credit_type;

    public CheckDealerTotalTransfertask(Context context, Spinner spinner, String outStandingType, ListView listView, TextView credit_type) {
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
            // The endpoint takes no parameters, so the totals depend only on the account behind
            // the access token.
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.DealerTotalTransferUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // getInputStream throws for an error status; the catch logs it and the task returns
            // null.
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
        // Null means failure. An empty body returns an empty string instead, which fails JSON
        // parsing silently rather than showing the toast.
        return resultFromServer;
    }

    @Override
    protected void onPostExecute(String result) {

        if (result != null) {

            try {
                List<String> list = new ArrayList<String>();
                String dealerToRetailer, masterToDealer, adminToDealer;
                JSONObject jsonObject = new JSONObject(result);
                // All three keys must be present. A missing one throws JSONException, the catch
                // only logs it, and the spinner keeps its previous adapter. DealerToRetailer is
                // required but does not become an entry.
                dealerToRetailer = jsonObject.getString("DealerToRetailer");
                masterToDealer = jsonObject.getString("MasterToDealer");
                adminToDealer = jsonObject.getString("AdminToDealer");
                list.add("Receive From Master:      " + masterToDealer);
                list.add("Receive From Admin:       " + adminToDealer);

                // The two-item array holds the server's values as text. For amounts 500 and 0 it
                // holds "Receive From Master:      500" and "Receive From Admin:       0", padded
                // so the labels line up.
                String[] stringArray = new String[list.size()];
                list.toArray(stringArray);
                ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, stringArray);
                spinner.setAdapter(arrayAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
        }

    }
}
