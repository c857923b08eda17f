/*
 * Builds a non-cancelable "Please wait..." progress dialog; callers show and dismiss it
 * themselves.
 */
package vwi.phonepaymoney.com.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's plain "please wait" dialog.
 */
public class MyCustomProgressDialog {

    public static ProgressDialog ctor(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }
}
