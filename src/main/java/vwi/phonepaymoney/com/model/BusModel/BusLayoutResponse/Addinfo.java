/*
 * Gson target for the Addinfo JSON object: a status code, an error object, a trace id and the seat
 * layout details, each filled from the key named in its annotation.
 */
package vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse;

import com.google.gson.annotations.SerializedName;

public class Addinfo{

	@SerializedName("ResponseStatus")
	private int responseStatus;

	@SerializedName("Error")
	private Error error;

	@SerializedName("TraceId")
	private String traceId;

	/**
	 * Stays null when the JSON lacks SeatLayoutDetails, so code reading the layout must check it
	 * first.
	 */
	@SerializedName("SeatLayoutDetails")
	private SeatLayoutDetails seatLayoutDetails;

	public void setResponseStatus(int responseStatus){
		this.responseStatus = responseStatus;
	}

	public int getResponseStatus(){
		return responseStatus;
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

	public void setSeatLayoutDetails(SeatLayoutDetails seatLayoutDetails){
		this.seatLayoutDetails = seatLayoutDetails;
	}

	public SeatLayoutDetails getSeatLayoutDetails(){
		return seatLayoutDetails;
	}

	/**
	 * Shows the error and the layout details through their own toString output, each wrapped in
	 * single quotes.
	 */
	@Override
 	public String toString(){
		return 
			"Addinfo{" + 
			"responseStatus = '" + responseStatus + '\'' + 
			",error = '" + error + '\'' + 
			",traceId = '" + traceId + '\'' + 
			",seatLayoutDetails = '" + seatLayoutDetails + '\'' + 
			"}";
		}
}
