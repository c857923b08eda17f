/*
 * Holds one seat as plain public fields, with a selection flag that starts false and a JSONObject
 * kept beside the parsed price.
 */
package vwi.phonepaymoney.com.model.BusModel;

import org.json.JSONObject;

public class BusRowItemModel {

    public  int seatType;
    public  int width;
    public  float seatPrice;
    public  String rowno;
    public  String colno;
    public boolean isUper;
    public boolean isLadiesSeat;
    public  String seatName;
    public boolean seatStatus;
    public JSONObject seatPriceobject;

    /**
     * Parameter order differs from field order: type, name, row, column, upper, width, status,
     * ladies, price, then the object. Adjacent Strings or booleans can be swapped without a
     * compile error.
     */
    public BusRowItemModel(int seatType, String seatName, String rowno, String colno, boolean upper, int width, boolean seatStatus, boolean isLadies, float seatPrice, JSONObject object) {

        this.seatType = seatType;
        this.seatName = seatName;
        this.rowno = rowno;
        this.colno = colno;
        this.isUper = upper;
        this.width = width;
        this.seatStatus = seatStatus;
        this.isLadiesSeat = isLadies;
        this.seatPrice = seatPrice;
        this.seatPriceobject = object;


    }
    public boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
