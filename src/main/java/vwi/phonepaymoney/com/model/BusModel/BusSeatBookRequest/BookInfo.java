/*
 * Gathers the trip, stop and passenger details of one booking into a Gson-mapped object, which
 * BusSeatBookingRequest wraps under its bookInfo key. Setters and getters only store and return
 * values, with no checks. The BoardingPoint, DroppingPoint and PassengerItem children form a tree,
 * and toString walks that tree through each child's own toString.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookInfo{

	/**
	 * Key spellings mix lower camel case (destinationCity, sourceCity, doj, boardingPoint,
	 * droppingPoint) with capitalized keys, and each must match the JSON exactly or Gson leaves
	 * the field at its default.
	 */
	@SerializedName("destinationCity")
	private String destinationCity;

	@SerializedName("droppingPoint")
	private DroppingPoint droppingPoint;

	/**
	 * This int id and the boardingPoint object below travel under separate keys, and nothing in
	 * this class keeps them in step.
	 */
	@SerializedName("BoardingPointId")
	private int boardingPointId;

	/**
	 * Gson binds this field only to a key spelled exactly DropingPointId.
	 */
	@SerializedName("DropingPointId")
	private int dropingPointId;

	@SerializedName("ResultIndex")
	private String resultIndex;

	@SerializedName("TraceId")
	private String traceId;

	@SerializedName("ClientId")
	private String clientId;

	@SerializedName("boardingPoint")
	private BoardingPoint boardingPoint;

	@SerializedName("Passenger")
	private List<PassengerItem> passenger;

	@SerializedName("sourceCity")
	private String sourceCity;

	@SerializedName("doj")
	private String doj;

	public void setDestinationCity(String destinationCity){
		this.destinationCity = destinationCity;
	}

	public String getDestinationCity(){
		return destinationCity;
	}

	public void setDroppingPoint(DroppingPoint droppingPoint){
		this.droppingPoint = droppingPoint;
	}

	public DroppingPoint getDroppingPoint(){
		return droppingPoint;
	}

	public void setBoardingPointId(int boardingPointId){
		this.boardingPointId = boardingPointId;
	}

	public int getBoardingPointId(){
		return boardingPointId;
	}

	public void setDropingPointId(int dropingPointId){
		this.dropingPointId = dropingPointId;
	}

	public int getDropingPointId(){
		return dropingPointId;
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

	public void setClientId(String clientId){
		this.clientId = clientId;
	}

	public String getClientId(){
		return clientId;
	}

	public void setBoardingPoint(BoardingPoint boardingPoint){
		this.boardingPoint = boardingPoint;
	}

	public BoardingPoint getBoardingPoint(){
		return boardingPoint;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getPassenger.
	 */
	public void setPassenger(List<PassengerItem> passenger){
		this.passenger = passenger;
	}

	public List<PassengerItem> getPassenger(){
		return passenger;
	}

	public void setSourceCity(String sourceCity){
		this.sourceCity = sourceCity;
	}

	public String getSourceCity(){
		return sourceCity;
	}

	public void setDoj(String doj){
		this.doj = doj;
	}

	public String getDoj(){
		return doj;
	}

	/**
	 * Prints the passenger list through List.toString, which calls PassengerItem.toString on each
	 * element, or prints null when no list was set.
	 */
	@Override
 	public String toString(){
		return 
			"BookInfo{" + 
			"destinationCity = '" + destinationCity + '\'' + 
			",droppingPoint = '" + droppingPoint + '\'' + 
			",boardingPointId = '" + boardingPointId + '\'' + 
			",dropingPointId = '" + dropingPointId + '\'' + 
			",resultIndex = '" + resultIndex + '\'' + 
			",traceId = '" + traceId + '\'' + 
			",clientId = '" + clientId + '\'' + 
			",boardingPoint = '" + boardingPoint + '\'' + 
			",passenger = '" + passenger + '\'' + 
			",sourceCity = '" + sourceCity + '\'' + 
			",doj = '" + doj + '\'' + 
			"}";
		}
}
