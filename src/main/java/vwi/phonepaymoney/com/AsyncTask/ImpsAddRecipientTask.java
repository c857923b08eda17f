/*
 * Registers a new beneficiary for the current remitter with the IMPS service and, on success,
 * refreshes the recipient list. doInBackground builds a query-string URL for the dmt1 or dmt2
 * endpoint, posts it with the Authorization header built from CommonUtils.type and access_token,
 * and returns the raw body, or null when the request throws. onPostExecute closes the supplied
 * progress dialog and reads RESULT. For statuscode TXN it stores the new beneficiary id in
 * CommonUtils.impsReqId and starts SendMobileTask with the lists last published on
 * New_IMPSActivity; TTP and RXN show the server's status text.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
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

public class ImpsAddRecipientTask extends AsyncTask<String, Void, String> {

    ProgressDialog progressDialog;
    String status;
    Context context;
    SweetAlertDialog sweetProgress;
    String impsReqId;
    String beneficiaryCode;
    Dialog dialog;
    TextView enterOTPTv;
    String recipientName, userMob, recipientMob, accNo, ifscCode,mode,remitterid,ifscOrignal;
    SweetAlertDialog updatedialog;


    /**
     * sweetProgress must be non-null, since every result path dismisses it; updatedialog is only
     * passed on to SendMobileTask.
     */
    public ImpsAddRecipientTask(Context context, SweetAlertDialog sweetProgress,
                                String impsReqId, String beneficiaryCode, Dialog dialog, TextView enterOTPTv, String recipientName,
                                String accNo, String ifscCode,String recipientMobile, String userMob, String remitterid,SweetAlertDialog updatedialog,String ifscOrignal) {
        this.context = context;
        this.sweetProgress = sweetProgress;
        this.impsReqId = impsReqId;
        this.beneficiaryCode = beneficiaryCode;
        this.dialog = dialog;
        this.enterOTPTv = enterOTPTv;
        this.recipientName = recipientName;
        this.accNo = accNo;
        this.ifscCode = ifscCode;
        this.recipientMob = recipientMobile;
        this.userMob = userMob;
        this.remitterid = remitterid;
        this.updatedialog = updatedialog;
        this.ifscOrignal = ifscOrignal;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... argument) {

        StringBuffer nameuffer = new StringBuffer();
        HttpURLConnection conn = null;
        String url = null;
        String jsonString = null;
        try {
            // moneyType picks the endpoint, and dmt2 also sends ifscoriginal; any other value
            // leaves url null, so new URL throws, null is returned and the user sees the
            // connection message.
            if(CommonUtils.moneyType.equalsIgnoreCase("dmt1"))
                url = ServerUtils.IMPSAddRecipient1 + "&Name=" +  encodeParam(recipientName)
                        + "&AccountNo=" + encodeParam(accNo) + "&IFSC=" + encodeParam(ifscCode) + "&Mobile=" + "&SenderNo=" +  encodeParam(userMob) + "&remitterid=" + encodeParam(remitterid);
            else if(CommonUtils.moneyType.equalsIgnoreCase("dmt2"))
                url = ServerUtils.IMPSAddRecipient + "&Name=" +  encodeParam(recipientName)
                        + "&AccountNo=" + encodeParam(accNo) + "&IFSC=" + encodeParam(ifscCode) + "&Mobile=" + "&SenderNo=" +  encodeParam(userMob) + "&remitterid=" + encodeParam(remitterid)+ "&ifscoriginal=" + encodeParam(ifscOrignal);


            // Parameters travel in the query string; the POST carries no body.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");

            // The header is the token type and access token joined by a space, so type X and token
            // Y give "X Y".
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // Lines are joined without separators, which does not affect JSON parsing.
            InputStream resultInputStream = new BufferedInputStream(conn.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(resultInputStream));
            String nameLine;
            while ((nameLine = bufferedReader.readLine()) != null) {
                nameuffer.append(nameLine);
            }
            jsonString = nameuffer.toString();
            InputStream responseGet = conn.getInputStream();
            InputStreamReader isrGet = new InputStreamReader(responseGet);
            int dataGet = isrGet.read();
            while (dataGet != -1) {
                char responseGetVar = (char) dataGet;
                dataGet = isrGet.read();
            }
            return jsonString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // A response already read is still returned when draining the stream fails
        return jsonString;
    }

    /**
     * String.valueOf turns a null argument into the text "null", so a missing field is sent as
     * that word instead of failing.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("sfsef-"+result);
        if (result != null) {
            try
            {
                JSONObject jsonObjectMain = new JSONObject(result);
                // RESULT 1 means ADDINFO is a plain message; any other RESULT means ADDINFO is an
                // object with statuscode, status and data.
                String statusCode = jsonObjectMain.getString("RESULT");

                if (statusCode.equalsIgnoreCase("1")) {
                    String statusMessage = jsonObjectMain.getString("ADDINFO");
                    if (sweetProgress.isShowing()) {
                        sweetProgress.dismiss();
                    }
                    CommonUtils.showFaliedDialog(context, statusMessage);
                }
                else {
                    sweetProgress.dismiss();
                    JSONObject jsonObject = jsonObjectMain.getJSONObject("ADDINFO");
                    String statusCode2 = jsonObject.getString("statuscode");
                    if (statusCode2.equalsIgnoreCase("TXN")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONObject beneficiaryObject = dataObject.getJSONObject("beneficiary");
                        JSONObject remitterObject = dataObject.getJSONObject("remitter");
                        // The beneficiary id becomes the request id for the follow-up, and the
                        // response's remitter id replaces the one passed to the constructor.
                        impsReqId = beneficiaryObject.getString("id");
                        remitterid = remitterObject.getString("id");
                        CommonUtils.impsReqId = impsReqId;

                        // An empty id ends processing silently, with the progress dialog already
                        // closed.
                        if(!impsReqId.equalsIgnoreCase("")){
                            if(CommonUtils.moneyType.equalsIgnoreCase("dmt1")){
                                ImpsAddRecipientFragment impsAddRecipientFragment = new ImpsAddRecipientFragment();
                                // Hands SendMobileTask the sender number, the lists IMPSLoginTask
                                // published on New_IMPSActivity, the original IFSC and the update
                                // dialog.
                                SendMobileTask sendMobileTask1 = new SendMobileTask(context,userMob,New_IMPSActivity.beneficiaryList,New_IMPSActivity.beneficiaryCodeList, ifscCode,updatedialog,impsAddRecipientFragment);
                                sendMobileTask1.execute();
                            }else {
                                ImpsAddRecipientFragment impsAddRecipientFragment = new ImpsAddRecipientFragment();
                                SendMobileTask sendMobileTask1 = new SendMobileTask(context,userMob,New_IMPSActivity.beneficiaryList,New_IMPSActivity.beneficiaryCodeList, ifscCode,updatedialog,impsAddRecipientFragment);
                                sendMobileTask1.execute();
                            }

                        }

                    }   else if (statusCode2.equalsIgnoreCase("TTP")) {
                        // TTP and RXN both show ADDINFO's status text as the message.
                        String status = jsonObject.getString("status");

                        CommonUtils.showFaliedDialog(context,status);
                    }
                    else if (statusCode2.equalsIgnoreCase("RXN")) {
                        String status = jsonObject.getString("status");

                        CommonUtils.showFaliedDialog(context,status);
                    }
                    else {
                        // Any other statuscode gets a generic message, with the progress dialog
                        // already closed.
                        Toast.makeText(context, "Something went wrong: Please check your network connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }  catch (JSONException e) {
                // A malformed body or a missing key ends up here; the progress dialog is closed
                // first so the screen is not left blocked.
                Log.d("VOLLEY CATCH RESPONSE", e.toString());
                e.printStackTrace();
                if (sweetProgress.isShowing()) {
                    sweetProgress.dismiss();
                }
                Toast.makeText(context, "Something went wrong: Please check your network connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (sweetProgress.isShowing()) {
                sweetProgress.dismiss();
            }
            // A null result means the request threw, including when no endpoint matched the money
            // type.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }

    }
}
