/*
 * Carries one room's price breakdown as Gson-mapped fields: amounts as doubles and the currency as
 * a String, each bound to its JSON key by @SerializedName. Nothing here computes one amount from
 * another. Published, offered and rounded-off values stay exactly as set or as read, and keeping
 * them consistent is up to whoever fills them.
 */
package vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest;

import com.google.gson.annotations.SerializedName;

public class Price {

    /**
     * Amounts are binary doubles, so a JSON value such as 0.1 is held as the nearest double, and
     * sums of several fields can show tiny rounding errors. A key missing from the JSON leaves
     * 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("PublishedPrice")
    private double publishedPrice;

    /**
     * The JSON key is the upper-case "TDS", while the field and accessors use tDS and
     * setTDS/getTDS. Only the annotation decides what Gson matches.
     */
    @SerializedName("TDS")
    private double tDS;

    @SerializedName("Discount")
    private double discount;

    /**
     * Stored independently of publishedPrice, so setting either one leaves the other unchanged.
     */
    @SerializedName("PublishedPriceRoundedOff")
    private double publishedPriceRoundedOff;

    @SerializedName("Tax")
    private double tax;

    @SerializedName("AgentCommission")
    private double agentCommission;

    @SerializedName("AgentMarkUp")
    private double agentMarkUp;

    /**
     * This is the only non-numeric field. It stays null if the key is absent, and under Gson's
     * default settings a null is then left out of the output.
     */
    @SerializedName("CurrencyCode")
    private String currencyCode;

    @SerializedName("RoomPrice")
    private double roomPrice;

    @SerializedName("ServiceTax")
    private double serviceTax;

    @SerializedName("ExtraGuestCharge")
    private double extraGuestCharge;

    @SerializedName("OtherCharges")
    private double otherCharges;

    @SerializedName("ChildCharge")
    private double childCharge;

    /**
     * As with the published pair, nothing here derives this value from offeredPrice.
     */
    @SerializedName("OfferedPriceRoundedOff")
    private double offeredPriceRoundedOff;

    @SerializedName("OfferedPrice")
    private double offeredPrice;

    public void setPublishedPrice(double publishedPrice){
        this.publishedPrice = publishedPrice;
    }

    public double getPublishedPrice(){
        return publishedPrice;
    }

    public void setTDS(double tDS){
        this.tDS = tDS;
    }

    public double getTDS(){
        return tDS;
    }

    public void setDiscount(double discount){
        this.discount = discount;
    }

    public double getDiscount(){
        return discount;
    }

    public void setPublishedPriceRoundedOff(double publishedPriceRoundedOff){
        this.publishedPriceRoundedOff = publishedPriceRoundedOff;
    }

    public double getPublishedPriceRoundedOff(){
        return publishedPriceRoundedOff;
    }

    public void setTax(double tax){
        this.tax = tax;
    }

    public double getTax(){
        return tax;
    }

    public void setAgentCommission(double agentCommission){
        this.agentCommission = agentCommission;
    }

    public double getAgentCommission(){
        return agentCommission;
    }

    public void setAgentMarkUp(double agentMarkUp){
        this.agentMarkUp = agentMarkUp;
    }

    public double getAgentMarkUp(){
        return agentMarkUp;
    }

    public void setCurrencyCode(String currencyCode){
        this.currencyCode = currencyCode;
    }

    public String getCurrencyCode(){
        return currencyCode;
    }

    public void setRoomPrice(double roomPrice){
        this.roomPrice = roomPrice;
    }

    public double getRoomPrice(){
        return roomPrice;
    }

    public void setServiceTax(double serviceTax){
        this.serviceTax = serviceTax;
    }

    public double getServiceTax(){
        return serviceTax;
    }

    public void setExtraGuestCharge(double extraGuestCharge){
        this.extraGuestCharge = extraGuestCharge;
    }

    public double getExtraGuestCharge(){
        return extraGuestCharge;
    }

    public void setOtherCharges(double otherCharges){
        this.otherCharges = otherCharges;
    }

    public double getOtherCharges(){
        return otherCharges;
    }

    public void setChildCharge(double childCharge){
        this.childCharge = childCharge;
    }

    public double getChildCharge(){
        return childCharge;
    }

    public void setOfferedPriceRoundedOff(double offeredPriceRoundedOff){
        this.offeredPriceRoundedOff = offeredPriceRoundedOff;
    }

    public double getOfferedPriceRoundedOff(){
        return offeredPriceRoundedOff;
    }

    public void setOfferedPrice(double offeredPrice){
        this.offeredPrice = offeredPrice;
    }

    public double getOfferedPrice(){
        return offeredPrice;
    }

    /**
     * Concatenation goes through Double.toString, so a whole amount like 1500 prints as
     * publishedPrice = '1500.0'. Amounts of ten million or more switch to exponent form, so
     * 10000000 prints as 1.0E7.
     */
    @Override
    public String toString(){
        return
                "Price{" +
                        "publishedPrice = '" + publishedPrice + '\'' +
                        ",tDS = '" + tDS + '\'' +
                        ",discount = '" + discount + '\'' +
                        ",publishedPriceRoundedOff = '" + publishedPriceRoundedOff + '\'' +
                        ",tax = '" + tax + '\'' +
                        ",agentCommission = '" + agentCommission + '\'' +
                        ",agentMarkUp = '" + agentMarkUp + '\'' +
                        ",currencyCode = '" + currencyCode + '\'' +
                        ",roomPrice = '" + roomPrice + '\'' +
                        ",serviceTax = '" + serviceTax + '\'' +
                        ",extraGuestCharge = '" + extraGuestCharge + '\'' +
                        ",otherCharges = '" + otherCharges + '\'' +
                        ",childCharge = '" + childCharge + '\'' +
                        ",offeredPriceRoundedOff = '" + offeredPriceRoundedOff + '\'' +
                        ",offeredPrice = '" + offeredPrice + '\'' +
                        "}";
    }
}
