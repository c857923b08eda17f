package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Top object of a flight search reply: the Content envelope.
 */
public class FlightResponse{

	@SerializedName("Content")
	private Content content;

	/**
	 * Lets a reply be built or replaced by hand. getContent returns null when Content is absent.
	 */
	public void setContent(Content content){
		this.content = content;
	}

	public Content getContent(){
		return content;
	}

	@Override
 	public String toString(){
		return 
			"FlightResponse{" + 
			"content = '" + content + '\'' + 
			"}";
		}
}
