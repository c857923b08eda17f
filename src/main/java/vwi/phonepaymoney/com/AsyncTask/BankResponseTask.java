/*
 * Asks the server whether the chosen bank is answering and, if it is, opens the IMPS transfer
 * screen for one beneficiary. doInBackground picks a status endpoint from CommonUtils.moneyType,
 * adds an Authorization header built from CommonUtils.type and CommonUtils.access_token, and
 * returns the whole body as one string, or null if any step throws. onPostExecute runs on the main
 * thread and branches on RESULT: "0" swaps in an ImpsTransferFragment carrying the beneficiary
 * fields, any other value shows a warning dialog, and null shows a connection toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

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
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.fragment.ImpsTransferFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class BankResponseTask extends AsyncTask<String, Void, String> {

    public String currentName;
    public String currentAccountNo;
    public String currentIfscCode;
    public String bankResponse;
    public String beneficiaryCode;
    public String transType;
    Activity activity;
    SweetAlertDialog sweetAlertDialog;
    String bankName;

    public BankResponseTask(FragmentActivity activity, SweetAlertDialog sweetAlertDialog,
                            String bankName,String currentName,
    String currentAccountNo, String currentIfscCode, String beneficiaryCode,String transType ) {

        this.activity = activity;
        this.sweetAlertDialog=sweetAlertDialog;
        // Spaces are turned into %20 so the name can go straight into the query string. For
        // example, "State Bank" becomes "State%20Bank". Only spaces are encoded here; other reserved
        // characters are encoded when the query string is built.
        this.bankName = bankName.replace(" ","%20").trim();
        this. currentName=currentName;
        this.currentAccountNo=currentAccountNo;
        this.currentIfscCode=currentIfscCode;
        this.beneficiaryCode=beneficiaryCode;
        this.transType=transType;



    }


    @Override
    protected String doInBackground(String... strings) {
        StringBuffer chaine = new StringBuffer("");
        HttpURLConnection connection = null;
        URL url=null;
        String next = null;

        try {
            // The stored %20 form is turned back into spaces, fully encoded, and then URLEncoder's
            // "+" for spaces is swapped for %20: "Bank%20A" becomes "Bank A", then "Bank+A", then
            // "Bank%20A", while a literal "+" in a name becomes "%2B" and is untouched.
            String queryBankName = URLEncoder.encode(bankName.replace("%20", " "), "UTF-8").replace("+", "%20");
            // If moneyType is neither "dmt1" nor "dmt2", url stays null and openConnection throws;
            // the catch turns that into a null result and the connection toast.
            if(CommonUtils.moneyType.equalsIgnoreCase("dmt1")){
                url = new URL(ServerUtils.BankResponseUrl1 + "bankname=" + queryBankName);

            }else if(CommonUtils.moneyType.equalsIgnoreCase("dmt2")){
                url = new URL(ServerUtils.BankResponseUrl + "bankname=" + queryBankName);

            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // Opening the input stream sends the request; HttpURLConnection throws here for an
            // error status such as 404 or 500, so those also end as null.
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
                // A missing RESULT, or an empty or non-JSON body, throws JSONException; the catch
                // only logs it, so the user sees nothing. A numeric 0 is coerced to "0" and counts
                // as success.
                String result = responseJson.getString("RESULT");
                if (result.equalsIgnoreCase("0")) {
                    // The value is discarded; the call's only effect is that a body without
                    // ADDINFO throws and skips the screen change.
                    responseJson.getString("ADDINFO");



                    // The activity passed in must be a New_IMPSActivity, or this cast throws
                    // ClassCastException, which the JSONException catch does not handle.
                    FragmentManager fragmentManager = ((New_IMPSActivity) activity).getSupportFragmentManager();
                    ImpsTransferFragment homeFragment=new ImpsTransferFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("BenefName",currentName);
                    bundle.putString("BenefAccount",currentAccountNo);
                    bundle.putString("BenefIfsc",currentIfscCode);
                    bundle.putString("BenefCode",beneficiaryCode);
                    // The bank name is passed in its %20 form, e.g. "Bank%20A", not as typed.
                    bundle.putString("BankName",bankName);
                    bundle.putString("H",transType);
                    homeFragment.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.root_frag, homeFragment, null).commit();

                } else {
                    responseJson.getString("ADDINFO");

                    SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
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
            // Null here means any failure in doInBackground, not only a lost connection.
            Toast.makeText(activity, R.string.checkInternetMessage,
                    Toast.LENGTH_SHORT).show();

        }

    }
}
