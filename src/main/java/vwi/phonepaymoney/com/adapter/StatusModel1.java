/*
 * Logs both values when built and exposes them through public fields and matching getters and
 * setters.
 */
package vwi.phonepaymoney.com.adapter;

import android.util.Log;

/**
 * Holds a bank name and its IFSC code.
 */
public class StatusModel1 {
    public String bankName,ifscCode;


    public StatusModel1(String bankName, String ifscCode) {
        this.bankName = bankName;
        this.ifscCode = ifscCode;
        // Both values go to the debug log under separate tags each time an instance is built.
        Log.d("DSE",this.bankName);
        Log.d("DSE1",this.ifscCode);
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

}
