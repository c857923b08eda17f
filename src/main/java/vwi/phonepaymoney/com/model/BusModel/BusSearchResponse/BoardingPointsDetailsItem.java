/*
 * Describes one boarding stop of a bus result with a location, a time string, an integer index and
 * a name, each filled by Gson from its matching JSON key. It has the same fields and keys as
 * DroppingPointsDetailsItem but is a separate type used for the boarding list of BusResultsItem.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

public class BoardingPointsDetailsItem{

	@SerializedName("CityPointLocation")
	private String cityPointLocation;

	/**
	 * Kept as the raw string from the JSON; no time parsing happens here, so format checks fall to
	 * the caller.
	 */
	@SerializedName("CityPointTime")
	private String cityPointTime;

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
			"BoardingPointsDetailsItem{" + 
			"cityPointLocation = '" + cityPointLocation + '\'' + 
			",cityPointTime = '" + cityPointTime + '\'' + 
			",cityPointIndex = '" + cityPointIndex + '\'' + 
			",cityPointName = '" + cityPointName + '\'' + 
			"}";
		}
}
