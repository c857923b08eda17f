/*
 * Sends the installed version string to the version-check endpoint in the background and reads
 * back the server's "Version" field. On the UI thread, the check needs a value that differs from
 * the installed one and an activity that is not finishing. When both hold, a non-cancelable
 * warning dialog appears. Its Update button opens the store page for this package and finishes the
 * activity.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Asks the server for the app's current version and, when the installed one differs, asks the
 * user to update from the store before going on.
 */
public class ForceUpdateAsyncTask extends AsyncTask<String, Void, String> {

    Activity activity;
    String currentVersion;

    public ForceUpdateAsyncTask(Activity activity, String currentVersion) {
        this.activity = activity;
        this.currentVersion = currentVersion;
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuffer buffer = new StringBuffer();
        HttpURLConnection con = null;
        try {
            // The version is URL-encoded, so characters such as spaces or '+' survive the query
            // string.
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.CheckVersionUrl + "version=" + URLEncoder.encode(String.valueOf(currentVersion), "UTF-8"));
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(con.getInputStream())));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            // The JSON is parsed here, off the UI thread; a reply without "Version" throws and
            // falls through to return null, which skips the prompt.
            return new JSONObject(buffer.toString()).getString("Version");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        // The comparison is exact string equality, so "1.0" against "1.0.0" still prompts, while a
        // failed check lets the user go on without any dialog.
        if (latestVersion == null || latestVersion.equals(currentVersion) || activity.isFinishing()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Update available")
                .setContentText("Please update the app to version " + latestVersion + " to go on.")
                .setConfirmText("Update")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        activity.finish();
                    }
                });
        // Not cancelable, so the back key does not close the prompt; the confirm button leaves the
        // screen by finishing this activity.
        dialog.setCancelable(false);
        dialog.show();
    }
}
