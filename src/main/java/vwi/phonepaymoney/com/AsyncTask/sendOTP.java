/*
 * Confirms an OTP for adding a beneficiary on a background thread, then either shows an error or
 * hands off to SendMobileTask. The constructor only stores the dialogs, view and lists.
 * doInBackground sends one authorized POST, picks the endpoint from CommonUtils.moneyType, and
 * returns the raw response body, or null on any exception. onPostExecute runs on the UI thread,
 * parses that body as JSON and dismisses sweetProgress on every path it handles.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import vwi.phonepaymoney.com.fragment.ImpsAddRecipientFragment;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.model.BeneficiaryHolder;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class sendOTP extends AsyncTask<String,Void,String> {
    ProgressDialog progressDialog;
    SweetAlertDialog sweetProgress, updatedialog;
    ImpsAddRecipientFragment impsAddRecipientFragment;
    String status;
    TextView enterOTPTv;
    ArrayList<BeneficiaryHolder> beneficiaryList;
    Context context;
    /**
     * add is fixed and is sent as the Action parameter of every request this task makes.
     */
    String impsReqId, userMob,otp,ifscCode,add="add";
    ArrayList<String> beneficiaryCodeList;

    /**
     * Nothing is sent until execute() is called. The lists, ifscCode, dialog and fragment are not
     * used here; they are passed unchanged to SendMobileTask once the OTP is accepted.
     */
    public sendOTP(Context context,SweetAlertDialog sweetProgress,String impsReqId,TextView enterOTPTv,String userMob,String otp,ArrayList<BeneficiaryHolder> beneficiaryList,ArrayList<String> beneficiaryCodeList,String ifscCode,SweetAlertDialog dialog,ImpsAddRecipientFragment impsAddRecipientFragment) {
        this.context=context;
        this.sweetProgress=sweetProgress;
        this.impsReqId=impsReqId;
        this.enterOTPTv=enterOTPTv;
        this.otp=otp;
        this.userMob=userMob;
        this.beneficiaryList=beneficiaryList;
        this.beneficiaryCodeList=beneficiaryCodeList;
        this.ifscCode=ifscCode;
        this.updatedialog=dialog;
        this.impsAddRecipientFragment=impsAddRecipientFragment;

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuffer sb=new StringBuffer();
        String result = null;
        HttpURLConnection conn=null;
        try{
            URL url=null;

            // equalsIgnoreCase means "DMT1" also selects the first endpoint. If moneyType matches
            // neither value, url stays null and openConnection throws. The catch below then leaves
            // result null, which onPostExecute handles like a network failure.
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                // Values are appended as they are. impsReqId is sent both as RequestId and as
                // beneficiaryid, and remitterid is read from New_IMPSActivity.remitterid at the
                // moment the task runs.
                url = new URL(ServerUtils.IMPSSendOTPURL1+"&Mobile="+userMob+"&OTP="+otp+"&RequestId="+impsReqId+"&beneficiaryid="+impsReqId+"&Action="+add+"&remitterid="+New_IMPSActivity.remitterid);
            } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
                url = new URL(ServerUtils.IMPSSendOTPURL+"&Mobile="+userMob+"&OTP="+otp+"&RequestId="+impsReqId+"&beneficiaryid="+impsReqId+"&Action="+add+"&remitterid="+New_IMPSActivity.remitterid);
            }
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            // The header value is the token type, one space, then the access token, both read from
            // CommonUtils.
            conn.setRequestProperty("Authorization",   CommonUtils.type+ " " +CommonUtils.access_token);
            BufferedInputStream inputStream=new BufferedInputStream(conn.getInputStream());

            BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));

            // Lines are joined with no separator, so a multi-line body becomes one string;
            // newlines between JSON tokens don't affect parsing.
            String nextLine=reader.readLine();
            while(nextLine!=null){
                sb.append(nextLine);
                nextLine=reader.readLine();

            }
            result=sb.toString();

            // Opens the connection's input stream again and reads and discards characters until
            // -1; result was already set above and is not changed here.
            InputStream inputStream1 = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream1);
            int data=inputStreamReader.read();

            while(data!=-1)

            {
                data=inputStreamReader.read();
            }


        }
        catch(Exception ex){
            // For HTTP error statuses, getInputStream throws, so those responses end here too and
            // result stays null.
            ex.printStackTrace();

        }


        finally {
            // Runs on both success and failure, so the connection is released either way.
            if (conn != null)
                conn.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        System.out.println("sfsef-1-" + s);
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A RESULT of "1" means failure, with ADDINFO as a plain message. Any other value
                // expects ADDINFO to be an object; if the shape doesn't match, getString or
                // getJSONObject throws a JSONException, which is caught below.
                String res = jsonObject.getString("RESULT");
                if (res.equalsIgnoreCase("1")) {
                    String failmsg = jsonObject.getString("ADDINFO");
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("ERROR!!")
                            .setContentText(failmsg)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sd) {
                                    // context must be a New_IMPSActivity; any other Context throws
                                    // a ClassCastException, which is not caught here. Whatever is
                                    // in root_frag is replaced with a new ImpsListFragment once
                                    // the user confirms.
                                    FragmentManager fragmentManager1 = ((New_IMPSActivity) context).getSupportFragmentManager();
                                    ImpsListFragment fragment1 = new ImpsListFragment();
                                    fragmentManager1.beginTransaction().replace(R.id.root_frag, fragment1, null).commit();

                                    sd.dismiss();
                                }
                            })
                            .show();
                    // Dismissed straight away, without waiting for the user to confirm the error
                    // dialog.
                    sweetProgress.dismiss();

                } else {
                    JSONObject addInfo = jsonObject.getJSONObject("ADDINFO");
                    String st = addInfo.getString("statuscode");
                    // This local status hides the field of the same name; the field is never
                    // assigned in this class.
                    String status = addInfo.getString("status");
                // A statuscode of "TXN", in any case, counts as verified; any other code shows the
                // server's status text instead.
                if (st.equalsIgnoreCase("TXN")) {
                        Log.d("VOLLEY OTP VERIFIED", st);
                    sweetProgress.dismiss();
                        if (enterOTPTv.getVisibility() == View.VISIBLE) {
                            enterOTPTv.setVisibility(View.INVISIBLE);
                        }

                    // Adding the beneficiary continues in SendMobileTask, which starts only after
                    // this task's result has arrived.
                    new SendMobileTask(context,userMob,beneficiaryList,beneficiaryCodeList,ifscCode,updatedialog,impsAddRecipientFragment).execute();

                    } else {
                    sweetProgress.dismiss();
                    CommonUtils.showFaliedDialog(context,status);
                        Log.d("VOLLEY SENDOTP RESPONSE", st + status);
                }

            }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only this path checks sweetProgress for null before dismissing it.
                if (sweetProgress != null) {
                    sweetProgress.dismiss();
                }
            }
        } else {
            if(sweetProgress.isShowing()) {
                sweetProgress.dismiss();
            }
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
