/*
 * Wraps a departure point: Gson parses the nested "Airport" object into an Airport and keeps
 * "DepTime" as a raw, unparsed string.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

public class Origin{

	@SerializedName("Airport")
	private Airport airport;

	@SerializedName("DepTime")
	private String depTime;

	public void setAirport(Airport airport){
		this.airport = airport;
	}

	public Airport getAirport(){
		return airport;
	}

	public void setDepTime(String depTime){
		this.depTime = depTime;
	}

	public String getDepTime(){
		return depTime;
	}

	/**
	 * Embeds the Airport's own toString, or 'null' when that key was absent.
	 */
	@Override
 	public String toString(){
		return 
			"Origin{" + 
			"airport = '" + airport + '\'' + 
			",depTime = '" + depTime + '\'' + 
			"}";
		}
}
