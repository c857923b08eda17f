/*
 * Holds one dropping stop as a Gson-mapped value object whose four fields and JSON keys match
 * BoardingPoint's exactly. Its setters and getters only store and return values.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest;

import com.google.gson.annotations.SerializedName;

public class DroppingPoint{

	@SerializedName("CityPointLocation")
	private String cityPointLocation;

	@SerializedName("CityPointTime")
	private String cityPointTime;

	/**
	 * Because this is an int, a missing CityPointIndex key deserializes to 0.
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

	/**
	 * Wraps every value in single quotes, the int index included, and prints null for any string
	 * that was never set.
	 */
	@Override
 	public String toString(){
		return 
			"DroppingPoint{" + 
			"cityPointLocation = '" + cityPointLocation + '\'' + 
			",cityPointTime = '" + cityPointTime + '\'' + 
			",cityPointIndex = '" + cityPointIndex + '\'' + 
			",cityPointName = '" + cityPointName + '\'' + 
			"}";
		}
}
