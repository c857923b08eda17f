/*
 * Sends the retailer's PAN number to the server for the logged-in retailer and shows the server's
 * ADDINFO text in a dialog. The constructor stores the context and the PAN. doInBackground builds
 * the request from ServerUtils.UpdatePanCardUrl, CommonUtils.userId, the PAN and the CommonUtils
 * token, and returns the reply body or null. onPostExecute runs on the UI thread with that value
 * and picks which dialog to show.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class UpdatePancardTask extends AsyncTask<String,Void,String>
{
    Context context;
    String reatailerPan;
    Dialog dialog;
    Activity activity;

    public UpdatePancardTask(Context context, String reatailerPan)
    {
        this.context=context;
        this.reatailerPan=reatailerPan;
    }
    @Override
    protected String doInBackground(String... strings)
    {
        URL url;
        String response = null;
        HttpURLConnection urlConnection = null;

        // Parameters are joined with '&', so the base URL must already hold a query part. The PAN
        // goes in exactly as the constructor received it.
        String urlStringAdd= ServerUtils.UpdatePanCardUrl+"&RetailerId="+CommonUtils.userId+"&pan_no="+reatailerPan;
        try {
            url = new URL(urlStringAdd);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type+" "+CommonUtils.access_token);

            // The whole body is gathered without its line breaks, since readLine strips them. Any
            // failure from here on leaves response null.
            StringBuffer buffer = new StringBuffer();
            BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(bis));
            String line=null;
            while((line=br.readLine())!=null) {
                buffer.append(line);
            }
            response = buffer.toString();

            // Reads the same connection stream again until it reports -1, discarding each
            // character; response is already set by this point.
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return response;
    }

    @Override
    protected void onPostExecute(String result)
    {
        System.out.println("sfsef-141-"+result);
        JSONObject json1;
        if (result != null)
        {
            try
            {
                json1= new JSONObject(result);

                // A RESULT of "1" leads to the failure dialog and any other value to the success
                // dialog. Both show ADDINFO, and a missing key throws so that the catch only
                // prints the trace.
                if (json1.getString("RESULT").equalsIgnoreCase("1"))

                {
                    String message = json1.getString("ADDINFO");
                    CommonUtils.showFaliedDialog(context, message);
                }
                else
                    {
                    String message = json1.getString("ADDINFO");
                    CommonUtils.showSuccessDialog(context, message);
                }
            }
            catch (Exception e)
                {
                e.printStackTrace();
            }
        }
    }
}
