/*
 * Uploads one outlet KYC document as a JSON POST and shows the server's ADDINFO text in a dialog.
 * The request carries the retailer id, the document id, the PAN read from a TextView, the file
 * name and its Base64 content. onPreExecute builds and shows a fresh ACProgressFlower on the UI
 * thread, and doInBackground sends the request with the CommonUtils token and returns the reply
 * text. onPostExecute dismisses the flower and picks the dialog from RESULT.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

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

public class Upload_Kyc_Task extends AsyncTask<String, Void, String> {

    Context                         context;
    String                          reatailerPan;
    String                          doc_id;
    TextView                        TvPan;
    String                          filename;
    String                          image;
    ProgressDialog                  progressDialog;
    private   HttpClient            httpClient = HttpClientBuilder.create().build();

    ACProgressFlower progressFlower;


    /**
     * doc_id, filename and image are trimmed on entry, so each must be non-null or the constructor
     * throws NullPointerException. The progressFlower argument is stored, but onPreExecute
     * replaces it.
     */
    public Upload_Kyc_Task(FragmentActivity context, ACProgressFlower progressFlower, String doc_id, TextView TvPan, String filename, String image) {

        this.context=context;
        this.doc_id=doc_id.trim();
        this.TvPan=TvPan;
        this.filename=filename.trim();
        this.image=image.trim();
        this.progressFlower=progressFlower;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Because a new flower is built here, onPostExecute dismisses this one, not the one handed
        // to the constructor.
        progressFlower=new ACProgressFlower.Builder(context)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
    }
    @Override
    protected String doInBackground(String... strings) {

             StringBuffer response=new StringBuffer();

             HttpPost request=new HttpPost("https://webapi.walletapp.example/api/Outlet/Upload_KYC_Doc?");

            JSONObject data = null;

            data = new JSONObject();

            JSONObject responseJson;

            request.addHeader("Content-Type", "application/json");
            request.addHeader("Accept", "application/json");
            request.addHeader("Authorization", CommonUtils.type+" "+CommonUtils.access_token);

            // The PAN is read from the TextView when the request is built; the constructor does
            // not capture it.
            String reatailerPan=TvPan.getText().toString().trim();


        try
          {
              if(progressDialog!=null)
              {
                  progressDialog.dismiss();
              }
             data.put("RetailerId", CommonUtils.userId);
             data.put("DocId",doc_id);
             data.put("pan_no",reatailerPan);
             data.put("filename",filename);
             data.put("Base64content",image);
            // The JSON body has five keys: RetailerId from CommonUtils.userId, DocId, pan_no,
            // filename and Base64content.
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
           // Any caught failure yields the text "null" rather than a null reference, so
           // onPostExecute always enters its result != null branch.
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
            try
            {
                // The flower is dismissed before parsing, so it closes even when parsing fails. If
                // result is "null", the JSONObject constructor throws and the catch shows the
                // generic upload-failed dialog.
                progressFlower.dismiss();
                json1= new JSONObject(result);

                // RESULT "1" gives the failure dialog and any other value the success dialog, each
                // showing ADDINFO.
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
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showFaliedDialog(context, "Upload failed. Please try again.");
            }
        }

    }
}
