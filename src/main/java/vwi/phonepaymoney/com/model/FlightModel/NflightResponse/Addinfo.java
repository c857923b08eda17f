/*
 * Maps the Addinfo object of a flight search reply that Content wraps. Gson fills the private
 * fields by reflection from the @SerializedName keys, so the setters and getters serve only other
 * code.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Addinfo{

	@SerializedName("Origin")
	private String origin;

	@SerializedName("Destination")
	private String destination;

	/**
	 * An int, so a missing ResponseStatus key leaves 0 and a decimal value fails to parse.
	 */
	@SerializedName("ResponseStatus")
	private int responseStatus;

	/**
	 * Results is an array of arrays in the JSON; Gson builds one inner list per outer element, so
	 * results.get(0).get(2) is the third item of the first group.
	 */
	@SerializedName("Results")
	private List<List<ResultsItemItem>> results;

	/**
	 * Declared Object, so Gson fills it in generic form: a map for a JSON object, a list for an
	 * array, a Double for a number.
	 */
	@SerializedName("Meal")
	private Object meal;

	@SerializedName("Error")
	private Error error;

	@SerializedName("TraceId")
	private String traceId;

	@SerializedName("SeatPreference")
	private Object seatPreference;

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

	public void setResponseStatus(int responseStatus){
		this.responseStatus = responseStatus;
	}

	public int getResponseStatus(){
		return responseStatus;
	}

	public void setResults(List<List<ResultsItemItem>> results){
		this.results = results;
	}

	public List<List<ResultsItemItem>> getResults(){
		return results;
	}

	public void setMeal(Object meal){
		this.meal = meal;
	}

	public Object getMeal(){
		return meal;
	}

	public void setError(Error error){
		this.error = error;
	}

	public Error getError(){
		return error;
	}

	public void setTraceId(String traceId){
		this.traceId = traceId;
	}

	public String getTraceId(){
		return traceId;
	}

	public void setSeatPreference(Object seatPreference){
		this.seatPreference = seatPreference;
	}

	public Object getSeatPreference(){
		return seatPreference;
	}

	/**
	 * Puts every value in single quotes, numbers and nested objects included, and prints a null
	 * field as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"Addinfo{" + 
			"origin = '" + origin + '\'' + 
			",destination = '" + destination + '\'' + 
			",responseStatus = '" + responseStatus + '\'' + 
			",results = '" + results + '\'' + 
			",meal = '" + meal + '\'' + 
			",error = '" + error + '\'' + 
			",traceId = '" + traceId + '\'' + 
			",seatPreference = '" + seatPreference + '\'' + 
			"}";
		}
}
