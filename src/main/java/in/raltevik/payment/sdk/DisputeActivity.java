/*
 * Shows the dispute screen by inflating its layout when the activity is created, and holds no
 * other logic.
 */
package in.raltevik.payment.sdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DisputeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raltevik_activity_dispute);
    }
}
