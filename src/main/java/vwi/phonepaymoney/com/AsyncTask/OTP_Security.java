/*
 * Asks the server to switch OTP security on or off and reports only failures to the user.
 * doInBackground sends a POST with the requested status in the query string and the stored
 * authorization header, returning the body or null on error. onPostExecute dismisses the progress
 * flower first, then reads the reply's status field. A non-SUCCESS reply shows its Message as a
 * long toast, and a null reply shows nothing.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cc.cloudist.acplibrary.ACProgressFlower;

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

@SuppressLint("StaticFieldLeak")
public class OTP_Security extends AsyncTask<String, Void, String> {

    FragmentActivity activity;
    /**
     * Appended as the status query parameter exactly as given, without URL encoding.
     */
    String status;

    ACProgressFlower progressFlower;

    public OTP_Security(FragmentActivity activity, String status, ACProgressFlower progressFlower) {
        this.activity = activity;
        this.status = status;
        this.progressFlower = progressFlower;
    }


    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        StringBuffer result = new StringBuffer();
        URL url = null;
        String response = null;
        try {

            url = new URL(ServerUtils.ApiRootUrl + ServerUtils.Otp_Enable_Disable_Url + "status="+ status);
            urlConnection = (HttpURLConnection) url.openConnection();
            // A POST with no body: all input travels in the URL, and opening the input stream
            // sends the request.
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            response = result.toString();
            // drain whatever is left on the connection
            InputStream inputStream = urlConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            int data = inputStreamReader.read();
            while (data != -1) {
                data = inputStreamReader.read();
            }

        } catch (Exception e) {
            // A network error or non-2xx reply that hits before the body is read leaves response
            // null, which onPostExecute treats as nothing to show.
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
        // Dismissed before the result is checked, so the spinner closes on every outcome,
        // including a failed request.
        if (progressFlower != null) {
            progressFlower.dismiss();
        }
        if (s != null) {
            try {
                // parsing entire string as Json object
                JSONObject jsonObject = new JSONObject(s);
                String result = jsonObject.getString("status");

                // The failure branch shows "Message" to the user; the success branch only reads it;
                // a missing key throws JSONException, which is only logged.
                if (result.equalsIgnoreCase("SUCCESS")) {

                    final String message1 = jsonObject.getString("Message");

                } else {
                    String messageerror = jsonObject.getString("Message");
                    Toast.makeText(activity, messageerror, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
