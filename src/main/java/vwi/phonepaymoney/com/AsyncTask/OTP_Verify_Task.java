/*
 * Submits an OTP to confirm adding a beneficiary for an IMPS remitter, then reports the outcome.
 * doInBackground builds a POST URL from IMPSSendOTPURL plus ampersand-joined parameters with
 * Action=add and deletecode=2. It sends the stored authorization header and returns the body or
 * null. On RESULT 0, onPostExecute shows the ADDINFO status in a success dialog whose confirm
 * button opens the beneficiary list fragment; otherwise it shows the failure text. Each of its
 * branches closes the caller's progress dialog.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.model.BeneficiaryHolder;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

@SuppressLint("StaticFieldLeak")
class OTP_Verify_Task extends AsyncTask<String, Void, String> {

    Context context;
    SweetAlertDialog sweetprogressDialog;

    /**
     * These values go into the request URL as given; none is URL-encoded, so a value containing a
     * space or & would change the query.
     */
    String userMob, otp, impsReqId, remitterid, beneficiaryCode;
    ArrayList<BeneficiaryHolder> beneficiaryList;
    ArrayList<String> benecodeficiaryList;

    public OTP_Verify_Task(Context context, SweetAlertDialog sweetprogressDialog, String userMob, String otp, String impsReqId, String remitterid, String beneficiaryCode, ArrayList<BeneficiaryHolder> beneficiaryList, ArrayList<String> benecodeficiaryList) {
        this.context = context;
        this.sweetprogressDialog = sweetprogressDialog;
        this.userMob = userMob;
        this.otp = otp;
        this.impsReqId = impsReqId;
        this.remitterid = remitterid;
        this.beneficiaryCode = beneficiaryCode;
        this.beneficiaryList = beneficiaryList;
        this.benecodeficiaryList = benecodeficiaryList;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection httpURLConnection = null;
        StringBuffer stringBuffer = new StringBuffer();
        String output = null;
        // Every parameter, including the first, is preceded by &, so the URL reads
        // IMPSSendOTPURL&Mobile=<userMob>&OTP=<otp>&RequestId=<impsReqId>&beneficiaryid=<beneficiaryCode>&Action=add&remitterid=<remitterid>&deletecode=2.
        String value = "&";

        try {

            httpURLConnection = (HttpURLConnection) new URL(ServerUtils.IMPSSendOTPURL + value + "Mobile=" + userMob + value + "OTP=" + otp + value + "RequestId=" + impsReqId + value + "beneficiaryid=" + beneficiaryCode + value + "Action=add" + value + "remitterid=" + remitterid + value + "deletecode=2").openConnection();
            // A POST with no body; opening the input stream sends it, and a non-2xx reply throws
            // there, leaving output null.
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            InputStream in = new BufferedInputStream(httpURLConnection.getInputStream());

            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String data;

            while ((data = br.readLine()) != null) {
                stringBuffer.append(data);
            }
            output = stringBuffer.toString();

            // drain whatever is left on the connection
            InputStream inputStream = httpURLConnection.getInputStream();

            InputStreamReader reader = new InputStreamReader(inputStream);
            int read = reader.read();

            while (read != -1) {
                read = reader.read();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {

            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return output;
    }

    @Override
    protected void onPostExecute(String s) {

        System.out.println("sfsef-1-" + s);
        if (s != null) {
            try {
                JSONObject object = new JSONObject(s);

                String result = object.getString("RESULT");
                // RESULT "0" means success; ADDINFO is read as a string and parsed again, which
                // works whether the server sends an object or JSON text, and its status becomes
                // the dialog text.
                if (result.equalsIgnoreCase("0")) {
                    String finalMessage = object.getString("ADDINFO");
                    JSONObject addInfoObj = new JSONObject(finalMessage);
                    String message = addInfoObj.getString("status");

                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Success!!")
                            .setContentText(message)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    // The cast requires the context to be a New_IMPSActivity;
                                    // confirming swaps root_frag to a new ImpsListFragment.
                                    FragmentManager fragmentManager = ((New_IMPSActivity) context).getSupportFragmentManager();
                                    Fragment f = new ImpsListFragment();
                                    fragmentManager.beginTransaction().replace(R.id.root_frag, f, null).commit();
                                    sweetAlertDialog.dismiss();
                                }
                            }).show();

                    // The progress dialog closes right after the success dialog is shown, not when
                    // the user confirms it.
                    sweetprogressDialog.dismiss();

                } else {
                    // On failure ADDINFO is shown as plain text, so if it holds an object the user
                    // sees its raw JSON.
                    String finalMessage = object.getString("ADDINFO");
                    sweetprogressDialog.dismiss();
                    CommonUtils.showFaliedDialog(context, finalMessage);

                }

            } catch (JSONException e) {
                e.printStackTrace();

                // A malformed reply only closes the progress dialog; the user sees no message in
                // this case.
                if (sweetprogressDialog != null) {
                    sweetprogressDialog.dismiss();
                }
            }
        } else {
            // A null body means the request failed before a reply was read, so the connectivity
            // message is shown.
            if (sweetprogressDialog.isShowing()) {

                sweetprogressDialog.dismiss();
            }

            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }


    }
}
