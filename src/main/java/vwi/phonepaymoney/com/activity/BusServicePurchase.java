/*
 * Shows the bus-service purchase screen and runs a two-step server flow. A purchase button fetches
 * a price quote for a plan ("ALL" or "BUS") and fills the mode and amount labels, then the
 * matching pay button sends the purchase request for that same plan. Which purchase buttons appear
 * depends on the static Swipe.busstatus value, read once in onCreate. All four network calls share
 * one progress dialog that is shown before each call and dismissed in each callback. A purchase
 * reported as "Success" opens MainActivity; any other status shows the server's message.
 */
package vwi.phonepaymoney.com.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.Swipe;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class BusServicePurchase extends AppCompatActivity {
    /**
     * The purchase buttons request a quote and reveal the pay buttons, which complete the purchase
     * for "ALL" and "BUS" respectively.
     */
    Button purchase, purchasebus,paynow,paynowbus;
    ProgressDialog progressDialog;
    /**
     * mode and amount receive the PaymentType and Price strings of the latest quote; txtx carries
     * the expiry heading.
     */
    TextView txtx, amount, mode;

    /**
     * Both purchase buttons swap these: showLayout is hidden and hideLayout shown before the quote
     * arrives.
     */
    LinearLayout hideLayout,showLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__service__purchase);

        // One dialog serves every call on this screen. setCancelable(false) stops the user from
        // closing it with Back, so only a callback's dismiss removes it.
        progressDialog=new ProgressDialog(this,0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");

        purchase = (Button) findViewById(R.id.purchaseservice);
        purchasebus = (Button) findViewById(R.id.purchaseservice1);

        hideLayout = findViewById(R.id.purcharservicehide);
        showLayout = findViewById(R.id.purcharserviceshow);
        mode = (TextView)findViewById(R.id.mode2);
        amount = (TextView)findViewById(R.id.priz2);
        paynow = (Button) findViewById(R.id.payservice);
        paynowbus = (Button) findViewById(R.id.payservice1);


        txtx = (TextView) findViewById(R.id.texttt);

        txtx.setText("Bus Service Expired !");

        purchase.setText("Purchase ALL");
        purchasebus.setText("Purchase BUS");

        // Only these three values are handled, compared without case. "BOTHNOTDONE" shows both
        // buttons, "NOTOK" shows only Purchase BUS and "ALLNOTDONE" shows only Purchase ALL. For
        // any other value this code changes neither button's visibility.
        if (Swipe.busstatus.equalsIgnoreCase("BOTHNOTDONE")) {
            purchase.setVisibility(View.VISIBLE);
            purchasebus.setVisibility(View.VISIBLE);
        }else if (Swipe.busstatus.equalsIgnoreCase("NOTOK")) {
            purchasebus.setVisibility(View.VISIBLE);
        }else if (Swipe.busstatus.equalsIgnoreCase("ALLNOTDONE")) {
            purchase.setVisibility(View.VISIBLE);
        }

        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel switches before the request is sent. If the quote fails or cannot be
                // parsed, the panel still shows whatever mode and amount text it already held.
                showLayout.setVisibility(View.GONE);
                hideLayout.setVisibility(View.VISIBLE);
                paynow.setVisibility(View.VISIBLE);
                progressDialog.show();
                // Fetches the quote for the "ALL" plan. Retrofit's enqueue runs the call off the
                // main thread and delivers the callback on it, so the views can be set directly.
                Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).servicecharge("ALL");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        // A non-2xx reply only dismisses the dialog, and the labels stay as they
                        // were.
                        if (response.isSuccessful()) {
                            try {
                                // The body can be read only once, so it is kept in res for both
                                // parsing and logging.
                                String res = response.body().string();
                                JSONObject jsonObject = new JSONObject(res);
                                // getString throws JSONException when a key is absent, so a reply
                                // missing PaymentType or Price leaves both labels untouched and
                                // the exception is only printed.
                                String paymentType = jsonObject.getString("PaymentType");
                                String price = jsonObject.getString("Price");
                                mode.setText(paymentType);
                                amount.setText(price);
                                Log.d("onResponse", res);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network or conversion failure dismisses the dialog and logs the error;
                        // nothing is shown to the user.
                        progressDialog.dismiss();
                        Log.d("onFailure", t.toString());
                    }
                });
            }
        });

        // Same flow as the "ALL" button, but it quotes the "BUS" plan and reveals paynowbus.
        // Neither handler hides the other's pay button, so after tapping both purchase buttons
        // both pay buttons stay visible.
        purchasebus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLayout.setVisibility(View.GONE);
                hideLayout.setVisibility(View.VISIBLE);
                paynowbus.setVisibility(View.VISIBLE);
                progressDialog.show();
                Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).servicecharge("BUS");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            try {
                                String res = response.body().string();
                                JSONObject jsonObject = new JSONObject(res);
                                String paymentType = jsonObject.getString("PaymentType");
                                String price = jsonObject.getString("Price");
                                mode.setText(paymentType);
                                amount.setText(price);
                                Log.d("onResponse", res);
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
        });

        // Buys the "ALL" plan whatever quote is on screen; the plan is fixed by which pay button
        // is tapped, not by the labels.
        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).servicepurchase("ALL");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            try {
                                String res = response.body().string();
                                JSONObject jsonObject = new JSONObject(res);
                                String Status = jsonObject.getString("Status");
                                String Massage = jsonObject.getString("Message");
                                Log.d("onResponse", res);
                                // The check ignores case, so "SUCCESS" also counts. startActivity
                                // opens MainActivity on top, and this activity is not finished.
                                if (Status.equalsIgnoreCase("Success")){
                                    Intent intent = new Intent(BusServicePurchase.this, MainActivity.class);
                                    startActivity(intent);
                                }else {
                                    // Any other Status, such as "Failed", shows the server's
                                    // Message text in the failure dialog.
                                    progressDialog.dismiss();
                                    CommonUtils.showFaliedDialog(BusServicePurchase.this, Massage);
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
        });

        // Mirrors the paynow handler for the "BUS" plan, with the same Success check and failure
        // dialog.
        paynowbus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).servicepurchase("BUS");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            try {
                                String res = response.body().string();
                                JSONObject jsonObject = new JSONObject(res);
                                String Status = jsonObject.getString("Status");
                                String Massage = jsonObject.getString("Message");
                                Log.d("onResponse", res);
                                if (Status.equalsIgnoreCase("Success")){
                                    Intent intent = new Intent(BusServicePurchase.this, MainActivity.class);
                                    startActivity(intent);
                                }else {
                                    progressDialog.dismiss();
                                    CommonUtils.showFaliedDialog(BusServicePurchase.this, Massage);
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
