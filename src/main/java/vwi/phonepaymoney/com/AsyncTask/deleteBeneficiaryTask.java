/*
 * Builds a URL-encoded query from the sender's mobile, beneficiary id, IFSC, request id and
 * New_IMPSActivity.remitterid. It posts the query to the delete endpoint chosen by
 * CommonUtils.moneyType and reads the whole body on a background thread. onPostExecute closes the
 * progress dialog and parses RESULT, then either opens the fragment's OTP dialog or shows ADDINFO
 * as a failure. The static encode helper is also used by SendOTPforDeleteTask.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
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
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Asks the server to delete a beneficiary of the sender. RESULT "0" means an OTP was sent, and the
 * list fragment's OTP dialog opens; SendOTPforDeleteTask then confirms the deletion.
 */
public class deleteBeneficiaryTask extends AsyncTask<String, Void, String> {

    Context context;
    ImpsListFragment impsListFragment;
    String userMob, ifscCode, beneficiaryCode, deleteReqId;
    SweetAlertDialog sweetprogressDialog;

    public deleteBeneficiaryTask(Context context, ImpsListFragment impsListFragment, String userMob, String ifscCode, String beneficiaryCode, String deleteReqId, SweetAlertDialog sweetprogressDialog) {
        this.context = context;
        this.impsListFragment = impsListFragment;
        this.userMob = userMob;
        this.ifscCode = ifscCode;
        this.beneficiaryCode = beneficiaryCode;
        this.deleteReqId = deleteReqId;
        this.sweetprogressDialog = sweetprogressDialog;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer buffer = new StringBuffer();
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            // The query starts with & and is appended to the chosen base URL with nothing in
            // between.
            String query = "&Mobile=" + encode(userMob) + "&beneficiaryid=" + encode(beneficiaryCode) + "&ifsc=" + encode(ifscCode)
                    + "&RequestId=" + encode(deleteReqId) + "&remitterid=" + encode(New_IMPSActivity.remitterid);
            URL url = null;
            // Only dmt1 and dmt2, in any letter case, pick an endpoint. Any other value leaves url
            // null, openConnection throws, and the task returns null, so the no-internet toast
            // shows.
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                url = new URL(ServerUtils.IMPSDeleteRecipient1 + query);
            } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
                url = new URL(ServerUtils.IMPSDeleteRecipient + query);
            }
            urlConnection = (HttpURLConnection) url.openConnection();
            // POST with no body: every parameter travels in the URL.
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // An HTTP error status makes getInputStream throw, so such replies end as null instead
            // of as a parsed failure.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String inputLine;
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

    /**
     * URL-encodes a value as UTF-8; for example, "a b&c" becomes "a+b%26c". String.valueOf turns
     * null into the text "null", which is then sent as that word. UTF-8 is always supported, so
     * the declared exception does not occur here, but callers still have to catch it.
     */
    static String encode(String value) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    protected void onPostExecute(String result) {
        // Closes before the reply is handled so it disappears on every outcome. The dialog must be
        // non-null.
        if (sweetprogressDialog.isShowing()) {
            sweetprogressDialog.dismiss();
        }
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only the string 0 counts as success. A reply without RESULT, or a failure reply
                // without ADDINFO, throws JSONException, which is only logged, so the user sees
                // nothing.
                if (jsonObject.getString("RESULT").equalsIgnoreCase("0")) {
                    // Success here only means the OTP was sent; the list changes only when
                    // SendOTPforDeleteTask later confirms the deletion.
                    impsListFragment.showOTPDialog();
                } else {
                    CommonUtils.showFaliedDialog(context, jsonObject.getString("ADDINFO"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
