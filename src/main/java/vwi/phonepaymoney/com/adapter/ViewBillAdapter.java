/*
 * Fills a ListView of bill details from an ArrayList of ViewBillModel. getView inflates a new row
 * for each position, reloads the stored color preference into a static field of ChangColorFragment
 * and then copies the label, value, customer name, due date and amount of the model at that
 * position into text views. The ListView passed in is stored alongside the list.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.ChangColorFragment;
import vwi.phonepaymoney.com.model.ViewBillModel;

public class ViewBillAdapter extends BaseAdapter {
    Context context;
    ArrayList<ViewBillModel> viewBillModels;
    ListView listView;

    /**
     * The list and ListView are kept by reference; getCount reads the list's current size on each
     * call.
     */
    public ViewBillAdapter(Context context, ArrayList<ViewBillModel> viewBillModels, ListView listView) {
        this.context = context;
        this.viewBillModels = viewBillModels;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return viewBillModels.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated with a null root, so its root's layout_ attributes are not checked
        // against a parent, and a new view is made on every call.
        convertView = mInflater.inflate(R.layout.view_bill_customer_info_layout1, null, false);
        // Every call reopens the "colorPrimary" preferences and assigns them to a static field
        // shared with ChangColorFragment, so that field always holds the most recent instance.
        ChangColorFragment.colorPreferences = context.getSharedPreferences("colorPrimary", Context.MODE_PRIVATE);
        int savedColor = ChangColorFragment.colorPreferences.getInt("Name", 0);
        if (savedColor == 0) {

            Color.parseColor("#0080ff");

        }
        // ArrayList index lookup, valid for positions 0 to size()-1 as reported by getCount.
        ViewBillModel viewBillModel = viewBillModels.get(position);
        TextView Label, value, Consumer, value2, date, value3, amount, value4;

        Label = (TextView) convertView.findViewById(R.id.label);
        value = (TextView) convertView.findViewById(R.id.value);
        Consumer = (TextView) convertView.findViewById(R.id.Consumer);
        value2 = (TextView) convertView.findViewById(R.id.value2);
        date = (TextView) convertView.findViewById(R.id.date);
        value3 = (TextView) convertView.findViewById(R.id.value3);
        amount = (TextView) convertView.findViewById(R.id.amount1);
        value4 = (TextView) convertView.findViewById(R.id.value4);

        // Only Label and the four value views are filled; Consumer, date and amount keep whatever
        // text the layout sets.
        Label.setText(viewBillModel.getLabel());
        value.setText(viewBillModel.getValue());
        value2.setText(viewBillModel.getCustomerName());
        value3.setText(viewBillModel.getBillDueDate());
        value4.setText(viewBillModel.getBillAmount());


        return convertView;
    }
}
