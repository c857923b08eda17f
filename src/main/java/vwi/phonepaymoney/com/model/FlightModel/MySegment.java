/*
 * Holds twenty public String fields, all filled by a single twenty-argument constructor that does
 * not turn times, durations or fares into other types.
 */
package vwi.phonepaymoney.com.model.FlightModel;

public class MySegment {

    public String deparcherFlightName;
    public String dFtime;
    public String destnationCityCode;
    public String arrivalTime;
    public String duration;
    public String dcCode;
    public String stopPoint;
    public String airlineCode;
    public String flightNumber;
    public String publissFare;
    public String tripIndicator;
    public String segmentIndicator;
    public String ori_cityName;
    public String ori_AirportName;
    public String ori_Terminal;
    public String ori_country;

    /**
     * All twenty parameters are String and positional, so a caller that swaps two, for example
     * ori_Terminal and dst_Terminal, still compiles and stores each value in the other field.
     */
    public MySegment(String deparcherFlightName,String dFtime, String destnationCityCode, String arrivalTime,
                     String duration, String dcCode, String stopPoint, String airlineCode,

                     String flightNumber, String publissFare, String tripIndicator, String segmentIndicator,
                     String ori_cityName, String ori_AirportName, String ori_Terminal, String ori_country,
                     String dst_AirportName, String dst_cityName, String dst_Terminal, String dst_country) {
        this.deparcherFlightName = deparcherFlightName;
        this.dFtime = dFtime;
        this.destnationCityCode = destnationCityCode;
        this.arrivalTime = arrivalTime;
        this.duration = duration;
        this.dcCode = dcCode;
        this.stopPoint = stopPoint;
        this.airlineCode = airlineCode;

        this.flightNumber = flightNumber;
        // publissFare is kept as text, so any arithmetic must parse it first, and parsing fails on
        // an empty or non-numeric string.
        this.publissFare = publissFare;
        this.tripIndicator = tripIndicator;
        this.segmentIndicator = segmentIndicator;
        this.ori_cityName = ori_cityName;
        this.ori_AirportName = ori_AirportName;
        this.ori_Terminal = ori_Terminal;
        this.ori_country = ori_country;
        // Fields declared below the constructor are still assigned here: instance field
        // initializers run before the constructor body wherever they are written, so these
        // assignments win.
        this.dst_AirportName = dst_AirportName;
        this.dst_cityName = dst_cityName;
        this.dst_Terminal = dst_Terminal;
        this.dst_country = dst_country;
    }

    public String dst_AirportName;
    public String dst_cityName;
    public String dst_Terminal;
    public String dst_country;

}
