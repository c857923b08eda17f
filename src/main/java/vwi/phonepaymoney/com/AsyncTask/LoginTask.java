/*
 * Authenticates with the credentials and device details passed to the constructor. It then routes
 * on the status field of the first element of the response array. "Retailer", "Dealer" and
 * "master" each open their home activity and finish the screen that launched the task. "NotExits"
 * raises an IMEI warning, and any other value reports incorrect credentials. The status is also
 * stored in CommonUtils.role, which other tasks such as LoginInfoTask read to choose endpoints.
 * The Is_Login preference, read in onPreExecute, decides whether the context is cast to
 * SplashScreen or LoginActivity.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MasterActivity;
import vwi.phonepaymoney.com.activity.SplashScreen;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class LoginTask extends AsyncTask<String, Void, String> {
    TextInputLayout otplayout;
    Context context;
    String userName;
    String type;
    String mobile;
    String imeiStatus;
    String imei;
    String password;
    String packageName;
    String IPAddress;
    String status;
    /**
     * When true the context must be a SplashScreen, otherwise a LoginActivity. A mismatch throws
     * ClassCastException in onPostExecute, which the JSONException catch does not handle.
     */
    boolean isLogin;
    /**
     * Stopped on the LoginActivity path and in both failure branches, so it must be non-null
     * there.
     */
    MediaPlayer mediaPlayer;
    ProgressDialog progressDialog;
    private static String OTP;
    private static String impsReqId;
    String otpStatus;
    Dialog dialog;
    /**
     * onPreExecute overwrites this with a new instance, so the progress view passed to the
     * constructor is never shown by this task.
     */
    ACProgressFlower progressFlower;

    public LoginTask(Context context, String userName, String Type, String MobilenO, String imeiStaus, String IMEI_no, String Password, String packageName, String IPAddress, ACProgressFlower progressFlower, MediaPlayer mediaPlayer) {
        this.context = context;
        this.userName = userName;
        this.type = Type;
        this.mobile = MobilenO;
        this.imeiStatus = imeiStaus;
        this.imei = IMEI_no;
        this.password = Password;
        this.packageName = packageName;
        this.IPAddress = IPAddress;
        this.progressFlower = progressFlower;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reads the "COM" preferences. A missing Is_Login key defaults to false, the LoginActivity
        // path.
        SharedPreferences save = context.getSharedPreferences("COM", Context.MODE_PRIVATE);
        isLogin = save.getBoolean("Is_Login", false);

        progressFlower = new ACProgressFlower.Builder(context)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuffer sb = new StringBuffer();
        String json = null;
        HttpURLConnection httpURLConnection = null;
        try {
            // trim returns a new string, and its result is discarded here, so packageName is left
            // as it was.
            packageName.trim();
            // Every value goes through enc before joining. For example, the password "a&b c"
            // becomes "a%26b+c", so its '&' cannot start a new parameter.
            httpURLConnection = (HttpURLConnection) new java.net.URL(vwi.phonepaymoney.com.utils.ServerUtils.authorize + "username=" + enc(userName) + "&type=" + enc(type)
                    + "&mobile=" + enc(mobile) + "&imeistatus=" + enc(imeiStatus) + "&imei=" + enc(imei) + "&password=" + enc(password)
                    + "&packagename=" + enc(packageName) + "&ip=" + enc(IPAddress)).openConnection();
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // A failed request throws, the catch swallows it, and null is returned.
            InputStream inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String inputString;
            while ((inputString = reader.readLine()) != null) {
                sb.append(inputString);
            }
            json = sb.toString();

            // read the response stream to its end
            InputStream response = httpURLConnection.getInputStream();
            InputStreamReader responseReader = new InputStreamReader(response);
            int intInputStream = responseReader.read();
            while (intInputStream != -1) {
                intInputStream = responseReader.read();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * A null value becomes an empty parameter rather than the text "null". UTF-8 is always
     * supported, so the declared exception is not expected in practice.
     */
    private static String enc(String value) throws java.io.UnsupportedEncodingException {
        return value == null ? "" : java.net.URLEncoder.encode(value, "UTF-8");
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            // Dismissed before parsing, so a bad response cannot leave it spinning.
            progressFlower.dismiss();
            try {
                // The body must be a JSON array with the status in element 0. An empty array or an
                // object throws JSONException, which is caught with no message shown.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject object = jsonArray.getJSONObject(0);
                status = object.getString("status");
                // Stored before branching, so values such as "NotExits" also end up in the role.
                CommonUtils.role = status;

                if (status.equalsIgnoreCase("Retailer")) {
                    Intent a = new Intent(context, MainActivity.class);
                    // CLEAR_TOP removes activities above an existing instance of the target, and
                    // NEW_TASK lets the start work from any Context.
                    a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(a);

                    // The launching screen is finished so Back does not return to it after login.
                    if (isLogin) {
                        SplashScreen splashScreen = (SplashScreen) context;
                        splashScreen.finish();
                    } else {
                        mediaPlayer.stop();
                        LoginActivity loginActivity = (LoginActivity) context;
                        loginActivity.finish();
                    }

                } else if (status.equalsIgnoreCase("Dealer")) {
                    Intent a = new Intent(context, DealerActivity.class);
                    a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(a);

                    if (isLogin) {
                        SplashScreen splashScreen = (SplashScreen) context;
                        splashScreen.finish();
                    } else {
                        mediaPlayer.stop();
                        LoginActivity loginActivity = (LoginActivity) context;
                        loginActivity.finish();
                    }

                } else if (status.equalsIgnoreCase("master")) {
                    Intent a = new Intent(context, MasterActivity.class);
                    a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(a);
                    if (isLogin) {
                        SplashScreen splashScreen = (SplashScreen) context;
                        splashScreen.finish();
                    } else {
                        mediaPlayer.stop();
                        LoginActivity loginActivity = (LoginActivity) context;
                        loginActivity.finish();
                    }
                } else if (status.equalsIgnoreCase("NotExits")) {
                    mediaPlayer.stop();
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Not Match IMEI Number ?")
                            .setContentText("Re-Register IMEI Number")
                            .show();
                } else {
                    mediaPlayer.stop();
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialog.setTitleText("Oops...");
                    sweetAlertDialog.setContentText("Incorrect username or password");
                    sweetAlertDialog.show();
                }

            } catch (JSONException e) {
                // The progress view is already dismissed, so a malformed response ends silently.
                e.printStackTrace();
            }
        } else {
            // A null body comes from any exception in doInBackground.
            progressFlower.dismiss();
            Toast.makeText(context, "Something went wrong.Please check your network connection", Toast.LENGTH_SHORT).show();
        }
    }
}
