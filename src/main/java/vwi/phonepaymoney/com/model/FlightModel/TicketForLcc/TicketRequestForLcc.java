/*
 * Gathers the top-level values of one request: journey settings, identifiers, two fare totals and
 * the list of passengers, each passenger carrying its own Fare and Ticket. Setters store
 * references, so the passenger list is shared with the caller. The totals here are separate from
 * the per-passenger Fare amounts, and nothing sums or compares them.
 */
package vwi.phonepaymoney.com.model.FlightModel.TicketForLcc;

import java.util.List;

public class TicketRequestForLcc{
	/**
	 * A plain int code with no range check; it is 0 until set.
	 */
	private int journeyType;
	private List<PassengersItem> passengers;
	private String resultIndex;
	private String traceId;
	private String airlineName;
	/**
	 * A float like the Fare amounts, so it keeps only about seven significant digits.
	 */
	private float offeredFare;
	private boolean isDomastic;
	private PreferredCurrency preferredCurrency;
	private float publishedFare;

	public void setJourneyType(int journeyType){
		this.journeyType = journeyType;
	}

	public int getJourneyType(){
		return journeyType;
	}

	public void setPassengers(List<PassengersItem> passengers){
		this.passengers = passengers;
	}

	public List<PassengersItem> getPassengers(){
		return passengers;
	}

	public void setResultIndex(String resultIndex){
		this.resultIndex = resultIndex;
	}

	public String getResultIndex(){
		return resultIndex;
	}

	public void setTraceId(String traceId){
		this.traceId = traceId;
	}

	public String getTraceId(){
		return traceId;
	}

	public void setAirlineName(String airlineName){
		this.airlineName = airlineName;
	}

	public String getAirlineName(){
		return airlineName;
	}

	public void setOfferedFare(float offeredFare){
		this.offeredFare = offeredFare;
	}

	public float getOfferedFare(){
		return offeredFare;
	}

	public void setIsDomastic(boolean isDomastic){
		this.isDomastic = isDomastic;
	}

	/**
	 * The getter is named isIsDomastic, so JavaBeans introspection reports the property as
	 * isDomastic.
	 */
	public boolean isIsDomastic(){
		return isDomastic;
	}

	public void setPreferredCurrency(PreferredCurrency preferredCurrency){
		this.preferredCurrency = preferredCurrency;
	}

	public PreferredCurrency getPreferredCurrency(){
		return preferredCurrency;
	}

	public void setPublishedFare(float publishedFare){
		this.publishedFare = publishedFare;
	}

	public float getPublishedFare(){
		return publishedFare;
	}

	@Override
 	public String toString(){
		// The passengers list prints through each PassengersItem.toString, so the output grows
		// with the passenger count and with each passenger's nested Fare and Ticket.
		return 
			"TicketRequestForLcc{" + 
			"journeyType = '" + journeyType + '\'' + 
			",passengers = '" + passengers + '\'' + 
			",resultIndex = '" + resultIndex + '\'' + 
			",traceId = '" + traceId + '\'' + 
			",airlineName = '" + airlineName + '\'' + 
			",offeredFare = '" + offeredFare + '\'' + 
			",isDomastic = '" + isDomastic + '\'' + 
			",preferredCurrency = '" + preferredCurrency + '\'' + 
			",publishedFare = '" + publishedFare + '\'' + 
			"}";
		}
}
