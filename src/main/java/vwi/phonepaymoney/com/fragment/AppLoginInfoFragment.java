package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import vwi.phonepaymoney.com.AsyncTask.LoginInfoTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.LoginInfoAdapter;

/**
 * Login history: the app logins between two dates with their IP addresses, the latest ones up to
 * the count picked in the spinner (sent as ddltop).
 */
public class AppLoginInfoFragment extends DateReportFragment {

    LoginInfoAdapter adapter;
    Spinner sp_status;
    /**
     * Choices for how many of the latest logins to list. The chosen string is sent as ddltop.
     */
    String[] top = {"10", "25", "50", "100"};

    @Override
    int layout() {
        return R.layout.fragment_date_report;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        sp_status = view.findViewById(R.id.sp_status);
        // The spinner of the shared date-report layout is shown for this screen.
        sp_status.setVisibility(View.VISIBLE);
        sp_status.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, top));
        return view;
    }

    @Override
    void search(String from, String to) {
        // The spinner is read at search time. With no pick, the first entry, "10", is sent.
        new LoginInfoTask(getActivity(), from, to, sp_status.getSelectedItem().toString(), adapter, listView, getActivity(), historyError).execute();
    }
}
