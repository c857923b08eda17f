/*
 * Describes a flight search request as a Jackson bean in which each private field has a getter and
 * setter carrying the same PascalCase key, so reading and writing JSON use the same names. Callers
 * fill it through the setters and hand it to a Jackson ObjectMapper, and nothing here checks
 * counts, tokens or segments. Gson, which the response classes use, ignores @JsonProperty and
 * would emit the camelCase field names instead.
 */
package vwi.phonepaymoney.com.model.FlightModel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FlightSearchRequestPOJO {

    /**
     * The passenger counts are long values with no check, so zero or negative counts reach the
     * JSON unchanged.
     */
    private long adultCount;
    private long childCount;
    private long infantCount;
    private boolean isDomestic;
    private boolean directFlight;
    private boolean oneStopFlight;
    private String journeyType;
    private String endUserIP;
    private String tokenID;
    /**
     * Typed Object, so Jackson writes whatever runtime value is set, and on reading it builds
     * generic maps, lists or scalars.
     */
    private Object preferredAirlines;
    /**
     * The explicit null matches the default, so unless setSegments is called, Jackson's default
     * inclusion writes "Segments": null.
     */
    private List<RequestSegment> segments = null;
    private Object sources;

    @JsonProperty("AdultCount")
    public long getAdultCount() {
        return adultCount;
    }

    @JsonProperty("AdultCount")
    public void setAdultCount(long adultCount) {
        this.adultCount = adultCount;
    }

    @JsonProperty("ChildCount")
    public long getChildCount() {
        return childCount;
    }

    @JsonProperty("ChildCount")
    public void setChildCount(long childCount) {
        this.childCount = childCount;
    }

    @JsonProperty("InfantCount")
    public long getInfantCount() {
        return infantCount;
    }

    @JsonProperty("InfantCount")
    public void setInfantCount(long infantCount) {
        this.infantCount = infantCount;
    }

    /**
     * Without the annotation Jackson would derive the key isDomestic from getIsDomestic; the
     * annotation fixes it as IsDomestic for both reading and writing.
     */
    @JsonProperty("IsDomestic")
    public boolean getIsDomestic() {
        return isDomestic;
    }

    @JsonProperty("IsDomestic")
    public void setIsDomestic(boolean isDomestic) {
        this.isDomestic = isDomestic;
    }

    @JsonProperty("DirectFlight")
    public boolean getDirectFlight() {
        return directFlight;
    }

    @JsonProperty("DirectFlight")
    public void setDirectFlight(boolean directFlight) {
        this.directFlight = directFlight;
    }

    @JsonProperty("OneStopFlight")
    public boolean getOneStopFlight() {
        return oneStopFlight;
    }

    @JsonProperty("OneStopFlight")
    public void setOneStopFlight(boolean oneStopFlight) {
        this.oneStopFlight = oneStopFlight;
    }

    @JsonProperty("JourneyType")
    public String getJourneyType() {
        return journeyType;
    }

    @JsonProperty("JourneyType")
    public void setJourneyType(String journeyType) {
        this.journeyType = journeyType;
    }

    /**
     * The key is EndUserIp, not the field name, so renaming the field is harmless, but editing
     * this string changes the JSON sent.
     */
    @JsonProperty("EndUserIp")
    public String getEndUserIP() {
        return endUserIP;
    }

    @JsonProperty("EndUserIp")
    public void setEndUserIP(String endUserIP) {
        this.endUserIP = endUserIP;
    }

    @JsonProperty("TokenId")
    public String getTokenID() {
        return tokenID;
    }

    @JsonProperty("TokenId")
    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    @JsonProperty("PreferredAirlines")
    public Object getPreferredAirlines() {
        return preferredAirlines;
    }

    @JsonProperty("PreferredAirlines")
    public void setPreferredAirlines(Object preferredAirlines) {
        this.preferredAirlines = preferredAirlines;
    }

    @JsonProperty("Segments")
    public List<RequestSegment> getSegments() {
        return segments;
    }

    @JsonProperty("Segments")
    public void setSegments(List<RequestSegment> segments) {
        this.segments = segments;
    }

    @JsonProperty("Sources")
    public Object getSources() {
        return sources;
    }

    @JsonProperty("Sources")
    public void setSources(Object sources) {
        this.sources = sources;
    }
}
