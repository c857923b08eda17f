/*
 * Shows a home screen with today's transaction totals and a list of recent transactions, both
 * fetched through ApiClient. onCreateView binds the views, wires the start-sale and retry buttons,
 * and calls loadHomeFragmentData. That method shows the list spinner and fires two independent
 * asynchronous requests. The recent-transactions callback hides the spinner and shows the list,
 * the empty state or the error state. The aggregate callback only fills the three summary text
 * fields. Retry re-enters the same path, so both requests run again.
 */
package in.raltevik.payment.sdk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.raltevik.payment.sdk.chart.view.BarChartView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * View references are assigned in onCreateView and stay null until it has run.
     */
    LinearLayout progressBarRecentTransactions, recentTransactionsEmptyState, recentTransactionsErrorState;
    ListView transactionListview;
    TextView transactionStatsTotal, totalTrxnCount, totalVoidCount;
    Map<String, Object> params;
    TextView errorStateText;
    Button errorStateRefresh;

    Button startSaleBtn;

    BarChartView barChartView;

    /**
     * Returns a new fragment with an empty argument bundle attached.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragment needs a public no-argument constructor so the framework can recreate it after a
     * configuration change.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(R.layout.raltevik_fragment_home, container, false);
        progressBarRecentTransactions = view.findViewById(R.id.progressBarRecentTransactions);
        transactionListview = view.findViewById(R.id.transactionListview);
        transactionStatsTotal = view.findViewById(R.id.transactionStatsTotal);
        totalTrxnCount = view.findViewById(R.id.totalTrxnCount);
        totalVoidCount = view.findViewById(R.id.totalVoidCount);
        recentTransactionsEmptyState = view.findViewById(R.id.recentTransactionsEmptyState);
        recentTransactionsErrorState = view.findViewById(R.id.recentTransactionsErrorState);
        errorStateText = view.findViewById(R.id.errorStateText);
        errorStateRefresh = view.findViewById(R.id.errorStateRefresh);
        startSaleBtn = view.findViewById(R.id.startSaleBtn);

        params = new HashMap<>();
        // The click casts the host activity to HomeActivity, so this fragment must be hosted by
        // one or the cast throws.
        startSaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).startPayment();
            }
        });
        // Retry hides the error panel and shows the spinner before reloading, so the user sees
        // progress at once.
        errorStateRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBarRecentTransactions.setVisibility(View.VISIBLE);
                recentTransactionsErrorState.setVisibility(View.GONE);
                loadHomeFragmentData();
            }
        });

        // The first load starts as soon as the views are bound, before the view is returned.
        loadHomeFragmentData();

        return view;
    }

    /**
     * The two requests have no ordering between them, and each callback updates only its own
     * views. Only the recent-transactions answer hides the spinner.
     */
    public void loadHomeFragmentData() {
        progressBarRecentTransactions.setVisibility(View.VISIBLE);
        getRecentTransactions();
        getTerminalTrxnAggregate();
    }

    public void getTerminalTrxnAggregate() {
        // from_date becomes the current local day followed by 00:00, and to_date the same day
        // followed by 23:59, so the window covers today only.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Map<String, Object> data = new HashMap<>();
        data.put("from_date", formatter.format(calendar.getTime()) + " " + "00:00");
        data.put("to_date", formatter.format(calendar.getTime()) + " " + "23:59");
        ApiClient.getInstance().getTerminalTrxnAggregate(data, new retrofit2.Callback<List<TransactionAggregateResponse>>() {
            @Override
            public void onResponse(Call<List<TransactionAggregateResponse>> call, Response<List<TransactionAggregateResponse>> response) {
                List<TransactionAggregateResponse> res = response.body();
                // Only a 200 with at least one element updates the stats, and only the first
                // element is read. Any other code or an empty list leaves the previous text in
                // place.
                if (response.code() == 200) {
                    if (res.size() > 0) {
                        TransactionAggregateResponse stats = res.get(0);
                        // total_volume is formatted in the en-IN currency style, while the two
                        // counts are shown as plain toString values.
                        String total = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(stats.total_volume);
                        transactionStatsTotal.setText(total);
                        totalTrxnCount.setText(stats.count.toString());
                        totalVoidCount.setText(stats.total_void.toString());
                    }
                }
            }

            // A failed aggregate call leaves the summary fields unchanged; the error panel is
            // driven only by the list request.
            @Override
            public void onFailure(Call<List<TransactionAggregateResponse>> call, Throwable t) {
            }
        });
    }

    public void getRecentTransactions() {
        // An empty filter map is sent, so the server's defaults decide which transactions come
        // back.
        HashMap<String, Object> data = new HashMap<>();
        ApiClient.getInstance().getTerminalTransactions(data, new retrofit2.Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                // A screen already left takes no answer.
                if (!isAdded()) return;
                // The spinner is hidden for every answer, before the resulting state is chosen.
                progressBarRecentTransactions.setVisibility(View.GONE);
                if (response.code() == 200) {
                    TransactionResponse res = response.body();
                    ArrayList<TransactionModel> transactions = res.docs;
                    // A non-empty docs list gets a fresh adapter each time, so a retry replaces
                    // the list rather than appending to it.
                    if (transactions.size() > 0) {
                        recentTransactionsEmptyState.setVisibility(View.GONE);
                        recentTransactionsErrorState.setVisibility(View.GONE);
                        transactionListview.setVisibility(View.VISIBLE);
                        TransactionListAdapter transactionListAdapter = new TransactionListAdapter(transactions, getContext());
                        transactionListview.setAdapter(transactionListAdapter);
                        // Tapping a row hands the adapter's item at that position to the host
                        // activity.
                        transactionListview.setOnItemClickListener((parent, view, position, id) -> {
                            ((HomeActivity) getActivity()).showTransactionDetail(transactionListAdapter.getItem(position));
                        });
                    } else {
                        recentTransactionsEmptyState.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any non-200 status gets the generic message in the same error panel used for
                    // transport failures.
                    errorStateText.setText("Something went wrong");
                    recentTransactionsErrorState.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                if (!isAdded()) return;
                progressBarRecentTransactions.setVisibility(View.GONE);
                // The connectivity check runs at failure time. When offline, the user sees the
                // no-internet text; any other transport error shows the generic message.
                if (!Utils.isNetworkConnected(getContext())) {
                    errorStateText.setText("No Internet Connectivity");
                } else {
                    errorStateText.setText("Something went wrong");
                }
                recentTransactionsErrorState.setVisibility(View.VISIBLE);
            }
        });
    }
}
