/*
 * Shows two reports for the terminal in one list under two tabs: per-row settlement totals, and
 * approved sales not yet settled. Creating the view adds the tabs, hands this fragment to a tab
 * listener and loads settlement first. Each load goes through showLoading, then an asynchronous
 * API call whose answer either fills the list or ends in showState. Each onResponse first checks
 * that the fragment is still attached and that its own tab is still selected, so a late answer
 * cannot overwrite the other tab's list.
 */
package in.raltevik.payment.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports tab: settlement details (the terminal's transaction timeline totals) and the held
 * transactions (approved but not yet settled), one tab each.
 */
public class ReportFragment extends Fragment {

    /**
     * These view fields are set only in onCreateView; every method below assumes the view has
     * already been created.
     */
    TabLayout reportTabs;
    ProgressBar progressBarReport;
    TextView reportStateText;
    ListView reportListview;

    public ReportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.raltevik_fragment_report, container, false);
        reportTabs = view.findViewById(R.id.reportTabs);
        progressBarReport = view.findViewById(R.id.progressBarReport);
        reportStateText = view.findViewById(R.id.reportStateText);
        reportListview = view.findViewById(R.id.reportListview);

        // Tab order matters: position 0 is Settlement and position 1 is Hold, the positions each
        // onResponse compares with the selected tab.
        reportTabs.addTab(reportTabs.newTab().setText("Settlement"));
        reportTabs.addTab(reportTabs.newTab().setText("Hold"));
        reportTabs.addOnTabSelectedListener(new ReportFragmentTabListener(this));

        // Settlement is loaded directly because it is the tab selected when the view is first
        // shown.
        loadSettlementDetails();
        return view;
    }

    /**
     * Removing the row click handler means a settlement list never keeps the hold list's handler,
     * which opens transaction details by position.
     */
    void showLoading() {
        progressBarReport.setVisibility(View.VISIBLE);
        reportStateText.setVisibility(View.GONE);
        reportListview.setVisibility(View.GONE);
        reportListview.setOnItemClickListener(null);
    }

    /**
     * The list is left as showLoading hid it; a state is only shown after a load has started.
     */
    void showState(String text) {
        progressBarReport.setVisibility(View.GONE);
        reportStateText.setText(text);
        reportStateText.setVisibility(View.VISIBLE);
    }

    void showFailure() {
        // Once the fragment is detached getContext can return null, so nothing is shown.
        if (!isAdded()) return;
        showState(Utils.isNetworkConnected(getContext()) ? "Something went wrong" : "No Internet Connectivity");
    }

    public void loadSettlementDetails() {
        showLoading();
        ApiClient.getInstance().getTerminalTrxnTimeline(new HashMap<>(), new Callback<List<TransactionAggregateResponse>>() {
            @Override
            public void onResponse(Call<List<TransactionAggregateResponse>> call, Response<List<TransactionAggregateResponse>> response) {
                // An answer for a tab or a screen already left is dropped.
                if (!isAdded() || reportTabs.getSelectedTabPosition() != 0) return;
                List<TransactionAggregateResponse> rows = response.body();
                // A non-200 code and a missing body both count as failure, and are checked before
                // the empty case.
                if (response.code() != 200 || rows == null) {
                    showState("Something went wrong");
                } else if (rows.isEmpty()) {
                    showState("No settlement details found");
                } else {
                    // Example: a row with total_volume 500, count 1, void 0 and disputed 0 becomes
                    // ₹500.00, a line break, then Transactions: 1   Void: 0   Disputed: 0; a null
                    // total_volume is shown as ₹0.00.
                    NumberFormat inr = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                    ArrayList<String> lines = new ArrayList<>();
                    for (TransactionAggregateResponse row : rows) {
                        lines.add(inr.format(row.total_volume == null ? 0 : row.total_volume)
                                + "\nTransactions: " + row.count + "   Void: " + row.total_void
                                + "   Disputed: " + row.total_disputed);
                    }
                    progressBarReport.setVisibility(View.GONE);
                    reportListview.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
                    reportListview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<TransactionAggregateResponse>> call, Throwable t) {
                showFailure();
            }
        });
    }

    public void loadHoldTransactions() {
        showLoading();
        ApiClient.getInstance().getTerminalTransactions(new HashMap<>(), new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                // Dropped unless the fragment is attached and Hold, at position 1, is still the
                // selected tab.
                if (!isAdded() || reportTabs.getSelectedTabPosition() != 1) return;
                if (response.code() != 200 || response.body() == null || response.body().docs == null) {
                    showState("Something went wrong");
                    return;
                }
                final ArrayList<TransactionModel> held = new ArrayList<>();
                for (TransactionModel t : response.body().docs) {
                    // Held means a status of exactly "success" and is_settled not true; a null
                    // is_settled counts as not settled.
                    if ("success".equals(t.status) && !Boolean.TRUE.equals(t.is_settled)) held.add(t);
                }
                if (held.isEmpty()) {
                    showState("No transactions on hold");
                    return;
                }
                progressBarReport.setVisibility(View.GONE);
                // The click handler indexes into the same held list given to the adapter, and its
                // cast requires this fragment to be hosted by HomeActivity.
                reportListview.setAdapter(new TransactionListAdapter(held, getContext()));
                reportListview.setOnItemClickListener((parent, view, position, id) ->
                        ((HomeActivity) getActivity()).showTransactionDetail(held.get(position)));
                reportListview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                showFailure();
            }
        });
    }
}
