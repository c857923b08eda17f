/*
 * Binds each FareRuleDetailModel to a row that shows origin to destination and the rule text,
 * rendered from HTML with Html.fromHtml. The progress bar handed in by the caller is hidden on
 * every bind, so it disappears once the first row appears. With an empty list no row is bound, so
 * the bar stays visible.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.FlightModel.FareRuleDetailModel;

/**
 * Fare rules sheet: one row per route with its rule text (sent as HTML). The sheet's progress bar
 * is hidden as soon as a rule is shown.
 */
public class FareRuleDetailAdapter extends RecyclerView.Adapter<FareRuleDetailAdapter.ViewHolder> {

    Activity activity;
    ArrayList<FareRuleDetailModel> fareRuleDetailModels;
    /**
     * Owned by the sheet; this adapter only ever hides it.
     */
    ProgressBar progressBar;

    public FareRuleDetailAdapter(Activity activity, ArrayList<FareRuleDetailModel> fareRuleDetailModels, ProgressBar progressBar) {
        this.activity = activity;
        this.fareRuleDetailModels = fareRuleDetailModels;
        this.progressBar = progressBar;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fare_rule_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Hidden on each bind rather than once; setting GONE again on later binds changes nothing.
        progressBar.setVisibility(View.GONE);
        FareRuleDetailModel model = fareRuleDetailModels.get(position);
        holder.route.setText(model.origion + " --> " + model.destination);
        // fromHtml turns the markup into styled text, so tags are rendered rather than shown
        // literally.
        holder.rule.setText(Html.fromHtml(model.fareRule));
    }

    @Override
    public int getItemCount() {
        return fareRuleDetailModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView route, rule;

        public ViewHolder(View view) {
            super(view);
            route = (TextView) view.findViewById(R.id.fare_rule_route);
            rule = (TextView) view.findViewById(R.id.fare_rule_text);
        }
    }
}
