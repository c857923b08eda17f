/*
 * Models one search result as Gson binds it from the response: boolean flags, an int source,
 * strings for codes and the result index, a nested Fare, lists of fare rules and fare breakdown
 * entries, and segments held as a list of lists. Gson sets the fields directly, so a missing key
 * leaves an object null, a boolean false and source 0. Getters return the stored references, so a
 * caller that changes a returned list also changes this result.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public  class ResultsItemItem{

	@SerializedName("IsRefundable")
	private boolean isRefundable;

	/**
	 * A two-level list: the JSON must be an array whose elements are themselves arrays of segment
	 * objects. A flat array of segment objects does not fit this type and makes Gson fail the
	 * parse.
	 */
	@SerializedName("Segments")
	private List<List<SegmentsItemItem>> segments;

	@SerializedName("GstAllowed")
	private boolean gstAllowed;

	@SerializedName("FareRules")
	private List<FareRulesItem> fareRules;

	@SerializedName("Source")
	private int source;

	@SerializedName("Fare")
	private Fare fare;

	@SerializedName("AirlineCode")
	private String airlineCode;

	/**
	 * Typed Object, so Gson picks the Java type from the JSON value: a string stays a String, a
	 * number becomes a Double, an object becomes a map, and null stays null. Callers must check
	 * the type before casting.
	 */
	@SerializedName("LastTicketDate")
	private Object lastTicketDate;

	@SerializedName("IsGstMandatory")
	private boolean isGstMandatory;

	@SerializedName("AirlineRemark")
	private String airlineRemark;

	@SerializedName("ValidatingAirline")
	private String validatingAirline;

	@SerializedName("ResultIndex")
	private String resultIndex;

	@SerializedName("IsLcc")
	private boolean isLcc;

	/**
	 * Object-typed like lastTicketDate, so its runtime type also follows whatever JSON value
	 * arrives.
	 */
	@SerializedName("TicketAdvisory")
	private Object ticketAdvisory;

	@SerializedName("FareBreakdown")
	private List<FareBreakdownItem> fareBreakdown;

	public void setIsRefundable(boolean isRefundable){
		this.isRefundable = isRefundable;
	}

	/**
	 * Gson binds through the annotated field, not this accessor, so renaming the getter leaves
	 * parsing unchanged.
	 */
	public boolean isIsRefundable(){
		return isRefundable;
	}

	public void setSegments(List<List<SegmentsItemItem>> segments){
		this.segments = segments;
	}

	public List<List<SegmentsItemItem>> getSegments(){
		return segments;
	}

	public void setGstAllowed(boolean gstAllowed){
		this.gstAllowed = gstAllowed;
	}

	public boolean isGstAllowed(){
		return gstAllowed;
	}

	public void setFareRules(List<FareRulesItem> fareRules){
		this.fareRules = fareRules;
	}

	public List<FareRulesItem> getFareRules(){
		return fareRules;
	}

	public void setSource(int source){
		this.source = source;
	}

	public int getSource(){
		return source;
	}

	public void setFare(Fare fare){
		this.fare = fare;
	}

	public Fare getFare(){
		return fare;
	}

	public void setAirlineCode(String airlineCode){
		this.airlineCode = airlineCode;
	}

	public String getAirlineCode(){
		return airlineCode;
	}

	public void setLastTicketDate(Object lastTicketDate){
		this.lastTicketDate = lastTicketDate;
	}

	public Object getLastTicketDate(){
		return lastTicketDate;
	}

	public void setIsGstMandatory(boolean isGstMandatory){
		this.isGstMandatory = isGstMandatory;
	}

	public boolean isIsGstMandatory(){
		return isGstMandatory;
	}

	public void setAirlineRemark(String airlineRemark){
		this.airlineRemark = airlineRemark;
	}

	public String getAirlineRemark(){
		return airlineRemark;
	}

	public void setValidatingAirline(String validatingAirline){
		this.validatingAirline = validatingAirline;
	}

	public String getValidatingAirline(){
		return validatingAirline;
	}

	public void setResultIndex(String resultIndex){
		this.resultIndex = resultIndex;
	}

	public String getResultIndex(){
		return resultIndex;
	}

	public void setIsLcc(boolean isLcc){
		this.isLcc = isLcc;
	}

	public boolean isIsLcc(){
		return isLcc;
	}

	public void setTicketAdvisory(Object ticketAdvisory){
		this.ticketAdvisory = ticketAdvisory;
	}

	public Object getTicketAdvisory(){
		return ticketAdvisory;
	}

	public void setFareBreakdown(List<FareBreakdownItem> fareBreakdown){
		this.fareBreakdown = fareBreakdown;
	}

	public List<FareBreakdownItem> getFareBreakdown(){
		return fareBreakdown;
	}

	/**
	 * Recurses into segments, fare rules, fare breakdown and fare through their own toString
	 * methods, so the output grows with every nested item.
	 */
	@Override
 	public String toString(){
		return 
			"ResultsItemItem{" + 
			"isRefundable = '" + isRefundable + '\'' + 
			",segments = '" + segments + '\'' + 
			",gstAllowed = '" + gstAllowed + '\'' + 
			",fareRules = '" + fareRules + '\'' + 
			",source = '" + source + '\'' + 
			",fare = '" + fare + '\'' + 
			",airlineCode = '" + airlineCode + '\'' + 
			",lastTicketDate = '" + lastTicketDate + '\'' + 
			",isGstMandatory = '" + isGstMandatory + '\'' + 
			",airlineRemark = '" + airlineRemark + '\'' + 
			",validatingAirline = '" + validatingAirline + '\'' + 
			",resultIndex = '" + resultIndex + '\'' + 
			",isLcc = '" + isLcc + '\'' + 
			",ticketAdvisory = '" + ticketAdvisory + '\'' + 
			",fareBreakdown = '" + fareBreakdown + '\'' + 
			"}";
		}
}
