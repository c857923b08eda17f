// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.interfaces.PaymentTransactionConstants: the codes of
// the messages the SDK sends to the Handler an app passes in.
package com.raltevan.sdk.interfaces;

public interface PaymentTransactionConstants {
    /** obj: a String. */
    int ERROR_MESSAGE = -1, PROGRESS_MESSAGE = -2, PIN_MESSAGE = 1021, STATUS_MESSAGE = 1023, TOAST_MESSAGE = 2050;
    /** obj: an ICCTransactionResponse. */
    int TRANSACTION_APPROVED = 1001, TRANSACTION_DECLINED = 1002;
    /** Activation, key injection or status look-up: obj is the result (1018) or the reason (1019). */
    int REQUEST_SUCCESS = 1018, REQUEST_FAILED = 1019;
    /** obj: the names (ArrayList of String) of the card's applications, one to be picked. */
    int EMV_APPLICATION_LIST = 2048;
}
