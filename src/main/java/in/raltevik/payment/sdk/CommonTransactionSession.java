/*
 * Holds the state of one card transaction in public mutable fields and turns the completed results
 * into a string map. getResultData adds each key only when its value is present, so callers must
 * treat every key as optional. Values from apiRequest are added only when that request object
 * exists.
 */
package in.raltevik.payment.sdk;

import android.text.TextUtils;

import java.util.HashMap;

public class CommonTransactionSession {
    public long amount, otherAmount;
    public String mobileNumber, rrn, cardSequenceNumber, transactionId, reversalResponseCode;
    public String serviceCodeCondition, track1, track2, cardNumber,responseDescription;
    public String ksn, expiryDate, responseCode, txnDateTime, tsi, tvr;
    public byte[] pinBlockData;
    public String issuerScripts, approvalCode, tc, chargeSlipUrl, network;
    public int cardType;
    public boolean isOfflinePin, isPinEntered;
    public String device_serial_no;
    public ApiRequest apiRequest;
    public boolean isHostApproved;
    public boolean isFallback;
    public byte[] scriptResults;
    public double accountBalance;

    public boolean mpos = false;
    public int transactionType;

    public CommonTransactionSession() {
        super();
        // The reversal code starts with this preset value, so it is never null even if no reversal
        // response arrives.
        reversalResponseCode  = "E1";
    }

    /**
     * A null or empty string leaves its key out entirely rather than storing an empty value.
     */
    public HashMap<String, String> getResultData(){
        HashMap<String, String> resultData = new HashMap<String, String>();
        if (rrn != null)
            resultData.put("rrn", rrn);
        if (transactionId != null)
            resultData.put("transaction_id", transactionId);
        if(!TextUtils.isEmpty(cardNumber))
            resultData.put("masked_pan", Utils.getMaskedPan(cardNumber));
        if(!TextUtils.isEmpty(tc))
            resultData.put("tc", tc);
        if(!TextUtils.isEmpty(txnDateTime))
            resultData.put("datetime", txnDateTime);
        if(!TextUtils.isEmpty(expiryDate))
            resultData.put("expiry_date", expiryDate);
        if(!TextUtils.isEmpty(tvr))
            resultData.put("tvr", tvr);
        if(!TextUtils.isEmpty(tsi))
            resultData.put("tsi", tsi);
        if(!TextUtils.isEmpty(approvalCode))
            resultData.put("approval_code", approvalCode);
        if(!TextUtils.isEmpty(network))
            resultData.put("network", network);
        if(!TextUtils.isEmpty(network))
            resultData.put("network", network);
        // A zero or negative balance is left out, so a key that is absent can mean a balance of 0.
        if(accountBalance > 0)
            resultData.put("account_balance", String.valueOf(accountBalance));
        // When apiRequest is null, all six keys taken from it are skipped.
        if(apiRequest != null && !TextUtils.isEmpty(apiRequest.card_application_name))
            resultData.put("card_application_name", apiRequest.card_application_name);
        if(apiRequest != null && !TextUtils.isEmpty(apiRequest.card_holder_name))
            resultData.put("card_holder_name", apiRequest.card_holder_name);
        if(apiRequest != null && !TextUtils.isEmpty(apiRequest.app_version))
            resultData.put("app_version", apiRequest.app_version);
        if(apiRequest != null && !TextUtils.isEmpty(apiRequest.card_type))
            resultData.put("card_type", apiRequest.card_type);
        if(apiRequest != null && !TextUtils.isEmpty(apiRequest.transaction_type))
            resultData.put("transaction_type", apiRequest.transaction_type);
        if(apiRequest != null && !TextUtils.isEmpty(apiRequest.aid))
            resultData.put("aid", apiRequest.aid);
        return resultData;
    }


}
