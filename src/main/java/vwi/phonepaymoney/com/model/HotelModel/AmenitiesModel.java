/*
 * Holds one amenity text string in a public field, set once.
 */
package vwi.phonepaymoney.com.model.HotelModel;

public class AmenitiesModel {
    public String amenities;

    public AmenitiesModel(String amenities) {
        this.amenities = amenities;
    }
}
