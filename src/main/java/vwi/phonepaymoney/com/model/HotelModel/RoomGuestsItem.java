/*
 * Gives one room's guest counts and child ages under the JSON keys NoOfAdults, NoOfChild and
 * ChildAge, with getters and setters that check nothing.
 */
package vwi.phonepaymoney.com.model.HotelModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomGuestsItem {

	/**
	 * The ages are boxed Integers, and this class does not tie the list length to noOfChild.
	 */
	@SerializedName("ChildAge")
	private List<Integer> childAge;

	@SerializedName("NoOfChild")
	private int noOfChild;

	/**
	 * Unset counts are sent as 0.
	 */
	@SerializedName("NoOfAdults")
	private int noOfAdults;

	public void setNoOfChild(int noOfChild){
		this.noOfChild = noOfChild;
	}

	public int getNoOfChild(){
		return noOfChild;
	}

	public void setChildAge(List<Integer> childAge){
		this.childAge = childAge;
	}

	public List<Integer> getChildAge(){
		return childAge;
	}

	public void setNoOfAdults(int noOfAdults){
		this.noOfAdults = noOfAdults;
	}

	public int getNoOfAdults(){
		return noOfAdults;
	}

	@Override
 	public String toString(){
		return 
			"RoomGuestsItem{" + 
			"noOfChild = '" + noOfChild + '\'' + 
			",childAge = '" + childAge + '\'' + 
			",noOfAdults = '" + noOfAdults + '\'' + 
			"}";
		}
}
