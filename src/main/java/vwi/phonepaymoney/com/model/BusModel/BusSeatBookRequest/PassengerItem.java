/*
 * Describes one traveller in a booking as a Gson-mapped object, listed under BookInfo's Passenger
 * key and carrying the Seat chosen for that person. Fields bind to capitalized JSON keys through
 * @SerializedName. Setters and getters store and return them with no validation of names, ages or
 * contact details.
 */
package vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest;

import com.google.gson.annotations.SerializedName;

public class PassengerItem{

	@SerializedName("PassengerId")
	private int passengerId;

	@SerializedName("Email")
	private String email;

	@SerializedName("Address")
	private String address;

	@SerializedName("FirstName")
	private String firstName;

	@SerializedName("IdNumber")
	private String idNumber;

	@SerializedName("Title")
	private String title;

	@SerializedName("Seat")
	private Seat seat;

	/**
	 * Gson's default for a missing LeadPassenger key is false, and this class does not limit how
	 * many passengers are marked lead.
	 */
	@SerializedName("LeadPassenger")
	private boolean leadPassenger;

	/**
	 * Gender and IdType are sent as bare int codes; the class defines no constants for them and
	 * accepts any int.
	 */
	@SerializedName("Gender")
	private int gender;

	@SerializedName("IdType")
	private int idType;

	/**
	 * The JSON key is spelled Phoneno and must match exactly for Gson to bind it.
	 */
	@SerializedName("Phoneno")
	private String phoneno;

	@SerializedName("LastName")
	private String lastName;

	@SerializedName("Age")
	private int age;

	public void setSeat(Seat seat){
		this.seat = seat;
	}

	public Seat getSeat(){
		return seat;
	}

	public void setPassengerId(int passengerId){
		this.passengerId = passengerId;
	}

	public int getPassengerId(){
		return passengerId;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setIdNumber(String idNumber){
		this.idNumber = idNumber;
	}

	public String getIdNumber(){
		return idNumber;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setLeadPassenger(boolean leadPassenger){
		this.leadPassenger = leadPassenger;
	}

	public boolean isLeadPassenger(){
		return leadPassenger;
	}

	public void setGender(int gender){
		this.gender = gender;
	}

	public int getGender(){
		return gender;
	}

	public void setIdType(int idType){
		this.idType = idType;
	}

	public int getIdType(){
		return idType;
	}

	public void setPhoneno(String phoneno){
		this.phoneno = phoneno;
	}

	public String getPhoneno(){
		return phoneno;
	}

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setAge(int age){
		this.age = age;
	}

	public int getAge(){
		return age;
	}

	/**
	 * Lists seat first, ahead of the other fields in their declared order, and includes every
	 * personal field, such as email, phone and id number, in the returned string.
	 */
	@Override
 	public String toString(){
		return 
			"PassengerItem{" + 
			"seat = '" + seat + '\'' + 
			",passengerId = '" + passengerId + '\'' + 
			",email = '" + email + '\'' + 
			",address = '" + address + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",idNumber = '" + idNumber + '\'' + 
			",title = '" + title + '\'' + 
			",leadPassenger = '" + leadPassenger + '\'' + 
			",gender = '" + gender + '\'' + 
			",idType = '" + idType + '\'' + 
			",phoneno = '" + phoneno + '\'' + 
			",lastName = '" + lastName + '\'' + 
			",age = '" + age + '\'' + 
			"}";
		}
}
