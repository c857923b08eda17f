package vwi.phonepaymoney.com.model.FlightModel.TicketForLcc;

/**
 * The same key/value entry as in the search reply, sent back in the booking request.
 */
public class ChargeBuItem extends vwi.phonepaymoney.com.model.FlightModel.NflightResponse.ChargeBuItem{
}
