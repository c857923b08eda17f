package vwi.phonepaymoney.com.model;

import android.content.Context;

/**
 * One part of a money transfer as the receipt lists it: amount, status and bank reference id.
 */
public class MoneyResponseModel {

    /**
     * The context is held for as long as the row lives, though no getter hands it out.
     */
    Context context;
    /**
     * Amount, status and reference stay as text, exactly as received; nothing is parsed or
     * checked.
     */
    String amount, status, bankRefId;

    public MoneyResponseModel(Context context, String amount, String status, String bankRefId) {
        this.context = context;
        this.amount = amount;
        this.status = status;
        this.bankRefId = bankRefId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getBankRefId() {
        return bankRefId;
    }
}
