/*
 * Groups four public String fields, assigned in constructor order and read or overwritten
 * directly, with no accessors or validation.
 */
package vwi.phonepaymoney.com.model;

public class ReinitializeDataHolder {

    public String reinitiateAccountNo;
    public String reinitiateAmount;
    public String transactionid;
    public String date;

    public ReinitializeDataHolder(String reinitiateAccountNo, String reinitiateAmount, String transactionid, String date) {
        this.reinitiateAccountNo = reinitiateAccountNo;
        this.reinitiateAmount = reinitiateAmount;
        this.transactionid = transactionid;
        this.date = date;
    }
}
