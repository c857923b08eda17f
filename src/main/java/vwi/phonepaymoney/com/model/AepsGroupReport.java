/*
 * Holds one row of the AEPS group report as 26 String fields that the constructor fills once and
 * the getters read back. Nothing is parsed or checked, so amounts, balances and times keep
 * whatever text form the caller passes, and null passes through unchanged.
 */
package vwi.phonepaymoney.com.model;

/**
 * One AEPS transaction row of the history report, every value kept as the text the server sent.
 */
public class AepsGroupReport {
    /**
     * Fields are package-private and not final, so code in the model package can read or overwrite
     * them directly; only some of them have a getter.
     */
    String MerchantTxnId, AccountHolderAadhar, RetailerName, Email, Frmname, Mobile, BankId, Amount, Reqesttime, Status,
            BankName, TransactionType, Rem_Income, Rem_GST, REM_Remain_Pre, CR, REM_Remain_Post, Total, OpenBalDealer,
            Dealer_Income, CloseBalDealer, OpenBalMaster, MD_Income, CloseBalMaster, MdGst, DlmGst;

    /**
     * All 26 parameters are Strings taken by position. Swapping two of them still compiles and
     * just stores each value under the wrong field, so callers must keep this exact order.
     */
    public AepsGroupReport(String MerchantTxnId, String AccountHolderAadhar, String RetailerName, String Email, String Frmname,
                           String Mobile, String BankId, String Amount, String Reqesttime, String Status, String BankName,
                           String TransactionType, String Rem_Income, String Rem_GST, String REM_Remain_Pre, String CR,
                           String REM_Remain_Post, String Total, String OpenBalDealer, String Dealer_Income,
                           String CloseBalDealer, String OpenBalMaster, String MD_Income, String CloseBalMaster,
                           String MdGst, String DlmGst) {
        this.MerchantTxnId = MerchantTxnId;
        this.AccountHolderAadhar = AccountHolderAadhar;
        this.RetailerName = RetailerName;
        this.Email = Email;
        this.Frmname = Frmname;
        this.Mobile = Mobile;
        this.BankId = BankId;
        this.Amount = Amount;
        this.Reqesttime = Reqesttime;
        this.Status = Status;
        this.BankName = BankName;
        this.TransactionType = TransactionType;
        this.Rem_Income = Rem_Income;
        this.Rem_GST = Rem_GST;
        this.REM_Remain_Pre = REM_Remain_Pre;
        this.CR = CR;
        this.REM_Remain_Post = REM_Remain_Post;
        this.Total = Total;
        this.OpenBalDealer = OpenBalDealer;
        this.Dealer_Income = Dealer_Income;
        this.CloseBalDealer = CloseBalDealer;
        this.OpenBalMaster = OpenBalMaster;
        this.MD_Income = MD_Income;
        this.CloseBalMaster = CloseBalMaster;
        this.MdGst = MdGst;
        this.DlmGst = DlmGst;
    }

    public String getMerchantTxnId() { return MerchantTxnId; }
    public String getAccountHolderAadhar() { return AccountHolderAadhar; }
    public String getRetailerName() { return RetailerName; }
    public String getFrmname() { return Frmname; }
    public String getMobile() { return Mobile; }
    public String getBankId() { return BankId; }
    public String getAmount() { return Amount; }
    public String getReqesttime() { return Reqesttime; }
    public String getStatus() { return Status; }
    public String getBankName() { return BankName; }
    public String getTransactionType() { return TransactionType; }
    /**
     * These getters use lower-case names for fields with other casing: getRem_income reads
     * Rem_Income, getRem_remain_pre reads REM_Remain_Pre, getCr reads CR and getRem_remain_post
     * reads REM_Remain_Post.
     */
    public String getRem_income() { return Rem_Income; }
    public String getRem_remain_pre() { return REM_Remain_Pre; }
    public String getCr() { return CR; }
    public String getRem_remain_post() { return REM_Remain_Post; }
}
