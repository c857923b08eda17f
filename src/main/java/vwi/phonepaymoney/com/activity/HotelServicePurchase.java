/*
 * Offers to renew an expired hotel service, either alone or together with all services, in two
 * steps: a purchase button fetches the charge and shows it, then the matching pay button buys it.
 * Swipe.hotelstatus decides which purchase buttons are shown. Each purchase button hides the
 * purchase layout, shows the payment layout with its own pay button, and asks ServiceGenerator's
 * Retrofit client for the charge of "ALL" or "HOTEL". Each pay button then posts a purchase for
 * the same code. One ProgressDialog is shown before each call and dismissed in every callback, and
 * a Status of Success opens MainActivity while any other status shows the server's message.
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

public class HotelServicePurchase extends AppCompatActivity {
    LinearLayout purchaseLayout,paymentLayout;
    Button purchase,paynow,purchasehotel,paynowhotel;
    TextView amount,mode,messageText;
    /**
     * Shared by all four requests. Because it cannot be cancelled, the screen stays blocked until
     * a callback dismisses it.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__service__purchase);

        progressDialog= new ProgressDialog(HotelServicePurchase.this,0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");

        purchase=(Button)findViewById(R.id.purchaseservice);
        purchasehotel=(Button)findViewById(R.id.purchaseservice1);
        paymentLayout =(LinearLayout) findViewById(R.id.purcharservicehide);
        purchaseLayout=(LinearLayout)findViewById(R.id.purcharserviceshow);
        mode=(TextView)findViewById(R.id.mode2);
        amount=(TextView)findViewById(R.id.priz2);
        paynow=(Button)findViewById(R.id.payservice);
        paynowhotel=(Button)findViewById(R.id.payservice1);

        messageText=(TextView)findViewById(R.id.texttt);
        // The message and button labels are set in code, so they replace any text the shared
        // layout gives them.
        messageText.setText("Hotel Service Expired !");
        purchase.setText("Purchase ALL");
        purchasehotel.setText("Purchase HOTEL");

        // "BOTHNOTDONE" shows both purchase buttons, "NOTOK" only the hotel one and "ALLNOTDONE"
        // only the all-services one, compared case-insensitively. Any other value leaves both
        // buttons as the layout inflates them. Swipe.hotelstatus must be set before this screen
        // opens, because a null value throws here.
        if(Swipe.hotelstatus.equalsIgnoreCase("BOTHNOTDONE")){
            purchase.setVisibility(View.VISIBLE);
            purchasehotel.setVisibility(View.VISIBLE);

        }else if(Swipe.hotelstatus.equalsIgnoreCase("NOTOK")){
            purchasehotel.setVisibility(View.VISIBLE);

        }else if(Swipe.hotelstatus.equalsIgnoreCase("ALLNOTDONE")){
            purchase.setVisibility(View.VISIBLE);

        }

        // First step for all services. Of the code shown, only this handler makes paynow visible.
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layouts are swapped before the request is made. If the call fails, the
                // payment layout still shows, with the mode and amount texts unchanged.
                purchaseLayout.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.VISIBLE);
                paynow.setVisibility(View.VISIBLE);

                progressDialog.show();
                AppControler apiInterface= ServiceGenerator.getClient().create(AppControler.class);
                Call<ResponseBody> call=apiInterface.servicecharge("ALL");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            try {

                                // The body can be read only once. A null body throws here, and the
                                // generic catch below handles it.
                                String jsonResponse = response.body().string();
                                JSONObject myMo = new JSONObject(jsonResponse);

                                // A reply missing PaymentType or Price throws JSONException before
                                // either text is set, so both keep their earlier values.
                                String paymentType = myMo.getString("PaymentType");
                                String price = myMo.getString("Price");

                                mode.setText(paymentType);
                                amount.setText(price);
                                Log.d("onResponse", jsonResponse);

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

        // Same flow as the all-services button, but it asks for the "HOTEL" charge and reveals
        // paynowhotel instead.
        purchasehotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseLayout.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.VISIBLE);
                paynowhotel.setVisibility(View.VISIBLE);

                progressDialog.show();
                AppControler apiInterface= ServiceGenerator.getClient().create(AppControler.class);
                Call<ResponseBody> call=apiInterface.servicecharge("HOTEL");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            try {

                                String jsonResponse = response.body().string();
                                JSONObject myMo = new JSONObject(jsonResponse);

                                String paymentType = myMo.getString("PaymentType");
                                String price = myMo.getString("Price");

                                mode.setText(paymentType);
                                amount.setText(price);
                                Log.d("onResponse", jsonResponse);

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

      // Buys all services. This button is reachable only after the purchase handler above has made
      // it visible.
      paynow.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              progressDialog.show();
              AppControler apiInterface= ServiceGenerator.getClient().create(AppControler.class);
              Call<ResponseBody> call=apiInterface.servicepurchase("ALL");
              call.enqueue(new Callback<ResponseBody>() {
                  @Override
                  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                      progressDialog.dismiss();
                      if (response.isSuccessful()) {
                          try {

                              String jsonResponse = response.body().string();
                              JSONObject myMo = new JSONObject(jsonResponse);

                              // The reply must carry both Status and Message, or JSONException
                              // skips the outcome handling below.
                              String status = myMo.getString("Status");
                              String Message = myMo.getString("Message");
                              Log.d("onResponse", jsonResponse);

                              // "Success" is matched case-insensitively. MainActivity is then
                              // started without finish, so this screen stays on the back stack.
                              if(status.equalsIgnoreCase("Success")){
                                  Intent okp= new Intent(HotelServicePurchase.this,MainActivity.class);
                                  startActivity(okp);

                              }else{
                                  progressDialog.dismiss();
                                  CommonUtils.showFaliedDialog( HotelServicePurchase.this,Message);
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

        // Buys the hotel service alone, using the same Status handling as the all-services pay
        // button.
        paynowhotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog.show();
                AppControler apiInterface= ServiceGenerator.getClient().create(AppControler.class);
                Call<ResponseBody> call=apiInterface.servicepurchase("HOTEL");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            try {

                                String jsonResponse = response.body().string();
                                JSONObject myMo = new JSONObject(jsonResponse);

                                String status = myMo.getString("Status");
                                String Message = myMo.getString("Message");
                                Log.d("onResponse", jsonResponse);

                                // A Success reply opens MainActivity. Any other status shows the
                                // server's Message instead.
                                if(status.equalsIgnoreCase("Success")){
                                    Intent okp= new Intent(HotelServicePurchase.this,MainActivity.class);
                                    startActivity(okp);

                                }else{
                                    progressDialog.dismiss();
                                    CommonUtils.showFaliedDialog( HotelServicePurchase.this,Message);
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

    /**
     * Returns true whenever the connectivity service reports an active network, without checking
     * whether it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
