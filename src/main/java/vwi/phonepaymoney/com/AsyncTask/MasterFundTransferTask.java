/*
 * Posts a fund transfer for one dealer off the main thread and reports the server's verdict.
 * doInBackground builds a POST whose query string carries the dealer id, amount, mode and an empty
 * comment. It sends CommonUtils.type and access_token as the Authorization header and returns the
 * response body as one string. onPostExecute dismisses the shared progress dialog, starts a
 * BalanceTask on the same TextView and dialog to refresh the balance, and shows a success or
 * failure dialog from the JSON reply. A null body shows the check-internet toast instead.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterFundTransferTask extends AsyncTask<String, Void, String> {

    Context context;
    String status;
    TextView tvBalance;
    String dealer, amount, mode;
    ProgressDialog progressDialog;

    public MasterFundTransferTask(Context context, String dealer, TextView tvBalance, String amount, String mode, ProgressDialog progressDialog) {
        this.context = context;
        this.dealer = dealer;
        this.tvBalance = tvBalance;
        this.amount = amount;
        this.mode = mode;
        this.progressDialog = progressDialog;
        System.out.println("In Fund Transfer Constructor");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        StringBuffer response = new StringBuffer();
        HttpURLConnection urlConnection = null;
        String result = null;

        try {
            System.out.println("rgsegew-" + dealer + "-" + amount + "-" + mode);
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterFundTransferUrl + "DealerId=" + dealer + "&balance=" + amount + "&ddl_fund_type=" + mode + "&comment=");
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // Lines are appended without separators, so a multi-line body arrives as one joined
            // string.
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
            result = response.toString();

            // Reads the connection's stream a second time and echoes each character to standard
            // output. Because result is already set, an exception here is caught and the body is
            // still returned.
            InputStream inputStream1 = urlConnection.getInputStream();
            InputStreamReader reader = new InputStreamReader(inputStream1);

            int data = reader.read();
            while (data != -1) {
                int current = data;
                data = reader.read();
                System.out.print((char) current);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Null only when opening or reading the connection threw before result was assigned.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        System.out.println("sfsef-" + result);
        if (result != null) {
            progressDialog.dismiss();
            // The balance refresh starts before the reply is parsed, so it runs even when the JSON
            // turns out to be malformed.
            new BalanceTask(context, tvBalance, progressDialog).execute();

            try {
                JSONObject jsonObject = new JSONObject(result);
                // Response is matched to Success ignoring case, so Success or SUCCESS shows the
                // success dialog and any other value shows the failure dialog, both with the
                // Message text. A missing key throws, and then no dialog appears.
                String status = jsonObject.getString("Response");
                if (status.equalsIgnoreCase("Success")) {
                    // The local status shadows the field, so this. is needed to keep the message
                    // on the task.
                    this.status = jsonObject.getString("Message");
                    CommonUtils.showSuccessDialog(context, this.status);
                } else {
                    this.status = jsonObject.getString("Message");
                    CommonUtils.showFaliedDialog(context, this.status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

        }


    }

}
