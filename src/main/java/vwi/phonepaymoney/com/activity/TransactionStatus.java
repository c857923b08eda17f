/*
 * Lets the user look up a transaction by entering an id and a reference number, then shows the raw
 * result. The button click passes both values to PaymentInitialization.initiateTransactionDetails
 * with the handler. On message 1018 the handler pretty-prints the returned records into a
 * scrollable text view. On 1019 it shows the text carried by the message.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltevan.sdk.interfaces.PaymentTransactionConstants;
import com.raltevan.sdk.payment.PaymentInitialization;
import com.raltevan.sdk.util.SharedPreferenceDataUtil;
import com.raltevan.sdk.vo.response.TransactionStatusResponse;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

import vwi.phonepaymoney.com.R;

public class TransactionStatus extends Activity implements PaymentTransactionConstants {
    private Button status;
    private EditText trxnId, refNo;
    private TextView result;
    private SharedPreferenceDataUtil prefs;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1018) {
                List<TransactionStatusResponse> list = (List<TransactionStatusResponse>) msg.obj;
                String recordText = "";
                ObjectMapper mapper = new ObjectMapper();
                try {

                    // The size call runs before the null check, so a null list throws first.
                    if (list.size() > 0 && list != null) {
                        // The "RECORD : 1" header is fixed, while the JSON below it holds every
                        // record in the list.
                        recordText = "RECORD : 1" + "\n" + mapper.writerWithDefaultPrettyPrinter().writeValueAsString(list) + "\n";
                    }
                } catch (JsonGenerationException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This runs even when the list is empty, when recordText stays blank and the view
                // is cleared.
                Log.d("list", list.toString());


                // Scrolling is enabled because the pretty-printed JSON can be longer than the
                // view.
                result.setMovementMethod(new ScrollingMovementMethod());
                result.setText(recordText);
            }
            if (msg.what == 1019) {
                result.setText(" " + (String) msg.obj);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_status);
        status = (Button) findViewById(R.id.status);
        trxnId = (EditText) findViewById(R.id.trxnid);
        refNo = (EditText) findViewById(R.id.refno);
        result = (TextView) findViewById(R.id.result);
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String transactionID = trxnId.getText().toString();
                String refNoStr = refNo.getText().toString();
                // An empty id field leaves txnId null, so the lookup gets null rather than an
                // empty string. The reference text is passed as typed, even when empty.
                String txnId = null;
                if ((transactionID != null || !transactionID.isEmpty()) && (refNoStr != null || !refNoStr.isEmpty())) {
                    try {
                        PaymentInitialization paymentInitialization = new PaymentInitialization(getApplicationContext());
                        if (!transactionID.isEmpty()) {
                            txnId = transactionID;
                        }
                        prefs = new SharedPreferenceDataUtil(getApplicationContext());

                        paymentInitialization.initiateTransactionDetails(handler, txnId, refNoStr, "", "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
