/*
 * Runs the card-reader home screen: it lists paired Bluetooth readers (and USB readers once
 * permission is granted) in a spinner, checks the typed amount, and passes the chosen reader,
 * communication mode and payment type as Intent extras to PaymentTransactionActivity or to the
 * EMI, RKI and status screens. Lifecycle callbacks drive setup in order: onCreate wires views,
 * listeners and USB receivers, onStart asks for Bluetooth to be turned on, and onResume checks
 * account activation before rebuilding the reader list. The spinner listener writes
 * deviceMACAddress and deviceCommMode, and the launching listeners read them, so a reader should
 * be selected before a payment button is pressed. USB attach, detach and permission broadcasts
 * switch the list between USB and Bluetooth sources.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.raltevan.sdk.auth.AccountValidator;
import com.raltevan.sdk.interfaces.DeviceCommunicationMode;
import com.raltevan.sdk.interfaces.PaymentTransactionConstants;
import com.raltevan.sdk.payment.PaymentInitialization;

import java.util.ArrayList;
import java.util.Set;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Holds the selected reader's address and communication mode in fields that the spinner listener
 * writes and the inner click listeners read when they build each Intent.
 */
public class MpossActivity extends Activity implements PaymentTransactionConstants, DeviceCommunicationMode {
    /**
     * Request code sent with every ACTION_REQUEST_ENABLE prompt: in onStart, in the spinner
     * listener and in the detach receiver.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Filled by getBlueToothSpinnerList; the spinner listener scans it to map a chosen name back
     * to a MAC address, so it must be loaded before a selection is handled.
     */
    private Set<BluetoothDevice> pairedDevices;
    private BluetoothAdapter mBluetoothAdapter;
    private Spinner pairedSpinnerSelectProvider;
    /**
     * deviceMACAddress comes from the bonded device whose name matches the selection;
     * selectedUSBDevice is sent under the same key whenever deviceCommMode is not 1.
     */
    private String selectedDeviceName, deviceMACAddress,selectedUSBDevice;
    private String deviceName;
    /**
     * Backing list for the spinner adapter, replaced with a new list on every rebuild.
     */
    private ArrayList<String> list;
    /**
     * Extra key that carries either the Bluetooth MAC or the USB device value, depending on
     * deviceCommMode.
     */
    private static String MAC_ADDRESS = "macAddress";
    private static String DEVICE_COMMUNICATION_MODE = "transactionmode";
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * 1 marks Bluetooth and is set when a reader is picked; until then the default 0 makes every
     * launcher send selectedUSBDevice instead of the MAC.
     */
    private int deviceCommMode;

    private Button rki, getDeviceStatus, preauth, cashback,trxnstatus,  emi, emi2;
    private ImageButton cash_at_pos;
    private LinearLayout microATM;
    private ImageButton sale;

    EditText amount, referanceno;
    private int devicePosition;

    public static SharedPreferences colorPreferences;

    private RadioButton rdoUSB;
    private RadioGroup radioCommGroup;
    private UsbManager mUsbManager;
    /**
     * Custom action that mPermissionIntent broadcasts and mUsbReceiver filters on, so a USB
     * permission result comes back to this activity.
     */
    private static final String ACTION_USB_PERMISSION = "vwi.phonepaymoney.com.USB_PERMISSION";
    private PendingIntent mPermissionIntent;

    AppCompatRadioButton rdoBlueTooth;

    Context context;

    ImageView imageView, imageView1;

    TextView txtbluetooth;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mposs);
        getDeviceStatus = (Button) findViewById(R.id.getDeviceStatus);
        sale = (ImageButton) findViewById(R.id.sale);
        cash_at_pos = (ImageButton) findViewById(R.id.cash_at_pos);
        preauth = (Button) findViewById(R.id.preauth);
        cashback = (Button) findViewById(R.id.cashback);
        microATM = (LinearLayout) findViewById(R.id.micro_atm);
        amount = (EditText) findViewById(R.id.amount);
        referanceno = (EditText) findViewById(R.id.referanceno);
        imageView = (ImageView) findViewById(R.id.radioBluetooth);
        imageView1 = (ImageView) findViewById(R.id.imagedropstatus);
        txtbluetooth = (TextView) findViewById(R.id.statusblue);


        // Clearing translucency and enabling system-bar background drawing are both required for
        // setStatusBarColor on the next line to have any effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.Color_black));

        relativeLayout = (RelativeLayout) findViewById(R.id.ll11);



        // This local shadows the field; the spinner listener below captures this instance, not the
        // field that onStart refreshes.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Sets the initial indicator: with no adapter only the off icon is set, a disabled adapter
        // also shows "Not Connected", and an enabled one shows "Connected".
        if (mBluetoothAdapter == null) {
            imageView.setImageResource(R.drawable.blueetoothoff);

        } else
        {

            if (!mBluetoothAdapter.isEnabled())
            {
                imageView.setImageResource(R.drawable.blueetoothoff);
                txtbluetooth.setText("Not Connected");
                txtbluetooth.setTextColor(Color.parseColor("#FF4081"));
            }
            else
            {
                imageView.setImageResource(R.drawable.blueetoothgreen);
                txtbluetooth.setText("Connected");
                txtbluetooth.setTextColor(Color.parseColor("#42A655"));
            }

        }

        emi = (Button) findViewById(R.id.emi);
        emi2 = (Button) findViewById(R.id.emi2);

        rki = (Button) findViewById(R.id.rki);
        trxnstatus = (Button) findViewById(R.id.trxn_status);
        pairedSpinnerSelectProvider = (Spinner) findViewById(R.id.paired_provider);
        mUsbManager = (UsbManager) getSystemService("USB");

        // Registers the USB attach/detach and permission receivers; onDestroy unregisters both, so
        // the two calls must stay paired.
        initUSBReceiver();



        preauth.setOnClickListener(new PreAuthClickListener());
        cashback.setOnClickListener(new CashbackClickListener());
        getDeviceStatus.setOnClickListener(new DeviceStatusClickListener());
        sale.setOnClickListener(new SaleClickListener());
        emi.setOnClickListener(new EmiCheckClickListener());
        emi2.setOnClickListener(new EmiWithCodeClickListener());
        rki.setOnClickListener(new RkiClickListener());

        // The back arrow finishes this activity and returns to the previous screen.
        ImageView imageView1 = (ImageView)findViewById(R.id.back);

        ImageView imageView2 = (ImageView)findViewById(R.id.slide1);
        ImageView imageView3 = (ImageView)findViewById(R.id.slide2);
        ImageView imageView4 = (ImageView)findViewById(R.id.slide3);
        ImageView imageView5 = (ImageView)findViewById(R.id.slide4);
        ImageView imageView6 = (ImageView)findViewById(R.id.slide5);

        ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.flip_view);


        context = this;
        Animation slide_in_right = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        Animation slide_out_left = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });



        // Opens the transaction-status screen with no extras; it doesn't depend on a selected
        // reader.
        trxnstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MpossActivity.this,TransactionStatus.class));
            }
        });

        cash_at_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cash at POS proceeds up to the per-transaction limit of 1000. A larger amount
                // shows the limit dialog instead.
                if (ServerUtils1.convertStringToDouble(amount.getText().toString()) <= 1000) {

                    // Reached only when the limit test passes; an empty field then shows an error
                    // rather than launching. For example, 1000 launches, while 1000.01 opens the
                    // limit dialog.
                    if (amount.getText().toString().length() > 0) {
                        ServerUtils1.convertStringToDouble(amount.getText().toString());
                        Intent mIntentPaymentTransaction = new Intent(MpossActivity.this, PaymentTransactionActivity.class);
                        // Chooses which identifier goes under the MAC key: the Bluetooth address
                        // in mode 1, otherwise the USB value.
                        if (deviceCommMode == 1) {
                            mIntentPaymentTransaction.putExtra(MAC_ADDRESS, deviceMACAddress);
                        } else {
                            mIntentPaymentTransaction.putExtra(MAC_ADDRESS, selectedUSBDevice);
                        }
                        mIntentPaymentTransaction.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                        // The payment type string is the only thing that tells this flow apart
                        // from Sale and MICROATM in PaymentTransactionActivity's extras.
                        mIntentPaymentTransaction.putExtra("paymentType", "CashAtPOS");
                        mIntentPaymentTransaction.putExtra("amount", ServerUtils1.getAmountFormat(amount.getText().toString()));
                        MpossActivity.this.startActivity(mIntentPaymentTransaction);
                    } else {
                        amount.setError("Please Enter The Amount");
                    }

                } else {

                    CommonUtils.showFaliedDialog(MpossActivity.this, "Per Transaction limit 1000/- '\n' Daily 2 transaction allow. ");
                }
            }
        });

        microATM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bounds are strict: 100 and 10000 are rejected, while 100.01 and 9999.99 pass
                // on to the emptiness check.
                double AMOUNT =ServerUtils1.convertStringToDouble(amount.getText().toString());

                if (AMOUNT > 100.00 && AMOUNT < 10000.00) {
                    if (amount.getText().toString().length() > 0) {
                        ServerUtils1.convertStringToDouble(amount.getText().toString());
                        Intent mIntentPaymentTransaction = new Intent(MpossActivity.this, PaymentTransactionActivity.class);
                        if (deviceCommMode == 1) {
                            mIntentPaymentTransaction.putExtra(MAC_ADDRESS, deviceMACAddress);
                        } else {
                            mIntentPaymentTransaction.putExtra(MAC_ADDRESS, selectedUSBDevice);
                        }
                        mIntentPaymentTransaction.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                        mIntentPaymentTransaction.putExtra("paymentType", "MICROATM");
                        mIntentPaymentTransaction.putExtra("amount", ServerUtils1.getAmountFormat(amount.getText().toString()));
                        MpossActivity.this.startActivity(mIntentPaymentTransaction);
                    } else {
                        amount.setError("Please Enter The Amount");
                    }
                } else {

                    // An out-of-range micro ATM amount shows the same limit dialog text as cash at
                    // POS.
                    CommonUtils.showFaliedDialog(MpossActivity.this, "Per Transaction limit 1000/- '\n' Daily 2 transaction allow. ");
                }
            }
        });

        pairedSpinnerSelectProvider.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {

                // Remembered so the name can be read back at this position below.
                devicePosition = pos;
                // Every reader entry gets Bluetooth setup and shows the sale and cash-at-POS buttons.
                // The "Select Device" placeholder hides all payment buttons.
                if (!"Select Device".equals(pairedSpinnerSelectProvider.getItemAtPosition(pos))) {
                    // Uses the adapter captured from onCreate; if Bluetooth is off, the user is
                    // asked to enable it and no MAC is recorded for this pick.
                    if (mBluetoothAdapter.isEnabled()) {

                        selectedDeviceName =
                                (String) pairedSpinnerSelectProvider.getItemAtPosition(devicePosition);
                        // Names are compared case-insensitively; when several bonded devices share
                        // the name, the last match wins, and when none match, deviceMACAddress
                        // keeps its earlier value.
                        for (BluetoothDevice bt : pairedDevices) {
                            if (selectedDeviceName.equalsIgnoreCase(bt.getName())) {
                                deviceMACAddress = bt.getAddress();
                            }
                            // Runs on every pass of the loop, so the mode becomes 1 whenever at
                            // least one bonded device exists, whether or not its name matched.
                            deviceCommMode = 1;
                        }
                    } else {
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);


                    }
                    // The visibility changes run whether or not Bluetooth was enabled, so sale and
                    // cash at POS appear even while the enable prompt is open.
                    getDeviceStatus.setVisibility(View.INVISIBLE);
                    sale.setVisibility(View.VISIBLE);
                    emi.setVisibility(View.INVISIBLE);
                    cashback.setVisibility(View.INVISIBLE);
                    preauth.setVisibility(View.INVISIBLE);
                    emi2.setVisibility(View.INVISIBLE);
                    cash_at_pos.setVisibility(View.VISIBLE);


                } else {

                    // Only the USB list contains the "Select Device" placeholder, so this branch
                    // hides every payment button until a real reader is chosen.
                    getDeviceStatus.setVisibility(View.INVISIBLE);
                    sale.setVisibility(View.INVISIBLE);
                    emi.setVisibility(View.INVISIBLE);
                    emi2.setVisibility(View.INVISIBLE);
                    cashback.setVisibility(View.INVISIBLE);
                    preauth.setVisibility(View.INVISIBLE);
                    cash_at_pos.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }




    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the field each time the activity starts; onResume runs after this, so
        // getBlueToothSpinnerList always sees the current adapter.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Device doesn't support Bluetooth
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not supported in this device", Toast.LENGTH_LONG).show();
        }
        else
        {
            if (!mBluetoothAdapter.isEnabled())
            {
                // Prompts the user to enable Bluetooth on every start while it is off; a device
                // without Bluetooth gets only the toast.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }

        }
    }


    RelativeLayout relativeLayout;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onResume() {

        // An account that is not activated is sent to ActivationActivity, and the reader list is
        // not rebuilt on this resume.
        AccountValidator av = new AccountValidator(getApplicationContext());
        if (!av.isAccountActivated()) {
            startActivity(new Intent(MpossActivity.this, ActivationActivity.class));
        } else {

            // Resets the indicator to "Not Connected" first; getBlueToothSpinnerList turns it
            // green only if at least one bonded device exists.
            imageView.setImageResource(R.drawable.blueetoothoff);
            txtbluetooth.setText("Not Connected");
            txtbluetooth.setTextColor(Color.parseColor("#FF4081"));

            getBlueToothSpinnerList();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }



    private void initUSBReceiver() {
        // One receiver is registered twice, once for attach and once for detach; a single
        // unregisterReceiver call in onDestroy removes both registrations.
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        registerReceiver(mUSBAttachDeattachReceiver, filter);

        IntentFilter detach_filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(mUSBAttachDeattachReceiver, detach_filter);

        // The permission result is delivered as a broadcast with ACTION_USB_PERMISSION, which
        // mUsbReceiver handles.
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);

        IntentFilter permissionFilter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, permissionFilter);
    }

    @SuppressLint("RestrictedApi")
    private void getBlueToothSpinnerList()
    {
        // The list is replaced even when the adapter is null; in that case the early return leaves
        // whatever adapter the spinner already had.
        list = new ArrayList<String>();

        if (mBluetoothAdapter == null) {
            return;
        }

        pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice bt : pairedDevices)
        {
            // The indicator turns green for any bonded device, including ones that the name filter
            // below skips.
            imageView.setImageResource(R.drawable.blueetoothgreen);
            txtbluetooth.setText("Connected");
            txtbluetooth.setTextColor(Color.parseColor("#42A655"));


            deviceName = bt.getName();

            // Only bonded readers whose names start with one of these two prefixes are listed; a
            // null name is skipped.
            if (deviceName != null && (deviceName.startsWith("C-ME30S") || deviceName.startsWith("MPOS"))) {
                imageView1.setVisibility(View.VISIBLE);



                list.add(deviceName);

                // The adapter is rebuilt after each add. With no placeholder, position 0 is
                // already a reader, so the first listed reader becomes the selection.
                pairedSpinnerSelectProvider.setAdapter(new ArrayAdapter<String>(this
                        , R.layout.support_simple_spinner_dropdown_item, list));


            }

        }

    }

    /**
     * Fills the spinner from the SDK's USB device list, with "Select Device" at position 0. A null
     * or empty result shows a toast and leaves the spinner unchanged.
     */
    private void getUSBSpinnerList() {
        PaymentInitialization paymentInitialization = new PaymentInitialization(this);
        ArrayList<String> arrList = paymentInitialization.getUSBDeviceList();
        if (arrList != null && arrList.size() > 0) {
            list = new ArrayList<String>();
            list.add("Select Device");
            list.addAll(arrList);

            pairedSpinnerSelectProvider.setAdapter(new ArrayAdapter<String>(this
                    , R.layout.support_simple_spinner_dropdown_item, list));
        } else {
            Toast.makeText(this, "No device found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {


                break;
            }
            case Configuration.ORIENTATION_UNDEFINED: {

                break;
            }
        }
    }

    /**
     * Rebuilds the Bluetooth reader list when the Bluetooth radio becomes checked; other ids fall
     * through without any action.
     */
    class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radioBluetooth:
                    if (rdoBlueTooth.isChecked()) {
                        getBlueToothSpinnerList();
                    }
                    break;
            }
        }
    }

    /**
     * On detach, the radios switch back to Bluetooth and the Bluetooth list is rebuilt, or
     * enabling is requested first. On attach, the radios switch to USB and permission is
     * requested.
     */
    BroadcastReceiver mUSBAttachDeattachReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A detach broadcast without a device extra is ignored.
                if (device != null) {
                    if (rdoUSB != null && rdoBlueTooth != null) {
                        rdoUSB.setChecked(false);
                        rdoBlueTooth.setChecked(true);
                    }

                    if (mBluetoothAdapter.isEnabled()) {
                        getBlueToothSpinnerList();
                    } else {
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (rdoUSB != null && rdoBlueTooth != null) {
                    rdoUSB.setChecked(true);
                    rdoBlueTooth.setChecked(false);
                }
                getUSBPermission();
            }
        }
    };

    /**
     * Handles the USB permission result: if permission is granted and a device is attached, the
     * USB list is loaded; if it is denied, the screen falls back to Bluetooth.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // Locks on the receiver instance itself, so permission results are processed one
                // at a time.
                synchronized (this) {
                    UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            getUSBSpinnerList();
                        }
                    } else {
                        rdoUSB.setChecked(false);
                        rdoBlueTooth.setChecked(true);

                        MpossActivity.this.getBlueToothSpinnerList();
                    }
                }
            }
        }
    };

    private void getUSBPermission() {
    }

    /**
     * Unregisters the receivers registered in initUSBReceiver, since a receiver still registered
     * when the activity is destroyed is reported as leaked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mUSBAttachDeattachReceiver);
        unregisterReceiver(mUsbReceiver);
    }

    /**
     * Sends only the Bluetooth MAC, without a communication mode, so the RKI screen always gets
     * deviceMACAddress even in USB mode.
     */
    class RkiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent mIntentRKIProcess = new Intent(MpossActivity.this, RKIProcessActivity.class);
            mIntentRKIProcess.putExtra(MAC_ADDRESS, deviceMACAddress);
            MpossActivity.this.startActivity(mIntentRKIProcess);
        }
    }

    /**
     * Checks that the field is not empty and then calls ServerUtils1.checkAmount; it opens
     * EmipaymentwithCode with the amount and reference number only when both checks pass.
     */
    class EmiWithCodeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (amount.getText().toString().length() > 0) {
                if (ServerUtils1.checkAmount(amount.getText().toString())) {
                    Intent mIntentPaymentTransaction = new Intent(MpossActivity.this, EmipaymentwithCode.class);
                    if (deviceCommMode == 1) {
                        mIntentPaymentTransaction.putExtra(MAC_ADDRESS, deviceMACAddress);
                    } else {
                        mIntentPaymentTransaction.putExtra(MAC_ADDRESS, selectedUSBDevice);
                    }
                    mIntentPaymentTransaction.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                    mIntentPaymentTransaction.putExtra("amount", ServerUtils1.getAmountFormat(amount.getText().toString()));
                    mIntentPaymentTransaction.putExtra("referanceno", referanceno.getText().toString());
                    MpossActivity.this.startActivity(mIntentPaymentTransaction);
                } else {
                    amount.setError("Amount should be greater than 11/-");
                }
            } else {
                amount.setError("Please Enter The Amount");
            }
        }
    }

    /**
     * Only validates the amount and sets an error on failure; it never starts another screen.
     */
    class EmiCheckClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (amount.getText().toString().length() > 0) {
                if (!ServerUtils1.checkAmount(amount.getText().toString())) {
                    amount.setError("Amount should be greater than 11/-");
                }
            } else {
                amount.setError("Please Enter The Amount");
            }
        }
    }

    /**
     * Checks only that the amount is not empty, with no range limit, before launching a "Sale"
     * transaction.
     */
    class SaleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (amount.getText().toString().length() > 0) {
                Intent mIntentPaymentTransaction = new Intent(MpossActivity.this, PaymentTransactionActivity.class);
                if (deviceCommMode == 1) {
                    mIntentPaymentTransaction.putExtra(MAC_ADDRESS, deviceMACAddress);
                } else {
                    mIntentPaymentTransaction.putExtra(MAC_ADDRESS, selectedUSBDevice);
                }
                mIntentPaymentTransaction.putExtra("paymentType", "Sale");
                mIntentPaymentTransaction.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
                mIntentPaymentTransaction.putExtra("amount", ServerUtils1.getAmountFormat(amount.getText().toString()));
                MpossActivity.this.startActivity(mIntentPaymentTransaction);
            } else {
                amount.setError("Please Enter The Amount");
            }

        }
    }

    /**
     * Sends the reference number but no amount, since the device-status request does not use one.
     */
    class DeviceStatusClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent mIntentPaymentTransaction = new Intent(MpossActivity.this, PaymentTransactionActivity.class);
            if (deviceCommMode == 1) {
                mIntentPaymentTransaction.putExtra(MAC_ADDRESS, deviceMACAddress);
            } else {
                mIntentPaymentTransaction.putExtra(MAC_ADDRESS, selectedUSBDevice);
            }
            mIntentPaymentTransaction.putExtra("paymentType", "devicestatus");
            mIntentPaymentTransaction.putExtra("referanceno", referanceno.getText().toString());
            mIntentPaymentTransaction.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
            MpossActivity.this.startActivity(mIntentPaymentTransaction);
        }
    }

    /**
     * Launches without checking the amount, so an empty field is passed straight to
     * getAmountFormat; the reference number is included.
     */
    class CashbackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent mIntentPaymentTransaction = new Intent(MpossActivity.this, PaymentTransactionActivity.class);
            if (deviceCommMode == 1) {
                mIntentPaymentTransaction.putExtra(MAC_ADDRESS, deviceMACAddress);
            } else {
                mIntentPaymentTransaction.putExtra(MAC_ADDRESS, selectedUSBDevice);
            }
            mIntentPaymentTransaction.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
            mIntentPaymentTransaction.putExtra("paymentType", "Sale with cash back");
            mIntentPaymentTransaction.putExtra("amount", ServerUtils1.getAmountFormat(amount.getText().toString()));
            mIntentPaymentTransaction.putExtra("referanceno", referanceno.getText().toString());
            MpossActivity.this.startActivity(mIntentPaymentTransaction);
        }
    }

    /**
     * Like cashback, it skips the amount check; it sends no reference number.
     */
    class PreAuthClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent mIntentPaymentTransaction = new Intent(MpossActivity.this, PaymentTransactionActivity.class);
            if (deviceCommMode == 1) {
                mIntentPaymentTransaction.putExtra(MAC_ADDRESS, deviceMACAddress);
            } else {
                mIntentPaymentTransaction.putExtra(MAC_ADDRESS, selectedUSBDevice);
            }
            mIntentPaymentTransaction.putExtra(DEVICE_COMMUNICATION_MODE, deviceCommMode);
            mIntentPaymentTransaction.putExtra("paymentType", "PreAuth");
            mIntentPaymentTransaction.putExtra("amount", ServerUtils1.getAmountFormat(amount.getText().toString()));
            MpossActivity.this.startActivity(mIntentPaymentTransaction);
        }
    }
}
