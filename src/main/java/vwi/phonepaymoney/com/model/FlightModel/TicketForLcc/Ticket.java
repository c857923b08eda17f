/*
 * Holds one ticket's attributes as mutable strings plus an int ticketId, with one setter and one
 * getter per field and no checks. It is nested in PassengersItem, whose toString embeds this
 * class's output.
 */
package vwi.phonepaymoney.com.model.FlightModel.TicketForLcc;

public class Ticket{
	/**
	 * Free text; this class enforces no fixed set of values.
	 */
	private String status;
	private String serviceFeeDisplayType;
	/**
	 * Defaults to 0. Since it is a primitive int, an unset id cannot be told apart from an
	 * explicit zero.
	 */
	private int ticketId;
	private String validatingAirline;
	private String ticketNumber;
	private String remarks;
	/**
	 * A raw string with no date type or format enforced, so the value prints exactly as stored.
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

	@Override
 	public String toString(){
		// Quotes every value, so an unset string shows as 'null' and an unset ticketId shows as
		// '0'.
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
