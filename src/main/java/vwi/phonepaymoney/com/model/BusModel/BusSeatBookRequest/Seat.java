/*
 * Describes one seat on the bus as a Gson-mapped object, held by PassengerItem under its Seat key
 * and holding its own Price breakdown. Position comes from the RowNo and ColumnNo strings plus
 * Height, Width and IsUpper. The boolean flags come from JSON true or false values. Setters and
 * getters only store and return fields, and no method checks the layout or combines fare values.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest;

import com.google.gson.annotations.SerializedName;

public class Seat{

	@SerializedName("SeatIndex")
	private int seatIndex;

	/**
	 * Row and column arrive as strings, so any numeric comparison needs parsing by the caller.
	 */
	@SerializedName("ColumnNo")
	private String columnNo;

	@SerializedName("RowNo")
	private String rowNo;

	/**
	 * The accessors for the is-prefixed booleans are named isIsLadiesSeat, isIsMalesSeat and
	 * isIsUpper. Gson reads the fields and their annotated keys directly, so these accessor names
	 * do not affect the JSON.
	 */
	@SerializedName("IsLadiesSeat")
	private boolean isLadiesSeat;

	@SerializedName("SeatStatus")
	private boolean seatStatus;

	@SerializedName("IsMalesSeat")
	private boolean isMalesSeat;

	/**
	 * SeatFare is a double while every amount in Price is a float, and nothing in this class keeps
	 * the two in agreement.
	 */
	@SerializedName("SeatFare")
	private double seatFare;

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

	public void setSeatFare(double seatFare){
		this.seatFare = seatFare;
	}

	public double getSeatFare(){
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

	/**
	 * Prints the nested Price through its own toString inside single quotes, giving one Price{...}
	 * block, or null when no price was set.
	 */
	@Override
 	public String toString(){
		return 
			"Seat{" + 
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
			"}";
		}
}
