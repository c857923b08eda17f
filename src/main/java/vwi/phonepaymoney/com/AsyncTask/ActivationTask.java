/*
 * Asks the server for the merchant and partner identifiers that the AccountValidator SDK class
 * needs, then starts account activation with them. The flow runs in three stages. First,
 * doInBackground POSTs to the activation URL with the shared bearer token and returns the body, or
 * null on any failure. Next, onPostExecute checks STATUS and passes both identifiers to
 * accountActivation. Finally, ActivationMessageHandler receives the SDK's result message and
 * either opens MpossActivity or shows a failure dialog.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.raltevan.sdk.auth.AccountValidator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MpossActivity;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class ActivationTask extends AsyncTask<String,Void,String> {

    /**
     * The handler is created with the task, so it binds to the looper of the thread that
     * constructs the task. Constructed on the main thread, it lets handleMessage touch the UI.
     */
    Handler handler = new ActivationMessageHandler();
    // Receives the account activation result from the SDK
    private class ActivationMessageHandler extends Handler{

        @Override
        public void handleMessage(Message action) {

            // Code 1018 opens MpossActivity. Code 1019 carries a String in obj, which is shown as
            // the failure text. All other codes are ignored.
            if (action.what==1018) {

                context.startActivity(new Intent(context,MpossActivity.class));
            }
            if (action.what==1019) {

                CommonUtils.showFaliedDialog(context, (String) action.obj);

            }
        }
    }


    ProgressDialog progressDialog;
    String status;
    Context context;
    /**
     * The progress dialog belongs to the caller. This task only configures it, shows it and
     * dismisses it.
     */
    public ActivationTask(FragmentActivity activity, ProgressDialog progressDialog) {
        this.context=activity;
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
    protected String doInBackground(String... params) {
        StringBuffer stringBuffer=new StringBuffer();
        HttpURLConnection httpURLConnection=null;
        String resultLine=null;
        try {
            URL url=new URL(ServerUtils.ApiHostUrl+ServerUtils.MpossActivationUrl);
            httpURLConnection= (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            // The POST carries no body; the only request data is the authorization header.
            httpURLConnection.setRequestProperty("Authorization",CommonUtils.type + " " + CommonUtils.access_token);


            BufferedInputStream bufferedInputStream=new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

            String line;
            // Lines are joined without separators. This keeps JSON intact, because line breaks in
            // JSON are only whitespace.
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

            // Any failure leaves resultLine null, for example a 4xx or 5xx status that makes
            // getInputStream throw.
            e.printStackTrace();
        }finally {
            if (httpURLConnection!=null){
                httpURLConnection.disconnect();}

        }
        return resultLine;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result!=null){
            // The dialog is dismissed before the SDK call, so no progress indicator shows while
            // the activation result is pending.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject=new JSONObject(result);
                status=jsonObject.getString("STATUS");
                if (status.equalsIgnoreCase("Success")){

                    String Message=jsonObject.getString("message");
                    String merchantID = jsonObject.getString("MerchantID");
                    String partnerID = jsonObject.getString("PartnerID");

                    if(merchantID == null || partnerID == null){
                        Toast.makeText(context, "Enter the key", Toast.LENGTH_SHORT).show();
                    }else{
                        try {
                            AccountValidator validator = new AccountValidator(context.getApplicationContext());
                            // The result arrives later through handler, not as a return value. A
                            // RuntimeException thrown here is only logged.
                            validator.accountActivation(handler, merchantID, partnerID);
                        }catch (RuntimeException e){
                            e.printStackTrace();
                        }

                    }

                }else {
                    progressDialog.dismiss();
                    String Message=jsonObject.getString("message");
                    CommonUtils.showFaliedDialog(context,Message);
                }
            } catch (JSONException e) {
                // A malformed body or a missing key is only logged. The progress dialog has
                // already been dismissed by this point.
                e.printStackTrace();
            }
        }else {
            progressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
