/*
 * Runs the password login off the main thread. doInBackground posts the credentials and device
 * details as a form; when a token comes back, it uses that token to ask whether two-factor login
 * is on and keeps the answer in twoFactor. onPostExecute then parses the token reply, fills the
 * static session fields in CommonUtils, saves them and branches. The task runs from the login
 * screen or from another activity, and toLogin sends the second case to the login screen after a
 * failure.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Gets the login token for the user name and CommonUtils.password, with the device and location
 * details, stores the session (token, user id, role, expiry) and then checks two-factor login:
 * when it is on, LoginActivity asks for the one-time code (VerifyOtpTask), otherwise LoginTask
 * routes to the role's home screen.
 */
public class AuthTask extends AsyncTask<String, Void, String> {

    Context context;
    String username, fcmtoken, lat, lng, modeldetails, IPAddress, City, Address;
    MediaPlayer mediaPlayer;
    /**
     * Message of the two-factor status reply; it stays null when no token came back, and only
     * "true", in any letter case, turns on the code prompt.
     */
    String twoFactor;

    public AuthTask(Context context, String username, String fcmtoken, String lat, String lng, String modeldetails, String IPAddress, MediaPlayer mediaPlayer, String City, String Address) {
        this.context = context;
        this.username = username;
        this.fcmtoken = fcmtoken;
        this.lat = lat;
        this.lng = lng;
        this.modeldetails = modeldetails;
        this.IPAddress = IPAddress;
        this.mediaPlayer = mediaPlayer;
        this.City = City;
        this.Address = Address;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // The query-style string is not sent as a URL: with no authorization, read moves
            // everything after '?' into a form body. encode turns a null value into an empty
            // parameter, so a null lat gives "&lat=".
            String result = read(ServerUtils.authorize + "grant_type=password&username=" + encode(username)
                    + "&password=" + encode(CommonUtils.password) + "&fcmtoken=" + encode(fcmtoken)
                    + "&lat=" + encode(lat) + "&lng=" + encode(lng) + "&model=" + encode(modeldetails)
                    + "&ip=" + encode(IPAddress) + "&city=" + encode(City) + "&address=" + encode(Address), null);
            JSONObject json = new JSONObject(result);
            if (json.has("access_token")) {
                // The status check is a GET that carries the new token as "token_type
                // access_token", e.g. "bearer abc123". Any exception here lands in the catch, so a
                // failed check makes the whole login return null, as if the device were offline.
                String status = read(ServerUtils.ApiRootUrl + ServerUtils.Otp_Status_Url + "userid=" + json.getString("UserId"),
                        json.getString("token_type") + " " + json.getString("access_token"));
                twoFactor = new JSONObject(status).optString("Message");
            }
            // The raw reply is returned even without access_token, so onPostExecute can tell a
            // refused login from a network failure.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String read(String address, String authorization) throws Exception {
        // Only calls without authorization are split at '?'; calls with authorization keep the
        // query on the URL and go as GET. Worked: "h/token?a=1&b=2" connects to "h/token" with the
        // body "a=1&b=2", and an address without '?' is posted with no body.
        int q = authorization == null ? address.indexOf('?') : -1;
        HttpURLConnection con = (HttpURLConnection) new URL(q < 0 ? address : address.substring(0, q)).openConnection();
        try {
            if (authorization == null) {
                con.setRequestMethod("POST");
                if (q >= 0) {
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream os = con.getOutputStream();
                    os.write(address.substring(q + 1).getBytes("UTF-8"));
                    os.close();
                }
            } else {
                con.setRequestProperty("Authorization", authorization);
            }
            // A refused login answers with an error status; its body is read all the same.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(
                    con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream())));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so a reply spread over several lines is joined into one
            // string; JSON parsing is not affected.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } finally {
            // Runs whether the read succeeds or throws.
            con.disconnect();
        }
    }

    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    @Override
    protected void onPostExecute(String result) {
        // Null means the request or the status check threw; the sound is stopped, a network
        // message is shown and toLogin is applied.
        if (result == null) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            toLogin();
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A refused login's body has no access_token, so getString throws JSONException and
            // control jumps to the wrong-credentials branch. The same happens for a reply that is
            // not JSON or lacks UserId, Role or expires_in.
            CommonUtils.access_token = json.getString("access_token");
            CommonUtils.type = json.getString("token_type");
            // One UserId serves as user, master and retailer id for every role.
            CommonUtils.userId = CommonUtils.masterId = CommonUtils.retailerId = json.getString("UserId");
            CommonUtils.role = json.getString("Role");
            // The expiry is stored as epoch milliseconds: an expires_in of 86400 seconds gives now
            // plus 86,400,000. commit writes synchronously on the main thread before the next step
            // starts.
            context.getSharedPreferences("COM", Context.MODE_PRIVATE).edit()
                    .putString("UserName", username)
                    .putString("Password", CommonUtils.password)
                    .putString("Token", CommonUtils.access_token)
                    .putString("Type", CommonUtils.type)
                    .putString("UserId", CommonUtils.userId)
                    .putString("Role", CommonUtils.role)
                    .putLong("ExpiredDate", System.currentTimeMillis() + json.getLong("expires_in") * 1000)
                    .commit();

            if ("true".equalsIgnoreCase(twoFactor)) {
                if (context instanceof LoginActivity) {
                    ((LoginActivity) context).askOtp();
                } else {
                    // The one-time code is only taken on the login screen.
                    toLogin();
                }
            } else {
                // Without two-factor login the flow continues in LoginTask; a fresh MediaPlayer is
                // passed when none was given, so LoginTask never receives null for it.
                new LoginTask(context, username, CommonUtils.role, "", "", CommonUtils.IMEI, CommonUtils.password,
                        context.getPackageName(), IPAddress, null, mediaPlayer != null ? mediaPlayer : new MediaPlayer()).execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            // The alert is shown only on the login screen; from any other screen, toLogin opens
            // the login screen instead.
            if (context instanceof LoginActivity) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Incorrect username or password")
                        .show();
            }
            toLogin();
        }
    }

    /** A failed automatic login (from the splash screen) falls back to the login screen. */
    private void toLogin() {
        // The cast expects any context other than the login screen to be an Activity; on the login
        // screen nothing happens and the user stays where they are.
        if (!(context instanceof LoginActivity)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).finish();
        }
    }
}
