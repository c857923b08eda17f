package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one row of the m-Poss transaction history (api/mPos/History): a card transaction the app reported,
 * with the retailer's balance before and after it.
 */
public class MposhistoryResponse {

    /**
     * Every field stays a string, amounts and balances too; a field missing from the reply stays
     * null under Gson.
     */
    @SerializedName("Reqid")
    public String reqid;

    @SerializedName("TransType")
    public String transType;

    @SerializedName("Amount")
    public String amount;

    @SerializedName("Status")
    public String status;

    @SerializedName("Rrn")
    public String rrn;

    @SerializedName("CardNumber")
    public String cardNumber;

    @SerializedName("CardType")
    public String cardType;

    @SerializedName("TxnDate")
    public String txnDate;

    @SerializedName("RemainPre")
    public String remainPre;

    @SerializedName("RemainPost")
    public String remainPost;
}
