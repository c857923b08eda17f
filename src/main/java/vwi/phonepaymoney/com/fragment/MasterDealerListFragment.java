/*
 * Lists the dealers through MasterDealerListTask, which receives this fragment itself. The public
 * assignSlab method opens the slab dialog for one dealer. One ProgressDialog created in
 * onCreateView is shared by every task here, for the list and for the dialog alike. assignSlab
 * builds its dialog from the same expandable layout. DealerSlabListTask fills its slab spinner,
 * each selection loads that slab's details into the dialog's list, and Assign sends the chosen
 * slab for the dealer.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.DealerSlabListTask;
import vwi.phonepaymoney.com.AsyncTask.MasterDealerListTask;
import vwi.phonepaymoney.com.AsyncTask.MasterDealerSlabDetailsTask;
import vwi.phonepaymoney.com.AsyncTask.MasterSlabAssignTask;
import vwi.phonepaymoney.com.R;

/**
 * The master's dealers as expandable groups. A dealer's "Assign Slab" line opens the master's
 * slabs: picking one shows its commissions, "Assign" gives it to the dealer.
 */
public class MasterDealerListFragment extends Fragment {
    /**
     * Created in onCreateView and reused by every task, so assignSlab relies on onCreateView
     * having run first.
     */
    ProgressDialog progressDialog;

    public MasterDealerListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dealer_report_expandable, container, false);
        view.findViewById(R.id.report_spinner).setVisibility(View.GONE);
        view.findViewById(R.id.report_dates).setVisibility(View.GONE);
        progressDialog = new ProgressDialog(getActivity());
        // Shown before the list task starts and passed to it; nothing in this class dismisses it
        // here.
        progressDialog.show();
        new MasterDealerListTask(getActivity(), progressDialog, null, (ExpandableListView) view.findViewById(R.id.report_expandable),
                this, (ErrorView) view.findViewById(R.id.report_error)).execute();
        return view;
    }

    public void assignSlab(final String dealerId) {
        // Inflated with no parent because it becomes the dialog's content. Only the date row is
        // hidden, so the slab spinner stays visible.
        View view = getLayoutInflater().inflate(R.layout.dealer_report_expandable, null);
        view.findViewById(R.id.report_dates).setVisibility(View.GONE);
        final Spinner spinner = view.findViewById(R.id.report_spinner);
        final ExpandableListView listView = view.findViewById(R.id.report_expandable);
        final ErrorView errorView = view.findViewById(R.id.report_error);
        new DealerSlabListTask(getActivity(), progressDialog, null, null, spinner).execute();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // DealerSlabListTask.slab_list is a static array read by spinner position, so its
                // order must match the spinner's items.
                new MasterDealerSlabDetailsTask(getActivity(), progressDialog, DealerSlabListTask.slab_list[position], null, listView, errorView).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        new AlertDialog.Builder(getActivity()).setTitle("Assign Slab to " + dealerId).setView(view)
                .setPositiveButton("Assign", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no slab in the spinner, Assign just closes the dialog; otherwise
                        // the selected item's text is the slab that is sent.
                        if (spinner.getSelectedItem() != null) {
                            progressDialog.show();
                            new MasterSlabAssignTask(getActivity(), spinner.getSelectedItem().toString(), dealerId, progressDialog).execute();
                        }
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }
}
