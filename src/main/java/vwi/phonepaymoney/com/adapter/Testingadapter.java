/*
 * Feeds a RecyclerView with plan cards built from a list of Securitymodel entries, one card per
 * list element. onCreateViewHolder inflates the card layout and passes the current listener into a
 * new ExampleViewHolder, which looks up its views and sends a click on the whole card to that
 * listener. onBindViewHolder then copies the entry's price, plan name, offer price, device, month
 * and four feature strings into the holder's text views. The list is kept by reference, so the
 * caller must notify the adapter after changing it.
 */
package vwi.phonepaymoney.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.Securitymodel;

public class Testingadapter extends RecyclerView.Adapter<Testingadapter.ExampleViewHolder> {
    /**
     * Backing list that getItemCount and onBindViewHolder read directly, so an adapter position is
     * used straight as a list index.
     */
    private ArrayList<Securitymodel> mExampleList;

    /**
     * Set by setOnItemClickListener but read only when a holder is created, so it decides the
     * callback for holders built after that point.
     */
    private OnItemClickListener mListener;

    /**
     * The activity argument is not stored; only the list is kept.
     */
    public Testingadapter(FragmentActivity mContext, ArrayList<Securitymodel> mExampleList) {
        this.mExampleList = mExampleList;

    }

    public static class ExampleViewHolder extends RecyclerView.ViewHolder {

        TextView price, planname, month, device, feauter1, feauter2, feauter3, feauter4, feauter5, offer;
        Button purchase;
        CardView card;

        public ExampleViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            price = itemView.findViewById(R.id.antiproductionprise);
            planname = itemView.findViewById(R.id.planname);
            month = itemView.findViewById(R.id.antimonth);
            device = itemView.findViewById(R.id.antidevice);
            feauter1 = itemView.findViewById(R.id.antifeatures1);
            feauter2 = itemView.findViewById(R.id.antifeatures2);
            feauter3 = itemView.findViewById(R.id.antifeatures3);
            feauter4 = itemView.findViewById(R.id.antifeatures4);
            offer = itemView.findViewById(R.id.antiofferprise);
            purchase = itemView.findViewById(R.id.antipurchase);
            // The listener is captured when the holder is built, so a holder created before
            // setOnItemClickListener keeps the earlier value, possibly null, and its card clicks
            // then do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // getAdapterPosition gives NO_POSITION while the item is being removed or
                        // before layout has placed it, so this check keeps a stale or invalid
                        // index from reaching the listener.
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
            purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.securityadptr, parent, false);
        ExampleViewHolder evh = new ExampleViewHolder(v, mListener);
        return evh;
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        // position runs from 0 to getItemCount()-1, so get stays inside the list as long as the
        // list is not changed without notifying the adapter.
        Securitymodel currentItem = mExampleList.get(position);
        holder.price.setText(currentItem.price);
        holder.planname.setText(currentItem.Plan_name);
        holder.offer.setText(currentItem.offer_price);
        holder.device.setText(currentItem.Device);
        holder.month.setText(currentItem.Month);
        holder.feauter1.setText(currentItem.features1);
        holder.feauter2.setText(currentItem.features2);
        holder.feauter3.setText(currentItem.features3);
        holder.feauter4.setText(currentItem.features4);
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    /**
     * Call this before the RecyclerView creates its holders, for example before setAdapter,
     * because onCreateViewHolder copies mListener into each holder and later calls do not reach
     * holders that already exist.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


}
