/*
 * Carries one record of a JSON reply that Gson fills field by field using each @SerializedName
 * key, so every value, including amounts, balances, incomes and GST figures, arrives as a String
 * that the caller must parse before any arithmetic. Gson writes the fields directly by reflection,
 * so the setters run only when app code calls them, and a key missing from the reply leaves its
 * field null. The getters and setters add no checks or conversion of their own.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public class AepsResponse {
    public String getFrmname() {
        return Frmname;
    }

    public void setFrmname(String frmname) {
        Frmname = frmname;
    }

    /**
     * Each annotation string must match the server's key exactly, including case and spellings
     * such as Reqesttime; the Java field name can change freely, but altering the string leaves
     * the field null after parsing with no error.
     */
    @SerializedName("Frmname")
    String Frmname;
    @SerializedName("RetailerName")
    String RetailerName;
    @SerializedName("MerchantTxnId")
    String MerchantTxnId;
    @SerializedName("AccountHolderAadhar")
    String AccountHolderAadhar;
    /**
     * Gson's String handling also accepts a JSON number under this key, keeping its digits as
     * sent, so 150.50 becomes the text "150.50" whether the reply quotes it or not.
     */
    @SerializedName("Amount")
    String Amount;
    @SerializedName("Reqesttime")
    String Reqesttime;
    @SerializedName("Status")
    String Status;
    @SerializedName("CloseBalDealer")
    String CloseBalDealer;
    @SerializedName("CloseBalMaster")
    String CloseBalMaster;


    /**
     * CR is public, unlike the other fields here, so code in any package can read or overwrite it
     * without going through getCR or setCR.
     */
    @SerializedName("CR")
    public String CR;
    @SerializedName("Mobile")
    String Mobile;
    @SerializedName("Email")
    String Email;
    @SerializedName("BankName")
    String BankName;
    @SerializedName("BankId")
    String BankId;
    @SerializedName("Rem_Income")
    String Rem_Income;

    /**
     * REM_Remain_Pre and REM_Remain_Post differ from Rem_Income and Rem_GST in the case of their
     * prefix, and Gson matches keys case-sensitively, so each must stay exactly as the server
     * spells it.
     */
    @SerializedName("REM_Remain_Pre")
    String REM_Remain_Pre;

    @SerializedName("OpenBalMaster")
    String OpenBalMaster;
    @SerializedName("Dealer_Income")
    String Dealer_Income;
    @SerializedName("OpenBalDealer")
    String OpenBalDealer;
    @SerializedName("REM_Remain_Post")
    String REM_Remain_Post;
    @SerializedName("Rem_GST")
    String Rem_GST;
    @SerializedName("MdGst")
    String MdGst;
    @SerializedName("Total")
    String Total;
    @SerializedName("MD_Income")
    String MD_Income;
    @SerializedName("DlmGst")
    String DlmGst;
    /**
     * TransactionType is stored as free text; nothing in this class limits it to a fixed set of
     * values.
     */
    @SerializedName("TransactionType")
    String TransactionType;



    /**
     * Like every accessor below, this returns the stored reference unchanged, so it is null until
     * Gson has seen the key or the setter has run.
     */
    public String getMerchantTxnId() {
        return MerchantTxnId;
    }

    public void setMerchantTxnId(String merchantTxnId) {
        MerchantTxnId = merchantTxnId;
    }

    public String getAccountHolderAadhar() {
        return AccountHolderAadhar;
    }

    public void setAccountHolderAadhar(String accountHolderAadhar) {
        AccountHolderAadhar = accountHolderAadhar;
    }

    public String getRetailerName() {
        return RetailerName;
    }

    public void setRetailerName(String retailerName) {
        RetailerName = retailerName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getBankId() {
        return BankId;
    }

    public void setBankId(String bankId) {
        BankId = bankId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getReqesttime() {
        return Reqesttime;
    }

    public void setReqesttime(String reqesttime) {
        Reqesttime = reqesttime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public String getRem_Income() {
        return Rem_Income;
    }

    public void setRem_Income(String rem_Income) {
        Rem_Income = rem_Income;
    }

    public String getRem_GST() {
        return Rem_GST;
    }

    public void setRem_GST(String rem_GST) {
        Rem_GST = rem_GST;
    }

    public String getREM_Remain_Pre() {
        return REM_Remain_Pre;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would set the parameter to itself and leave the field unchanged.
     */
    public void setREM_Remain_Pre(String REM_Remain_Pre) {
        this.REM_Remain_Pre = REM_Remain_Pre;
    }

    public String getREM_Remain_Post() {
        return REM_Remain_Post;
    }

    public void setREM_Remain_Post(String REM_Remain_Post) {
        this.REM_Remain_Post = REM_Remain_Post;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getOpenBalDealer() {
        return OpenBalDealer;
    }

    public void setOpenBalDealer(String openBalDealer) {
        OpenBalDealer = openBalDealer;
    }

    public String getDealer_Income() {
        return Dealer_Income;
    }

    public void setDealer_Income(String dealer_Income) {
        Dealer_Income = dealer_Income;
    }

    public String getCloseBalDealer() {
        return CloseBalDealer;
    }

    public void setCloseBalDealer(String closeBalDealer) {
        CloseBalDealer = closeBalDealer;
    }

    public String getOpenBalMaster() {
        return OpenBalMaster;
    }

    public void setOpenBalMaster(String openBalMaster) {
        OpenBalMaster = openBalMaster;
    }

    public String getMD_Income() {
        return MD_Income;
    }

    /**
     * Same shadowing as the REM_ setters: this. is what makes the value reach the field.
     */
    public void setMD_Income(String MD_Income) {
        this.MD_Income = MD_Income;
    }

    public String getCloseBalMaster() {
        return CloseBalMaster;
    }

    public void setCloseBalMaster(String closeBalMaster) {
        CloseBalMaster = closeBalMaster;
    }

    public String getMdGst() {
        return MdGst;
    }

    public void setMdGst(String mdGst) {
        MdGst = mdGst;
    }

    public String getDlmGst() {
        return DlmGst;
    }

    public void setDlmGst(String dlmGst) {
        DlmGst = dlmGst;
    }

    public String getCR() {
        return CR;
    }

    /**
     * this. again separates the field from the identically named parameter.
     */
    public void setCR(String CR) {
        this.CR = CR;
    }
}
