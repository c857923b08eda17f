/*
 * Gson target for one seat cell in a layout grid: index, row and column strings, type, size, deck,
 * ladies or males flags, status, fare, a nested Price and a selection flag. The selection flag has
 * accessors named isSelected and setSelected, so calling code can flip it after parsing while the
 * other fields stay as parsed.
 */
package vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse;

import com.google.gson.annotations.SerializedName;

public class SeatDetailsItemItem{

	@SerializedName("SeatIndex")
	private int seatIndex;

	/**
	 * Row and column arrive as strings, so numeric ordering needs an explicit parse; comparing the
	 * strings directly puts "10" before "2".
	 */
	@SerializedName("ColumnNo")
	private String columnNo;

	@SerializedName("RowNo")
	private String rowNo;

	@SerializedName("IsLadiesSeat")
	private boolean isLadiesSeat;

	/**
	 * Defaults to false when SeatStatus is missing, which cannot be told apart from an explicit
	 * false.
	 */
	@SerializedName("SeatStatus")
	private boolean seatStatus;

	@SerializedName("IsMalesSeat")
	private boolean isMalesSeat;

	/**
	 * A flat fare stored beside the fuller Price breakdown; nothing here checks that the two
	 * agree.
	 */
	@SerializedName("SeatFare")
	private float seatFare;

	@SerializedName("SeatName")
	private String seatName;

	@SerializedName("Price")
	private Price price;

	@SerializedName("SeatType")
	private int seatType;

	@SerializedName("Height")
	private int height;

	@SerializedName("Width")
	private int width;

	@SerializedName("IsUpper")
	private boolean isUpper;

	/**
	 * Capitalised differently from the other fields. When the IsSelected key is absent Gson leaves
	 * it false, so a parsed seat starts unselected unless the data says otherwise.
	 */
	@SerializedName("IsSelected")
	private boolean IsSelected;

	public void setSeatIndex(int seatIndex){
		this.seatIndex = seatIndex;
	}

	public int getSeatIndex(){
		return seatIndex;
	}

	public void setColumnNo(String columnNo){
		this.columnNo = columnNo;
	}

	public String getColumnNo(){
		return columnNo;
	}

	public void setRowNo(String rowNo){
		this.rowNo = rowNo;
	}

	public String getRowNo(){
		return rowNo;
	}

	public void setIsLadiesSeat(boolean isLadiesSeat){
		this.isLadiesSeat = isLadiesSeat;
	}

	/**
	 * Getters for boolean fields whose names already begin with "is" gain a second "Is", as in
	 * isIsLadiesSeat and isIsUpper, so callers must use those exact names.
	 */
	public boolean isIsLadiesSeat(){
		return isLadiesSeat;
	}

	public void setSeatStatus(boolean seatStatus){
		this.seatStatus = seatStatus;
	}

	public boolean isSeatStatus(){
		return seatStatus;
	}

	public void setIsMalesSeat(boolean isMalesSeat){
		this.isMalesSeat = isMalesSeat;
	}

	public boolean isIsMalesSeat(){
		return isMalesSeat;
	}

	public void setSeatFare(float seatFare){
		this.seatFare = seatFare;
	}

	public float getSeatFare(){
		return seatFare;
	}

	public void setSeatName(String seatName){
		this.seatName = seatName;
	}

	public String getSeatName(){
		return seatName;
	}

	public void setPrice(Price price){
		this.price = price;
	}

	public Price getPrice(){
		return price;
	}

	public void setSeatType(int seatType){
		this.seatType = seatType;
	}

	public int getSeatType(){
		return seatType;
	}

	public void setHeight(int height){
		this.height = height;
	}

	public int getHeight(){
		return height;
	}

	public void setWidth(int width){
		this.width = width;
	}

	public int getWidth(){
		return width;
	}

	public void setIsUpper(boolean isUpper){
		this.isUpper = isUpper;
	}

	public boolean isIsUpper(){
		return isUpper;
	}

	public boolean isSelected() {
		return IsSelected;
	}

	public void setSelected(boolean selected) {
		IsSelected = selected;
	}

	@Override
 	public String toString(){
		return 
			"SeatDetailsItemItem{" + 
			"seatIndex = '" + seatIndex + '\'' + 
			",columnNo = '" + columnNo + '\'' + 
			",rowNo = '" + rowNo + '\'' + 
			",isLadiesSeat = '" + isLadiesSeat + '\'' + 
			",seatStatus = '" + seatStatus + '\'' + 
			",isMalesSeat = '" + isMalesSeat + '\'' + 
			",seatFare = '" + seatFare + '\'' + 
			",seatName = '" + seatName + '\'' + 
			",price = '" + price + '\'' + 
			",seatType = '" + seatType + '\'' + 
			",height = '" + height + '\'' + 
			",width = '" + width + '\'' + 
			",isUpper = '" + isUpper + '\'' +
			",IsSelected = '" + IsSelected + '\'' +
			"}";
		}
}
