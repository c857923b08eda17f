// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.vo.response.ICCTransactionResponse: the outcome of a
// card transaction, sent with the approved / declined message.
package com.raltevan.sdk.vo.response;

import java.io.Serializable;

public class ICCTransactionResponse implements Serializable {
    private final String referenceNumber, transactionStatus;

    public ICCTransactionResponse(String referenceNumber, String transactionStatus) {
        this.referenceNumber = referenceNumber;
        this.transactionStatus = transactionStatus;
    }

    /** The SDK's id of the transaction, by which its details are looked up. */
    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
