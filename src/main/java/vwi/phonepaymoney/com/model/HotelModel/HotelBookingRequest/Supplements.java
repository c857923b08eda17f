/*
 * Has no fields: Gson writes it as {} and toString returns Supplements{}.
 */
package vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest;

public class Supplements {
    @Override
    public String toString(){
        return
                "Supplements{" +
                        "" +
                        "}";
    }
}
