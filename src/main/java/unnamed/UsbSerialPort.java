/*
 * Implements the VPos transport over a local serial device as a lazily created singleton. connect
 * opens the port once and reuses it; readFrame assembles one frame from the input stream, write
 * sends raw bytes, and disconnect or release closes everything. The cancelled flag inherited from
 * VPos ties these together: disconnect sets it, and every blocking read loop checks it, so a
 * pending read returns instead of spinning.
 */
package unnamed;

import android.content.Context;

import android_serialport_newapi.SerialPort;

import com.dspread.xnpos.VPos;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UsbSerialPort extends VPos {

    public SerialPort serialPort = null;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;
    private static UsbSerialPort instance;
    private boolean opened;

    /**
     * Not synchronized; resetInstance clears the static field so that the next call builds a
     * fresh, unopened port.
     */
    public static UsbSerialPort getInstance() {
        if (instance == null) {
            instance = new UsbSerialPort();
        }
        return instance;
    }

    private UsbSerialPort() {
        opened = false;
    }

    private boolean openPort() {
        try {
            // Opens /dev/ttyACM0 at 115200 baud through the su path given; the two streams are
            // usable only after this call succeeds.
            serialPort = new SerialPort(false, "/system/xbin/su", new File("/dev/ttyACM0"), 115200, 0);
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
            return true;
        } catch (SecurityException e) {
            LogUtil.trace("[VPosUsb] SerialPort SecurityException");
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.trace("[VPosUsb] SerialPort IOException");
            return false;
        }
    }

    @Override
    public boolean connect() {
        if (opened) {
            return opened;
        }
        opened = openPort();
        try {
            // The one-second pause follows every first open attempt, whether it succeeded or not,
            // before the result is returned.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return opened;
    }

    @Override
    public void disconnect() {
        // Setting cancelled first lets any reader blocked in readByte or readPacket drop out
        // before the streams are closed.
        setCancelled(true);
        if (serialPort != null) {
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (IOException e) {
                }
                this.outputStream = null;
            }
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (IOException e) {
                }
                this.inputStream = null;
            }
            try {
                serialPort.close();
            } catch (Exception e) {
            }
            serialPort = null;
        }
        opened = false;
    }

    @Override
    public byte[] readFrame() {
        LogUtil.trace("[VPosUsb] read()");
        byte[] frame = new byte[0];
        try {
            frame = readPacket();
            if (frame.length > 0) {
                LogUtil.debug("READ: " + HexUtil.bytesToHex(frame));
            } else {
                LogUtil.debug("[VPosUsb] read frame failed");
            }
        } catch (IOException e) {
            LogUtil.trace("read IOException");
            e.printStackTrace();
        }
        return frame;
    }

    private byte readByte(InputStream inputStream) throws IOException {
        int b = inputStream.read();
        LogUtil.trace("[VPosUsb] readInputStream ret = " + b);
        // A -1 from read is treated as "no data yet" rather than end of stream: the loop keeps
        // polling until a byte arrives, or returns 0 once cancelled.
        if (b == -1) {
            do {
                if (isCancelled()) {
                    return 0;
                }
                b = inputStream.read();
            } while (b == -1);
        }
        return (byte) b;
    }

    private byte[] readPacket() throws IOException {

        int i;
        byte[] header = new byte[3];
        // skip bytes until the 0x4D start byte, then take the two length bytes
        for (i = 0; i < header.length; ) {
            if (isCancelled()) {
                return new byte[0];
            }
            header[i] = readByte(inputStream);
            // i advances only once header[0] holds 0x4D, so earlier bytes keep overwriting slot 0,
            // and the two bytes after the start byte fill slots 1 and 2.
            if (header[0] == 0x4d) {
                i++;
            }
        }
        // The second length byte is made unsigned, and the total adds one byte after the payload.
        // For header 4D 00 05, len_s is 6, data has 9 bytes, and bytes 3 to 8 are read from the
        // stream.
        int len_s = header[1] * 0x100 + (header[2] < 0 ? header[2] + 0x100 : header[2]) + 1;
        byte[] data = new byte[len_s + 4 - 1];
        for (i = 0; i < len_s; ++i) {
            if (isCancelled()) {
                return new byte[0];
            }
            data[i + 3] = readByte(inputStream);
        }
        // The header is copied in last, so a returned frame starts with 4D and its two length
        // bytes.
        System.arraycopy(header, 0, data, 0, header.length);
        return data;
    }

    @Override
    public void write(byte[] data) {
        try {
            // Flushing after each write pushes the whole frame to the device at once; an
            // IOException is only logged, so the caller gets no signal of failure.
            outputStream.write(data);
            outputStream.flush();
            LogUtil.debug("WRITE: " + HexUtil.bytesToHex(data));
        } catch (IOException e) {
            LogUtil.trace("[VPosUsb] write IOException");
        }
    }

    @Override
    public boolean isHardwareBased() {
        return true;
    }

    protected void resetInstance() {
        instance = null;
    }

    @Override
    public String getSerialNumber() {
        // This transport reports no serial number and always returns null.
        return null;
    }

    @Override
    public void release() {
        disconnect();
    }

    @Override
    public void setDeviceName(String deviceName) {

    }

    @Override
    public boolean isAvailable(Context context) {
        // Always reports the transport as available, without looking at the given Context.
        return true;
    }

}
