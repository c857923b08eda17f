package vwi.phonepaymoney.com.model;

/**
 * One day of AEPS income awaiting settlement: the amount, how much is settled, where and when it
 * was settled, and the transaction date that a settlement request names.
 */
public class AepsMainHistoryModel {
    /**
     * Public fields set directly. Amounts are text and must be parsed before arithmetic.
     */
    public String amount, settled, settled_in, settled_on, txn_date;
}
