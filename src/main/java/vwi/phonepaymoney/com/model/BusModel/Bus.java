/*
 * Keeps no state: the constructor accepts a BusSeatSelectedModel and stores nothing from it.
 */
package vwi.phonepaymoney.com.model.BusModel;

public class Bus {
    public Bus(BusSeatSelectedModel bus) {
    }

}
