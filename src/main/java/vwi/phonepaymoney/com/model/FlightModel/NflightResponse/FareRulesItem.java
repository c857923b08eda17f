/*
 * Holds one fare-rule entry that Gson parses from a flight response. @SerializedName maps six
 * capitalised JSON keys onto private string fields. Gson writes the fields directly, so the
 * setters only matter to code that builds or edits an item by hand. Any key absent from the JSON
 * leaves its field null.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

public class FareRulesItem{

	@SerializedName("Destination")
	private String destination;

	@SerializedName("FareBasisCode")
	private String fareBasisCode;

	@SerializedName("Airline")
	private String airline;

	@SerializedName("FareRuleDetail")
	private String fareRuleDetail;

	@SerializedName("FareRestriction")
	private String fareRestriction;

	@SerializedName("Origin")
	private String origin;

	public void setOrigin(String origin){
		this.origin = origin;
	}

	public String getOrigin(){
		return origin;
	}

	public void setDestination(String destination){
		this.destination = destination;
	}

	public String getDestination(){
		return destination;
	}

	public void setFareBasisCode(String fareBasisCode){
		this.fareBasisCode = fareBasisCode;
	}

	public String getFareBasisCode(){
		return fareBasisCode;
	}

	public void setAirline(String airline){
		this.airline = airline;
	}

	public String getAirline(){
		return airline;
	}

	public void setFareRuleDetail(String fareRuleDetail){
		this.fareRuleDetail = fareRuleDetail;
	}

	public String getFareRuleDetail(){
		return fareRuleDetail;
	}

	public void setFareRestriction(String fareRestriction){
		this.fareRestriction = fareRestriction;
	}

	public String getFareRestriction(){
		return fareRestriction;
	}

	/**
	 * Joins all six fields in a fixed order that differs from the declaration order and wraps each
	 * in single quotes. A null field prints as 'null', so the output cannot tell a missing value
	 * from the literal text null.
	 */
	@Override
 	public String toString(){
		return 
			"FareRulesItem{" + 
			"origin = '" + origin + '\'' + 
			",destination = '" + destination + '\'' + 
			",fareBasisCode = '" + fareBasisCode + '\'' + 
			",airline = '" + airline + '\'' + 
			",fareRuleDetail = '" + fareRuleDetail + '\'' + 
			",fareRestriction = '" + fareRestriction + '\'' + 
			"}";
		}
}
