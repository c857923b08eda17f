/*
 * Lists the paired Bluetooth devices in a spinner and keeps a parallel list of their addresses.
 * For the chosen device it starts the payment SDK's PaymentActivity with a transaction type and an
 * amount in paise. The list is rebuilt in every onResume, so a device paired while the screen was
 * away shows up on return. onActivityResult shows the SDK's reply: RRN, masked card and balance
 * when completed, otherwise its error text or the raw result code.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import in.raltevik.payment.sdk.PaymentActivity;
import in.raltevik.payment.sdk.PaymentManager;
import in.raltevik.payment.sdk.RaltevikPaymentConstants;
import in.raltevik.payment.sdk.TerminalParameters;
import vwi.phonepaymoney.com.R;

/**
 * Picks the paired VM30 reader and runs a micro-ATM withdrawal or balance enquiry on it in the payment SDK
 * (PaymentActivity), logged in with the loginId and password the server issued. A new login first drops the SDK's
 * stored session.
 */
public class BluetoothActivityVm30 extends Activity {

    /**
     * The two request codes keep the Bluetooth-enable reply apart from the payment reply; only
     * REQUEST_PAYMENT is handled.
     */
    private static final int REQUEST_ENABLE_BT = 1, REQUEST_PAYMENT = 2;
    Spinner readers;
    EditText amount;
    TextView result;
    /**
     * Index i holds the address of the device shown at spinner position i. It is cleared and
     * refilled together with the names in onResume.
     */
    ArrayList<String> addresses = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_vm30);
        readers = (Spinner) findViewById(R.id.vm30_reader);
        amount = (EditText) findViewById(R.id.vm30_amount);
        result = (TextView) findViewById(R.id.vm30_result);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter gets no prompt and later shows an empty reader list.
        if (adapter != null && !adapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
        findViewById(R.id.vm30_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an amount that converts to a positive number starts a withdrawal.
                if (ServerUtils1.convertStringToDouble(amount.getText().toString()) > 0) {
                    // Rupees become whole paise after rounding; for example, 12.5 becomes 1250.
                    // The rounded long is cast to int, so only amounts up to 21,474,836.47 rupees
                    // fit.
                    startPayment(RaltevikPaymentConstants.MICROATM, (int) Math.round(ServerUtils1.convertStringToDouble(amount.getText().toString()) * 100));
                } else {
                    amount.setError("Please Enter The Amount");
                }
            }
        });
        findViewById(R.id.vm30_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A balance enquiry sends amount 0 and skips the amount check.
                startPayment(RaltevikPaymentConstants.BALANCE_ENQUIRY, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> names = new ArrayList<String>();
        // Names and addresses are rebuilt together so their indexes stay aligned.
        addresses.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            // getBondedDevices lists paired devices only, not devices that are merely nearby. With
            // Bluetooth off the list stays empty.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                names.add(device.getName() + " (" + device.getAddress() + ")");
                addresses.add(device.getAddress());
            }
        }
        readers.setAdapter(new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, names));
    }

    private void startPayment(int transactionType, int amountInPaise) {
        // With no paired device there is no address to give the SDK, so the screen asks for
        // pairing and stops.
        if (addresses.isEmpty()) {
            result.setText("Pair the VM30 reader over Bluetooth first");
            return;
        }
        // The terminal parameters are initialised on every attempt, before the logout or address
        // calls.
        TerminalParameters.getInstance().init(getApplicationContext());
        // isNewLogin comes from the intent that opened this screen. When it is true, the stored
        // session is dropped before every payment started here, not only the first one.
        if (getIntent().getBooleanExtra("isNewLogin", false)) {
            PaymentManager.getInstance().logout();
        }
        // The spinner position selects the address at the same index in addresses.
        PaymentManager.getInstance().setMacAddress(addresses.get(readers.getSelectedItemPosition()));
        Intent intent = new Intent(this, PaymentActivity.class);
        // The login id and password are copied from the opening intent; a missing extra is passed
        // as null.
        intent.putExtra("LOGIN_ID", getIntent().getStringExtra("loginId"));
        intent.putExtra("LOGIN_PASSWORD", getIntent().getStringExtra("password"));
        intent.putExtra("TRANSACTION_TYPE", transactionType);
        intent.putExtra("AMOUNT", amountInPaise);
        intent.putExtra("PRODUCTION", true);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bluetooth-enable replies are ignored; the reader list refreshes in onResume anyway.
        if (requestCode != REQUEST_PAYMENT) {
            return;
        }
        // Completion needs both the SDK's completed code and a non-null data intent. The balance
        // line is added only when the SDK returns one.
        if (resultCode == RaltevikPaymentConstants.TRANSACTION_COMPLETED && data != null) {
            String balance = data.getStringExtra("account_balance");
            result.setText("Transaction completed\nRRN: " + data.getStringExtra("rrn") + "\nCard: " + data.getStringExtra("masked_pan")
                    + (balance != null ? "\nBalance: " + balance : ""));
        } else if (data != null && data.getStringExtra("error") != null) {
            result.setText(data.getStringExtra("error"));
        } else {
            // Any other outcome, such as a return with no data, shows the numeric result code.
            result.setText("Transaction not completed (" + resultCode + ")");
        }
    }
}
