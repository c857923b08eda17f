/*
 * Maps one breakdown row of the Gson reply: a passenger type and count as ints beside float
 * amounts and a currency string, all filled by reflection from the @SerializedName keys.
 */
package vwi.phonepaymoney.com.model.FlightModel.NflightResponse;

import com.google.gson.annotations.SerializedName;

public class FareBreakdownItem{

	@SerializedName("AdditionalTxnFeePub")
	private float additionalTxnFeePub;

	@SerializedName("PgCharge")
	private float pgCharge;

	/**
	 * An int code whose meaning comes from the reply; nothing here maps it to a name or checks its
	 * range.
	 */
	@SerializedName("PassengerType")
	private int passengerType;

	@SerializedName("AdditionalTxnFeeOfrd")
	private float additionalTxnFeeOfrd;

	@SerializedName("Currency")
	private String currency;

	/**
	 * Stored as float, so 98765.43 becomes 98765.4296875.
	 */
	@SerializedName("BaseFare")
	private float baseFare;

	@SerializedName("YqTax")
	private float yqTax;

	@SerializedName("Tax")
	private float tax;

	/**
	 * An absent key leaves 0, and a float amount divided by it gives Infinity or NaN instead of
	 * throwing: 500f / 0 is Infinity and 0f / 0 is NaN.
	 */
	@SerializedName("PassengerCount")
	private int passengerCount;

	public void setAdditionalTxnFeePub(float additionalTxnFeePub){
		this.additionalTxnFeePub = additionalTxnFeePub;
	}

	public float getAdditionalTxnFeePub(){
		return additionalTxnFeePub;
	}

	public void setPgCharge(float pgCharge){
		this.pgCharge = pgCharge;
	}

	public float getPgCharge(){
		return pgCharge;
	}

	public void setPassengerType(int passengerType){
		this.passengerType = passengerType;
	}

	public int getPassengerType(){
		return passengerType;
	}

	public void setAdditionalTxnFeeOfrd(float additionalTxnFeeOfrd){
		this.additionalTxnFeeOfrd = additionalTxnFeeOfrd;
	}

	public float getAdditionalTxnFeeOfrd(){
		return additionalTxnFeeOfrd;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

	public void setBaseFare(float baseFare){
		this.baseFare = baseFare;
	}

	public float getBaseFare(){
		return baseFare;
	}

	public void setYqTax(float yqTax){
		this.yqTax = yqTax;
	}

	public float getYqTax(){
		return yqTax;
	}

	public void setTax(float tax){
		this.tax = tax;
	}

	public float getTax(){
		return tax;
	}

	public void setPassengerCount(int passengerCount){
		this.passengerCount = passengerCount;
	}

	public int getPassengerCount(){
		return passengerCount;
	}

	/**
	 * Prints passengerType and passengerCount as plain integers in quotes and each float with a
	 * decimal point, for example '2' and '0.0'.
	 */
	@Override
 	public String toString(){
		return 
			"FareBreakdownItem{" + 
			"additionalTxnFeePub = '" + additionalTxnFeePub + '\'' + 
			",pgCharge = '" + pgCharge + '\'' + 
			",passengerType = '" + passengerType + '\'' + 
			",additionalTxnFeeOfrd = '" + additionalTxnFeeOfrd + '\'' + 
			",currency = '" + currency + '\'' + 
			",baseFare = '" + baseFare + '\'' + 
			",yqTax = '" + yqTax + '\'' + 
			",tax = '" + tax + '\'' + 
			",passengerCount = '" + passengerCount + '\'' + 
			"}";
		}
}
