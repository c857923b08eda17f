/*
 * Shows one row per part of a money transfer. Each row has the part's amount, status and bank
 * reference id, read by position from moneyModels. The row count and every lookup use that list
 * only.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.MoneyResponseModel;

/**
 * Receipt rows of a money transfer, one per part: amount, status and bank reference id.
 * lastModel is the last part of the list.
 */
public class MoneyTransferResponseAdapter extends BaseAdapter {

    Context context;
    MoneyResponseModel lastModel;
    ArrayList<MoneyResponseModel> moneyModels;

    public MoneyTransferResponseAdapter(Context context, MoneyResponseModel lastModel, ArrayList<MoneyResponseModel> moneyModels) {
        this.context = context;
        this.lastModel = lastModel;
        this.moneyModels = moneyModels;
    }

    @Override
    public int getCount() {
        return moneyModels.size();
    }

    @Override
    public Object getItem(int position) {
        return moneyModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses an old row when there is one. All three fields are set again below, so no text
        // from the earlier part remains.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.money_response_item, parent, false);
        }
        // Position indexes straight into moneyModels, so its order is the order the parts are
        // shown in.
        MoneyResponseModel model = moneyModels.get(position);
        ((TextView) view.findViewById(R.id.part_amount)).setText(model.getAmount());
        ((TextView) view.findViewById(R.id.part_status)).setText(model.getStatus());
        ((TextView) view.findViewById(R.id.part_bank_ref)).setText(model.getBankRefId());
        return view;
    }
}
