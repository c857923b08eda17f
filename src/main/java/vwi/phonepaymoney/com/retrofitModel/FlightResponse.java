/*
 * Holds fare and response values that Gson reads from a JSON reply, binding each key to a public
 * String field that app code may read directly or through the accessors. No value is parsed or
 * checked here, so fares, taxes and passenger counts stay as text until a caller converts them. A
 * key absent from the reply leaves its field null.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public class FlightResponse  {

    @SerializedName("Content")
    public String Content;

    @SerializedName("ResponseCode")
    public String ResponseCode;

    /**
     * Results and, below, FareBreakdown are typed as String, so Gson accepts a JSON string, number
     * or boolean under those keys but throws if the reply puts an object or array there.
     */
    @SerializedName("Results")
    public String Results;

    @SerializedName("Fare")
    public String Fare;

    @SerializedName("BaseFare")
    public String BaseFare;

    @SerializedName("Tax")
    public String Tax;
    @SerializedName("FareBreakdown")
    public String FareBreakdown;
    /**
     * PassengerCount is text; a count such as "2" must be parsed before it can scale a fare.
     */
    @SerializedName("PassengerCount")
    public String PassengerCount;


    @SerializedName("OfferedFare")
    public String OfferedFare;

    @SerializedName("PublishedFare")
    public String PublishedFare;

    @SerializedName("YqTax")
    public String YqTax;

    /**
     * AdditionalTxnFeeOfrd and AdditionalTxnFeePub are separate keys, each stored exactly as sent
     * with no rounding or conversion.
     */
    @SerializedName("AdditionalTxnFeeOfrd")
    public String AdditionalTxnFeeOfrd;

    @SerializedName("AdditionalTxnFeePub")
    public String AdditionalTxnFeePub;

    @SerializedName("OtherCharges")
    public String OtherCharges;

    /**
     * The key is spelled Addinfo with that case; Gson will not fill this field from AddInfo.
     */
    @SerializedName("Addinfo")
    public String Addinfo;

    /**
     * getContent1 is the only getter for Content, so callers read the field through this name
     * while setContent writes the same field.
     */
    public String getContent1() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getAddinfo() {
        return Addinfo;
    }

    public void setAddinfo(String addinfo) {
        Addinfo = addinfo;
    }

    public String getResults() {
        return Results;
    }

    public void setResults(String results) {
        Results = results;
    }

    public String getFare() {
        return Fare;
    }

    public void setFare(String fare) {
        Fare = fare;
    }

    public String getBaseFare() {
        return BaseFare;
    }

    public void setBaseFare(String baseFare) {
        BaseFare = baseFare;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getYqTax() {
        return YqTax;
    }

    public void setYqTax(String yqTax) {
        YqTax = yqTax;
    }

    public String getAdditionalTxnFeeOfrd() {
        return AdditionalTxnFeeOfrd;
    }

    public void setAdditionalTxnFeeOfrd(String additionalTxnFeeOfrd) {
        AdditionalTxnFeeOfrd = additionalTxnFeeOfrd;
    }

    public String getAdditionalTxnFeePub() {
        return AdditionalTxnFeePub;
    }

    public void setAdditionalTxnFeePub(String additionalTxnFeePub) {
        AdditionalTxnFeePub = additionalTxnFeePub;
    }

    public String getPublishedFare() {
        return PublishedFare;
    }

    public void setPublishedFare(String publishedFare) {
        PublishedFare = publishedFare;
    }

    public String getOfferedFare() {
        return OfferedFare;
    }

    public void setOfferedFare(String offeredFare) {
        OfferedFare = offeredFare;
    }

    public String getOtherCharges() {
        return OtherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        OtherCharges = otherCharges;
    }

    public String getFareBreakdown() {
        return FareBreakdown;
    }

    public void setFareBreakdown(String fareBreakdown) {
        FareBreakdown = fareBreakdown;
    }

    public String getPassengerCount() {
        return PassengerCount;
    }

    public void setPassengerCount(String passengerCount) {
        PassengerCount = passengerCount;
    }
}
