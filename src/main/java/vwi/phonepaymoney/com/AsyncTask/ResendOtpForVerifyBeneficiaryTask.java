/*
 * Asks the server to resend the OTP for verifying a beneficiary and, if the server reports
 * success, reopens the supplied OTP dialog so that its Submit button sends the typed code. The
 * constructor keeps the beneficiary code, the remitter id, the dialogs and the OTP input layout.
 * doInBackground builds a POST URL from them plus the shared CommonUtils money type and token, and
 * returns the raw response text or null. onPostExecute parses RESULT; on "0" it sets up the dialog
 * so Submit starts a sendOTP task and Cancel closes both dialogs, while failure paths dismiss the
 * shared progress dialog.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import vwi.phonepaymoney.com.fragment.ChangColorFragment;
import vwi.phonepaymoney.com.fragment.ImpsAddRecipientFragment;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class ResendOtpForVerifyBeneficiaryTask extends AsyncTask<String, Void, String> {
    TextInputLayout otpLayout;
    Context context;
    ProgressDialog progressDialog;
    ImpsListFragment impsListFragment;
    String usermob1;
    /**
     * Not used here; it is passed on unchanged to the sendOTP task started from Submit.
     */
    SweetAlertDialog updatedialog;
    /**
     * Shared progress indicator: it is dismissed on Cancel and on each failure path, and shown
     * again when Submit starts sendOTP, which receives it.
     */
    SweetAlertDialog sweetprogressDialog;
    /**
     * The OTP dialog, whose layout must contain edt_otp, btn_submit, otp_dialog, resend, cancle
     * and otp_verify for the setup in onPostExecute to work.
     */
    private Dialog dialog;

    public ResendOtpForVerifyBeneficiaryTask(Context context, String beneficiaryCode, String remitterid, String usermob1, SweetAlertDialog sweetprogressDialog,
                                             SweetAlertDialog updatedialog, TextInputLayout otpLayout, Dialog dialog, ImpsAddRecipientFragment impsAddRecipientFragment) {
        this.context = context;
        this.beneficiaryCode = beneficiaryCode;
        this.remitterid = remitterid;
        this.usermob1 = usermob1;
        this.sweetprogressDialog = sweetprogressDialog;
        this.updatedialog = updatedialog;
        this.otpLayout = otpLayout;

        this.dialog = dialog;
        this.impsAddRecipientFragment = impsAddRecipientFragment;
    }


    /**
     * benecode is the id actually sent: the constructor's beneficiaryCode, or
     * CommonUtils.impsReqId when that is null.
     */
    String beneficiaryCode, remitterid, benecode;
    ImpsAddRecipientFragment impsAddRecipientFragment;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer sb = new StringBuffer();
        HttpURLConnection urlConnection = null;
        String result = null;
        try {

            if (beneficiaryCode == null) {
                benecode = CommonUtils.impsReqId;
            } else {
                benecode = beneficiaryCode;
            }

            URL url = null;
            // The money type picks the endpoint: dmt1 uses the base URL ending in 1, dmt2 the
            // other, and both get remitterid and beneficiaryid appended directly. With any other
            // type url stays null, openConnection throws inside the try, and null is returned.
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                url = new URL(ServerUtils.IMPSVerifyBeneficiaryResendOtp1 +
                        "remitterid" + "=" + remitterid + "&" +
                        "beneficiaryid" + "=" + benecode);
            } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {

                url = new URL(ServerUtils.IMPSVerifyBeneficiaryResendOtp +
                        "remitterid" + "=" + remitterid + "&" +
                        "beneficiaryid" + "=" + benecode);
            }
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            // The header joins the stored token type and access token with a space, so type Bearer
            // and token abc give "Bearer abc".
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream inputStream = new BufferedInputStream(
                    urlConnection.getInputStream());
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine;
            // Lines are joined without separators, which is enough for parsing a single JSON
            // object.
            while ((inputLine = r.readLine()) != null) {
                sb.append(inputLine);
            }
            result = sb.toString();

            InputStream in = urlConnection.getInputStream();

            InputStreamReader isw = new InputStreamReader(in);

            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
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
    protected void onPostExecute(String response) {

        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws JSONException when RESULT is missing, which lands in the catch
                // below.
                String result = jsonObject.getString("RESULT");

                ChangColorFragment.colorPreferences = context.getSharedPreferences("colorPrimary", Context.MODE_PRIVATE);
                int colorType = ChangColorFragment.colorPreferences.getInt("Name", 0);
                int darkColor, lightColor;
                if (colorType == 0) {
                    darkColor = Color.parseColor("#0080ff");
                    lightColor = Color.parseColor("#00bfff");
                }

                // Only RESULT "0" counts as success; any other value shows the failure dialog and
                // hides progress.
                if (result.equalsIgnoreCase("0")) {

                    dialog.setTitle("Verify Beneficiary Account");

                    final EditText edtotp = dialog.findViewById(R.id.edt_otp);
                    String otp = edtotp.getText().toString();
                    Button otpbtn = dialog.findViewById(R.id.btn_submit);
                    LinearLayout layout = dialog.findViewById(R.id.otp_dialog);
                    Button resend = dialog.findViewById(R.id.resend);
                    Button btnCancel = dialog.findViewById(R.id.cancle);
                    // Resend is hidden, leaving only Submit and Cancel in the dialog.
                    resend.setVisibility(View.GONE);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            sweetprogressDialog.dismiss();
                        }
                    });

                    TextView textView = dialog.findViewById(R.id.otp_verify);
                    textView.setText("OTP verification For verify beneficiary Account");
                    otpbtn.setOnClickListener(new View.OnClickListener() {
                        @Override

                        public void onClick(View v) {
                            // The text is read at click time, not when the dialog opens; blank
                            // input sets an error on otpLayout instead of sending.
                            String edtOtpText = edtotp.getText().toString().trim();
                            if (!edtOtpText.equalsIgnoreCase("")) {
                                if (otpLayout.isErrorEnabled()) {
                                    otpLayout.setErrorEnabled(false);
                                }
                                // Progress is shown and the OTP dialog closed before the network
                                // task starts.
                                sweetprogressDialog.show();
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // A new fragment instance, not the constructor's
                                // impsAddRecipientFragment, is handed to sendOTP.
                                ImpsAddRecipientFragment fragment = new ImpsAddRecipientFragment();

                                // The request id comes from CommonUtils and the user mobile and
                                // beneficiary lists from New_IMPSActivity statics, not from this
                                // task's fields.
                                sendOTP sendOTP = new sendOTP(context, sweetprogressDialog, CommonUtils.impsReqId, edtotp, New_IMPSActivity.userMob, edtOtpText,
                                        New_IMPSActivity.beneficiaryList, New_IMPSActivity.beneficiaryCodeList,
                                        "", updatedialog, fragment);
                                sendOTP.execute();
                            } else {
                                otpLayout.setError("Please Enter Your OTP");
                            }
                        }
                    });

                    // The dialog is shown only after every listener is attached.
                    dialog.show();

                } else {
                    CommonUtils.showFaliedDialog(context, "Sorry!! Request cannot be completed at this time");
                    if (sweetprogressDialog.isShowing()) {
                        sweetprogressDialog.dismiss();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("VERIFYING EXCEPTION", "onResponse: " + e.toString());
                if (sweetprogressDialog.isShowing()) {
                    sweetprogressDialog.dismiss();
                }
            }
        } else {
            if (sweetprogressDialog.isShowing()) {
                sweetprogressDialog.dismiss();
            }
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
