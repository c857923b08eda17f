/*
 * Holds one boarding point as six strings, plus a selection flag that starts false and can be read
 * or written either directly or through isSelected and setSelected.
 */
package vwi.phonepaymoney.com.model.BusModel;

public class BoardingPointModel {
    public  String cityPointAddress;
    public  String cityPointLandmark;
    public  String cityPointLocation;
    public  String cityPointName;
    public  String cityPointTime;
    public  String cityPointIndex;

    /**
     * All six parameters are Strings, so swapped arguments still compile. The order is address,
     * landmark, location, name, time, index.
     */
    public BoardingPointModel(String cityPointAddress, String cityPointLandmark, String cityPointLocation, String cityPointName, String cityPointTime, String cityPointIndex) {
        this.cityPointAddress = cityPointAddress;
        this.cityPointLandmark = cityPointLandmark;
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
