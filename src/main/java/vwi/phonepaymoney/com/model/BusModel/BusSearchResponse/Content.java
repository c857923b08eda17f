/*
 * Top-level wrapper of a bus search reply: Gson reads a numeric ResponseCode and the nested
 * Addinfo, through which the bus results are reached; addinfo stays null when that key is absent.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

public class Content{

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
