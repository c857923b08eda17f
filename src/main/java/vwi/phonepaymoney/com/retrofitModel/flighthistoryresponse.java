/*
 * Holds one flight booking history entry that Gson fills from JSON through @SerializedName keys.
 * It carries trace id, airline, PNR, booking id, fare, passenger, ticket status and date, an id
 * number and three balance values. All fields are package-access Strings read and written only
 * through the plain accessors.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

/**
 * The class name is all lower case. Gson binds by field and key, so the class name plays no part
 * in parsing.
 */
public class flighthistoryresponse {
    @SerializedName("TraceId")
    String TraceId;
    @SerializedName("AirlineName")
    String AirlineName;

    public String getPNR() {
        return PNR;
    }

    /**
     * The parameter has the same name as the field, so this.PNR is needed; a bare PNR = PNR would
     * only reassign the parameter.
     */
    public void setPNR(String PNR) {
        this.PNR = PNR;
    }

    @SerializedName("PNR")
    String PNR;

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    @SerializedName("BookingId")
    String BookingId;

    public String getFareAmount() {
        return FareAmount;
    }

    public void setFareAmount(String fareAmount) {
        FareAmount = fareAmount;
    }

    /**
     * The fare is kept as text, so a value such as 4500.00 must be parsed before use.
     */
    @SerializedName("FareAmount")
    String FareAmount;

    public String getTraceId() {
        return TraceId;
    }

    public void setTraceId(String traceId) {
        TraceId = traceId;
    }

    public String getAirlineName() {
        return AirlineName;
    }

    public void setAirlineName(String airlineName) {
        AirlineName = airlineName;
    }

    public String getRemPre() {
        return RemPre;
    }

    public void setRemPre(String remPre) {
        RemPre = remPre;
    }

    public String getRemPost() {
        return RemPost;
    }

    public void setRemPost(String remPost) {
        RemPost = remPost;
    }

    public String getRemInc() {
        return RemInc;
    }

    public void setRemInc(String remInc) {
        RemInc = remInc;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }

    @SerializedName("PassengerName")
    String PassengerName;

    @SerializedName("TicketStatus")
    String TicketStatus;
    /**
     * Key idno is matched in lower case. A payload using Idno would leave this null.
     */
    @SerializedName("idno")
        String   idno;

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getTicketStatus() {
        return TicketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        TicketStatus = ticketStatus;
    }

    public String getTicketDate() {
        return TicketDate;
    }

    public void setTicketDate(String ticketDate) {
        TicketDate = ticketDate;
    }

    @SerializedName("TicketDate")
    String TicketDate;

    /**
     * RemPre, RemPost and RemInc are three separate keys stored as unparsed strings, and nothing
     * here checks any relation between them.
     */
    @SerializedName("RemPre")
    String RemPre;
    @SerializedName("RemPost")
    String RemPost;
    @SerializedName("RemInc")
    String RemInc;


}
