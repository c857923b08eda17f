/*
 * Reads three password fields, checks them in order and, if they pass, sends them to
 * ChangePasswordUrl through ResponseMessageRequest.send. The Runnable given to send saves the new
 * password in the COM preferences and clears the form. Validation stops at the first failing check
 * and marks only that field, so one tap shows at most one error.
 */
package vwi.phonepaymoney.com.fragment;

import android.content.Context;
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
 * Changes the login password: the current password, the new one and the new one again, sent to
 * ChangePasswordUrl.
 */
public class ChangePasswordFragment extends Fragment {

    EditText edt_old_password, edt_new_password, edt_confirm_password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        edt_old_password = view.findViewById(R.id.edt_old_password);
        edt_new_password = view.findViewById(R.id.edt_new_password);
        edt_confirm_password = view.findViewById(R.id.edt_confirm_password);
        view.findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = edt_old_password.getText().toString();
                String newPassword = edt_new_password.getText().toString();
                // Checks run in order (empty current password, empty new password, confirmation
                // mismatch); a blank current password together with mismatched new fields shows
                // only the first error. The new password has no length check, unlike the PIN
                // screen.
                if (oldPassword.isEmpty()) {
                    edt_old_password.setError("Enter current password");
                } else if (newPassword.isEmpty()) {
                    edt_new_password.setError("Enter new password");
                } else if (!newPassword.equals(edt_confirm_password.getText().toString())) {
                    edt_confirm_password.setError("Passwords do not match");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("OldPassword", oldPassword);
                    params.put("NewPassword", newPassword);
                    // ConfirmPassword is sent as newPassword, which by this point equals the
                    // confirmation field.
                    params.put("ConfirmPassword", newPassword);
                    // The request URL is the API host followed by the change-password path.
                    ResponseMessageRequest.send(getActivity(), ServerUtils.ApiHostUrl + ServerUtils.ChangePasswordUrl, params, new Runnable() {
                        @Override
                        public void run() {
                            // The automatic login at the next start sends the stored password.
                            getActivity().getSharedPreferences("COM", Context.MODE_PRIVATE).edit().putString("Password", newPassword).commit();
                            // All three fields are emptied in the same Runnable that replaces the
                            // stored password.
                            edt_old_password.setText("");
                            edt_new_password.setText("");
                            edt_confirm_password.setText("");
                        }
                    });
                }
            }
        });
        return view;
    }
}
