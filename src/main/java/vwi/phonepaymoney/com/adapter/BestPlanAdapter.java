/*
 * Lists plan offers, inflating a best_offer_plan_layout row for each PlanOfferModel and showing
 * its plan name. The list is held in a static field that every constructor call overwrites, so all
 * instances and any code reading BestPlanAdapter.planOfferModels see the list most recently passed
 * in.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.PlanOfferModel;

public class BestPlanAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Holds only the name view of the most recently built row, since getView reassigns it on each
     * call.
     */
    TextView plan_name;
    public static ArrayList<PlanOfferModel> planOfferModels;

    public BestPlanAdapter(Activity activity, ArrayList<PlanOfferModel> planOfferModels) {
        this.activity = activity;
        this.planOfferModels = planOfferModels;
    }

    @Override
    public int getCount() {
        // Counts the shared static list, not a list owned by this instance.
        return planOfferModels.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater1 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater1.inflate(R.layout.best_offer_plan_layout, parent, false);

        plan_name = (TextView)view.findViewById(R.id.best_offer1);
        TextView plan_desc = (TextView)view.findViewById(R.id.best_offer2);

        LinearLayout l1 = (LinearLayout)view.findViewById(R.id.l1);

        // Reads from the shared static list, so the name shown comes from whichever list was set
        // last.
        PlanOfferModel planOfferModel = planOfferModels.get(position);

        plan_name.setText(planOfferModel.getPlanName());

        return view;
    }
}
