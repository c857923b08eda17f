/*
 * Holds one person's booking details as a plain mutable bean. It carries names, contact and
 * address text, passport and date-of-birth strings, five GST company strings, and int codes for
 * gender, paxType and paxId. It also holds nested Seat, Meal, baggage list, Ticket, Fare and
 * FfAirlineCode objects. OneWayTicketrequest keeps a list of these entries, and each entry owns
 * its own Fare and Ticket, so a booking forms a tree that toString walks from the top. Every
 * setter just stores its argument and every getter returns it, with no validation, trimming or
 * parsing.
 */
package vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest;

import java.util.List;

public class LstPaxItem {
	/**
	 * The accessors are getGSTCompanyName and setGSTCompanyName. Under JavaBeans naming, a name
	 * whose first two letters are capitals is not lower-cased, so the bean property is
	 * GSTCompanyName rather than gSTCompanyName. The same holds for the other four gST fields.
	 */
	private String gSTCompanyName;
	private String ffNumber;
	private Seat seat;
	private String email;
	private String countryName;
	private Meal meal;
	/**
	 * The fields gender, paxId and paxType are plain ints that read 0 until set, and nothing here
	 * limits their range or maps them to meanings.
	 */
	private int gender;
	private String contactNo;
	private String gSTCompanyAddress;
	private String gSTNumber;
	private int paxId;
	private int paxType;
	private String countryCode;
	/**
	 * FfAirlineCode has no fields, so this slot only records whether an object is present;
	 * toString shows FfAirlineCode{} or null.
	 */
	private FfAirlineCode ffAirlineCode;
	private String gSTCompanyContactNumber;
	/**
	 * The list is stored and returned without copying, so later changes to the caller's list show
	 * up here; it is null until set.
	 */
	private List<BaggageItem> baggage;
	/**
	 * This field and passportExpiry are unparsed strings, so no date format or range check
	 * applies.
	 */
	private String dateOfBirth;
	private Ticket ticket;
	/**
	 * Defaults to false, and only a setIsLeadPax call makes it true.
	 */
	private boolean isLeadPax;
	private String firstName;
	private String title;
	private String city;
	private String nationality;
	/**
	 * Holds this entry's own Fare. setFare keeps the given object, so if one Fare is shared by two
	 * entries, a setter called on it changes both.
	 */
	private Fare fare;
	private String gSTCompanyEmail;
	private String addressLine2;
	private String addressLine1;
	private String passportNo;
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

	public void setSeat(Seat seat){
		this.seat = seat;
	}

	public Seat getSeat(){
		return seat;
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

	public void setMeal(Meal meal){
		this.meal = meal;
	}

	public Meal getMeal(){
		return meal;
	}

	public void setGender(int gender){
		this.gender = gender;
	}

	public int getGender(){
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

	public void setPaxType(int paxType){
		this.paxType = paxType;
	}

	public int getPaxType(){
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
	 * Under JavaBeans rules, this getter and setIsLeadPax both map to a property named isLeadPax,
	 * so renaming either one changes or splits that property.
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

	/**
	 * Lists all 30 fields in declaration order, each value in single quotes. Nested objects and
	 * lists print through their own toString, so the Fare and Ticket expand in full, and null
	 * fields print as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"LstPaxItem{" + 
			"gSTCompanyName = '" + gSTCompanyName + '\'' + 
			",ffNumber = '" + ffNumber + '\'' + 
			",seat = '" + seat + '\'' + 
			",email = '" + email + '\'' + 
			",countryName = '" + countryName + '\'' + 
			",meal = '" + meal + '\'' + 
			",gender = '" + gender + '\'' + 
			",contactNo = '" + contactNo + '\'' + 
			",gSTCompanyAddress = '" + gSTCompanyAddress + '\'' + 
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
