/*
 * A write-only holder whose twelve private fields are set one by one through setters and never
 * read back by the class, so it must be fully filled before it is handed on.
 * OneWayBookingRequest.BaggageItem subclasses it unchanged.
 */
package vwi.phonepaymoney.com.model.FlightModel.TicketForLcc;

/**
 * Extra baggage option of the SSR reply chosen for the lead passenger, copied field by field.
 */
public class BaggageItem{
	/**
	 * An int field keeps 0 and a String field keeps null when its setter is never called, so an
	 * unset price or quantity reads as 0.
	 */
	private String airlineCode;
	private String flightNumber;
	private int wayType;
	private String code;
	/**
	 * description is an int, so the caller must pass a number here, not text.
	 */
	private int description;
	private int weight;
	private String currency;
	private int price;
	private String origin;
	private String destination;
	private String airlineDescription;
	private int quantity;

	public void setAirlineCode(String airlineCode){
		this.airlineCode = airlineCode;
	}

	public void setFlightNumber(String flightNumber){
		this.flightNumber = flightNumber;
	}

	public void setWayType(int wayType){
		this.wayType = wayType;
	}

	public void setCode(String code){
		this.code = code;
	}

	public void setDescription(int description){
		this.description = description;
	}

	public void setWeight(int weight){
		this.weight = weight;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public void setPrice(int price){
		this.price = price;
	}

	public void setOrigin(String origin){
		this.origin = origin;
	}

	public void setDestination(String destination){
		this.destination = destination;
	}

	public void setAirlineDescription(String airlineDescription){
		this.airlineDescription = airlineDescription;
	}

	public void setQuantity(int quantity){
		this.quantity = quantity;
	}
}
