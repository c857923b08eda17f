/*
 * Represents one cancellation rule attached to a BusResultsItem: a time-before-departure string, a
 * readable policy text, an integer charge type and charge, and from and to date strings. Gson
 * fills every field from its JSON key; the class keeps them as sent and applies no rule itself, so
 * turning them into an actual charge is left to its users.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

public class CancellationPoliciesItem{

	@SerializedName("TimeBeforeDept")
	private String timeBeforeDept;

	@SerializedName("PolicyString")
	private String policyString;

	@SerializedName("CancellationChargeType")
	private int cancellationChargeType;

	/**
	 * Dates are not parsed here, so a malformed value only surfaces where a caller tries to read
	 * it as a date.
	 */
	@SerializedName("FromDate")
	private String fromDate;

	@SerializedName("ToDate")
	private String toDate;

	/**
	 * An int like the charge type, so a fractional CancellationCharge in the JSON, say 12.5, makes
	 * Gson throw during parsing rather than round.
	 */
	@SerializedName("CancellationCharge")
	private int cancellationCharge;

	public void setTimeBeforeDept(String timeBeforeDept){
		this.timeBeforeDept = timeBeforeDept;
	}

	public String getTimeBeforeDept(){
		return timeBeforeDept;
	}

	public void setPolicyString(String policyString){
		this.policyString = policyString;
	}

	public String getPolicyString(){
		return policyString;
	}

	public void setCancellationChargeType(int cancellationChargeType){
		this.cancellationChargeType = cancellationChargeType;
	}

	public int getCancellationChargeType(){
		return cancellationChargeType;
	}

	public void setFromDate(String fromDate){
		this.fromDate = fromDate;
	}

	public String getFromDate(){
		return fromDate;
	}

	public void setToDate(String toDate){
		this.toDate = toDate;
	}

	public String getToDate(){
		return toDate;
	}

	public void setCancellationCharge(int cancellationCharge){
		this.cancellationCharge = cancellationCharge;
	}

	public int getCancellationCharge(){
		return cancellationCharge;
	}

	@Override
 	public String toString(){
		return 
			"CancellationPoliciesItem{" + 
			"timeBeforeDept = '" + timeBeforeDept + '\'' + 
			",policyString = '" + policyString + '\'' + 
			",cancellationChargeType = '" + cancellationChargeType + '\'' + 
			",fromDate = '" + fromDate + '\'' + 
			",toDate = '" + toDate + '\'' + 
			",cancellationCharge = '" + cancellationCharge + '\'' + 
			"}";
		}
}
