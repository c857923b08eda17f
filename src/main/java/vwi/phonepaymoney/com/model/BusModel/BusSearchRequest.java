/*
 * Gathers the four search values through setters, and Gson writes each private field under its
 * SerializedName key when the object becomes a request body.
 */
package vwi.phonepaymoney.com.model.BusModel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of a bus search: the two city ids, the journey date and the currency.
 */
public class BusSearchRequest {

    /**
     * There are no getters, so only the setters and Gson's reflection touch these fields. A setter
     * that is never called leaves its field null, and default Gson leaves that key out of the
     * JSON.
     */
    @SerializedName("OriginId")
    private String originId;

    @SerializedName("DestinationId")
    private String destinationId;

    @SerializedName("DateOfJourney")
    private String dateOfJourney;

    @SerializedName("PreferredCurrency")
    private String preferredCurrency;

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setDateOfJourney(String dateOfJourney) {
        this.dateOfJourney = dateOfJourney;
    }

    public void setPreferredCurrency(String preferredCurrency) {
        this.preferredCurrency = preferredCurrency;
    }
}
