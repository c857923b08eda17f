package vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest;

/**
 * Meal chosen for a non-LCC passenger: the code and the text shown in the meal list.
 */
public class Meal{
	/**
	 * Unset fields stay null.
	 */
	private String code;
	private String description;

	public void setCode(String code){
		this.code = code;
	}

	public void setDescription(String description){
		this.description = description;
	}

	@Override
 	public String toString(){
		return 
			"Meal{" + 
			"code = '" + code + '\'' + 
			",description = '" + description + '\'' + 
			"}";
		}
}
