/*
 * A bill-payment screen that shows the operator name from its arguments and takes a bill number
 * and an amount. When the pay button is tapped, onClick checks both inputs and asks for
 * confirmation in a dialog. On "Yes" it checks for an active network, then starts a RechargeTask
 * with the user id, the activity's balance view, the entered values and the operator code, and
 * clears the inputs. With no network it opens ErrorActivity instead. onCreateView must run before
 * onClick, because it sets the views and values that onClick reads.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import vwi.phonepaymoney.com.AsyncTask.RechargeTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class Broad_Band_Fragment extends Fragment implements View.OnClickListener {
    
    private int PICK_CONTACT_REQUEST = 1;
    ProgressDialog progressDialog;
    
    TextInputLayout amountlayout, operatorlayout, moblayout;

    /**
     * Both units are passed to RechargeTask as they are, and nothing in this class changes them.
     */
    String processingUnit = " ";
    String billUnit = "";
    
    ImageView operatorImageView;
    TextView tvBalance;
    String OperatorName, OperatorCode;
    
    Context context;
    public Button btnBack;
    Bundle opdetails;
    
    public EditText edtAmount;
    public Button btnRecharge;
    public TextView tvMobileTitle;
    public EditText edtMobile;
    public EditText tv_operator;
    int operatorImageRes;
    Spinner spinner;
    String opcode;
    
    public Broad_Band_Fragment() {
        // Required empty public constructor
    }
    
    private OnFragmentInteractionListener mListener;
    View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_broad__band_, container, false);
        context = getActivity();
        
        progressDialog = new ProgressDialog(getActivity());

        amountlayout = (TextInputLayout) view.findViewById(R.id.amountlayout);
        operatorlayout = (TextInputLayout) view.findViewById(R.id.operatorlayout);
        moblayout = (TextInputLayout) view.findViewById(R.id.moblayout);
        amountlayout.setHint("Amount");
        moblayout.setHint("Bill Number");

        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        amountlayout.setErrorEnabled(false);
        amountlayout.setError(null);
        moblayout.setErrorEnabled(false);
        moblayout.setError(null);
        btnRecharge = (Button) view.findViewById(R.id.btnRecharge);

        tv_operator = (EditText) view.findViewById(R.id.operator);

        // This view is looked up in the host activity's layout, not this fragment's, so it stays
        // null if the activity has no tvBalance; RechargeTask receives it as given.
        tvBalance = (TextView) getActivity().findViewById(R.id.tvBalance);
        operatorImageView = (ImageView) view.findViewById(R.id.operatorimg);
        // The fragment needs arguments carrying "Name" and "Opcode", or getArguments() is null
        // here and onCreateView throws. Name is only displayed, while Opcode is what gets sent.
        OperatorName = getArguments().getString("Name");
        OperatorCode = getArguments().getString("Opcode");
        tv_operator.setText(OperatorName);

        operatorlayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // The hint changes only when focus leaves, when b is false.
                    operatorlayout.setHint("Insurer");
                }
            }
        });
        btnRecharge.setOnClickListener(this);
        
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clear a lone leading zero
                if (edtAmount.getText().toString().matches("^0")) {
                    // String.matches needs the whole text to match, so only exactly "0" is
                    // cleared, while "10" stays, and a 0 typed first is gone before a second digit
                    // can follow it. setText here fires the watcher again with empty text, which
                    // does not match, so it does not loop.
                    edtAmount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Nothing in this class sets mListener, so it is only ever cleared here.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
    
        if (v.getId() == R.id.btnRecharge) {
    
            try {
                String number = edtMobile.getText().toString().trim();
                // Any bill number shorter than four characters after trimming, such as "123", is
                // rejected. The amount error is turned off first so that only one error shows at a
                // time.
                if (number.length() < 4) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Policy Number");
                    edtMobile.requestFocus();
                } else if (edtAmount.getText().toString().trim().length() == 0) {
                    if (moblayout.isErrorEnabled()) {
                        moblayout.setErrorEnabled(false);
                    }
                    amountlayout.setError("Please Enter Amount");
                    edtAmount.requestFocus();
                } else {
                    // These are final so the dialog listener can capture them. They are read again
                    // after the checks above, with the same trim.
                    final String mobno = edtMobile.getText().toString().trim();
                    final String amount = edtAmount.getText().toString().trim();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("Please Confirm");
                    dialog.setIcon(R.mipmap.ic_launcher);
                    // Without cancel, back press and outside taps cannot dismiss the dialog, so
                    // the user must choose Yes or No.
                    dialog.setMessage("MOB NO: " + mobno + "\nOPERATOR: " + OperatorName + "\nAMOUNT: " + amount).setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Connectivity is checked at confirmation, not when
                                    // validating, so losing the network while the dialog is open
                                    // still leads to the error screen.
                                    if (isNetworkAvailable()) {
                                        new RechargeTask(getActivity(), CommonUtils.userId, tvBalance, mobno,
                                                amount, OperatorCode, progressDialog, processingUnit, billUnit, "", "", "").execute();

                                        // The inputs are cleared as soon as the task starts,
                                        // before it finishes, and the task keeps the captured
                                        // mobno and amount.
                                        edtMobile.setText("");
                                        edtAmount.setText("");

                                        edtMobile.requestFocus();

                                    } else {
                                        startActivity(new Intent(getContext(), ErrorActivity.class));
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();
                }
            } catch (Exception e) {
                // Any exception while validating or building the dialog is only printed, and the
                // screen stays as it was.
                e.printStackTrace();
            }
        }
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // This is true whenever an active network exists, without checking that it is actually
        // connected.
        return activeNetworkInfo != null;
    }
    
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
