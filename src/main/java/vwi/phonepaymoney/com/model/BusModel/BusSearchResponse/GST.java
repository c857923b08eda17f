/*
 * Holds the tax split of a BusPrice: rates and amounts for CGST, SGST, IGST and cess plus a
 * taxable amount, each an int read by Gson from its JSON key. The class sums nothing, so any total
 * such as CGST plus SGST has to be worked out by its users.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSearchResponse;

import com.google.gson.annotations.SerializedName;

public class GST{

	/**
	 * Every field here is an int: a JSON amount with a fraction, e.g. 12.5, stops Gson's parse
	 * with an exception instead of being rounded, and an absent key leaves 0.
	 */
	@SerializedName("CessAmount")
	private int cessAmount;

	@SerializedName("SGSTRate")
	private int sGSTRate;

	@SerializedName("CGSTAmount")
	private int cGSTAmount;

	@SerializedName("CGSTRate")
	private int cGSTRate;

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

	/**
	 * Output follows declaration order, not a rates-then-amounts grouping, so sGSTRate appears
	 * between cessAmount and cGSTAmount.
	 */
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
