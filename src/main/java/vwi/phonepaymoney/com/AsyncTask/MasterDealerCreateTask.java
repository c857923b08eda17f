/*
 * Creates a dealer account under the logged-in master by sending the entered details as query
 * parameters of an authorized GET request, then reports the server's answer. The caller builds the
 * task with the form values and an optional progress dialog; doInBackground returns the raw body
 * or null, and onPostExecute dismisses the dialog and shows either the status text of the first
 * JSON element or a connectivity toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterDealerCreateTask extends AsyncTask<String,Void,String> {

    Context context;
    /**
     * status holds the server's status text once parsed; slabname is sent as the encoded slabname
     * query value.
     */
    String status,slabname;
    ProgressDialog progressDialog;
    String strRetailerName;
    String strFirmName;
    String strMobile;
    String strPinCode;
    String strEmail;
    String strAddress;
    String distCode;
    String stateCode;

    /**
     * Only stores the form values; the dialog may be null, which onPostExecute checks before
     * dismissing. The parameter order puts stateCode before distCode.
     */
    public MasterDealerCreateTask(Context context, String strRetailerName, String strFirmName, String strMobile, String strPinCode, String strEmail, String strAddress, String stateCode, String distCode, String slabeName,ProgressDialog progressDialog) {

        this.context = context;
        this.strRetailerName = strRetailerName;
        this.strFirmName = strFirmName;
        this.strMobile = strMobile;
        this.strPinCode = strPinCode;
        this.strEmail = strEmail;
        this.strAddress = strAddress;
        this.strPinCode = strPinCode;
        this.stateCode = stateCode;
        this.distCode = distCode;
        this.slabname = slabeName;
        this.progressDialog=progressDialog;

    }


    /**
     * Returns the response body with line breaks removed, or null if encoding, connecting or
     * reading throws; the task's params are not used.
     */
    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        StringBuffer buffer = new StringBuffer();
        String result = null;
        try {

            // These fields are URL-encoded so reserved characters such as '&', '#' or '+' stay
            // inside their values in the query string.
            String URLOfRetailerCreate = URLEncoder.encode(strRetailerName, "UTF-8");
            String URLOfFrimName = URLEncoder.encode(strFirmName, "UTF-8");
            String URLOfEmail = URLEncoder.encode(strEmail, "UTF-8");
            String URLOfAddress = URLEncoder.encode(strAddress, "UTF-8");

            // The slabname parameter carries the slab name passed to the constructor.
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterCreateDealerUrl + "Masterid="+ CommonUtils.userId+"&Name="+URLOfRetailerCreate+"&firmnm="+URLOfFrimName+"&state="+stateCode+"&dist="+distCode+"&mobile="+strMobile+"&address="+URLOfAddress+"&pin="+strPinCode+"&email="+URLOfEmail+"&slabname="+URLEncoder.encode(slabname, "UTF-8"));

            // Masterid in the query comes from CommonUtils.userId, so the dealer is created under
            // the currently stored user; the request is sent when getInputStream is called below.
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String s = "";
            while ((s = reader.readLine()) != null) {
                buffer.append(s);
            }

            // Set before the drain, so a failure while draining still returns the body already
            // read.
            result = buffer.toString();

            // drain the remaining stream
            InputStream is = connection.getInputStream();
            InputStreamReader in = new InputStreamReader(is);
            int data = in.read();
            while (data != -1) {
                data = in.read();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        // Dismissed first on every path, including a null result.
        if(progressDialog!=null)
        {
            progressDialog.dismiss();
        }

        // Expects a JSON array whose first object has a "status" string; an empty array or missing
        // key throws JSONException, which is only printed, so the user sees nothing.
        if (s != null) {
                try {
                    JSONArray array = new JSONArray(s);
                    JSONObject object = array.getJSONObject(0);
                    status = object.getString("status");
                    CommonUtils.showMessage(context,status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // A null result comes from any exception in doInBackground, not only lost
                // connectivity, yet this branch always shows the check-internet message.
                Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();
            }

    }
}
