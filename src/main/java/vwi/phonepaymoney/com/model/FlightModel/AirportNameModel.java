/*
 * Holds one airport record as eight public String fields that the constructor sets once and that
 * any code can read or overwrite later.
 */
package vwi.phonepaymoney.com.model.FlightModel;

public class AirportNameModel {



    public String airportName;
    public String aiportCode;
    public String cityName;
    public String cityCode;
    public String countryname;
    public String countryCode;
    public String nationalty;
    public String currency;

    /**
     * All eight parameters are String and positional, so swapping two, such as cityCode and
     * countryCode, still compiles but stores each value in the other field; nulls are kept as
     * given.
     */
    public AirportNameModel(String airportName, String aiportCode, String cityName,
                            String cityCode, String countryname, String countryCode ,String nationalty,String currency) {
        this.airportName = airportName;
        this.aiportCode = aiportCode;

        this.cityName = cityName;
        this.cityCode = cityCode;
        this.countryname = countryname;
        this.countryCode = countryCode;
        this.nationalty  = nationalty;
        this.currency  =  currency;
    }
}
