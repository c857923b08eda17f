package vwi.phonepaymoney.com.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Shown when the PAN service is not bought or has expired. It offers "ALL" or "PANCARD", fetches
 * that option's charge, then buys it. The gift card and money transfer purchase screens are this
 * screen with their own plan.
 */
public class PancardServicePurchase extends AppCompatActivity {
    LinearLayout purchaseLayout, paymentLayout;
    Button purchase, paynow, purchasepan, paynowpan;
    TextView amount, mode, messageText;
    ProgressDialog progressDialog;
    /** The plan sold besides "ALL", and the service's name in the message. */
    String service = "PANCARD", serviceName = "Pancard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all__service__purchase);
        // Not cancelable, so only the network callbacks dismiss it.
        progressDialog = new ProgressDialog(this, 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        purchase = (Button) findViewById(R.id.purchaseservice);
        purchasepan = (Button) findViewById(R.id.purchaseservice1);
        paymentLayout = (LinearLayout) findViewById(R.id.purcharservicehide);
        purchaseLayout = (LinearLayout) findViewById(R.id.purcharserviceshow);
        mode = (TextView) findViewById(R.id.mode2);
        amount = (TextView) findViewById(R.id.priz2);
        paynow = (Button) findViewById(R.id.payservice);
        paynowpan = (Button) findViewById(R.id.payservice1);
        messageText = (TextView) findViewById(R.id.texttt);
        messageText.setText(serviceName + " Service Expired !");
        purchase.setText("Purchase ALL");
        purchasepan.setText("Purchase " + service);
        // Both offer buttons show before any click.
        showOffers();
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                charge("ALL", paynow);
            }
        });
        purchasepan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                charge(service, paynowpan);
            }
        });
        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy("ALL");
            }
        });
        paynowpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(service);
            }
        });
    }

    /**
     * PanCardctivity opens this screen when the PAN service is still to be bought or has expired,
     * so both plans are offered.
     */
    void showOffers() {
        purchase.setVisibility(View.VISIBLE);
        purchasepan.setVisibility(View.VISIBLE);
    }

    /** After a purchase: back to the home screen. */
    void purchased() {
        // Starts MainActivity without finishing this screen, so Back returns here.
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Swaps to the payment panel with the chosen plan's pay button and shows that plan's
     * "PaymentType" and "Price".
     */
    private void charge(String service, Button pay) {
        // The offers panel is hidden here, so after one choice the other plan cannot be picked on
        // this screen.
        purchaseLayout.setVisibility(View.GONE);
        paymentLayout.setVisibility(View.VISIBLE);
        pay.setVisibility(View.VISIBLE);
        // The panel switches before the charge arrives. On failure, an error status or a missing
        // key, mode and amount keep their earlier text while the pay button stays visible.
        progressDialog.show();
        ServiceGenerator.getClient().create(AppControler.class).servicecharge(service).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // string() reads the body once. A body that isn't JSON lands in the catch.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        mode.setText(jsonObject.getString("PaymentType"));
                        amount.setText(jsonObject.getString("Price"));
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
     * Buys the plan; "Success" goes on with purchased(), any other Status shows the server's Message.
     */
    private void buy(String service) {
        progressDialog.show();
        ServiceGenerator.getClient().create(AppControler.class).servicepurchase(service).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // A non-2xx response only dismisses the dialog and shows no message.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The match ignores case. A missing Status throws and nothing is shown.
                        if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                            purchased();
                        } else {
                            CommonUtils.showFaliedDialog(PancardServicePurchase.this, jsonObject.getString("Message"));
                        }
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
}
