/*
 * Holds four String values that Gson maps to and from the JSON keys amount, transtype, message and
 * reqid, exposed through plain getters and setters with no checks.
 */
package vwi.phonepaymoney.com.model.MposRequestModel;

import com.google.gson.annotations.SerializedName;

public class MposTRtimeReq {

@SerializedName("amount")
private String amount;

@SerializedName("transtype")
private String transtype;

@SerializedName("message")
private String message;

@SerializedName("reqid")
private String reqid;

public void setAmount(String amount){
	this.amount = amount;
}

public String getAmount(){
	return amount;
}

public void setTranstype(String transtype){
	this.transtype = transtype;
}

public String getTranstype(){
	return transtype;
}

public void setMessage(String message){
	this.message = message;
}

public String getMessage(){
	return message;
}

public void setReqid(String reqid){
	this.reqid = reqid;
}

public String getReqid(){
	return reqid;
}

@Override
 	public String toString(){
		// Prints every field wrapped in single quotes; a null field appears as the text null
		// rather than throwing, because string concatenation converts null that way.
		return 
			"MposTRtimeReq{" + 
			"amount = '" + amount + '\'' + 
			",transtype = '" + transtype + '\'' + 
			",message = '" + message + '\'' + 
			",reqid = '" + reqid + '\'' + 
			"}";
		}
}
