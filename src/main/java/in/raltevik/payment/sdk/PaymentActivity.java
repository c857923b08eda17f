/*
 * Starts the payment flow: on create it connects and logs in to the device on a background thread,
 * routing to the Bluetooth, login, home or payment screen, and asks Play services to update the
 * security provider in the background. startCardDetection sends the entered amount to
 * PaymentManager with a listener. Each transaction callback drives both the terminal's LEDs,
 * screen and beeper through displayText and the on-screen CardDetectFragment, and each fragment
 * change is posted with runOnUiThread.
 */
package in.raltevik.payment.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.security.ProviderInstaller;
import com.melmerio.vm20sdk.api.LcdApi;
import com.melmerio.vm20sdk.api.SystemApi;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentActivity extends CommonPaymentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPaymentSdk();
        upgradeSecurityProvider();
    }

    /**
     * Asynchronous; the result is only logged, so a failed install does not stop the activity.
     */
    private void upgradeSecurityProvider() {
        ProviderInstaller.installIfNeededAsync(PaymentActivity.this, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
                Log.d("ProviderInstaller", "Security Updated Successfully");
            }

            @Override
            public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                Log.d("ProviderInstaller", "errorCode: " + errorCode);
            }
        });
    }

    public void initPaymentSdk() {
        // The intent returned here is the one handed to every screen this method navigates to,
        // carrying any error extra added below.
        final Intent intent = storeIntentData();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Device init runs only once per SDK lifetime; a nonzero init result adds an error
                // extra for the Bluetooth screen and stops further checks.
                if (PaymentManager.getInstance().isSdkIntialized() != true) {
                    progressBarText.setText("Connecting Device ...");
                    int value = PaymentManager.getInstance().init(getApplicationContext(), BluetoothActivity.isBluetoothEnabled());
                    if (value != 0) {
                        intent.putExtra("connectivity_error", "Failed to connect to the device");
                        goActivity(BluetoothActivity.class, null, intent);
                        return;
                    }
                }

                // With no stored device address or with Bluetooth off, the Bluetooth screen opens
                // instead of a login.
                if (TextUtils.isEmpty(PaymentManager.getInstance().getMacAddress()) || !BluetoothActivity.isBluetoothEnabled()) {
                    goActivity(BluetoothActivity.class, null, intent);
                    return;
                }

                // A login already held is reused only when not running for an external app;
                // otherwise stored credentials are used or the login screen is shown.
                if (PaymentManager.getInstance().isLoggedIn() && !RaltevikPaymentConstants.getInstance().EXT_APP) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A missing SOURCE extra defaults to -1 and leads to the home screen;
                            // any value of 0 or more opens the payment screen.
                            if(intent.getIntExtra("SOURCE", -1) > -1)
                                navigatePaymentScreen();
                            else
                                goActivity(HomeActivity.class, null);
                        }
                    });
                } else {
                    String loginId = RaltevikPaymentConstants.getInstance().getLoginId();
                    String pass = RaltevikPaymentConstants.getInstance().getLoginPassword();

                    // Null or empty credentials open LoginActivity, passing LOGIN_SUCCESS as the
                    // request value; otherwise the stored credentials log in without user input.
                    if (loginId == null || pass == null || loginId.isEmpty() || pass.isEmpty()) {
                        goActivity(LoginActivity.class, RaltevikPaymentConstants.LOGIN_SUCCESS, intent);
                    } else {
                        terminalLogin(loginId, pass);
                    }
                }
            }
        }).start();
    }

    @Override
    public void startCardDetection(boolean isPartialAmount) {
        // No minimum amount is applied.
        startCardDetection(isPartialAmount, 0);
    }

    @Override
    public void startCardDetection(boolean isPartialAmount, long minAmount) {

        // Clears every LED with the same mask displayText uses when it resets the screen, so no
        // light from a previous transaction stays on.
        LcdApi.LedLightOff_Api(0x0f);

        cardDetectFragment = new CardDetectFragment();
        loadFragment(cardDetectFragment);

        // An empty amount field leaves the amount at 0, so the transaction starts with 0.
        Double amount = 0.0;
        if (!amountEditText.getText().toString().isEmpty()) {
            // The entered amount is converted to the smallest currency unit, so 12.34 becomes
            // 1234; rounding drops any error left by floating point, so 19.99 becomes 1999.
            amount = (Double.parseDouble(amountEditText.getText().toString()) * 100);
        }

        // An empty mobile field keeps whatever mobileNumber already holds.
        if (!TextUtils.isEmpty(mobileEditText.getText().toString())) {
            mobileNumber = mobileEditText.getText().toString();
        }

        // Math.round on a double returns a long, narrowed here to int.
        Integer amt = (int) Math.round(amount);
        PaymentManager.getInstance().startTransaction(amt, minAmount, mobileNumber, PaymentActivity.this, new TransactionListener() {
            @Override
            public void onTransactionStarted() {
                // Each callback writes to the terminal display first, then posts the fragment
                // change to the UI thread.
                displayText("Please Wait...", 0x02, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cardDetectFragment.startProgress("Processing");
                    }
                });
            }

            @Override
            public void onTransactionFailure(final String error) {
                // With clearText true the terminal returns to its main menu after showing the
                // error.
                displayText(error, 0x08, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cardDetectFragment.showFailure(error);
                    }
                });
            }

            @Override
            public void onTransactionSuccess(final HashMap<String, String> map, final String text) {
                displayText(text, 0x04, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result map is kept for later screens; when it has an account_balance
                        // entry the transaction is not completed here, leaving the success view
                        // open.
                        transactionSuccessResultData = map;
                        cardDetectFragment.showSuccess(text);
                        if (!map.containsKey("account_balance")) {
                            // Completes after the configured success timeout.
                            completeTransaction(RaltevikPaymentConstants.getInstance().SUCCESS_DISMISS_TIMEOUT, true);
                        }
                    }
                });
            }

            @Override
            public void onMobilePaymentRequest() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A mobile payment request is shown through the failure view with a fixed
                        // message.
                        cardDetectFragment.showFailure("Please refer to your mobile device.");
                    }
                });
            }

            @Override
            public void onRequestAmount() {

            }

            @Override
            public int processMultiAID(String[] list) {
                // Always picks index 0 from the offered list.
                return 0;
            }

            @Override
            public void onRequestInputPIN() {

            }

            @Override
            public void updatePinpad(int index) {

            }

            @Override
            public void dismissPinpad() {

            }

            @Override
            public void refreshPinpadLayout(int pinLength, int maxPinLength, int index, String amountString) {

            }

            @Override
            public void showTransactionList(final ArrayList<TransactionModel> transactionList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tapping a row hides the list and voids the transaction at that position.
                        transactionListLayout.setVisibility(View.VISIBLE);
                        TransactionListAdapter adapter = new TransactionListAdapter(transactionList, PaymentActivity.this);
                        ListView transactionListView = findViewById(R.id.transaction_list);
                        transactionListView.setAdapter(adapter);
                        transactionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                transactionListLayout.setVisibility(View.GONE);
                                voidTransaction(transactionList.get(i));
                            }
                        });
                    }
                });
            }

            @Override
            public void onCardDetected() {

            }
        }, isPartialAmount);
    }

    /**
     * Lights the given LED, clears the terminal screen, shows the text and beeps; with clearText
     * it also returns the terminal to its main menu and turns all LEDs off again.
     */
    public void displayText(String text, int led, boolean clearText) {
        LcdApi.LedLightOn_Api(led);
        LcdApi.ScrCls_Api();
        LcdApi.ScrDisp_Api(0x01, 0x00, text, 0x08);
        SystemApi.Beep_Api(0);

        if (clearText) {
            SystemApi.BackToMainMenu_Api();
            LcdApi.LedLightOff_Api(0x0f);
        }
    }
}
