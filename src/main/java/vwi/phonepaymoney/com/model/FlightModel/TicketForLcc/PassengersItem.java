/*
 * Describes one traveller as mutable state: name, contact and address strings, passport and gST
 * company fields, a nested Fare, a nested Ticket, an FfAirlineCode, and lists of meal, baggage and
 * seat items. Every setter stores its argument as given and every getter returns it, so nested
 * objects and lists are shared with whoever passed them in rather than copied. No field is
 * validated or parsed, and values such as dateOfBirth and passportExpiry stay as raw strings. The
 * toString method walks the whole graph, calling toString on each nested object and list.
 */
package vwi.phonepaymoney.com.model.FlightModel.TicketForLcc;

import java.util.List;

public class PassengersItem{
	private String gSTCompanyName;
	private String ffNumber;
	private String email;
	private String countryName;
	private String gender;
	private String contactNo;
	private String gSTCompanyAddress;
	private List<MealDynamicItem> mealDynamic;
	private String gSTNumber;
	/**
	 * Defaults to 0 when never set, which cannot be told apart from an explicit id of 0.
	 */
	private int paxId;
	private String paxType;
	private String countryCode;
	private FfAirlineCode ffAirlineCode;
	private String gSTCompanyContactNumber;
	private List<BaggageItem> baggage;
	/**
	 * Kept as text with no format check; the class never parses it, so a malformed value is stored
	 * and printed unchanged.
	 */
	private String dateOfBirth;
	/**
	 * Nested Ticket object. It is null until setTicket is called, and toString then prints ticket
	 * = 'null'.
	 */
	private Ticket ticket;
	/**
	 * Primitive boolean, so it reads false until set; unlike the object fields it is never null.
	 */
	private boolean isLeadPax;
	private String firstName;
	private String title;
	private List<SeatDynamicItem> seatDynamic;
	private String city;
	private String nationality;
	/**
	 * The same Fare instance the caller supplied, so changing its amounts later also changes what
	 * this passenger reports.
	 */
	private Fare fare;
	private String gSTCompanyEmail;
	private String addressLine2;
	private String addressLine1;
	private String passportNo;
	/**
	 * Stored as an unparsed string, like dateOfBirth; nothing in this class checks it.
	 */
	private String passportExpiry;
	private String lastName;

	public void setGSTCompanyName(String gSTCompanyName){
		this.gSTCompanyName = gSTCompanyName;
	}

	public String getGSTCompanyName(){
		return gSTCompanyName;
	}

	public void setFfNumber(String ffNumber){
		this.ffNumber = ffNumber;
	}

	public String getFfNumber(){
		return ffNumber;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setCountryName(String countryName){
		this.countryName = countryName;
	}

	public String getCountryName(){
		return countryName;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setContactNo(String contactNo){
		this.contactNo = contactNo;
	}

	public String getContactNo(){
		return contactNo;
	}

	public void setGSTCompanyAddress(String gSTCompanyAddress){
		this.gSTCompanyAddress = gSTCompanyAddress;
	}

	public String getGSTCompanyAddress(){
		return gSTCompanyAddress;
	}

	/**
	 * Stores the caller's list itself, so items added to that list afterwards appear here. The
	 * same holds for setBaggage and setSeatDynamic.
	 */
	public void setMealDynamic(List<MealDynamicItem> mealDynamic){
		this.mealDynamic = mealDynamic;
	}

	public List<MealDynamicItem> getMealDynamic(){
		return mealDynamic;
	}

	public void setGSTNumber(String gSTNumber){
		this.gSTNumber = gSTNumber;
	}

	public String getGSTNumber(){
		return gSTNumber;
	}

	public void setPaxId(int paxId){
		this.paxId = paxId;
	}

	public int getPaxId(){
		return paxId;
	}

	public void setPaxType(String paxType){
		this.paxType = paxType;
	}

	public String getPaxType(){
		return paxType;
	}

	public void setCountryCode(String countryCode){
		this.countryCode = countryCode;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public void setFfAirlineCode(FfAirlineCode ffAirlineCode){
		this.ffAirlineCode = ffAirlineCode;
	}

	public FfAirlineCode getFfAirlineCode(){
		return ffAirlineCode;
	}

	public void setGSTCompanyContactNumber(String gSTCompanyContactNumber){
		this.gSTCompanyContactNumber = gSTCompanyContactNumber;
	}

	public String getGSTCompanyContactNumber(){
		return gSTCompanyContactNumber;
	}

	public void setBaggage(List<BaggageItem> baggage){
		this.baggage = baggage;
	}

	public List<BaggageItem> getBaggage(){
		return baggage;
	}

	public void setDateOfBirth(String dateOfBirth){
		this.dateOfBirth = dateOfBirth;
	}

	public String getDateOfBirth(){
		return dateOfBirth;
	}

	public void setTicket(Ticket ticket){
		this.ticket = ticket;
	}

	public Ticket getTicket(){
		return ticket;
	}

	public void setIsLeadPax(boolean isLeadPax){
		this.isLeadPax = isLeadPax;
	}

	/**
	 * The getter is named isIsLeadPax, so standard JavaBeans introspection derives the property
	 * name isLeadPax from this pair.
	 */
	public boolean isIsLeadPax(){
		return isLeadPax;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setSeatDynamic(List<SeatDynamicItem> seatDynamic){
		this.seatDynamic = seatDynamic;
	}

	public List<SeatDynamicItem> getSeatDynamic(){
		return seatDynamic;
	}

	public void setCity(String city){
		this.city = city;
	}

	public String getCity(){
		return city;
	}

	public void setNationality(String nationality){
		this.nationality = nationality;
	}

	public String getNationality(){
		return nationality;
	}

	public void setFare(Fare fare){
		this.fare = fare;
	}

	public Fare getFare(){
		return fare;
	}

	public void setGSTCompanyEmail(String gSTCompanyEmail){
		this.gSTCompanyEmail = gSTCompanyEmail;
	}

	public String getGSTCompanyEmail(){
		return gSTCompanyEmail;
	}

	public void setAddressLine2(String addressLine2){
		this.addressLine2 = addressLine2;
	}

	public String getAddressLine2(){
		return addressLine2;
	}

	public void setAddressLine1(String addressLine1){
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine1(){
		return addressLine1;
	}

	public void setPassportNo(String passportNo){
		this.passportNo = passportNo;
	}

	public String getPassportNo(){
		return passportNo;
	}

	public void setPassportExpiry(String passportExpiry){
		this.passportExpiry = passportExpiry;
	}

	public String getPassportExpiry(){
		return passportExpiry;
	}

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	@Override
 	public String toString(){
		// Prints all thirty fields in declaration order, each in single quotes, so the nested Fare
		// and Ticket output appears inside quotes. The int and boolean print as digits and as true
		// or false.
		return 
			"PassengersItem{" + 
			"gSTCompanyName = '" + gSTCompanyName + '\'' + 
			",ffNumber = '" + ffNumber + '\'' + 
			",email = '" + email + '\'' + 
			",countryName = '" + countryName + '\'' + 
			",gender = '" + gender + '\'' + 
			",contactNo = '" + contactNo + '\'' + 
			",gSTCompanyAddress = '" + gSTCompanyAddress + '\'' + 
			",mealDynamic = '" + mealDynamic + '\'' + 
			",gSTNumber = '" + gSTNumber + '\'' + 
			",paxId = '" + paxId + '\'' + 
			",paxType = '" + paxType + '\'' + 
			",countryCode = '" + countryCode + '\'' + 
			",ffAirlineCode = '" + ffAirlineCode + '\'' + 
			",gSTCompanyContactNumber = '" + gSTCompanyContactNumber + '\'' + 
			",baggage = '" + baggage + '\'' + 
			",dateOfBirth = '" + dateOfBirth + '\'' + 
			",ticket = '" + ticket + '\'' + 
			",isLeadPax = '" + isLeadPax + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",title = '" + title + '\'' + 
			",seatDynamic = '" + seatDynamic + '\'' + 
			",city = '" + city + '\'' + 
			",nationality = '" + nationality + '\'' + 
			",fare = '" + fare + '\'' + 
			",gSTCompanyEmail = '" + gSTCompanyEmail + '\'' + 
			",addressLine2 = '" + addressLine2 + '\'' + 
			",addressLine1 = '" + addressLine1 + '\'' + 
			",passportNo = '" + passportNo + '\'' + 
			",passportExpiry = '" + passportExpiry + '\'' + 
			",lastName = '" + lastName + '\'' + 
			"}";
		}
}
