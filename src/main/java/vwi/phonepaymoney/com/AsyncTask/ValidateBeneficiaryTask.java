/*
 * Sends a sender's mobile number, OTP and remitter id to the beneficiary-verification endpoint on
 * a background thread, then reports the outcome on the UI thread. doInBackground builds the query,
 * sends it with the shared token from CommonUtils, and returns the body as one string, or null on
 * any failure. onPostExecute parses that string and shows a success alert, an error alert, or a
 * connectivity toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

/**
 * Package-private. The four values come in through the constructor, and the URL arguments passed
 * to execute() are ignored.
 */
class ValidateBeneficiaryTask extends AsyncTask<String, Void, String>{

    Context con;
    String userMob, remmiterid, otp;

    /**
     * The argument order is otp before remitterId, which differs from the field order.
     */
    public ValidateBeneficiaryTask(Context con, String userMob, String otp, String remitterId) {
        this.con = con;
        this.userMob = userMob;
        this.otp = otp;
        this.remmiterid = remitterId;
    }

    @Override
    protected String doInBackground(String... urls) {
        InputStream inputStream = null;
        StringBuffer buffer = null;
        HttpURLConnection urlConnection = null;
        String response = null;
        try {
            // Values are appended exactly as given. The leading '&' assumes the base URL already
            // carries a query part, and outlet is always sent empty.
            URL url = new URL(ServerUtils.IMPSVerifyBenifeciaryURL +
                    "&sender_number=" + userMob +
                    "&otp=" + otp +
                    "&remitterId=" + remmiterid +
                    "&outlet=");
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine;
            buffer = new StringBuffer();
            // readLine drops line breaks, so a multi-line body is joined into one string before it
            // is parsed as JSON.
            while ((inputLine = br.readLine()) != null) {
                buffer.append(inputLine);
            }
            response = buffer.toString();
            InputStream err = urlConnection.getInputStream();
            InputStreamReader in = new InputStreamReader(err);
            int i = in.read();
            while (i != -1) {
                i = in.read();
            }

        } catch (Exception e) {
            // Any failure leaves response null, including an HTTP error status, which makes
            // getInputStream throw. onPostExecute turns that null into the connectivity toast.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        String status, statu;
        if (s != null) {

            try {
                JSONObject mainObj = new JSONObject(s);
                String result = mainObj.getString("RESULT");
                // Success needs both RESULT "1" and is_verified "1". With RESULT "1" and any other
                // is_verified, or with a RESULT other than "1" or "0", nothing is shown.
                if (result.equalsIgnoreCase("1")) {
                    JSONObject addinfo = mainObj.getJSONObject("ADDINFO");
                    status = addinfo.getString("status");
                    statu = addinfo.getString("is_verified");
                    if (statu.equalsIgnoreCase("1")) {
                        new SweetAlertDialog(con, SweetAlertDialog.SUCCESS_TYPE).setTitleText(status)
                                .setContentText("Verified!!")
                                .show();

                    }

                } else if (result.equalsIgnoreCase("0")) {
                    JSONObject addinfo = mainObj.getJSONObject("ADDINFO");
                    status = addinfo.getString("status");
                    new SweetAlertDialog(con, SweetAlertDialog.ERROR_TYPE).setTitleText(status)
                            .show();
                }
            } catch (JSONException e) {
                // A missing key or a malformed body is only logged, so the user sees no message.
                e.printStackTrace();
            }

        } else
            Toast.makeText(con, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
    }
}
