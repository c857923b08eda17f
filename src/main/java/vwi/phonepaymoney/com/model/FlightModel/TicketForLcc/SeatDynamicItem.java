/*
 * Holds nothing; toString returns fixed text regardless of instance.
 */
package vwi.phonepaymoney.com.model.FlightModel.TicketForLcc;

public class SeatDynamicItem{

	@Override
 	public String toString(){
		return 
			"SeatDynamicItem{" + 
			"}";
		}
}
