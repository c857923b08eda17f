/*
 * Carries the parameters of a hotel search as a Gson-mapped bean: each private field's
 * @SerializedName gives its JSON key, and plain getters and setters store values without checks.
 * The RoomGuests list nests RoomGuestsItem objects, which Gson serializes with their own annotated
 * keys. Unset int fields are sent as 0 and the boolean as false. Null strings and a null list are
 * left out under Gson's default settings.
 */
package vwi.phonepaymoney.com.model.HotelModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelSearchRequest {

	/**
	 * This list is kept separately from noOfRooms, and nothing in this class ties that count to
	 * the list's size.
	 */
	@SerializedName("RoomGuests")
	private List<RoomGuestsItem> roomGuests;

	@SerializedName("NoOfRooms")
	private int noOfRooms;

	@SerializedName("NoOfNights")
	private int noOfNights;

	/**
	 * MaxRating and MinRating are ints, so leaving either one unset sends 0.
	 */
	@SerializedName("MaxRating")
	private int maxRating;

	@SerializedName("CityId")
	private String cityId;

	@SerializedName("PreferredCurrency")
	private String preferredCurrency;

	@SerializedName("PreferredHotel")
	private String preferredHotel;

	/**
	 * The field keeps the is-prefix, which is why its getter reads isIsNearBySearchAllowed, and
	 * the JSON key comes from the annotation alone.
	 */
	@SerializedName("IsNearBySearchAllowed")
	private boolean isNearBySearchAllowed;

	/**
	 * Held as a plain string, and no date format is enforced here.
	 */
	@SerializedName("CheckInDate")
	private String checkInDate;

	@SerializedName("MinRating")
	private int minRating;

	@SerializedName("GuestNationality")
	private String guestNationality;

	@SerializedName("CountryCode")
	private String countryCode;

	/**
	 * This key is lower case, unlike the rest, and Gson matches it by exact spelling.
	 */
	@SerializedName("starRating")
	private int starRating;

	@SerializedName("TokenId")
	private String tokenId;

	@SerializedName("EndUserIp")
	private String endUserIp;

	public void setCheckInDate(String checkInDate){
		this.checkInDate = checkInDate;
	}

	public String getCheckInDate(){
		return checkInDate;
	}

	public void setNoOfNights(int noOfNights){
		this.noOfNights = noOfNights;
	}

	public int getNoOfNights(){
		return noOfNights;
	}

	public void setPreferredHotel(String preferredHotel){
		this.preferredHotel = preferredHotel;
	}

	public String getPreferredHotel(){
		return preferredHotel;
	}

	public void setPreferredCurrency(String preferredCurrency){
		this.preferredCurrency = preferredCurrency;
	}

	public String getPreferredCurrency(){
		return preferredCurrency;
	}

	public void setMaxRating(int maxRating){
		this.maxRating = maxRating;
	}

	public int getMaxRating(){
		return maxRating;
	}

	public void setGuestNationality(String guestNationality){
		this.guestNationality = guestNationality;
	}

	public String getGuestNationality(){
		return guestNationality;
	}

	public void setNoOfRooms(int noOfRooms){
		this.noOfRooms = noOfRooms;
	}

	public int getNoOfRooms(){
		return noOfRooms;
	}

	public void setIsNearBySearchAllowed(boolean isNearBySearchAllowed){
		this.isNearBySearchAllowed = isNearBySearchAllowed;
	}

	public boolean isIsNearBySearchAllowed(){
		return isNearBySearchAllowed;
	}

	/**
	 * Stores the caller's list itself, so later edits to that list change this request.
	 */
	public void setRoomGuests(List<RoomGuestsItem> roomGuests){
		this.roomGuests = roomGuests;
	}

	public List<RoomGuestsItem> getRoomGuests(){
		return roomGuests;
	}

	public void setCityId(String cityId){
		this.cityId = cityId;
	}

	public String getCityId(){
		return cityId;
	}

	public void setMinRating(int minRating){
		this.minRating = minRating;
	}

	public int getMinRating(){
		return minRating;
	}

	public void setCountryCode(String countryCode){
		this.countryCode = countryCode;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public void setStarRating(int starRating){
		this.starRating = starRating;
	}

	public int getStarRating(){
		return starRating;
	}

	public void setTokenId(String tokenId){
		this.tokenId = tokenId;
	}

	public String getTokenId(){
		return tokenId;
	}

	public void setEndUserIp(String endUserIp){
		this.endUserIp = endUserIp;
	}

	public String getEndUserIp(){
		return endUserIp;
	}

	@Override
 	public String toString(){
		// Prints the fields in a different order from their declaration, and roomGuests renders
		// through List.toString, which calls each RoomGuestsItem.toString.
		return 
			"HotelSearchRequest{" + 
			"checkInDate = '" + checkInDate + '\'' + 
			",noOfNights = '" + noOfNights + '\'' + 
			",preferredHotel = '" + preferredHotel + '\'' + 
			",preferredCurrency = '" + preferredCurrency + '\'' + 
			",maxRating = '" + maxRating + '\'' + 
			",guestNationality = '" + guestNationality + '\'' + 
			",noOfRooms = '" + noOfRooms + '\'' + 
			",isNearBySearchAllowed = '" + isNearBySearchAllowed + '\'' + 
			",roomGuests = '" + roomGuests + '\'' + 
			",cityId = '" + cityId + '\'' + 
			",minRating = '" + minRating + '\'' + 
			",countryCode = '" + countryCode + '\'' + 
			",starRating = '" + starRating + '\'' + 
			",tokenId = '" + tokenId + '\'' + 
			",endUserIp = '" + endUserIp + '\'' + 
			"}";
		}
}
