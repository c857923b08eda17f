/*
 * Collects a new account's name, mobile, email, PIN code, password, company and referral details
 * and posts them to the server's sign-up endpoint. On creation it binds the views and colours the
 * status bar. If a network is reported, it starts StateListTask with the state and district
 * spinners; otherwise it opens ErrorActivity. The send button checks fields in a fixed order and
 * stops at the first failure, and SignUp queues a Volley form POST only after the user confirms a
 * dialog. The chosen state and district codes reach the request through static fields of
 * StateListTask and DistListTask. A success reply leads to LoginActivity, while parse failures,
 * error replies and network errors dismiss the progress dialog and report the problem.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.AsyncTask.DistListTask;
import vwi.phonepaymoney.com.AsyncTask.StateListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ValidationChecker;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class RagisterSignUpActivity extends AppCompatActivity  {
    RequestQueue requestQueue;
    ValidationChecker validationChecker;
    Context context;
    /**
     * These state and district arrays and adapters are never assigned in this class, so
     * StateListTask receives them as null.
     */
    String[] state_id;
    String[] state_name;
    ArrayAdapter<String> stateName;
    String[] dist_id;
    String[] dist_name;
    ArrayAdapter<String> distName;
    RadioGroup radioGroup;
    RadioButton rbDistributer, rbRetailer, rbApi;
    Spinner spState, spDist, sp_district, sp_state;
    public static final String MyPREFERENCES = "MyPrefs";
    public static SharedPreferences colorPreferences;
    TextInputLayout tilNameJoin, tilMobilejoin, tilEmailJoin, tilpassJoin, tilPinJoin, tilrefferlcodeJoin;
    EditText edtName, edtMobile, edtEmail, edtpass, edtPin, edtrefferlcode;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+", dlm, dlm_id, Message, res;
    /**
     * The lookaheads require at least one digit, one lowercase and one uppercase letter, and the
     * length must be 6 to 18 characters. For example "Abc123" matches, while "abc123" fails for
     * lack of an uppercase letter.
     */
    String passPattern = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,18}$";
    /**
     * Because these are static, the last email and mobile read by any instance stay on the class
     * after the activity is gone.
     */
    protected static String strEmail, strMobile;
    String strName, strPass, strPin, strRefferlcode, companyname, referralname;
    Button btnSend;
    ProgressDialog progressDialog;
    EditText companyedit, referraledit;
    Spinner dealer_dropdown;
    ArrayAdapter<String> dealer_list;
    String[] dealer_id;
    String[] dealer_name;
    String[] dealer_state;

    /**
     * NewApi lint is suppressed because Window.setStatusBarColor exists only from API 21.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);

        edtName = (EditText) findViewById(R.id.edt_name);
        edtMobile = (EditText) findViewById(R.id.edt_mobile);
        edtEmail = (EditText) findViewById(R.id.edt_email);
        edtpass = (EditText) findViewById(R.id.edt_pass);
        edtPin = (EditText) findViewById(R.id.edt_pin);
        edtrefferlcode = (EditText) findViewById(R.id.edt_rfcode);
        btnSend = (Button) findViewById(R.id.btn_send);
        tilNameJoin = (TextInputLayout) findViewById(R.id.nameWraper_join);
        tilMobilejoin = (TextInputLayout) findViewById(R.id.mobileWraper_join);
        tilEmailJoin = (TextInputLayout) findViewById(R.id.emailWraper_join);
        tilpassJoin = (TextInputLayout) findViewById(R.id.passWraper_join);
        tilPinJoin = (TextInputLayout) findViewById(R.id.pinlWraper_join);
        tilrefferlcodeJoin = (TextInputLayout) findViewById(R.id.rfcodeWraper_join);
        sp_state = (Spinner) findViewById(R.id.sp_state);
        sp_district = (Spinner) findViewById(R.id.sp_district);
        ImageView s = (ImageView) findViewById(R.id.back);
        companyedit = (EditText) findViewById(R.id.fedt_name);
        referraledit = (EditText) findViewById(R.id.redt_name);
        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the superclass back handling directly, so the onBackPressed override
                // below, with its fragment pop and finish, is skipped for the back arrow.
                RagisterSignUpActivity.super.onBackPressed();
            }
        });
        //Status bar Color
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// Adds the Window Manager Flag to Set Status Bar Background Color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the status bar color
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));
        progressDialog = new ProgressDialog(getApplicationContext(), 0);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCanceledOnTouchOutside(false);
        validationChecker = new ValidationChecker();
        requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // This activity-bound dialog replaces the one built above; it is the instance passed to
        // StateListTask and shown during sign-up.
        progressDialog = new ProgressDialog(RagisterSignUpActivity.this);
        if (isNetworkAvailable())
        {
            // The list task gets the spinners so it can fill states and districts; the sign-up
            // request later reads its static codes.
            new StateListTask(getApplicationContext(), progressDialog, state_id,state_name,stateName, sp_state,dist_id,dist_name, distName, sp_district).execute();
        } else {
            // ErrorActivity is started without finishing this activity, so it stays on the back
            // stack beneath.
            Intent intent = new Intent(RagisterSignUpActivity.this, ErrorActivity.class);
            startActivity(intent);
        }
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every value is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                strName = edtName.getText().toString().trim();
                strMobile = edtMobile.getText().toString().trim();
                validationChecker.HideKeyboard(RagisterSignUpActivity.this);
                strEmail = edtEmail.getText().toString().trim();
                strPass = edtpass.getText().toString().trim();
                strPin = edtPin.getText().toString().trim();
                companyname = companyedit.getText().toString().trim();
                referralname = referraledit.getText().toString().trim();
                strRefferlcode = edtrefferlcode.getText().toString().trim();

                // The checks run in the order name, mobile, email, PIN, password, and only the
                // first failing one reports, so the user sees a single problem per tap.
                if (strName.equalsIgnoreCase("")) {
                    setError(tilNameJoin, "Please enter your name.");
                    // Because this is an else-if chain, at most one other field's error is
                    // cleared: the first one in chain order that is enabled.
                    if (tilMobilejoin.isErrorEnabled()) {
                        tilMobilejoin.setErrorEnabled(false);
                    } else if (tilEmailJoin.isErrorEnabled()) {
                        tilEmailJoin.setErrorEnabled(false);
                    } else if (tilpassJoin.isErrorEnabled()) {
                        tilpassJoin.setErrorEnabled(false);
                    } else if (tilPinJoin.isErrorEnabled()) {
                        tilPinJoin.setErrorEnabled(false);


                    }
                } else if (strMobile.equalsIgnoreCase("") || !validationChecker.isValidNumber(strMobile)) {
                    setError(tilMobilejoin, "Please enter your valid mobile number.");
                    if (tilNameJoin.isErrorEnabled()) {
                        tilNameJoin.setErrorEnabled(false);
                    } else if (tilEmailJoin.isErrorEnabled()) {
                        tilEmailJoin.setErrorEnabled(false);
                    } else if (tilpassJoin.isErrorEnabled()) {
                        tilpassJoin.setErrorEnabled(false);
                    } else if (tilPinJoin.isErrorEnabled()) {
                        tilPinJoin.setErrorEnabled(false);
                    }
                } else if (strEmail.equalsIgnoreCase("") || !strEmail.matches(emailPattern)) {
                    new SweetAlertDialog(RagisterSignUpActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Email Varification")
                            .setContentText("Please Enter your Valid Email ID")
                            .show();
                    if (tilMobilejoin.isErrorEnabled()) {
                        tilMobilejoin.setErrorEnabled(false);
                    } else if (tilNameJoin.isErrorEnabled()) {
                        tilNameJoin.setErrorEnabled(false);
                    } else if (tilpassJoin.isErrorEnabled()) {
                        tilpassJoin.setErrorEnabled(false);
                    } else if (tilPinJoin.isErrorEnabled()) {
                        tilPinJoin.setErrorEnabled(false);
                    }
                } else if (strPin.equalsIgnoreCase("") || edtPin.length() < 4) {
                    setError(tilPinJoin, "Please enter your pin.");
                    if (tilMobilejoin.isErrorEnabled()) {
                        tilMobilejoin.setErrorEnabled(false);
                    } else if (tilEmailJoin.isErrorEnabled()) {
                        tilEmailJoin.setErrorEnabled(false);
                    } else if (tilpassJoin.isErrorEnabled()) {
                        tilpassJoin.setErrorEnabled(false);
                    } else if (tilNameJoin.isErrorEnabled()) {
                        tilNameJoin.setErrorEnabled(false);
                    }
                } else if (strPass.equalsIgnoreCase("") || !strPass.matches(passPattern)) {
                    setError(tilpassJoin, "Atleast one Caps,small,special,numeric and 8 digit Required.");
                    if (tilMobilejoin.isErrorEnabled()) {
                        tilMobilejoin.setErrorEnabled(false);
                    } else if (tilEmailJoin.isErrorEnabled()) {
                        tilEmailJoin.setErrorEnabled(false);
                    } else if (tilNameJoin.isErrorEnabled()) {
                        tilNameJoin.setErrorEnabled(false);
                    } else if (tilPinJoin.isErrorEnabled()) {
                        tilPinJoin.setErrorEnabled(false);
                    }
                } else if (!validationChecker.isValidNumber(strMobile)) {
                    setError(tilMobilejoin, "Please enter your valid mobile number.");
                } else {

                    if (tilMobilejoin.isErrorEnabled()) {
                        tilMobilejoin.setErrorEnabled(false);
                    }
                    tilNameJoin.setErrorEnabled(false);
                    tilEmailJoin.setErrorEnabled(false);

                    // setCancelable(false) means Back or a tap outside does not close the dialog;
                    // only Yes or No does.
                    AlertDialog.Builder builder = new AlertDialog.Builder(RagisterSignUpActivity.this);
                    builder.setTitle("Please Confirm");
                    // Icon Of Alert Dialog
                    builder.setIcon(R.mipmap.ic_launcher);
                    // Set Message
                    builder.setMessage("Do you want to Send?")
                            // Positive button
                            .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            strName.replace(" ", "%20");
                            progressDialog.show();
                            // SignUp receives the string values as arguments, so clearing the
                            // fields straight after queueing does not alter the request.
                            SignUp(strName, strMobile, strEmail, strPin, strPass);
                            // Only these five fields are cleared, while the company and referral
                            // fields keep their text.
                            edtName.setText("");
                            edtMobile.setText("");
                            edtEmail.setText("");
                            edtPin.setText("");
                            edtpass.setText("");

                        }
                    })
                            // Negative Button
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = builder.create();

                    // Show Alert Dialog
                    alertDialog.show();
                }

            }
        });


    }

    private void SignUp(final String strName, final String strMobile, final String strEmail, final String strPin, final String strPass) {
        // The endpoint is the API root joined to the sign-up path, both taken from ServerUtils
        // constants.
        final String url = ServerUtils.ApiRootUrl + ServerUtils.AcountRagisterSignUp;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // response
                    Log.i("VOLLEY", response);
                    JSONObject jsonObj = null;
                try {
                        // Both keys are required, because getString throws JSONException when a
                        // key is missing, and that falls into the catch below.
                        jsonObj = new JSONObject(response);
                        res = jsonObj.getString("Response");
                        Message = jsonObj.getString("Message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(RagisterSignUpActivity.this, "Connection Problem in server", Toast.LENGTH_SHORT).show();
                        // The return here keeps the code below from reading res, which may be
                        // stale or null after a failed parse.
                        return;
                    }
                    progressDialog.dismiss();
                    // The comparison ignores case, so "success" and "SUCCESS" are both accepted;
                    // any other value shows the server's Message as a failure.
                    if (res.equalsIgnoreCase("Success"))
                    {
                        new SweetAlertDialog(RagisterSignUpActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(res)
                                .setContentText(Message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // LoginActivity is started without finishing this
                                        // activity, so Back from login returns here.
                                        Intent intent = new Intent(RagisterSignUpActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    }else
                    {
                        CommonUtils.showFaliedDialog(RagisterSignUpActivity.this, Message);
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // error
                    progressDialog.dismiss();
                    Log.e("VOLLEY", error.toString());
                    Toast.makeText(RagisterSignUpActivity.this, "Connection Problem in server", Toast.LENGTH_SHORT).show();
                }
            }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // The keys, including "distict", are the exact form field names sent in the body,
                // so renaming one changes what the server receives.
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Email", strEmail);
                params.put("Password", strPass);
                params.put("phone", strMobile);
                params.put("DealerId", "");
                params.put("Name", strName);
                // The state and district come from static fields on the list tasks, not from the
                // spinners, and are read when Volley builds the body.
                params.put("state", StateListTask.stateCode);
                params.put("distict", DistListTask.distCode);
                params.put("PinCode", strPin);
                params.put("PIN", "1234");
                // The referral code and company name are read from fields when Volley builds the
                // body, not captured when SignUp is called.
                params.put("ReferralCode", strRefferlcode);
                params.put("CompanyName", companyname);
                return params;
            }

            @Override
            public String getBodyContentType() {
                // This declares a URL-encoded form body in UTF-8, which matches how Volley's
                // default getBody encodes the getParams map.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // The second setRetryPolicy call below replaces this one, so only that policy takes
        // effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        int socketTimeout = 0;
        // This is the policy Volley uses: a socket timeout of 0 with Volley's default retry count
        // and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The queue is the shared VolleySingleton queue obtained in onCreate, and Volley delivers
        // both listeners on the main thread.
        requestQueue.add(stringRequest);
    }

    /**
     * TextInputLayout.setError with a non-null message also enables error display, which is what
     * the isErrorEnabled checks in the validation chain detect.
     */
    void setError(TextInputLayout til, String message) {
        til.setError(message);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This only checks that the system reports an active network; it does not test whether the
        // server can be reached.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        // Any fragment back-stack entry is popped, but finish is always called, so Back closes
        // this activity even when fragments were stacked.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        finish();
        super.onBackPressed();
    }
}
