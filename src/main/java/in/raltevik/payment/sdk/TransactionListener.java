/*
 * Callbacks through which the payment flow reports to the UI: transaction start, card detection,
 * PIN pad requests and drawing, choosing among several card applications, amount requests, results
 * and transaction lists.
 */
package in.raltevik.payment.sdk;

import java.util.ArrayList;
import java.util.HashMap;

public interface TransactionListener {

    void onTransactionStarted();

    void onRequestInputPIN();

    void dismissPinpad();

    int processMultiAID(String[] appNameList);

    void onTransactionSuccess(HashMap<String, String> fields, String title);

    void onTransactionFailure(String title);

    void updatePinpad(int bitmapId);

    void refreshPinpadLayout(int width, int height, int yPosition, String text);

    void onCardDetected();

    void onMobilePaymentRequest();

    void showTransactionList(ArrayList<TransactionModel> transactionModels);

    void onRequestAmount();

}
