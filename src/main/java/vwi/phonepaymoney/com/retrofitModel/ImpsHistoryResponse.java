/*
 * Describes a JSON object that Gson fills field by field through @SerializedName keys. It carries
 * the same transaction history keys as the record type above, plus statuscode, data and several
 * bank name and IFSC keys, so one instance can hold whichever of these keys a response includes.
 * Each accessor only reads or writes its own public field. Every value is a String and stays null
 * when its key is absent. Because nothing converts or validates values, callers that need numbers
 * or dates must parse the text themselves.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImpsHistoryResponse {

    public ImpsHistoryResponse(List<vwi.phonepaymoney.com.retrofitModel.ImpsHistoryResponse> responselist) {
    }

    /**
     * JSON key CustomerFeeNetAmount binds to this differently named field, and getCustomerFee
     * returns it unchanged.
     */
    @SerializedName("CustomerFeeNetAmount")
    public String customerFee;


    @SerializedName("Income")
    public String income;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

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

    /**
     * Key CommonTranid with a lower-case i. Gson matches it case-sensitively, so CommonTranId in a
     * payload would not bind.
     */
    @SerializedName("CommonTranid")
    public String commonTranId;

    /**
     * The date comes from key M_Date as raw text, and no format is checked.
     */
    @SerializedName("M_Date")
    public String date;


    @SerializedName("CustomerFeeGST")
    public String customerGst;
    @SerializedName("Total")
    public String total;
    @SerializedName("responsediff")
    public String responseDiff;
    @SerializedName("REM_Remain_Post")
    public String remainPost;
    @SerializedName("TDS")
    public String tds;
    @SerializedName("REM_Remain_Pre")
    public String remainPre;
    @SerializedName("SharingPre")
    public String sharingPre;
    /**
     * Lower-case key charge. A payload using Charge would leave this null.
     */
    @SerializedName("charge")
    public String charge;
    @SerializedName("SharingRupees")
    public String sharingRupees;
    @SerializedName("GST")
    public String gst;
    /**
     * The field name keeps a leading capital, so setFrmname assigns it without this, because the
     * parameter is frmname.
     */
    @SerializedName("Frmname")
    public String Frmname;

    @SerializedName("TransactionDeviceType")
    public String transactionDeviceType;

    @SerializedName("TransactionType")
    public String transactionType;

    @SerializedName("Name")
    public String name;

    @SerializedName("Mobile")
    public String mobile;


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

    @SerializedName("BankName")
    public String bankName;

    @SerializedName("IFSC")
    public String ifsc;

    @SerializedName("Amount")
    public String amount;

    @SerializedName("Status")
    public String status;


    /**
     * The lower-case key statuscode is separate from Status. Both can be present at once, and
     * neither is parsed or compared here.
     */
    @SerializedName("statuscode")
    public String statuscode;


    /**
     * BankName, bankname and bank_name are three distinct keys that bind to three distinct fields.
     * Gson fills whichever ones the JSON contains and leaves the others null, so a reader must
     * check each getter it relies on.
     */
    @SerializedName("bankname")
    public String bankname;


    @SerializedName("bank_name")
    public String bank_name;


    /**
     * Typed as String, so Gson accepts a string, number or boolean under key data and keeps it as
     * text. An object or array under this key makes the parse fail with a syntax error instead.
     */
    @SerializedName("data")
    public String data;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    /**
     * Returns the field bound to key branch_ifsc, which is declared further down. IFSC,
     * branch_ifsc and ifsccode are three separate keys kept in three separate fields.
     */
    public String getBranch_ifsc() {
        return branch_ifsc;
    }

    public void setBranch_ifsc(String branch_ifsc) {
        this.branch_ifsc = branch_ifsc;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public void setIfsccode(String ifsccode) {
        this.ifsccode = ifsccode;
    }

    @SerializedName("branch_ifsc")
    public String branch_ifsc;


    /**
     * Filled only from the exact key ifsccode. It is independent of the ifsc and branch_ifsc
     * fields.
     */
    @SerializedName("ifsccode")
    public String ifsccode;


    public String getFrmname() {
        return Frmname;
    }

    public void setFrmname(String frmname) {
        Frmname = frmname;
    }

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


    /**
     * Returns the value read from lower-case key charge, or null if the response had no such key.
     */
    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }


    public String getTransactionDeviceType() {
        return transactionDeviceType;
    }

    public void setTransactionDeviceType(String transactionDeviceType) {
        this.transactionDeviceType = transactionDeviceType;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public vwi.phonepaymoney.com.retrofitModel.ImpsHistoryResponse get(int position) {
        return null;
    }
}
