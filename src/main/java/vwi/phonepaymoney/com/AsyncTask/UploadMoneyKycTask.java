/*
 * Uploads a KYC document for a money-transfer sender as a JSON POST and shows the server's ADDINFO
 * text in a dialog. The caller supplies the context, a code sent as the password field, the image
 * content sent as the file field, the sender's mobile number and a ProgressDialog. onPreExecute
 * shows the dialog and doInBackground posts the JSON with the CommonUtils token. onPostExecute
 * then dismisses the dialog and chooses a success or failure message from the reply.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.utils.CommonUtils;

public class UploadMoneyKycTask extends AsyncTask<String,Void,String>
{
    Context context;
    String code;
    String image;
    String userMob;
    ProgressDialog progressDialog;
    /**
     * One HttpClient is built per task instance and used for its single request.
     */
    private HttpClient httpClient = HttpClientBuilder.create().build();

    public UploadMoneyKycTask(Context context, String code, String image, String userMob, ProgressDialog progressDialog) {
        this.context = context;
        this.code = code;
        this.image = image;
        this.userMob = userMob;
        this.progressDialog = progressDialog;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The ProgressDialog given to the constructor must be non-null, because show is called
        // here without the null check that onPostExecute makes before dismiss.
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {

        StringBuffer response=new StringBuffer();

        HttpPost request=new HttpPost("https://webapi.walletapp.example/api/Money/KycDocUpload");

        JSONObject data = null;

        data = new JSONObject();

        JSONObject responseJson;

        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");
        request.addHeader("Authorization", CommonUtils.type+" "+CommonUtils.access_token);
        try
        {
            data.put("file",image);
            data.put("password",code);
            data.put("senderNumber",userMob);
            // The body is the JSON object's text, holding the three keys file, password and
            // senderNumber.
            request.setEntity(new StringEntity(data.toString()));
            HttpResponse response1 =httpClient.execute(request);
            HttpEntity resultentity=response1.getEntity();
            String responseString= EntityUtils.toString(resultentity);
            responseJson = new JSONObject(responseString);
        }
        catch (JSONException | UnsupportedEncodingException e)
            {
            e.printStackTrace();
            responseJson = null;
        }
        catch (ClientProtocolException e)
            {
            e.printStackTrace();
            responseJson = null;
        }
        catch (IOException e)
            {
            e.printStackTrace();
            responseJson = null;
        }
        // String.valueOf turns a null responseJson into the text "null", so onPostExecute never
        // receives a null result. On any caught error it gets "null", which the JSONObject
        // constructor rejects, and its catch only prints the trace.
        return String.valueOf(responseJson);
    }

    @Override
    protected void onPostExecute(String result) {
        JSONObject json1;

        if(progressDialog!=null)
        {
            progressDialog.dismiss();
        }

        if (result != null) {
            try {
                json1= new JSONObject(result);
                // A reply without a Message key throws here, so no dialog is shown.
                String update = json1.getString("Message");

                // The branch tests Message, this answer's flag: "1" gets the failure dialog and anything
                // else the success dialog.
                if (update.equalsIgnoreCase("1")) {
                    String message = json1.getString("ADDINFO");
                    CommonUtils.showFaliedDialog(context, message);
                } else {
                    String message = json1.getString("ADDINFO");
                    CommonUtils.showSuccessDialog(context, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
