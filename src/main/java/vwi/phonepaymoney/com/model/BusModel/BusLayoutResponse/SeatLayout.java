/*
 * Gson target for a seat grid: declared row and column counts, plus the seat cells as a list of
 * lists of SeatDetailsItemItem.
 */
package vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatLayout{

	/**
	 * Stored as received and never checked against the sizes of seatDetails, so loops should be
	 * bounded by the lists themselves.
	 */
	@SerializedName("NoOfRows")
	private int noOfRows;

	@SerializedName("NoOfColumns")
	private int noOfColumns;

	/**
	 * Null if SeatDetails is absent.
	 */
	@SerializedName("SeatDetails")
	private List<List<SeatDetailsItemItem>> seatDetails;

	public void setNoOfRows(int noOfRows){
		this.noOfRows = noOfRows;
	}

	public int getNoOfRows(){
		return noOfRows;
	}

	public void setNoOfColumns(int noOfColumns){
		this.noOfColumns = noOfColumns;
	}

	public int getNoOfColumns(){
		return noOfColumns;
	}

	public void setSeatDetails(List<List<SeatDetailsItemItem>> seatDetails){
		this.seatDetails = seatDetails;
	}

	public List<List<SeatDetailsItemItem>> getSeatDetails(){
		return seatDetails;
	}

	@Override
 	public String toString(){
		return 
			"SeatLayout{" + 
			"noOfRows = '" + noOfRows + '\'' + 
			",noOfColumns = '" + noOfColumns + '\'' + 
			",seatDetails = '" + seatDetails + '\'' + 
			"}";
		}
}
