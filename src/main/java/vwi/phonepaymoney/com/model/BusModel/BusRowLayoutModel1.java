/*
 * Same shape as BusRowLayoutModel but under the field busRowItemModels1; it keeps the caller's
 * list itself, not a copy.
 */
package vwi.phonepaymoney.com.model.BusModel;

import java.util.ArrayList;

public class BusRowLayoutModel1 {
    public ArrayList<BusRowItemModel> busRowItemModels1;

    public BusRowLayoutModel1(ArrayList<BusRowItemModel> busRowItemModels) {
        this.busRowItemModels1 = busRowItemModels;

    }
}
