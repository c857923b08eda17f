/*
 * Holds process-wide mutable state in public static fields and offers small dialog and
 * loading-toast helpers. As a BroadcastReceiver, each received intent reruns the connectivity scan
 * that rewrites internet_status. Callers can also run the scan directly and then read that field,
 * since the method returns nothing. The success and failure dialogs show at once, while the
 * progress-dialog and LoadToast builders hand back an object for the caller to use.
 */
package vwi.phonepaymoney.com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.steamcrafted.loadtoast.LoadToast;

import vwi.phonepaymoney.com.R;

public class CommonUtils extends BroadcastReceiver {

    /**
     * Written only by checkInternetConenction; it is false until the first scan, then holds the
     * result of the latest scan rather than live connectivity.
     */
    public static boolean internet_status = false;

    public static String[] mob_spinnername;
    public static String[] landline_spinnername;
    public static String[] electricity_spinnername;
    public static String[] dth_spinnername;
    public static String[] gas_spinnername;
    public static String[] post_spinnername;
    public static String[] insurance_spinnername;
    public static String[] data_spinnername;
    public static String[] all_spinnername = {"ALL OPT"};

    public static String[] mob_spinnercode;
    public static String[] landline_spinnercode;
    public static String[] electricity_spinnercode;
    public static String[] dth_spinnercode;
    public static String[] gas_spinnercode;
    public static String[] post_spinnercode;
    public static String[] insurance_spinnercode;
    public static String[] data_spinnercode;
    public static String[] all_spinnercode = {"ALL"};
    public static String otpStatus;
    public static String[] retailer_id;
    public static String userImpsStatus1;
    public static String userImpsStatus2;

    public static boolean isLoggedIn = false;
    public static boolean operator_status;
    public static String password = null;
    /**
     * This field and ty, x, back, type11 and bank start as the strings "true" or "false", so tests
     * on them need string equality, not boolean logic.
     */
    public static String mdtype = "false";
    public static String status = null;
    public static String ty = "false";
    public static String ckeck;
    public static String AI;
    public static String dthTabCode;
    public static String userId;
    public static String masterId, retailerId;
    public static String x = "true";
    public static String moneyType = "dmt1";
    public static String back = "false";
    public static String type11 = "false";
    public static String bank = "false";
    public static String id = null;
    public static String type = null;

    public static String result = null;
    public static String impsReqId;
    public static String deleteReqId;
    /**
     * APPVersionPerm keeps a leading slash, unlike ServerUtils.AppVersion, so the two are not
     * interchangeable when building paths.
     */
    public static String RetailerParent = null, IMEI, APPVersionPerm = "/v1.1", role = null;

    public static String deviceToken;
    public static String access_token;
    public static String token_type = null;
    public static String jioStatus;
    public static boolean voiceMode = false;

    /**
     * Sets internet_status to true if at least one network the ConnectivityManager reports is
     * CONNECTED; for example, a disconnected Wi-Fi entry plus a connected mobile entry gives true.
     */
    public static void checkInternetConenction(Context mContext) {

        // Resetting first means a missing service, a null array or no connected entry leaves the
        // flag false instead of keeping an older true.
        internet_status = false;

        ConnectivityManager mConnectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mConnectivity != null) {
            NetworkInfo[] mNetworkInfos = mConnectivity.getAllNetworkInfo();
            if (mNetworkInfos != null) {

                for (int i = 0; i < mNetworkInfos.length; i++) {
                    if (mNetworkInfos[i].getState() == NetworkInfo.State.CONNECTED)
                        internet_status = true;
                }

            }
        }
        return;
    }

    public static boolean NotificationFlag = false;

    /**
     * Ignores the intent's action and extras, so any delivered broadcast triggers a full rescan.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BROADCAST", "CALLED ");
        checkInternetConenction(context);
    }

    /**
     * The OK listener is empty, so pressing it just closes the dialog; the context must be able to
     * host a window, such as an Activity.
     */
    public static void showMessage(final Context mInstance, String message) {

        AlertDialog alert = new AlertDialog.Builder(mInstance).create();

        alert.setMessage(message);

            alert.setIcon(R.mipmap.ic_launcher);

            alert.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        alert.show();

    }

    /**
     * Shown at once and not returned, so it cannot be dismissed from code; showFaliedDialog
     * behaves the same way.
     */
    public static void showSuccessDialog(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Success!!")
                .setContentText(message)
                .show();
    }

    public static void showFaliedDialog(Context context, String message) {

        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText(message)
                .show();
    }

    /**
     * Returns the dialog unshown, so the caller must show and dismiss it; because it is not
     * cancelable, the back button will not close it. A message of "Loading" appears as
     * "Loading...".
     */
    public static SweetAlertDialog getProgressDialog(Activity context, String message) {

        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(message+"...");
        pDialog.setCancelable(false);
        return pDialog;
    }


    /**
     * Appends "..." to the text, so "Please wait" reads "Please wait..."; the configured toast is
     * returned for the caller to use.
     */
    public static LoadToast getLoadToast(Context context, String text) {
        LoadToast lt = new LoadToast(context);
        lt.setText(text + "...");
        lt.setTextColor(Color.BLACK).setBackgroundColor(Color.parseColor("#C5CAE9"))
                .setProgressColor(Color.parseColor("#03A9F4"));
        // Change the position
        lt.setTranslationY(500);
        return lt;
    }



}
