/*
 * Holds one set of fare amounts as a plain mutable bean. Each amount is a double read and written
 * through its own getter and setter, alongside a currency string and two lists of ChargeBuItem and
 * TaxBreakupItem entries. No method computes anything: totals such as publishedFare and
 * offeredFare are stored as given and are not derived from baseFare, tax or the charge fields. A
 * LstPaxItem holds a Fare, so these values travel with that entry and appear inside its toString.
 * There are no checks, so negative, NaN or mutually inconsistent amounts are kept exactly as set.
 */
package vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest;

import java.util.List;

public class Fare {
	/**
	 * Every double field reads 0.0 until its setter runs, so a zero from a getter cannot be told
	 * apart from an amount that was never supplied.
	 */
	private double additionalTxnFeePub;
	private double totalBaggageCharges;
	private double discount;
	private double totalSeatCharges;
	private double tdsOnIncentive;
	private double baseFare;
	private double yqTax;
	private double commissionEarned;
	private double tax;
	private double incentiveEarned;
	private double pgCharge;
	private double plbEarned;
	private double serviceFee;
	private double additionalTxnFeeOfrd;
	/**
	 * This is null until setChargeBu runs. The setter keeps the caller's list itself and
	 * getChargeBu returns that same reference, so adding to or clearing the list from either side
	 * changes what this Fare holds and prints.
	 */
	private List<ChargeBuItem> chargeBu;
	private double totalMealCharges;
	/**
	 * The currency is free text with no format check. It is null until set, and in that case
	 * toString prints currency = 'null'.
	 */
	private String currency;
	private double totalSpecialServiceCharges;
	private double offeredFare;
	private double tdsOnCommission;
	/**
	 * This follows the same rules as chargeBu: it is stored and returned without copying, and it
	 * is null until set.
	 */
	private List<TaxBreakupItem> taxBreakup;
	private double otherCharges;
	private double publishedFare;
	private double tdsOnPlb;

	public void setAdditionalTxnFeePub(double additionalTxnFeePub){
		this.additionalTxnFeePub = additionalTxnFeePub;
	}

	public double getAdditionalTxnFeePub(){
		return additionalTxnFeePub;
	}

	public void setTotalBaggageCharges(double totalBaggageCharges){
		this.totalBaggageCharges = totalBaggageCharges;
	}

	public double getTotalBaggageCharges(){
		return totalBaggageCharges;
	}

	public void setDiscount(double discount){
		this.discount = discount;
	}

	public double getDiscount(){
		return discount;
	}

	public void setTotalSeatCharges(double totalSeatCharges){
		this.totalSeatCharges = totalSeatCharges;
	}

	public double getTotalSeatCharges(){
		return totalSeatCharges;
	}

	public void setTdsOnIncentive(double tdsOnIncentive){
		this.tdsOnIncentive = tdsOnIncentive;
	}

	public double getTdsOnIncentive(){
		return tdsOnIncentive;
	}

	/**
	 * The amounts are binary doubles, so a value like 0.1 is held inexactly and sums built from
	 * these getters can drift; for example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	public void setBaseFare(double baseFare){
		this.baseFare = baseFare;
	}

	public double getBaseFare(){
		return baseFare;
	}

	public void setYqTax(double yqTax){
		this.yqTax = yqTax;
	}

	public double getYqTax(){
		return yqTax;
	}

	public void setCommissionEarned(double commissionEarned){
		this.commissionEarned = commissionEarned;
	}

	public double getCommissionEarned(){
		return commissionEarned;
	}

	public void setTax(double tax){
		this.tax = tax;
	}

	public double getTax(){
		return tax;
	}

	public void setIncentiveEarned(double incentiveEarned){
		this.incentiveEarned = incentiveEarned;
	}

	public double getIncentiveEarned(){
		return incentiveEarned;
	}

	public void setPgCharge(double pgCharge){
		this.pgCharge = pgCharge;
	}

	public double getPgCharge(){
		return pgCharge;
	}

	public void setPlbEarned(double plbEarned){
		this.plbEarned = plbEarned;
	}

	public double getPlbEarned(){
		return plbEarned;
	}

	public void setServiceFee(double serviceFee){
		this.serviceFee = serviceFee;
	}

	public double getServiceFee(){
		return serviceFee;
	}

	public void setAdditionalTxnFeeOfrd(double additionalTxnFeeOfrd){
		this.additionalTxnFeeOfrd = additionalTxnFeeOfrd;
	}

	public double getAdditionalTxnFeeOfrd(){
		return additionalTxnFeeOfrd;
	}

	public void setChargeBu(List<ChargeBuItem> chargeBu){
		this.chargeBu = chargeBu;
	}

	public List<ChargeBuItem> getChargeBu(){
		return chargeBu;
	}

	public void setTotalMealCharges(double totalMealCharges){
		this.totalMealCharges = totalMealCharges;
	}

	public double getTotalMealCharges(){
		return totalMealCharges;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

	public void setTotalSpecialServiceCharges(double totalSpecialServiceCharges){
		this.totalSpecialServiceCharges = totalSpecialServiceCharges;
	}

	public double getTotalSpecialServiceCharges(){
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

	public void setOtherCharges(double otherCharges){
		this.otherCharges = otherCharges;
	}

	public double getOtherCharges(){
		return otherCharges;
	}

	public void setPublishedFare(double publishedFare){
		this.publishedFare = publishedFare;
	}

	public double getPublishedFare(){
		return publishedFare;
	}

	public void setTdsOnPlb(double tdsOnPlb){
		this.tdsOnPlb = tdsOnPlb;
	}

	public double getTdsOnPlb(){
		return tdsOnPlb;
	}

	/**
	 * Joins every field in declaration order and wraps each value in single quotes, even numeric
	 * ones. Doubles go through Double.toString, so 1500.5 prints as '1500.5' but 12345678.0 prints
	 * as '1.2345678E7'. Each list prints through List.toString as its items' own toString output
	 * inside square brackets, or as 'null' if unset.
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
