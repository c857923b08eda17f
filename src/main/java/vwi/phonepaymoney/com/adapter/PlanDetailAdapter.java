/*
 * Lists plans as detail, price and validity text and lets a tap choose one. Clicking a row copies
 * that plan's price into the amount EditText the caller supplied and dismisses the dialog the
 * caller supplied. The adapter owns none of these three objects; it only reads the plan list and
 * acts on the field and the dialog.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.PlanDetailModel;

public class PlanDetailAdapter extends BaseAdapter {
    Activity activity;
    EditText edtAmount;
    /**
     * Dismissed as soon as a plan is picked, on the assumption that this is the dialog showing the
     * list.
     */
    Dialog dialog1;
    ArrayList<PlanDetailModel> planDetailModels;

    public PlanDetailAdapter(Activity activity, ArrayList<PlanDetailModel> planDetailModels, EditText edtAmount, Dialog dialog) {
        this.activity = activity;
        this.planDetailModels = planDetailModels;
        this.edtAmount = edtAmount;
        this.dialog1 = dialog;
    }

    @Override
    public int getCount() {
        return planDetailModels.size();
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
        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row for every call, ignoring convertView.
        convertView = mInflater.inflate(R.layout.plan_full_detail_layout, parent, false);
        TextView textDetail = (TextView) convertView.findViewById(R.id.plan_detail);
        TextView  textPrice = (TextView) convertView.findViewById(R.id.plan_price);
        TextView planValidity = (TextView) convertView.findViewById(R.id.plan_validity);
        TextView tacktime = (TextView) convertView.findViewById(R.id.plan_tacktime);
        LinearLayout l1=(LinearLayout)convertView.findViewById(R.id.l1);
        LinearLayout l3 = (LinearLayout) convertView.findViewById(R.id.l3);
        // This cast requires l3's background to be a shape drawable; any other drawable type
        // throws ClassCastException.
        GradientDrawable bgShape = (GradientDrawable)    l3.getBackground();
        // Declared final so the click listener below can capture this row's plan.
        final PlanDetailModel planDetailModel = planDetailModels.get(position);
        textDetail.setText(planDetailModel.getDetail());
        textPrice.setText(planDetailModel.getPrice());
        planValidity.setText(planDetailModel.getValidity());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the price text as it is into the amount field, then closes the dialog
                    // so the field is visible again.
                    edtAmount.setText(planDetailModel.getPrice());
                    dialog1.dismiss();
                }
            });

        return convertView;
    }
}
