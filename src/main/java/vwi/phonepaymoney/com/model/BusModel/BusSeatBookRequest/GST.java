/*
 * Has no fields, so Gson writes an instance as an empty object {}.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest;

public class GST{

	@Override
 	public String toString(){
		return 
			"GST{" + 
			"}";
		}
}
