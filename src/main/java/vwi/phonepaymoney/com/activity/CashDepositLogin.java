/*
 * Runs an OTP-confirmed cash deposit in three server steps that share state through the activity's
 * fields. The OTP button collects bank, account, mobile and amount, plus coordinates from
 * SplashScreen's static lat and lng and a device id, and asks the server to generate an OTP. That
 * reply supplies the fingpay and cdpk ids. The submit button sends those ids with the typed OTP
 * for verification. The payment button, after a GPS check, sends everything plus the beneficiary
 * name to complete the deposit. Each step reveals the next step's layout on success, so the
 * buttons are meant to be used in that order. At start, a bank list task fills the spinner, and a
 * history button swaps in a history fragment.
 */
package vwi.phonepaymoney.com.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.AsyncTask.CashdepositBankListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.CashDepositHistory;
import vwi.phonepaymoney.com.helper.ServiceGenerator;

public class CashDepositLogin extends AppCompatActivity  {

    Button cashotp, submitbutton, makepayment,historydeposit;
    ArrayAdapter<String> BankAdapter;
    SearchableSpinner BankSpinner;
    ProgressDialog progressDialog;
    /**
     * These arrays, the adapter and the spinner are handed to CashdepositBankListTask. The
     * activity later reads bank data through that task's static bank_name and BankId fields, not
     * through these arrays.
     */
    String[] BankName, BankId;
    /**
     * linearLayout1 holds the entry form and is hidden once an OTP is issued, when linearLayout2
     * is shown. A passed verification shows 3 and 5 and hides 4.
     */
    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;
    private GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    double latitude1, longitude1;
    /**
     * The OTP tap captures the request values, and later steps reuse them unchanged. fingpay and
     * cdpk come from the OTP reply, otp from the submit tap and benname from the payment tap.
     * Editing the form after the OTP request does not change what is sent later.
     */
    String nationalBankIdentificationNumber,depositmobile,depositaccount,depositammount,name,otp,cdpk,fingpay,depositlat,depositlon, deviceimei,benname;
    TextView deposittext1,deposittext2,deposittext3,deposittext4;
    EditText cashaccount,cashmobile,cashamount,depositedit,depositedit1;
    public static String bankrrn;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onCreate(Bundle savedInstanceState) {
        // The API 26 requirement matches TelephonyManager.getImei, which is used below on releases
        // before Android 10.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposit_login);

        // for history..........................
        historydeposit = (Button) findViewById(R.id.historydeposit);

        // Replaces whatever is in holdframe with a new CashDepositHistory fragment. The
        // transaction is not added to the back stack, so Back leaves the activity rather than
        // removing the fragment.
        historydeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CashDepositHistory fragment2 = new CashDepositHistory();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.holdframe, fragment2);
                fragmentTransaction.commit();
            }
        });


        //back press ........................
        ImageView imageView = findViewById(R.id.back);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity without calling finish on this screen.
                Intent intent = new Intent(CashDepositLogin.this,MainActivity.class);
                startActivity(intent);
            }
        });


//getting id of particular textview,edittext......................................
        BankSpinner = (SearchableSpinner) findViewById(R.id.sp_bank);

        cashaccount = (EditText) findViewById(R.id.cashdepositaccount);
        cashmobile = (EditText) findViewById(R.id.cashdepositmobile);
        cashamount = (EditText) findViewById(R.id.cashdepositamount);


        cashotp = (Button) findViewById(R.id.cashdepositotp);

        deposittext1 = (TextView) findViewById(R.id.depositbank1);
        deposittext2 = (TextView) findViewById(R.id.depositbank2);
        deposittext3 = (TextView) findViewById(R.id.depositbank3);
        deposittext4 = (TextView) findViewById(R.id.depositbank4);
        depositedit = (EditText) findViewById (R.id.depositbank5);
        submitbutton = (Button) findViewById(R.id.depositbank6);
        depositedit1 = (EditText) findViewById (R.id.depositbank7);
        makepayment = (Button) findViewById (R.id.depositbank8);


        //taking device id (ANDROID_ID on Android 10+, IMEI before)
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE );
        // Whichever value is chosen is sent as the imei parameter of all three deposit requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceimei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            deviceimei = telephonyManager.getImei();
        }

//getting id of particular layouts......................................

        linearLayout1 = findViewById(R.id.depositlayout1);
        linearLayout2 = findViewById(R.id.depositlayout2);
        linearLayout3 = findViewById(R.id.depositlayout3);
        linearLayout4 = findViewById(R.id.depositlayout4);
        linearLayout5 = findViewById(R.id.depositlayout5);


        cashotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before any input is read; with no network, ErrorActivity
                // opens and nothing is captured.
                if (isNetworkAvailable()) {


                    // Bank name and id are read from CashdepositBankListTask's static fields at
                    // the moment of the tap. Empty text fields are captured as empty strings after
                    // trim.
                    name = CashdepositBankListTask.bank_name;
                    depositaccount = cashaccount.getText().toString().trim();
                    depositmobile = cashmobile.getText().toString().trim();
                    depositammount = cashamount.getText().toString().trim();
                    nationalBankIdentificationNumber =CashdepositBankListTask.BankId;
                    depositlat = SplashScreen.lat;
                    depositlon = SplashScreen.lng;

                    // The request is only enqueued here. The labels below are filled at once with
                    // the captured values, whether or not the server accepts the OTP request.
                    CashdepositGenrateOtp(depositlat,depositlon,depositmobile,nationalBankIdentificationNumber,depositammount,depositaccount,deviceimei);



                    deposittext1.setText(name);
                    deposittext2.setText(depositaccount);
                    deposittext3.setText(depositmobile);
                    deposittext4.setText(depositammount);

                } else {
                    startActivity(new Intent(CashDepositLogin.this, ErrorActivity.class));
                }
            }
        });

        //Spinner api........................................................


        if (isNetworkAvailable()) {
            // Loads the bank list into BankSpinner in the background; with no network,
            // ErrorActivity opens instead.
            new CashdepositBankListTask(CashDepositLogin.this, progressDialog, BankSpinner, BankName,BankId,BankAdapter ).execute();
        } else {
            startActivity(new Intent(CashDepositLogin.this, ErrorActivity.class));
        }


        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OTP is stored even when the network check fails. Verification relies on the
                // fields captured at the OTP step, and before that step they are still null.
                otp = depositedit.getText().toString().trim();
                if (isNetworkAvailable()){

                    CashdepositverifyOtp(depositlat,depositlon,depositmobile,nationalBankIdentificationNumber,depositammount,depositaccount,fingpay,otp,cdpk,deviceimei);
                }else {
                    startActivity(new Intent(CashDepositLogin.this, ErrorActivity.class));
                }

            }
        });




        makepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Payment requires the GPS provider to be enabled; otherwise a dialog offers the
                // location settings and nothing is sent. The coordinates sent are still the ones
                // captured at the OTP step.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageNoGps();

                } else if (isNetworkAvailable()){
                    // The beneficiary name is read at payment, once its field is shown.
                    benname = depositedit1.getText().toString().trim();
                    // otp is the value kept from the last submit tap, not re-read from
                    // depositedit.
                    CashDepositWithotp(depositlat,depositlon,depositmobile,nationalBankIdentificationNumber,depositammount,depositaccount,fingpay,otp,cdpk,name,benname,deviceimei);
                }else {
                    startActivity(new Intent(CashDepositLogin.this, ErrorActivity.class));
                }
            }
        });
    }

    private void buildAlertMessageNoGps() {
        // The dialog cannot be cancelled and has only a positive button, so it closes only through
        // Yes, which opens the system location settings.
        final AlertDialog.Builder builder = new AlertDialog.Builder(CashDepositLogin.this);
        builder.setMessage("Please check your device GPS first, we currently do not find your location.")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }




    private void CashdepositGenrateOtp(String lat, String lon, String mobile, String bankuid, String amount, String account,String imei) {
        // Step one: sends the captured deposit details to generate an OTP. The reply's ids are
        // kept in fingpay and cdpk for both later steps.
        Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).CashdepositGenrateOtp(lat,lon,mobile,bankuid,amount,account,imei);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply leaves the screen unchanged; only onFailure shows a message.
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        String Status = jsonObject.getString("Status");
                        // If Status or Message is missing, getString throws before the optString
                        // reads below. fingpay and cdpk then keep their earlier values.
                        String Massage = jsonObject.getString("Message");
                        // These are read before Status is checked. A refusal may come without
                        // them, and its dialog is still shown.
                        fingpay = jsonObject.optString("fingpayTransactionId");
                        cdpk  = jsonObject.optString("cdPkId");
                        // Status is a string compared without case. "true" moves to the OTP entry
                        // layout. "false" shows an error dialog titled with the status and
                        // carrying Message. Any other value leaves the screen unchanged.
                        if (Status.equalsIgnoreCase("true") ){
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.VISIBLE);

                        }else if (Status.equalsIgnoreCase("false")){
                            // The confirm button only closes this dialog, leaving the entry form
                            // in place for another try.
                            new SweetAlertDialog(CashDepositLogin.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(Status)
                                    .setContentText(Massage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();

                                        }
                                    }).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("onFailure", t.toString());
                // Transport or conversion failures show the generic network dialog; server
                // refusals are handled in onResponse instead.
                CommonUtils.showFaliedDialog(CashDepositLogin.this, "Network Problem!!\nPlease Try Again!!");
            }
        });
    }


    private void CashdepositverifyOtp(String lat, String lon, String mobile, String bankuid, String amount, String account, String transid ,String otp, String cdpkid,String imei) {
        // Step two: transid carries fingpay and cdpkid carries cdpk from step one, alongside the
        // typed OTP.
        Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).CashdepositverifyOtp(lat,lon,mobile,bankuid,amount,account,transid,otp,cdpkid,imei);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        String Status = jsonObject.getString("Status");
                        String Massage = jsonObject.getString("Message");


                        // "true" reveals the payment stage. On "false", confirming the error
                        // dialog opens MainActivity and leaves the flow.
                        if (Status.equalsIgnoreCase("true") ){
                            linearLayout3.setVisibility(View.VISIBLE);
                            linearLayout4.setVisibility(View.GONE);
                            linearLayout5.setVisibility(View.VISIBLE);


                        }else if (Status.equalsIgnoreCase("false")){
                            new SweetAlertDialog(CashDepositLogin.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(Status)
                                    .setContentText(Massage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(CashDepositLogin.this, MainActivity.class);
                                            startActivity(intent);
                                            sweetAlertDialog.dismiss();

                                        }
                                    }).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("onFailure", t.toString());
                CommonUtils.showFaliedDialog(CashDepositLogin.this, "Network Problem!!\nPlease Try Again!!");
            }
        });
    }

    private void CashDepositWithotp(String lat, String lon, String mobile, String bankuid, String amount, String account, String transid ,String otp,String cdpkid,String name,String benname,String imei) {
        // Step three sends the bank name and beneficiary name on top of every value used in
        // verification.
        Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).CashDepositWithotp(lat,lon,mobile,bankuid,amount,account,transid,otp,cdpkid,name,benname,imei);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        String Status = jsonObject.getString("Status");
                        String Massage = jsonObject.getString("Message");


                        // Three codes pick the dialog style: "1" an error dialog, "0" a success
                        // dialog and "2" a progress-style dialog. Each confirm opens MainActivity.
                        // The title is the raw code, for example "0". Any other code shows
                        // nothing.
                        if (Status.equalsIgnoreCase("1")){
                            new SweetAlertDialog(CashDepositLogin.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(Status)
                                    .setContentText(Massage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(CashDepositLogin.this, MainActivity.class);
                                            startActivity(intent);
                                            sweetAlertDialog.dismiss();

                                        }
                                    }).show();

                        }else if (Status.equalsIgnoreCase("0") ){
                            new SweetAlertDialog(CashDepositLogin.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(Status)
                                    .setContentText(Massage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(CashDepositLogin.this, MainActivity.class);
                                            startActivity(intent);
                                            sweetAlertDialog.dismiss();

                                        }
                                    }).show();

                        }else if (Status.equalsIgnoreCase("2")){
                            new SweetAlertDialog(CashDepositLogin.this, SweetAlertDialog.PROGRESS_TYPE)
                                    .setTitleText(Status)
                                    .setContentText(Massage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(CashDepositLogin.this, MainActivity.class);
                                            startActivity(intent);
                                            sweetAlertDialog.dismiss();

                                        }
                                    }).show();

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("onFailure", t.toString());
                // Shows the same network dialog as the other two steps, so the user cannot tell
                // which step failed.
                CommonUtils.showFaliedDialog(CashDepositLogin.this, "Network Problem!!\nPlease Try Again!!");
            }
        });
    }
    //check internet ..........................
    private boolean isNetworkAvailable() {
        // Returns true when the platform reports an active network and false when
        // getActiveNetworkInfo returns null.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null)
            return true;
        else
            return false;
    }
}
