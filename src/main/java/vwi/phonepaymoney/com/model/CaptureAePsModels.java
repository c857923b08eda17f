/*
 * Bundles one AEPS request into a single object whose field names, not annotations, become the
 * JSON keys. The capture and the Aadhaar block are nested inside it as objects.
 */
package vwi.phonepaymoney.com.model;

/**
 * One AEPS request (balance enquiry, withdrawal, Aadhaar Pay or mini statement) as Gson turns it
 * into the JSON body: the merchant and transaction fields, the capture and the customer's Aadhaar.
 */
public class CaptureAePsModels {
    /**
     * Renaming any field here also renames its JSON key; merchantTransactionId and merchantTranId
     * are two separate keys.
     */
    String merchantTransactionId, languageCode, latitude, longitude, merchantTranId, transactionAmount, mobileNumber,
            requestRemarks, timestamp, transactionType, merchantUserName, merchantPin, subMerchantId;
    CaptureResponse captureResponse;
    CardnumberORUID cardnumberORUID;
    String name;

    /**
     * Takes sixteen positional parameters, thirteen of them Strings in a row, so a swapped pair
     * compiles and lands under the wrong key; follow the field order above.
     */
    public CaptureAePsModels(String merchantTransactionId, String languageCode, String latitude, String longitude,
                             String merchantTranId, String transactionAmount, String mobileNumber, String requestRemarks,
                             String timestamp, String transactionType, String merchantUserName, String merchantPin,
                             String subMerchantId, CaptureResponse captureResponse, CardnumberORUID cardnumberORUID, String name) {
        this.merchantTransactionId = merchantTransactionId;
        this.languageCode = languageCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.merchantTranId = merchantTranId;
        this.transactionAmount = transactionAmount;
        this.mobileNumber = mobileNumber;
        this.requestRemarks = requestRemarks;
        this.timestamp = timestamp;
        this.transactionType = transactionType;
        this.merchantUserName = merchantUserName;
        this.merchantPin = merchantPin;
        this.subMerchantId = subMerchantId;
        this.captureResponse = captureResponse;
        this.cardnumberORUID = cardnumberORUID;
        this.name = name;
    }
}
