package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Held micro-ATM transactions: the rows of the UPI request list, whose fields the hold report fills.
 */
public class MicroAtmHoldAdapter extends Upi_request_adapter {

    /**
     * It adds nothing of its own, so changes to the Upi_request_adapter rows change this report
     * too.
     */
    public MicroAtmHoldAdapter(Context context, SparseArray<GroupReport> groups) {
        super(context, groups);
    }
}
