/*
 * Posts the sender's mobile, the entered OTP, the beneficiary id and the remitter id to the
 * send-OTP endpoint with Action=delete. The endpoint is picked by CommonUtils.moneyType, and the
 * whole reply body is read on a background thread. onPostExecute closes the progress dialog, then
 * parses RESULT. On success it removes the entry at position from both static lists of
 * New_IMPSActivity and redraws the adapter; on failure it shows ADDINFO. It is the second step
 * after deleteBeneficiaryTask has had the OTP sent, and it uses that task's encode helper.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.adapter.BeneficiaryListAdapter;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Sends the OTP that confirms a beneficiary deletion. On RESULT "0" the beneficiary at position
 * leaves both of New_IMPSActivity's lists and the list is redrawn; otherwise the reply is shown.
 */
public class SendOTPforDeleteTask extends AsyncTask<String, Void, String> {

    Context context;
    ImpsListFragment impsListFragment;
    SweetAlertDialog sweetprogressDialog;
    TextInputLayout otplayout;
    int position;
    BeneficiaryListAdapter adapter;
    String userMob, otp, beneficiaryCode;

    /**
     * Only stores its arguments. position must still point at the same entry in both static lists
     * when the reply arrives, because onPostExecute removes by index without looking the entry up
     * again.
     */
    public SendOTPforDeleteTask(Context context, ImpsListFragment impsListFragment, SweetAlertDialog sweetprogressDialog, TextInputLayout otplayout,
                                int position, BeneficiaryListAdapter adapter, String userMob, String otp, String beneficiaryCode) {
        this.context = context;
        this.impsListFragment = impsListFragment;
        this.sweetprogressDialog = sweetprogressDialog;
        this.otplayout = otplayout;
        this.position = position;
        this.adapter = adapter;
        this.userMob = userMob;
        this.otp = otp;
        this.beneficiaryCode = beneficiaryCode;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer buffer = new StringBuffer();
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            // Each value is URL-encoded as UTF-8. The string starts with & because it is appended
            // to the end of the chosen base URL with nothing in between.
            String query = "&Mobile=" + deleteBeneficiaryTask.encode(userMob) + "&OTP=" + deleteBeneficiaryTask.encode(otp)
                    + "&beneficiaryid=" + deleteBeneficiaryTask.encode(beneficiaryCode) + "&remitterid="
                    + deleteBeneficiaryTask.encode(New_IMPSActivity.remitterid) + "&Action=delete";
            URL url = null;
            // Only "dmt1" and "dmt2", in any letter case, pick an endpoint. Any other moneyType
            // leaves url null, so openConnection throws. The catch logs it and the task returns
            // null, which shows the no-internet toast.
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                url = new URL(ServerUtils.IMPSSendOTPURL1 + query);
            } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
                url = new URL(ServerUtils.IMPSSendOTPURL + query);
            }
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // The header is the login token type and access token joined by one space; for
            // example, type bearer and token abc give "bearer abc".
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // getInputStream throws for an HTTP error status, so error replies also end as a null
            // result instead of a parsed body.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String inputLine;
            // Lines are joined without their line breaks, which JSON parsing does not need.
            while ((inputLine = reader.readLine()) != null) {
                buffer.append(inputLine);
            }
            result = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog closes first so it goes away on every outcome, including a null or unparsable
        // reply. The dialog must not be null, because it is used without a check.
        if (sweetprogressDialog.isShowing()) {
            sweetprogressDialog.dismiss();
        }
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // RESULT is compared as text, so only the string 0 counts as success. A reply
                // missing RESULT, ADDINFO or status throws JSONException, which is only logged:
                // the lists stay unchanged and no message appears.
                if (jsonObject.getString("RESULT").equalsIgnoreCase("0")) {
                    // ADDINFO may come as an object or as JSON text; both read the same way.
                    String status = new JSONObject(jsonObject.getString("ADDINFO")).getString("status");
                    // Both lists lose the same index so names and codes stay paired. Later entries
                    // shift down by one; for example, removing position 1 from [A, B, C] leaves
                    // [A, C].
                    New_IMPSActivity.beneficiaryList.remove(position);
                    New_IMPSActivity.beneficiaryCodeList.remove(position);
                    adapter.notifyDataSetChanged();
                    CommonUtils.showSuccessDialog(context, status);
                } else {
                    // On failure ADDINFO is shown as raw text. The success path instead reads
                    // status from inside it.
                    CommonUtils.showFaliedDialog(context, jsonObject.getString("ADDINFO"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null result means the request or the read failed, which is not necessarily a lack
            // of connectivity.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
