/*
 * Asks the server whether OTP security is enabled for the current user and shows the answer in a
 * pair of on/off radio buttons. doInBackground sends one authorized GET request built from
 * ServerUtils and CommonUtils values. It returns the raw body, or null on any failure.
 * onPostExecute then runs on the UI thread, closes the progress spinner, parses the JSON and
 * checks at most one button. The static showing flag is shared with other classes and is raised
 * only around those setChecked calls.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RadioButton;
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

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Fetches whether OTP security is on for the user in CommonUtils.userId and checks the
 * matching radio button; otp_security is held but never touched here.
 */
public class OtpStausTask extends AsyncTask<String,Void,String> {

    FragmentActivity activity;
    ACProgressFlower progressFlower;
    RadioButton radioButton_on,radioButton_off;
    ImageView otp_security;
    /** True while the stored state is being shown, so that the profile's listener takes it for no choice of the user's. */
    public static boolean showing;

    /**
     * progressFlower may be null; onPostExecute checks it before dismissing.
     */
    public OtpStausTask(FragmentActivity activity, ACProgressFlower progressFlower, RadioButton radioButton_on, RadioButton radioButton_off,ImageView otp_security) {
        this.activity = activity;
        this.progressFlower = progressFlower;
        this.radioButton_on = radioButton_on;
        this.radioButton_off = radioButton_off;
        this.otp_security = otp_security;
    }

    @Override
    protected String doInBackground(String... strings) {

        StringBuffer stringBuffer = new StringBuffer();
        HttpURLConnection con = null;
        String result = null;

        try {

            // The request goes out as a GET, HttpURLConnection's default, with the user id as the
            // userid query value.
            URL url = new URL(ServerUtils.ApiRootUrl +ServerUtils.Otp_Status_Url+"userid="+ CommonUtils.userId);
            con = (HttpURLConnection) url.openConnection();

            // The header value is the token type and the access token joined by one space, so a
            // type T and a token K give "T K".
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            InputStream inputStream = new BufferedInputStream(con.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine drops line breaks, so a multi-line body is joined into one string. JSON
            // parsing is unaffected because those breaks are only whitespace.
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            result = stringBuffer.toString();

            InputStream reader1 = con.getInputStream();
            int c = 0;
            InputStreamReader isr2 = new InputStreamReader(reader1);
            while ((c = isr2.read())!= -1){
                // drain whatever is left on the stream
            }
        } catch (Exception e) {
            // Any failure leaves result null, including the IOException that getInputStream throws
            // for an HTTP error status. onPostExecute treats null as nothing to show.
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {

        if (progressFlower!=null)
        {
            progressFlower.dismiss();
        }

        // A null body only closes the spinner; no message is shown and neither button changes.
        if (s!=null)
        {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.getString("status");
                // Status is compared without case, so "success" also passes. Any other status
                // shows the connectivity toast, even though the request did reach the server.
                if (status.equalsIgnoreCase("SUCCESS"))
                {
                    String  Message = jsonObject.getString("Message");
                    // The flag is raised before setChecked, which notifies a checked-change
                    // listener synchronously, and lowered right after. A Message other than true
                    // or false checks nothing but still toggles the flag.
                    showing = true;
                    if (Message.equalsIgnoreCase("false"))
                    {
                        radioButton_off.setChecked(true);
                    }
                    else if (Message.equalsIgnoreCase("true"))
                    {
                        radioButton_on.setChecked(true);
                    }
                    showing = false;
                }
                else
                {
                    Toast.makeText(activity, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A missing status or Message key lands here before showing is raised, so the
                // buttons and the flag stay as they were.
                e.printStackTrace();
            }

        }
    }
}
