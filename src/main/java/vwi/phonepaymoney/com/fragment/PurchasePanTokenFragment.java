/*
 * Reads two token counts from the form, checks that at least one is non-zero, and posts them
 * through the Retrofit client's PanToken call. A non-cancelable progress dialog covers the call
 * and either callback dismisses it. Retrofit delivers callbacks on the Android main thread, so the
 * success path can build a SweetAlertDialog and close this dialog directly. Parse errors are only
 * logged. An unsuccessful HTTP status or a detached fragment shows nothing and leaves this dialog
 * open.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.helper.ServiceGenerator;

/**
 * Dialog to buy PAN coupon tokens: the digital and physical counts are sent to the token purchase
 * and its RESULT ("0" is success) and ADDINFO are shown. With "notAlertDialog" in its arguments it
 * takes the app's dialog style.
 */
public class PurchasePanTokenFragment extends DialogFragment {
    EditText digitalCount, physicalCount;
    TextView message;
    ProgressDialog progressDialog;

    public PurchasePanTokenFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the flag, the dialog keeps DialogFragment's default style
        // and theme.
        if (getArguments() != null && getArguments().getBoolean("notAlertDialog")) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_pan_token, container, false);
        digitalCount = (EditText) view.findViewById(R.id.digital_count);
        physicalCount = (EditText) view.findViewById(R.id.physical_count);
        message = (TextView) view.findViewById(R.id.token_msg);
        Button buy = (Button) view.findViewById(R.id.buy_token);
        Button cancel = (Button) view.findViewById(R.id.cancel_token);
        // Not cancelable, so it cannot be closed while the purchase is in flight; both callbacks
        // dismiss it.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dt = digitalCount.getText().toString().trim();
                String pt = physicalCount.getText().toString().trim();
                // A blank field counts as zero tokens, so both values sent are non-empty strings.
                if (dt.isEmpty()) dt = "0";
                if (pt.isEmpty()) pt = "0";
                // The check compares text, so only a blank or a literal "0" counts as zero; "00"
                // passes and is sent as typed.
                if (dt.equals("0") && pt.equals("0")) {
                    message.setText("Please Add Token First!!");
                } else {
                    TokenPurchase(dt, pt);
                }
            }
        });
        return view;
    }

    private void TokenPurchase(String dt, String pt) {
        progressDialog.show();
        // enqueue runs the call off the main thread and returns at once; the progress dialog stays
        // up until a callback.
        ServiceGenerator.getClient().create(AppControler.class).PanToken(dt, pt).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // Held in a local so the confirm click still has an activity after dismiss() below
                // removes this fragment.
                final FragmentActivity activity = getActivity();
                // Only a 2xx response with the fragment still attached is handled.
                if (response.isSuccessful() && activity != null) {
                    try {
                        // The body can be read only once. Invalid JSON or a missing RESULT or
                        // ADDINFO lands in the catch with this dialog still open.
                        JSONObject obj = new JSONObject(response.body().string());
                        // A RESULT of "0" gives a success alert and any other value an error
                        // alert; both show ADDINFO.
                        boolean ok = obj.getString("RESULT").equalsIgnoreCase("0");
                        new SweetAlertDialog(activity, ok ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE)
                                .setContentText(obj.getString("ADDINFO"))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Either outcome sends the user to MainActivity once the
                                        // alert is confirmed.
                                        activity.startActivity(new Intent(activity, MainActivity.class));
                                    }
                                })
                                .show();
                        // Closes the token form at once, while the alert, which belongs to the
                        // activity, stays on screen.
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                // Network failures are only logged, and the form stays open for another try.
                Log.d("onFailure", t.toString());
            }
        });
    }
}
