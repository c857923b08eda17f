/*
 * Shows income by service type in the three-column report row layout. Column 1 is the type, column
 * 2 joins the success, failed and pending counts, and column 3 is the income total. Each row reads
 * one IncomeTask.MyIncomeModel by position.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.AsyncTask.IncomeTask;
import vwi.phonepaymoney.com.R;

/**
 * Income per service type: the type, its success / failed / pending counts and the income earned.
 */
public class MyIncomeAdapter extends BaseAdapter {

    Context context;
    ArrayList<IncomeTask.MyIncomeModel> myIncomeModels;

    public MyIncomeAdapter(Context context, ArrayList<IncomeTask.MyIncomeModel> myIncomeModels) {
        this.context = context;
        this.myIncomeModels = myIncomeModels;
    }

    @Override
    public int getCount() {
        return myIncomeModels.size();
    }

    @Override
    public Object getItem(int position) {
        return myIncomeModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the three-column report_group_item layout rather than a layout of its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.report_group_item, parent, false);
        }
        IncomeTask.MyIncomeModel model = myIncomeModels.get(position);
        ((TextView) convertView.findViewById(R.id.report_col1)).setText(model.type);
        ((TextView) convertView.findViewById(R.id.report_col2)).setText(model.totalSuccess + " / " + model.totalFaild + " / " + model.totalPending);
        ((TextView) convertView.findViewById(R.id.report_col3)).setText(model.totalIncome);
        return convertView;
    }
}
