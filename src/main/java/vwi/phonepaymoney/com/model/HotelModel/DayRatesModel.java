/*
 * Pairs a float amount with a date string, both public and mutable.
 */
package vwi.phonepaymoney.com.model.HotelModel;

public class DayRatesModel {

    public float amount;
    public String date;
    public DayRatesModel(float amount,String date){
        this.amount=amount;
        this.date = date;
    }
}
