/*
 * Groups an airline name, a departure date kept as unparsed text and a fare held as an int, so any
 * fractional amount must be converted before it reaches the constructor.
 */
package vwi.phonepaymoney.com.model.FlightModel;

public class CalendarFareModel {
   public String airlineName;
    public String departureDate;
    public int  fare;
    public CalendarFareModel( String airlineName,String departureDate,int fare) {
        this.airlineName = airlineName;
        this.departureDate = departureDate;
        this.fare = fare;
    }
}
