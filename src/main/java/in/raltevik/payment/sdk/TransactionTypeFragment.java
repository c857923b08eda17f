/*
 * Shows the payment types the terminal may run as a grid, built from the cached terminal settings.
 * The host activity must be a PaymentActivity, because both the back-press handler and the grid
 * adapter cast to it. When the view is created, the widgets are bound and loadTransactionSets runs
 * at once. It reads the TerminalParameters singleton rather than waiting on a request, so the
 * progress bar is hidden straight away. Each enabled flag adds one entry whose key is one of the
 * strings Utils.getTransactionType returns.
 */
package in.raltevik.payment.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TransactionTypeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TransactionTypeFragment extends Fragment {

    GridView gridView;
    LinearLayout transactionTypeErrorState;
    String TAG = TransactionTypeFragment.class.getSimpleName();
    /**
     * Rebuilt from scratch on every load, so calling loadTransactionSets again never duplicates
     * entries.
     */
    ArrayList<TransactionTypeModel> transactionTypeModels;
    ProgressBar progressBar;
    LinearLayout errorState;
    TextView errorStateText;
    Button errorStateRefresh;

    public static TransactionTypeFragment newInstance (String key, String terminalId) {
        TransactionTypeFragment fragment = new TransactionTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default back behaviour: pressing back asks PaymentActivity to confirm
        // leaving the transaction instead of popping the fragment.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* Enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                PaymentActivity activity = (PaymentActivity) getActivity();
                activity.confirmTransactionDialog();
            }
        };
        // Registering with this fragment as lifecycle owner ties the callback to the fragment, so
        // it only runs while the fragment is started and is removed when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.raltevik_fragment_transaction_type, container, false);
        gridView = view.findViewById(R.id.transaction_type_grid);
        transactionTypeErrorState = view.findViewById(R.id.transactionTypeErrorState);
        progressBar = view.findViewById(R.id.progressBarTransactionType);
        errorState = view.findViewById(R.id.transactionTypeErrorState);
        errorStateText = view.findViewById(R.id.errorStateText);
        errorStateRefresh = view.findViewById(R.id.errorStateRefresh);
        // The refresh button stays hidden because the sets come from local settings, and a retry
        // would read the same value.
        errorStateRefresh.setVisibility(View.GONE);
        loadTransactionSets();
        return view;
    }

    public void loadTransactionSets() {
        progressBar.setVisibility(View.GONE);
        // A null result means no settings are cached and leads to the error branch; a non-null
        // result with every flag off still shows the grid, just with no entries.
        ApiResponse.TransactionSets transactionSets = TerminalParameters.getInstance().getTerminalTxnSets();
        if (transactionSets != null) {
            transactionTypeModels = new ArrayList<TransactionTypeModel>();
            // Each flag is a boxed Boolean, so a missing flag (null) counts as disabled; the null
            // check comes first to avoid unboxing null. Entries are added in this fixed order,
            // which sets their order in the grid.
            if (transactionSets.pos_sales != null && transactionSets.pos_sales)
                transactionTypeModels.add(new TransactionTypeModel("Sale", "purchase", R.drawable.raltevik_ic_icon_payment_credit_card));
            if (transactionSets.pos_cashpos != null && transactionSets.pos_cashpos)
                transactionTypeModels.add(new TransactionTypeModel("Cash @ POS", "cash_at_pos", R.drawable.raltevik_ic_icon_payment_credit_card));
            if (transactionSets.pos_purchase_with_cashback != null && transactionSets.pos_purchase_with_cashback)
                transactionTypeModels.add(new TransactionTypeModel("Cashback", "purchase_with_cashback", R.drawable.raltevik_ic_icon_payment_credit_card));
            if (transactionSets.pos_refund != null && transactionSets.pos_refund)
                transactionTypeModels.add(new TransactionTypeModel("Refund", "refund", R.drawable.raltevik_ic_icon_payment_credit_card));
            if (transactionSets.pos_void != null && transactionSets.pos_void)
                transactionTypeModels.add(new TransactionTypeModel("Void", "void", R.drawable.raltevik_ic_icon_payment_credit_card));
            if (transactionSets.pos_preauth != null && transactionSets.pos_preauth)
                transactionTypeModels.add(new TransactionTypeModel("Preauth", "preauth", R.drawable.raltevik_ic_icon_payment_credit_card));
            if (transactionSets.pos_tip != null && transactionSets.pos_tip)
                transactionTypeModels.add(new TransactionTypeModel("Tip", "tip", R.drawable.raltevik_ic_icon_payment_credit_card));
            if (transactionSets.micro_atm_withdrawal != null && transactionSets.micro_atm_withdrawal)
                transactionTypeModels.add(new TransactionTypeModel("Cash Withdrawal", "microatm", R.drawable.raltevik_ic_icon_payment_credit_card));
            if (transactionSets.micro_atm_balance_enquiry != null && transactionSets.micro_atm_balance_enquiry)
                transactionTypeModels.add(new TransactionTypeModel("Balance Enquiry", "balance_enquiry", R.drawable.raltevik_ic_icon_payment_credit_card));
            // UPI is the only entry with its own icon; every card-based type shares the credit
            // card drawable.
            if (transactionSets.upi_sales != null && transactionSets.upi_sales) {
                transactionTypeModels.add(new TransactionTypeModel("UPI", "upi", R.drawable.raltevik_ic_upi));
            }
            // The adapter gets the activity so that a tapped entry can reach PaymentActivity.
            TransactionTypeAdapter transactionTypeAdapter = new TransactionTypeAdapter(transactionTypeModels, getContext(), (PaymentActivity) getActivity());
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(transactionTypeAdapter);
            gridView.setVerticalScrollBarEnabled(false);
        } else {
            // Only the message and the error container are shown here; the grid keeps whatever
            // visibility the layout gave it.
            errorStateText.setText("No Transaction Sets Found");
            errorState.setVisibility(View.VISIBLE);
        }
    }
}
