/*
 * Holds one row of a fund-transfer report as Gson decodes it: date, type, amount, receiver, names,
 * retailer and dealer balance and credit snapshots, head and commission, all as public Strings.
 * Fields and accessors are interleaved in no fixed order; Java binds names across the whole class
 * body, so placement has no effect. Gson writes the fields directly, so setters run only when app
 * code calls them, and a key missing from the row stays null.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public class FundTransferReportResponse {


    /**
     * The annotation is what maps lowercase fields to capitalised keys, such as date to Date;
     * Gson's default naming uses the field name as is and would not match without it.
     */
    @SerializedName("Date")
    public String date;

    @SerializedName("Type")
    public String type;

    @SerializedName("Amount")
    public String amount;

    @SerializedName("ReceiverId")
    public String receiverId;

    public String getTotalBal() {
        return TotalBal;
    }

    public void setTotalBal(String totalBal) {
        TotalBal = totalBal;
    }

    /**
     * TotalBal and Balance are separate keys stored as text, and no relation between them is
     * checked here.
     */
    @SerializedName("TotalBal")
    public String TotalBal;

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    @SerializedName("Balance")
    public String Balance;

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("Name")
    public String name;

    @SerializedName("FirmName")
    public String firmName;

    /**
     * Current and old values arrive in pairs for retailer credit, retailer balance and dealer
     * balance; each is stored on its own and nothing here checks that one follows from the other.
     */
    @SerializedName("RetailerCurrentCr")
    public String retailerCurrentCr;

    @SerializedName("RetailerOldCr")
    public String retailerOldCr;

    @SerializedName("RetailerCurrentBal")
    public String retailerCurrentBal;

    @SerializedName("RetailerOldBal")
    public String retailerOldBal;

    @SerializedName("DealerCurrentBal")
    public String dealerCurrentBal;

    @SerializedName("DealerOldBal")
    public String dealerOldBal;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }
    public String getRetailerOldBal() {
        return retailerOldBal;
    }

    public void setRetailerOldBal(String retailerOldBal) {
        this.retailerOldBal = retailerOldBal;
    }

    public String getRetailerCurrentBal() {
        return retailerCurrentBal;
    }

    public void setRetailerCurrentBal(String retailerCurrentBal) {
        this.retailerCurrentBal = retailerCurrentBal;
    }

    public String getRetailerOldCr() {
        return retailerOldCr;
    }

    public void setRetailerOldCr(String retailerOldCr) {
        this.retailerOldCr = retailerOldCr;
    }

    public String getRetailerCurrentCr() {
        return retailerCurrentCr;
    }

    public void setRetailerCurrentCr(String retailerCurrentCr) {
        this.retailerCurrentCr = retailerCurrentCr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public String getDealerOldBal() {
        return dealerOldBal;
    }

    public void setDealerOldBal(String dealerOldBal) {
        this.dealerOldBal = dealerOldBal;
    }

    public String getDealerCurrentBal() {
        return dealerCurrentBal;
    }

    public void setDealerCurrentBal(String dealerCurrentBal) {
        this.dealerCurrentBal = dealerCurrentBal;
    }
    public String getHead() {
        return Head;
    }

    public void setHead(String head) {
        Head = head;
    }

    /**
     * Head is declared after its accessors; the key must stay capitalised for Gson to fill it.
     */
    @SerializedName("Head")
    public String Head;

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    @SerializedName("Commission")
    public String Commission;

}
