/*
 * Gson fills this block from the ErrorCode and ErrorMessage keys of a search reply; a missing key
 * leaves errorCode at 0 and errorMessage at null.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Error block of a bus reply; ErrorCode 0 means success.
 */
public class Error{

	@SerializedName("ErrorCode")
	private int errorCode;

	@SerializedName("ErrorMessage")
	private String errorMessage;

	public int getErrorCode(){
		return errorCode;
	}

	public String getErrorMessage(){
		return errorMessage;
	}

	@Override
 	public String toString(){
		return 
			"Error{" + 
			"errorCode = '" + errorCode + '\'' + 
			",errorMessage = '" + errorMessage + '\'' + 
			"}";
		}
}
