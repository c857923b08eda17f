/*
 * Verifies a beneficiary's bank account with the server and shows the verified holder name. The
 * constructor writes the IFSC code, account number, retailer id, mobile and bank name into public
 * static fields, which every instance shares and each new task overwrites. doInBackground reads
 * those fields to build one authorized POST and returns the raw body or null. onPostExecute parses
 * the JSON, then shows the server's failure message, loads a new ImpsAddRecipientFragment for a
 * "Local" answer, or shows a verification dialog and fills in
 * ImpsAddRecipientFragment.recipientName_edt.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.fragment.ImpsAddRecipientFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class verifyAccountTask extends AsyncTask<String,Void,String> {
    SweetAlertDialog sweetprogressDialog;
    ProgressDialog progressDialog;
    ImpsAddRecipientFragment impsAddRecipientFragment;
    Context context;
    Dialog dialog;
    TextView enterOTPTv;
    /**
     * Only currentIfscCode, currentAccountNo, retailerId, userMob and bankName are set by the
     * constructor, and local by onPostExecute. ifscCode, impsReqId and recipientMob are not
     * assigned in this class.
     */
    public static String userMob, currentIfscCode,currentAccountNo,retailerId,bankName,ifscCode,impsReqId , local,recipientMob;



    /**
     * txt_bankName must be non-null, since replace and trim are called on it. trim removes leading
     * and trailing whitespace, so "  ABC Bank " is stored as "ABC Bank". The ifscCode argument
     * goes to currentIfscCode, not to the static ifscCode.
     */
    public verifyAccountTask(Context context, ImpsAddRecipientFragment impsAddRecipientFragment, String ifscCode, String accountNo, String retailerId, String mobile, String txt_bankName, SweetAlertDialog sweetprogressDialog) {
        this.context = context;
        this.impsAddRecipientFragment=impsAddRecipientFragment;
        verifyAccountTask.currentIfscCode =ifscCode;
        verifyAccountTask.currentAccountNo =accountNo;
        verifyAccountTask.retailerId = retailerId;
        userMob = mobile;
        bankName = txt_bankName.replace(" "," ").trim();
        this.sweetprogressDialog=sweetprogressDialog;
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
            // Like the OTP task, "dmt1" or "dmt2" picks the endpoint regardless of case. Any other
            // value leaves url null, so openConnection throws and the catch returns null.
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                // Only bankName is URL-encoded as UTF-8, so "ABC Bank" is sent as "ABC+Bank"; the
                // other values go in as they are. cd and kyc are sent empty, and sk, pi and kk
                // come from CommonUtils.ckeck, IMEI and AI.
                url = new URL(ServerUtils.IMPSVerifyAccountUrl1+"&mb="+userMob+"&iff="+ currentIfscCode +"&cd=&bno="+ currentAccountNo +"&mal="+retailerId+"&sk="+CommonUtils.ckeck+"&pi="+CommonUtils.IMEI+"&kk="+CommonUtils.AI+"&bankName="+URLEncoder.encode(bankName, "UTF-8")+"&kyc=");
            } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
                url = new URL(ServerUtils.IMPSVerifyAccountUrl+"&mb="+userMob+"&iff="+ currentIfscCode +"&cd=&bno="+ currentAccountNo +"&mal="+retailerId+"&sk="+CommonUtils.ckeck+"&pi="+CommonUtils.IMEI+"&kk="+CommonUtils.AI+"&bankName="+URLEncoder.encode(bankName, "UTF-8")+"&kyc=");
            }
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization",   CommonUtils.type+ " " +CommonUtils.access_token);
            // For HTTP error statuses, getInputStream throws, so the catch below runs and null is
            // returned.
            BufferedInputStream inputStream=new BufferedInputStream(conn.getInputStream());

            BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));

            String nextLine=reader.readLine();
            while(nextLine!=null){
                sb.append(nextLine);
                nextLine=reader.readLine();

            }
            result=sb.toString();

            // Reads the same stream again and discards every character until -1; result is already
            // set.
            InputStream inputStream1 = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream1);
            int data=inputStreamReader.read();

            while(data!=-1)

            {
                data=inputStreamReader.read();
            }


        }
        catch(Exception ex){
            ex.printStackTrace();


        }


        finally {
            if (conn != null)
                conn.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        System.out.println("sfsef-5-" + s);
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String res = jsonObject.getString("RESULT");
                // A RESULT of "1" means failure, with ADDINFO as plain text. The failure dialog is
                // shown before the progress dialog is dismissed.
                if (res.equalsIgnoreCase("1")) {
                    String failmsg = jsonObject.getString("ADDINFO");

                    CommonUtils.showFaliedDialog(context,failmsg);
                    if (sweetprogressDialog.isShowing()) {
                        sweetprogressDialog.dismiss();
                    }
                } else {

                    // Otherwise ADDINFO must be an object holding data.verification_status,
                    // data.benename and a top-level Local key. Any missing key throws a
                    // JSONException, which is caught below and only dismisses the progress dialog.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ADDINFO");
                    JSONObject dataJson = jsonObject1.getJSONObject("data");
                    String verification_status = dataJson.getString("verification_status");
                    String benename = dataJson.getString("benename");
                    local = jsonObject1.getString("Local");

                    // The match ignores case. On this path, root_frag is replaced with a new
                    // ImpsAddRecipientFragment that has an empty Bundle, and benename is not
                    // shown. context must be a New_IMPSActivity, or the cast throws an uncaught
                    // ClassCastException.
                    if (local.equalsIgnoreCase("Local")) {

                        FragmentManager fragmentManager = ((New_IMPSActivity) context).getSupportFragmentManager();
                        ImpsAddRecipientFragment addRecipientFragment = new ImpsAddRecipientFragment();
                        Bundle bundle = new Bundle();
                        addRecipientFragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.root_frag, addRecipientFragment, null).commit();
                        sweetprogressDialog.dismiss();
                    } else {

                        if (sweetprogressDialog.isShowing()) {
                            sweetprogressDialog.dismiss();
                        }
                        // This local dialog hides the field of the same name, so the field stays
                        // null.
                        Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.verify_beneficiary);
                        dialog.setTitle("Verified");
                        TextView txt_remarks = (TextView) dialog.findViewById(R.id.txt_remarks);
                        TextView txt_bankName1 = (TextView) dialog.findViewById(R.id.txt_bankName);
                        TextView txt_beneficiary1 = (TextView) dialog.findViewById(R.id.txt_beneficiary);
                        Button btnok = (Button) dialog.findViewById(R.id.btnok);

                        // The dialog shows the server's verification_status, the trimmed bankName
                        // saved by the constructor and the holder name returned by the server.
                        txt_remarks.setText(verification_status);
                        txt_bankName1.setText(bankName);
                        txt_beneficiary1.setText(benename);

                        if (sweetprogressDialog.isShowing()) {
                            sweetprogressDialog.dismiss();
                        }

                        dialog.show();
                        // Tapping OK shows a success alert and closes the verification dialog.
                        btnok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog.isShowing()) {
                                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setContentText("Verified!!").show();
                                    dialog.dismiss();
                                }
                            }
                        });
                        // The name is written as soon as the dialog opens, without waiting for OK.
                        // recipientName_edt is a static field on the fragment class and must be
                        // non-null here, or a NullPointerException escapes this method.
                        ImpsAddRecipientFragment.recipientName_edt.setText(benename);


                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("VERIFYING EXCEPTION", "onResponse: "+e.toString());
                if (sweetprogressDialog.isShowing()) {
                    sweetprogressDialog.dismiss();
                }
            }
        } else {
            if(sweetprogressDialog.isShowing()) {
                sweetprogressDialog.dismiss();
            }
            // A null result means the request threw, so only a connectivity message is shown.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
