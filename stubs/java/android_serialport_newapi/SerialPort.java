// Stand-in for android_serialport_newapi.SerialPort (a JNI serial-port library): opens the device node as plain streams.
package android_serialport_newapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileInputStream in;
    private final FileOutputStream out;

    /**
     * Opens device for reading and writing; when it is not accessible and useSu is set, first
     * grants access through suPath (chmod 666).
     */
    public SerialPort(boolean useSu, String suPath, File device, int baudrate, int flags) throws SecurityException, IOException {
        if (useSu && (!device.canRead() || !device.canWrite())) {
            try {
                Process su = Runtime.getRuntime().exec(new String[]{suPath, "-c", "chmod 666 " + device.getAbsolutePath()});
                if (su.waitFor() != 0) throw new SecurityException("su refused " + device);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        if (!device.canRead() || !device.canWrite()) throw new SecurityException("no access to " + device);
        in = new FileInputStream(device);
        out = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public InputStream a() {
        return in;
    }

    public OutputStream b() {
        return out;
    }

    public void close() {
        try {
            in.close();
            out.close();
        } catch (IOException ignored) {
        }
    }
}
