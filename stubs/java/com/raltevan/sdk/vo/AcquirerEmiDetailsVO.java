// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.vo.AcquirerEmiDetailsVO: an acquirer bank offering EMI.
package com.raltevan.sdk.vo;

public class AcquirerEmiDetailsVO {
    private String acquirerName;
    private double minBankAmount;

    public String getAcquirerName() {
        return acquirerName;
    }

    public double getMinBankAmount() {
        return minBankAmount;
    }
}
