/*
 * Describes one room inside a booking request: its passengers, its price breakdown and its codes.
 * Each field is mapped to a JSON key by @SerializedName, so Gson reads and writes the fields
 * directly. Instances sit in the request's HotelRoomsDetails list and hold no logic beyond storing
 * values.
 */
package vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelRoomsDetailsItem {

    /**
     * The passenger list is stored by reference without copying. Under Gson's default settings
     * null is left out of the JSON, while an empty list is written as [].
     */
    @SerializedName("HotelPassenger")
    private List<HotelPassengerItem> hotelPassenger;

    @SerializedName("BedTypeCode")
    private BedTypeCode bedTypeCode;

    @SerializedName("Price")
    private Price price;

    @SerializedName("RoomTypeCode")
    private String roomTypeCode;

    @SerializedName("RoomIndex")
    private int roomIndex;

    /**
     * This is a plain int with no range check, so a missing key leaves 0.
     */
    @SerializedName("SmokingPreference")
    private int smokingPreference;

    /**
     * Supplements declares no fields, so this key serializes as {} when set, and any incoming
     * content under it is dropped.
     */
    @SerializedName("Supplements")
    private Supplements supplements;

    @SerializedName("RatePlanCode")
    private String ratePlanCode;

    public void setHotelPassenger(List<HotelPassengerItem> hotelPassenger){
        this.hotelPassenger = hotelPassenger;
    }

    public List<HotelPassengerItem> getHotelPassenger(){
        return hotelPassenger;
    }

    public void setBedTypeCode(BedTypeCode bedTypeCode){
        this.bedTypeCode = bedTypeCode;
    }

    public BedTypeCode getBedTypeCode(){
        return bedTypeCode;
    }

    public void setPrice(Price price){
        this.price = price;
    }

    public Price getPrice(){
        return price;
    }

    public void setRoomTypeCode(String roomTypeCode){
        this.roomTypeCode = roomTypeCode;
    }

    public String getRoomTypeCode(){
        return roomTypeCode;
    }

    public void setRoomIndex(int roomIndex){
        this.roomIndex = roomIndex;
    }

    public int getRoomIndex(){
        return roomIndex;
    }

    public void setSmokingPreference(int smokingPreference){
        this.smokingPreference = smokingPreference;
    }

    public int getSmokingPreference(){
        return smokingPreference;
    }

    public void setSupplements(Supplements supplements){
        this.supplements = supplements;
    }

    public Supplements getSupplements(){
        return supplements;
    }

    public void setRatePlanCode(String ratePlanCode){
        this.ratePlanCode = ratePlanCode;
    }

    public String getRatePlanCode(){
        return ratePlanCode;
    }

    /**
     * Quotes each value, so a room with index 2 shows roomIndex = '2'. Nested objects and the
     * passenger list print through their own toString.
     */
    @Override
    public String toString(){
        return
                "HotelRoomsDetailsItem{" +
                        "hotelPassenger = '" + hotelPassenger + '\'' +
                        ",bedTypeCode = '" + bedTypeCode + '\'' +
                        ",price = '" + price + '\'' +
                        ",roomTypeCode = '" + roomTypeCode + '\'' +
                        ",roomIndex = '" + roomIndex + '\'' +
                        ",smokingPreference = '" + smokingPreference + '\'' +
                        ",supplements = '" + supplements + '\'' +
                        ",ratePlanCode = '" + ratePlanCode + '\'' +
                        "}";
    }
}
