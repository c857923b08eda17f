/*
 * Holds the fare breakdown of one BusResultsItem as Gson reads it: published, base, offered and
 * rounded prices, tax, discount, markup, commission, other charges, a currency code and a nested
 * GST block. No field is computed from another here; each value is exactly what the JSON supplied,
 * and keys missing from it leave numeric fields at 0 and the GST and currency fields null.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

public class BusPrice{

	@SerializedName("PublishedPrice")
	private float publishedPrice;

	@SerializedName("BasePrice")
	private float basePrice;

	/**
	 * TDS, AgentCommission and OfferedPrice are doubles while the other amounts are floats, so
	 * arithmetic mixing them widens the float first: a base price parsed as 0.1 takes part as
	 * 0.10000000149011612 when added to getOfferedPrice().
	 */
	@SerializedName("TDS")
	private double tDS;

	@SerializedName("Discount")
	private float discount;

	@SerializedName("PublishedPriceRoundedOff")
	private float publishedPriceRoundedOff;

	/**
	 * Null when the JSON has no GST object, so chained calls such as getGST().getCGSTAmount() need
	 * a null check.
	 */
	@SerializedName("GST")
	private GST gST;

	@SerializedName("Tax")
	private float tax;

	@SerializedName("AgentCommission")
	private double agentCommission;

	@SerializedName("AgentMarkUp")
	private float agentMarkUp;

	/**
	 * Stored as the plain string sent; nothing in this class checks it against a list of
	 * currencies.
	 */
	@SerializedName("CurrencyCode")
	private String currencyCode;

	@SerializedName("OtherCharges")
	private float otherCharges;

	@SerializedName("OfferedPriceRoundedOff")
	private float offeredPriceRoundedOff;

	@SerializedName("OfferedPrice")
	private double offeredPrice;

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

	public void setTDS(double tDS){
		this.tDS = tDS;
	}

	public double getTDS(){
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

	public void setAgentCommission(double agentCommission){
		this.agentCommission = agentCommission;
	}

	public double getAgentCommission(){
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

	public void setOfferedPrice(double offeredPrice){
		this.offeredPrice = offeredPrice;
	}

	public double getOfferedPrice(){
		return offeredPrice;
	}

	/**
	 * The nested GST is printed through its own toString, so the output carries a GST{...} block
	 * inside quotes.
	 */
	@Override
 	public String toString(){
		return 
			"BusPrice{" + 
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
