/*
 * Maps an arrival point of the Gson reply: the arrival time as unparsed text and a nested Airport
 * object.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

public class Destination{

	@SerializedName("ArrTime")
	private String arrTime;

	/**
	 * Null when the key is absent, and toString then prints airport = 'null'.
	 */
	@SerializedName("Airport")
	private Airport airport;

	public void setArrTime(String arrTime){
		this.arrTime = arrTime;
	}

	public String getArrTime(){
		return arrTime;
	}

	public void setAirport(Airport airport){
		this.airport = airport;
	}

	public Airport getAirport(){
		return airport;
	}

	@Override
 	public String toString(){
		return 
			"Destination{" + 
			"arrTime = '" + arrTime + '\'' + 
			",airport = '" + airport + '\'' + 
			"}";
		}
}
