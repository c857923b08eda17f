package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * m-Poss history: request id, amount and status per row; opened, the type, RRN, card, date and balances.
 */
public class MpossTransactionReportAdapter extends GroupReportExpandableAdapter {

    /**
     * Passes the activity and groups straight to GroupReportExpandableAdapter.
     */
    public MpossTransactionReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    /**
     * The three values fill the row's columns left to right: request id, then amount, then status.
     */
    @Override
    String[] columns(GroupReport g) {
        return new String[]{g.getId(), g.getAmount(), g.getStatus()};
    }

    /**
     * Shown when a row is opened. Balance reads before -> after, e.g. "Balance: 500 -> 450".
     */
    @Override
    String details(GroupReport g) {
        return "Type: " + g.getTxnType() + "\nRRN: " + g.getBankRRN() + "\nCard: " + g.getCardnumber() + "\nDate: " + g.getDate()
                + "\nBalance: " + g.getRemain_pre() + " -> " + g.getRemain_pos();
    }
}
