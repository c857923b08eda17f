/*
 * Holds one boarding stop as a Gson-mapped value object. Each private field is bound to a
 * capitalized JSON key by @SerializedName, and plain setters and getters store and return the
 * fields with no checks. It has the same keys and shape as DroppingPoint, and BookInfo carries one
 * instance of each.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest;

import com.google.gson.annotations.SerializedName;

public class BoardingPoint{

	@SerializedName("CityPointLocation")
	private String cityPointLocation;

	@SerializedName("CityPointTime")
	private String cityPointTime;

	/**
	 * Gson leaves this at 0 when the CityPointIndex key is absent, so a 0 here cannot be told
	 * apart from a missing index.
	 */
	@SerializedName("CityPointIndex")
	private int cityPointIndex;

	@SerializedName("CityPointName")
	private String cityPointName;

	public void setCityPointLocation(String cityPointLocation){
		this.cityPointLocation = cityPointLocation;
	}

	public String getCityPointLocation(){
		return cityPointLocation;
	}

	public void setCityPointTime(String cityPointTime){
		this.cityPointTime = cityPointTime;
	}

	public String getCityPointTime(){
		return cityPointTime;
	}

	public void setCityPointIndex(int cityPointIndex){
		this.cityPointIndex = cityPointIndex;
	}

	public int getCityPointIndex(){
		return cityPointIndex;
	}

	public void setCityPointName(String cityPointName){
		this.cityPointName = cityPointName;
	}

	public String getCityPointName(){
		return cityPointName;
	}

	@Override
 	public String toString(){
		return 
			"BoardingPoint{" + 
			"cityPointLocation = '" + cityPointLocation + '\'' + 
			",cityPointTime = '" + cityPointTime + '\'' + 
			",cityPointIndex = '" + cityPointIndex + '\'' + 
			",cityPointName = '" + cityPointName + '\'' + 
			"}";
		}
}
