package vwi.phonepaymoney.com.model;

/**
 * One settlement done: the amount, when it was settled, the balance before and after, and the
 * transaction date it settled.
 */
public class AepsViewSettlementHistoryModel {
    /**
     * amountPre and amountPost are kept as text and must be parsed before comparing.
     */
    public String amount, settled_on, amountPre, amountPost, txn_date;
}
