/*
 * Carries the body of a bus search reply: origin and destination strings, a numeric status, the
 * list of BusResultsItem entries, an error object and a trace string, all mapped by Gson from the
 * capitalised JSON keys. Content wraps one of these under its Addinfo key, and each BusResultsItem
 * in turn nests prices, stops and cancellation rules.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Addinfo{

	@SerializedName("Origin")
	private String origin;

	@SerializedName("Destination")
	private String destination;

	@SerializedName("ResponseStatus")
	private int responseStatus;

	/**
	 * Null, not empty, when the BusResults key is absent or null in the JSON, so code that
	 * iterates it must check for null first.
	 */
	@SerializedName("BusResults")
	private List<BusResultsItem> busResults;

	@SerializedName("Error")
	private Error error;

	@SerializedName("TraceId")
	private String traceId;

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

	public void setBusResults(List<BusResultsItem> busResults){
		this.busResults = busResults;
	}

	public List<BusResultsItem> getBusResults(){
		return busResults;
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

	@Override
 	public String toString(){
		return 
			"Addinfo{" + 
			"origin = '" + origin + '\'' + 
			",destination = '" + destination + '\'' + 
			",responseStatus = '" + responseStatus + '\'' + 
			",busResults = '" + busResults + '\'' + 
			",error = '" + error + '\'' + 
			",traceId = '" + traceId + '\'' + 
			"}";
		}
}
