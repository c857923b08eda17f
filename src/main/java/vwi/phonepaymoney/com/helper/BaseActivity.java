package vwi.phonepaymoney.com.helper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's screens that host fragments and a support tool bar.
 */
public class BaseActivity extends AppCompatActivity {
}
