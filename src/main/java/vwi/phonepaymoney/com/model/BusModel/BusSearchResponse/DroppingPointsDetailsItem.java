/*
 * Describes one dropping stop of a bus result with location, time string, index and name, filled
 * by Gson from JSON keys. It mirrors BoardingPointsDetailsItem field for field but, as a separate
 * type, cannot stand in for it in the BusResultsItem lists.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

public class DroppingPointsDetailsItem{

	@SerializedName("CityPointLocation")
	private String cityPointLocation;

	@SerializedName("CityPointTime")
	private String cityPointTime;

	/**
	 * A missing CityPointIndex reads as 0, which cannot be told apart here from a real index of 0.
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
	 * Values print inside single quotes even when null, giving output such as cityPointName =
	 * 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"DroppingPointsDetailsItem{" + 
			"cityPointLocation = '" + cityPointLocation + '\'' + 
			",cityPointTime = '" + cityPointTime + '\'' + 
			",cityPointIndex = '" + cityPointIndex + '\'' + 
			",cityPointName = '" + cityPointName + '\'' + 
			"}";
		}
}
