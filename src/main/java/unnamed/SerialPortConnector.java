/*
 * Keeps one shared connection to a serial device and hands every chunk of bytes read from it to a
 * registered listener on a background thread. c() opens the port at the current devicePath on
 * first use, starts a ReadThread and records success in opened; d() and j() close it and clear
 * that flag so a later c() opens it again. The reader thread and the open and close calls share
 * the stream fields and the listener, so setListener and b() take effect for reads and opens made
 * after them.
 */
package unnamed;

import android_serialport_newapi.SerialPort;

import com.dspread.xnpos.bl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public class SerialPortConnector extends bl {
    protected OutputStream outputStream;
    private InputStream inputStream;
    protected ReadThread readThread;
    protected SerialPort serialPort;
    private int sourceId = 0;
    protected DataListener listener;
    private boolean opened = false;
    private boolean stopped = true;
    /**
     * Read only when c() opens the port, so changing it with b() while a port is open has no
     * effect until d() and c() run again.
     */
    private String devicePath = "/dev/ttyS3";
    private static SerialPortConnector instance;

    private SerialPortConnector() {
    }

    /**
     * Set data listener
     *
     * @param listener receiving data listener
     */
    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SerialPortConnector getInstance() {
        if (instance == null) {
            instance = new SerialPortConnector();
        }
        return instance;
    }

    @Override
    public boolean c() {
        if (opened) {
            return opened;
        }
        openPort(devicePath,115200);
        // Only set when openPort obtained a port, so a failed open reports false and is retried on
        // the next call.
        opened = serialPort != null;
        return opened;
    }

    @Override
    public void b(String devicePath) {
        this.devicePath = devicePath;
    }

    /**
     * Any exception of the caught kinds is swallowed, so a failed open is seen only as serialPort
     * staying null. The reader starts only after both streams are assigned.
     */
    protected void openPort(String devicePath, int rate) {
        try {
            serialPort = SerialPortManager.open(devicePath, rate);
            outputStream = serialPort.b();
            inputStream = serialPort.a();
            readThread = new ReadThread();
            readThread.start();
        } catch (SecurityException | IOException | InvalidParameterException e) {
        }
    }

    @Override
    public void d() {
        h(true);
        stopped = true;
        // The reader is interrupted before the streams close, so it leaves its loop at the next
        // isInterrupted check or when a read fails on the closed stream.
        closePort();
        // Cleared so the next c() opens the port again instead of returning early.
        opened = false;
    }

    protected void closePort() {
        if (readThread != null) {
            readThread.interrupt();
        }
        SerialPortManager.close();
        serialPort = null;
        try {
            // If the open had failed, the streams may still be null here, so they are skipped.
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
        }

    }

    @Override
    public void j() {
        d();
    }

    @Override
    public void a(byte[] buffer) {

    }

    @Override
    public byte[] f() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }

    @Override
    public boolean i() {
        return false;
    }

    /**
     * Delivers data in reads of at most 64 bytes, passing the listener only the count actually
     * read.
     */
    class ReadThread extends Thread {
        private ReadThread() {
        }

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                try {
                    // A fresh buffer each pass means a listener that keeps the array is not
                    // overwritten by the next read.
                    byte[] buffer = new byte[64];
                    if (inputStream == null)
                        return;
                    int size = inputStream.read(buffer);
                    // Reads that return zero or a negative count are not passed on.
                    if (size > 0) {
                        if (null != listener) {
                            listener.onData(buffer, size, sourceId);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // After an I/O error the thread ends and nothing more is read until the port
                    // is closed and opened again.
                    return;
                }
            }
        }
    }

    public interface DataListener {
        /**
         * len is the number of valid bytes at the start of data, at most 64. id is sourceId, which
         * the shown code always leaves at 0.
         */
        void onData(byte[] data, int len, int id);
    }
}
