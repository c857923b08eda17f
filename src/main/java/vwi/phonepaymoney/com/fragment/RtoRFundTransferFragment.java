/*
 * Sends a retailer to retailer transfer from a three-field form. A tap checks the fields in order,
 * and the first empty one gets an error and stops the send. When all are filled,
 * ResponseMessageRequest posts them with a progress dialog and shows the server's message. A
 * "Success" answer clears the amount and the PIN but keeps the retailer id, so another transfer to
 * the same retailer needs only those two fields again.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Retailer to retailer fund transfer: the receiving retailer's id, the amount and the transaction
 * PIN, sent to RtoRFundTransferUrl. The transfers show in RtoRTransferReportFragment.
 */
public class RtoRFundTransferFragment extends Fragment {

    EditText edt_retailer_id, edt_amount, edt_pin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rto_r_fund_transfer, container, false);
        edt_retailer_id = view.findViewById(R.id.edt_retailer_id);
        edt_amount = view.findViewById(R.id.edt_amount);
        edt_pin = view.findViewById(R.id.edt_pin);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.btn_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String retailerId = edt_retailer_id.getText().toString();
                String amount = edt_amount.getText().toString();
                String pin = edt_pin.getText().toString();
                // Only the first empty field is flagged per tap. The amount is not checked for
                // being numeric or positive here, so that is left to the server.
                if (retailerId.isEmpty()) {
                    edt_retailer_id.setError("Enter retailer id");
                } else if (amount.isEmpty()) {
                    edt_amount.setError("Enter amount");
                } else if (pin.isEmpty()) {
                    edt_pin.setError("Enter PIN");
                } else {
                    // Form keys that the server reads: "RetailerId", "Amount" and "Pin".
                    Map<String, String> params = new HashMap<>();
                    params.put("RetailerId", retailerId);
                    params.put("Amount", amount);
                    params.put("Pin", pin);
                    ResponseMessageRequest.send(getActivity(), ServerUtils.ApiHostUrl + ServerUtils.RtoRFundTransferUrl, params, new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after a "Success" answer; after a failure the fields keep
                            // what was typed.
                            edt_amount.setText("");
                            edt_pin.setText("");
                        }
                    });
                }
            }
        });
        return view;
    }
}
