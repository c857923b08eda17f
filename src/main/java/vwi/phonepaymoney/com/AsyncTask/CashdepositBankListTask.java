package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * The bank list of the cash deposit screen: the same list and the same chosen bank (bank_name,
 * BankId) as the AEPS screen's BankListTask.
 */
public class CashdepositBankListTask extends BankListTask {
    public CashdepositBankListTask(Context context, ProgressDialog progressDialog, SearchableSpinner spinner, String[] bankNames,
                                   String[] bankIds, ArrayAdapter<String> bankAdapter) {
        // Loading this list resets the chosen bank shared with the AEPS screen to the prompt, and
        // the reverse.
        super(context, progressDialog, spinner, bankNames, bankIds, bankAdapter);
    }
}
