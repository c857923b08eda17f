/*
 * Checks three PIN fields in order and sends the old and new PIN through
 * ResponseMessageRequest.send to an endpoint chosen by CommonUtils.role. The Runnable passed to
 * send clears the form. Unlike the password screen, it stores nothing on the device and sends no
 * confirmation value.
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
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Changes the transaction PIN: the current PIN, the new one and the new one again, sent to
 * DealerChangePINUrl for a Dealer and to ChangePINUrl for the other roles.
 */
public class ChangePinFragment extends Fragment {

    EditText edt_old_pin, edt_new_pin, edt_confirm_pin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_pin, container, false);
        edt_old_pin = view.findViewById(R.id.edt_old_pin);
        edt_new_pin = view.findViewById(R.id.edt_new_pin);
        edt_confirm_pin = view.findViewById(R.id.edt_confirm_pin);
        view.findViewById(R.id.btn_change_pin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPin = edt_old_pin.getText().toString();
                String newPin = edt_new_pin.getText().toString();
                // Only the first failing check is marked, in the order: empty current PIN, new PIN
                // too short, confirmation mismatch.
                if (oldPin.isEmpty()) {
                    edt_old_pin.setError("Enter current PIN");
                } else if (newPin.length() < 4) {
                    edt_new_pin.setError("Enter a PIN of at least 4 digits");
                } else if (!newPin.equals(edt_confirm_pin.getText().toString())) {
                    edt_confirm_pin.setError("PINs do not match");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("OldPin", oldPin);
                    params.put("NewPin", newPin);
                    // The role is compared ignoring case, so "dealer" and "DEALER" both use
                    // DealerChangePINUrl; every other role uses ChangePINUrl.
                    String url = CommonUtils.role.equalsIgnoreCase("Dealer") ? ServerUtils.DealerChangePINUrl : ServerUtils.ChangePINUrl;
                    ResponseMessageRequest.send(getActivity(), ServerUtils.ApiHostUrl + url, params, new Runnable() {
                        @Override
                        public void run() {
                            // The fields are emptied only inside the Runnable handed to send.
                            edt_old_pin.setText("");
                            edt_new_pin.setText("");
                            edt_confirm_pin.setText("");
                        }
                    });
                }
            }
        });
        return view;
    }
}
