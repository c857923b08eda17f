/*
 * Carries no fields, so every instance prints identically through toString.
 */
package vwi.phonepaymoney.com.model.FlightModel.TicketForLcc;

public class PreferredCurrency{

	@Override
 	public String toString(){
		return 
			"PreferredCurrency{" + 
			"}";
		}
}
