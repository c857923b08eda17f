/*
 * Verifies a beneficiary bank account on a background thread and shows the outcome on the UI
 * thread. doInBackground picks one of two verification URLs by CommonUtils.moneyType, sends a POST
 * with an Authorization header, and returns the response body or null. onPostExecute parses the
 * JSON. When RESULT is "1" it shows the status message, and on statuscode ERR it swaps root_frag
 * to a new ImpsListFragment. Any other RESULT shows a dialog with the verified details and copies
 * the beneficiary name into ImpsAddRecipientFragment.recipientName_edt. The SweetAlertDialog
 * passed in is never shown here, and each branch of onPostExecute dismisses it if it is still
 * showing.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import vwi.phonepaymoney.com.fragment.ImpsAddRecipientFragment;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class verifytaskagain extends AsyncTask<String, Void, String> {

    Context context;
    ImpsAddRecipientFragment recipientFragment;
    SweetAlertDialog sweetprogressDialog;
    TextView enterOTPTv;

    String impsReqId;
    Dialog dialog;
    String ifscCode;
    String currentAccountNo;
    String recipientMob;
    String userMob;
    String currentIfscCode;
    String retailerId;
    ProgressDialog progressDialog;
    /**
     * Bank name as trimmed by the constructor; it is sent URL-encoded in the query and also shown
     * in the verified dialog.
     */
    String bankName;

    public static String local;

    /**
     * Only stores its arguments, so bankName must be non-null because the constructor calls
     * replace on it.
     */
    public verifytaskagain(Context ctx, ImpsAddRecipientFragment recipientFragment, String currentIfscCode, String currentAccountNo, String retailerId, String userMob, String bankName, SweetAlertDialog sweetprogressDialog) {

        this.context = ctx;
        this.recipientFragment = recipientFragment;
        this.currentIfscCode = currentIfscCode;
        this.currentAccountNo = currentAccountNo;
        this.retailerId = retailerId;
        this.userMob = userMob;
        bankName = bankName.replace(" ", " ").trim();
        this.bankName = bankName;
        this.sweetprogressDialog = sweetprogressDialog;

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The params are ignored, and every request value comes from fields and CommonUtils statics.
     * Returns the response lines joined without separators, or null on any exception. That
     * includes a 4xx or 5xx status, because HttpURLConnection.getInputStream throws IOException
     * for those.
     */
    @Override
    protected String doInBackground(String... params) {
        StringBuffer buffer = new StringBuffer();
        String result = null;
        HttpURLConnection httpURLConnection = null;
        try {
            // The match is case-insensitive. If moneyType is neither value, no connection is
            // opened and setRequestMethod throws on null. The catch absorbs that and null is
            // returned, so onPostExecute shows the connectivity toast. Only bankName is
            // URL-encoded, the other values are appended as they are, and cd and kyc are sent
            // empty.
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1"))
                httpURLConnection = (HttpURLConnection) new URL(ServerUtils.IMPSVerifyAccountUrl1 + "&mb=" + userMob + "&iff=" + currentIfscCode + "&cd=" +
                        "&bno=" + currentAccountNo + "&mal=" + retailerId + "&sk=" + CommonUtils.ckeck + "&pi=" + CommonUtils.IMEI
                        + "&kk=" + CommonUtils.AI + "&bankName=" + URLEncoder.encode(bankName, "UTF-8") + "&kyc=").openConnection();
            else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2"))
                httpURLConnection = (HttpURLConnection) new URL(ServerUtils.IMPSAgainVerifyAccountUrl + "&mb=" + userMob + "&iff=" + currentIfscCode + "&cd=" +
                        "&bno=" + currentAccountNo + "&mal=" + retailerId + "&sk=" + CommonUtils.ckeck + "&pi=" + CommonUtils.IMEI
                        + "&kk=" + CommonUtils.AI + "&bankName=" + URLEncoder.encode(bankName, "UTF-8") + "&kyc=").openConnection();
            // POST with no request body, since all data travels in the query string.
            httpURLConnection.setRequestMethod("POST");
            // Header value is CommonUtils.type, a space, then CommonUtils.access_token.
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine = "";
            while ((inputLine = br.readLine()) != null) {
                buffer.append(inputLine);
            }
            result = buffer.toString();
            InputStream responseStream = httpURLConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(responseStream);
            int respInt = isr.read();
            while (respInt != -1) {
                respInt = isr.read();
            }
        } catch (Exception e) {
            e.printStackTrace();


        } finally {
            // Runs on both success and failure, so the connection is released even when null is
            // returned.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("sfsef-5-" + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Android's getString coerces non-string values, so a numeric 1 also matches "1"
                // below.
                String resultString = jsonObject.getString("RESULT");
                if (resultString.equalsIgnoreCase("1")) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ADDINFO");
                    String statusCode = jsonObject1.getString("statuscode");
                    String message = jsonObject1.getString("status");
                    // The status text is shown whatever statuscode says; ERR only adds the
                    // navigation below.
                    CommonUtils.showFaliedDialog(context, message);
                    if (sweetprogressDialog.isShowing())
                        sweetprogressDialog.dismiss();
                    if (statusCode.equalsIgnoreCase("ERR")) {
                        // The context must be a New_IMPSActivity here, and a ClassCastException is
                        // not caught by the JSONException handler.
                        FragmentManager fragmentManager = ((New_IMPSActivity) context).getSupportFragmentManager();
                        ImpsListFragment impsListFragment = new ImpsListFragment();
                        Bundle extras = new Bundle();
                        impsListFragment.setArguments(extras);
                        // Replaces whatever occupies root_frag without adding a back-stack entry,
                        // and the arguments Bundle is empty.
                        fragmentManager.beginTransaction().replace(R.id.root_frag, impsListFragment, null).commit();
                    }
                } else {
                    // Any RESULT other than "1" expects ADDINFO.data with verification_status and
                    // benename. A missing key throws JSONException, so the dialog is never built.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ADDINFO").getJSONObject("data");
                    String remarks = jsonObject1.getString("verification_status");
                    String bene = jsonObject1.getString("benename");
                    if (sweetprogressDialog.isShowing()) {
                        sweetprogressDialog.dismiss();
                    }
                    // This local dialog shadows the unused dialog field.
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.verify_beneficiary);
                    dialog.setTitle("Verified");
                    TextView txt_remarks = (TextView) dialog.findViewById(R.id.txt_remarks);
                    TextView txt_bankName = (TextView) dialog.findViewById(R.id.txt_bankName);
                    TextView txt_beneficiary = (TextView) dialog.findViewById(R.id.txt_beneficiary);
                    Button btnOk = (Button) dialog.findViewById(R.id.btnok);
                    txt_remarks.setText(remarks);
                    txt_bankName.setText(bankName);
                    txt_beneficiary.setText(bene);
                    if (sweetprogressDialog.isShowing()) {
                        sweetprogressDialog.dismiss();
                    }
                    dialog.show();
                    // Tapping OK replaces the details dialog with a success popup, guarded so it
                    // only fires while the details dialog is still open.
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                                pDialog.setContentText("Verified!!");
                                pDialog.show();
                                dialog.dismiss();
                            }
                        }
                    });

                    // Writes through the static EditText rather than the recipientFragment field.
                    // It runs right after the dialog appears, whether or not OK is tapped.
                    ImpsAddRecipientFragment.recipientName_edt.setText(bene);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key ends here, and the user sees no message beyond
                // the progress dialog closing.
                e.printStackTrace();
                Log.d("VERIFYING EXCEPTION", "onResponse: " + e.toString());
                if (sweetprogressDialog.isShowing())
                    sweetprogressDialog.dismiss();
            }
        } else {
            // Reached for network failure, non-2xx responses or an unmatched moneyType.
            if (sweetprogressDialog.isShowing())
                sweetprogressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
