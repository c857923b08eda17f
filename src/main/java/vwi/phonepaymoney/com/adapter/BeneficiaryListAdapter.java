/*
 * Binds a list of BeneficiaryHolder entries to card rows in a RecyclerView. Each bind fills the
 * five text fields and puts one shared click listener on the card, the send button and the delete
 * icon. Taps reach the caller only through the MyClickListener set with setMyClickListener. The
 * caller tells the three targets apart by the view passed in.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.BeneficiaryHolder;

/**
 * Shows the sender's beneficiaries as cards. A tap on the card, its send button (checkbox) or its
 * delete icon is handed to the listener with the card, the position and the tapped view.
 */
public class BeneficiaryListAdapter extends RecyclerView.Adapter<BeneficiaryListAdapter.ViewHolder> {

    Context context;
    ArrayList<BeneficiaryHolder> beneficiaryList;
    MyClickListener myClickListener;
    /**
     * Overwritten in every onCreateViewHolder, so it points at the last inflated row, not at a
     * bound or tapped one.
     */
    LinearLayout parentLayout;

    public interface MyClickListener {
        /**
         * view is always the row's card, while v is whichever of the card, send button or delete
         * icon was tapped.
         */
        void oncardClicked(CardView view, int position, View v);
    }

    public BeneficiaryListAdapter(Context context, ArrayList<BeneficiaryHolder> beneficiaryList) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes show once the adapter is
        // notified.
        this.beneficiaryList = beneficiaryList;
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The card content of the row made last; null until the list has made a row.
     */
    public LinearLayout getParentLayout() {
        return parentLayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.beneficiary_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        parentLayout = viewHolder.parent;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BeneficiaryHolder beneficiary = beneficiaryList.get(position);
        holder.name.setText(beneficiary.beneficiaryName);
        holder.account.setText(beneficiary.accountNo);
        holder.ifsc.setText(beneficiary.ifscCode);
        holder.bank.setText(beneficiary.bankName);
        holder.status.setText(beneficiary.active);
        // The position is read at tap time through getAdapterPosition, so it stays right after
        // rows move. It can be NO_POSITION (-1) while the row is being removed.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if (myClickListener != null) {
                    myClickListener.oncardClicked(holder.cardView, holder.getAdapterPosition(), v);
                }
            }
        };
        holder.cardView.setOnClickListener(listener);
        holder.send.setOnClickListener(listener);
        holder.delete.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return beneficiaryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        LinearLayout parent;
        TextView name, account, ifsc, bank, status;
        Button send;
        ImageView delete;

        public ViewHolder(View view) {
            super(view);
            // The root of beneficiary_list_item must be a CardView, or this cast throws.
            cardView = (CardView) view;
            parent = (LinearLayout) view.findViewById(R.id.parent_layout);
            name = (TextView) view.findViewById(R.id.beneficiary_name);
            account = (TextView) view.findViewById(R.id.beneficiary_account);
            ifsc = (TextView) view.findViewById(R.id.beneficiary_ifsc);
            bank = (TextView) view.findViewById(R.id.beneficiary_bank);
            status = (TextView) view.findViewById(R.id.beneficiary_status);
            // The send control has the id checkbox but is a Button.
            send = (Button) view.findViewById(R.id.checkbox);
            delete = (ImageView) view.findViewById(R.id.delete);
        }
    }
}
