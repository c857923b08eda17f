/*
 * Holds the reply fields Gson reads for a balance request: two separate status values, a message,
 * a response text, the remaining balance and two credit amounts, all as Strings.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public  class BalanceModel {
    /**
     * The lowercase key status and the capitalised key Status are distinct to Gson, so getstatus
     * and getStatus read different fields, and either can be null when the reply sends only the
     * other.
     */
    @SerializedName("status")
    String status;

    @SerializedName("Message")
    String Message;

    public void setstatus(String status) {
    }


    public String getstatus() {
        return status;
    }

    public void setMessage(String message) {
        this.Message = message;
    }


    @SerializedName("Response")
    String Response;

    public void setResponse(String Response) {
        this.Response = Response;
    }


    public String getMessage() {
        return Message;
    }

    @SerializedName("Status")
    String Status;

    public void setStatus(String Status) {
        this.Status = Status;
    }


    public String getResponse() {
        return Response;
    }

    /**
     * The field is named balance but is filled from the JSON key RemainBal, so getBalance returns
     * that key's value.
     */
    @SerializedName("RemainBal")
    String balance;

    public void setBalance(String balance) {
        this.balance = balance;
    }


    public String getBalance() {
        return balance;
    }

    public String getStatus() {
        return Status;
    }


    public String getAdminCreditAmt() {
        return AdminCreditAmt;
    }

    public void setAdminCreditAmt(String adminCreditAmt) {
        AdminCreditAmt = adminCreditAmt;
    }

    public String getDealerCreditAmt() {
        return DealerCreditAmt;
    }

    public void setDealerCreditAmt(String dealerCreditAmt) {
        DealerCreditAmt = dealerCreditAmt;
    }

    @SerializedName("AdminCreditAmt")
    String AdminCreditAmt;
    @SerializedName("DealerCreditAmt")
    String DealerCreditAmt;

}
