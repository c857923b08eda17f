/*
 * Sends the signed-in user's OTP for checking. On a "Y" message it opens the home screen matching
 * CommonUtils.role and finishes the screen that started the task. The constructor creates the
 * progress dialog, onPreExecute shows it, and doInBackground returns the response body or null.
 * onPostExecute dismisses the dialog on both paths before acting on the result. Any other message
 * appears in an error alert, and a null body gives a connectivity toast.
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
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MasterActivity;
import vwi.phonepaymoney.com.activity.MyCustomProgressDialog;
import vwi.phonepaymoney.com.activity.SplashScreen;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class VerifyOtpTask extends AsyncTask<String, Void, String> {

    Context context;
    ProgressDialog progressDialog;
    String strUserName, strOtp, status;
    /**
     * Decides whether the calling context is finished as a SplashScreen or as a LoginActivity. It
     * defaults to false, which selects LoginActivity, and the context must really be that type or
     * the cast throws ClassCastException.
     */
    boolean isFromSplashScreen;

    public VerifyOtpTask(Context cont, String strUserNameKey, String strOtpKey) {
        context = cont;
        // The dialog is created with the context at construction, so each task instance owns one
        // dialog; an AsyncTask instance can only be executed once.
        progressDialog = MyCustomProgressDialog.ctor(context);
        strUserName = strUserNameKey;
        strOtp = strOtpKey;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        InputStream inputStream = null;
        StringBuffer buffer = null;
        HttpURLConnection urlConnection = null;
        String response = null;
        try {

            // The user id comes from CommonUtils.userId, not from strUserName, which is
            // stored but not used in the request. The OTP is not URL-encoded.
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.VerifyOTPUrl +
                    "UserId=" + CommonUtils.userId +
                    "&otp=" + strOtp);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // An HTTP error status makes getInputStream throw, so the catch below leaves response
            // null.
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine;
            buffer = new StringBuffer();
            while ((inputLine = br.readLine()) != null) {
                buffer.append(inputLine);
            }
            response = buffer.toString();
            InputStream err = urlConnection.getInputStream();
            InputStreamReader in = new InputStreamReader(err);
            int i = in.read();
            while (i != -1) {
                i = in.read();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String s) {

        if (s != null) {

            progressDialog.dismiss();

            try {
                JSONObject mainObj = new JSONObject(s);
                // The verdict is read from "message", not from a RESULT field. A missing key
                // throws and is only logged, so no alert appears, though the progress dialog has
                // already been dismissed.
                status = mainObj.getString("message");
                // Only "Y", compared ignoring case, counts as success. Any other value is shown as
                // the error alert's text.
                if (status.equalsIgnoreCase("Y")) {

                    // Role matching ignores case. A role other than Retailer, Dealer or master
                    // starts nothing and finishes nothing.
                    if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                        Intent intent = new Intent(context, MainActivity.class);
                        // NEW_TASK lets startActivity work from a non-activity context. CLEAR_TOP
                        // removes activities above an existing instance of the target.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        // Finishing the caller removes the splash or login screen from the back
                        // stack, so Back does not return to it.
                        if (isFromSplashScreen) {
                            ((SplashScreen) context).finish();
                        } else {
                            ((LoginActivity) context).finish();
                        }
                    } else if (CommonUtils.role.equalsIgnoreCase("Dealer")) {

                        Intent intent = new Intent(context, DealerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        if (isFromSplashScreen) {
                            ((SplashScreen) context).finish();
                        } else {
                            ((LoginActivity) context).finish();
                        }
                    } else if (CommonUtils.role.equalsIgnoreCase("master")) {
                        Intent intent = new Intent(context, MasterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        if (isFromSplashScreen) {
                            ((SplashScreen) context).finish();
                        } else {
                            ((LoginActivity) context).finish();
                        }
                    }
                } else
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Ooops...")
                            .setContentText(status)
                            .show();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The dialog is dismissed on this path too, so it never stays up after a failed
            // request.
            progressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
