/*
 * Has no state; toString always yields the same empty-braced name.
 */
package vwi.phonepaymoney.com.model.FlightModel.TicketForLcc;

public class FfAirlineCode{

	@Override
 	public String toString(){
		return 
			"FfAirlineCode{" + 
			"}";
		}
}
