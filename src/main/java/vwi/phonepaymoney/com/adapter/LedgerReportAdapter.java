package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Ledger: request id, amount and balance after per row; opened, the particulars, credit, debit and
 * date.
 */
public class LedgerReportAdapter extends GroupReportExpandableAdapter {

    public LedgerReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    @Override
    String[] columns(GroupReport g) {
        // The third column is the balance after the entry, not the date.
        return new String[]{g.getRequestId(), g.getAmount(), g.getBalance()};
    }

    @Override
    String details(GroupReport g) {
        // The date appears only once the group is opened, after credit and debit.
        return "Particulars: " + g.getParticular() + "\nCredit: " + g.getCredit() + "\nDebit: " + g.getDebit() + "\nDate: " + g.getDate();
    }
}
