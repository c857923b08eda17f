/*
 * Carries one search leg's five values, set through Jackson-annotated setters; there are no
 * getters.
 */
package vwi.phonepaymoney.com.model.FlightModel;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One leg of a flight search request: route, cabin class and the preferred dates (yyyy-MM-dd).
 */
public class RequestSegment {

    /**
     * Each field stays null until its setter runs, and nothing checks the date text.
     */
    private String origin;
    private String destination;
    private String flightCabinClass;
    private String preferredDepartureTime;
    private String preferredArrivalTime;

    /**
     * The JsonProperty on each setter gives Jackson the capitalised key for that property, such as
     * Origin for origin, so the key and the Java name differ only in case.
     */
    @JsonProperty("Origin")
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @JsonProperty("Destination")
    public void setDestination(String destination) {
        this.destination = destination;
    }

    @JsonProperty("FlightCabinClass")
    public void setFlightCabinClass(String flightCabinClass) {
        this.flightCabinClass = flightCabinClass;
    }

    @JsonProperty("PreferredDepartureTime")
    public void setPreferredDepartureTime(String preferredDepartureTime) {
        this.preferredDepartureTime = preferredDepartureTime;
    }

    @JsonProperty("PreferredArrivalTime")
    public void setPreferredArrivalTime(String preferredArrivalTime) {
        this.preferredArrivalTime = preferredArrivalTime;
    }
}
