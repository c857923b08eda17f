package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * GST report: operator, sale and its tax per row (CGST/SGST or IGST, as the report's state says,
 * which GstReportTask keeps in the state field); opened, the rates and all three taxes.
 */
public class GstReportAdapter extends GroupReportExpandableAdapter {

    public GstReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    String[] columns(GroupReport g) {
        // The state is compared ignoring case and must not be null. Any other value shows the date
        // field, which holds the IGST.
        return new String[]{g.getRequestId(), g.getAmount(), g.getState().equalsIgnoreCase("CGST/SGST") ? g.getCredit() + " / " + g.getDebit() : g.getDate()};
    }

    @Override
    String details(GroupReport g) {
        // Fields are reused here: balance holds the sell rate, particular the sell amount and date
        // the IGST.
        return "Sell rate: " + g.getBalance() + "\nSell amount: " + g.getParticular() + "\nCGST: " + g.getCredit() + "\nSGST: " + g.getDebit() + "\nIGST: " + g.getDate();
    }
}
