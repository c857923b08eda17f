/*
 * Describes one flight segment as Gson reads it. It holds nested Airline, Origin and Destination
 * objects, status and timing strings, integer counts and durations, boolean flags, and several
 * Object fields whose Java type follows the JSON value. Instances sit inside the inner lists
 * returned by ResultsItemItem.getSegments(). Nothing converts or checks the values: times stay
 * strings, and a missing key leaves an object null, an int 0 and a boolean false.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

public  class SegmentsItemItem{

	/**
	 * Object-typed, unlike the int duration field: a JSON number arrives here as a Double, such as
	 * 125.0, a string as a String and an object as a map.
	 */
	@SerializedName("AccumulatedDuration")
	private Object accumulatedDuration;

	@SerializedName("Airline")
	private Airline airline;

	@SerializedName("Availability")
	private Object availability;

	@SerializedName("Status")
	private String status;

	@SerializedName("Destination")
	private Destination destination;

	@SerializedName("IsETicketEligible")
	private boolean isETicketEligible;

	/**
	 * Object-typed, while baggage is a String, so a caller reading both must handle a possibly
	 * non-string value here.
	 */
	@SerializedName("CabinBaggage")
	private Object cabinBaggage;

	/**
	 * A plain int, so a missing key and an explicit 0 both read as 0.
	 */
	@SerializedName("NoOfSeatAvailable")
	private int noOfSeatAvailable;

	/**
	 * A plain int like noOfSeatAvailable, so an absent value also reads as 0.
	 */
	@SerializedName("GroundTime")
	private int groundTime;

	@SerializedName("Origin")
	private Origin origin;

	/**
	 * Kept as a raw string with stopPointArrivalTime. Neither is parsed nor checked against
	 * stopPoint.
	 */
	@SerializedName("StopPointDepartureTime")
	private String stopPointDepartureTime;

	/**
	 * Gson reads this with nextInt, so a fractional JSON value such as 1.5 fails the whole parse,
	 * while 2.0 is accepted as 2.
	 */
	@SerializedName("Duration")
	private int duration;

	@SerializedName("Craft")
	private String craft;

	@SerializedName("StopPoint")
	private String stopPoint;

	@SerializedName("StopPointArrivalTime")
	private String stopPointArrivalTime;

	/**
	 * Object-typed, so its runtime type follows the JSON value, the same as availability and
	 * cabinBaggage.
	 */
	@SerializedName("Remark")
	private Object remark;

	/**
	 * An int read through nextInt like duration, so it accepts only whole-number JSON values.
	 */
	@SerializedName("Mile")
	private int mile;

	@SerializedName("FlightStatus")
	private String flightStatus;

	@SerializedName("SegmentIndicator")
	private int segmentIndicator;

	/**
	 * False both when the key is absent and when the JSON says false.
	 */
	@SerializedName("StopOver")
	private boolean stopOver;

	@SerializedName("Baggage")
	private String baggage;

	@SerializedName("TripIndicator")
	private int tripIndicator;

	public void setTripIndicator(int tripIndicator){
		this.tripIndicator = tripIndicator;
	}

	public int getTripIndicator(){
		return tripIndicator;
	}

	public void setOrigin(Origin origin){
		this.origin = origin;
	}

	public Origin getOrigin(){
		return origin;
	}

	public void setAvailability(Object availability){
		this.availability = availability;
	}

	public Object getAvailability(){
		return availability;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setDestination(Destination destination){
		this.destination = destination;
	}

	public Destination getDestination(){
		return destination;
	}

	public void setIsETicketEligible(boolean isETicketEligible){
		this.isETicketEligible = isETicketEligible;
	}

	public boolean isIsETicketEligible(){
		return isETicketEligible;
	}

	public void setCabinBaggage(Object cabinBaggage){
		this.cabinBaggage = cabinBaggage;
	}

	public Object getCabinBaggage(){
		return cabinBaggage;
	}

	public void setNoOfSeatAvailable(int noOfSeatAvailable){
		this.noOfSeatAvailable = noOfSeatAvailable;
	}

	public int getNoOfSeatAvailable(){
		return noOfSeatAvailable;
	}

	public void setAirline(Airline airline){
		this.airline = airline;
	}

	public Airline getAirline(){
		return airline;
	}

	public void setGroundTime(int groundTime){
		this.groundTime = groundTime;
	}

	public int getGroundTime(){
		return groundTime;
	}

	public void setCraft(String craft){
		this.craft = craft;
	}

	public String getCraft(){
		return craft;
	}

	public void setStopPoint(String stopPoint){
		this.stopPoint = stopPoint;
	}

	public String getStopPoint(){
		return stopPoint;
	}

	public void setStopPointDepartureTime(String stopPointDepartureTime){
		this.stopPointDepartureTime = stopPointDepartureTime;
	}

	public String getStopPointDepartureTime(){
		return stopPointDepartureTime;
	}

	public void setDuration(int duration){
		this.duration = duration;
	}

	public int getDuration(){
		return duration;
	}

	public void setAccumulatedDuration(Object accumulatedDuration){
		this.accumulatedDuration = accumulatedDuration;
	}

	public Object getAccumulatedDuration(){
		return accumulatedDuration;
	}

	public void setStopPointArrivalTime(String stopPointArrivalTime){
		this.stopPointArrivalTime = stopPointArrivalTime;
	}

	public String getStopPointArrivalTime(){
		return stopPointArrivalTime;
	}

	public void setRemark(Object remark){
		this.remark = remark;
	}

	public Object getRemark(){
		return remark;
	}

	public void setMile(int mile){
		this.mile = mile;
	}

	public int getMile(){
		return mile;
	}

	public void setFlightStatus(String flightStatus){
		this.flightStatus = flightStatus;
	}

	public String getFlightStatus(){
		return flightStatus;
	}

	public void setStopOver(boolean stopOver){
		this.stopOver = stopOver;
	}

	public boolean isStopOver(){
		return stopOver;
	}

	public void setSegmentIndicator(int segmentIndicator){
		this.segmentIndicator = segmentIndicator;
	}

	public int getSegmentIndicator(){
		return segmentIndicator;
	}

	public void setBaggage(String baggage){
		this.baggage = baggage;
	}

	public String getBaggage(){
		return baggage;
	}

	/**
	 * Lists fields in accessor order rather than declaration order and embeds the toString of the
	 * nested Airline, Origin and Destination. Object fields print through their runtime type, so a
	 * Double accumulatedDuration shows as '125.0'.
	 */
	@Override
 	public String toString(){
		return 
			"SegmentsItemItem{" + 
			"tripIndicator = '" + tripIndicator + '\'' + 
			",origin = '" + origin + '\'' + 
			",availability = '" + availability + '\'' + 
			",status = '" + status + '\'' + 
			",destination = '" + destination + '\'' + 
			",isETicketEligible = '" + isETicketEligible + '\'' + 
			",cabinBaggage = '" + cabinBaggage + '\'' + 
			",noOfSeatAvailable = '" + noOfSeatAvailable + '\'' + 
			",airline = '" + airline + '\'' + 
			",groundTime = '" + groundTime + '\'' + 
			",craft = '" + craft + '\'' + 
			",stopPoint = '" + stopPoint + '\'' + 
			",stopPointDepartureTime = '" + stopPointDepartureTime + '\'' + 
			",duration = '" + duration + '\'' + 
			",accumulatedDuration = '" + accumulatedDuration + '\'' + 
			",stopPointArrivalTime = '" + stopPointArrivalTime + '\'' + 
			",remark = '" + remark + '\'' + 
			",mile = '" + mile + '\'' + 
			",flightStatus = '" + flightStatus + '\'' + 
			",stopOver = '" + stopOver + '\'' + 
			",segmentIndicator = '" + segmentIndicator + '\'' + 
			",baggage = '" + baggage + '\'' + 
			"}";
		}
}
