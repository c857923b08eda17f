/*
 * Sends a fund transfer to a retailer as an authorized POST and reports the server's verdict in a
 * dialog. The retailer id, amount and fund type are URL-encoded into the query string. The POST
 * body stays empty. doInBackground returns the raw response, or null on any exception.
 * onPostExecute dismisses the progress dialog on both branches. On a non-null response it asks
 * DealerActivity to refresh the balance with the same dialog, then parses the Response and Message
 * fields to choose a success or error alert.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class FundTransferTask extends AsyncTask<String, Void, String> {

    Context context;
    TextView tvBalance;
    /**
     * status is filled from the response's Response field in onPostExecute. The other three fields
     * are the inputs sent to the server.
     */
    String status, balance, mode, retailerId;
    ProgressDialog progressDialog;

    public FundTransferTask(Context context, String retailerId, String balance, String mode, ProgressDialog progressDialog) {
        this.context = context;
        this.retailerId = retailerId;
        this.balance = balance;
        this.tvBalance = tvBalance;
        this.mode = mode;
        this.progressDialog = progressDialog;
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
            // String.valueOf turns a null argument into the text "null" instead of throwing, so
            // URLEncoder.encode always gets a string. The comment parameter is sent empty.
            httpURLConnection = (HttpURLConnection) new URL(ServerUtils.ApiRootUrl + ServerUtils.fundTransferUrl + "&RetailerId=" + URLEncoder.encode(String.valueOf(retailerId), "UTF-8") + "&txtbal=" + URLEncoder.encode(String.valueOf(balance), "UTF-8") +"&ddl_fund_type="+URLEncoder.encode(String.valueOf(mode), "UTF-8")+"&comment=").openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // getInputStream sends the request. A network error or an HTTP error status throws
            // here, which skips the rest and leaves temp null.
            BufferedInputStream bin = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bin));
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
            // The exception is only logged, and the null result makes onPostExecute show the
            // connectivity toast.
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


        if (s != null) {
            // The dialog is dismissed before GetBlance, which receives the same dialog object.
            progressDialog.dismiss();
            DealerActivity dealerActivity = new DealerActivity();
            // The balance refresh runs before parsing, so it happens whether the transfer
            // succeeded or failed, and even when the body is not valid JSON.
            dealerActivity.GetBlance(progressDialog);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // getString throws JSONException if either key is missing, and then no alert is
                // shown.
                status = jsonObject.getString("Response");
                String message = jsonObject.getString("Message");

                // Only Response equal to "Success", in any letter case, counts as success. Any
                // other value shows the error alert with the server's message.
                if (status.equalsIgnoreCase("Success")) {
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Success!!")
                            .setContentText(message)
                            .show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error!!")
                            .setContentText(message)
                            .show();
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
