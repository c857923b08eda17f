/*
 * Unwraps the outer Gson reply: a numeric ResponseCode beside an Addinfo object that holds the
 * search data.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

public class Content{

	@SerializedName("ResponseCode")
	private int responseCode;

	/**
	 * Stays null when the reply has no Addinfo key, so check getAddinfo() for null before use.
	 */
	@SerializedName("Addinfo")
	private Addinfo addinfo;

	public void setResponseCode(int responseCode){
		this.responseCode = responseCode;
	}

	public int getResponseCode(){
		return responseCode;
	}

	public void setAddinfo(Addinfo addinfo){
		this.addinfo = addinfo;
	}

	public Addinfo getAddinfo(){
		return addinfo;
	}

	@Override
 	public String toString(){
		return 
			"Content{" + 
			"responseCode = '" + responseCode + '\'' + 
			",addinfo = '" + addinfo + '\'' + 
			"}";
		}
}
