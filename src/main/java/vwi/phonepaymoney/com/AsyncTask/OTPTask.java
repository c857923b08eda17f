/*
 * Turns an already-fetched remitter JSON reply into UI feedback for the IMPS login flow.
 * doInBackground does no network work: it parses params[0], keeps statuscode, status text and
 * remitter id in fields, and returns an empty string. onPostExecute then publishes that id and the
 * empty request id into ImpsLoginFragment's static fields. It then either reveals the OTP prompt,
 * shows a success dialog that reloads the login screen, or shows a failure dialog.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.fragment.ImpsLoginFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class OTPTask extends AsyncTask<String, Void, String> {
    Context context;
    private Button gotn;
    private LoadToast loadToast;
    private String response;
    String message;
    /**
     * Static, so a parse that fails before reaching remitter.id leaves the id from an earlier task
     * in place, and onPostExecute publishes that value.
     */
    private static String remitterid;
    private TextView enterOTPTv;
    ProgressDialog progressDialog;

    LinearLayout nameLayout;
    LinearLayout namelayout;
    LinearLayout balanceLayout;
    TextView tvRemainingBal;
    TextView remBalanceTv;
    TextView tvBalance;
    TextView balanceTv;
    Button gotbtn;
    TextView changeNoTv;
    Dialog dialog;

    public OTPTask(Context context, Button gotn, TextView enterOTPTv, LoadToast loadToast) {
        this.context = context;
        this.gotn = gotn;
        this.loadToast = loadToast;
        this.enterOTPTv = enterOTPTv;
    }

    @Override
    protected void onPreExecute() {
        Log.d("TOAST", "doInBackground:TOAST");
    }

    @Override
    protected String doInBackground(String... params) {
        // The caller passes the JSON text as the first argument; a null string skips parsing and
        // leaves response null.
        String json = params[0];
        if (json != null) {
            try {
                JSONObject jobject = new JSONObject(json);
                String result = jobject.getString("RESULT");

                // Only RESULT "0" fills response, from the nesting ADDINFO → data → remitter; a
                // missing level throws after the earlier fields are set, so if statuscode and
                // status are read but data is absent, response is set and remitterid is unchanged.
                if (result.equalsIgnoreCase("0")) {
                    JSONObject obj = jobject.getJSONObject("ADDINFO");
                    response = obj.getString("statuscode");
                    message = obj.getString("status");

                    // data object parsing
                    JSONObject data = obj.getJSONObject("data");

                    JSONObject remitter = data.getJSONObject("remitter");

                    remitterid = remitter.getString("id");

                }
                else {
                    // response stays null, so onPostExecute shows the failure dialog on the UI thread.
                    Log.d("OTPTask", "RESULT: " + result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The empty string is non-null, so the otpReqId block in onPostExecute runs and
        // ImpsLoginFragment.otpReqId becomes empty.
        return "";
    }

    @Override
    protected void onPostExecute(String otpReqId) {
        if (otpReqId != null) {
            ImpsLoginFragment.otpReqId = otpReqId;
            ImpsLoginFragment.remitterid=remitterid;
            // response is set only when RESULT was "0"; otherwise the load toast switches to error
            // and a generic failure dialog appears.
            if (response != null) {
                loadToast.success();


                        // Under dmt2 a TXN reply only reveals the OTP entry label; other money
                        // types treat it as a completed registration.
                        if (response.equalsIgnoreCase("TXN")) {

                                if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")){
                                    enterOTPTv.setVisibility(View.VISIBLE);
                                }else {
                                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Success!!")
                                            .setContentText("Register Successfully!!")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                                    // The cast requires the task's context to be a
                                                    // New_IMPSActivity, whose root_frag container then
                                                    // gets a fresh login fragment.
                                                    FragmentManager fragmentManager = ((New_IMPSActivity) context).getSupportFragmentManager();
                                                    Fragment f = new ImpsLoginFragment();
                                                    fragmentManager.beginTransaction().replace(R.id.root_frag, f, null).commit();
                                                    sweetAlertDialog.dismiss();
                                                }
                                            }).show();

                                }


                        }


                        else if(response.equalsIgnoreCase("TXN"))
                        {
                            dialog.show();
                            enterOTPTv.setVisibility(View.VISIBLE);
                        }

                else
                {
                    // A non-TXN code shows the server's status text from ADDINFO as the failure
                    // message.
                    CommonUtils.showFaliedDialog(context, message);
                }
            } else {
                loadToast.error();
                CommonUtils.showFaliedDialog(context, "Something went wrong!! Please try again later.");
            }

        }

    }
}
