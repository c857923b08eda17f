// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.auth.AccountValidator: activates the merchant account
// on this phone with the merchant and partner keys; card transactions are refused until it is activated.
package com.raltevan.sdk.auth;

import android.content.Context;
import android.os.Handler;

import com.raltevan.sdk.interfaces.PaymentTransactionConstants;
import com.raltevan.sdk.util.SharedPreferenceDataUtil;

public class AccountValidator implements PaymentTransactionConstants {
    private final SharedPreferenceDataUtil data;

    public AccountValidator(Context context) {
        data = new SharedPreferenceDataUtil(context);
    }

    public boolean isAccountActivated() {
        return data.getMerchantKey() != null;
    }

    /** Answers REQUEST_SUCCESS, or REQUEST_FAILED with the reason, on the handler. */
    public void accountActivation(Handler handler, String merchantKey, String partnerKey) {
        if (merchantKey == null || merchantKey.trim().isEmpty() || partnerKey == null || partnerKey.trim().isEmpty()) {
            handler.obtainMessage(REQUEST_FAILED, "Invalid merchant or partner key").sendToTarget();
            return;
        }
        data.saveActivation(merchantKey.trim(), partnerKey.trim());
        handler.obtainMessage(REQUEST_SUCCESS, "Account activated for merchant " + merchantKey.trim()).sendToTarget();
    }
}
