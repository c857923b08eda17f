/*
 * Declares a background report task whose constructor takes an activity, a progress dialog, a
 * string and a date layout, and whose background step returns null.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

public class RetailerBalReceiveReportTask extends AsyncTask<String, Void, String> {
    public RetailerBalReceiveReportTask(FragmentActivity activity, ProgressDialog pd, String s, TextInputLayout startdate_layout) {
    }

    @Override
    protected String doInBackground(String... strings) {
        return null;
    }
}
