/*
 * Lets the user start remote key injection for one card reader and follow it on screen. onCreate
 * reads the reader address from the launching intent and wires the start button to the payment
 * SDK's initiateRemoteKeyInjection, which gets the handler below. The handler turns each incoming
 * message into text in the status view. A failure message also opens the failure dialog.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.raltevan.sdk.interfaces.PaymentTransactionConstants;
import com.raltevan.sdk.payment.PaymentInitialization;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Remote key injection: loads the payment keys into the card reader given by its Bluetooth address (macAddress).
 */
public class RKIProcessActivity extends Activity implements PaymentTransactionConstants {

    TextView status;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Progress and success both carry their text in msg.obj, so they share one branch; any
            // other message code is ignored.
            if (msg.what == PROGRESS_MESSAGE || msg.what == REQUEST_SUCCESS) {
                status.setText((String) msg.obj);
            } else if (msg.what == REQUEST_FAILED) {
                status.setText((String) msg.obj);
                // A failure shows the same text twice: once in the status line and once in a
                // dialog.
                CommonUtils.showFaliedDialog(RKIProcessActivity.this, (String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rkiprocess);
        // With no "macAddress" extra this is null; the label then reads "Card reader: null" and
        // null is passed on to the SDK.
        final String macAddress = getIntent().getStringExtra("macAddress");
        status = (TextView) findViewById(R.id.rki_status);
        ((TextView) findViewById(R.id.rki_reader)).setText("Card reader: " + macAddress);
        findViewById(R.id.rki_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new PaymentInitialization and starts another injection, and
                // every run reports to the same handler and status view.
                new PaymentInitialization(RKIProcessActivity.this).initiateRemoteKeyInjection(handler, macAddress);
            }
        });
    }
}
