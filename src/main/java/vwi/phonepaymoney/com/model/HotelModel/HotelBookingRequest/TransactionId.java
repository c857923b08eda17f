/*
 * Carries no fields, so Gson writes {} for it and toString yields TransactionId{}.
 */
package vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest;

public class TransactionId {
    @Override
    public String toString(){
        return
                "TransactionId{" +
                        "" +
                        "}";
    }
}
