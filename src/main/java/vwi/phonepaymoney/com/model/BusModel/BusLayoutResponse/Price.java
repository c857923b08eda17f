/*
 * Gson target for a fare breakdown: published and offered prices, each with a rounded-off twin,
 * plus base price, tax, TDS, discount, commission, markup, other charges, a currency code and a
 * nested GST object. Amounts are floats, so each holds about seven significant digits. Nothing
 * here derives one price from another; every figure is stored as parsed.
 */
package vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse;

import com.google.gson.annotations.SerializedName;

public class Price{

	/**
	 * Published price and its rounded-off form arrive under separate keys; no rounding happens
	 * locally, so the two are whatever the JSON supplied.
	 */
	@SerializedName("PublishedPrice")
	private float publishedPrice;

	@SerializedName("BasePrice")
	private float basePrice;

	@SerializedName("TDS")
	private float tDS;

	@SerializedName("Discount")
	private float discount;

	@SerializedName("PublishedPriceRoundedOff")
	private float publishedPriceRoundedOff;

	/**
	 * Null when the JSON has no GST object, and in that case toString prints gST = 'null'.
	 */
	@SerializedName("GST")
	private GST gST;

	/**
	 * As a float, a value like 0.1 is stored as the nearest binary fraction, so sums of these
	 * fields can show small rounding drift.
	 */
	@SerializedName("Tax")
	private float tax;

	@SerializedName("AgentCommission")
	private float agentCommission;

	@SerializedName("AgentMarkUp")
	private float agentMarkUp;

	/**
	 * The only String field; it stays null, not empty, when CurrencyCode is missing.
	 */
	@SerializedName("CurrencyCode")
	private String currencyCode;

	@SerializedName("OtherCharges")
	private float otherCharges;

	/**
	 * The offered price and its rounded form are set separately, and nothing here keeps them
	 * consistent.
	 */
	@SerializedName("OfferedPriceRoundedOff")
	private float offeredPriceRoundedOff;

	@SerializedName("OfferedPrice")
	private float offeredPrice;

	public void setPublishedPrice(float publishedPrice){
		this.publishedPrice = publishedPrice;
	}

	public float getPublishedPrice(){
		return publishedPrice;
	}

	public void setBasePrice(float basePrice){
		this.basePrice = basePrice;
	}

	public float getBasePrice(){
		return basePrice;
	}

	public void setTDS(float tDS){
		this.tDS = tDS;
	}

	public float getTDS(){
		return tDS;
	}

	public void setDiscount(float discount){
		this.discount = discount;
	}

	public float getDiscount(){
		return discount;
	}

	public void setPublishedPriceRoundedOff(float publishedPriceRoundedOff){
		this.publishedPriceRoundedOff = publishedPriceRoundedOff;
	}

	public float getPublishedPriceRoundedOff(){
		return publishedPriceRoundedOff;
	}

	public void setGST(GST gST){
		this.gST = gST;
	}

	public GST getGST(){
		return gST;
	}

	public void setTax(float tax){
		this.tax = tax;
	}

	public float getTax(){
		return tax;
	}

	public void setAgentCommission(float agentCommission){
		this.agentCommission = agentCommission;
	}

	public float getAgentCommission(){
		return agentCommission;
	}

	public void setAgentMarkUp(float agentMarkUp){
		this.agentMarkUp = agentMarkUp;
	}

	public float getAgentMarkUp(){
		return agentMarkUp;
	}

	public void setCurrencyCode(String currencyCode){
		this.currencyCode = currencyCode;
	}

	public String getCurrencyCode(){
		return currencyCode;
	}

	public void setOtherCharges(float otherCharges){
		this.otherCharges = otherCharges;
	}

	public float getOtherCharges(){
		return otherCharges;
	}

	public void setOfferedPriceRoundedOff(float offeredPriceRoundedOff){
		this.offeredPriceRoundedOff = offeredPriceRoundedOff;
	}

	public float getOfferedPriceRoundedOff(){
		return offeredPriceRoundedOff;
	}

	public void setOfferedPrice(float offeredPrice){
		this.offeredPrice = offeredPrice;
	}

	public float getOfferedPrice(){
		return offeredPrice;
	}

	/**
	 * Lists every field in declaration order, each wrapped in single quotes, with the GST part
	 * expanded by its own toString.
	 */
	@Override
 	public String toString(){
		return 
			"Price{" + 
			"publishedPrice = '" + publishedPrice + '\'' + 
			",basePrice = '" + basePrice + '\'' + 
			",tDS = '" + tDS + '\'' + 
			",discount = '" + discount + '\'' + 
			",publishedPriceRoundedOff = '" + publishedPriceRoundedOff + '\'' + 
			",gST = '" + gST + '\'' + 
			",tax = '" + tax + '\'' + 
			",agentCommission = '" + agentCommission + '\'' + 
			",agentMarkUp = '" + agentMarkUp + '\'' + 
			",currencyCode = '" + currencyCode + '\'' + 
			",otherCharges = '" + otherCharges + '\'' + 
			",offeredPriceRoundedOff = '" + offeredPriceRoundedOff + '\'' + 
			",offeredPrice = '" + offeredPrice + '\'' + 
			"}";
		}
}
