/*
 * Sends one money-transfer request and shows its receipt. doInBackground builds a POST URL whose
 * query carries the user, sender, beneficiary, amount, PIN, transfer type, device IMEI, bank name
 * and KYC status, each passed through encodeParam, and picks the base URL and KYC source by
 * CommonUtils.moneyType; only dmt2 adds the OTP. It returns the response body, the marker
 * "timeout" after a read timeout, or null. onPostExecute shows one of three outcomes: a popup
 * offering history or a restart after a timeout, a full-screen receipt for a parsable JSON reply,
 * or a toast. After a receipt it starts updateBalanceTask with the balance views passed in and
 * swaps ImpsListFragment into root_frag, so context must be a FragmentActivity, and a
 * New_IMPSActivity for the button handlers.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.adapter.MoneyTransferResponseAdapter;
import vwi.phonepaymoney.com.fragment.ChangColorFragment;
import vwi.phonepaymoney.com.fragment.ImpsHistory;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.fragment.confirm_impsac;
import vwi.phonepaymoney.com.model.MoneyResponseModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class SendMoneyTask extends AsyncTask<String, Void, String> {

    Context context;
    /**
     * Accountno, Ifsccode, BankName, TotalAmount and Time come from the top level of the reply;
     * Amount and Status are overwritten for each "data" element and end holding the last one's
     * values.
     */
    String Accountno,status,Ifsccode,BankName,TotalAmount,Time,Amount,Status,serviceFee;
    /**
     * Gets one MoneyResponseModel per "data" element and backs the receipt's list.
     */
    ArrayList<MoneyResponseModel> MoneyModel = new ArrayList<>();
    MoneyResponseModel moneyResponseModel;
    MoneyTransferResponseAdapter moneyTransferResponseAdapter;
    Dialog dialog;
    TextView enterOTPTv,balancetv,tvBalance1,remBalancetv,anotherTransactionTv;
    SweetAlertDialog myProgressdialog;
    Activity activity;
    String benefCode,benefAccount,benefIfsc,transferAmount,userPin,transType,userId,usermob,editotp,impsReqId,otp,ifscCode,userMob;
    /**
     * errres starts as "" so the timeout check after the request works when no exception was
     * thrown.
     */
    String kycStatus,errres="",bank_Ref_Id,bankName;
    confirm_impsac confirm_impsac;
    ProgressDialog progressDialog;
    /**
     * Only stores references; the TextViews and both dialogs are handed on to updateBalanceTask
     * after a successful reply.
     */
    public SendMoneyTask(Context context,confirm_impsac confirm_impsac, SweetAlertDialog myProgressdialog, String userId, String usermob, String benefIfsc, String benefCode, String transferAmount, String userPin, String benefAccount, String transType, TextView anotherTransactionTv, TextView tvBalance1, TextView balancetv, TextView remBalancetv, String bankName, ProgressDialog progressDialog,String serviceFee,String editotp) {
        this.context = context;
        this.confirm_impsac=confirm_impsac;
        this.myProgressdialog = myProgressdialog;
        this.userId = userId;
        this.usermob = usermob;
        this.benefIfsc = benefIfsc;
        this.benefCode = benefCode;
        this.transferAmount = transferAmount;
        this.userPin = userPin;
        this.benefAccount = benefAccount;
        this.transType = transType;
        this.anotherTransactionTv = anotherTransactionTv;
        this.tvBalance1 = tvBalance1;
        this.balancetv = balancetv;
        this.remBalancetv = remBalancetv;
        this.bankName = bankName;
        this.progressDialog = progressDialog;
        this.serviceFee = serviceFee;
        this.editotp = editotp;

    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        StringBuffer buffer = new StringBuffer();
        String result = null;
        HttpURLConnection urlConnection = null;


        try {

            URL url = null;
            // dmt1 and dmt2 differ in base URL and KYC source, kycStatus or kycStatus1, and only
            // dmt2 sends ottp. ip and mac are always the fixed text "na". Any other moneyType
            // leaves url null, and the exception is caught below.
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                url = new URL(ServerUtils.SendMoneyUrl1+"&umm="+encodeParam(userId)+"&snn="+encodeParam(usermob)+"&fggg="+encodeParam(benefIfsc)+"&eee="+encodeParam(benefCode)+"&ttt="+encodeParam(transferAmount)+
                        "&nnn="+encodeParam(userPin)+"&nttt="+encodeParam(benefAccount)+"&peee="+encodeParam(transType)+"&nbb="+ encodeParam(CommonUtils.IMEI)+"&bnm="+encodeParam(bankName)+"&kyc="+encodeParam(New_IMPSActivity.kycStatus)+"&ip=na&mac=na");


            } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
                url = new URL(ServerUtils.SendMoneyUrl+"&umm="+encodeParam(userId)+"&snn="+encodeParam(usermob)+"&fggg="+encodeParam(benefIfsc)+"&eee="+encodeParam(benefCode)+"&ttt="+encodeParam(transferAmount)+
                        "&nnn="+encodeParam(userPin)+"&nttt="+encodeParam(benefAccount)+"&peee="+encodeParam(transType)+"&nbb="+ encodeParam(CommonUtils.IMEI)+"&bnm="+encodeParam(bankName)+"&kyc="+encodeParam(New_IMPSActivity.kycStatus1)+"&ip=na&mac=na&ottp="+encodeParam(editotp));
            }

            urlConnection = (HttpURLConnection) url.openConnection();
            // Every parameter travels in the query string; no request body is written.
            urlConnection.setRequestMethod("POST");
            // Both timeouts are 22 seconds, 22000 ms. A timeout exception usually carries a
            // message such as "timeout" or "connect timed out"; a read timeout is recorded as
            // "timeout" below.
            urlConnection.setConnectTimeout(22000);
            urlConnection.setReadTimeout(22000);
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String inputLine = "";
            while ((inputLine = reader.readLine()) != null) {
                // Getting the response data.
                buffer.append(inputLine);
            }

            result = buffer.toString();

            // The characters read here are discarded; result was already set from the first read.
            InputStream responseStream = urlConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(responseStream);
            int respInt = isr.read();

            while (respInt != -1) {

                respInt = isr.read();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            // getMessage() can be null, for example for a NullPointerException from a null url;
            // it is then recorded as the text "null".
            if (exception instanceof SocketTimeoutException && !"connect timed out".equals(exception.getMessage())) {
                // Any SocketTimeoutException other than a connect timeout is recorded as
                // "timeout", whatever its message; a connect timeout keeps its own message and so
                // ends as a null result.
                errres = "timeout";
            } else {
                errres = String.valueOf(exception.getMessage());
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Only a read timeout, or a message equal to "timeout" ignoring case, reaches onPostExecute.
        // Every other failure returns null and shows the no-internet toast.
        if(errres.equalsIgnoreCase("timeout")){
            // This replaces any body already read, so a timeout always yields the marker.
            result=errres;
        }
        return result;
    }

    /**
     * URLEncoder uses form encoding, where a space becomes "+"; swapping it for "%20" gives, for
     * example, "State Bank" as "State%20Bank". A literal "+" was already encoded as "%2B", so it
     * is not affected. A null value is sent as "null".
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }

    @Override
    protected void onPostExecute(String result) {

        System.out.println("sfsef-141-" + result);
        if (result != null) {


            // A timeout leaves the transfer outcome unknown here, so the popup offers either
            // restarting New_IMPSActivity or opening ImpsHistory in action_fram.
            if (result.equalsIgnoreCase("timeout")){
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popupp);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                Button moredetails=(Button)dialog.findViewById(R.id.moredt);
                Button cancl=(Button)dialog.findViewById(R.id.cancle);

                cancl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        progressDialog.dismiss();
                        Intent intent = new Intent(context, New_IMPSActivity.class);
                        // CLEAR_TOP brings an existing New_IMPSActivity to the front and closes
                        // the activities above it; NEW_TASK lets a non-activity context start it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
                        context.startActivity(intent);
                    }
                });
                moredetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        progressDialog.dismiss();



                        ((New_IMPSActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.action_fram,new ImpsHistory()).commit();
                    }
                });
                dialog.show();

            }
            else{
                try {
                    // Any of these keys or "data" missing throws JSONException, which goes to the
                    // catch at the end.
                    JSONObject jsonObject = new JSONObject(result);
                    Accountno=jsonObject.getString("Accountno");
                    Ifsccode=jsonObject.getString("Ifsccode");
                    BankName=jsonObject.getString("BankName");
                    TotalAmount=jsonObject.getString("TotalAmount");
                    Time=jsonObject.getString("Time");
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    // Each element adds one model; with two elements whose Amount is 5000 and
                    // 2000, the list shows both, while the single amount field below shows 2000.
                    for (int i=0;i<jsonArray.length();i++){

                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        Amount=jsonObject1.getString("Amount");
                        Status=jsonObject1.getString("Status");
                        bank_Ref_Id=jsonObject1.getString("bankrefid");
                        moneyResponseModel  = new MoneyResponseModel(context,Amount,Status,bank_Ref_Id);
                        MoneyModel.add(moneyResponseModel);
                    }
                    // A full-screen, light, untitled dialog; the gravity and x=10, y=20 offsets
                    // are applied through the window attributes.
                    final Dialog dialog = new Dialog(context,android.R.style.Theme_Light_NoTitleBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.money_transfer_full_response);


                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    wmlp.x = 10;   //x position
                    wmlp.y = 20;   //y position
                    dialog.getWindow().setAttributes(wmlp);


                    ImageView imageView=(ImageView)dialog.findViewById(R.id.imagerd);
                    LinearLayout ddl = (LinearLayout) dialog.findViewById(R.id.ddl);
                    LinearLayout hh0 = (LinearLayout) dialog.findViewById(R.id.hh0);

                    // Puts the preferences into ChangColorFragment's static field; getInt returns
                    // 0 when "Name" has never been saved, which keeps the default colours.
                    ChangColorFragment.colorPreferences =context.getSharedPreferences("colorPrimary", Activity.MODE_PRIVATE);
                    int Color_Value = ChangColorFragment.colorPreferences.getInt("Name", 0);
                    String logo="#0080ff";
                    String logo1="#00bfff";
                    if (Color_Value == 0) {

                        logo ="#0080ff";
                        logo1 ="#00bfff";
                        Color.parseColor(logo);
                        Color.parseColor(logo1);
                    }


                    ListView listView=(ListView)dialog.findViewById(R.id.data_response);
                    TextView  accounttv=(TextView)dialog.findViewById(R.id.acno);
                    accounttv.setText(Accountno);
                    TextView ifsc=(TextView)dialog.findViewById(R.id.ifsc);
                    ifsc.setText(Ifsccode);

                    TextView bankname=(TextView)dialog.findViewById(R.id.bkname);
                    bankname.setText(BankName);

                    TextView amount=(TextView)dialog.findViewById(R.id.amt2);
                    amount.setText(Amount);

                    TextView time=(TextView)dialog.findViewById(R.id.time);
                    time.setText(Time);

                    TextView paytype=(TextView)dialog.findViewById(R.id.pay2);
                    paytype.setText(transType);

                    TextView tatalamount=(TextView)dialog.findViewById(R.id.t_amount);
                    tatalamount.setText(TotalAmount);

                    // Home closes both dialogs and returns to MainActivity with the same
                    // back-stack flags as above.
                    final Button homeButton = (Button) dialog.findViewById(R.id.bck02);
                    homeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            progressDialog.dismiss();
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
                            context.startActivity(intent);
                        }
                    });






                    TextView status=(TextView)dialog.findViewById(R.id.sts);
                    status.setText(Status);

                    TextView servi=(TextView)dialog.findViewById(R.id.ser);
                    servi.setText(serviceFee);


                    TextView bank_ref_id=(TextView)dialog.findViewById(R.id.ret11);
                    bank_ref_id.setText(bank_Ref_Id);



                    // Done closes both dialogs and shows ImpsListFragment in root_frag again.
                    final Button done =(Button)dialog.findViewById(R.id.payend);
                    done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            progressDialog.dismiss();
                            ((New_IMPSActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.root_frag, new ImpsListFragment()).commit();
                        }
                    });
                    // The adapter receives the last model built plus the full list.
                    moneyTransferResponseAdapter = new MoneyTransferResponseAdapter(context,moneyResponseModel, MoneyModel);

                    moneyTransferResponseAdapter.notifyDataSetChanged();

                    listView.setAdapter(moneyTransferResponseAdapter);
                    // The balance refresh runs while the receipt is on screen.
                    new updateBalanceTask(context, anotherTransactionTv,tvBalance1, balancetv, remBalancetv, usermob,myProgressdialog,progressDialog).execute();
                    // The close image dismisses only the receipt; progressDialog stays as it is.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.root_frag,new ImpsListFragment()).commit();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure both progress dialogs are dismissed and a message asks
                    // the user to check the transfer history.
                    if (myProgressdialog.isShowing()){
                        myProgressdialog.dismiss();
                    }
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "Unable to read the transfer response. Please check the transfer history.", Toast.LENGTH_LONG).show();
                    Log.d("TRANSFER EXCEPTION",e.toString());
                }

            }

        } else {
            // myProgressdialog must not be null here, as isShowing is called on it directly;
            // progressDialog is left as it is on this path.
            if (myProgressdialog.isShowing()){
                myProgressdialog.dismiss();
            }
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

        }

    }
}
