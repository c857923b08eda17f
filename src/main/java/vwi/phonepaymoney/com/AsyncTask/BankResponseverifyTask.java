/*
 * Checks that the chosen bank is answering before a new recipient's account is verified, and hands
 * control to verifyAccountTask when it is. The endpoint choice and request match BankResponseTask:
 * CommonUtils.moneyType selects the URL, and any exception makes doInBackground return null.
 * onPostExecute reads RESULT: "0" starts verifyAccountTask with the same account details and
 * progress dialog, any other value closes the progress dialog and shows a "Bank Down" alert, and
 * null closes it and shows a toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.ImpsAddRecipientFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class BankResponseverifyTask extends AsyncTask<String, Void, String> {

    String bankName;
    Context context;
    ImpsAddRecipientFragment recipientFragment;
    String currentIfscCode;
    String currentAccountNo,retailerId,userMob;

    SweetAlertDialog sweetprogressDialog;
    ImpsAddRecipientFragment impsAddRecipientFragment;

    /**
     * The progress dialog is expected to be showing already. This task dismisses it on the
     * non-zero RESULT path and on a failed request, and leaves it open when handing off to verifyAccountTask.
     */
    public BankResponseverifyTask(Context context, ImpsAddRecipientFragment fragment,
                                  String currentIfscCode, String currentAccountNo,String retailerId,
    String userMob, String bankName, SweetAlertDialog sweetprogressDialog ) {

        this.context = context;
        this.recipientFragment = fragment;
        this.currentIfscCode=currentIfscCode;
        this.currentAccountNo=currentAccountNo;
        this.retailerId=retailerId;
        this.userMob=userMob;
        // The name is kept as typed, with leading and trailing whitespace trimmed; it is encoded
        // when the query string is built.
        this.bankName = bankName.replace(" "," ").trim();
        this.sweetprogressDialog=sweetprogressDialog;



    }


    @Override
    protected String doInBackground(String... strings) {
        StringBuffer chaine = new StringBuffer("");
        HttpURLConnection connection = null;
        URL url =null;
        String next = null;

        try {

            // The name is stored unencoded here, so it is encoded once: "Bank A" becomes "Bank+A"
            // from URLEncoder and then "Bank%20A" after the replace.
            String queryBankName = URLEncoder.encode(bankName, "UTF-8").replace("+", "%20");
            // If moneyType is neither "dmt1" nor "dmt2", url stays null, openConnection throws,
            // and the result is null.
            if(CommonUtils.moneyType.equalsIgnoreCase("dmt1")){
                url = new URL(ServerUtils.BankResponseUrl1 + "bankname=" + queryBankName);
            }else if(CommonUtils.moneyType.equalsIgnoreCase("dmt2")){
                url = new URL(ServerUtils.BankResponseUrl + "bankname=" + queryBankName);
            }

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // An HTTP error status makes getInputStream throw, which also ends in a null result.
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());


            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                chaine.append(line);
            }

            next=chaine.toString();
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
    protected void onPostExecute(String response) {
        System.out.println("sfsef-"+response);
        if (response != null) {


            try {
                JSONObject responseJson = new JSONObject(response);
                // A missing RESULT or a non-JSON body throws here; the catch only logs it, so on
                // that path the progress dialog stays open and no alert appears. A numeric 0 is
                // coerced to "0".
                String result = responseJson.getString("RESULT");
                if (result.equalsIgnoreCase("0")) {
                    // ADDINFO is read only so that its absence throws; its value is not used.
                    responseJson.getString("ADDINFO");


                    // verifyAccountTask is started from onPostExecute, on the main thread, and
                    // receives the trimmed, unencoded bank name.
                    new verifyAccountTask(context, recipientFragment, currentIfscCode,
                            currentAccountNo,retailerId, userMob,
                            bankName, sweetprogressDialog).execute();



                } else {
                    responseJson.getString("ADDINFO");


                    // The progress dialog is closed before the alert so the two are not on screen
                    // together.
                    if (sweetprogressDialog.isShowing()){

                        sweetprogressDialog.dismiss();
                    }
                    // Unlike BankResponseTask this alert uses NORMAL_TYPE; its only button just
                    // closes it.
                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                    pDialog.setTitleText("Oh No!!!");
                    pDialog.setContentText("Bank Down!!! Please Try again later.");

                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();


                        }
                    });
                    pDialog.show();
                }
            } catch (JSONException e) {
                Log.d("VOLLEY CATCH RESPONSE", e.toString());

                e.printStackTrace();
            }
        } else {
            // On a null response the progress dialog is dismissed before the toast is shown.
            if (sweetprogressDialog.isShowing()){
                sweetprogressDialog.dismiss();
            }
            // Null covers any failure in doInBackground, including an error status or an unknown
            // moneyType.
            Toast.makeText(context, R.string.checkInternetMessage,
                    Toast.LENGTH_SHORT).show();

        }

    }
}
