/*
 * Fetches the current user's retailer profile and copies two status values from it into static
 * CommonUtils fields. doInBackground requests the profile for CommonUtils.userId with the stored
 * token and returns the body, or null on any error. onPostExecute dismisses the progress dialog if
 * one is set, then stores both statuses for the rest of the app to read.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class ProfileStatusTask extends AsyncTask<String, Void, String> {
    Context context;
    ProgressDialog progressDialog;
    public String status1, status2;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuffer sb = new StringBuffer();
        URL url = null;
        HttpURLConnection httpConn = null;

        String result = null;
        try {
            // No request method is set, so HttpURLConnection's default of GET is used. userId is
            // appended to the query without escaping.
            url = new URL(ServerUtils.ApiHostUrl + ServerUtils.RetailerProfileUrl + "remid=" + CommonUtils.userId);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedInputStream in = new BufferedInputStream(httpConn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String inputLine = "";
            while ((inputLine = reader.readLine()) != null) {
                sb.append(inputLine);
            }

            result = sb.toString();

            /* drain the remaining response */
            InputStream inputStream = httpConn.getInputStream();
            InputStreamReader input = new InputStreamReader(inputStream);
            int data = input.read();
            while (data != -1) {
                data = input.read();
            }

            return result;

        } catch (Exception e) {
            // Every network failure ends up here, including an HTTP error status, which makes
            // getInputStream throw. The null result then makes onPostExecute leave the stored
            // statuses unchanged.
            e.printStackTrace();
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }

        }

        return result;
    }

    @Override
    protected void onPostExecute(String response) {
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
        if (response != null) {
            JSONObject json;
            try {
                json = new JSONObject(response);
                // "Status" is stored before "MoneySts" is read. A body that lacks only MoneySts
                // therefore updates userImpsStatus1 but keeps the previous userImpsStatus2.
                CommonUtils.userImpsStatus1 = json.getString("Status");
                CommonUtils.userImpsStatus2 = json.getString("MoneySts");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
