/*
 * Displays the transfer details it receives as arguments. On confirm it starts SendMoneyTask with
 * them, plus values read from static fields of New_IMPSActivity, ImpsTransferFragment and
 * CommonUtils and from views of the hosting activity. The OTP is required only while
 * checkimpslayout is visible, and that visibility is set from outside through the static reference
 * this fragment stores.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import vwi.phonepaymoney.com.AsyncTask.SendMoneyTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Confirms a transfer before it is sent: shows what ImpsTransferFragment put in the arguments
 * (key=account, A=name, F=IFSC, B=amount, C=service fee, D=bank, G=mode) and sends it with
 * SendMoneyTask. checkimpslayout holds the OTP field; ImpsTransferFragment shows it when the
 * server asks for an OTP.
 */
public class confirm_impsac extends Fragment {

    /**
     * Static so that ImpsTransferFragment can reach it; it points at the layout of the most
     * recently created instance.
     */
    public static LinearLayout checkimpslayout;
    EditText edt_otp;
    String account, name, ifsc, amount, serviceFee, bank, mode;

    public confirm_impsac() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirm_impsac, container, false);
        // The fragment must be created with arguments; a null bundle throws on the next line.
        Bundle bundle = getArguments();
        account = bundle.getString("key");
        name = bundle.getString("A");
        ifsc = bundle.getString("F");
        amount = bundle.getString("B");
        serviceFee = bundle.getString("C");
        bank = bundle.getString("D");
        mode = bundle.getString("G");
        ((TextView) view.findViewById(R.id.confirm_account)).setText(account);
        ((TextView) view.findViewById(R.id.confirm_name)).setText(name);
        ((TextView) view.findViewById(R.id.confirm_ifsc)).setText(ifsc);
        ((TextView) view.findViewById(R.id.confirm_amount)).setText(amount);
        ((TextView) view.findViewById(R.id.confirm_fee)).setText(serviceFee);
        ((TextView) view.findViewById(R.id.confirm_bank)).setText(bank);
        ((TextView) view.findViewById(R.id.confirm_mode)).setText(mode);
        checkimpslayout = (LinearLayout) view.findViewById(R.id.checkimpslayout);
        edt_otp = (EditText) view.findViewById(R.id.edt_transfer_otp);
        final TextView anotherTransactionTv = (TextView) view.findViewById(R.id.tv_anotherTransaction);
        Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edt_otp.getText().toString().trim();
                // When the OTP row is hidden, an empty otp string is passed on to the task.
                if (checkimpslayout.getVisibility() == View.VISIBLE && otp.equals("")) {
                    edt_otp.setError("Please enter the OTP");
                    return;
                }
                SweetAlertDialog myProgressdialog = CommonUtils.getProgressDialog(getActivity(), "Transferring your amount");
                myProgressdialog.show();
                // These ids are looked up in the hosting activity, not in this fragment's view; if
                // the activity lacks them, the task receives null.
                TextView balancetv = (TextView) getActivity().findViewById(R.id.txt_balance);
                TextView remBalancetv = (TextView) getActivity().findViewById(R.id.txt_Remain_balance);
                // The static userMob, benefCode, userPin and tvBalance1 are read at click time, so
                // New_IMPSActivity and ImpsTransferFragment must already have set them. Each click
                // starts a new task, with the progress dialog already showing.
                new SendMoneyTask(getActivity(), confirm_impsac.this, myProgressdialog, CommonUtils.userId, New_IMPSActivity.userMob,
                        ifsc, ImpsTransferFragment.benefCode, amount, ImpsTransferFragment.userPin, account, mode, anotherTransactionTv,
                        New_IMPSActivity.tvBalance1, balancetv, remBalancetv, bank, new ProgressDialog(getActivity()), serviceFee, otp).execute();
            }
        });
        return view;
    }
}
