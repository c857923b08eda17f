package vwi.phonepaymoney.com.model;

/**
 * One beneficiary of the sender; its code is kept apart, in New_IMPSActivity.beneficiaryCodeList.
 */
public class BeneficiaryHolder {

    public String beneficiaryName;
    public String accountNo;
    public String ifscCode;
    /**
     * active is text, not a boolean, so it is tested by comparing strings.
     */
    public String active;
    public String bankName;

    /**
     * Five Strings in field order; swapping two compiles silently.
     */
    public BeneficiaryHolder(String beneficiaryName, String accountNo, String ifscCode, String active, String bankName) {
        this.beneficiaryName = beneficiaryName;
        this.accountNo = accountNo;
        this.ifscCode = ifscCode;
        this.active = active;
        this.bankName = bankName;
    }
}
