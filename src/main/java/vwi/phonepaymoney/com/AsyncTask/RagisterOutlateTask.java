/*
 * Sends a retailer's mobile number, OTP, email, store type, firm name, name, pincode and address,
 * together with CommonUtils.retailerId, as the query of an authorized POST to
 * ServerUtils.RagisterOutlateUrl off the UI thread, then handles the JSON reply on the UI thread.
 * Every input comes through the constructor, and the arguments passed to execute are ignored. A
 * RESULT of "1" shows the ADDINFO text as a failure. Any other RESULT shows ADDINFO as a success
 * and offers a PAN card update, which dismisses the caller's dialog and starts UpdatePancardTask
 * with the PAN held here.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

class RagisterOutlateTask extends AsyncTask<String, Void, String> {


    Context context;
    String retailerTvPin,reatailerAddress,otp,retailerEmail,
            retailerFirmName,retailerName,store,mobile,
    PanCard,reatailerPan;

    Dialog dialog;
    SweetAlertDialog confirmVerifyDialog;
    SweetAlertDialog sweetprogressDialog;



    /**
     * The PAN is kept only for the UpdatePancardTask started after a successful reply; it is not
     * part of this request's query.
     */
    public RagisterOutlateTask(Context context, Dialog dialog,String mobile,
            String otp,String retailerEmail,String store,String retailerFirmName,
            String retailerName,String retailerTvPin,String reatailerAddress,
                               String reatailerPan
    ) {
        this.context = context;
        this.dialog = dialog;
        this.mobile=mobile;
        this.otp=otp;
        this.retailerEmail=retailerEmail;
        this.store=store;
        this.retailerFirmName=retailerFirmName;
        this.retailerName=retailerName;
        this.retailerTvPin=retailerTvPin;
        this.reatailerAddress=reatailerAddress;
        this.reatailerPan=reatailerPan;


    }

    /**
     * Returns the whole response body with its line breaks removed, or null if any exception
     * occurs. An HTTP error status also gives null, because getInputStream throws for it.
     */
    @Override
    protected String doInBackground(String... params) {


        StringBuffer stringBuffer = new StringBuffer();
        HttpURLConnection con = null;
        BufferedInputStream bufferedInputStream = null;
        String result = null;


        try {

            // Each parameter, the first one included, is prefixed with '&' and goes in the query
            // string, so the POST has no body. A null field is encoded as the text "null".
            URL url = new URL(ServerUtils.RagisterOutlateUrl + "&RetailerId=" + encode(CommonUtils.retailerId) + "&Mobile=" + encode(mobile) +
                    "&OTP=" + encode(otp) + "&email=" + encode(retailerEmail) + "&store_type=" + encode(store) +
                    "&company=" + encode(retailerFirmName) + "&name=" + encode(retailerName) + "&pincode=" + encode(retailerTvPin) +
                    "&address=" + encode(reatailerAddress));
            con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            // The header value is the token type and the access token joined by one space, both
            // read from CommonUtils at the moment the request runs.
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            bufferedInputStream = new BufferedInputStream(con.getInputStream());

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));


            String inputLine = "";
            // readLine drops line terminators, so a reply split over several lines reaches
            // JSONObject as one line, which still parses.
            while ((inputLine = bufferedReader.readLine()) != null) {
                stringBuffer.append(inputLine);

            }

            result = stringBuffer.toString();

            InputStream responseStream = con.getInputStream();

            InputStreamReader responseStreamReader = new InputStreamReader(responseStream);


            // drain whatever is left of the response
            while (responseStreamReader.read() != -1) {
            }


        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // Disconnecting in finally frees the connection on both success and failure.
            if (con != null) {
                con.disconnect();
            }

        }

        // A null result makes onPostExecute skip all handling, so a failed request shows the user
        // nothing.
        return result;
    }

    @Override
    protected void onPostExecute(final String s) {


            System.out.println("sfsef-141-" + s);



        if (s != null) {


            try {

                JSONObject jsonObject = new JSONObject(s);

                // The RESULT code is compared as text, ignoring case. For example,
                // {"RESULT":"1","ADDINFO":"x"} shows the failure dialog with "x", and
                // {"RESULT":"0",...} takes the success branch. A missing RESULT or ADDINFO makes
                // getString throw, and that error is only logged.
                if(jsonObject.getString("RESULT").equalsIgnoreCase("1")){



                        String message = jsonObject.getString("ADDINFO");

                    CommonUtils.showFaliedDialog(context,message);


                }else {

                        String message = jsonObject.getString("ADDINFO");

                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(message)
                            .setContentText("You want to update your pan card?")
                            .setCancelText("No,cancel!")
                            .setConfirmText("Yes,update it!")
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {


                                // The caller's dialog gets the KYC layout at full screen and is
                                // then dismissed before the PAN update task starts.
                                dialog.setContentView(R.layout.profile_update_kyc);
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                dialog.dismiss();
                                UpdatePancardTask updatePancardTask = new UpdatePancardTask(context,reatailerPan);
                                updatePancardTask.execute();
                                    sDialog.dismiss();


                                }
                            })

                            .show();


                }

                } catch (JSONException e) {
                e.printStackTrace();
                Log.d("TRANSFER EXCEPTION",e.toString());
                }
        }
    }

    /**
     * URLEncoder uses form encoding, where a space becomes '+'. Replacing '+' with %20 gives
     * percent encoding, so "New Delhi" becomes "New%20Delhi". A literal '+' in the input is
     * already encoded as %2B, so the replace does not touch it.
     */
    private static String encode(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }

    /**
     * Returns true whenever Android reports any active network, without checking whether that
     * network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

}
