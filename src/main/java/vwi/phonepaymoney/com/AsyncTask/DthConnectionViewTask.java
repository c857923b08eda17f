/*
 * Sends an authorized request for the user's DTH connection report in the background. Back on the
 * UI thread, it counts the entries of the reply's "Report" array and appends that count to the
 * label of the R.id.plan view.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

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
 * Loads the user's DTH connection bookings and shows how many there are on the new-connection
 * screen's bookings link (R.id.plan), which opens the booking report.
 */
public class DthConnectionViewTask extends AsyncTask<String, Void, String> {
    Activity activity;

    public DthConnectionViewTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            // No method is set, so HttpURLConnection sends a GET; any failure, including an HTTP
            // error status that makes getInputStream throw, ends in a null result.
            conn = (HttpURLConnection) new URL(ServerUtils.ApiRootUrl + ServerUtils.DTHConnectionVIewUrl).openConnection();
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        TextView bookings = (TextView) activity.findViewById(R.id.plan);
        // Nothing changes when the request failed or the current layout has no R.id.plan view, so
        // the label keeps whatever text it had.
        if (result == null || bookings == null) {
            return;
        }
        try {
            int count = new JSONObject(result).getJSONArray("Report").length();
            // With three report entries the label reads the dth_bookings string followed by "
            // (3)"; a reply without "Report" throws, and the label is left untouched.
            bookings.setText(activity.getString(R.string.dth_bookings) + " (" + count + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
