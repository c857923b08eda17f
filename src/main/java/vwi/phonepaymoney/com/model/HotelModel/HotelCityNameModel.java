/*
 * Holds one city entry as four public strings (id, destination name, country and country code),
 * all set by the constructor.
 */
package vwi.phonepaymoney.com.model.HotelModel;

public class HotelCityNameModel {
    public String cityid;
    public String destination;
    public String country;
    public String countrycode;

    public HotelCityNameModel(String cityid,String destination,String country,String countrycode){
        this.cityid=cityid;
        this.destination=destination;
        this.country=country;
        this.countrycode=countrycode;
    }

}
