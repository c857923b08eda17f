/*
 * Forms the outermost object of a seat booking as Gson maps it, holding the BookInfo tree plus the
 * seat selection, the operator name and an id-proof flag.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest;

import com.google.gson.annotations.SerializedName;

public class BusSeatBookingRequest{

	@SerializedName("bookInfo")
	private BookInfo bookInfo;

	/**
	 * All selected seats travel as one String rather than a list, and this class neither splits
	 * nor checks it.
	 */
	@SerializedName("selectedSeats")
	private String selectedSeats;

	@SerializedName("busOperatorName")
	private String busOperatorName;

	/**
	 * This is a primitive boolean, so a missing IdProofRequired key reads back as false.
	 */
	@SerializedName("IdProofRequired")
	private boolean idProofRequired;

	public void setBookInfo(BookInfo bookInfo){
		this.bookInfo = bookInfo;
	}

	public BookInfo getBookInfo(){
		return bookInfo;
	}

	public void setSelectedSeats(String selectedSeats){
		this.selectedSeats = selectedSeats;
	}

	public String getSelectedSeats(){
		return selectedSeats;
	}

	public void setBusOperatorName(String busOperatorName){
		this.busOperatorName = busOperatorName;
	}

	public String getBusOperatorName(){
		return busOperatorName;
	}

	public void setIdProofRequired(boolean idProofRequired){
		this.idProofRequired = idProofRequired;
	}

	public boolean isIdProofRequired(){
		return idProofRequired;
	}

	@Override
 	public String toString(){
		return 
			"BusSeatBookingRequest{" + 
			"bookInfo = '" + bookInfo + '\'' + 
			",selectedSeats = '" + selectedSeats + '\'' + 
			",busOperatorName = '" + busOperatorName + '\'' + 
			",idProofRequired = '" + idProofRequired + '\'' + 
			"}";
		}
}
