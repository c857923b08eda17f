/*
 * Gson target for a tax breakdown: rates and amounts for CGST, SGST, IGST and cess, plus a taxable
 * amount, each read from the annotated JSON key.
 */
package vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse;

import com.google.gson.annotations.SerializedName;

public class GST{

	/**
	 * Every field here is an int, so the breakdown holds whole numbers only. Gson rejects a
	 * fractional JSON value such as 12.5 for an int field rather than rounding it.
	 */
	@SerializedName("CessAmount")
	private int cessAmount;

	/**
	 * Field names put a lowercase s, c or i before the tax name, so the accessors come out as
	 * getSGSTRate and setSGSTRate rather than following the field spelling.
	 */
	@SerializedName("SGSTRate")
	private int sGSTRate;

	@SerializedName("CGSTAmount")
	private int cGSTAmount;

	@SerializedName("CGSTRate")
	private int cGSTRate;

	/**
	 * A missing key leaves this field and every other field at 0, so an absent amount reads the
	 * same as a zero amount.
	 */
	@SerializedName("TaxableAmount")
	private int taxableAmount;

	@SerializedName("IGSTRate")
	private int iGSTRate;

	@SerializedName("SGSTAmount")
	private int sGSTAmount;

	@SerializedName("CessRate")
	private int cessRate;

	@SerializedName("IGSTAmount")
	private int iGSTAmount;

	public void setCessAmount(int cessAmount){
		this.cessAmount = cessAmount;
	}

	public int getCessAmount(){
		return cessAmount;
	}

	public void setSGSTRate(int sGSTRate){
		this.sGSTRate = sGSTRate;
	}

	public int getSGSTRate(){
		return sGSTRate;
	}

	public void setCGSTAmount(int cGSTAmount){
		this.cGSTAmount = cGSTAmount;
	}

	public int getCGSTAmount(){
		return cGSTAmount;
	}

	public void setCGSTRate(int cGSTRate){
		this.cGSTRate = cGSTRate;
	}

	public int getCGSTRate(){
		return cGSTRate;
	}

	public void setTaxableAmount(int taxableAmount){
		this.taxableAmount = taxableAmount;
	}

	public int getTaxableAmount(){
		return taxableAmount;
	}

	public void setIGSTRate(int iGSTRate){
		this.iGSTRate = iGSTRate;
	}

	public int getIGSTRate(){
		return iGSTRate;
	}

	public void setSGSTAmount(int sGSTAmount){
		this.sGSTAmount = sGSTAmount;
	}

	public int getSGSTAmount(){
		return sGSTAmount;
	}

	public void setCessRate(int cessRate){
		this.cessRate = cessRate;
	}

	public int getCessRate(){
		return cessRate;
	}

	public void setIGSTAmount(int iGSTAmount){
		this.iGSTAmount = iGSTAmount;
	}

	public int getIGSTAmount(){
		return iGSTAmount;
	}

	@Override
 	public String toString(){
		return 
			"GST{" + 
			"cessAmount = '" + cessAmount + '\'' + 
			",sGSTRate = '" + sGSTRate + '\'' + 
			",cGSTAmount = '" + cGSTAmount + '\'' + 
			",cGSTRate = '" + cGSTRate + '\'' + 
			",taxableAmount = '" + taxableAmount + '\'' + 
			",iGSTRate = '" + iGSTRate + '\'' + 
			",sGSTAmount = '" + sGSTAmount + '\'' + 
			",cessRate = '" + cessRate + '\'' + 
			",iGSTAmount = '" + iGSTAmount + '\'' + 
			"}";
		}
}
