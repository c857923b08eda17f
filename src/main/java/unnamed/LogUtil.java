/*
 * Sends every message to Logcat under the single tag "POS"; trace writes at verbose level and
 * differs from verbose only by its "[trace] " prefix.
 */
package unnamed;

import android.util.Log;

/**
 * Logcat output of the reader transport classes.
 */
public class LogUtil {
    private static final String TAG = "POS";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void trace(String msg) {
        Log.v(TAG, "[trace] " + msg);
    }
}
