package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Books a new DTH connection from the enquiry dialog: the customer's name, mobile and address and
 * the chosen package (tab, row and price). The answer shows in a success or failure dialog, and
 * the bookings link is counted again.
 */
public class DthConnectionBookingTask extends AsyncTask<String, Void, String> {
    Activity activity;
    String name, mobile, address, price;
    int tabPo, position;

    public DthConnectionBookingTask(Activity activity, String name, String mobile, String address, int tabPo, int position, String price) {
        this.activity = activity;
        this.name = name;
        this.mobile = mobile;
        this.address = address;
        this.tabPo = tabPo;
        this.position = position;
        this.price = price;
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(ServerUtils.WGEEEXXXOOOTFFFTPPP + ServerUtils.DTHConnectionBookingUrl + "Name=" + URLEncoder.encode(name, "UTF-8")
                    + "&Mobile=" + mobile + "&Address=" + URLEncoder.encode(address, "UTF-8") + "&TabPo=" + tabPo + "&Position=" + position
                    + "&Amount=" + price);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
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
        if (result == null) {
            Toast.makeText(activity, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("Response").equalsIgnoreCase("Success")) {
                CommonUtils.showSuccessDialog(activity, json.getString("Message"));
                new DthConnectionViewTask(activity).execute();
            } else {
                CommonUtils.showFaliedDialog(activity, json.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
