/*
 * Carries no fields; its toString always returns the fixed text FfAirlineCode{}.
 */
package vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest;

public class FfAirlineCode{

	@Override
 	public String toString(){
		return 
			"FfAirlineCode{" + 
			"}";
		}
}
