package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Gateway report rows: the same row as Upi_adapter (payer, amount, charge, bank RRN, final amount,
 * date), so it is that adapter under the name the gateway report uses.
 */
public class Gatewayadapter extends Upi_adapter {
    /**
     * It adds nothing of its own, so any change to Upi_adapter changes the gateway report too.
     */
    public Gatewayadapter(Context context, SparseArray<GroupReport> groups) {
        super(context, groups);
    }
}
