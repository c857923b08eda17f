package vwi.phonepaymoney.com.model;

/**
 * The customer's Aadhaar number with its UID indicator and the bank's identification number, sent
 * as the cardnumberORUID part of an AEPS request.
 */
public class CardnumberORUID {
    /**
     * The field names, including adhaarNumber as spelled, are the JSON keys; do not rename them.
     */
    String adhaarNumber, indicatorforUID, nationalBankIdentificationNumber;

    public CardnumberORUID(String adhaarNumber, String indicatorforUID, String nationalBankIdentificationNumber) {
        this.adhaarNumber = adhaarNumber;
        this.indicatorforUID = indicatorforUID;
        this.nationalBankIdentificationNumber = nationalBankIdentificationNumber;
    }
}
