/*
 * Holds one record of a JSON reply that Gson fills through @SerializedName keys. It covers
 * retailer details, particulars, processing fees, a date, two balance values and a merchant
 * transaction id, all stored as Strings. Each getter and setter only reads or writes its own
 * field.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public class PancardResponse {

    /**
     * The fields have package access, not public, so code outside this package must use the
     * accessors. Gson still fills them by reflection.
     */
    @SerializedName("RetailerName")
    String  RetailerName;
    @SerializedName("Email")
    String  Email;
    /**
     * The key is spelled Frm_Name with an underscore, unlike the Frmname key used by the history
     * types, so the two cannot share a payload key.
     */
    @SerializedName("Frm_Name")
    String  Frm_Name;
    @SerializedName("RetailerId")
    String  RetailerId;
    @SerializedName("Particulars")
    String  Particulars;
    @SerializedName("ProcessingFees")
    String  ProcessingFees;
    /**
     * The field named Date is a String, not a date type, and its text passes through unparsed.
     */
    @SerializedName("Date")
    String  Date;
    /**
     * These two keys are lower case with underscores and must match the JSON exactly. A missing
     * key leaves the field null.
     */
    @SerializedName("retailer_remain_pre")
    String  retailer_remain_pre;
    @SerializedName("retailer_remain_post")
    String  retailer_remain_post;
    @SerializedName("MerchantTxnId")
    String MerchantTxnId;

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

    public String getFrm_Name() {
        return Frm_Name;
    }

    public void setFrm_Name(String frm_Name) {
        Frm_Name = frm_Name;
    }

    public String getRetailerId() {
        return RetailerId;
    }

    public void setRetailerId(String retailerId) {
        RetailerId = retailerId;
    }

    public String getParticulars() {
        return Particulars;
    }

    public void setParticulars(String particulars) {
        Particulars = particulars;
    }

    public String getProcessingFees() {
        return ProcessingFees;
    }

    public void setProcessingFees(String processingFees) {
        ProcessingFees = processingFees;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getRetailer_remain_pre() {
        return retailer_remain_pre;
    }

    public void setRetailer_remain_pre(String retailer_remain_pre) {
        this.retailer_remain_pre = retailer_remain_pre;
    }

    public String getRetailer_remain_post() {
        return retailer_remain_post;
    }

    public void setRetailer_remain_post(String retailer_remain_post) {
        this.retailer_remain_post = retailer_remain_post;
    }

    public String getMerchantTxnId() {
        return MerchantTxnId;
    }

    public void setMerchantTxnId(String merchantTxnId) {
        MerchantTxnId = merchantTxnId;
    }
}
