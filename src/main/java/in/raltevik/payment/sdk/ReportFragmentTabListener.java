/*
 * Forwards tab selection to a ReportFragment: the tab at position 1 loads hold transactions and
 * every other position loads settlement details. Unselect and reselect do nothing, so tapping the
 * current tab again does not reload it.
 */
package in.raltevik.payment.sdk;

import com.google.android.material.tabs.TabLayout;

class ReportFragmentTabListener implements TabLayout.OnTabSelectedListener {

    final ReportFragment reportFragment;

    ReportFragmentTabListener(ReportFragment reportFragment) {
        this.reportFragment = reportFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() != 1) {
            reportFragment.loadSettlementDetails();
        } else {
            reportFragment.loadHoldTransactions();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
