package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Purchase orders: order number, amount and status per row; opened, the upline it went to, the
 * payment mode, commission and date.
 */
public class PurchaseOrderReportAdapter extends GroupReportExpandableAdapter {

    public PurchaseOrderReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    /**
     * In details, getId holds the upline the order went to and getType the payment mode.
     */
    @Override
    String[] columns(GroupReport g) {
        return new String[]{g.getOrderno(), g.getAmount(), g.getStatus()};
    }

    @Override
    String details(GroupReport g) {
        return "Order to: " + g.getId() + "\nPayment mode: " + g.getType() + "\nCommission: " + g.getComm() + "\nDate: " + g.getDate();
    }
}
