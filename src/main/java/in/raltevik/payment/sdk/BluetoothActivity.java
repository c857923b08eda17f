/*
 * Builds the reader list from two sources, the bonded devices in showDevices and the ACTION_FOUND
 * broadcasts during a scan. Both go through addDevice, which keeps addresses in step with the
 * adapter rows so that a tapped row maps back to its address. Listing waits for the runtime
 * permission and for Bluetooth being on; the permission answer and the enable-request answer both
 * lead back to showDevices. A tap stops discovery, saves the address and relaunches
 * PaymentActivity with this activity's intent, minus the connectivity_error extra.
 */
package in.raltevik.payment.sdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Picks the card reader: lists the paired Bluetooth devices and those found by a scan, stores the
 * chosen address through PaymentManager and goes back to PaymentActivity with the intent it was
 * given, so that the caller still receives the payment result.
 */
public class BluetoothActivity extends AppCompatActivity {
    /**
     * Request codes that tell the enable-Bluetooth answer apart from the permission answer.
     */
    static final int REQUEST_ENABLE_BT = 1;
    static final int REQUEST_PERMISSIONS = 2;

    TextView bluetoothStatus;
    Button enableBluetoothBtn, scanDevicesBtn;
    ListView deviceList;
    ArrayAdapter<String> deviceAdapter;
    /**
     * Row i of deviceAdapter shows the device whose address is at index i here. The list is also
     * used to skip devices already shown.
     */
    final ArrayList<String> addresses = new ArrayList<>();

    /**
     * Registered in onCreate and unregistered in onDestroy, so scan results arrive only while this
     * activity exists.
     */
    private final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra can be missing; addDevice ignores a null device.
            addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    /**
     * False both when the phone has no Bluetooth adapter and when the adapter is switched off.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raltevik_activity_bluetooth);
        // The chosen address is kept in the terminal parameters.
        TerminalParameters.getInstance().init(getApplicationContext());
        bluetoothStatus = findViewById(R.id.bluetoothStatus);
        enableBluetoothBtn = findViewById(R.id.enableBluetoothBtn);
        scanDevicesBtn = findViewById(R.id.scanDevicesBtn);
        deviceList = findViewById(R.id.deviceList);

        // Text passed under connectivity_error replaces the status line when the screen opens.
        String error = getIntent().getStringExtra("connectivity_error");
        if (error != null) bluetoothStatus.setText(error);

        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        deviceList.setAdapter(deviceAdapter);
        // The clicked position indexes addresses, which works because rows and addresses are
        // always added together in addDevice.
        deviceList.setOnItemClickListener((parent, view, position, id) -> selectDevice(addresses.get(position)));
        enableBluetoothBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }
        });
        scanDevicesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBluetoothEnabled()) {
                    bluetoothStatus.setText("Searching for devices ...");
                    // Found devices come back one by one through deviceFoundReceiver; nothing
                    // happens when Bluetooth is off.
                    BluetoothAdapter.getDefaultAdapter().startDiscovery();
                }
            }
        });
        // Registered before the permission check, so a scan started later is caught whichever path
        // onCreate takes.
        registerReceiver(deviceFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));

        // From Android 12 (API S) the Bluetooth connect and scan permissions are needed; older
        // versions need fine location for discovery.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // Before Android 6 (API M) permissions are granted at install, so the list is shown
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        } else {
            showDevices();
        }
    }

    /** Offers to switch Bluetooth on when it is off; otherwise lists the paired devices. */
    void showDevices() {
        boolean enabled = isBluetoothEnabled();
        // The enable button is visible only while Bluetooth is off, and scanning is possible only
        // while it is on.
        enableBluetoothBtn.setVisibility(enabled ? View.GONE : View.VISIBLE);
        scanDevicesBtn.setEnabled(enabled);
        if (enabled) {
            for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                addDevice(device);
            }
        }
    }

    void addDevice(BluetoothDevice device) {
        // A bonded device that the scan finds again is skipped, so each address appears once.
        if (device == null || addresses.contains(device.getAddress())) return;
        addresses.add(device.getAddress());
        // Each row shows the name, or "Unknown device" when there is none, with the address on a
        // second line.
        deviceAdapter.add((device.getName() == null ? "Unknown device" : device.getName()) + "\n" + device.getAddress());
    }

    void selectDevice(String macAddress) {
        // Discovery is stopped before the reader is used, because an ongoing scan slows Bluetooth
        // connections.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        PaymentManager.getInstance().setMacAddress(macAddress);
        // Copying the incoming intent keeps every extra of the original payment request for
        // PaymentActivity.
        Intent intent = new Intent(getIntent());
        intent.removeExtra("connectivity_error");
        intent.setClass(this, PaymentActivity.class);
        // CLEAR_TOP reuses a PaymentActivity already in the stack and closes the activities above
        // it. FORWARD_RESULT passes this activity's result target on, so the payment result
        // reaches whoever started this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is rebuilt whatever the user answered; if Bluetooth is still off, the enable
        // button stays visible.
        if (requestCode == REQUEST_ENABLE_BT) showDevices();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's answer is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showDevices();
        } else {
            bluetoothStatus.setText("Bluetooth permission is needed to connect the reader");
        }
    }

    /** Leaving without a reader tells the caller that the device could not be connected. */
    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller receives this code
        // instead of a payment result.
        setResult(RaltevikPaymentConstants.BLUETOOTH_CONNECTIVITY_FAILED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(deviceFoundReceiver);
        super.onDestroy();
    }
}
