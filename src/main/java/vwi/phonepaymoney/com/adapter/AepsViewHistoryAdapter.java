/*
 * Shows settlement history read-only. Each row displays amount, settled_on, amountPre, amountPost
 * and txn_date from the model at the same position, and rows have no click handling.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.AepsViewSettlementHistoryModel;

public class AepsViewHistoryAdapter extends RecyclerView.Adapter<AepsViewHistoryAdapter.ViewHolder> {
    Activity activity;
    /**
     * Row source: its size is the item count, and positions map straight to entries.
     */
    ArrayList<AepsViewSettlementHistoryModel> settlementHistoryModelArrayList;

    public AepsViewHistoryAdapter(FragmentActivity activity, ArrayList<AepsViewSettlementHistoryModel> settlementHistoryModelArrayList) {
        this.activity=activity;
        this.settlementHistoryModelArrayList=settlementHistoryModelArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.aeps_view_history,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AepsViewSettlementHistoryModel aepsViewSettlementHistoryModel=settlementHistoryModelArrayList.get(position);
        // amount is converted with String.valueOf, while the other fields are set directly.
        holder.Amount.setText(String.valueOf(aepsViewSettlementHistoryModel.amount));
        holder.SettledON.setText(aepsViewSettlementHistoryModel.settled_on);
        holder.AmountPre.setText(aepsViewSettlementHistoryModel.amountPre);
        holder.AmountPost.setText(aepsViewSettlementHistoryModel.amountPost);
        holder.TXNDate.setText(aepsViewSettlementHistoryModel.txn_date);
    }

    @Override
    public int getItemCount() {
        return settlementHistoryModelArrayList.size();
    }

    /**
     * Caches the five TextViews once per inflated row. The field names differ from the ids:
     * SettledON reads seton, AmountPre reads txt_amt_pre and TXNDate reads txtDate.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView Amount,SettledON,AmountPre,AmountPost,TXNDate;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Amount=itemView.findViewById(R.id.txtAmount);
            SettledON=itemView.findViewById(R.id.seton);
            AmountPre=itemView.findViewById(R.id.txt_amt_pre);
            AmountPost=itemView.findViewById(R.id.txt_amt_post);
            TXNDate=itemView.findViewById(R.id.txtDate);
        }
    }
}
