/*
 * Shows the amount it was given and asks for the EMI payment option code. It forwards every extra
 * it received to PaymentTransactionActivity, adding paymentType "EMI" and the trimmed code, then
 * finishes so that Back does not return here.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import vwi.phonepaymoney.com.R;

/**
 * EMI sale: takes the EMI payment option code for the amount and runs the card transaction as "EMI" on the reader
 * that MpossActivity chose.
 */
public class EmipaymentwithCode extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emipaymentwith_code);
        final Intent received = getIntent();
        final EditText code = (EditText) findViewById(R.id.emi_code);
        ((TextView) findViewById(R.id.emi_amount)).setText("Amount: " + received.getStringExtra("amount"));
        findViewById(R.id.emi_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or spaces-only code is rejected; the trimmed code is what gets sent.
                if (code.getText().toString().trim().length() == 0) {
                    code.setError("Please Enter The Payment Option Code");
                    return;
                }
                Intent intent = new Intent(EmipaymentwithCode.this, PaymentTransactionActivity.class);
                // Copying all received extras passes on whatever the previous screen supplied,
                // such as the amount, before the EMI fields are added.
                intent.putExtras(received);
                intent.putExtra("paymentType", "EMI");
                intent.putExtra("paymentcode", code.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        });
    }
}
