/*
 * Holds one charge band as text for two tiers, General and Tatkal, each with a from amount, to
 * amount, charge and time taken, exposed through getters and setters. Only the General tier can be
 * set at construction; the Tatkal tier must be filled through setters afterwards.
 */
package vwi.phonepaymoney.com.model;

public class WalletUnloadChargeModel {
        /**
         * Bounds and charge are strings; nothing here parses them or checks that amtFromGeneral is
         * below amtToGeneral.
         */
        String amtFromGeneral, amtToGeneral, chargeGeneral, timeTakesGeneral;
        /**
         * The Tatkal fields stay null after construction until their setters run, so readers get
         * null for them otherwise.
         */
        String amtFromTatkal, amtToTatkal, chargeTatkal, timeTakesTatkal;

    public WalletUnloadChargeModel(String amtFromGeneral, String amtToGeneral, String chargeGeneral, String timeTakesGeneral) {
        this.amtFromGeneral = amtFromGeneral;
        this.amtToGeneral = amtToGeneral;
        this.chargeGeneral = chargeGeneral;
        this.timeTakesGeneral = timeTakesGeneral;
    }

    public String getAmtFromGeneral() {
        return amtFromGeneral;
    }
    public void setAmtFromGeneral(String amtFromGeneral) {
        this.amtFromGeneral = amtFromGeneral;
    }
    public String getAmtToGeneral() {
        return amtToGeneral;
    }
    public void setAmtToGeneral(String amtToGeneral) {
        this.amtToGeneral = amtToGeneral;
    }
    public String getChargeGeneral() {
        return chargeGeneral;
    }
    public void setChargeGeneral(String chargeGeneral) {
        this.chargeGeneral = chargeGeneral;
    }
    public String getTimeTakesGeneral() {
        return timeTakesGeneral;
    }
    public void setTimeTakesGeneral(String timeTakesGeneral) {
        this.timeTakesGeneral = timeTakesGeneral;
    }
    /**
     * Returns null unless setAmtFromTatkal has been called, since the constructor never assigns
     * it.
     */
    public String getAmtFromTatkal() {
        return amtFromTatkal;
    }
    public void setAmtFromTatkal(String amtFromTatkal) {
        this.amtFromTatkal = amtFromTatkal;
    }
    public String getAmtToTatkal() {
        return amtToTatkal;
    }
    public void setAmtToTatkal(String amtToTatkal) {
        this.amtToTatkal = amtToTatkal;
    }
    public String getChargeTatkal() {
        return chargeTatkal;
    }
    public void setChargeTatkal(String chargeTatkal) {
        this.chargeTatkal = chargeTatkal;
    }
    public String getTimeTakesTatkal() {
        return timeTakesTatkal;
    }
    public void setTimeTakesTatkal(String timeTakesTatkal) {
        this.timeTakesTatkal = timeTakesTatkal;
    }
}
