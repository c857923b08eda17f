/*
 * Lists wallet unload charge slabs from an ArrayList of WalletUnloadChargeModel. Each getView call
 * inflates a new row and shows the slab's from amount, to amount, charge and time taken. getItem
 * and getItemId return the position.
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
import vwi.phonepaymoney.com.model.WalletUnloadChargeModel;

public class WalletUnloadChargeAdapter extends BaseAdapter {

    Context context;
    ArrayList<WalletUnloadChargeModel> walletUnloadCharges;

    public WalletUnloadChargeAdapter(Context context, ArrayList<WalletUnloadChargeModel> walletUnloadCharges) {
        this.context = context;
        this.walletUnloadCharges = walletUnloadCharges;
    }

    @Override
    public int getCount() {
        return walletUnloadCharges.size();
    }

    @Override
    public Object getItem(int i) {
        // The position is returned as the item, boxed, rather than the model at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated each time; the recycled convertView is not reused.
        convertView = mInflater.inflate(R.layout.walletunloadchargelayout, parent, false);
        TextView from, to, charge, time;

        // Direct list index, so position must be within 0 to size()-1, which getCount guarantees
        // while the list is unchanged.
        WalletUnloadChargeModel model = walletUnloadCharges.get(position);
        from = convertView.findViewById(R.id.from);
        to = convertView.findViewById(R.id.to);
        charge = convertView.findViewById(R.id.charge);
        time = convertView.findViewById(R.id.time);

        // All four values are passed straight to setText; if a getter returns an int, setText
        // treats it as a string resource id.
        from.setText(model.getAmtFromGeneral());
        to.setText(model.getAmtToGeneral());
        charge.setText(model.getChargeGeneral());
        time.setText(model.getTimeTakesGeneral());


        return convertView;
    }
}
