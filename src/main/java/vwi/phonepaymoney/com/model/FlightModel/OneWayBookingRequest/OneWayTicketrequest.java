/*
 * Holds the top of a booking request: resultIndex and traceId strings, a journeyType int, two
 * flags, a second result-index string, and the lstPax list of LstPaxItem entries, each with its
 * own Fare and Ticket. Every accessor only stores or returns its field, and toString prints the
 * whole tree by calling the nested toString methods.
 */
package vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest;

import java.util.List;

public class OneWayTicketrequest{
	private int journeyType;
	private boolean isForOnward;
	private String resultIndex;
	private String traceId;
	private boolean isDomastic;
	private String inBoundResultIndexForSpacailReturn;
	/**
	 * This is null until setLstPax runs, and the list reference is shared with the caller rather
	 * than copied.
	 */
	private List<LstPaxItem> lstPax;

	public void setJourneyType(int journeyType){
		this.journeyType = journeyType;
	}

	public int getJourneyType(){
		return journeyType;
	}

	public void setIsForOnward(boolean isForOnward){
		this.isForOnward = isForOnward;
	}

	/**
	 * Together with setIsForOnward, this forms the bean property isForOnward under JavaBeans
	 * naming; isIsDomastic and setIsDomastic pair up the same way.
	 */
	public boolean isIsForOnward(){
		return isForOnward;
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

	public void setIsDomastic(boolean isDomastic){
		this.isDomastic = isDomastic;
	}

	public boolean isIsDomastic(){
		return isDomastic;
	}

	public void setInBoundResultIndexForSpacailReturn(String inBoundResultIndexForSpacailReturn){
		this.inBoundResultIndexForSpacailReturn = inBoundResultIndexForSpacailReturn;
	}

	public String getInBoundResultIndexForSpacailReturn(){
		return inBoundResultIndexForSpacailReturn;
	}

	public void setLstPax(List<LstPaxItem> lstPax){
		this.lstPax = lstPax;
	}

	public List<LstPaxItem> getLstPax(){
		return lstPax;
	}

	@Override
 	public String toString(){
		return 
			"OneWayTicketrequest{" + 
			"journeyType = '" + journeyType + '\'' + 
			",isForOnward = '" + isForOnward + '\'' + 
			",resultIndex = '" + resultIndex + '\'' + 
			",traceId = '" + traceId + '\'' + 
			",isDomastic = '" + isDomastic + '\'' + 
			",inBoundResultIndexForSpacailReturn = '" + inBoundResultIndexForSpacailReturn + '\'' + 
			",lstPax = '" + lstPax + '\'' + 
			"}";
		}
}
