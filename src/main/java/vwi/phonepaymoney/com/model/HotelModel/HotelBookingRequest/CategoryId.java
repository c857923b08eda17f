/*
 * Carries no fields, and toString returns only "CategoryId{}" for every instance.
 */
package vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest;

public class CategoryId{

	@Override
 	public String toString(){
		return 
			"CategoryId{" + 
			"}";
		}
}
