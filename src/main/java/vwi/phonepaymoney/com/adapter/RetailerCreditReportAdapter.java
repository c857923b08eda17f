package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.util.SparseArray;

import vwi.phonepaymoney.com.model.GroupReport;

/**
 * Credit history: who gave the credit, the amount and its type per row; opened, the credit, old
 * credit and the balance before and after.
 */
public class RetailerCreditReportAdapter extends GroupReportExpandableAdapter {

    public RetailerCreditReportAdapter(Activity activity, SparseArray<GroupReport> groups) {
        super(activity, groups);
    }

    /**
     * Row columns are who gave the credit, the amount (getBal) and the credit type
     * (getOperatorType).
     */
    @Override
    String[] columns(GroupReport g) {
        return new String[]{g.getReceiveFrom(), g.getBal(), g.getOperatorType()};
    }

    /**
     * When opened, shows the credit, the old credit, the balance before and after, then the date.
     */
    @Override
    String details(GroupReport g) {
        return "Credit: " + g.getCreditValue() + "\nOld credit: " + g.getOldCreditPay() + "\nBalance before: " + g.getRemain_pre() + "\nBalance after: " + g.getRemain_pos() + "\nDate: " + g.getDate();
    }
}
