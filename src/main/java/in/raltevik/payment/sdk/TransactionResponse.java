package in.raltevik.payment.sdk;

import java.util.ArrayList;

/**
 * A page of transactions from the host.
 */
public class TransactionResponse {
    /**
     * ReportFragment treats a null docs as a failed load.
     */
    public ArrayList<TransactionModel> docs;
}
