/*
 * Bundles origion, destination and fareRule as public strings, assigned in that order by the
 * constructor.
 */
package vwi.phonepaymoney.com.model.FlightModel;

public class FareRuleDetailModel {
    public String origion;
    public String destination;
    public String fareRule;


    public FareRuleDetailModel(String origion, String destination, String fareRule){

        this.origion = origion;
        this.destination = destination;
        this.fareRule = fareRule;
    }
}
