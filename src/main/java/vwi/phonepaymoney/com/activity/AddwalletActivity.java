/*
 * Shows the wallet top-up screen. It has a bottom bar of five icons, each mirrored by a text label
 * that clicks it, and a seven-item grid. A grid tap either swaps a fragment into action_fram,
 * starts another screen, or begins a chain of asynchronous Retrofit calls. Item 0 runs
 * PayBYUPICHECKSTATUS, which on "Y" runs Upicheck, which on "true" stores UPI limits in static
 * fields and opens UPI_Activity. Item 3 loads the user's profile into static fields and then runs
 * Gatwayfst, which stores merchant values and opens Payment_gatway. Back presses first pop
 * fragments, then need a second press within one second to leave.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.AccountGridAdapter;
import vwi.phonepaymoney.com.fragment.Gatway_report;
import vwi.phonepaymoney.com.fragment.Upi;
import vwi.phonepaymoney.com.fragment.UpiHistory;
import vwi.phonepaymoney.com.fragment.Upi_request_history;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class AddwalletActivity extends AppCompatActivity {
    /**
     * Public static, so these values outlive this instance and can be read from other classes.
     * Each holds whatever the last matching reply wrote, and stays null until that reply arrives.
     */
    public static String vpaid, minamnt, maxamnt, name, number, eemail, Merchantkey, Merchantsalt, Merchantid, messsage;
    TextView mainText, tvBalance;
    ImageView history, home, contact_us, e_commerce, accounts;
    /**
     * Parallel to report below: index i of both arrays gives the icon and caption of grid cell i,
     * so the two must keep the same length and order (seven entries each).
     */
    int[] imageid = {R.drawable.upi, R.drawable.upi, R.drawable.upi, R.drawable.getwy, R.drawable.getwy, R.drawable.reqst, R.drawable.reqst};
    TextView userName_header, userNumber_header, userId_header, toolbar_appname;
    Activity activity;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    /**
     * Set by the first back press at the root and cleared by a delayed task one second later; a
     * second press while it is true finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Holds the "Response" field of the last gateway auth reply.
     */
    String status;
    /**
     * Shared by PayBYUPICHECKSTATUS and Upicheck: the second call overwrites the value the first
     * one wrote.
     */
    String status2;
    /**
     * Records the last tapped grid index, written only when the network check for that item
     * passes.
     */
    int position;
    String msz;
    /**
     * Grid captions; the switch in the item click listener relies on this order, so cell 0 is UPI
     * payment, 3 is gateway top-up, 5 is the manual request screen, and so on.
     */
    String[] report = {"Pay By UPI", "Pay By QR", "UPI History", "Add By Gateway", "Gateway History", "UPI Manualy Request", "UPI Request History"};
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addwallet);
        history = (ImageView) findViewById(R.id.history_main);
        home = (ImageView) findViewById(R.id.home_image);
        contact_us = (ImageView) findViewById(R.id.contact_us);
        e_commerce = (ImageView) findViewById(R.id.e_commerce);
        accounts = (ImageView) findViewById(R.id.acounts);
        accounts.setImageResource(R.drawable.manaccounts);
        TextView ab2 = (TextView) findViewById(R.id.ab2);
        TextView cd2 = (TextView) findViewById(R.id.cd2);
        TextView ef2 = (TextView) findViewById(R.id.ef2);
        TextView gh2 = (TextView) findViewById(R.id.gh2);
        TextView ij2 = (TextView) findViewById(R.id.ij2);




        // The five text labels forward their taps to the matching icons. performClick runs the
        // icon's own listener with the icon as the view, so label and icon behave the same.
        ab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.performClick();
            }
        });

        cd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accounts.performClick();
            }
        });

        ef2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e_commerce.performClick();
            }
        });

        gh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_us.performClick();
            }
        });

        ij2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history.performClick();
            }
        });
        // Every bottom-bar listener does nothing when isNetworkAvailable is false, so no screen
        // opens and no icon changes while offline.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    // This check holds both for direct taps and for taps forwarded from the ij2
                    // label, because performClick passes the icon itself. All five icons are reset
                    // to the same fixed drawables.
                    if (view == history) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent = new Intent(AddwalletActivity.this, HistroryActivity.class);
                    startActivity(intent);
                }
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (view == home) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent = new Intent(AddwalletActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });

        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (view == contact_us) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);

                    }
                    // Starts a new AddwalletActivity on top of this one rather than reusing the
                    // current instance.
                    Intent intent = new Intent(AddwalletActivity.this, AddwalletActivity.class);
                    startActivity(intent);
                }

            }
        });
        e_commerce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkAvailable()) {
                    if (view == e_commerce) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent = new Intent(AddwalletActivity.this, EcommerceActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same pattern as the other icons; the drawable reset is written in a different order but
        // sets the same images.
        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (view == accounts) {
                        accounts.setImageResource(R.drawable.manaccounts);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        e_commerce.setImageResource(R.drawable.supermarket);
                    }
                    Intent intent = new Intent(AddwalletActivity.this, AccountsActivity.class);
                    startActivity(intent);
                }
            }
        });
        gridView = (GridView) findViewById(R.id.account_grid);
        // The adapter receives the caption and icon arrays together, and item i of the grid maps
        // to report[i] and imageid[i].
        AccountGridAdapter adapter = new AccountGridAdapter(AddwalletActivity.this, report, imageid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each break sits inside its if block. Without a network, control falls through to
                // the next case, which checks the network again, until it reaches the final break
                // after case 6.
                switch (i) {
                    case 0:
                        if (isNetworkAvailable()) {
                            position = i;
                            // The UPI flow is two calls in sequence; the screen opens only after
                            // both replies allow it.
                            PayBYUPICHECKSTATUS();
                            break;
                        }
                    // Only this fragment is added to the back stack, so a back press pops it. The
                    // fragments from cases 2, 4 and 6 replace the container without a stack entry,
                    // so back goes straight to the exit logic.
                    case 1:
                        if (isNetworkAvailable()) {
                            position = i;
                            Upi upi = new Upi();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            fragmentTransaction.replace(R.id.action_fram, upi).addToBackStack(null);
                            fragmentTransaction.commit();
                            break;
                        }
                    case 2:
                        if (isNetworkAvailable()) {
                            position = i;
                            // A fresh fragment each tap replaces whatever currently sits in
                            // action_fram.
                            UpiHistory upi = new UpiHistory();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.action_fram, upi);
                            fragmentTransaction.commit();
                            break;
                        }
                    case 3:
                        if (isNetworkAvailable()) {
                            position = i;
                            // The role decides which profile loader runs. All three send the same
                            // Profileimage request for CommonUtils.userId and parse the same
                            // fields, and any role other than Retailer or Dealer takes the Master
                            // branch.
                            if(CommonUtils.role.equalsIgnoreCase("Retailer")) {
                                Retailerdetailes();
                            } else if(CommonUtils.role.equalsIgnoreCase("Dealer")) {
                                Dealerdetailes();
                            } else {
                                Masterdetailes();
                            }

                            // The gateway call starts from the profile reply, once name, number
                            // and eemail are set.
                            break;
                        }
                    case 4:
                        if (isNetworkAvailable()) {
                            position = i;
                            Gatway_report upi = new Gatway_report();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.action_fram, upi);
                            fragmentTransaction.commit();
                            break;
                        }
                    case 5:
                        if (isNetworkAvailable()) {
                            position = i;
                            // Opens a separate screen, not a fragment, so action_fram keeps its
                            // current content.
                            Intent intent = new Intent(AddwalletActivity.this, UpimanualrqstActivity.class);
                            startActivity(intent);
                            break;
                        }
                    case 6:
                        if (isNetworkAvailable()) {
                            position = i;
                            Upi_request_history upi = new Upi_request_history();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.action_fram, upi);
                            fragmentTransaction.commit();
                        }
                    // This break also ends case 6 when the network check fails, which stops the
                    // fall-through chain described above.
                    break;
                }
            }
        });

    }

    /**
     * Fetches merchant credentials for the payment gateway and opens Payment_gatway on success. It
     * must run after a profile loader has set name, number and eemail, which is why only those
     * loaders call it.
     */
    private void Gatwayfst() {
        AppControler paymentgatway = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = paymentgatway.Gatwayauth();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a successful HTTP status is handled. Any other reply leaves the callback
                // without dismissing the dialog or showing a message.
                if (response.isSuccessful()) {
                    MainActivity.progressDialog.dismiss();
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        // getString throws JSONException when a key is absent, so a reply missing
                        // any of these five keys stops here. The exception is caught below, and no
                        // screen or dialog appears.
                        status = jsonObject.getString("Response");
                        msz = jsonObject.getString("Message");
                        Merchantkey = jsonObject.getString("Merchantkey");
                        Merchantsalt = jsonObject.getString("Merchantsalt");
                        Merchantid = jsonObject.getString("Merchantid");
                        // Matched without regard to case. "Success" opens the gateway screen,
                        // "Failed" shows an error dialog titled with the status and holding the
                        // Message text, and any other value does nothing.
                        if (status.equalsIgnoreCase("Success")) {
                            Intent intent = new Intent(AddwalletActivity.this, Payment_gatway.class);
                            startActivity(intent);
                        } else if (status.equalsIgnoreCase("Failed")) {

                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AddwalletActivity.this, SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setTitleText(status)
                                    .setContentText(msz)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();

                        }
                    } catch (JSONException e) {
                        // Parse and body-read errors are only printed. The user sees nothing.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network-level failure closes the shared progress dialog held by MainActivity
                // and logs the throwable. Nothing is shown on screen.
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });


    }


    /**
     * Loads the user's profile and stores Name, Mobile and Email into the static fields before
     * chaining to Gatwayfst. If any key is missing, the exception is caught and the gateway call
     * never starts.
     */
    private void Retailerdetailes() {
        AppControler paymentgatway = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = paymentgatway.Profileimage(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MainActivity.progressDialog.dismiss();
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        name = jsonObject.getString("Name");
                        number = jsonObject.getString("Mobile");
                        eemail = jsonObject.getString("Email");
                        // Called only after all three fields are set, so the gateway step can read
                        // them.
                        Gatwayfst();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });


    }

    /**
     * Identical request, parsing and chaining to Retailerdetailes; only the role branch that
     * reaches it differs.
     */
    private void Dealerdetailes() {
        AppControler paymentgatway = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = paymentgatway.Profileimage(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MainActivity.progressDialog.dismiss();
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        name = jsonObject.getString("Name");
                        number = jsonObject.getString("Mobile");
                        eemail = jsonObject.getString("Email");
                        Gatwayfst();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });


    }

    /**
     * Reached for every role that is neither Retailer nor Dealer; its body matches the other two
     * profile loaders.
     */
    private void Masterdetailes() {
        AppControler paymentgatway = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = paymentgatway.Profileimage(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MainActivity.progressDialog.dismiss();
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        name = jsonObject.getString("Name");
                        number = jsonObject.getString("Mobile");
                        eemail = jsonObject.getString("Email");
                        Gatwayfst();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });


    }

    /**
     * First step of the UPI flow: asks the server whether UPI payment is enabled before requesting
     * the UPI details.
     */
    private void PayBYUPICHECKSTATUS() {
        AppControler paymentgatway = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = paymentgatway.PayBYUPICHECKSTATUS();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MainActivity.progressDialog.dismiss();
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        status2 = jsonObject.getString("Status");
                        // Only "Y", in any case, continues to Upicheck. Any other Status value,
                        // for example "N", appears as the title of an error dialog with no body
                        // text.
                        if (status2.equalsIgnoreCase("Y")) {
                          Upicheck();
                        } else {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AddwalletActivity.this, SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setTitleText(status2)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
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
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });


    }

    /**
     * Second step of the UPI flow. It stores the message and, on success, the VPA and amount
     * limits in static fields before opening UPI_Activity.
     */
    private void Upicheck() {
        AppControler paymentgatway = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = paymentgatway.upicheck();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MainActivity.progressDialog.dismiss();
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        status2 = jsonObject.getString("Status");
                        // Read before the status test, so a reply without "Message" fails parsing
                        // even when Status is "true".
                        messsage=jsonObject.getString("Message");
                        // Compared as text without regard to case, so "true" and "TRUE" both pass,
                        // while anything else shows the dialog below.
                        if (status2.equalsIgnoreCase("true")) {
                            // These three keys are read only on success, so a failure reply need
                            // not carry them. Their values replace any limits stored by an earlier
                            // call.
                            vpaid = jsonObject.getString("VPAID");
                            minamnt = jsonObject.getString("Minamount");
                            maxamnt = jsonObject.getString("Maxamount");
                            // The three static fields are set before the activity starts, so they
                            // already hold this reply's values when UPI_Activity is created.
                            Intent intent = new Intent(AddwalletActivity.this, UPI_Activity.class);
                            startActivity(intent);

                        } else {
                            // The dialog shows the raw Status text as its title and the server
                            // Message as its body.
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AddwalletActivity.this, SweetAlertDialog.ERROR_TYPE);
                            sweetAlertDialog.setTitleText(status2).setContentText(messsage)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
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
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });


    }

    /**
     * Returns true whenever the system reports an active network. No further connectivity test is
     * made, and every bottom-bar tap and grid tap is gated on this result.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public void onBackPressed() {
        // Fragments added to the back stack, currently only the case 1 Upi fragment, are popped
        // one per press before any exit handling.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // Second press inside the window: finish closes this activity, and the return skips
            // re-arming the flag.
            if (doubleBackToExitPressedOnce) {
                finish();
                super.onBackPressed();
                return;
            }
            // First press at the root arms the flag and shows a hint. For example, a press at 0 ms
            // followed by one at 800 ms exits, while a second press at 1200 ms just arms the flag
            // again.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
            // Resets the flag after 1000 ms on the main thread's looper. The timer is not
            // cancelled when the activity finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 1000);
        }
    }

}
