/*
 * Fetches the balance in the background and writes it into a TextView. onPreExecute shows the
 * dialog passed in, doInBackground sends an authorized GET to balanceUrl, and onPostExecute
 * dismisses the dialog and parses "RemainBal". Overriding balanceUrl changes only the address that
 * is asked.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Reloads the master's remaining balance ("RemainBal") into tvBalance, e.g. after a fund transfer.
 */
public class BalanceTask extends AsyncTask<String, Void, String> {
    Context context;
    TextView tvBalance;
    /**
     * Must be non-null: it is shown before the request and dismissed after it.
     */
    ProgressDialog progressDialog;

    public BalanceTask(Context context, TextView tvBalance, ProgressDialog progressDialog) {
        this.context = context;
        this.tvBalance = tvBalance;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.show();
    }

    /** The master's balance; NEWBALANCETASK asks for the retailer's. */
    String balanceUrl() {
        // The master id is the logged-in userId, so the address ends in, e.g., "MDID=42".
        return ServerUtils.ApiHostUrl + ServerUtils.MasterBalanceUrl + "MDID=" + CommonUtils.userId;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection con = null;
        try {
            URL url = new URL(balanceUrl());
            con = (HttpURLConnection) url.openConnection();
            // Sends the session token from login as "type token".
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // An error status makes getInputStream throw, so any reply that is not a success ends
            // as null and shows the network message.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(con.getInputStream())));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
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
        // Dismissed first, so the dialog closes on every outcome.
        progressDialog.dismiss();
        if (result != null) {
            try {
                tvBalance.setText(new JSONObject(result).getString("RemainBal"));
            } catch (JSONException e) {
                // On bad JSON or a missing RemainBal the old balance stays on screen and no
                // message is shown.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
