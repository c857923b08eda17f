package in.raltevik.payment.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class TerminalUtils {
    /**
     * The phone's IMEI; where the platform withholds it from apps (Android 10 on), the device's
     * Android ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImeiNumber(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // tm is null where the device has no telephony service.
            imei = tm == null ? null : tm.getImei();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A null IMEI or a refused read (SecurityException) falls back to the Android ID.
        return imei != null ? imei : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
