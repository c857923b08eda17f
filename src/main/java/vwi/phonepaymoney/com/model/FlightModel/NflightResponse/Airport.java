/*
 * Gson fills the seven private fields from an airport object of a flight reply, and the getters
 * hand them to callers. countryCode is read in, but only toString shows it.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Airport of a segment's origin or destination.
 */
public class Airport{

	@SerializedName("AirportCode")
	private String airportCode;

	@SerializedName("AirportName")
	private String airportName;

	@SerializedName("Terminal")
	private String terminal;

	@SerializedName("CityCode")
	private String cityCode;

	@SerializedName("CityName")
	private String cityName;

	@SerializedName("CountryCode")
	private String countryCode;

	@SerializedName("CountryName")
	private String countryName;

	public String getAirportCode(){
		return airportCode;
	}

	public String getAirportName(){
		return airportName;
	}

	public String getTerminal(){
		return terminal;
	}

	public String getCityCode(){
		return cityCode;
	}

	public String getCityName(){
		return cityName;
	}

	public String getCountryName(){
		return countryName;
	}

	@Override
 	public String toString(){
		// Every value is wrapped in quotes, so a field the reply left out prints as 'null'.
		return 
			"Airport{" + 
			"airportCode = '" + airportCode + '\'' + 
			",airportName = '" + airportName + '\'' + 
			",terminal = '" + terminal + '\'' + 
			",cityCode = '" + cityCode + '\'' + 
			",cityName = '" + cityName + '\'' + 
			",countryCode = '" + countryCode + '\'' + 
			",countryName = '" + countryName + '\'' + 
			"}";
		}
}
