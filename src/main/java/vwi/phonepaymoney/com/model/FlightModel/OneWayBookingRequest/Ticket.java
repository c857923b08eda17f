/*
 * Holds one ticket record attached to a LstPaxItem: eight string fields plus an int ticketId, as a
 * plain mutable bean with no checks or derived values.
 */
package vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest;

public class Ticket {
	private String status;
	private String serviceFeeDisplayType;
	/**
	 * Reads 0 until setTicketId runs, so an unset id and an id of 0 look the same.
	 */
	private int ticketId;
	private String validatingAirline;
	/**
	 * Ticket and conjunction numbers are strings, so leading zeros and any non-digit characters
	 * are kept exactly as given.
	 */
	private String ticketNumber;
	private String remarks;
	/**
	 * Kept as raw text that nothing parses, so any date format passes through unchanged.
	 */
	private String issueDate;
	private String ticketType;
	private String conjunctionNumber;

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setServiceFeeDisplayType(String serviceFeeDisplayType){
		this.serviceFeeDisplayType = serviceFeeDisplayType;
	}

	public String getServiceFeeDisplayType(){
		return serviceFeeDisplayType;
	}

	public void setTicketId(int ticketId){
		this.ticketId = ticketId;
	}

	public int getTicketId(){
		return ticketId;
	}

	public void setValidatingAirline(String validatingAirline){
		this.validatingAirline = validatingAirline;
	}

	public String getValidatingAirline(){
		return validatingAirline;
	}

	public void setTicketNumber(String ticketNumber){
		this.ticketNumber = ticketNumber;
	}

	public String getTicketNumber(){
		return ticketNumber;
	}

	public void setRemarks(String remarks){
		this.remarks = remarks;
	}

	public String getRemarks(){
		return remarks;
	}

	public void setIssueDate(String issueDate){
		this.issueDate = issueDate;
	}

	public String getIssueDate(){
		return issueDate;
	}

	public void setTicketType(String ticketType){
		this.ticketType = ticketType;
	}

	public String getTicketType(){
		return ticketType;
	}

	public void setConjunctionNumber(String conjunctionNumber){
		this.conjunctionNumber = conjunctionNumber;
	}

	public String getConjunctionNumber(){
		return conjunctionNumber;
	}

	/**
	 * Prints all nine fields in declaration order, each in single quotes. An unset ticketId shows
	 * as ticketId = '0' and an unset string as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"Ticket{" + 
			"status = '" + status + '\'' + 
			",serviceFeeDisplayType = '" + serviceFeeDisplayType + '\'' + 
			",ticketId = '" + ticketId + '\'' + 
			",validatingAirline = '" + validatingAirline + '\'' + 
			",ticketNumber = '" + ticketNumber + '\'' + 
			",remarks = '" + remarks + '\'' + 
			",issueDate = '" + issueDate + '\'' + 
			",ticketType = '" + ticketType + '\'' + 
			",conjunctionNumber = '" + conjunctionNumber + '\'' + 
			"}";
		}
}
