/*
 * Gson target for the Content object: a response code and the nested Addinfo, which stays null if
 * the JSON omits it.
 */
package vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse;

import com.google.gson.annotations.SerializedName;

public class Content{

	/**
	 * Defaults to 0 when ResponseCode is absent.
	 */
	@SerializedName("ResponseCode")
	private int responseCode;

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
