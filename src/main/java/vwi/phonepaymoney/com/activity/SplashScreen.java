/*
 * Picks the first screen at launch. It first applies a stored theme colour and records the device
 * id and a last known location into static fields. Then it checks the stored session. A live login
 * fills CommonUtils from preferences and hands the user name, token, location, model and IP
 * address to UserStatusTask. Any other case opens LoginActivity and closes the splash.
 */
package vwi.phonepaymoney.com.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import vwi.phonepaymoney.com.AsyncTask.UserStatusTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * The launcher: applies the chosen theme colour, notes the device id and location, and either
 * logs the stored session in again (UserStatusTask, AuthTask, LoginTask) or opens the login
 * screen.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Set from the first enabled provider that has a cached fix. They stay null when the
     * permission is missing or no provider has a fix, and are then passed on as null.
     */
    public static String lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // 0 is the default when no colour was stored, so it means keep the layout's own colours.
        int color = getSharedPreferences("colorPrimary", MODE_PRIVATE).getInt("Name", 0);
        if (color != 0) {
            findViewById(R.id.splash_layout).setBackgroundColor(color);
            // setStatusBarColor exists only from Lollipop on; older devices keep the default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(color);
            }
        }
        // ANDROID_ID serves as the device id under the IMEI name.
        CommonUtils.IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Location is read only when fine location is already granted; this screen never asks for
        // it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers. The loop stops at the first one
            // with a cached fix, and no new fix is requested.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    lat = String.valueOf(location.getLatitude());
                    lng = String.valueOf(location.getLongitude());
                    break;
                }
            }
        }

        SharedPreferences preferences = getSharedPreferences("COM", MODE_PRIVATE);
        // The session is reused only when the login flag is set and the stored expiry, in epoch
        // milliseconds, is still ahead. A missing expiry defaults to -1, which is always in the
        // past.
        if (preferences.getBoolean("Is_Login", false) && preferences.getLong("ExpiredDate", -1) > System.currentTimeMillis()) {
            CommonUtils.password = preferences.getString("Password", null);
            CommonUtils.access_token = preferences.getString("Token", null);
            CommonUtils.type = preferences.getString("Type", null);
            CommonUtils.role = preferences.getString("Role", "");
            // One stored id fills the user, master and retailer ids alike.
            CommonUtils.userId = CommonUtils.masterId = CommonUtils.retailerId = preferences.getString("UserId", null);
            // Unlike the login branch, this branch neither finishes the splash nor starts an
            // activity itself.
            new UserStatusTask(this, preferences.getString("UserName", null), MySharedPreference.getInstance(this).getToken(),
                    lat, lng, Build.MODEL, ipAddress(), null, null).execute();
        } else {
            // finish() removes the splash from the back stack, so pressing back on the login
            // screen does not return here.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /** The device's first IPv4 address that is not the loop-back one. */
    static String ipAddress() {
        // Any failure while listing interfaces is printed and yields null, the same result as
        // finding no match.
        try {
            // Interfaces and addresses are walked in the order the system returns them, so with
            // several networks the first match wins; IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
