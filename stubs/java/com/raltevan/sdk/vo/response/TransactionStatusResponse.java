// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.vo.response.TransactionStatusResponse: the record of
// one transaction as the SDK keeps it and answers a status look-up with.
package com.raltevan.sdk.vo.response;

public class TransactionStatusResponse {
    private long dateTime;
    private String responseCode, responseMessage, referenceNumber, rrn, transactionStatus, cardBrand, cardHolderName,
            cardNumber, cardType, merchantId, merchantRefNo, paymentMethod, terminalSerialNo, transactionDateNTime;
    private double amount, currentBalance;

    public TransactionStatusResponse(long dateTime, String responseCode, String responseMessage, double amount,
                                     String referenceNumber, String rrn, String transactionStatus, String cardBrand,
                                     String cardHolderName, String cardNumber, String cardType, double currentBalance,
                                     String merchantId, String merchantRefNo, String paymentMethod,
                                     String terminalSerialNo, String transactionDateNTime) {
        this.dateTime = dateTime;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.amount = amount;
        this.referenceNumber = referenceNumber;
        this.rrn = rrn;
        this.transactionStatus = transactionStatus;
        this.cardBrand = cardBrand;
        this.cardHolderName = cardHolderName;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.currentBalance = currentBalance;
        this.merchantId = merchantId;
        this.merchantRefNo = merchantRefNo;
        this.paymentMethod = paymentMethod;
        this.terminalSerialNo = terminalSerialNo;
        this.transactionDateNTime = transactionDateNTime;
    }

    public long getDateTime() { return dateTime; }
    public String getResponseCode() { return responseCode; }
    public String getResponseMessage() { return responseMessage; }
    public double getAmount() { return amount; }
    public String getReferenceNumber() { return referenceNumber; }
    public String getRrn() { return rrn; }
    public String getTransactionStatus() { return transactionStatus; }
    public String getCardBrand() { return cardBrand; }
    public String getCardHolderName() { return cardHolderName; }
    public String getCardNumber() { return cardNumber; }
    public String getCardType() { return cardType; }
    public double getCurrentBalance() { return currentBalance; }
    public String getMerchantId() { return merchantId; }
    public String getMerchantRefNo() { return merchantRefNo; }
    public String getPaymentMethod() { return paymentMethod; }
    public String getTerminalSerialNo() { return terminalSerialNo; }
    public String getTransactionDateNTime() { return transactionDateNTime; }
}
