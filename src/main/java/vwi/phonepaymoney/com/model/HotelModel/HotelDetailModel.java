/*
 * Bundles one room type's name, its published price text, per-day rates, amenities and its raw
 * org.json object.
 */
package vwi.phonepaymoney.com.model.HotelModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class HotelDetailModel {

    public String roomTypeName;
    public String publishedPrice;
    public ArrayList<DayRatesModel> dayRates;
    public ArrayList<AmenitiesModel> amenitiesModels;
    public JSONObject jsonObject;


    /**
     * Stores the given list and JSON references as they are, so later changes made by the caller
     * show through here.
     */
    public HotelDetailModel(String roomTypeName, String publishedPrice, ArrayList<DayRatesModel> dayRates,
                            ArrayList<AmenitiesModel> amenitiesModels,JSONObject jsonObject){
        this.roomTypeName=roomTypeName;
        this.publishedPrice=publishedPrice;
        this.dayRates=dayRates;
        this.amenitiesModels = amenitiesModels;
        this.jsonObject=jsonObject;
    }
}
