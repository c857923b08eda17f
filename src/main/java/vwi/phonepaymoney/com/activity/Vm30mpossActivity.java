/*
 * Offers two actions for the VM30 reader. The start button runs vm30ActivationTask with this
 * activity and a shared progress dialog. The report button puts a MicroAtmHoldReport fragment into
 * the frame.
 */
package vwi.phonepaymoney.com.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import vwi.phonepaymoney.com.AsyncTask.vm30ActivationTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.MicroAtmHoldReport;

/**
 * VM30 micro-ATM screen: fetches the reader's login and goes on to pair it (vm30ActivationTask), or shows the
 * held micro-ATM transactions.
 */
public class Vm30mpossActivity extends FragmentActivity {

    /**
     * Made once in onCreate and handed to every activation task, so repeated taps share one
     * dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vm30mposs);
        progressDialog = new ProgressDialog(this);
        findViewById(R.id.vm30_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new vm30ActivationTask(Vm30mpossActivity.this, progressDialog).execute();
            }
        });
        findViewById(R.id.vm30_hold_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace swaps whatever vm30_frame holds for a new report. addToBackStack(null)
                // lets back restore the earlier content.
                getSupportFragmentManager().beginTransaction().replace(R.id.vm30_frame, new MicroAtmHoldReport())
                        .addToBackStack(null).commit();
            }
        });
    }
}
