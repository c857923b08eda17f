/*
 * Loads the logged-in user's profile and shows the name in a TextView. doInBackground picks the
 * profile URL from CommonUtils.role (Dealer, Retailer or master, each with its own id parameter).
 * It then reads the reply with the CommonUtils token and returns it, or null. onPostExecute
 * dismisses the progress dialog and parses Name, Mobile and Email. Of the three TextViews given,
 * only userName is written; the id and the mobile number are kept in public fields.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class UserNameTask extends AsyncTask<String,Void,String> {
    Context context;
    ProgressDialog progressDialog;
    public TextView userName;
    public TextView userNumber;
    public TextView userId;
    String name,eemail;
    /**
     * Filled by onPostExecute, id from CommonUtils.userId and number from Mobile; both stay null
     * until a reply is parsed.
     */
    public String id,number;


    public UserNameTask(Context context,ProgressDialog progressDialog, TextView userName, TextView userId, TextView userNumber)
    {
        this.context=context;
        this.userName=userName;
        this.userId=userId;
        this.userNumber=userNumber;
        this.progressDialog=progressDialog;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        URL url=null;
        String response = null;
        HttpURLConnection urlConnection = null;

        StringBuffer buffer = new StringBuffer();
        try
            {
        // A role other than these three leaves url null, so openConnection below throws
        // NullPointerException, the outer catch takes it and the method returns null. A null role
        // throws at this comparison with the same outcome.
        if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
            try {
                url = new URL(ServerUtils.ApiHostUrl + ServerUtils.DealerProfileUrl + "dlmid=" + CommonUtils.userId);
            } catch (MalformedURLException e) {

                e.printStackTrace();
            }
        } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
            try {
                url = new URL(ServerUtils.ApiHostUrl + ServerUtils.RetailerProfileUrl + "remid=" + CommonUtils.userId);
            } catch (MalformedURLException e) {

                e.printStackTrace();
            }


        } else if (CommonUtils.role.equalsIgnoreCase("master")) {
            try {
                url = new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterProfileUrl + "MDID=" + CommonUtils.userId);
            } catch (MalformedURLException e) {

                e.printStackTrace();
            }
        }

            // No request method is set, so HttpURLConnection sends a GET.
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Authorization", CommonUtils.type+" "+CommonUtils.access_token);
            BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(bis));
            String line=null;
            while((line=br.readLine())!=null)
                {
                buffer.append(line);
            }
            response = buffer.toString();

            // Reads the stream once more to its end and discards the characters; response is
            // already set.
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1)
            {
                data = isw.read();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if(urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        JSONObject json;
        if(progressDialog!=null)
        {
            progressDialog.dismiss();
        }

        if (result != null) {
            try
                {
                // A missing Name, Mobile or Email key throws and skips the later assignments. With
                // no Email, for example, the name is already shown but eemail stays null.
                json = new JSONObject(result);

                 name = json.getString("Name");
                 id=CommonUtils.userId;
                 number=json.getString("Mobile");

                 userName.setText(name);

                eemail=json.getString("Email");

            } catch (JSONException e)
            {
                e.printStackTrace();

            }
        }
        else
            {
                // A null result covers every failure in doInBackground, not only a lost
                // connection.
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
