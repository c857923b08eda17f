/*
 * Models one bus offered by a search, as Gson decodes it from an element of the BusResults array
 * in Addinfo. It groups timing and service strings, seat counts, flags, the nested BusPrice, and
 * three lists of boarding points, dropping points and cancellation policies, each backed by its
 * own item class. Everything is plain field storage; setters replace references without copying,
 * so a list handed to a setter stays shared with the caller and later edits to it show through the
 * getter.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusResultsItem{

	/**
	 * Null when the JSON omits the key, while an empty array yields an empty list, so code must
	 * handle both cases.
	 */
	@SerializedName("BoardingPointsDetails")
	private List<BoardingPointsDetailsItem> boardingPointsDetails;

	@SerializedName("DroppingPointsDetails")
	private List<DroppingPointsDetailsItem> droppingPointsDetails;

	@SerializedName("DepartureTime")
	private String departureTime;

	/**
	 * Boolean flags default to false when their keys are absent, which reads the same as an
	 * explicit false.
	 */
	@SerializedName("IsDropPointMandatory")
	private boolean isDropPointMandatory;

	@SerializedName("BusType")
	private String busType;

	@SerializedName("LiveTrackingAvailable")
	private boolean liveTrackingAvailable;

	@SerializedName("BusPrice")
	private BusPrice busPrice;

	/**
	 * Held as a string, so comparisons go through equals rather than ==; Gson also accepts a bare
	 * JSON number here and stores its text.
	 */
	@SerializedName("RouteId")
	private String routeId;

	/**
	 * An int, so a JSON value with a fraction or one above 2147483647 makes Gson's parse fail
	 * instead of truncating.
	 */
	@SerializedName("OperatorId")
	private int operatorId;

	@SerializedName("MTicketEnabled")
	private boolean mTicketEnabled;

	@SerializedName("PartialCancellationAllowed")
	private boolean partialCancellationAllowed;

	@SerializedName("CancellationPolicies")
	private List<CancellationPoliciesItem> cancellationPolicies;

	/**
	 * No check here relates this to MaxSeatsPerTicket: with AvailableSeats 3 and MaxSeatsPerTicket
	 * 6, both values are kept exactly as given.
	 */
	@SerializedName("AvailableSeats")
	private int availableSeats;

	@SerializedName("TravelName")
	private String travelName;

	@SerializedName("MaxSeatsPerTicket")
	private int maxSeatsPerTicket;

	@SerializedName("ServiceName")
	private String serviceName;

	@SerializedName("ResultIndex")
	private String resultIndex;

	@SerializedName("IdProofRequired")
	private boolean idProofRequired;

	/**
	 * Departure and arrival times stay raw strings, and no ordering between them is checked in
	 * this class.
	 */
	@SerializedName("ArrivalTime")
	private String arrivalTime;

	public void setBoardingPointsDetails(List<BoardingPointsDetailsItem> boardingPointsDetails){
		this.boardingPointsDetails = boardingPointsDetails;
	}

	public List<BoardingPointsDetailsItem> getBoardingPointsDetails(){
		return boardingPointsDetails;
	}

	public void setDroppingPointsDetails(List<DroppingPointsDetailsItem> droppingPointsDetails){
		this.droppingPointsDetails = droppingPointsDetails;
	}

	public List<DroppingPointsDetailsItem> getDroppingPointsDetails(){
		return droppingPointsDetails;
	}

	public void setDepartureTime(String departureTime){
		this.departureTime = departureTime;
	}

	public String getDepartureTime(){
		return departureTime;
	}

	public void setIsDropPointMandatory(boolean isDropPointMandatory){
		this.isDropPointMandatory = isDropPointMandatory;
	}

	/**
	 * Named isIsDropPointMandatory because the field already starts with is; Gson binds by field
	 * and annotation, so the getter's name has no effect on JSON mapping.
	 */
	public boolean isIsDropPointMandatory(){
		return isDropPointMandatory;
	}

	public void setBusType(String busType){
		this.busType = busType;
	}

	public String getBusType(){
		return busType;
	}

	public void setLiveTrackingAvailable(boolean liveTrackingAvailable){
		this.liveTrackingAvailable = liveTrackingAvailable;
	}

	public boolean isLiveTrackingAvailable(){
		return liveTrackingAvailable;
	}

	public void setBusPrice(BusPrice busPrice){
		this.busPrice = busPrice;
	}

	public BusPrice getBusPrice(){
		return busPrice;
	}

	public void setRouteId(String routeId){
		this.routeId = routeId;
	}

	public String getRouteId(){
		return routeId;
	}

	public void setOperatorId(int operatorId){
		this.operatorId = operatorId;
	}

	public int getOperatorId(){
		return operatorId;
	}

	public void setMTicketEnabled(boolean mTicketEnabled){
		this.mTicketEnabled = mTicketEnabled;
	}

	public boolean isMTicketEnabled(){
		return mTicketEnabled;
	}

	public void setPartialCancellationAllowed(boolean partialCancellationAllowed){
		this.partialCancellationAllowed = partialCancellationAllowed;
	}

	public boolean isPartialCancellationAllowed(){
		return partialCancellationAllowed;
	}

	public void setCancellationPolicies(List<CancellationPoliciesItem> cancellationPolicies){
		this.cancellationPolicies = cancellationPolicies;
	}

	public List<CancellationPoliciesItem> getCancellationPolicies(){
		return cancellationPolicies;
	}

	public void setAvailableSeats(int availableSeats){
		this.availableSeats = availableSeats;
	}

	public int getAvailableSeats(){
		return availableSeats;
	}

	public void setTravelName(String travelName){
		this.travelName = travelName;
	}

	public String getTravelName(){
		return travelName;
	}

	public void setMaxSeatsPerTicket(int maxSeatsPerTicket){
		this.maxSeatsPerTicket = maxSeatsPerTicket;
	}

	public int getMaxSeatsPerTicket(){
		return maxSeatsPerTicket;
	}

	public void setServiceName(String serviceName){
		this.serviceName = serviceName;
	}

	public String getServiceName(){
		return serviceName;
	}

	public void setResultIndex(String resultIndex){
		this.resultIndex = resultIndex;
	}

	public String getResultIndex(){
		return resultIndex;
	}

	public void setIdProofRequired(boolean idProofRequired){
		this.idProofRequired = idProofRequired;
	}

	public boolean isIdProofRequired(){
		return idProofRequired;
	}

	public void setArrivalTime(String arrivalTime){
		this.arrivalTime = arrivalTime;
	}

	public String getArrivalTime(){
		return arrivalTime;
	}

	/**
	 * Lists print via List.toString, so each boarding, dropping and policy item's own toString is
	 * expanded inline, and busPrice brings its nested GST too, making this string long for a full
	 * result.
	 */
	@Override
 	public String toString(){
		return 
			"BusResultsItem{" + 
			"boardingPointsDetails = '" + boardingPointsDetails + '\'' + 
			",droppingPointsDetails = '" + droppingPointsDetails + '\'' + 
			",departureTime = '" + departureTime + '\'' + 
			",isDropPointMandatory = '" + isDropPointMandatory + '\'' + 
			",busType = '" + busType + '\'' + 
			",liveTrackingAvailable = '" + liveTrackingAvailable + '\'' + 
			",busPrice = '" + busPrice + '\'' + 
			",routeId = '" + routeId + '\'' + 
			",operatorId = '" + operatorId + '\'' + 
			",mTicketEnabled = '" + mTicketEnabled + '\'' + 
			",partialCancellationAllowed = '" + partialCancellationAllowed + '\'' + 
			",cancellationPolicies = '" + cancellationPolicies + '\'' + 
			",availableSeats = '" + availableSeats + '\'' + 
			",travelName = '" + travelName + '\'' + 
			",maxSeatsPerTicket = '" + maxSeatsPerTicket + '\'' + 
			",serviceName = '" + serviceName + '\'' + 
			",resultIndex = '" + resultIndex + '\'' + 
			",idProofRequired = '" + idProofRequired + '\'' + 
			",arrivalTime = '" + arrivalTime + '\'' + 
			"}";
		}
}
