/*
 * Maps one airline entry of the Gson reply as five strings keyed by @SerializedName, which Gson
 * sets by reflection without calling the setters.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

public class Airline{

	/**
	 * Keys must match the JSON case exactly, so a reply that sent "airlineCode" in lower camel
	 * case would leave this field null.
	 */
	@SerializedName("AirlineCode")
	private String airlineCode;

	@SerializedName("FareClass")
	private String fareClass;

	/**
	 * Kept as a String so leading zeros survive: "0123" stays "0123" and does not become 123.
	 */
	@SerializedName("FlightNumber")
	private String flightNumber;

	@SerializedName("OperatingCarrier")
	private String operatingCarrier;

	@SerializedName("AirlineName")
	private String airlineName;

	public void setAirlineCode(String airlineCode){
		this.airlineCode = airlineCode;
	}

	public String getAirlineCode(){
		return airlineCode;
	}

	public void setFareClass(String fareClass){
		this.fareClass = fareClass;
	}

	public String getFareClass(){
		return fareClass;
	}

	public void setFlightNumber(String flightNumber){
		this.flightNumber = flightNumber;
	}

	public String getFlightNumber(){
		return flightNumber;
	}

	public void setOperatingCarrier(String operatingCarrier){
		this.operatingCarrier = operatingCarrier;
	}

	public String getOperatingCarrier(){
		return operatingCarrier;
	}

	public void setAirlineName(String airlineName){
		this.airlineName = airlineName;
	}

	public String getAirlineName(){
		return airlineName;
	}

	/**
	 * Builds a debug line with each value in single quotes; null fields print as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"Airline{" + 
			"airlineCode = '" + airlineCode + '\'' + 
			",fareClass = '" + fareClass + '\'' + 
			",flightNumber = '" + flightNumber + '\'' + 
			",operatingCarrier = '" + operatingCarrier + '\'' + 
			",airlineName = '" + airlineName + '\'' + 
			"}";
		}
}
