/*
 * Carries the fare breakdown of one seat as a Gson-mapped object reached through Seat's Price key.
 * Amounts are float fields filled from JSON numbers. The currency is held separately as a string
 * code, and GST is a nested object that has no fields of its own. Nothing here derives one amount
 * from another; each value is stored and returned exactly as set.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest;

import com.google.gson.annotations.SerializedName;

public class Price{

	/**
	 * A float keeps about seven significant digits, so an amount such as 123456.78 is stored as
	 * the nearest float, 123456.78125.
	 */
	@SerializedName("PublishedPrice")
	private float publishedPrice;

	@SerializedName("BasePrice")
	private float basePrice;

	/**
	 * The field is named tDS and its accessors getTDS and setTDS; Gson uses the TDS key from the
	 * annotation, not these names.
	 */
	@SerializedName("TDS")
	private float tDS;

	@SerializedName("Discount")
	private float discount;

	@SerializedName("PublishedPriceRoundedOff")
	private float publishedPriceRoundedOff;

	/**
	 * GST has no fields, so an object arriving under the GST key is read into an empty instance
	 * and written back as {}.
	 */
	@SerializedName("GST")
	private GST gST;

	@SerializedName("Tax")
	private float tax;

	@SerializedName("AgentCommission")
	private float agentCommission;

	@SerializedName("AgentMarkUp")
	private float agentMarkUp;

	/**
	 * This is the only string in the price, and the class does not check that it is a valid
	 * currency code.
	 */
	@SerializedName("CurrencyCode")
	private String currencyCode;

	@SerializedName("OtherCharges")
	private float otherCharges;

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
