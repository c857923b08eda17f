/*
 * Validates the user name and password and checks for a network. It then clears Is_Login in the
 * "COM" preferences and starts AuthTask with the user name, push token, location, device model and
 * IP address. The password is kept in the static CommonUtils.password, which askOtp later sends
 * along with CommonUtils.userId to request the code. VerifyOtpTask checks the code typed in edtOtp
 * against the user name in the field.
 */
package vwi.phonepaymoney.com.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.AsyncTask.AuthTask;
import vwi.phonepaymoney.com.AsyncTask.VerifyOtpTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Login with user name and password: AuthTask gets the session token, then LoginTask opens the
 * role's home screen, or, with two-factor login on, the one-time code sent to the user is checked
 * by VerifyOtpTask first. Links to the sign-up screen.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edtUserName, edtPassword, edtOtp;
    LinearLayout otpLayout;
    /**
     * A new player is made for each login attempt and handed to AuthTask; the latest one is
     * released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtUserName = (EditText) findViewById(R.id.edt_username);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        edtOtp = (EditText) findViewById(R.id.edt_login_otp);
        otpLayout = (LinearLayout) findViewById(R.id.otp_layout);
        Button login = (Button) findViewById(R.id.btn_login);
        Button verify = (Button) findViewById(R.id.btn_verify_otp);
        TextView signUp = (TextView) findViewById(R.id.tv_signup);
        // The device id is looked up only while CommonUtils.IMEI is null and is filled with the
        // Settings.Secure ANDROID_ID value.
        if (CommonUtils.IMEI == null) {
            CommonUtils.IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so a password with leading or trailing spaces is sent
                // without them.
                String userName = edtUserName.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                if (userName.isEmpty()) {
                    edtUserName.setError("Please enter your user name");
                } else if (password.isEmpty()) {
                    edtPassword.setError("Please enter your password");
                } else if (!isNetworkAvailable()) {
                    startActivity(new Intent(LoginActivity.this, ErrorActivity.class));
                } else {
                    // LoginTask finishes this screen (not the splash screen) while Is_Login is false.
                    getSharedPreferences("COM", MODE_PRIVATE).edit().putBoolean("Is_Login", false).commit();
                    // Stored before AuthTask starts; askOtp reads it from here later.
                    CommonUtils.password = password;
                    mediaPlayer = new MediaPlayer();
                    // Location and IP are read from SplashScreen's static fields as they stand at
                    // the moment of the tap.
                    new AuthTask(LoginActivity.this, userName, MySharedPreference.getInstance(LoginActivity.this).getToken(),
                            SplashScreen.lat, SplashScreen.lng, Build.MODEL, SplashScreen.ipAddress(), mediaPlayer, null, null).execute();
                }
            }
        });
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edtOtp.getText().toString().trim();
                if (otp.isEmpty()) {
                    edtOtp.setError("Please enter the OTP");
                } else {
                    // The user name is read from the field again at verify time, so editing it
                    // after login changes which user is verified.
                    new VerifyOtpTask(LoginActivity.this, edtUserName.getText().toString().trim(), otp).execute();
                }
            }
        });
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RagisterSignUpActivity.class));
            }
        });
    }

    /** Two-factor login: has the one-time code sent and shows the field for it. */
    public void askOtp() {
        // The field appears before the request returns. The reply is only logged, so a failed send
        // leaves the field visible with no message.
        otpLayout.setVisibility(View.VISIBLE);
        // Uses CommonUtils.userId and the password saved when the login button was pressed.
        ServiceGenerator.getClient().create(AppControler.class).getOtp(CommonUtils.userId, CommonUtils.password)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.d("getOtp", String.valueOf(response.code()));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("onFailure", t.toString());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources; the field is null when no login was attempted.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts, even one that has no working internet access.
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}
