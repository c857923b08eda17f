/*
 * Runs the PAN card service screen: it shows the wallet balance, asks the backend for the user's
 * PAN registration status to pick which of four panels is visible, and loads the stored
 * registration details into read-only fields that can be submitted back as a registration. It also
 * lets the user set physical and digital token counts with plus and minus images and buy them,
 * check live registration status, open a web portal, a history fragment or a token-purchase
 * dialog. Each server call is an asynchronous Retrofit call through ServiceGenerator and
 * AppControler, and its callback updates views on the main thread. The fields filled by
 * Registerinfo are the ones the register button later submits, and one ProgressDialog is shared by
 * the balance, status and token-purchase calls.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.PanCardHistoryFragment;
import vwi.phonepaymoney.com.fragment.PurchasePanTokenFragment;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.retrofitModel.BalanceModel;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class PanCardctivity extends AppCompatActivity {
    /**
     * View references are bound in onCreate after the first network call is queued; the callbacks
     * still find them set because Retrofit delivers responses on the main thread only after
     * onCreate has returned.
     */
    Button LoginUtiPortal, GotoHome, ReportButton, BuyUtiToken,PurchaseButton;
    ImageView back,physical_add,physical_mi,Digital_add,Digital_mi;
    /**
     * Only msz, panmsz and panmsz2 carry messages. The rest display the registration details
     * loaded by Registerinfo.
     */
    TextView name,firmname,email,mobile,dob,pan,aadhar,state,address,dist,pin,msz,panmsz,panmsz2;
    Button registerbtn,regbtn,backbtn,back2,cheklivestastus;
    /**
     * reglay, pendinglay, panregister and notkyc are the four status panels, and PancardStatus
     * makes exactly one of them visible. regfrm is the registration form opened by registerbtn.
     */
    LinearLayout lay1,reglay,regfrm,pendinglay,panregister,notkyc;
    TextView TvBalance,physicalToken,DigitalToken,TotalToken;

    /**
     * A single non-cancelable dialog is reused by GetBlance, PancardStatus and TokenPurchase. When
     * two of these calls overlap, the first response to arrive hides it.
     */
    ProgressDialog progressDialog;
    Activity activity;
    /**
     * Raw registration values exactly as Registerinfo received them, possibly percent-encoded.
     * They stay null until that response is parsed, and the register button checks four of them
     * for null before submitting.
     */
    String name2,firmname2,email2,mobile2,pin2,
            address2,state2,dist2,aadhar2,pan2,dob2;
    /**
     * Counters behind the plus and minus images. Each click changes a counter and rewrites its
     * TextView, but the purchase button reads the TextViews, not these ints.
     */
    int PhysicalTokenCount = 0, DigitalTokenCount = 0, TotalTokenCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_cardctivity);


        // Built before any request so every caller shares it. Making it non-cancelable stops the
        // user from hiding it with the back key while a call is pending.
        progressDialog = new ProgressDialog(PanCardctivity.this, 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        // The balance request goes out first. When the device reports no active network,
        // ErrorActivity is started instead and the rest of onCreate still runs.
        if (isNetworkAvailable()) {
            GetBlance(progressDialog);
        } else
            startActivity(new Intent(PanCardctivity.this, ErrorActivity.class));

        TvBalance = (TextView) findViewById(R.id.tvBalance);
        LoginUtiPortal = (Button) findViewById(R.id.login_uti_portal);
        back = (ImageView) findViewById(R.id.back);
        GotoHome = (Button) findViewById(R.id.backhome);
        ReportButton = (Button) findViewById(R.id.report);
        BuyUtiToken = (Button) findViewById(R.id.buy_uti_token);
        registerbtn = (Button) findViewById(R.id.registerbtn);
        msz= findViewById(R.id.ttx);
        pendinglay=(LinearLayout)findViewById(R.id.pending);
        panregister=(LinearLayout)findViewById(R.id.panregister);
        notkyc=(LinearLayout)findViewById(R.id.notkyc);

        lay1= findViewById(R.id.linearLayout);
        reglay=(LinearLayout)findViewById(R.id.reglay);
        regfrm=(LinearLayout)findViewById(R.id.frmlay);
        name=(TextView)findViewById(R.id.nam2);
        firmname=(TextView)findViewById(R.id.firm2);
        email=(TextView)findViewById(R.id.mail2);
        mobile=(TextView)findViewById(R.id.mob2);
        dob=(TextView)findViewById(R.id.dat2);
        pan=(TextView)findViewById(R.id.pan2);
        aadhar=(TextView)findViewById(R.id.aadh2);
        state=(TextView)findViewById(R.id.sta2);
        dist=(TextView)findViewById(R.id.dis2);
        pin=(TextView)findViewById(R.id.pin2);
        address=(TextView)findViewById(R.id.add2);
        backbtn=(Button)findViewById(R.id.bck);
        regbtn=(Button)findViewById(R.id.regnoe);
        cheklivestastus=(Button)findViewById(R.id.ch1);
        panmsz=(TextView)findViewById(R.id.penmsz);
        panmsz2=(TextView)findViewById(R.id.penmsz2);


        back2=(Button)findViewById(R.id.bk1);
        physicalToken = (TextView) findViewById(R.id.pt);
        DigitalToken = (TextView) findViewById(R.id.dt);
        physical_add = (ImageView) findViewById(R.id.add_p);
        physical_mi = (ImageView) findViewById(R.id.mip);
        Digital_add = (ImageView) findViewById(R.id.add_d);
        Digital_mi = (ImageView) findViewById(R.id.mi_d);
        PurchaseButton=(Button)findViewById(R.id.purch1);

        // Both counts are sent as the strings currently displayed. Only a physical count of "0"
        // blocks the purchase: physical 0 with digital 3 shows the warning, while physical 2 with
        // digital 0 calls TokenPurchase("0", "2").
        PurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pt=physicalToken.getText().toString().trim();
                String dt=DigitalToken.getText().toString().trim();
                // Compares the displayed text, which the plus and minus handlers always set from
                // the counter, so "0" here means the physical counter is zero.
                if(pt.equalsIgnoreCase("0"))
                {
                    panmsz2.setText("Please Add Token First!!");
                }
                else {
                    TokenPurchase(dt,pt);
                }
            }
        });

        physical_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound; each tap adds one and shows the new value.
                PhysicalTokenCount++;
                physicalToken.setText(String.valueOf(PhysicalTokenCount));


            }
        });

        physical_mi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is not taken below zero.
                if (PhysicalTokenCount > 0) {
                    PhysicalTokenCount--;
                }
                physicalToken.setText(String.valueOf(PhysicalTokenCount));


            }
        });

        Digital_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigitalTokenCount++;
                DigitalToken.setText(String.valueOf(DigitalTokenCount));


            }
        });

        Digital_mi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same floor as the physical counter, so repeated taps at zero keep showing 0.
                if (DigitalTokenCount > 0) {
                    DigitalTokenCount--;
                }
                DigitalToken.setText(String.valueOf(DigitalTokenCount));


            }
        });


        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity as a new activity on top of this one. This screen is not
                // finished.
                Intent i =new Intent(PanCardctivity.this,MainActivity.class);
                startActivity(i);
            }
        });
        // Returns from the registration form to the not-registered prompt by hiding the form and
        // the other status panels. lay1, which registerbtn hid, is not made visible again here.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reglay.setVisibility(View.VISIBLE);
                pendinglay.setVisibility(View.GONE);
                panregister.setVisibility(View.GONE);
                notkyc.setVisibility(View.GONE);
                regfrm.setVisibility(View.GONE);

            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the system back key, so this screen is closed if nothing is on the
                // fragment back stack.
                onBackPressed();
            }
        });

        LoginUtiPortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the portal address to whatever app handles ACTION_VIEW for web links,
                // usually a browser.
                Intent openUrl = new Intent(Intent.ACTION_VIEW);
                openUrl.setData(Uri.parse("https://www.psaonline.utiitsl.com/psaonline/"));
                startActivity(openUrl);
            }
        });

        GotoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds a new history fragment into the mfram container without recording
                // a back-stack entry.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.mfram, new PanCardHistoryFragment())
                        .commit();
            }
        });

        BuyUtiToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseToken();
            }
        });

        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Swaps the prompt for the form. The form's text fields are filled by Registerinfo
            // once its response has arrived.
            lay1.setVisibility(View.GONE);
            reglay.setVisibility(View.GONE);
            regfrm.setVisibility(View.VISIBLE);
            }
        });

       cheklivestastus.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                // Queries live status separately from PancardStatus. The result is shown as a
                // dialog or in panmsz, and the panels are left as they are.
                panstatus();
           }
       });

        regbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (name2 == null || firmname2 == null || email2 == null || dob2 == null) {
                    return;
                }
               // Turns the percent-encoded space, at-sign and slash back into plain characters,
               // for example "A%20B" becomes "A B" and "01%2F02%2F2000" becomes "01/02/2000". The
               // mobile, PAN, Aadhar, address and PIN values are passed on exactly as received.
               String name = name2.replace("%20"," ");
                String firmname = firmname2.replace("%20"," ");
                String email = email2.replace("%40","@");
                String dob = dob2.replace("%2F","/");
                // Fields read here stay null until Registerinfo's response has arrived, and the tap
                // is ignored until then.
                Registerpan(name,firmname,email,mobile2,dob,pan2,aadhar2,address2,pin2);
            }
        });

        // The status and registration-detail requests are queued one after the other and run in
        // parallel, so their callbacks may arrive in either order.
        if (isNetworkAvailable()) {
            PancardStatus(progressDialog);
        } else
            startActivity(new Intent(PanCardctivity.this, ErrorActivity.class));

        if (isNetworkAvailable()) {
            Registerinfo();
        } else
            startActivity(new Intent(PanCardctivity.this, ErrorActivity.class));


    }

    /**
     * Asks the backend for registration status and maps the "Response" value to one visible panel.
     * For example, {"Response":"PENDING","Message":"..."} shows only pendinglay and puts the
     * message into msz. A FAILED result or an unknown value leaves this screen.
     */
    private void PancardStatus(ProgressDialog progressDialog) {
        progressDialog.show();
        ServiceGenerator.getClient().create(AppControler.class).getPanCardStatus().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed for every HTTP response; it is not cancelable.
                progressDialog.dismiss();
                // A non-2xx status skips all parsing, so the panels keep whatever visibility the
                // layout gave them.
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);
                        // getString throws JSONException when either key is missing. The catch
                        // below then only logs it, so no panel changes and msz keeps its old text.
                        String Response = obj.getString("Response");
                        String message = obj.getString("Message");
                        msz.setText(message);

                        // Matches ignore case, so "notregistered" or "Pending" select the same
                        // panels.
                        if (Response.equalsIgnoreCase("NOTRegistered")){
                            reglay.setVisibility(View.VISIBLE);
                            pendinglay.setVisibility(View.GONE);
                            panregister.setVisibility(View.GONE);
                            notkyc.setVisibility(View.GONE);
                        }

                        else if (Response.equalsIgnoreCase("PENDING")){
                            reglay.setVisibility(View.GONE);
                            pendinglay.setVisibility(View.VISIBLE);
                            panregister.setVisibility(View.GONE);
                            notkyc.setVisibility(View.GONE);
                        }

                        else if (Response.equalsIgnoreCase("NOTKYC")){
                            reglay.setVisibility(View.GONE);
                            pendinglay.setVisibility(View.GONE);
                            panregister.setVisibility(View.GONE);
                            notkyc.setVisibility(View.VISIBLE);
                        }
                        else if (Response.equalsIgnoreCase("Registered")){
                            reglay.setVisibility(View.GONE);
                            pendinglay.setVisibility(View.GONE);
                            panregister.setVisibility(View.VISIBLE);
                            notkyc.setVisibility(View.GONE);
                        }
                        else if (Response.equalsIgnoreCase("FAILED"))
                        {
                            // "Purchase" and "ServiceExpired" both send the user to the
                            // service-purchase screen. Any other FAILED message is shown in a
                            // failure dialog before MainActivity is started.
                            if (message.equalsIgnoreCase("Purchase")) {
                                Intent i = new Intent(PanCardctivity.this, PancardServicePurchase.class);
                                startActivity(i);
                            }else if (message.equalsIgnoreCase("ServiceExpired")){
                                Intent i = new Intent(PanCardctivity.this, PancardServicePurchase.class);
                                startActivity(i);
                            }else {
                                progressDialog.dismiss();
                                CommonUtils.showFaliedDialog(PanCardctivity.this, message);
                                Intent i = new Intent(PanCardctivity.this, MainActivity.class);
                                startActivity(i);
                            }
                        }
                        else {
                            // Handles any Response value not listed above the same way as a
                            // generic failure: the message is shown and MainActivity is opened.
                            progressDialog.dismiss();
                            CommonUtils.showFaliedDialog(PanCardctivity.this, message);
                            Intent i = new Intent(PanCardctivity.this, MainActivity.class);
                            startActivity(i);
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
                progressDialog.dismiss();
                // Network or conversion errors only log here and change nothing on screen. The
                // dialog is hidden first so the screen does not stay blocked.
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Loads the stored registration details. "Message" must be a JSON object; if it is a string or
     * lacks any of the nine keys, getJSONObject or getString throws. Fields read before the
     * failing key stay set, and the rest stay null.
     */
    private void Registerinfo() {
        ServiceGenerator.getClient().create(AppControler.class).registerinformation().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);
                        obj.getString("Response");
                        // The keys are case-sensitive ("firmName", "dob" and "PIN" differ in
                        // style), and each must be present or parsing stops at that key.
                        JSONObject MSG = obj.getJSONObject("Message");

                         name2 = MSG.getString("Name");
                        firmname2=MSG.getString("firmName");
                        mobile2 = MSG.getString("Mobile");
                        pin2 = MSG.getString("PIN");
                       email2 = MSG.getString("Email");
                        address2 = MSG.getString("Address");
                        aadhar2 = MSG.getString("Aadhar");
                        pan2=MSG.getString("PAN");
                        dob2 = MSG.getString("dob");

                        // The views show the raw values, so any percent-encoding from the server
                        // appears on screen as received. Only the register handler decodes them.
                        name.setText(name2);
                        firmname.setText(firmname2);
                        mobile.setText(mobile2);
                        pin.setText(pin2);
                        email.setText(email2);
                        address.setText(address2);
                        aadhar.setText(aadhar2);
                        pan.setText(pan2);
                        dob.setText(dob2);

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
            }
        });
    }


    /**
     * Submits the nine registration values as given, so the caller must already have decoded them.
     * A "Success" or "Failed" title opens a dialog whose confirm button goes to MainActivity. Any
     * other title shows nothing.
     */
    private void Registerpan(String name2, String firmname2,String email2,String mobileNo,String dob2,String pan2,String Aadhar2,String Ardress2,String Pin2) {

        ServiceGenerator.getClient().create(AppControler.class).registerpancard(name2,firmname2,email2,mobileNo,dob2,pan2,Aadhar2,Ardress2,Pin2).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);

                        String title = obj.getString("Response");
                        String massage = obj.getString("Message");

                        if (title.equalsIgnoreCase("Success"))
                        {
                            final SweetAlertDialog sd = new SweetAlertDialog(PanCardctivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            // The server's Response text becomes the dialog title and its Message
                            // becomes the body.
                            sd.setTitleText(title)
                                    .setContentText(massage).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent i = new Intent(PanCardctivity.this, MainActivity.class);
                                    startActivity(i);
                                    sDialog.dismiss();
                                }
                            })
                                    .show();

                        }
                        else if (title.equalsIgnoreCase("Failed")) {
                            // No request in this flow showed the shared dialog, so dismissing it
                            // here has no visible effect.
                            progressDialog.dismiss();
                            final SweetAlertDialog sd = new SweetAlertDialog(PanCardctivity.this, SweetAlertDialog.ERROR_TYPE);
                            sd.setTitleText(title)
                                    .setContentText(massage).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent i = new Intent(PanCardctivity.this, MainActivity.class);
                                    startActivity(i);
                                    sDialog.dismiss();
                                }
                            })
                                    .show();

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
                // A failed submission is only logged, and the form stays open so the user can tap
                // again.
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Checks live registration status. "Success" opens a dialog that leads to MainActivity,
     * "Warning" and "Failed" put the message into panmsz, and any other title changes nothing.
     */
    private void panstatus() {

        ServiceGenerator.getClient().create(AppControler.class).pansts().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);

                        String title = obj.getString("Response");
                        String massage = obj.getString("Message");

                        if (title.equalsIgnoreCase("Success"))
                        {

                            final SweetAlertDialog sd = new SweetAlertDialog(PanCardctivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            sd.setTitleText(title)
                                    .setContentText(massage).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent i = new Intent(PanCardctivity.this, MainActivity.class);
                                    startActivity(i);
                                    sDialog.dismiss();
                                }
                            })
                                    .show();

                        }
                        else if (title.equalsIgnoreCase("Warning")) {

                            // Warning and Failed are shown the same way, inline under the status
                            // check rather than in a dialog.
                            panmsz.setText(massage);
                        }
                        else if (title.equalsIgnoreCase("Failed")) {

                            panmsz.setText(massage);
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
            }
        });
    }



    /**
     * Buys tokens with the digital count first and the physical count second, both as the strings
     * taken from the counters. A "RESULT" of "0" counts as success, and every other value shows
     * ADDINFO as an error. Both dialogs lead to MainActivity when confirmed.
     */
    private void TokenPurchase(String dt, String pt) {
        progressDialog.show();
        ServiceGenerator.getClient().create(AppControler.class).PanToken(dt,pt).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so a malformed body that throws below still leaves the
                // screen usable.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        JSONObject obj = new JSONObject(body);
                        // Both keys must be present. If either is missing, the JSONException is
                        // only logged and no dialog appears.
                        String Result = obj.getString("RESULT");
                        String Addinfo = obj.getString("ADDINFO");

                        // The comparison is on the string "0", so a numeric 0 in the JSON also
                        // matches, because getString converts it to text.
                        if (Result.equalsIgnoreCase("0")){
                            new SweetAlertDialog(PanCardctivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setContentText(Addinfo)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent i = new Intent(PanCardctivity.this, MainActivity.class);
                                            startActivity(i);
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            progressDialog.dismiss();
                            new SweetAlertDialog(PanCardctivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(Addinfo)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent i = new Intent(PanCardctivity.this, MainActivity.class);
                                            startActivity(i);
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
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
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Shows the token-purchase dialog fragment under the tag "dialog". Any earlier fragment with
     * that tag is removed in the same transaction, so repeated taps do not pile up dialogs.
     */
    private void PurchaseToken() {
        PurchasePanTokenFragment purchaseDialog = new PurchasePanTokenFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        Bundle bundle = new Bundle();
        // Passes a boolean flag under the key "notAlertDialog" for the fragment to read from its
        // arguments.
        bundle.putBoolean("notAlertDialog", true);
        purchaseDialog.setArguments(bundle);
        if (prev != null) {
            ft.remove(prev);
        }
        // Recording the transaction on the back stack lets the back key pop the dialog instead of
        // closing this screen.
        ft.addToBackStack(null);
        // Create and show the dialog.

        purchaseDialog.show(ft, "dialog");
    }

    /**
     * Fetches the balance for CommonUtils.userId and shows it as text. A null body makes
     * getBalance throw, and the exception is caught so the balance view keeps its layout text.
     */
    private void GetBlance(ProgressDialog progressDialog) {
        progressDialog.show();
        ServiceGenerator.getClient().create(AppControler.class).getBal(CommonUtils.userId).enqueue(new Callback<BalanceModel>() {
            @Override
            public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String balance=  response.body().getBalance();
                        TvBalance.setText(balance);

                        // Logs the model's toString, which for a class without its own override is
                        // only the class name and hash.
                        Log.d("BALANCE_",response.body().toString());



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BalanceModel> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Returns true whenever the system reports any active network. Callers use it before each
     * request in onCreate, and the later button-triggered calls do not check it.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


}
