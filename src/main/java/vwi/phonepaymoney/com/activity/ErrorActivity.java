/*
 * Shows an error screen with one exit button. A tap closes the screen when the system reports an
 * active network. Otherwise it closes this instance and starts a fresh ErrorActivity, so the error
 * screen stays up until a network appears.
 */
package vwi.phonepaymoney.com.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import vwi.phonepaymoney.com.R;

public class ErrorActivity extends AppCompatActivity {
    Button exit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        exit=findViewById(R.id.errorPage_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    finish();
                } else {
                    finish();
                    Intent intent = new Intent(ErrorActivity.this, ErrorActivity.class);
                    startActivity(intent);
                }
            }});
    }

    /**
     * True when an active network info object exists, whether or not it reports itself as
     * connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
