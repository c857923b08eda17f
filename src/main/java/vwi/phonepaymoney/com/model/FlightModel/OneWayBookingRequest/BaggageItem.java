package vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest;

/**
 * The same baggage option as in the LCC ticket request.
 */
public class BaggageItem extends vwi.phonepaymoney.com.model.FlightModel.TicketForLcc.BaggageItem{
}
