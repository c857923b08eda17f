/*
 * Gson target for the outer seat-layout response. The seat data sits under content and then its
 * addinfo, so a reader walks getContent().getAddinfo() and must null-check each step when a key is
 * absent. Fields without a matching JSON key keep Java defaults: null for objects and 0 for
 * statusCode.
 */
package vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse;

import com.google.gson.annotations.SerializedName;

public class BusLayoutInfo{

	/**
	 * Typed as Object, so Gson fills this field and the other Object fields with whatever JSON
	 * shape arrives, such as a map, a list, a string, a number or null. Callers must test the
	 * runtime type before casting.
	 */
	@SerializedName("droppingPoints")
	private Object droppingPoints;

	@SerializedName("Version")
	private String version;

	@SerializedName("Content")
	private Content content;

	@SerializedName("ResultIndex")
	private Object resultIndex;

	@SerializedName("destination")
	private Object destination;

	@SerializedName("boardingPoints")
	private Object boardingPoints;

	@SerializedName("source")
	private Object source;

	/**
	 * Left at 0 when StatusCode is missing, so a real 0 cannot be told apart from an absent code.
	 */
	@SerializedName("StatusCode")
	private int statusCode;

	/**
	 * Kept as the raw JSON string; no date parsing happens here.
	 */
	@SerializedName("doj")
	private String doj;

	public void setDroppingPoints(Object droppingPoints){
		this.droppingPoints = droppingPoints;
	}

	public Object getDroppingPoints(){
		return droppingPoints;
	}

	public void setVersion(String version){
		this.version = version;
	}

	public String getVersion(){
		return version;
	}

	public void setContent(Content content){
		this.content = content;
	}

	public Content getContent(){
		return content;
	}

	public void setResultIndex(Object resultIndex){
		this.resultIndex = resultIndex;
	}

	public Object getResultIndex(){
		return resultIndex;
	}

	public void setDestination(Object destination){
		this.destination = destination;
	}

	public Object getDestination(){
		return destination;
	}

	public void setBoardingPoints(Object boardingPoints){
		this.boardingPoints = boardingPoints;
	}

	public Object getBoardingPoints(){
		return boardingPoints;
	}

	public void setSource(Object source){
		this.source = source;
	}

	public Object getSource(){
		return source;
	}

	public void setStatusCode(int statusCode){
		this.statusCode = statusCode;
	}

	public int getStatusCode(){
		return statusCode;
	}

	public void setDoj(String doj){
		this.doj = doj;
	}

	public String getDoj(){
		return doj;
	}

	@Override
 	public String toString(){
		return 
			"BusLayoutInfo{" + 
			"droppingPoints = '" + droppingPoints + '\'' + 
			",version = '" + version + '\'' + 
			",content = '" + content + '\'' + 
			",resultIndex = '" + resultIndex + '\'' + 
			",destination = '" + destination + '\'' + 
			",boardingPoints = '" + boardingPoints + '\'' + 
			",source = '" + source + '\'' + 
			",statusCode = '" + statusCode + '\'' + 
			",doj = '" + doj + '\'' + 
			"}";
		}
}
