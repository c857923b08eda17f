/*
 * Submits a purchase order built from form values and reports the server's verdict. onPreExecute
 * shows a blocking progress dialog. doInBackground settles the account number from the order type,
 * encodes every value into the query string of a POST with the Authorization header, and returns
 * the reply body or null. onPostExecute dismisses the dialog, then shows a success or failure
 * alert with the server's Message, or the check-internet toast when there was no reply.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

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

public class PurchaseorderTask extends AsyncTask<String, Void, String> {
    Context context;
    String strPurchaseOrderto, strPaymentMode, strType, strSlipNumber, strBankName, strbranchName, strDetails, strBalance, strToAccountNumber,
            str_panCard, str_deposit_charge, str_third_party_account, str_account_holder_name, strFromAccountNumber, strToaccount_dealer;

    String accountNo, ac;
    ProgressDialog progressDialog;
    String status;

    /**
     * Most parameters are Strings bound by position, so the call site must follow this exact
     * order; branch name comes after the PAN value, and the dealer account comes last, after the
     * dialog.
     */
    public PurchaseorderTask(Context context, String strPurchaseOrderto, String strPaymentMode, String strType, String strSlipNumber, String strDetails, String strBalance, String strToAccountNumber, String str_panCard, String strbranchName, String str_deposit_charge, String str_third_party_account, String str_account_holder_name, String strFromAccountNumber, ProgressDialog progressDialog, String strToaccount_dealer) {
        this.context = context;
        this.strPurchaseOrderto = strPurchaseOrderto;
        this.strPaymentMode = strPaymentMode;
        this.strType = strType;
        this.strSlipNumber = strSlipNumber;
        this.strDetails = strDetails;
        this.strBalance = strBalance;
        this.strToAccountNumber = strToAccountNumber;
        this.str_panCard = str_panCard;
        this.strbranchName = strbranchName;
        this.str_deposit_charge = str_deposit_charge;
        this.str_third_party_account = str_third_party_account;
        this.str_account_holder_name = str_account_holder_name;
        this.strFromAccountNumber = strFromAccountNumber;
        this.progressDialog = progressDialog;
        this.strToaccount_dealer = strToaccount_dealer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog must be non-null here; every path of onPostExecute dismisses it.
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        StringBuffer response = new StringBuffer();
        HttpURLConnection urlConnection = null;
        String result = null;
        try {
            // Only a CASH order carries an account number and payment mode; every other type sends
            // both as empty strings.
            if (strType.equalsIgnoreCase("CASH")) {
                // An order to a Distributor uses the dealer account field. Otherwise the selection
                // is expected as "number:label" and only the part before the first colon is kept,
                // so "12345 : Main" gives "12345"; a value with no colon is used whole.
                if (strPurchaseOrderto.equalsIgnoreCase("Distributor")) {
                    accountNo = strToaccount_dealer.trim();
                } else {
                    String[] splt = strToAccountNumber.split(":");
                    accountNo = splt[0].trim();
                }
            } else {
                accountNo = "";
                strPaymentMode = "";
            }

            System.out.println("wfe3-"+strPaymentMode+"-"+strSlipNumber+"-"+strBankName+"-"+strbranchName+"-"+strDetails+"-"+strBalance+"-"+strPurchaseOrderto+"-"+strType+"-"+ac+"-"+strToaccount_dealer+"-"+strFromAccountNumber);
            // Each value passes through encode, so a null field is sent as the text "null" and
            // spaces become %20; the role is read from CommonUtils at send time.
            URL url = new URL(ServerUtils.ApiRootUrl + ServerUtils.PurchaseOrderUrl + "&payto=" + encode(strPurchaseOrderto) + "&Paymode=" + encode(strPaymentMode) + "&type=" + encode(strType) + "&utrno=" + encode(strSlipNumber) + "&Comment=" + encode(strDetails) + "&balance=" + encode(strBalance) + "&accountno=" + encode(accountNo) + "&pancard=" + encode(str_panCard) + "&branch=" + encode(strbranchName) + "&dipositCharge=" + encode(str_deposit_charge) + "&partyAcc=" + encode(str_third_party_account) + "&AccHolderName=" + encode(str_account_holder_name) + "&Role=" + encode(CommonUtils.role));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = r.readLine()) != null) {
                response.append(line);
            }
            result = response.toString();
            // The stream is requested again and read to its end, with every character discarded;
            // the reply text is already held in result.
            InputStream err = urlConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(err);
            int c = inputStreamReader.read();
            while (c != -1) {
                c = inputStreamReader.read();
            }
        } catch (Exception e) {
            // Any exception, including an error status making getInputStream throw, leaves result
            // null, which onPostExecute reports as a connectivity problem.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * Spaces become %20 instead of URLEncoder's "+"; for example "Cash deposit" is sent as
     * "Cash%20deposit".
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("skjehre-" + result);
        if (result != null) {
            progressDialog.dismiss();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // getString throws if Response or Message is missing; the catch then only logs,
                // with the dialog already gone and no alert shown.
                status = jsonObject.getString("Response");
                String msg = jsonObject.getString("Message");
                // Status matching ignores case; a status other than Success or Failed shows
                // nothing after the dialog closes.
                if (status.equalsIgnoreCase("Success")) {
                    SweetAlertDialog sDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setContentText(msg).setTitleText("Success");
                    sDialog.show();
                } else if (status.equalsIgnoreCase("Failed")) {
                    SweetAlertDialog sDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setContentText(msg).setTitleText("Failed");
                    sDialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(context, context.getResources().getString(R.string.checkInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

}
