/*
 * Carries one flight ticket report entry as public String fields, filled once by the constructor.
 */
package vwi.phonepaymoney.com.model;

public class FlightReport {

     public  String idno,ticketStatus,fareAmount,ticketDate,passengerName,pnr,bookingId,airlineName,traceId,remPre,remPost,remInc;


    /**
     * Every argument is a String and traceId comes last, after remInc, unlike the field order, so
     * swapped arguments still compile.
     */
    public FlightReport(String idno,String ticketStatus,String fareAmount,String ticketDate,String passengerName,String pnr,String bookingID,String airlinename,String remPre,String remPost,String remInc,String traceId){

        this.idno = idno;
        this.ticketStatus = ticketStatus; this.fareAmount = fareAmount;
        this.ticketDate = ticketDate; this.passengerName = passengerName;
        this.pnr = pnr;this.bookingId = bookingID;
        this.airlineName = airlinename;this.remPre = remPre;
        this.remPost = remPost; this.remInc = remInc;
        this.traceId = traceId;


    }

}
