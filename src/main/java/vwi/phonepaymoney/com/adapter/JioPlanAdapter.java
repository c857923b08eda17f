/*
 * Fills a plan list from PlanOfferModel objects: the amount goes in the first text field with a
 * rupee sign in front, and the plan name goes in the second. Positions index straight into the
 * list given to the constructor.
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
import vwi.phonepaymoney.com.model.PlanOfferModel;

/**
 * Lists best-offer plans, one row per plan with its price and its offer text.
 */
public class JioPlanAdapter extends BaseAdapter {
    Context context;
    ArrayList<PlanOfferModel> planOfferModels;

    public JioPlanAdapter(Context context, ArrayList<PlanOfferModel> planOfferModels) {
        this.context = context;
        this.planOfferModels = planOfferModels;
    }

    @Override
    public int getCount() {
        return planOfferModels.size();
    }

    @Override
    public Object getItem(int position) {
        return planOfferModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no old row to reuse. A reused row is rebound in full
        // below, so no stale text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.best_offer_plan_layout, parent, false);
        }
        // Every row is read from the list by position, so the list must not change without
        // notifying the adapter.
        PlanOfferModel planOfferModel = planOfferModels.get(position);
        ((TextView) convertView.findViewById(R.id.best_offer1)).setText("\u20B9 " + planOfferModel.getAmount());
        ((TextView) convertView.findViewById(R.id.best_offer2)).setText(planOfferModel.getPlanName());
        return convertView;
    }
}
