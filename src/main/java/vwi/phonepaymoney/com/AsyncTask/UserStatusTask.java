/*
 * Checks whether the logged-in user's account is active before login continues. doInBackground
 * fetches the profile for CommonUtils.role and CommonUtils.userId through the same role-based URLs
 * as UserNameTask, returning the reply or null. onPostExecute reads Status: for "Y" in any case it
 * starts an AuthTask with the login details stored by the constructor, and otherwise it shows a
 * blocked-ID alert. All nine constructor values are kept only to be handed on to AuthTask.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

public class UserStatusTask extends AsyncTask<String,Void,String>
{
    Context context;
    /**
     * Set from the Status field; only "Y" lets login continue.
     */
    String userStatus;
    String username,fcmtoken,lat,lng,modeldetails;
    public String status;
    Activity activity;
    String IPAddress;
    String City;
    String Address;

    public UserStatusTask(Context context, String username, String fcmtoken, String lat, String lng, String modeldetails,String IPAddress,String City,String Address) {
        this.context=context;
        this.username=username;
        this.fcmtoken=fcmtoken;
        this.lat=lat;
        this.lng=lng;
        this.modeldetails=modeldetails;
        this.IPAddress=IPAddress;
        this.City=City;
        this.Address=Address;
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
        // A role other than Dealer, Retailer or master leaves url null, and the openConnection
        // call then throws NullPointerException into the outer catch. The result is null, and a
        // toast is shown.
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

            // No method is set, so the request goes out as a GET.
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

            // Reads the stream again to its end, discarding the characters; response already holds
            // the body.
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
        System.out.println("vsv-"+result+"-"+CommonUtils.role+"-"+CommonUtils.userId);
        JSONObject json;
        if(result!=null)
            {
            try
                {
                json = new JSONObject(result);

                userStatus=json.getString("Status");

                // The comparison ignores case, so "y" also passes. Any other value, including an
                // empty one, gets the blocked alert.
                if(userStatus.equalsIgnoreCase("Y"))
                    {
                    // The eighth AuthTask argument is passed as null; the other values come
                    // straight from the constructor.
                    new AuthTask(context,username,fcmtoken,lat,lng,modeldetails,IPAddress,null,City,Address).execute();
                }
                else
                    {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText(("Your ID is Block !!"))
                            .show();
                }

            } catch (JSONException e)
            {
                e.printStackTrace();

            }
        }
        else
        {
            // A null result stands for any failure in the fetch, including a missing URL for an
            // unknown role.
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();
        }

    }
}
