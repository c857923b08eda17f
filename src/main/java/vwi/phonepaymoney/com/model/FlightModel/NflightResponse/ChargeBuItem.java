/*
 * Gson fills the private key and the float value. The booking request packages subclass this class
 * unchanged, and only toString reads the fields.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

/**
 * One key/value entry of a fare's ChargeBu list.
 */
public class ChargeBuItem{

	@SerializedName("key")
	private String key;

	@SerializedName("value")
	private float value;

	@Override
 	public String toString(){
		return 
			"ChargeBuItem{" + 
			"key = '" + key + '\'' + 
			",value = '" + value + '\'' + 
			"}";
		}
}
