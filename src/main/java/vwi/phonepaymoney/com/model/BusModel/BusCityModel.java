package vwi.phonepaymoney.com.model.BusModel;

public class BusCityModel {
    public String cityid;
    public String cityName;

    /**
     * Pairs a city name with its id; the constructor takes the name first, then the id.
     */
    public BusCityModel(String cityName, String cityid) {
        this.cityName = cityName;
        this.cityid = cityid;
    }
}
