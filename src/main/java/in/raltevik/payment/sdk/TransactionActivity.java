/*
 * Shows the transaction screen by inflating its layout, adding nothing beyond AppCompatActivity.
 */
package in.raltevik.payment.sdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TransactionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raltevik_activity_transaction);
    }
}
