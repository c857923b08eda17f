// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.util.SharedPreferenceDataUtil: what the SDK keeps on
// the phone (the activation keys and the record of each transaction), in SharedPreferences "raltevan_sdk".
package com.raltevan.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raltevan.sdk.vo.response.TransactionStatusResponse;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferenceDataUtil {
    private static final String TXN = "txn:";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public SharedPreferenceDataUtil(Context context) {
        prefs = context.getSharedPreferences("raltevan_sdk", Context.MODE_PRIVATE);
    }

    public String getMerchantKey() {
        return prefs.getString("merchant_key", null);
    }

    public String getPartnerKey() {
        return prefs.getString("partner_key", null);
    }

    public void saveActivation(String merchantKey, String partnerKey) {
        prefs.edit().putString("merchant_key", merchantKey).putString("partner_key", partnerKey).commit();
    }

    public void saveTransaction(TransactionStatusResponse record) {
        prefs.edit().putString(TXN + record.getReferenceNumber(), gson.toJson(record)).commit();
    }

    /** The records whose reference number is txnId or whose merchant reference is refNo, oldest first. */
    public List<TransactionStatusResponse> findTransactions(String txnId, String refNo) {
        List<TransactionStatusResponse> found = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            if (!key.startsWith(TXN)) continue;
            TransactionStatusResponse r = gson.fromJson(prefs.getString(key, null), TransactionStatusResponse.class);
            if (key.substring(TXN.length()).equals(txnId) || (refNo != null && !refNo.isEmpty() && refNo.equals(r.getMerchantRefNo()))) {
                int i = 0;
                while (i < found.size() && found.get(i).getDateTime() <= r.getDateTime()) i++;
                found.add(i, r);
            }
        }
        return found;
    }
}
