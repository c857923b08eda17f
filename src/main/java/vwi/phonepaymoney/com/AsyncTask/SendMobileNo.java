/*
 * Picks the login endpoint from CommonUtils.moneyType ("dmt1" or "dmt2"), then sends the
 * URL-encoded sender number with the bearer token and collects the reply in the background. On
 * success the raw text becomes the single parameter of a new IMPSLoginTask built from the same
 * context, progress dialog and views. From then on that task owns the dialog and the screen
 * updates. On failure this task closes the dialog itself and shows the internet-check toast.
 * Neither path shows progressDialog here; it is only closed.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Looks up the sender's mobile number (remitter record and beneficiary list) and hands the reply
 * to IMPSLoginTask, which shows the login, registration or beneficiary screen from it.
 */
public class SendMobileNo extends AsyncTask<String, Void, String> {

    Context context;
    ProgressDialog progressDialog;
    String userMob;
    /**
     * The layouts, text views, buttons and field are held only to be handed to IMPSLoginTask; this
     * task never changes them itself.
     */
    RelativeLayout nameLayout, remnumber;
    TextView tvBalance, tvRemainingBal, changeNoTv, textView3;
    Button gotbtn, change_remitter, upload_kyc_increase_limit, gotbtn1;
    LinearLayout balanceLayout, sirname_linear, pin_linear, register_layout, optlayout;
    EditText senderMob;

    public SendMobileNo(Context context, ProgressDialog progressDialog, String userMob, RelativeLayout nameLayout, TextView tvBalance, TextView tvRemainingBal,
                        Button gotbtn, TextView changeNoTv, LinearLayout balanceLayout, Button change_remitter, Button upload_kyc_increase_limit,
                        Button gotbtn1, EditText senderMob, LinearLayout sirname_linear, LinearLayout pin_linear, LinearLayout register_layout,
                        RelativeLayout remnumber, TextView textView3, LinearLayout optlayout) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.userMob = userMob;
        this.nameLayout = nameLayout;
        this.tvBalance = tvBalance;
        this.tvRemainingBal = tvRemainingBal;
        this.gotbtn = gotbtn;
        this.changeNoTv = changeNoTv;
        this.balanceLayout = balanceLayout;
        this.change_remitter = change_remitter;
        this.upload_kyc_increase_limit = upload_kyc_increase_limit;
        this.gotbtn1 = gotbtn1;
        this.senderMob = senderMob;
        this.sirname_linear = sirname_linear;
        this.pin_linear = pin_linear;
        this.register_layout = register_layout;
        this.remnumber = remnumber;
        this.textView3 = textView3;
        this.optlayout = optlayout;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer buffer = new StringBuffer();
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = null;
            // A case-insensitive match, so "DMT1" picks the first login URL just as "dmt1" does.
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                // The number is appended with a leading '&', so the login URL constant must
                // already hold a query part for it to follow.
                url = new URL(ServerUtils.IMPSLoginURL1 + "&sender_number=" + URLEncoder.encode(String.valueOf(userMob), "UTF-8"));
            } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
                url = new URL(ServerUtils.IMPSLoginURL + "&sender_number=" + URLEncoder.encode(String.valueOf(userMob), "UTF-8"));
            }
            urlConnection = (HttpURLConnection) url.openConnection();
            // No request method is set, so the connection sends a GET whose only extra header is
            // the token.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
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
        // Null whenever building the URL, connecting or reading fails.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // The reply is passed on unparsed; no status is checked here, so an error message in the
        // body also goes to IMPSLoginTask.
        if (result != null) {
            // IMPSLoginTask parses the reply, dismisses the progress dialog and updates the views.
            new IMPSLoginTask(context, progressDialog, nameLayout, tvBalance, tvRemainingBal, gotbtn, changeNoTv, balanceLayout,
                    change_remitter, upload_kyc_increase_limit, gotbtn1, senderMob, sirname_linear, pin_linear, register_layout,
                    remnumber, textView3, optlayout).execute(result);
        } else {
            // Only the failure path closes the dialog here; on success it is left open for
            // IMPSLoginTask.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
