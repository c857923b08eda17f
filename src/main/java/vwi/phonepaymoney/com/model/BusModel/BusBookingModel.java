/*
 * Bundles one bus result: operator, type, seat count, times, price, ids and id-proof flag, with
 * optional boarding and dropping point lists.
 */
package vwi.phonepaymoney.com.model.BusModel;

import java.util.ArrayList;

public class BusBookingModel {
    public  String travelsAgencyName;
    public  String busType;
    public  int seat;
    public  String arrivalTime;
    public  String departureTime;
    /**
     * A float keeps about seven significant digits, so a fare like 1234.56 is held only
     * approximately.
     */
    public  float busPrice;
    public  String busTraceId;
    public  String busResualtIndex;
    public boolean idProofRequired;
    /**
     * Neither list is set by the constructor, so both stay null until assigned and must be checked
     * before iterating.
     */
    public ArrayList<BoardingPointModel> boardingPointModels;
    public ArrayList<DropingPointModel> dropingPointModels;

    public BusBookingModel(String travelsAgencyName, String busType, int seat, String arrivalTime, String departureTime, float busPrice, String busTraceId, String busResualtIndex, boolean idProofRequired) {
        this.travelsAgencyName = travelsAgencyName;
        this.busType = busType;
        this.seat = seat;
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.busPrice = busPrice;
        this.busTraceId = busTraceId;
        this.busResualtIndex = busResualtIndex;
        this.idProofRequired = idProofRequired;
    }
}
