/*
 * Wraps one list of seats; the constructor keeps the caller's list itself, not a copy.
 */
package vwi.phonepaymoney.com.model.BusModel;

import java.util.ArrayList;

public class BusRowLayoutModel {
   public ArrayList<BusRowItemModel> busRowItemModels;

    public BusRowLayoutModel(ArrayList<BusRowItemModel> busRowItemModels) {
        this.busRowItemModels = busRowItemModels;

    }
}
