// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.interfaces.DeviceCommunicationMode: how the app
// reaches the reader.
package com.raltevan.sdk.interfaces;

public interface DeviceCommunicationMode {
    /** The reader is addressed by its Bluetooth address; any other mode names a USB device. */
    int BLUETOOTH_COMMUNICATION = 1;
}
