/*
 * Carries five float amounts through one positional constructor whose parameters follow the order
 * the fields are declared in.
 */
package vwi.phonepaymoney.com.model.FlightModel;

public class FareQuateModel {
    /**
     * float keeps about seven significant digits, so 123456.78 is stored as 123456.78125.
     */
    public float sum, num, fuelTax, additionalTxnFeeOfrd, additionalTxnFeePub;

    public FareQuateModel(float sum, float num, float fuelTax, float additionalTxnFeeOfrd, float additionalTxnFeePub) {
        this.sum = sum;
        this.num = num;
        this.fuelTax = fuelTax;
        this.additionalTxnFeeOfrd = additionalTxnFeeOfrd;
        this.additionalTxnFeePub = additionalTxnFeePub;


    }
}
