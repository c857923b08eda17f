/*
 * Asks the server whether the money transfer service is ready for this account and opens the
 * matching screen. onPreExecute shows a blocking progress dialog, and doInBackground makes an
 * authorized request and returns the body or null. onPostExecute dismisses the dialog and stores
 * the reply's "Response" value in the static status. It then starts New_IMPSActivity on Success,
 * ImpsServicePurchase on three not-done codes, or shows a failure dialog with the server's
 * message.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import vwi.phonepaymoney.com.activity.ImpsServicePurchase;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class CheckMoneyStatusTask extends AsyncTask<String, Void, String> {

    ProgressDialog progressDialog;
    Context context;
    /**
     * Static, so the last status read outlives the task. It is assigned before "Message" is read,
     * so it still updates when that key is missing and no screen opens.
     */
    public static String status;


    public CheckMoneyStatusTask(Context mConteext,ProgressDialog progressDialog){
        this.context= mConteext;
        this.progressDialog=progressDialog;


    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        StringBuffer buffer = new StringBuffer();
        String resultFromServer = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.CheckMoneyTransferStatus);
            // No request method is set, so HttpURLConnection uses its default, GET.
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // An error status makes getInputStream throw, so the catch logs it and null is
            // returned, which leads to the connectivity toast.
            InputStream inputStream = new BufferedInputStream(conn.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine = "";
            while ((inputLine = bufferedReader.readLine()) != null) {
                buffer.append(inputLine);
            }
            resultFromServer = buffer.toString();

            // Drain whatever is left on the connection's stream
            InputStream in = conn.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resultFromServer;
    }

    @Override
    protected void onPostExecute(String result) {

        if (result != null) {
            // Dismissed before parsing, so a malformed reply still closes the dialog but then
            // shows nothing and opens no screen.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.getString("Response");
                String message = jsonObject.getString("Message");
                // Matching ignores case. For example, a Response of "bothnotdone" opens
                // ImpsServicePurchase, while any value outside the four listed falls through to
                // the failure dialog showing the "Message" text.
                if (status.equalsIgnoreCase("Success")) {
                    Intent intent = new Intent(context, New_IMPSActivity.class);
                    context.startActivity(intent);

                } else if (status.equalsIgnoreCase("BOTHNOTDONE")) {
                    Intent intent = new Intent(context, ImpsServicePurchase.class);
                    context.startActivity(intent);
                } else if (status.equalsIgnoreCase("NOTOK")) {
                    Intent intent = new Intent(context, ImpsServicePurchase.class);
                    context.startActivity(intent);
                } else if (status.equalsIgnoreCase("ALLNOTDONE")) {
                    Intent intent = new Intent(context, ImpsServicePurchase.class);
                    context.startActivity(intent);

                } else {
                    CommonUtils.showFaliedDialog(context, message);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else{
            progressDialog.dismiss();
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();
        }
    }
}
