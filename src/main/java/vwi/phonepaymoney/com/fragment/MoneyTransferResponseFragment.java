/*
 * Inflates the money transfer response layout and keeps a reference to its account-number
 * TextView, while Money records five transfer details as strings in instance fields.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;

public class MoneyTransferResponseFragment extends Fragment {


    TextView Accounttxt;
    View view;
    ArrayList list;
    String AccountNo,IfscCode,BankName,TotalAmount,Time;

    public MoneyTransferResponseFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_money_transfer_response, container, false);
        Accounttxt = (TextView)view.findViewById(R.id.acno);
        return view;
    }

    /**
     * Only assigns fields and touches no view, so it can be called before or after onCreateView; a
     * later call overwrites the earlier values.
     */
    public void Money(String accountNo, String ifscCode, String bankName, String totalAmount, String time) {
        AccountNo = accountNo;
        IfscCode = ifscCode;
        BankName = bankName;
        TotalAmount = totalAmount;
        Time = time;
    }
}
