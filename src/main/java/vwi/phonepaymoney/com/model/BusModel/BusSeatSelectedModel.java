/*
 * Holds one chosen seat as public capitalised fields plus a JSONObject, each also reachable
 * through a getter and setter pair. There is no constructor, so every field starts at 0, false or
 * null until something sets it. Direct field writes and setter calls change the same storage.
 */
package vwi.phonepaymoney.com.model.BusModel;

import org.json.JSONObject;

public class BusSeatSelectedModel {
    public int Width;
    public int Height;

    public int SeatIndex;
    /**
     * Some boolean accessors drop the Is prefix: IsLadiesSeat is read by isLadiesSeat and written
     * by setLadiesSeat, and IsMalesSeat and IsUpper follow the same pattern.
     */
    public boolean IsLadiesSeat;
    public boolean IsMalesSeat;
    public int SeatType;
    public String SeatName;
    public String RowNo;
    public String ColumnNo;
    public boolean IsUpper;
    /**
     * As a float, a fare such as 1234.56 is held only to about seven significant digits.
     */
    public float SeatFare;
    public boolean SeatStatus;
    /**
     * An org.json object held by reference; setSeatjson keeps the passed instance, so later edits
     * to that object show up here.
     */
    public JSONObject seatjson;

    public String getColumnNo() {
        return ColumnNo;
    }

    public void setColumnNo(String columnNo) {
        ColumnNo = columnNo;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public boolean isLadiesSeat() {
        return IsLadiesSeat;
    }

    public void setLadiesSeat(boolean ladiesSeat) {
        IsLadiesSeat = ladiesSeat;
    }

    public boolean isMalesSeat() {
        return IsMalesSeat;
    }

    public void setMalesSeat(boolean malesSeat) {
        IsMalesSeat = malesSeat;
    }

    public boolean isUpper() {
        return IsUpper;
    }

    public void setUpper(boolean upper) {
        IsUpper = upper;
    }

    public String getRowNo() {
        return RowNo;
    }

    public void setRowNo(String rowNo) {
        RowNo = rowNo;
    }

    public float getSeatFare() {
        return SeatFare;
    }

    public void setSeatFare(float seatFare) {
        SeatFare = seatFare;
    }

    public int getSeatIndex() {
        return SeatIndex;
    }

    public void setSeatIndex(int seatIndex) {
        SeatIndex = seatIndex;
    }

    public String getSeatName() {
        return SeatName;
    }

    public void setSeatName(String seatName) {
        SeatName = seatName;
    }

    public boolean isSeatStatus() {
        return SeatStatus;
    }

    public void setSeatStatus(boolean seatStatus) {
        SeatStatus = seatStatus;
    }

    public int getSeatType() {
        return SeatType;
    }

    public void setSeatType(int seatType) {
        SeatType = seatType;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public JSONObject getSeatjson() {
        return seatjson;
    }

    public void setSeatjson(JSONObject seatjson) {
        this.seatjson = seatjson;
    }
}
