/*
 * Looks up the operator and circle for a mobile number and applies the answer to the prepaid
 * recharge form. doInBackground sends the number with an Authorization header built from
 * CommonUtils.type and CommonUtils.access_token, and returns the whole body as one string, or null
 * on any failure. onPostExecute runs on the main thread, dismisses the dialog and parses the JSON.
 * On success it writes the statics PrepaidFragment.OperatorName, PrepaidFragment.OperatorCode and
 * Circle, then either switches the form to postpaid or shows the detected prepaid operator. The
 * views and arrays come from the caller, so the task changes them in place.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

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
import vwi.phonepaymoney.com.adapter.SpinnerAdapter1;
import vwi.phonepaymoney.com.fragment.PrepaidFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class CheckCircleTask extends AsyncTask<String, Void, String> {
    ProgressDialog progressDialog;
    Editable mobileNumber;
    String operatorName;
    RadioButton prepaid,postpaid1;
    FragmentActivity activity;
    int[] prepaidImageId;
    /**
     * prepaidcodeString is the caller's own array, so the writes to index 0 below change it for
     * the caller too. For those operators it must have at least one element.
     */
    String[] prepaidString, prepaidcodeString;
    SpinnerAdapter1 adapter;
    Spinner spinner;
    EditText opName;
    /**
     * Static, so the circle from the latest successful lookup stays readable after this task
     * instance is gone; it is written only on a SUCCESS reply.
     */
    public static String Circle;
    ImageView operatorImageView;
    String operatorCode;
    RadioGroup rgOperatorCode;

    public CheckCircleTask(FragmentActivity activity, ProgressDialog progressDialog, Editable mobileNumber, String operatorName, String[] prepaidString, SpinnerAdapter1 adapter, int[] prepaidImageId, Spinner spinner, String[] prepaidcodeString, String operatorCode, RadioButton prepaid, RadioButton postpaid, EditText opName, ImageView operatorImageView,RadioGroup rgOperatorCode) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.mobileNumber = mobileNumber;
        this.operatorName = operatorName;
        this.prepaidString = prepaidString;
        this.adapter = adapter;
        this.prepaidImageId = prepaidImageId;
        this.spinner = spinner;
        this.prepaidcodeString = prepaidcodeString;
        this.operatorCode = operatorCode;
        this.prepaid = prepaid;
        this.postpaid1 = postpaid;
        this.opName = opName;
        this.operatorImageView = operatorImageView;
        this.rgOperatorCode=rgOperatorCode;
    }

    @Override
    protected String doInBackground(String... urls) {
        StringBuffer buffer = new StringBuffer();
        String resultFromServer = null;
        HttpURLConnection conn = null;
        try {
            // String concatenation turns the Editable into its text, so the number is sent exactly
            // as typed. The request is a POST with the parameter in the URL and no body.
            URL url = new URL(ServerUtils.CircleCheckUrl + "mobileno=" + mobileNumber);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // getInputStream throws for an HTTP error status; control then goes to the catch and
            // the result stays null. Lines are joined without separators, which is harmless for
            // JSON.
            InputStream inputStream = new BufferedInputStream(conn.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine = "";
            while ((inputLine = bufferedReader.readLine()) != null) {
                buffer.append(inputLine);
            }
            resultFromServer = buffer.toString();

            // Drain whatever is left on the connection's stream
            InputStream in = conn.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resultFromServer;
    }

    @Override
    protected void onPostExecute(String result) {

        // The dialog is dismissed before any parsing, so it closes whether the lookup succeeds,
        // fails or returns bad JSON; on a null result nothing else happens.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing "status" key throws JSONException and leaves the form untouched. The
                // comparison ignores case, so "success" also counts.
                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                    JSONObject response = jsonObject.getJSONObject("Response");
                    PrepaidFragment.OperatorName = response.getString("Operator");
                    operatorName = response.getString("Operator");
                    Circle = response.getString("Circle");
                    // All six keys must exist in "Response", even though only some of them drive
                    // the UI. If, say, "source" is absent, OperatorName and Circle already hold
                    // their new values, but every view update is skipped.
                    String product_id = response.getString("product_id");
                    String status = response.getString("status");
                    String postpaids = response.getString("postpaid");
                    String source = response.getString("source");
                    // Any other value, such as "false" in any case, takes the prepaid branch.
                    if (postpaids.equalsIgnoreCase("true")) {

                        operatorImageView.setImageResource(R.drawable.ic_launcher_down_arrow);
                        opName.setText("select operator");
                        rgOperatorCode.setVisibility(View.GONE);
                        // The delay 000 is an octal literal for zero, so the postpaid click is
                        // queued on the main looper and runs after onPostExecute returns, not
                        // inside it.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                postpaid1.performClick();
                            }
                        }, 000);
                    } else {

                        // Shows the server's operator name as sent, even when it matches none of
                        // the names below.
                        opName.setText(operatorName);

                        // Only the listed names set OperatorCode; any other operator clears the
                        // static code while opName shows the new name. Vodafone
                        // and Bsnl, unlike the rest, do not overwrite prepaidcodeString[0].
                        if (operatorName.equalsIgnoreCase("Vodafone")) {
                            rgOperatorCode.setVisibility(View.GONE);
                            PrepaidFragment.OperatorCode = "V";

                        } else if (operatorName.equalsIgnoreCase("Bsnl")) {
                            // Bsnl and Tata DOCOMO show the operator-code group and the other
                            // named operators hide it. An operator not listed leaves the group's
                            // visibility as it was.
                            rgOperatorCode.setVisibility(View.VISIBLE);
                            PrepaidFragment.OperatorCode = "B";

                        } else if (operatorName.equalsIgnoreCase("Airtel")) {
                            rgOperatorCode.setVisibility(View.GONE);
                            prepaidcodeString[0] = "A";
                            PrepaidFragment.OperatorCode = "A";

                        } else if (operatorName.equalsIgnoreCase("Tata DOCOMO")) {
                            rgOperatorCode.setVisibility(View.VISIBLE);
                            prepaidcodeString[0] = "T";
                            PrepaidFragment.OperatorCode = "T";


                        } else if (operatorName.equalsIgnoreCase("Idea")) {
                            rgOperatorCode.setVisibility(View.GONE);
                            prepaidcodeString[0] = "I";
                            PrepaidFragment.OperatorCode = "I";


                        } else if (operatorName.equalsIgnoreCase("Telenor")) {
                            rgOperatorCode.setVisibility(View.GONE);
                            prepaidcodeString[0] = "U";
                            PrepaidFragment.OperatorCode = "U";


                        } else if (operatorName.equalsIgnoreCase("Mtnl")) {
                            rgOperatorCode.setVisibility(View.GONE);
                            prepaidcodeString[0] = "MT";
                            PrepaidFragment.OperatorCode = "MT";

                        } else if (operatorName.equalsIgnoreCase("JIO")) {
                            rgOperatorCode.setVisibility(View.GONE);
                            prepaidcodeString[0] = "JIO";
                            PrepaidFragment.OperatorCode = "JIO";

                        } else {
                            PrepaidFragment.OperatorCode = "";
                        }


                    }


                } else {

                    // On a non-SUCCESS status, "Response" is read as a plain message string, not
                    // as the object read on success, and shown in an error dialog attached to the
                    // activity passed in.
                    String message = jsonObject.getString("Response");
                    new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                            .setContentText(message)
                            .setTitleText("Oops...")
                            .show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
