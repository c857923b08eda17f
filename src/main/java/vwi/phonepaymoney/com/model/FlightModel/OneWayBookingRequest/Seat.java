package vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest;

/**
 * Has no fields: a non-LCC passenger is sent with an empty seat preference.
 */
public class Seat{

	/**
	 * There are no fields to set; this prints "Seat{}".
	 */
	@Override
 	public String toString(){
		return 
			"Seat{" + 
			"}";
		}
}
