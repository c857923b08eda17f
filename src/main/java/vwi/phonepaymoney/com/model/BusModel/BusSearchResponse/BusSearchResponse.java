package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Top object of a bus search reply: the Content envelope.
 */
public class BusSearchResponse{

	@SerializedName("Content")
	private Content content;

	/**
	 * Null when the reply has no Content; check it before use.
	 */
	public Content getContent(){
		return content;
	}

	@Override
 	public String toString(){
		return 
			"BusSearchResponse{" + 
			"content = '" + content + '\'' + 
			"}";
		}
}
