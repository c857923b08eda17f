/*
 * Carries no fields, and toString returns only "BedTypeCode{}" for every instance.
 */
package vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest;

public class BedTypeCode{

	@Override
 	public String toString(){
		return 
			"BedTypeCode{" + 
			"}";
		}
}
