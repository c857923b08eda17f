/*
 * Lists ReinitializeDataHolder entries as rows with a radio button and lets the user choose one;
 * the chosen index sits in selectedPosition, which the rows and the confirm button share. Choosing
 * a row stores its position, enables btn_ok and redraws so that only that row's radio is checked.
 * Pressing btn_ok looks up the row's account in New_IMPSActivity.beneficiaryList and, on a match,
 * replaces root_frag with an ImpsTransferFragment holding that beneficiary's details; with no
 * match it shows a toast. The context must be a FragmentActivity for that transaction.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.fragment.ImpsTransferFragment;
import vwi.phonepaymoney.com.model.BeneficiaryHolder;
import vwi.phonepaymoney.com.model.ReinitializeDataHolder;

/**
 * Failed transfers that can be sent again. A tap selects a row; btn_ok then opens the transfer
 * screen for the sender's beneficiary with that account, marked with the account to re-initiate.
 */
public class ReinitiateListAdapter extends BaseAdapter {

    Context context;
    ArrayList<ReinitializeDataHolder> reinitializeDataList;
    Button btn_ok;
    /**
     * -1 means no row chosen yet; no position equals it, so every radio starts unchecked.
     */
    int selectedPosition = -1;

    public ReinitiateListAdapter(Context context, ArrayList<ReinitializeDataHolder> reinitializeDataList, Button btn_ok) {
        this.context = context;
        this.reinitializeDataList = reinitializeDataList;
        this.btn_ok = btn_ok;
        // The button stays disabled until a row is chosen, so the click listener below never reads
        // the list at index -1.
        btn_ok.setEnabled(false);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedPosition is read when the button is pressed, so the row chosen last is
                // the one used.
                openTransfer(ReinitiateListAdapter.this.reinitializeDataList.get(selectedPosition));
            }
        });
    }

    @Override
    public int getCount() {
        return reinitializeDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return reinitializeDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.reinitiate_list_item, parent, false);
        }
        ReinitializeDataHolder data = reinitializeDataList.get(position);
        RadioButton select = (RadioButton) view.findViewById(R.id.re_select);
        // The check state comes from selectedPosition and not from the recycled view, so a reused
        // row never keeps another row's checked radio.
        select.setChecked(position == selectedPosition);
        ((TextView) view.findViewById(R.id.re_account)).setText(data.reinitiateAccountNo);
        ((TextView) view.findViewById(R.id.re_amount)).setText(data.reinitiateAmount);
        ((TextView) view.findViewById(R.id.re_transaction)).setText(data.transactionid);
        ((TextView) view.findViewById(R.id.re_date)).setText(data.date);
        // One listener serves both the row and its radio, so a tap on either chooses the row; it
        // captures this bind's position, and notifyDataSetChanged redraws every row so the earlier
        // choice is cleared.
        View.OnClickListener selectRow = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                btn_ok.setEnabled(true);
                notifyDataSetChanged();
            }
        };
        view.setOnClickListener(selectRow);
        select.setOnClickListener(selectRow);
        return view;
    }

    private void openTransfer(ReinitializeDataHolder data) {
        // Index i is also read from beneficiaryCodeList, so the two static lists are treated as
        // parallel: the code at i belongs to the beneficiary at i.
        for (int i = 0; i < New_IMPSActivity.beneficiaryList.size(); i++) {
            BeneficiaryHolder beneficiary = New_IMPSActivity.beneficiaryList.get(i);
            // The first beneficiary whose account number equals the failed transfer's account is
            // used; later entries with the same account are never reached.
            if (beneficiary.accountNo.equals(data.reinitiateAccountNo)) {
                Bundle bundle = new Bundle();
                // ReAccountNo carries the account being re-initiated, alongside the ordinary
                // beneficiary fields, as the new fragment's arguments.
                bundle.putString("ReAccountNo", data.reinitiateAccountNo);
                bundle.putString("BenefName", beneficiary.beneficiaryName);
                bundle.putString("BenefAccount", beneficiary.accountNo);
                bundle.putString("BenefIfsc", beneficiary.ifscCode);
                bundle.putString("BenefCode", New_IMPSActivity.beneficiaryCodeList.get(i));
                bundle.putString("BankName", beneficiary.bankName);
                bundle.putString("H", "IMPS");
                ImpsTransferFragment transferFragment = new ImpsTransferFragment();
                transferFragment.setArguments(bundle);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.root_frag, transferFragment).addToBackStack(null).commit();
                // Returning here means the toast below appears only when no beneficiary matched.
                return;
            }
        }
        Toast.makeText(context, "No beneficiary with account " + data.reinitiateAccountNo, Toast.LENGTH_SHORT).show();
    }
}
