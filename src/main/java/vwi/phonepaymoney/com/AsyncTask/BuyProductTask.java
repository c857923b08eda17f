/*
 * Pays for a single product and reports the outcome. onPreExecute shows a non-cancelable progress
 * dialog, doInBackground POSTs the product id to the single-item payment endpoint with the stored
 * Authorization header, and onPostExecute closes the dialog and reads Response and Message.
 * "Success" in any letter case shows a success dialog whose button opens EcommerceActivity; any
 * other value goes to CommonUtils.showFaliedDialog with the message; a null result, from any
 * failure in the request, shows a toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.EcommerceActivity;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class BuyProductTask extends AsyncTask<String,Void,String> {
    String product_id;
    Context context;
    ProgressDialog progressDialog;
    public BuyProductTask(Context context,String product_id, ProgressDialog pDialog){
     this.context=context;
     this.product_id=product_id;
     this.progressDialog =pDialog;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // These run on the main thread before the request starts; setCancelable(false) keeps back
        // presses from closing the dialog while the payment is in progress.
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    @Override
    protected String doInBackground(String... strings) {

        StringBuffer chaine = new StringBuffer("");
        HttpURLConnection connection = null;
        URL url = null;
        String next = null;
        try {

            // product_id is appended without URL encoding, so it must already be safe to place in
            // a query string.
            url = new URL(ServerUtils.ApiHostUrl+"api/ECOMM/doSingleItemPayment?productID="+product_id);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");


            connection.setRequestProperty("Authorization", CommonUtils.type+" "+CommonUtils.access_token);
            // The POST has no body; this call sends it, and an HTTP error status throws here and
            // yields a null result.
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";
            while ((line = reader.readLine()) != null) {
                chaine.append(line);
            }
            next = chaine.toString();


            InputStream in = connection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            // drain whatever is left on the stream
            while ((isw.read()) != -1) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (connection != null) {
                connection.disconnect();
            }
        }
        return next;

    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            // The dialog is closed before parsing, so a non-JSON body or one without Response
            // leaves the user with no dialog at all; the exception is only printed.
            progressDialog.dismiss();
            String Response,Message;

            try {
                JSONObject   jsonObject = new JSONObject(s);
                Response=jsonObject.getString("Response");
                if (Response.equalsIgnoreCase("Success")){

                    // Message is read only after the status check; if it is missing, getString
                    // throws and no success dialog is shown.
                    Message=jsonObject.getString("Message");

                    new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setTitleText(Response)
                            .setContentText(Message)
                            .setCustomImage(R.drawable.success_thumb)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    // EcommerceActivity is started from the same context, and only
                                    // after the user presses the confirm button.
                                    Intent intentNew = new Intent(context, EcommerceActivity.class);
                                    context.startActivity(intentNew);
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }else {


                    progressDialog.dismiss();
                    Message=jsonObject.getString("Message");
                    // Any value other than "Success", such as "Failed", takes this path; a missing
                    // Message throws and nothing is shown.
                    CommonUtils.showFaliedDialog(context, Message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }else {

            progressDialog.dismiss();
            Toast.makeText(context, "Connection Problem!!Please try After some Time.." +
                    "", Toast.LENGTH_SHORT).show();
        }


    }
}
