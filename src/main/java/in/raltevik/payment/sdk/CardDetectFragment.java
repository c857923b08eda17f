package in.raltevik.payment.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * Card step of a payment: asks for the card, then shows the progress and the result that
 * PaymentActivity reports. A failure offers retry (when RETRY_TXN) and cancel; a result that
 * stays on screen (balance enquiry) shows the balance and a done button.
 */
public class CardDetectFragment extends Fragment {

    /**
     * state selects what render shows, and message replaces the default prompt once it is set.
     */
    static final int WAITING = 0, PROGRESS = 1, FAILURE = 2, SUCCESS = 3;

    TextView cardDetectMessage;
    ProgressBar cardDetectProgress;
    LinearLayout cardDetectActions;
    Button retryTransactionBtn, cancelTransactionBtn, doneTransactionBtn;
    int state = WAITING;
    String message;
    boolean balanceShown;

    /**
     * An empty public constructor lets the framework re-create the fragment.
     */
    public CardDetectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.raltevik_fragment_card_detect, container, false);
        cardDetectMessage = view.findViewById(R.id.cardDetectMessage);
        cardDetectProgress = view.findViewById(R.id.cardDetectProgress);
        cardDetectActions = view.findViewById(R.id.cardDetectActions);
        retryTransactionBtn = view.findViewById(R.id.retryTransactionBtn);
        cancelTransactionBtn = view.findViewById(R.id.cancelTransactionBtn);
        doneTransactionBtn = view.findViewById(R.id.doneTransactionBtn);

        retryTransactionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chip read that asked for the magnetic stripe is retried as a fallback.
                TransactionSession session = PaymentManager.getInstance().transactionSession;
                ((CommonPaymentActivity) getActivity()).retryTransaction(session != null && session.isFallback);
            }
        });
        cancelTransactionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommonPaymentActivity) getActivity()).cancelTransaction();
            }
        });
        doneTransactionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommonPaymentActivity) getActivity()).transactionSuccess();
            }
        });
        // Applies any state that was set before the views existed.
        render();
        return view;
    }

    public void startProgress(String text) {
        show(PROGRESS, text);
    }

    public void showFailure(String text) {
        show(FAILURE, text);
    }

    public void showSuccess(String text) {
        CommonPaymentActivity activity = (CommonPaymentActivity) getActivity();
        // A detached fragment has no activity, and then no balance is shown.
        HashMap<String, String> result = activity == null ? null : activity.transactionSuccessResultData;
        // A balance result is not closed by the activity, so it is shown with a done button.
        balanceShown = result != null && result.containsKey("account_balance");
        // The balance goes on a new line under the text.
        show(SUCCESS, balanceShown ? text + "\nBalance: " + result.get("account_balance") : text);
    }

    void show(int newState, String text) {
        state = newState;
        message = text;
        render();
    }

    /** Applies the current state once the views exist; calls may come before onCreateView. */
    void render() {
        if (cardDetectMessage == null) return;
        cardDetectMessage.setText(message != null ? message : "Insert, swipe or tap the card");
        cardDetectProgress.setVisibility(state == PROGRESS ? View.VISIBLE : View.GONE);
        // The retry and cancel row appears only in the FAILURE state, and RETRY_TXN then decides
        // whether retry is offered.
        cardDetectActions.setVisibility(state == FAILURE ? View.VISIBLE : View.GONE);
        retryTransactionBtn.setVisibility(RaltevikPaymentConstants.getInstance().RETRY_TXN ? View.VISIBLE : View.GONE);
        // Done is shown only for a balance result, because only that success stays on screen.
        doneTransactionBtn.setVisibility(state == SUCCESS && balanceShown ? View.VISIBLE : View.GONE);
    }
}
