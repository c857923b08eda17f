/*
 * Runs a payment screen that can be launched by another app or used on its own. onCreate wires the
 * amount and mobile fields, a toolbar back arrow that cancels, and a close button that asks for
 * confirmation. storeIntentData copies launch extras into the RaltevikPaymentConstants singleton
 * when a transaction type is given. navigatePaymentScreen then either prefills and locks the form
 * and starts card detection, or shows TransactionTypeFragment. Login, cancel and success paths end
 * the activity with numeric result codes: 1 success, 2 or 99 cancel, and 3 to 6 for login and
 * password outcomes.
 */
package in.raltevik.payment.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonPaymentActivity extends AppCompatActivity {
    EditText amountEditText, mobileEditText;
    LinearLayout splashScreen, transactionListLayout;
    ImageView splashScreenLogo;
    TextView progressBarText;
    RelativeLayout closeTransaction;
    /**
     * Amount in minor units: navigatePaymentScreen divides it by 100 before showing it, so 1250 is
     * displayed as "12.5".
     */
    long transactionAmount;
    String mobileNumber;
    /**
     * When non-null, each entry becomes a string extra on the success result; transactionSuccess
     * resets it to null after use.
     */
    HashMap<String, String> transactionSuccessResultData;
    /**
     * voidTransaction calls startProgress on this, so it must be set before a void is started.
     */
    CardDetectFragment cardDetectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raltevik_activity_payment);
        splashScreen = findViewById(R.id.splash);
        amountEditText = findViewById(R.id.amount);
        mobileEditText = findViewById(R.id.inputMobile);
        splashScreenLogo = findViewById(R.id.splashScreenLogo);
        progressBarText = findViewById(R.id.progressBarText);
        // Attaches the input limiter that caps decimals and magnitude; showOtherAmountForm reuses
        // the same limiter.
        amountEditTextWatch(amountEditText);
        transactionListLayout = findViewById(R.id.transaction_list_layout);
        Toolbar mToolbar = findViewById(R.id.transaction_list_toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transactionListLayout.setVisibility(View.GONE);
                // cancelTransaction decides what back means: an externally launched transaction
                // finishes with a result, a standalone one resets the form.
                cancelTransaction();
            }
        });
        // Keeps the keyboard closed when the screen opens, even though the amount field can take
        // focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        closeTransaction = findViewById(R.id.closeTransaction);
        closeTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmTransactionDialog();
            }
        });
    }

    /**
     * Reads launch extras; each has a default when absent (flags false, dismiss timeout 2000,
     * transaction type -1). The intent is returned in every case, even when it has no extras and
     * nothing is stored.
     */
    public Intent storeIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Boolean isDebugMode = intent.getBooleanExtra("DEBUG_MODE", false);
            Boolean isProduction = intent.getBooleanExtra("PRODUCTION", false);
            Boolean isRetryTxn = intent.getBooleanExtra("RETRY_TXN", false);
            long successDismissTimeout = intent.getLongExtra("SUCCESS_DISMISS_TIMEOUT", 2000);
            int transactionType = intent.getIntExtra("TRANSACTION_TYPE", -1);
            boolean printReceipt = intent.getBooleanExtra("PRINT_RECEIPT", false);
            boolean reprintReceipt = intent.getBooleanExtra("REPRINT_RECEIPT", false);
            // The optional LOGO extra holds encoded image bytes shown on the splash screen; when
            // absent the layout's own logo stays.
            byte[] cllogo = bundle.getByteArray("LOGO");
            if (cllogo != null) {
                Bitmap btm = BitmapFactory.decodeByteArray(cllogo, 0, cllogo.length);
                splashScreenLogo.setImageBitmap(btm);
            }
            String loginId = intent.getStringExtra("LOGIN_ID");
            String loginPassword = intent.getStringExtra("LOGIN_PASSWORD");
            String customField1 = intent.getStringExtra("CUSTOM_FIELD1");
            String customField2 = intent.getStringExtra("CUSTOM_FIELD2");
            String customField3 = intent.getStringExtra("CUSTOM_FIELD3");
            String customField4 = intent.getStringExtra("CUSTOM_FIELD4");
            String customField5 = intent.getStringExtra("CUSTOM_FIELD5");
            String customField6 = intent.getStringExtra("CUSTOM_FIELD6");
            String customField7 = intent.getStringExtra("CUSTOM_FIELD7");
            String customField8 = intent.getStringExtra("CUSTOM_FIELD8");
            String customField9 = intent.getStringExtra("CUSTOM_FIELD9");
            String customField10 = intent.getStringExtra("CUSTOM_FIELD10");
            // Only a type of 0 or more counts as an external request; with the default -1 the
            // singleton is left untouched and the form flow is used.
            if (transactionType > -1) {
                // Read as an int in minor units and widened to long.
                transactionAmount = intent.getIntExtra("AMOUNT", 0);
                mobileNumber = intent.getStringExtra("MOBILE_NUMBER");
                // Marks the session as external (EXT_APP true), which confirmTransactionDialog
                // later checks to return result 99.
                RaltevikPaymentConstants.getInstance()
                        .setIsDebug(isDebugMode)
                        .setIsProduction(isProduction)
                        .setExtApp(true)
                        .setRetryTxn(isRetryTxn)
                        .setPrintReceipt(printReceipt)
                        .setRePrintReceipt(reprintReceipt)
                        .setSuccessDismissTimeout(successDismissTimeout)
                        .setTransactionType(transactionType);
                // Credentials are stored only when both are non-empty, so a blank or missing pair
                // keeps whatever the singleton already holds.
                if (loginId != null && loginPassword != null && !loginId.isEmpty() && !loginPassword.isEmpty())
                    RaltevikPaymentConstants.getInstance()
                            .setLoginId(loginId)
                            .setLoginPassword(loginPassword);
                // Custom fields are copied even when null, replacing any earlier values.
                RaltevikPaymentConstants.getInstance()
                        .setCustomField1(customField1)
                        .setCustomField2(customField2)
                        .setCustomField3(customField3)
                        .setCustomField4(customField4)
                        .setCustomField5(customField5)
                        .setCustomField6(customField6)
                        .setCustomField7(customField7)
                        .setCustomField8(customField8)
                        .setCustomField9(customField9)
                        .setCustomField10(customField10);
            }
        }
        return intent;
    }

    public void navigatePaymentScreen() {
        // Reads the type from the singleton rather than the intent, so storeIntentData must run
        // first for an external launch to be recognised.
        int transactionType = RaltevikPaymentConstants.getInstance().TRANSACTION_TYPE;
        if (transactionType > -1) {
            PaymentManager.getInstance().setTransactionType(transactionType);
            if (transactionAmount > 0)
                amountEditText.setText(Double.toString(transactionAmount / 100.0));
            splashScreen.setVisibility(View.GONE);
            // The form is locked before detection starts so the prefilled amount can't be edited
            // mid-transaction.
            disableForm();
            startCardDetection(false);
        } else {
            showPaymentScreen();
        }
    }

    public void showPaymentScreen() {
        splashScreen.setVisibility(View.GONE);
        loadFragment(new TransactionTypeFragment());
    }

    /**
     * Limits typed amounts to two decimals and seven integer digits. Each setText here fires
     * onTextChanged again with the trimmed text, which then passes. "12.345" has 6 - 2 = 4 > 3
     * characters from the dot, so the last digit is dropped to give "12.34". "12345678" has no dot
     * and exceeds 9999999, so it is cut to its first seven characters, "1234567". A lone "." is
     * cleared, so parseDouble never sees it.
     */
    private void amountEditTextWatch(EditText amountEditText) {
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().length() > 0) {
                    if (s.toString().length() > 3 && s.toString().contains(".")) {
                        if (s.toString().length() - s.toString().indexOf(".") > 3) {
                            amountEditText.setText(s.toString().substring(0, s.length() - 1));
                            // setText puts the cursor at the start, so it is moved back to the end
                            // to let typing continue.
                            amountEditText.setSelection(amountEditText.getText().length());
                        } else if (Double.parseDouble(s.toString()) > 9999999) {
                            amountEditText.setText("9999999");
                            amountEditText.setSelection(amountEditText.getText().length());
                        }
                    } else if (s.toString().contains(".") && s.toString().length() == 1) {
                        amountEditText.setText("");
                    } else if (Double.parseDouble(s.toString()) > 9999999) {
                        amountEditText.setText(s.toString().substring(0, 7));
                        amountEditText.setSelection(amountEditText.getText().length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The fragment replaces whatever is in the container and is added to the back stack, so system
     * back returns to the previous fragment.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.payment_frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Uses changePassword when PaymentManager reports a pending password change, otherwise a
     * normal login; the listener maps each outcome to a result code or to the payment screen.
     */
    public void terminalLogin(String loginId, String password) {
        LoginListener loginListener = new LoginListener() {
            @Override
            public void onSuccess(boolean isRefreshCard) {
                // Reloading card parameters reads a file, so it runs on a new thread and only the
                // UI updates are posted back to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefreshCard)
                            KeyManager.getInstance().loadCardParametersFromFile();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSnakBar("Login Successful");
                                navigatePaymentScreen();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailure(String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("error", errorMessage);
                        // Result 3 carries the failure text under "error"; 4 means a password
                        // change is required, 5 a successful change and 6 a failed change.
                        setResult(3, intent);
                        finish();
                    }
                });
            }

            @Override
            public void requestChangePassword(boolean init) {
                Intent intent = new Intent();
                setResult(4, intent);
                finish();
            }

            @Override
            public void onChangePasswordSuccess() {
                setResult(5);
                finish();
            }

            @Override
            public void onChangePasswordFailure(String errorMessage) {
                Intent intent = new Intent();
                intent.putExtra("error", errorMessage);
                setResult(6, intent);
                finish();
            }

            // OTP callbacks take no action in this activity.
            @Override
            public void requestVerifyOtp() { }

            @Override
            public void onVerifyOtpFailure(String errorMessage) { }
        };
        if (PaymentManager.getInstance().isChangePasswordRequested())
            PaymentManager.getInstance().changePassword(password, loginListener);
        else
            PaymentManager.getInstance().login(loginId, password, loginListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the only one goActivity ever uses, whatever value is passed to it.
        if (requestCode == 0) {
            if (resultCode == RaltevikPaymentConstants.LOGIN_SUCCESS) {
                 showSnakBar("Login Successful");
                 // goActivity with a null request code starts HomeActivity and finishes this
                 // activity.
                 goActivity(HomeActivity.class, null);
            }
        }
    }

    public void goActivity(Class<?> activityClass, Integer requestCode) {
        goActivity(activityClass, requestCode, new Intent(this, activityClass));
    }

    /**
     * A non-null requestCode only selects the branch: the activity is started for result with code
     * 0. With null, FLAG_ACTIVITY_FORWARD_RESULT passes the new activity's result to this
     * activity's caller, and this one finishes.
     */
    public void goActivity(Class<?> activityClass, Integer requestCode, Intent intent) {
        intent.setClass(this, activityClass);
        if (requestCode != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 0);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);

            startActivity(intent);
            finish();
        }
    }

    public void voidTransaction(TransactionModel transactionModel) {
            // Progress is shown before the void request so the user sees activity while
            // PaymentManager works.
            cardDetectFragment.startProgress("Processing");
            PaymentManager.getInstance().doVoid(transactionModel);
    }

    /**
     * The amount must be present and at least 1.00, so "0.5" fails. The mobile number is optional:
     * empty passes, otherwise it must be ten digits starting with 6 to 9, so "9876543210" passes
     * and "5876543210" fails. Only the first failing check is reported.
     */
    public boolean isValidData() {
        boolean isValid = true;
        String amountValue = amountEditText.getText().toString();
        String mobileValue = mobileEditText.getText().toString();
        if (amountValue.isEmpty() ||
                (!amountValue.isEmpty() && Float.parseFloat(amountValue) < 1.00)) {
            showSnakBar("Enter a valid amount");
            isValid = false;
        } else if (mobileValue.isEmpty() || Utils.regexMatch("^[6-9]\\d{9}$", mobileValue)) {
            isValid = true;
        } else {
            showSnakBar("Enter a valid mobile number");
            isValid = false;
        }
        return isValid;
    }

    public void startCardDetection(boolean isRetry) {
        // A plain detection carries no other amount, passed as 0.
        startCardDetection(isRetry, 0);
    }

    public void startCardDetection(boolean isRetry, long otherAmount) { }

    /**
     * Shows a dialog that can't be dismissed by tapping outside; only Cancel or a valid Submit
     * closes it.
     */
    public void showOtherAmountForm() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.raltevik_layout_other_amount_form, null);
        final EditText editText = layout.findViewById(R.id.otherAmount);
        Button cancelAmount = layout.findViewById(R.id.cancel_cashback_amount);
        Button submitAmount = layout.findViewById(R.id.submit_cashback_amount);
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(layout);
        final AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // Applies the same two-decimal and seven-digit limits as the main amount field.
        amountEditTextWatch(editText);
        cancelAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        submitAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editText.getText().toString();
                if (amount != null && !amount.isEmpty()) {
                    // Converts rupees to minor units: "12.5" becomes 1250. The value is rounded to
                    // the nearest unit, so 0.001 gives 0 and is rejected below.
                    Integer totalOtherAmount = (int) Math.round(Double.parseDouble(editText.getText().toString()) * 100);
                    if (totalOtherAmount > 0) {
                        alertDialog.dismiss();
                        // The form is locked before detection starts, as in navigatePaymentScreen.
                        disableForm();
                        startCardDetection(false, totalOtherAmount);
                    } else {
                        editText.setError("Please enter a valid amount");
                    }
                } else {
                    editText.setError("Please enter a valid amount");
                }
            }
        });
    }

    /**
     * Hides the close button and locks both fields; cancelTransaction reverses this in standalone
     * mode.
     */
    public void disableForm() {
        closeTransaction.setVisibility(View.GONE);
        amountEditText.setEnabled(false);
        mobileEditText.setEnabled(false);
    }

    /**
     * For an external launch, type 3 returns result 2 and any other type returns 99, then the
     * activity finishes. In standalone mode the form is re-enabled, cleared and returned to the
     * type picker.
     */
    public void cancelTransaction() {
        int transactionType = RaltevikPaymentConstants.getInstance().TRANSACTION_TYPE;
        if (transactionType > -1) {
            if (transactionType == 3)
                setResult(2);
            else
                setResult(99);
            finish();
        } else {
            closeTransaction.setVisibility(View.VISIBLE);
            amountEditText.setEnabled(true);
            mobileEditText.setEnabled(true);
            amountEditText.setText(null);
            mobileEditText.setText(null);
            loadFragment(new TransactionTypeFragment());
        }
    }

    /**
     * displayResultTimeout is a delay in milliseconds for Timer.schedule. In the fallback case,
     * transactionSuccess then runs on the timer's own thread, not on the UI thread.
     */
    public void completeTransaction(long displayResultTimeout, boolean isFallback) {
        if (isFallback) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    transactionSuccess();
                }
            }, displayResultTimeout);
        } else
            transactionSuccess();
    }

    /**
     * Builds the result intent from transactionSuccessResultData and returns code 1. The map is
     * cleared so a later call won't send the same data again.
     */
    public void transactionSuccess() {
        Intent intent = new Intent();
        if (transactionSuccessResultData != null) {
            for (String key : transactionSuccessResultData.keySet()) {
                intent.putExtra(key, transactionSuccessResultData.get(key));
            }
        }
        transactionSuccessResultData = null;
        setResult(1, intent);
        finish();
    }

    public void retryTransaction(boolean isRetry) {
        startCardDetection(isRetry);
    }

    public void confirmTransactionDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Cancel Transaction")
                .setMessage("Are you sure you don't want to continue the transaction?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // EXT_APP is set by storeIntentData for external launches; a standalone
                        // session finishes without setting a result here.
                        if (RaltevikPaymentConstants.getInstance().EXT_APP) {
                            setResult(99);
                        }
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    public void showSnakBar(String message) {
        // Anchored to the activity's root content view, so it works with any fragment shown.
        Snackbar.make(findViewById(android.R.id.content), message,
                Snackbar.LENGTH_LONG).show();
    }

    /**
     * Opens a full-screen dialog that requests a dynamic UPI QR code each time it is shown and
     * again on every refresh.
     */
    public void showUpiScanToPayDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.raltevik_layout_upi, null);
        final Dialog upiDialog = new Dialog(this, R.style.RaltevikTheme);
        upiDialog.setContentView(view);
        final ProgressBar progressBar = view.findViewById(R.id.progressBarUpi);
        final LinearLayout upiErrorState = view.findViewById(R.id.upiErrorState);
        final TextView errorStateText = view.findViewById(R.id.errorStateText);
        Button errorStateRefresh =  view.findViewById(R.id.errorStateRefresh);
        final ScrollView upiQrCodeScan = view.findViewById(R.id.upiQrCodeScan);
        final TextView upiVpaId = view.findViewById(R.id.upiVpaId);
        final ImageView upiQrCode = view.findViewById(R.id.upiQrCode);
        RelativeLayout closeUpi = view.findViewById(R.id.closeUpi);
        final DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.tid = TerminalParameters.getInstance().getTid();
                // The amount is sent as entered (a decimal in major units, not minor units); an
                // empty field sends 0.
                apiRequest.amount = TextUtils.isEmpty(amountEditText.getText().toString()) ? 0 :
                        Double.parseDouble(amountEditText.getText().toString());
                apiRequest.transaction_group = "upi";
                apiRequest.payment_method = "upi";
                apiRequest.transaction_type = "purchase";
                apiRequest.network = "other";
                if (!TextUtils.isEmpty(mobileEditText.getText().toString())) {
                    // The typed mobile number also replaces the activity's mobileNumber field.
                    mobileNumber = mobileEditText.getText().toString();
                    apiRequest.mobile_number = mobileNumber;
                }
                ApiClient.getInstance().getUpiQrCode(apiRequest, new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // Only HTTP 200 is treated as success; any other code shows the error
                        // state.
                        if (response.code() == 200) {
                            final ApiResponse apiResponse = response.body();
                            upiVpaId.setText(apiResponse.vpa_id);
                            final String qrCodeUrl = apiResponse.qr_code_url;
                            // The QR image is downloaded on a new thread because Android doesn't
                            // allow network access on the main thread; the views are updated back
                            // on the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        URL u = new URL(qrCodeUrl);
                                        final Bitmap image = BitmapFactory.decodeStream(u.openConnection().getInputStream());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                upiQrCode.setImageBitmap(image);
                                                upiQrCodeScan.setVisibility(View.VISIBLE);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                errorStateText.setText("Getting Dynamic QR Code Failed");
                                                upiErrorState.setVisibility(View.VISIBLE);
                                            }
                                        });

                                    }
                                }
                            }).start();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            errorStateText.setText("Getting Dynamic QR Code Failed");
                            upiErrorState.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // The error text tells a missing connection apart from any other request
                        // failure.
                        if (!Utils.isNetworkConnected(CommonPaymentActivity.this)) {
                            errorStateText.setText("No Internet Connectivity");
                        } else {
                            errorStateText.setText("Something went wrong");
                        }
                        upiErrorState.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        closeUpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        errorStateRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                upiErrorState.setVisibility(View.GONE);
                upiQrCodeScan.setVisibility(View.GONE);
                // The views are reset to the loading state and the show listener is rerun; it
                // ignores its argument, so passing null works.
                showListener.onShow(null);
            }
        });
        // The listener is set before show so that the first request starts when the dialog
        // appears.
        upiDialog.setOnShowListener(showListener);
        upiDialog.show();
    }
}
