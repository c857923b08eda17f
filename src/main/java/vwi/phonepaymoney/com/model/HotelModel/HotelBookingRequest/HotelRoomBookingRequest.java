/*
 * Holds the body of a hotel room booking request as a Gson-mapped object. Each private field
 * carries a @SerializedName that gives its exact JSON key, so Gson reads and writes the fields
 * directly by reflection, and the getter/setter pairs serve only Java callers. The request nests
 * per-room HotelRoomsDetailsItem entries, each with its own Price, plus several other objects, so
 * serializing it walks that whole tree. No method checks or derives anything, and nothing here
 * enforces an order of calls; toString renders every field as text.
 */
package vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is used. Every int starts at 0,
 * every boolean at false, and every object or String at null until it is set or read from JSON.
 */
public class HotelRoomBookingRequest {

    /**
     * Gson matches keys exactly and case-sensitively, so the JSON must match the annotation
     * string, not the Java field name. Renaming a field changes nothing on the wire, but editing
     * an annotation changes the JSON format.
     */
    @SerializedName("CategoryId")
    private CategoryId categoryId;

    @SerializedName("HotelCode")
    private String hotelCode;

    /**
     * Primitive int fields cannot hold null, so a JSON body without "AgencyId" leaves 0 here.
     * Under Gson's default settings that 0 is still written out, unlike a null object field, which
     * is left out.
     */
    @SerializedName("AgencyId")
    private int agencyId;

    @SerializedName("AgentReferenceNo")
    private int agentReferenceNo;

    @SerializedName("NoOfRooms")
    private int noOfRooms;

    /**
     * Gson writes this field under "IsDomestic" from the field itself. It does not consult the
     * setIsDomestic/isIsDomestic accessor pair.
     */
    @SerializedName("IsDomestic")
    private boolean isDomestic;

    /**
     * This key starts with a lowercase letter and uses this exact spelling, unlike the other keys,
     * so JSON using any other casing or spelling will not fill the field. The value stays a plain
     * String with no date parsing.
     */
    @SerializedName("lastCancallationdat")
    private String lastCancallationdat;

    @SerializedName("TokenAgencyId")
    private int tokenAgencyId;

    @SerializedName("ClientId")
    private String clientId;

    @SerializedName("HotelName")
    private String hotelName;

    @SerializedName("TokenId")
    private String tokenId;

    @SerializedName("EndUserIp")
    private String endUserIp;

    /**
     * PaymentInfo declares no fields, so a non-null value here serializes as an empty JSON object
     * {}. Any members under this key in incoming JSON are dropped when reading.
     */
    @SerializedName("PaymentInfo")
    private PaymentInfo paymentInfo;

    @SerializedName("OnlinePaymentId")
    private int onlinePaymentId;

    /**
     * The setter stores the caller's list reference without copying it. Later changes the caller
     * makes to that list show up in this request and in its serialized output. An empty list is
     * written as [], while null is left out under Gson's default settings.
     */
    @SerializedName("HotelRoomsDetails")
    private List<HotelRoomsDetailsItem> hotelRoomsDetails;

    @SerializedName("GuestNationality")
    private String guestNationality;

    @SerializedName("CancelAtPriceChangeAfterBooking")
    private boolean cancelAtPriceChangeAfterBooking;

    /**
     * TransactionId is also field-less, so this key carries at most an empty object.
     */
    @SerializedName("TransactionId")
    private TransactionId transactionId;

    @SerializedName("TokenMemberId")
    private int tokenMemberId;

    @SerializedName("FlightInfo")
    private FlightInfo flightInfo;

    @SerializedName("ResultIndex")
    private int resultIndex;

    @SerializedName("TraceId")
    private String traceId;

    @SerializedName("CategoryIndexes")
    private CategoryIndexes categoryIndexes;

    @SerializedName("ClientReferenceNo")
    private String clientReferenceNo;

    @SerializedName("IsVoucherBooking")
    private boolean isVoucherBooking;

    public void setCategoryId(CategoryId categoryId){
        this.categoryId = categoryId;
    }

    public CategoryId getCategoryId(){
        return categoryId;
    }

    public void setHotelCode(String hotelCode){
        this.hotelCode = hotelCode;
    }

    public String getHotelCode(){
        return hotelCode;
    }

    public void setAgencyId(int agencyId){
        this.agencyId = agencyId;
    }

    public int getAgencyId(){
        return agencyId;
    }

    public void setAgentReferenceNo(int agentReferenceNo){
        this.agentReferenceNo = agentReferenceNo;
    }

    public int getAgentReferenceNo(){
        return agentReferenceNo;
    }

    public void setNoOfRooms(int noOfRooms){
        this.noOfRooms = noOfRooms;
    }

    public int getNoOfRooms(){
        return noOfRooms;
    }

    public void setIsDomestic(boolean isDomestic){
        this.isDomestic = isDomestic;
    }

    /**
     * Returns false when the JSON had no IsDomestic key, because the boolean field defaults to
     * false.
     */
    public boolean isIsDomestic(){
        return isDomestic;
    }

    public void setLastCancallationdat(String lastCancallationdat){
        this.lastCancallationdat = lastCancallationdat;
    }

    public String getLastCancallationdat(){
        return lastCancallationdat;
    }

    public void setTokenAgencyId(int tokenAgencyId){
        this.tokenAgencyId = tokenAgencyId;
    }

    public int getTokenAgencyId(){
        return tokenAgencyId;
    }

    public void setClientId(String clientId){
        this.clientId = clientId;
    }

    public String getClientId(){
        return clientId;
    }

    public void setHotelName(String hotelName){
        this.hotelName = hotelName;
    }

    public String getHotelName(){
        return hotelName;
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

    public void setPaymentInfo(PaymentInfo paymentInfo){
        this.paymentInfo = paymentInfo;
    }

    public PaymentInfo getPaymentInfo(){
        return paymentInfo;
    }

    public void setOnlinePaymentId(int onlinePaymentId){
        this.onlinePaymentId = onlinePaymentId;
    }

    public int getOnlinePaymentId(){
        return onlinePaymentId;
    }

    public void setHotelRoomsDetails(List<HotelRoomsDetailsItem> hotelRoomsDetails){
        this.hotelRoomsDetails = hotelRoomsDetails;
    }

    public List<HotelRoomsDetailsItem> getHotelRoomsDetails(){
        return hotelRoomsDetails;
    }

    public void setGuestNationality(String guestNationality){
        this.guestNationality = guestNationality;
    }

    public String getGuestNationality(){
        return guestNationality;
    }

    public void setCancelAtPriceChangeAfterBooking(boolean cancelAtPriceChangeAfterBooking){
        this.cancelAtPriceChangeAfterBooking = cancelAtPriceChangeAfterBooking;
    }

    public boolean isCancelAtPriceChangeAfterBooking(){
        return cancelAtPriceChangeAfterBooking;
    }

    public void setTransactionId(TransactionId transactionId){
        this.transactionId = transactionId;
    }

    public TransactionId getTransactionId(){
        return transactionId;
    }

    public void setTokenMemberId(int tokenMemberId){
        this.tokenMemberId = tokenMemberId;
    }

    public int getTokenMemberId(){
        return tokenMemberId;
    }

    public void setFlightInfo(FlightInfo flightInfo){
        this.flightInfo = flightInfo;
    }

    public FlightInfo getFlightInfo(){
        return flightInfo;
    }

    public void setResultIndex(int resultIndex){
        this.resultIndex = resultIndex;
    }

    public int getResultIndex(){
        return resultIndex;
    }

    public void setTraceId(String traceId){
        this.traceId = traceId;
    }

    public String getTraceId(){
        return traceId;
    }

    public void setCategoryIndexes(CategoryIndexes categoryIndexes){
        this.categoryIndexes = categoryIndexes;
    }

    public CategoryIndexes getCategoryIndexes(){
        return categoryIndexes;
    }

    public void setClientReferenceNo(String clientReferenceNo){
        this.clientReferenceNo = clientReferenceNo;
    }

    public String getClientReferenceNo(){
        return clientReferenceNo;
    }

    public void setIsVoucherBooking(boolean isVoucherBooking){
        this.isVoucherBooking = isVoucherBooking;
    }

    public boolean isIsVoucherBooking(){
        return isVoucherBooking;
    }

    /**
     * Builds a one-line description by concatenation and quotes every value in single quotes, even
     * numbers and booleans. Nested objects and the room list contribute their own toString, and a
     * null field prints as null, so an unset hotelName appears as hotelName = 'null'. The result
     * is not JSON and Gson cannot parse it back.
     */
    @Override
    public String toString(){
        return
                "HotelRoomBookingRequest{" +
                        "categoryId = '" + categoryId + '\'' +
                        ",hotelCode = '" + hotelCode + '\'' +
                        ",agencyId = '" + agencyId + '\'' +
                        ",agentReferenceNo = '" + agentReferenceNo + '\'' +
                        ",noOfRooms = '" + noOfRooms + '\'' +
                        ",isDomestic = '" + isDomestic + '\'' +
                        ",lastCancallationdat = '" + lastCancallationdat + '\'' +
                        ",tokenAgencyId = '" + tokenAgencyId + '\'' +
                        ",clientId = '" + clientId + '\'' +
                        ",hotelName = '" + hotelName + '\'' +
                        ",tokenId = '" + tokenId + '\'' +
                        ",endUserIp = '" + endUserIp + '\'' +
                        ",paymentInfo = '" + paymentInfo + '\'' +
                        ",onlinePaymentId = '" + onlinePaymentId + '\'' +
                        ",hotelRoomsDetails = '" + hotelRoomsDetails + '\'' +
                        ",guestNationality = '" + guestNationality + '\'' +
                        ",cancelAtPriceChangeAfterBooking = '" + cancelAtPriceChangeAfterBooking + '\'' +
                        ",transactionId = '" + transactionId + '\'' +
                        ",tokenMemberId = '" + tokenMemberId + '\'' +
                        ",flightInfo = '" + flightInfo + '\'' +
                        ",resultIndex = '" + resultIndex + '\'' +
                        ",traceId = '" + traceId + '\'' +
                        ",categoryIndexes = '" + categoryIndexes + '\'' +
                        ",clientReferenceNo = '" + clientReferenceNo + '\'' +
                        ",isVoucherBooking = '" + isVoucherBooking + '\'' +
                        "}";
    }
}
