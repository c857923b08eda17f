/*
 * Shows the login screen and drives the whole flow through one LoginListener. A non-blank username
 * and password start PaymentManager.login on a worker thread. The listener then either finishes
 * with LOGIN_SUCCESS, shows an error, or opens an OTP or new-password dialog whose submit buttons
 * call back into PaymentManager with the same listener. Each time a dialog is built, its views are
 * stored in fields, and the failure callbacks use those fields to restore the form. finish is
 * called only from onSuccess, and the back button is disabled.
 */
package in.raltevik.payment.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.regex.Pattern;

public class LoginActivity extends AppCompatActivity {
    CircularProgressButton submitBtn;
    EditText username, password;
    TextView forgotPasswordLink;
    LoginListener mLoginListener;

    AlertDialog verifyOtpFormDialog;
    AlertDialog newPasswordFormDialog;
    LinearLayout progressBarVerifyOtp;
    LinearLayout verifyOtpForm;
    EditText otpField;

    LinearLayout progressChangePassword;
    LinearLayout changePasswordForm;
    EditText newPasswordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raltevik_activity_login);

        username = findViewById(R.id.inputUsername);
        password = findViewById(R.id.inputPassword);
        submitBtn = findViewById(R.id.submit);
        forgotPasswordLink = findViewById(R.id.forgotPasswordLink);

        // Registers this activity with PaymentManager before any request is made.
        PaymentManager.getInstance().setCurrentActivity(this);

        // One listener serves the login, forgot-password, OTP and password-change requests, so
        // each callback must cope with whichever dialog is open at the time.
        mLoginListener = new LoginListener() {
            @Override
            public void onSuccess(boolean loadCardParameters) {
                (new Thread(new Runnable() {
                    public void run() {
                        // Loading parameters reads assets and fills the device lists, so it runs
                        // on a new thread. setResult and finish run only after it completes.
                        if (loadCardParameters) {
                            KeyManager.getInstance().loadCardParametersFromFile();
                        }
                        setResult(RaltevikPaymentConstants.LOGIN_SUCCESS);
                        finish();
                    }
                })).start();
            }

            @Override
            public void onFailure(String failureMsg) {
                // Posted to the UI thread because the callback can arrive from the login worker
                // thread. The null check covers failures that happen before any OTP dialog has
                // been built.
                runOnUiThread(new Runnable() {
                    public void run() {
                        submitBtn.revertAnimation();
                        username.setError(failureMsg);
                        if (verifyOtpFormDialog != null && verifyOtpFormDialog.isShowing()) {
                            verifyOtpFormDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void requestChangePassword(boolean init) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The OTP dialog is closed first so that only the password dialog remains
                        // open.
                        if (verifyOtpFormDialog != null && verifyOtpFormDialog.isShowing()) {
                            verifyOtpFormDialog.dismiss();
                        }
                        password.setText(null);
                        submitBtn.revertAnimation();
                        showChangePasswordForm(init);
                    }
                });
            }

            @Override
            public void onChangePasswordSuccess() {
                // Unlike the callbacks above, these three touch views without runOnUiThread, so
                // they must be invoked on the main thread. newPasswordFormDialog must already
                // exist from showChangePasswordForm.
                newPasswordFormDialog.dismiss();
                password.setFocusable(true);
                Toast.makeText(LoginActivity.this, "Password Changed Successfully", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onChangePasswordFailure(String failureMsg) {
                // Swaps the spinner back for the form so the user can retry with the error
                // showing.
                progressChangePassword.setVisibility(View.GONE);
                changePasswordForm.setVisibility(View.VISIBLE);
                newPasswordField.setError(failureMsg);
            }

            @Override
            public void requestVerifyOtp() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitBtn.revertAnimation();
                        showVerifyOtpForm();
                    }
                });
            }

            @Override
            public void onVerifyOtpFailure(String failureMsg) {
                progressBarVerifyOtp.setVisibility(View.GONE);
                verifyOtpForm.setVisibility(View.VISIBLE);
                otpField.setError(failureMsg);
            }
        };

        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String usernameStr = username.getText().toString();

                // Only a blank username is rejected. forgotPassword is called directly on the UI
                // thread, unlike login, which gets a worker thread.
                boolean usernameIsValid = usernameStr != null && !usernameStr.trim().isEmpty();

                if (usernameIsValid) {
                    submitBtn.startAnimation();
                    PaymentManager.getInstance().forgotPassword(usernameStr, mLoginListener);
                } else {
                    username.setFocusable(true);
                    username.setError("Required for Forgot Password");
                }

            }
        });

    }

    public void onClickLoginSubmitBtn(View view) {
        final String usernameStr = username.getText().toString();
        final String passwordStr = password.getText().toString();

        // Both fields must be non-blank after trimming, but the untrimmed values are the ones
        // sent.
        boolean usernameIsValid = usernameStr != null && !usernameStr.trim().isEmpty();
        boolean passwordIsValid = passwordStr != null && !passwordStr.trim().isEmpty();

        if (usernameIsValid && passwordIsValid) {
            submitBtn.startAnimation();
            (new Thread(new Runnable() {
                public void run() {
                    PaymentManager.getInstance().login(usernameStr, passwordStr, mLoginListener);
                }
            })).start();

        } else {
            Toast.makeText(this, "Please enter all the required details", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Each call inflates a new form and overwrites the progress, form and field references that
     * onChangePasswordFailure uses, so the callbacks always act on the latest dialog. init only
     * chooses the title.
     */
    public void showChangePasswordForm(boolean init) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View form = inflater.inflate(R.layout.raltevik_layout_change_password_form, null);
        progressChangePassword = form.findViewById(R.id.progressBarChangePassword);
        changePasswordForm = form.findViewById(R.id.changePasswordForm);

        newPasswordField = form.findViewById(R.id.inputNewPassword);
        Button cancelButton = form.findViewById(R.id.cancel_change_password);
        Button submitButton = form.findViewById(R.id.submit_change_password);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(form);
        newPasswordFormDialog = builder.create();
        newPasswordFormDialog.setTitle(init ? "New Password" : "Change Password");
        // Not cancelable, so the dialog closes only through its cancel button or a successful
        // change.
        newPasswordFormDialog.setCancelable(false);
        newPasswordFormDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordFormDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newPassword = newPasswordField.getText().toString();
                // isValidPassword already rejects empty input, so the extra checks here only add
                // the null guard.
                boolean newPasswordIsValid = newPassword != null && !newPassword.isEmpty() && LoginActivity.isValidPassword(newPassword);

                if (!newPasswordIsValid) {
                    newPasswordField.setError("Please enter valid password");
                    return;
                }

                // Hides the form behind the spinner until the listener reports success or failure.
                progressChangePassword.setVisibility(View.VISIBLE);
                changePasswordForm.setVisibility(View.GONE);

                PaymentManager.getInstance().changePassword(newPassword, mLoginListener);
            }
        });

    }


    /**
     * Follows the same pattern as showChangePasswordForm for the OTP dialog. verifyOtpFormDialog
     * is also the dialog that onFailure and requestChangePassword dismiss.
     */
    public void showVerifyOtpForm() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View form = inflater.inflate(R.layout.raltevik_layout_verify_otp_form, null);
        progressBarVerifyOtp = form.findViewById(R.id.progressBarVerifyOtp);
        verifyOtpForm = form.findViewById(R.id.verifyOtpForm);

        otpField = form.findViewById(R.id.inputOtp);
        Button cancelButton = form.findViewById(R.id.cancel_verify_otp);
        Button submitButton = form.findViewById(R.id.submit_verify_otp);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(form);
        verifyOtpFormDialog = builder.create();
        verifyOtpFormDialog.setTitle("Verify OTP");
        verifyOtpFormDialog.setCancelable(false);
        verifyOtpFormDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtpFormDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String usernameStr = username.getText().toString();
                boolean usernameIsValid = usernameStr != null && !usernameStr.trim().isEmpty();

                final String otp = otpField.getText().toString();
                boolean otpIsValid = otp != null && !otp.isEmpty();

                // The OTP is only checked for being non-empty, not for its length. A blank
                // username on the main screen also fails here and shows the same error on the OTP
                // field.
                if (!otpIsValid || !usernameIsValid) {
                    otpField.setError("Please enter 6 Digit OTP");
                    return;
                }

                progressBarVerifyOtp.setVisibility(View.VISIBLE);
                verifyOtpForm.setVisibility(View.GONE);

                PaymentManager.getInstance().verifyTerminalOtp(usernameStr, otp, mLoginListener);
            }
        });

    }


    /**
     * Requires 8 to 24 characters, including at least one uppercase letter, one lowercase letter,
     * one digit and one of ! @ # $ *. For example, "Secret12!" passes, while "secret12!" fails
     * because it has no uppercase letter.
     */
    public static boolean isValidPassword(String password) {
        Pattern pattern = Pattern.compile("^(?=.*[A-Z])(?=.*[!@#$*])(?=.*[0-9])(?=.*[a-z]).{8,24}$");
        return !TextUtils.isEmpty(password) && pattern.matcher(password).matches();
    }

    /**
     * Left empty, so pressing back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
