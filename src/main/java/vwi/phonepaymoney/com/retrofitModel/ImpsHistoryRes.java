/*
 * Holds one transaction history record that Gson builds from a JSON object. Each public String
 * field is bound to the JSON key named in its @SerializedName annotation, and each getter or
 * setter only reads or writes that one field. No method computes anything, so amounts, fees,
 * balances and dates stay as the text the server sent; any parsing, arithmetic or formatting is
 * left to the caller. A key missing from the JSON leaves its field null. Because the fields are
 * public, reading one directly or through its getter gives the same value.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one, and every
 * field starts as null until it is filled.
 */
public class ImpsHistoryRes {


    /**
     * Bound to key SharingRupees and kept separate from sharingPre. Both are plain strings, so a
     * value such as 12.50 must be parsed before it is used in a sum.
     */
    @SerializedName("SharingRupees")
    public String sharingRupees;
    /**
     * The field name differs from its key: JSON CustomerFeeNetAmount lands here, so searching a
     * payload for customerFee finds nothing.
     */
    @SerializedName("CustomerFeeNetAmount")
    public String customerFee;
    /**
     * The key is spelled CommonTranid with a lower-case i. Gson matches keys case-sensitively, so
     * a payload that says CommonTranId would leave this field null.
     */
    @SerializedName("CommonTranid")
    public String commonTranId;
    /**
     * The date arrives under key M_Date as unparsed text, and no format is checked here.
     */
    @SerializedName("M_Date")
    public String date;
    @SerializedName("CustomerFeeGST")
    public String customerGst;
    /**
     * This key is written all in lower case (responsediff), unlike most keys in this class, and
     * must match the JSON exactly.
     */
    @SerializedName("responsediff")
    public String responseDiff;
    /**
     * Paired with remainPre below under key REM_Remain_Pre. Both are strings, so comparing them
     * needs parsing first.
     */
    @SerializedName("REM_Remain_Post")
    public String remainPost;
    @SerializedName("TDS")
    public String tds;
    @SerializedName("REM_Remain_Pre")
    public String remainPre;
    @SerializedName("SharingPre")
    public String sharingPre;
    /**
     * The field keeps the capitalised name Frmname. Its setter assigns it without this because the
     * parameter is spelled frmname.
     */
    @SerializedName("Frmname")
    public String Frmname;
    @SerializedName("GST")
    public String gst;

    public String getTransactionDeviceType() {
        return transactionDeviceType;
    }

    public void setTransactionDeviceType(String transactionDeviceType) {
        this.transactionDeviceType = transactionDeviceType;
    }


    /**
     * Declared after the accessors that use it. Field order has no effect on Gson binding or on
     * Java name resolution inside methods.
     */
    @SerializedName("TransactionDeviceType")
    public String transactionDeviceType;

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    @SerializedName("TransactionType")
    public String transactionType;

    public String getFrmname() {
        return Frmname;
    }

    public void setFrmname(String frmname) {
        Frmname = frmname;
    }

    @SerializedName("Name")
    public String name;

    @SerializedName("Mobile")
    public String mobile;


    /**
     * TransactionId and CommonTranid are two separate keys that fill two separate fields. Neither
     * one is derived from the other here.
     */
    @SerializedName("TransactionId")
    public String transactionId;

    @SerializedName("BankRefId")
    public String bankRefId;

    @SerializedName("Email")
    public String email;

    @SerializedName("RetailerName")
    public String retailerName;

    @SerializedName("Sender")
    public String sender;

    @SerializedName("AccountNo")
    public String accountNo;

    @SerializedName("Receiver")
    public String receiver;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getBankRefId() {
        return bankRefId;
    }

    public void setBankRefId(String bankRefId) {
        this.bankRefId = bankRefId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    /**
     * Filled only from key BankName with a capital N. Other spellings of the bank name key would
     * not bind here.
     */
    @SerializedName("BankName")
    public String bankName;

    @SerializedName("IFSC")
    public String ifsc;

    @SerializedName("Amount")
    public String amount;

    /**
     * Holds the status text exactly as sent. No values are checked or mapped to codes in this
     * class.
     */
    @SerializedName("Status")
    public String status;

    @SerializedName("Income")
    public String income;

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * Besides responsediff, this is the only key in the class that starts with a lower-case
     * letter, so the JSON must say charge; Charge would leave the field null.
     */
    @SerializedName("charge")
    public String charge;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Total is kept as text alongside amount and charge. Nothing here checks that it equals their
     * sum.
     */
    @SerializedName("Total")
    public String total;

    public String getSharingPre() {
        return sharingPre;
    }

    public void setSharingPre(String sharingPre) {
        this.sharingPre = sharingPre;
    }

    public String getSharingRupees() {
        return sharingRupees;
    }

    public void setSharingRupees(String sharingRupees) {
        this.sharingRupees = sharingRupees;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getRemainPre() {
        return remainPre;
    }

    public void setRemainPre(String remainPre) {
        this.remainPre = remainPre;
    }

    public String getTds() {
        return tds;
    }

    public void setTds(String tds) {
        this.tds = tds;
    }

    public String getRemainPost() {
        return remainPost;
    }

    public void setRemainPost(String remainPost) {
        this.remainPost = remainPost;
    }

    public String getResponseDiff() {
        return responseDiff;
    }

    public void setResponseDiff(String responseDiff) {
        this.responseDiff = responseDiff;
    }

    public String getCustomerFee() {
        return customerFee;
    }

    public void setCustomerFee(String customerFee) {
        this.customerFee = customerFee;
    }

    public String getCustomerGst() {
        return customerGst;
    }

    public void setCustomerGst(String customerGst) {
        this.customerGst = customerGst;
    }

    public String getCommonTranId() {
        return commonTranId;
    }

    public void setCommonTranId(String commonTranId) {
        this.commonTranId = commonTranId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
