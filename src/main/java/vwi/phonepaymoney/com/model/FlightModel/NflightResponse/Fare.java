/*
 * Maps the Fare object of the Gson reply, mostly float amounts plus three doubles, a currency
 * string and two nested lists of charge and tax items. Gson sets the fields by reflection from the
 * @SerializedName keys. The accessors only copy values in and out and compute nothing, so callers
 * must work out any total such as base fare plus tax.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fare{

	/**
	 * An absent key leaves a primitive at 0, so a zero here can't be told apart from a reply that
	 * never sent the amount.
	 */
	@SerializedName("AdditionalTxnFeePub")
	private float additionalTxnFeePub;

	@SerializedName("TotalBaggageCharges")
	private float totalBaggageCharges;

	@SerializedName("Discount")
	private float discount;

	@SerializedName("TotalSeatCharges")
	private float totalSeatCharges;

	@SerializedName("TdsOnIncentive")
	private float tdsOnIncentive;

	/**
	 * float keeps about seven significant digits: a base fare of 123456.78 in the JSON is stored
	 * as 123456.78125, and adding several such amounts lets the error grow in the last digits.
	 */
	@SerializedName("BaseFare")
	private float baseFare;

	@SerializedName("YqTax")
	private float yqTax;

	/**
	 * commissionEarned, offeredFare and tdsOnCommission are double while the rest are float; a
	 * mixed expression such as offeredFare - tax widens tax to double, which keeps its rounding,
	 * so 0.1f becomes 0.10000000149011612.
	 */
	@SerializedName("CommissionEarned")
	private double commissionEarned;

	@SerializedName("Tax")
	private float tax;

	@SerializedName("IncentiveEarned")
	private float incentiveEarned;

	@SerializedName("PgCharge")
	private float pgCharge;

	@SerializedName("PlbEarned")
	private float plbEarned;

	@SerializedName("ServiceFee")
	private float serviceFee;

	@SerializedName("AdditionalTxnFeeOfrd")
	private float additionalTxnFeeOfrd;

	/**
	 * Null when the reply has no ChargeBu key, not an empty list, so iterate only after a null
	 * check.
	 */
	@SerializedName("ChargeBu")
	private List<ChargeBuItem> chargeBu;

	@SerializedName("TotalMealCharges")
	private float totalMealCharges;

	/**
	 * The only place the currency is recorded; the numeric amounts carry no unit of their own.
	 */
	@SerializedName("Currency")
	private String currency;

	@SerializedName("TotalSpecialServiceCharges")
	private float totalSpecialServiceCharges;

	@SerializedName("OfferedFare")
	private double offeredFare;

	@SerializedName("TdsOnCommission")
	private double tdsOnCommission;

	/**
	 * Null when the key is absent, like chargeBu; an empty JSON array gives an empty list.
	 */
	@SerializedName("TaxBreakup")
	private List<TaxBreakupItem> taxBreakup;

	@SerializedName("OtherCharges")
	private float otherCharges;

	/**
	 * publishedFare is float while offeredFare is double, so == after widening can fail even for
	 * the same JSON text: 1234.56 as a float widens to 1234.56005859375, not the double 1234.56.
	 */
	@SerializedName("PublishedFare")
	private float publishedFare;

	@SerializedName("TdsOnPlb")
	private float tdsOnPlb;

	/**
	 * The setters store values as given with no rounding or sign check, so a negative discount
	 * passes through unchanged.
	 */
	public void setAdditionalTxnFeePub(float additionalTxnFeePub){
		this.additionalTxnFeePub = additionalTxnFeePub;
	}

	public float getAdditionalTxnFeePub(){
		return additionalTxnFeePub;
	}

	public void setTotalBaggageCharges(float totalBaggageCharges){
		this.totalBaggageCharges = totalBaggageCharges;
	}

	public float getTotalBaggageCharges(){
		return totalBaggageCharges;
	}

	public void setDiscount(float discount){
		this.discount = discount;
	}

	public float getDiscount(){
		return discount;
	}

	public void setTotalSeatCharges(float totalSeatCharges){
		this.totalSeatCharges = totalSeatCharges;
	}

	public float getTotalSeatCharges(){
		return totalSeatCharges;
	}

	public void setTdsOnIncentive(float tdsOnIncentive){
		this.tdsOnIncentive = tdsOnIncentive;
	}

	public float getTdsOnIncentive(){
		return tdsOnIncentive;
	}

	public void setBaseFare(float baseFare){
		this.baseFare = baseFare;
	}

	public float getBaseFare(){
		return baseFare;
	}

	public void setYqTax(float yqTax){
		this.yqTax = yqTax;
	}

	public float getYqTax(){
		return yqTax;
	}

	public void setCommissionEarned(double commissionEarned){
		this.commissionEarned = commissionEarned;
	}

	public double getCommissionEarned(){
		return commissionEarned;
	}

	public void setTax(float tax){
		this.tax = tax;
	}

	public float getTax(){
		return tax;
	}

	public void setIncentiveEarned(float incentiveEarned){
		this.incentiveEarned = incentiveEarned;
	}

	public float getIncentiveEarned(){
		return incentiveEarned;
	}

	public void setPgCharge(float pgCharge){
		this.pgCharge = pgCharge;
	}

	public float getPgCharge(){
		return pgCharge;
	}

	public void setPlbEarned(float plbEarned){
		this.plbEarned = plbEarned;
	}

	public float getPlbEarned(){
		return plbEarned;
	}

	public void setServiceFee(float serviceFee){
		this.serviceFee = serviceFee;
	}

	public float getServiceFee(){
		return serviceFee;
	}

	public void setAdditionalTxnFeeOfrd(float additionalTxnFeeOfrd){
		this.additionalTxnFeeOfrd = additionalTxnFeeOfrd;
	}

	public float getAdditionalTxnFeeOfrd(){
		return additionalTxnFeeOfrd;
	}

	public void setChargeBu(List<ChargeBuItem> chargeBu){
		this.chargeBu = chargeBu;
	}

	public List<ChargeBuItem> getChargeBu(){
		return chargeBu;
	}

	public void setTotalMealCharges(float totalMealCharges){
		this.totalMealCharges = totalMealCharges;
	}

	public float getTotalMealCharges(){
		return totalMealCharges;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

	public void setTotalSpecialServiceCharges(float totalSpecialServiceCharges){
		this.totalSpecialServiceCharges = totalSpecialServiceCharges;
	}

	public float getTotalSpecialServiceCharges(){
		return totalSpecialServiceCharges;
	}

	public void setOfferedFare(double offeredFare){
		this.offeredFare = offeredFare;
	}

	public double getOfferedFare(){
		return offeredFare;
	}

	public void setTdsOnCommission(double tdsOnCommission){
		this.tdsOnCommission = tdsOnCommission;
	}

	public double getTdsOnCommission(){
		return tdsOnCommission;
	}

	public void setTaxBreakup(List<TaxBreakupItem> taxBreakup){
		this.taxBreakup = taxBreakup;
	}

	public List<TaxBreakupItem> getTaxBreakup(){
		return taxBreakup;
	}

	public void setOtherCharges(float otherCharges){
		this.otherCharges = otherCharges;
	}

	public float getOtherCharges(){
		return otherCharges;
	}

	public void setPublishedFare(float publishedFare){
		this.publishedFare = publishedFare;
	}

	public float getPublishedFare(){
		return publishedFare;
	}

	public void setTdsOnPlb(float tdsOnPlb){
		this.tdsOnPlb = tdsOnPlb;
	}

	public float getTdsOnPlb(){
		return tdsOnPlb;
	}

	/**
	 * Prints every field in single quotes and nested lists through their items' toString; floats
	 * always show a decimal point, so zero prints as '0.0'.
	 */
	@Override
 	public String toString(){
		return 
			"Fare{" + 
			"additionalTxnFeePub = '" + additionalTxnFeePub + '\'' + 
			",totalBaggageCharges = '" + totalBaggageCharges + '\'' + 
			",discount = '" + discount + '\'' + 
			",totalSeatCharges = '" + totalSeatCharges + '\'' + 
			",tdsOnIncentive = '" + tdsOnIncentive + '\'' + 
			",baseFare = '" + baseFare + '\'' + 
			",yqTax = '" + yqTax + '\'' + 
			",commissionEarned = '" + commissionEarned + '\'' + 
			",tax = '" + tax + '\'' + 
			",incentiveEarned = '" + incentiveEarned + '\'' + 
			",pgCharge = '" + pgCharge + '\'' + 
			",plbEarned = '" + plbEarned + '\'' + 
			",serviceFee = '" + serviceFee + '\'' + 
			",additionalTxnFeeOfrd = '" + additionalTxnFeeOfrd + '\'' + 
			",chargeBu = '" + chargeBu + '\'' + 
			",totalMealCharges = '" + totalMealCharges + '\'' + 
			",currency = '" + currency + '\'' + 
			",totalSpecialServiceCharges = '" + totalSpecialServiceCharges + '\'' + 
			",offeredFare = '" + offeredFare + '\'' + 
			",tdsOnCommission = '" + tdsOnCommission + '\'' + 
			",taxBreakup = '" + taxBreakup + '\'' + 
			",otherCharges = '" + otherCharges + '\'' + 
			",publishedFare = '" + publishedFare + '\'' + 
			",tdsOnPlb = '" + tdsOnPlb + '\'' + 
			"}";
		}
}
