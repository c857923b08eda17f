package vwi.phonepaymoney.com.model;

/**
 * One bank account of the upline that a fund request can be paid into: bank name and account
 * number.
 */
public class BankDetailHolder {

    /**
     * Final, set only by the constructor; another account needs a new holder.
     */
    private final String bankName;
    private final String accountNo;

    public BankDetailHolder(String bankName, String accountNo) {
        this.bankName = bankName;
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }
}
