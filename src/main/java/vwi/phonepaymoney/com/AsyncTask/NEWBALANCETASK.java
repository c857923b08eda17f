package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Loads the retailer's remaining balance and writes its "RemainBal" into the given text view.
 */
public class NEWBALANCETASK extends AsyncTask<String, Void, String> {
    Context context;
    ProgressDialog progressDialog;
    TextView tvBalance;

    public NEWBALANCETASK(Context context, ProgressDialog progressDialog, TextView tvBalance) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.tvBalance = tvBalance;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection con = null;
        try {
            URL url = new URL(ServerUtils.AXY0012 + ServerUtils.RetailerBalanceUrl + "remid=" + CommonUtils.POUND3047A2);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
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
        progressDialog.dismiss();
        // A failed request leaves the balance text as it was.
        if (result != null) {
            try {
                tvBalance.setText(new JSONObject(result).getString("RemainBal"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
