/*
 * Fetches device login credentials from the server and opens BluetoothActivityVm30 with them.
 * onPreExecute shows the supplied ProgressDialog as non-cancellable. doInBackground sends a POST
 * to ApiHostUrl plus "api/data/ApiPassword" with the Authorization header and returns the body, or
 * null on any failure. onPostExecute always dismisses the dialog. If IsValidCustomer is true it
 * starts the activity with LoginId, Password and IsNewLogin extras, and otherwise it shows "Not
 * Authorized..".
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.BluetoothActivityVm30;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class vm30ActivationTask extends AsyncTask<String, Void, String> {

    ProgressDialog progressDialog;
    Context context;
    String status;

    /**
     * The activity is kept as a plain Context, used for starting the activity and showing toasts
     * and dialogs.
     */
    public vm30ActivationTask(FragmentActivity ctx, ProgressDialog progressDialog) {
        this.context = ctx;
        this.progressDialog = progressDialog;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // Not cancellable, so the user cannot close it until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer buffer = new StringBuffer();
        String result = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(ServerUtils.ApiHostUrl + "api/data/" + "ApiPassword").openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine = "";
            while ((inputLine = br.readLine()) != null) {
                buffer.append(inputLine);
            }
            result = buffer.toString();
            InputStream responseStream = httpURLConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(responseStream);
            int respInt = isr.read();
            while (respInt != -1) {
                respInt = isr.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            // Dismissed before parsing, so a malformed response still clears the dialog.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                Boolean checklogin = jsonObject.getBoolean("IsValidCustomer");
                if (checklogin){
                    Intent intent = new Intent(context, BluetoothActivityVm30.class);
                    intent.putExtra("loginId", jsonObject.getString("LoginId"));
                    intent.putExtra("password", jsonObject.getString("Password"));
                    // If any of the three keys is missing, the throw happens before startActivity,
                    // so nothing is launched.
                    intent.putExtra("isNewLogin",jsonObject.getBoolean("IsNewLogin"));
                    context.startActivity(intent);
                }else
                    CommonUtils.showFaliedDialog(context,"Not Authorized..");
            } catch (Exception e) {
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
