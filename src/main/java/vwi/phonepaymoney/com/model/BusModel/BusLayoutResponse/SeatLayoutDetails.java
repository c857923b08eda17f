/*
 * Holds one seat-layout payload that Gson fills from the JSON keys SeatLayout, HtmlLayout and
 * AvailableSeats through the annotations. Setters and getters only pass references, and toString
 * prints each field in single quotes for logging.
 */
package vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse;

import com.google.gson.annotations.SerializedName;

public class SeatLayoutDetails{

	@SerializedName("SeatLayout")
	private SeatLayout seatLayout;

	@SerializedName("HtmlLayout")
	private String htmlLayout;

	/**
	 * An absent AvailableSeats key leaves this at 0, so a 0 does not show whether the key was
	 * sent.
	 */
	@SerializedName("AvailableSeats")
	private int availableSeats;

	public void setSeatLayout(SeatLayout seatLayout){
		this.seatLayout = seatLayout;
	}

	public SeatLayout getSeatLayout(){
		return seatLayout;
	}

	public void setHtmlLayout(String htmlLayout){
		this.htmlLayout = htmlLayout;
	}

	public String getHtmlLayout(){
		return htmlLayout;
	}

	public void setAvailableSeats(int availableSeats){
		this.availableSeats = availableSeats;
	}

	public int getAvailableSeats(){
		return availableSeats;
	}

	@Override
 	public String toString(){
		return 
			"SeatLayoutDetails{" + 
			"seatLayout = '" + seatLayout + '\'' + 
			",htmlLayout = '" + htmlLayout + '\'' + 
			",availableSeats = '" + availableSeats + '\'' + 
			"}";
		}
}
