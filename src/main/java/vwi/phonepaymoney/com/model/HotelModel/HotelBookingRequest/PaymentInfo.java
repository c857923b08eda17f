/*
 * Holds no fields, so Gson writes it as {}; toString returns PaymentInfo{}.
 */
package vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest;

public class PaymentInfo {
    @Override
    public String toString(){
        return
                "PaymentInfo{" +
                        "" +
                        "}";
    }
}
