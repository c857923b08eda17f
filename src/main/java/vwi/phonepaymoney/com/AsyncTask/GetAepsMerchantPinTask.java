/*
 * Fetches the merchant's AEPS credentials with an authorized POST and stores them in static fields
 * of RdserviceActivity. No progress UI is shown. The response's RESULT field decides the outcome.
 * With "0", the MID and PIN are read from the ADDINFO object, and the PIN is hashed with MD5 into
 * a 32-character upper-case hex string before it is stored. With "1", a failure dialog is shown.
 * Any other value, or a JSON error, changes nothing.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.RdserviceActivity;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class GetAepsMerchantPinTask extends AsyncTask<String, Void, String> {

    Context context;
    /**
     * final_mpin is written by MD5 as a side effect, and onPostExecute reads this field rather
     * than MD5's return value.
     */
    String  merchant_pin_number,merchantuserName,final_mpin;


    public GetAepsMerchantPinTask(RdserviceActivity context, String merchant_pin_number, String merchantuserName) {
        this.context = context;
        this.merchant_pin_number = merchant_pin_number;
        this.merchantuserName = merchantuserName;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null, line = null;
        HttpURLConnection httpURLConnection = null;

        try {

            // No query parameters are added; the request carries only the Authorization header.
            httpURLConnection = (HttpURLConnection) new URL(ServerUtils.ApiRootUrl + ServerUtils.getAepsPinUrl).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedInputStream bin = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bin));
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            temp = stringBuffer.toString();
            InputStream in = httpURLConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            // read the rest of the stream to its end
            int data = isw.read();

            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return temp;
    }

    @Override
    protected void onPostExecute(String s) {

        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // RESULT is compared as text, so a numeric 0 in the JSON also matches, because
                // getString converts it to "0".
                String result = jsonObject.getString("RESULT");
                if (result.equalsIgnoreCase("0"))
                {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ADDINFO");
                    String mid = jsonObject1.getString("MID");
                    String pin = jsonObject1.getString("PIN");
                    // MD5 has to run before the assignment two lines below, which reads the
                    // final_mpin field it sets.
                    MD5(pin);
                    RdserviceActivity.merchant_user_name=mid;
                    RdserviceActivity.merchant_pin_number=final_mpin;

                }
                else if (result.equalsIgnoreCase("1"))
                {
                    // A RESULT of "1" leaves the static credentials in RdserviceActivity
                    // untouched.
                    CommonUtils.showFaliedDialog(context, "You Are Not Register \n For AEPS");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hashes the given text with MD5 and stores the hex result in final_mpin, as well as returning
     * it.
     */
    private String MD5(String md5)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] array = md.digest(md5.getBytes());
            // BigInteger(1, array) reads the 16-byte digest as a positive number. %032X pads with
            // leading zeros, so a digest whose first byte is 0x00 still gives exactly 32
            // upper-case hex digits.
            final_mpin = String.format("%032X", new BigInteger(1, array));
        }
        catch (NoSuchAlgorithmException ex)
        {
            // If MD5 is unavailable, final_mpin keeps its earlier value, which is null on first
            // use.
            ex.printStackTrace();
        }
        return final_mpin;
    }

}
