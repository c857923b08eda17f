/*
 * Lets the user add money to the wallet through a payment gateway. Two buttons send the amount to
 * the server through call(): the check button fetches the charge and total, and the pay button
 * registers a request and returns a txnid and PaymentUrl. openGateway signs the request and opens
 * the gateway app for a result. onActivityResult then passes that app's answer to GatewayResponse,
 * which posts it to the server and shows the outcome. txnid is the shared state that links the
 * request, the signed data and the final report.
 */
package vwi.phonepaymoney.com.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Add money by payment gateway. The amount's charge is shown first; paying registers the request,
 * hands it to the gateway (an outside app opened on the request's PaymentUrl, with the merchant
 * fields AddwalletActivity fetched and a SHA-512 hash signed with the merchant salt), and reports
 * the gateway's answer (status, txnid, bankrrn) to Gatwayresponse. No answer counts as "Failed".
 */
public class Payment_gatway extends AppCompatActivity {
    /**
     * Request code for the gateway app; onActivityResult ignores results that carry any other
     * code.
     */
    static final int GATEWAY = 2;
    EditText amount;
    TextView charge, total;
    ProgressDialog progressDialog;
    /**
     * Set from the pay request's answer, then used in the hash, the gateway extras and the result
     * report, so it must be filled in before either of the last two steps.
     */
    String txnid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gatway);
        progressDialog = new ProgressDialog(this, 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        ((TextView) findViewById(R.id.pg_name)).setText(AddwalletActivity.name);
        ((TextView) findViewById(R.id.pg_mobile)).setText(AddwalletActivity.number);
        ((TextView) findViewById(R.id.pg_email)).setText(AddwalletActivity.eemail);
        amount = (EditText) findViewById(R.id.pg_amount);
        charge = (TextView) findViewById(R.id.pg_charge);
        total = (TextView) findViewById(R.id.pg_total);
        ((Button) findViewById(R.id.pg_check)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons check for a blank amount before calling the server; the server
                // validates the value itself.
                if (amount.getText().toString().trim().isEmpty()) {
                    amount.setError("Enter Amount");
                } else {
                    // pay=false marks this as the charge lookup, so the answer fills the charge
                    // and total fields and does not open the gateway.
                    call(ServiceGenerator.getClient().create(AppControler.class).Gatwaycharge(amount.getText().toString().trim()), false);
                }
            }
        });
        ((Button) findViewById(R.id.pg_pay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amount.getText().toString().trim().isEmpty()) {
                    amount.setError("Enter Amount");
                } else {
                    // pay=true sends the amount to register a payment request; a successful answer
                    // goes on to the gateway.
                    call(ServiceGenerator.getClient().create(AppControler.class).Gatwayrqst(amount.getText().toString().trim()), true);
                }
            }
        });
    }

    /**
     * The charge answer carries Charge and Total; the request answer carries txnid and
     * PaymentUrl. A Status other than "Success" shows the Message.
     */
    private void call(Call<ResponseBody> request, final boolean pay) {
        progressDialog.show();
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        // Status is checked first, so a failed answer shows only its Message and
                        // touches neither the fields nor txnid.
                        if (!obj.getString("Status").equalsIgnoreCase("Success")) {
                            CommonUtils.showFaliedDialog(Payment_gatway.this, obj.getString("Message"));
                        } else if (!pay) {
                            charge.setText(obj.getString("Charge"));
                            total.setText(obj.getString("Total"));
                        } else {
                            txnid = obj.getString("txnid");
                            // txnid is stored on the line before so that openGateway can read it;
                            // an exception thrown here is caught below and only printed.
                            openGateway(obj.getString("PaymentUrl"));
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

    /**
     * Throws if the digest or encoding fails, and call() catches and prints that exception.
     */
    private void openGateway(String url) throws Exception {
        String amt = amount.getText().toString().trim();
        // Fields are joined with "|" in the order key, txnid, amount, first name, email, salt;
        // changing the order or any value changes the hash.
        String data = AddwalletActivity.Merchantkey + "|" + txnid + "|" + amt + "|" + AddwalletActivity.name + "|" + AddwalletActivity.eemail + "|" + AddwalletActivity.Merchantsalt;
        // SHA-512 gives 64 bytes, which is 128 hex digits. A signum of 1 keeps the number
        // positive, and the zero-padding restores leading zeros that BigInteger drops: a digest
        // starting with byte 00 prints as 126 digits and is padded back to 128.
        String hash = String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512").digest(data.getBytes("UTF-8"))));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("key", AddwalletActivity.Merchantkey);
        intent.putExtra("merchantid", AddwalletActivity.Merchantid);
        intent.putExtra("txnid", txnid);
        intent.putExtra("amount", amt);
        intent.putExtra("firstname", AddwalletActivity.name);
        intent.putExtra("email", AddwalletActivity.eemail);
        intent.putExtra("phone", AddwalletActivity.number);
        intent.putExtra("hash", hash);
        try {
            // A result comes back to onActivityResult under GATEWAY; if no installed app handles
            // the URL, a failure dialog shows instead.
            startActivityForResult(intent, GATEWAY);
        } catch (ActivityNotFoundException e) {
            CommonUtils.showFaliedDialog(this, "Payment Gateway not available");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here, only the returned extras.
        if (requestCode != GATEWAY) return;
        // When the gateway returns no data, for example after the user backs out, there is no
        // status or bank reference.
        String status = data != null ? data.getStringExtra("status") : null;
        String bankrrn = data != null ? data.getStringExtra("bankrrn") : null;
        // A missing status is reported as "Failed" and a missing bank reference as an empty
        // string, so the server always receives every parameter.
        GatewayResponse(status == null ? "Failed" : status, bankrrn == null ? "" : bankrrn);
    }

    private void GatewayResponse(final String status, final String bankrrn) {
        String url;
        try {
            // Each value is URL-encoded into the query string; for example, a status of "Pending
            // review" would be sent as "Pending+review".
            url = ServerUtils.ApiHostUrl + ServerUtils.Gatwayresponse + "?txnid=" + URLEncoder.encode(txnid, "UTF-8")
                    + "&status=" + URLEncoder.encode(status, "UTF-8") + "&bankrrn=" + URLEncoder.encode(bankrrn, "UTF-8");
        } catch (Exception e) {
            // If the URL cannot be built, nothing is reported and no dialog appears.
            return;
        }
        progressDialog.show();
        // Sent as a POST with every value in the query string and no request body.
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    boolean ok = obj.getString("Status").equalsIgnoreCase("Success");
                    // A Status of "Success" shows a success dialog; any other Status shows an
                    // error dialog. Both use the server's Status as the title and its Message as
                    // the text.
                    new SweetAlertDialog(Payment_gatway.this, ok ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(obj.getString("Status"))
                            .setContentText(obj.getString("Message"))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Confirming either result dialog returns to the wallet screen
                                    // and closes this one.
                                    startActivity(new Intent(Payment_gatway.this, AddwalletActivity.class));
                                    finish();
                                }
                            }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("VOLLEY", error.toString());
                new SweetAlertDialog(Payment_gatway.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Failed")
                        .setContentText("Could not report the payment result. Try again?")
                        .setConfirmText("Retry")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Retry reposts the same status and bank reference with the same
                                // txnid, so the server receives the identical report again.
                                GatewayResponse(status, bankrrn);
                            }
                        }).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends the stored token type and access token, separated by a space, as the
                // Authorization header.
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return params;
            }
        };
        // The shared application-wide queue sends the request, and its callbacks come back on the
        // main thread where they update the dialogs.
        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
    }
}
