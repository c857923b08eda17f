package vwi.phonepaymoney.com.fragment;

import vwi.phonepaymoney.com.AsyncTask.LedgerReportTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.LedgerReportAdapter;

/**
 * Ledger report: every credit and debit of the wallet between two dates, with the balance after
 * each.
 */
public class LedgerReportFragment extends DateReportFragment {

    LedgerReportAdapter adapter;

    /**
     * The plain date-report layout; its list is the inherited listView passed to the task.
     */
    @Override
    int layout() {
        return R.layout.fragment_date_report;
    }

    @Override
    void search(String from, String to) {
        // The task shows its own progress spinner.
        new LedgerReportTask(getActivity(), null, from, to, adapter, listView, getActivity()).execute();
    }
}
