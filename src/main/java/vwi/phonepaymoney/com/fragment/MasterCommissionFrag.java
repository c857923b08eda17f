/*
 * Shows a spinner of three service types and reruns MasterCommissionTask with the chosen type each
 * time the selection changes. A Spinner fires onItemSelected for its first item on layout, so
 * Utility loads without a tap. For Pancard the expandable list is hidden and the actionfirm frame
 * is shown, holding a fresh MoneytransferCommision; the other types do the reverse.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import vwi.phonepaymoney.com.AsyncTask.MasterCommissionTask;
import vwi.phonepaymoney.com.R;

/**
 * The master's commission per operator for the service type picked in the spinner.
 */
public class MasterCommissionFrag extends Fragment {
    /**
     * Positions in this array are spinner positions, and each string goes to the task verbatim.
     */
    String[] types = {"Utility", "Money", "Pancard"};

    public MasterCommissionFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dealer_report_expandable, container, false);
        // The commission view has no date range, so the date row is hidden.
        view.findViewById(R.id.report_dates).setVisibility(View.GONE);
        final ExpandableListView listView = view.findViewById(R.id.report_expandable);
        final View frame = view.findViewById(R.id.actionfirm);
        Spinner spinner = view.findViewById(R.id.report_spinner);
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, types));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Pancard's answer goes into a MoneytransferCommision's views, hosted here as the dealer's screen does.
                boolean pancard = types[position].equals("Pancard");
                listView.setVisibility(pancard ? View.GONE : View.VISIBLE);
                frame.setVisibility(pancard ? View.VISIBLE : View.GONE);
                if (pancard) {
                    // commitNow adds the child synchronously, so its views exist before the task
                    // below runs. Each Pancard pick replaces it with a new instance.
                    getChildFragmentManager().beginTransaction().replace(R.id.actionfirm, new MoneytransferCommision()).commitNow();
                }
                new MasterCommissionTask(getActivity(), null, null, listView, getActivity(), types[position]).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }
}
