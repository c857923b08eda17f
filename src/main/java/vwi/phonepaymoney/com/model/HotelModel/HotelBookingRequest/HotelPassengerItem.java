/*
 * Describes one passenger for a hotel booking as a Gson-mapped bean: each private field carries a
 * @SerializedName that fixes its JSON key, and each has a plain getter and setter with no checks.
 * Gson reads and writes the fields directly, so the JSON key comes from the annotation and not
 * from the field or accessor name. Unset ints become 0 and the boolean becomes false, and Gson
 * still writes those values. Unset strings stay null and, under Gson's default settings, are left
 * out of the output.
 */
package vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest;

import com.google.gson.annotations.SerializedName;

public class HotelPassengerItem {

	/**
	 * The key keeps the upper-case GST prefix while the field starts with a lower-case g, so
	 * renaming the field leaves the JSON key unchanged.
	 */
	@SerializedName("GSTCompanyName")
	private String gSTCompanyName;

	@SerializedName("Email")
	private String email;

	@SerializedName("FirstName")
	private String firstName;

	@SerializedName("PassportIssueDate")
	private String passportIssueDate;

	@SerializedName("Title")
	private String title;

	/**
	 * This is a primitive, so a passenger never marked as lead is sent as false rather than being
	 * left out.
	 */
	@SerializedName("LeadPassenger")
	private boolean leadPassenger;

	@SerializedName("MiddleName")
	private String middleName;

	/**
	 * This key is all lower case, unlike its neighbours, and Gson matches keys by exact spelling,
	 * so it must stay as written.
	 */
	@SerializedName("phoneno")
	private String phoneno;

	@SerializedName("GSTCompanyEmail")
	private String gSTCompanyEmail;

	@SerializedName("GSTCompanyAddress")
	private String gSTCompanyAddress;

	@SerializedName("PassportExpDate")
	private String passportExpDate;

	@SerializedName("GSTNumber")
	private String gSTNumber;

	@SerializedName("PassportNo")
	private String passportNo;

	/**
	 * PaxId and PaxType are primitives, so an unset value is sent as 0 rather than being left out.
	 */
	@SerializedName("PaxId")
	private int paxId;

	@SerializedName("PaxType")
	private int paxType;

	@SerializedName("LastName")
	private String lastName;

	@SerializedName("GSTCompanyContactNumber")
	private String gSTCompanyContactNumber;

	/**
	 * Age is stored as an int, unlike the string passport dates, and defaults to 0.
	 */
	@SerializedName("Age")
	private int age;

	public void setGSTCompanyName(String gSTCompanyName){
		this.gSTCompanyName = gSTCompanyName;
	}

	public String getGSTCompanyName(){
		return gSTCompanyName;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setPassportIssueDate(String passportIssueDate){
		this.passportIssueDate = passportIssueDate;
	}

	public String getPassportIssueDate(){
		return passportIssueDate;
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

	/**
	 * The boolean getter uses the is-prefix form, and Gson ignores accessor names when mapping.
	 */
	public boolean isLeadPassenger(){
		return leadPassenger;
	}

	public void setMiddleName(String middleName){
		this.middleName = middleName;
	}

	public String getMiddleName(){
		return middleName;
	}

	public void setPhoneno(String phoneno){
		this.phoneno = phoneno;
	}

	public String getPhoneno(){
		return phoneno;
	}

	public void setGSTCompanyEmail(String gSTCompanyEmail){
		this.gSTCompanyEmail = gSTCompanyEmail;
	}

	public String getGSTCompanyEmail(){
		return gSTCompanyEmail;
	}

	public void setGSTCompanyAddress(String gSTCompanyAddress){
		this.gSTCompanyAddress = gSTCompanyAddress;
	}

	public String getGSTCompanyAddress(){
		return gSTCompanyAddress;
	}

	public void setPassportExpDate(String passportExpDate){
		this.passportExpDate = passportExpDate;
	}

	public String getPassportExpDate(){
		return passportExpDate;
	}

	public void setGSTNumber(String gSTNumber){
		this.gSTNumber = gSTNumber;
	}

	public String getGSTNumber(){
		return gSTNumber;
	}

	public void setPassportNo(String passportNo){
		this.passportNo = passportNo;
	}

	public String getPassportNo(){
		return passportNo;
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

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setGSTCompanyContactNumber(String gSTCompanyContactNumber){
		this.gSTCompanyContactNumber = gSTCompanyContactNumber;
	}

	public String getGSTCompanyContactNumber(){
		return gSTCompanyContactNumber;
	}

	public void setAge(int age){
		this.age = age;
	}

	public int getAge(){
		return age;
	}

	@Override
 	public String toString(){
		// Lists every field, each in single quotes, including the numbers and the boolean, and a
		// null string prints as null.
		return 
			"HotelPassengerItem{" + 
			"gSTCompanyName = '" + gSTCompanyName + '\'' + 
			",email = '" + email + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",passportIssueDate = '" + passportIssueDate + '\'' + 
			",title = '" + title + '\'' + 
			",leadPassenger = '" + leadPassenger + '\'' + 
			",middleName = '" + middleName + '\'' + 
			",phoneno = '" + phoneno + '\'' + 
			",gSTCompanyEmail = '" + gSTCompanyEmail + '\'' + 
			",gSTCompanyAddress = '" + gSTCompanyAddress + '\'' + 
			",passportExpDate = '" + passportExpDate + '\'' + 
			",gSTNumber = '" + gSTNumber + '\'' + 
			",passportNo = '" + passportNo + '\'' + 
			",paxId = '" + paxId + '\'' + 
			",paxType = '" + paxType + '\'' + 
			",lastName = '" + lastName + '\'' + 
			",gSTCompanyContactNumber = '" + gSTCompanyContactNumber + '\'' + 
			",age = '" + age + '\'' + 
			"}";
		}
}
