/*
 * Shows the terminal's transactions with summary totals and lets the user filter them by RRN and a
 * from/to date-time range. One shared params map holds the active filter: the filter dialog writes
 * to it, and both server requests read it on every load. loadTransactionFragmentData puts the
 * screen into its loading state and starts the list request and the aggregate request together.
 * Their callbacks then fill the list, empty or error panels and the totals independently of each
 * other. Row clicks and the start-sale button hand off to the hosting HomeActivity.
 */
package in.raltevik.payment.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionFragment extends Fragment {

    LinearLayout progressBarTransactions;
    ListView transactionListview;
    TextView transactionStatsTotal;
    TextView filterTransactionsLink;
    TextView totalTrxnCount;
    TextView totalVoidCount;
    Button startSaleBtn;
    Button errorStateRefresh;
    LinearLayout transactionsEmptyState;
    LinearLayout transactionsErrorState;
    TextView errorStateText;

    /**
     * Replaced on every non-empty load; the row click listener reads this field at click time, so
     * a clicked position is looked up in the latest rows.
     */
    TransactionListAdapter transactionListAdapter;
    /**
     * Active filter passed to both ApiClient calls; the keys used are rrn, from_date and to_date,
     * each present only with a non-empty value, so an empty map means no filter.
     */
    Map<String, Object> params;

    public static TransactionFragment newInstance(String param1, String param2) {
        TransactionFragment fragment = new TransactionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public TransactionFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.raltevik_fragment_transaction, container, false);

        progressBarTransactions = (LinearLayout) rootView.findViewById(R.id.progressBarTransactions);
        transactionListview = (ListView) rootView.findViewById(R.id.transactionListview);
        transactionStatsTotal = (TextView) rootView.findViewById(R.id.transactionStatsTotal);
        totalTrxnCount = (TextView) rootView.findViewById(R.id.totalTrxnCount);
        totalVoidCount = (TextView) rootView.findViewById(R.id.totalVoidCount);
        transactionsEmptyState = (LinearLayout) rootView.findViewById(R.id.transactionsEmptyState);
        transactionsErrorState = (LinearLayout) rootView.findViewById(R.id.transactionsErrorState);
        errorStateText = (TextView) rootView.findViewById(R.id.errorStateText);
        errorStateRefresh = (Button) rootView.findViewById(R.id.errorStateRefresh);
        startSaleBtn = (Button) rootView.findViewById(R.id.startSaleBtn);
        filterTransactionsLink = (TextView) rootView.findViewById(R.id.filterTransactionsLink);

        // Created here rather than in onCreate, so each newly created view starts with no filter
        // even when the fragment instance is kept.
        params = new HashMap<>();

        filterTransactionsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransactionFilterForm();
            }
        });

        startSaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be HomeActivity; any other activity makes this cast throw
                // ClassCastException.
                HomeActivity hv = (HomeActivity) getActivity();
                hv.startPayment();
            }
        });

        errorStateRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the full load with the current params, so whatever filter was
                // active stays in effect.
                progressBarTransactions.setVisibility(View.VISIBLE);
                transactionsErrorState.setVisibility(View.GONE);
                loadTransactionFragmentData();
            }
        });

        // The first load starts only after every view field is bound, because the callbacks write
        // straight to these fields.
        loadTransactionFragmentData();

        return rootView;
    }

    public void loadTransactionFragmentData() {

        // List, error and empty panels are hidden together so only the spinner shows until the
        // getTransactions callback picks one of them; the aggregate callback never touches these
        // panels or the spinner.
        progressBarTransactions.setVisibility(View.VISIBLE);
        transactionListview.setVisibility(View.GONE);
        transactionsErrorState.setVisibility(View.GONE);
        transactionsEmptyState.setVisibility(View.GONE);

        getTransactions();
        getTerminalTrxnAggregate();
    }

    public void getTerminalTrxnAggregate() {
        ApiClient.getInstance().getTerminalTrxnAggregate(params, new Callback<List<TransactionAggregateResponse>>() {
            @Override
            public void onResponse(Call<List<TransactionAggregateResponse>> call, Response<List<TransactionAggregateResponse>> response) {
                List<TransactionAggregateResponse> transactionAggregateResponses = response.body();

                // Totals are updated only on 200; a 200 with no rows shows zero totals, and any
                // other reply leaves the previous totals on screen. A 200 with no body makes
                // body() null, and size() then throws.
                if (response.code() == 200 && transactionAggregateResponses.size() > 0) {

                    // Only the first row is read; any further rows are ignored.
                    TransactionAggregateResponse data = transactionAggregateResponses.get(0);

                    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                    String total_volume = currencyFormat.format(data.total_volume);

                    transactionStatsTotal.setText(total_volume);
                    totalTrxnCount.setText(data.count.toString());
                    totalVoidCount.setText(data.total_void.toString());

                } else if (response.code() == 200) {
                    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                    transactionStatsTotal.setText(currencyFormat.format(0));
                    totalTrxnCount.setText("0");
                    totalVoidCount.setText("0");
                }

            }

            // A failed aggregate request leaves the previous totals; only the list request reports
            // errors on screen.
            @Override
            public void onFailure(Call<List<TransactionAggregateResponse>> call, Throwable t) {
            }
        });
    }

    public void getTransactions() {
        ApiClient.getInstance().getTerminalTransactions(params, new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                // The spinner is hidden for any HTTP reply, before the status is checked.
                progressBarTransactions.setVisibility(View.GONE);

                int status = response.code();
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // shows the generic error panel.
                if (status == 200) {
                    TransactionResponse transactionResponse = response.body();
                    ArrayList<TransactionModel> transactionmodels = transactionResponse.docs;

                    // The list is shown only with at least one row, which also keeps the adapter's
                    // view type count at one or more, as ListView requires.
                    if (transactionmodels.size() > 0) {
                        transactionListview.setVisibility(View.VISIBLE);
                        transactionListAdapter = new TransactionListAdapter(transactionmodels, getContext());
                        transactionListview.setAdapter(transactionListAdapter);

                        // Each row opens its own transaction in HomeActivity; the position indexes
                        // the adapter's list.
                        transactionListview.setOnItemClickListener((parent, view, position, id) -> {

                            TransactionModel transactionModel = transactionListAdapter.getItem(position);

                            HomeActivity hv = (HomeActivity) getActivity();
                            hv.showTransactionDetail(transactionModel);

                        });

                    } else {
                        // Detaches the rows of an earlier successful load so they are not left
                        // behind the empty state; on the first load there is nothing to detach.
                        if (transactionListAdapter != null) {
                            transactionListview.setVisibility(View.GONE);
                            transactionListview.setAdapter(null);
                        }

                        transactionsEmptyState.setVisibility(View.VISIBLE);
                    }
                } else {
                    errorStateText.setText("Something went wrong");
                    transactionsErrorState.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                // Skips all view updates once the fragment is detached, when getContext returns
                // null.
                if (!isAdded()) return;
                progressBarTransactions.setVisibility(View.GONE);
                // Connectivity is checked only after the failure, to choose between the offline
                // message and the generic one.
                if (!Utils.isNetworkConnected(getContext())) {
                    errorStateText.setText("No Internet Connectivity");
                } else {
                    errorStateText.setText("Something went wrong");
                }

                transactionsErrorState.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a new dialog on every open and prefills its fields from params, so the form shows the
     * filter now in effect; params change only when Apply or Clear is pressed.
     */
    public void showTransactionFilterForm() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View filterTransactionForm = inflater.inflate(R.layout.raltevik_layout_filter_transactions, null);

        final Dialog filterTransactionDialog = new Dialog(getContext(), R.style.RaltevikTheme);
        filterTransactionDialog.setContentView(filterTransactionForm);

        TextView clearFilter = filterTransactionForm.findViewById(R.id.clearFilter);
        Button cancelFilter = filterTransactionForm.findViewById(R.id.cancelFilter);
        Button applyFilter = filterTransactionForm.findViewById(R.id.applyFilter);
        final EditText filterRRN = filterTransactionForm.findViewById(R.id.filterRRN);
        final EditText filterFromDate = filterTransactionForm.findViewById(R.id.filterFromDate);
        final EditText filterToDate = filterTransactionForm.findViewById(R.id.filterToDate);

        // The picker writes its choice back into this field as text, and that text is what Apply
        // later reads.
        filterFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(filterFromDate);
                filterTransactionDialog.show();
            }
        });

        filterToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(filterToDate);
                filterTransactionDialog.show();
            }
        });

        if (params.containsKey("rrn")) {
            filterRRN.setText(params.get("rrn").toString());
        }

        if (params.containsKey("from_date")) {
            filterFromDate.setText(params.get("from_date").toString());
        }

        if (params.containsKey("to_date")) {
            filterToDate.setText(params.get("to_date").toString());
        }

        clearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear removes all three keys and reloads unfiltered at once, without needing
                // Apply.
                filterRRN.setText(null);

                if (params.containsKey("rrn")) {
                    params.remove("rrn");
                }

                if (params.containsKey("from_date")) {
                    params.remove("from_date");
                }

                if (params.containsKey("to_date")) {
                    params.remove("to_date");
                }

                loadTransactionFragmentData();

                filterTransactionDialog.dismiss();
            }
        });

        cancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves params and the list unchanged and discards any edits made in the
                // dialog.
                filterTransactionDialog.dismiss();
            }
        });

        applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rrn = filterRRN.getText().toString();
                String from_date = filterFromDate.getText().toString();
                String to_date = filterToDate.getText().toString();

                // Each field follows the same rule: a non-empty value sets or replaces its key,
                // and an emptied field removes it, so no empty filter value is ever sent. For
                // example, with RRN blank, a from date set and the to date blank, only from_date
                // is left in params.
                if (!TextUtils.isEmpty(rrn)) {
                    params.put("rrn", rrn);
                } else if (params.containsKey("rrn")) {
                    params.remove("rrn");
                }

                if (!TextUtils.isEmpty(from_date)) {
                    params.put("from_date", from_date);
                } else if (params.containsKey("from_date")) {
                    params.remove("from_date");
                }

                if (!TextUtils.isEmpty(to_date)) {
                    params.put("to_date", to_date);
                } else if (params.containsKey("to_date")) {
                    params.remove("to_date");
                }

                // The reload runs before dismiss, so the spinner is already showing when the
                // dialog closes.
                loadTransactionFragmentData();

                filterTransactionDialog.dismiss();
            }
        });

        filterTransactionDialog.show();
    }

    /**
     * Opens a non-cancelable date-and-time dialog for one EditText, seeded from that field's text
     * when it parses as yyyy-MM-dd HH:mm, and writes the chosen value back in that same pattern.
     */
    public void showDateTimePicker(final EditText eText) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dateTimePickerView = inflater.inflate(R.layout.raltevik_dialog_datetime_picker, null);

        Button cancelPicker = dateTimePickerView.findViewById(R.id.cancelPicker);
        Button submitPicker = dateTimePickerView.findViewById(R.id.submitPicker);
        final DatePicker datePicker = (DatePicker) dateTimePickerView.findViewById(R.id.pickerDate);
        final TimePicker timePicker = (TimePicker) dateTimePickerView.findViewById(R.id.pickerTime);

        String dateString= eText.getText().toString();

        // Unparseable text is printed and ignored, so the pickers keep their default values; parse
        // and format both use the device's default time zone, so a value round-trips unchanged.
        if (!TextUtils.isEmpty(dateString)) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date = df.parse(dateString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is zero-based, like DatePicker's month argument, so no adjustment
                // is needed; no date-changed listener is attached.
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setView(dateTimePickerView);

        final AlertDialog dialog = alertDialogBuilder.create();
        // The back key and outside taps do nothing here; only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setTitle("Date/Time Picker");
        dialog.show();

        cancelPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submitPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers are read at submit time; the hour is the 24-hour value, which
                // matches HH in the pattern.
                Date dateTime = getDatetime(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                eText.setText(simpleDateFormat.format(dateTime));
                dialog.dismiss();
            }
        });


    }

    /**
     * Builds a Date in the device time zone from picker values, with month zero-based as
     * DatePicker returns it. It starts from the current instant and overwrites every field down to
     * milliseconds, so nothing of the current time is kept; hour 9 and minute 5 give exactly
     * 09:05:00.000.
     */
    public Date getDatetime(int year, int month, int day, int hour, int minute)
    {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR,year);
        c.set(Calendar.MONTH,month);
        c.set(Calendar.DAY_OF_MONTH,day);
        c.set(Calendar.HOUR_OF_DAY,hour);
        c.set(Calendar.MINUTE,minute);
        c.set(Calendar.SECOND, 00);
        c.set(Calendar.MILLISECOND, 00);
        c.getTime();
        return c.getTime();
    }

}
