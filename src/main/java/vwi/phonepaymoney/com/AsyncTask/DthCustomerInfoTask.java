/*
 * Runs an authorized POST to the customer-info endpoint with the operator name and customer id in
 * the query. On the UI thread it dismisses the caller's progress dialog. It then either fills the
 * nine text views from the reply's "Response" object and shows the dialog, or shows the server's
 * "Response" text in a failure dialog. This task only dismisses progressDialog; showing it is left
 * to the caller, and the views and dialog passed in are written to directly.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.LinearLayout;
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
 * Looks up a DTH customer by operator and customer id and fills the customer-info dialog with the
 * name, offer type, balance, address, mobile, scheme, status, pay term and package price; the
 * dialog is shown only when the lookup succeeds.
 */
public class DthCustomerInfoTask extends AsyncTask<String, Void, String> {
    Context context;
    String operatorName, customerId;
    TextView c_name, c_ofType, c_balance, c_address, c_mobile, c_scheme_name, c_status, c_PaytermName, c_PackagePrice;
    Dialog dialog;
    ProgressDialog progressDialog;

    public DthCustomerInfoTask(Context context, String operatorName, String customerId, TextView c_name, TextView c_ofType, TextView c_balance,
                               TextView c_address, TextView c_mobile, TextView c_scheme_name, TextView c_status, LinearLayout pro_layout,
                               TextView c_PaytermName, TextView c_PackagePrice, Dialog dialog, ProgressDialog progressDialog) {
        this.context = context;
        // Spaces are escaped by hand because the name goes straight into the query string: "Abc
        // Def" becomes "Abc%20Def".
        this.operatorName = operatorName.replace(" ", "%20");
        this.customerId = customerId;
        this.c_name = c_name;
        this.c_ofType = c_ofType;
        this.c_balance = c_balance;
        this.c_address = c_address;
        this.c_mobile = c_mobile;
        this.c_scheme_name = c_scheme_name;
        this.c_status = c_status;
        this.c_PaytermName = c_PaytermName;
        this.c_PackagePrice = c_PackagePrice;
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        String result = null;
        try {
            URL url = new URL(ServerUtils.ApiHostUrl + "api/Data/DthCustomerInfo?optname=" + operatorName + "&customerid=" + customerId);
            conn = (HttpURLConnection) url.openConnection();
            // A POST with no body: both lookup values travel in the URL, and the token header is
            // the only other request data.
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Null on any failure, which onPostExecute turns into the internet-check toast.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissed first, so the progress dialog closes on every path, including the
        // no-connection and parse-error ones.
        progressDialog.dismiss();
        if (result == null) {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // "status" is matched case-insensitively, so "Success" also fills the dialog; any
            // other value is treated as a failure whose message sits in "Response".
            if (json.getString("status").equalsIgnoreCase("SUCCESS")) {
                JSONObject info = json.getJSONObject("Response");
                // Each getString throws if its key is missing, which jumps to the catch before
                // dialog.show(), so a partial reply leaves the views partly filled and the dialog
                // hidden.
                c_name.setText(info.getString("Name"));
                c_ofType.setText(info.getString("ofType"));
                c_balance.setText(info.getString("Balance"));
                c_address.setText(info.getString("Address"));
                c_mobile.setText(info.getString("Mobile"));
                c_scheme_name.setText(info.getString("SchemeName"));
                c_status.setText(info.getString("Status"));
                c_PaytermName.setText(info.getString("PaytermName"));
                c_PackagePrice.setText(info.getString("PackagePrice"));
                dialog.show();
            } else {
                // On this path "Response" is read as text, not as the info object used above.
                CommonUtils.showFaliedDialog(context, json.getString("Response"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
