/*
 * Carries a set of monetary amounts, a currency and two lists of line items as plain mutable
 * state, with one setter and one getter per field and no logic between them. No field is derived
 * from another: each total, tax and fee holds exactly what its setter last received, so nothing
 * keeps the figures consistent with one another or with the list contents. Unset amounts read as
 * 0.0, and unset lists and currency read as null. The toString method renders every field in
 * declaration order.
 */
package vwi.phonepaymoney.com.model.FlightModel.TicketForLcc;

import java.util.List;

public class Fare{
	/**
	 * Each amount is a float, so a value keeps about seven significant digits; for example
	 * 123456.78 is stored as 123456.78125, while 1234.5 is stored exactly.
	 */
	private float additionalTxnFeePub;
	private float totalBaggageCharges;
	private float discount;
	private float totalSeatCharges;
	private float tdsOnIncentive;
	private float baseFare;
	private float yqTax;
	private float commissionEarned;
	private float tax;
	private float incentiveEarned;
	private float pgCharge;
	private float plbEarned;
	private float serviceFee;
	private float additionalTxnFeeOfrd;
	/**
	 * Held by reference: the list passed to setChargeBu is the same one getChargeBu returns, so a
	 * caller that edits either list changes what this object holds.
	 */
	private List<ChargeBuItem> chargeBu;
	private float totalMealCharges;
	/**
	 * Kept as free text; no check ties it to the amounts or to any set of allowed values.
	 */
	private String currency;
	private float totalSpecialServiceCharges;
	private float offeredFare;
	private float tdsOnCommission;
	/**
	 * Shared the same way as chargeBu: the stored list is the caller's list, not a copy, and it
	 * stays null until set.
	 */
	private List<TaxBreakupItem> taxBreakup;
	private float otherCharges;
	private float publishedFare;
	private float tdsOnPlb;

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

	/**
	 * Returns double although the field is float; the widening is exact, so the result equals the
	 * stored float, with any rounding already done when setYqTax stored it.
	 */
	public double getYqTax(){
		return yqTax;
	}

	public void setCommissionEarned(float commissionEarned){
		this.commissionEarned = commissionEarned;
	}

	/**
	 * Also widens float to double exactly, so a value set as 0.1f reads back as
	 * 0.10000000149011612 rather than 0.1.
	 */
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

	public void setOfferedFare(float offeredFare){
		this.offeredFare = offeredFare;
	}

	public float getOfferedFare(){
		return offeredFare;
	}

	public void setTdsOnCommission(float tdsOnCommission){
		this.tdsOnCommission = tdsOnCommission;
	}

	public float getTdsOnCommission(){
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

	@Override
 	public String toString(){
		// Builds one string by concatenation and wraps each value in single quotes. Floats print
		// through Float.toString, giving 0.0 when unset. Lists print through their own toString,
		// and a null list or currency prints as null instead of throwing. Because a Fare sits
		// inside PassengersItem, this text also appears nested in that class's output.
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
