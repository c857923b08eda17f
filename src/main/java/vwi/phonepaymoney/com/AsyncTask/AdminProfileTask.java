/*
 * Fetches the profile of the logged-in admin with a request that carries the shared bearer token.
 * The result fills seven TextViews supplied by the caller, with "Not available" for blank values.
 * No progress UI is shown. doInBackground returns the raw body or null, and onPostExecute parses
 * it on the main thread. The parsed values are also kept in public fields for callers that hold
 * the task.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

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

public class AdminProfileTask extends AsyncTask<String,Void,String> {
    Context context;
    /**
     * These public fields hold parsed values only after a successful onPostExecute; until then
     * they are null.
     */
    public String mobile;
    public String address;
    public String name;
    public String Pin;
    public String firmName;
    public String Email;
    public String pan;
    public String aadhar;
    public String gst;
    public String joinDate;
    public String state;
    public String district;
    TextView tvAddress;
    TextView tvMobile;
    TextView tvfirmname,tvemail,tvgst,tvaadhar,tvpan;
    int y;
    Activity activity;

    /**
     * The seven TextViews are written in onPostExecute, on the main thread. Both activity and
     * context are stored.
     */
    public AdminProfileTask(Activity activity, Context context, TextView tvfirmname,TextView tvMobile,TextView tvemail, TextView tvAddress, TextView tvpan, TextView tvaadhar, TextView tvgst) {
        this.context=context;
        this.tvAddress=tvAddress;
        this.tvMobile=tvMobile;
        this.tvfirmname=tvfirmname;
        this.tvemail=tvemail;
        this.tvpan=tvpan;
        this.tvaadhar=tvaadhar;
        this.tvgst=tvgst;
        this.activity=activity;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer stringBuffer=new StringBuffer();
        HttpURLConnection httpURLConnection=null;
        String resultLine=null;
        try {
            URL url=new URL(ServerUtils.ApiHostUrl+ServerUtils.AdminProfileUrl);
            httpURLConnection= (HttpURLConnection) url.openConnection();
            // No request method is set, so HttpURLConnection uses its default, GET.
            httpURLConnection.setRequestProperty("Authorization",CommonUtils.type + " " + CommonUtils.access_token);



            BufferedInputStream bufferedInputStream=new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            resultLine = stringBuffer.toString();



            InputStream in = httpURLConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }

        }catch (Exception e){

            e.printStackTrace();
        }finally {
            if (httpURLConnection!=null){
                httpURLConnection.disconnect();}

        }
        // Null means the request failed, and onPostExecute then shows the check-internet toast.
        return resultLine;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result!=null){
            try {
                JSONObject jsonObject=new JSONObject(result);

                // All eight keys are read before any view is updated. If any key is missing,
                // getString throws, and no view changes.
                mobile=jsonObject.getString("Mobile");
                address=jsonObject.getString("Address");
                 firmName=jsonObject.getString("firmName");
                 Pin=jsonObject.getString("PIN");
                 Email=jsonObject.getString("Email");
                 pan=jsonObject.getString("PAN");
                 aadhar=jsonObject.getString("Aadhar");
                 gst=jsonObject.getString("GST");

                // equalsIgnoreCase(null) always returns false, so each test reduces to a blank
                // check. A value of "   " shows "Not available", and any non-blank value is shown
                // as is. The same rule applies to all seven views.
                tvAddress.setText(address.trim().isEmpty() && !address.equalsIgnoreCase(null) ? "Not available":address);
                tvMobile.setText(mobile.trim().isEmpty() && !mobile.equalsIgnoreCase(null) ? "Not available":mobile);
                tvfirmname.setText(firmName.trim().isEmpty() && !firmName.equalsIgnoreCase(null) ? "Not available":firmName);
                tvemail.setText(Email.trim().isEmpty() && !Email.equalsIgnoreCase(null) ? "Not available":Email);
                tvpan.setText(pan.trim().isEmpty() && !pan.equalsIgnoreCase(null) ? "Not available":pan);
                tvaadhar.setText(aadhar.trim().isEmpty() && !aadhar.equalsIgnoreCase(null) ? "Not available":aadhar);
                tvgst.setText(gst.trim().isEmpty() && !gst.equalsIgnoreCase(null) ? "Not available":gst);



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Shown when doInBackground returned null, which is any connection or read failure.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

        }
    }
}
