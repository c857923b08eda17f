/*
 * Keeps a single static SerialPort: open closes any port held before and then makes a new one, and
 * close releases the port and clears the reference.
 */
package unnamed;

import android_serialport_newapi.SerialPort;

import java.io.File;
import java.io.IOException;

/**
 * Holds the one serial port that is open at a time.
 */
public class SerialPortManager {
    private static SerialPort serialPort;

    public static SerialPort open(String path, int baudrate) throws IOException {
        close();
        serialPort = new SerialPort(false, "/system/bin/su", new File(path), baudrate, 0);
        return serialPort;
    }

    public static void close() {
        if (serialPort != null) {
            serialPort.close();
            // Clearing the field makes a repeated close do nothing.
            serialPort = null;
        }
    }
}
