package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import vwi.phonepaymoney.com.AsyncTask.IncomeTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.MyIncomeAdapter;

/**
 * Income report of one day, for every role: per service type the success, failed and pending
 * counts and the income earned.
 */
public class IncomeFragment extends DateReportFragment {

    MyIncomeAdapter adapter;
    ListView income_list;

    @Override
    int layout() {
        return R.layout.fragment_income;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first, so income_list is looked up inside that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        income_list = view.findViewById(R.id.income_list);
        return view;
    }

    /**
     * Runs with the range the base class passes, starting a new task and progress dialog on each
     * search.
     */
    @Override
    void search(String from, String to) {
        // The task fills the list only; it keeps the total TextViews without writing them.
        new IncomeTask(getActivity(), new ProgressDialog(getActivity()), from, to, null, null, null, null, adapter, income_list).execute();
    }
}
