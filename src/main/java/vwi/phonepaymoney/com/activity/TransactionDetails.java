/*
 * Shows the details of one card payment and reports it to the app's server. onCreate reads the
 * transaction passed in the Intent, shows a progress dialog and asks PaymentInitialization for
 * that transaction's details, passing the handler so results come back in handleMessage. On
 * message 1018 the handler fills the screen from the first record and sets paymentType, which
 * SendMpoSSResponse reads. It then posts that record as JSON to the server and wires the mail and
 * close buttons. The Volley reply closes the progress dialog and shows a success or failure
 * dialog.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.raltevan.sdk.interfaces.PaymentTransactionConstants;
import com.raltevan.sdk.payment.PaymentInitialization;
import com.raltevan.sdk.vo.response.ICCTransactionResponse;
import com.raltevan.sdk.vo.response.TransactionStatusResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.MposRequestModel.MposTRtimeReq;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class TransactionDetails extends Activity implements PaymentTransactionConstants {
    private TextView txt_date, txt_time, transactionresponse, txt_status, txt_amount, txt_cardtype, txt_rrn, txt_trnid, response_txn;
    TextView txt_card_brand, txt_invoice_no, txt_merchant_address, txt_payment_id, txt_card_number, txt_merchantid;
    private Button details;
    private ICCTransactionResponse iccTransactionResponse;
    private TransactionStatusResponse response;
    String Amount;
    public String paymentType;
    LinearLayout mail;
    ImageView back, img_mposstrstatus;
    View view, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12;
    Button close;
    LinearLayout linearLayout;
    RelativeLayout relativeLayout;
    VolleySingleton volleySingleton;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    String eMailIdStr, mobileNoStr, ss;
    public static SharedPreferences colorPreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    String ptype, status, message1;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {


            // Message 1018 carries the list of status records. 1019 and -1 carry a text that is
            // only shown as a toast.
            if (msg.what == 1018) {
                final List<TransactionStatusResponse> list = (List<TransactionStatusResponse>) msg.obj;
                String recordText = "";
                ObjectMapper mapper = new ObjectMapper();

                try {
                    // The whole list is pretty-printed to JSON so it can be logged and later
                    // reparsed to pick out the first record. If writing fails, recordText stays
                    // empty, the JSONArray parse below throws, and no server post is made.
                    recordText = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(list);
                } catch (JsonGenerationException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("data", recordText);
                // Only the first record is used. It is kept in the field so the mail click handler
                // can read it later.
                response = list.get(0);

                double amount = response.getAmount();
                Amount = String.valueOf(response.getAmount());
                // Must be set before SendMpoSSResponse is called further down, because that method
                // sends paymentType as the transaction type.
                paymentType = response.getPaymentMethod();


                String responseText = response.getResponseMessage();

                // Brand and type are joined without a space before "Card", so brand Visa and type
                // Debit give "Visa/DebitCard".
                String card_rdcardbrand = response.getCardBrand() + "/" + response.getCardType() + "Card";
                // The text from getCardNumber is appended after three masked groups, whatever form
                // that text already has.
                String cr = "**** **** **** " + response.getCardNumber();
                String responseMessage = "";
                // The match ignores case, and only a "Success" message shows the status image.
                // Every other message is labelled Failed.
                if (responseText.equalsIgnoreCase("Success")) {
                    responseMessage = "Success";
                    img_mposstrstatus.setVisibility(View.VISIBLE);

                } else {
                    responseMessage = "Failed";
                }

                transactionresponse.setText(response.getCardHolderName());
                txt_status.setText(responseMessage);
                txt_amount.setText(String.valueOf(amount));
                txt_cardtype.setText(card_rdcardbrand);
                txt_rrn.setText(response.getRrn());
                txt_date.setText(response.getTransactionDateNTime());
                txt_merchantid.setText(String.valueOf(response.getMerchantId()));
                txt_card_number.setText(cr);
                txt_merchant_address.setText(ss);
                JSONArray jsonArray = null;
                try {
                    // Reparses the pretty-printed list so the first element can be sent as a
                    // compact JSON string, together with the amount text such as "12.0".
                    jsonArray = new JSONArray(recordText);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    SendMpoSSResponse(String.valueOf(jsonObject), Amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The copy is needed because responseMessage is reassigned above, so the anonymous
                // listener cannot capture it directly.
                String finalResponseMessage = responseMessage;
                // The mail and close listeners are only attached once a 1018 message arrives, so
                // tapping them earlier does nothing.
                mail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps
                        // and leaves the recipient for the user to fill in.
                        Intent Email = new Intent(Intent.ACTION_SENDTO);
                        Email.setData(Uri.parse("mailto:"));
                        // The body is built at click time from the response field, so it reflects
                        // the record most recently received.
                        String message = "Transaction Status:" +
                                finalResponseMessage + "\n" +
                                "Card Holder Name :" + response.getCardHolderName() + "\n" + "Amount :" + response.getAmount() + "\n" +
                                "RRN :" + response.getRrn() + "\n" + "CardType :" + card_rdcardbrand + "\n" + "Date :" + response.getTransactionDateNTime() + "\n" +
                                "Card Number: " + cr + "\n";

                        Email.putExtra(Intent.EXTRA_SUBJECT, "Transaction Detail");
                        Email.putExtra(Intent.EXTRA_TEXT, message);
                        startActivity(Intent.createChooser(Email, "Email via..."));
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            if (msg.what == 1019) {
                Toast.makeText(TransactionDetails.this, (String) msg.obj, Toast.LENGTH_LONG).show();
            } else if (msg.what == -1) {
                Toast.makeText(TransactionDetails.this, (String) msg.obj, Toast.LENGTH_LONG).show();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transaction_details);

        transactionresponse = findViewById(R.id.message_response);
        txt_status = findViewById(R.id.message_status);
        txt_amount = findViewById(R.id.message_amount);
        txt_rrn = findViewById(R.id.message_rrn);
        txt_trnid = findViewById(R.id.message_trid);
        txt_cardtype = findViewById(R.id.message_cardtype);
        txt_date = findViewById(R.id.message_date);
        txt_time = findViewById(R.id.message_time);
        txt_merchantid = findViewById(R.id.message_merchant_id);
        txt_card_number = findViewById(R.id.message_Cardno);
        txt_invoice_no = findViewById(R.id.message_invoice_no);
        txt_merchant_address = findViewById(R.id.message_merchant_address);
        txt_payment_id = findViewById(R.id.message_payment_id);
        img_mposstrstatus = findViewById(R.id.mposs_tr_status);
        mail = findViewById(R.id.mail_response);
        close = findViewById(R.id.close_response);
        back = findViewById(R.id.back);

        volleySingleton = VolleySingleton.getInstance(getApplicationContext());
        requestQueue = volleySingleton.getRequestQueue();

        // The dialog stays up until the server post in SendMpoSSResponse replies or fails. Those
        // two callbacks are where it is dismissed.
        progressDialog = new ProgressDialog(TransactionDetails.this, 0);
        progressDialog.setMessage("Please Wait.......");
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent i = getIntent();
        // The launching screen must put the transaction under the key "vo". Its reference number
        // is used for the lookup below.
        iccTransactionResponse = (ICCTransactionResponse) i.getSerializableExtra("vo");
        ObjectMapper objectMapper1 = new ObjectMapper();

        try {
            objectMapper1.writerWithDefaultPrettyPrinter().writeValueAsString(iccTransactionResponse);
        } catch (JsonGenerationException e) {
            e.printStackTrace();

        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds are
        // both needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.Color_black));
        }
        relativeLayout = findViewById(R.id.mm);
        linearLayout = findViewById(R.id.l21);

        try {
            // If the "vo" extra is missing, getReferenceNumber throws a NullPointerException. That
            // is caught below, so no details load and the progress dialog stays open.
            new PaymentInitialization(this).initiateTransactionDetails(handler, iccTransactionResponse.getReferenceNumber(), null, "", "");
        } catch (RuntimeException e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the record JSON, the current paymentType, the amount text and the
     * static merchant reference kept by PaymentTransactionActivity. It then posts it with Volley
     * on the shared request queue.
     */
    private void SendMpoSSResponse(final String response, String amount) {
        final MposTRtimeReq mposTRtimeReq = new MposTRtimeReq();
        mposTRtimeReq.setMessage(response);
        mposTRtimeReq.setTranstype(paymentType);
        mposTRtimeReq.setAmount(amount);
        mposTRtimeReq.setReqid(PaymentTransactionActivity.merchantRefNo);


        Gson gson = new Gson();
        // Gson turns the model into text, which is reparsed into a JSONObject because
        // JsonObjectRequest takes its body in that form.
        String txtRequest = gson.toJson(mposTRtimeReq);
        String UrlStr = ServerUtils.ApiRootUrl + ServerUtils.MpossMachineMessageUrl.trim();

        JsonObjectRequest jsonObjectRequest = null;
        try {
            // Volley sends a JsonObjectRequest built with a non-null body as a POST to the root
            // URL joined with the trimmed path.
            jsonObjectRequest = new JsonObjectRequest(UrlStr, new JSONObject(txtRequest), new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", String.valueOf(response));
                    // The dialog is dismissed before the finishing check, so it is closed even
                    // when the screen is being left.
                    progressDialog.dismiss();
                    // A reply that comes after the screen is left has no window to show on.
                    if (isFinishing()) return;
                    try {
                        // The reply is expected to hold STATUS and MESSAGE keys. If either key is
                        // missing, the exception is only logged.
                        status = response.getString("STATUS");
                        message1 = response.getString("MESSAGE");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A STATUS equal to "Success", in any case, gives the success dialog showing
                    // MESSAGE. Any other value shows the failure dialog with the same message.
                    if (status.equalsIgnoreCase("Success")) {
                        new SweetAlertDialog(TransactionDetails.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Success!!")
                                .setContentText(message1)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        CommonUtils.showFaliedDialog(TransactionDetails.this, message1);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley error, whether a network or an HTTP failure, ends the wait and
                    // shows the same check-internet toast.
                    progressDialog.dismiss();
                    Toast.makeText(TransactionDetails.this, R.string.checkInternetMessage, Toast.LENGTH_LONG).show();
                    Log.e("VOLLEY", error.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The header is the token type and the access token held in CommonUtils,
                    // joined by one space.
                    headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=UTF-8";
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent asynchronously on the queue, so this method returns before the reply
        // arrives.
        requestQueue.add(jsonObjectRequest);
    }


    String dd = "{\"dateTime\":1573124976000,\"responseCode\":\"00\",\"responseMessage\":\"Success\",\"a" +
            " mount\":12,\"referenceNumber\":\"aee2069c-aefe-4017-aecb-9976d78c1134\",\"rrn\":\"157312497634\"," +
            "\"transactionStatus\":\"Approved\",\"cardBrand\":\"Visa\",\"cardHolderName\":\"JOHN SAMPLE DOE  \"," +
            "\"cardNumber\":\"459200XXXXXXX1070\",\"cardType\":\"Debit\",\"currentBalance\":0,\"ledgerBalance\":0," +
            "\"merchantId\":1000004,\"merchantRefNo\":\"1573124957677\",\"paymentMethod\":\"Sale\",\"terminalSerialNo\"" +
            ":\"Q65700756636\",\"transactionDateNTime\":\"07\\/11\\/2019 16:39:36\"}";


}
