/*
 * Holds one dropping point as four strings and a selection flag that starts false; unlike
 * BoardingPointModel, it has no address or landmark.
 */
package vwi.phonepaymoney.com.model.BusModel;

public class DropingPointModel {
    public  String cityPointLocation;
    public  String cityPointName;
    public  String cityPointTime;
    public  String cityPointIndex;

    /**
     * All four parameters are Strings, in the order location, name, time, index.
     */
    public DropingPointModel(String cityPointLocation, String cityPointName, String cityPointTime, String cityPointIndex) {
        this.cityPointLocation = cityPointLocation;
        this.cityPointName = cityPointName;
        this.cityPointTime = cityPointTime;
        this.cityPointIndex = cityPointIndex;
    }

    public boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
