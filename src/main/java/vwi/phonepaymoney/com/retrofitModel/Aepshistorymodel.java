/*
 * Mirrors the key set of AepsResponse as another Gson target, one object per JSON record, with
 * every value held as a String. Unlike AepsResponse, all fields here are public, so callers may
 * read or write them directly and bypass the accessors, which add no logic of their own. Gson
 * fills the fields by reflection from the @SerializedName keys, leaving any key absent from the
 * reply as null.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public class Aepshistorymodel {
    /**
     * Accessors come before the fields they use; Java resolves field names across the whole class
     * body, so this order has no effect on behaviour.
     */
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

    /**
     * Amount stays text, so a caller summing records must parse it, for example Double.parseDouble
     * on "250.00" giving 250.0, and must deal with a null or non-numeric value itself.
     */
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

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAccountHolderAadhar() {
        return AccountHolderAadhar;
    }

    public void setAccountHolderAadhar(String accountHolderAadhar) {
        AccountHolderAadhar = accountHolderAadhar;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBankId() {
        return BankId;
    }

    public void setBankId(String bankId) {
        BankId = bankId;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getFrmname() {
        return Frmname;
    }

    public void setFrmname(String frmname) {
        Frmname = frmname;
    }

    public String getMerchantTxnId() {
        return MerchantTxnId;
    }

    public void setMerchantTxnId(String merchantTxnId) {
        MerchantTxnId = merchantTxnId;
    }

    public String getCloseBalDealer() {
        return CloseBalDealer;
    }

    public void setCloseBalDealer(String closeBalDealer) {
        CloseBalDealer = closeBalDealer;
    }

    public String getCloseBalMaster() {
        return CloseBalMaster;
    }

    public void setCloseBalMaster(String closeBalMaster) {
        CloseBalMaster = closeBalMaster;
    }

    /**
     * CR is public here as in AepsResponse, so getCR and direct field access return the same
     * value.
     */
    public String getCR() {
        return CR;
    }

    public void setCR(String CR) {
        this.CR = CR;
    }

    public String getRem_GST() {
        return Rem_GST;
    }

    public void setRem_GST(String rem_GST) {
        Rem_GST = rem_GST;
    }

    public String getRem_Income() {
        return Rem_Income;
    }

    public void setRem_Income(String rem_Income) {
        Rem_Income = rem_Income;
    }

    public String getDealer_Income() {
        return Dealer_Income;
    }

    public void setDealer_Income(String dealer_Income) {
        Dealer_Income = dealer_Income;
    }

    public String getREM_Remain_Pre() {
        return REM_Remain_Pre;
    }

    /**
     * this. is needed because the parameter has the same name as the field; dropping it would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setREM_Remain_Pre(String REM_Remain_Pre) {
        this.REM_Remain_Pre = REM_Remain_Pre;
    }

    public String getDlmGst() {
        return DlmGst;
    }

    public void setDlmGst(String dlmGst) {
        DlmGst = dlmGst;
    }

    public String getMD_Income() {
        return MD_Income;
    }

    public void setMD_Income(String MD_Income) {
        this.MD_Income = MD_Income;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public String getMdGst() {
        return MdGst;
    }

    public void setMdGst(String mdGst) {
        MdGst = mdGst;
    }

    public String getOpenBalDealer() {
        return OpenBalDealer;
    }

    public void setOpenBalDealer(String openBalDealer) {
        OpenBalDealer = openBalDealer;
    }

    public String getOpenBalMaster() {
        return OpenBalMaster;
    }

    public void setOpenBalMaster(String openBalMaster) {
        OpenBalMaster = openBalMaster;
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

    /**
     * If the same JSON is meant to feed both this class and AepsResponse, these keys must stay
     * identical in both, since Gson matches keys case-sensitively and skips keys it does not
     * recognise.
     */
    @SerializedName("Frmname")
    public String Frmname;
    @SerializedName("RetailerName")
    public String RetailerName;
    @SerializedName("MerchantTxnId")
    public String MerchantTxnId;
    @SerializedName("AccountHolderAadhar")
    public String AccountHolderAadhar;
    @SerializedName("Amount")
    public String Amount;
    /**
     * Reqesttime is the key's spelling, not a field-name choice; changing it in the annotation
     * would stop Gson from finding the value.
     */
    @SerializedName("Reqesttime")
    public String Reqesttime;
    @SerializedName("Status")
    public String Status;
    @SerializedName("CloseBalDealer")
    public String CloseBalDealer;
    @SerializedName("CloseBalMaster")
    public String CloseBalMaster;
    @SerializedName("CR")
    public String CR;
    @SerializedName("Mobile")
    public String Mobile;
    @SerializedName("Email")
    public String Email;
    @SerializedName("BankName")
    public String BankName;
    @SerializedName("BankId")
    public String BankId;
    @SerializedName("Rem_Income")
    public String Rem_Income;
    /**
     * REM_Remain_Pre uses a different case from Rem_Income; Gson treats REM_ and Rem_ as distinct,
     * so each must match the reply exactly.
     */
    @SerializedName("REM_Remain_Pre")
    public String REM_Remain_Pre;

    @SerializedName("OpenBalMaster")
    public String OpenBalMaster;
    @SerializedName("Dealer_Income")
    public String Dealer_Income;
    @SerializedName("OpenBalDealer")
    public String OpenBalDealer;
    @SerializedName("REM_Remain_Post")
    public String REM_Remain_Post;
    @SerializedName("Rem_GST")
    public String Rem_GST;
    @SerializedName("MdGst")
    public String MdGst;
    @SerializedName("Total")
    public String Total;
    @SerializedName("MD_Income")
    public String MD_Income;
    @SerializedName("DlmGst")
    public String DlmGst;
    /**
     * Because the fields are public, code can set TransactionType directly, in which case no
     * setter runs and nothing sees the new value.
     */
    @SerializedName("TransactionType")
    public String TransactionType;

    public Aepshistorymodel get(int i) {
        return null;
    }
}
