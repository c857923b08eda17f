package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Loads the retailer's remaining balance and writes its "RemainBal" into the given text view.
 */
public class NEWBALANCETASK extends BalanceTask {

    public NEWBALANCETASK(Context context, ProgressDialog progressDialog, TextView tvBalance) {
        // BalanceTask takes the text view before the progress dialog, so the two arguments are
        // swapped relative to this constructor's order.
        super(context, tvBalance, progressDialog);
    }

    @Override
    String balanceUrl() {
        return ServerUtils.ApiHostUrl + ServerUtils.RetailerBalanceUrl + "remid=" + CommonUtils.userId;
    }
}
