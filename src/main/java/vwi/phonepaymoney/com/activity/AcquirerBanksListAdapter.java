/*
 * Supplies the rows of a list or spinner of acquirer banks with EMI details, inflating the layout
 * given to the constructor for both the closed view and each drop-down entry. Both view methods
 * reuse a row through a ViewHolder kept in the view's tag, then set the bank name from the list
 * item at the given position. Drop-down rows after the first also get a minimum amount formatted
 * as rupees.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltevan.sdk.vo.AcquirerEmiDetailsVO;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;

public 	class AcquirerBanksListAdapter extends ArrayAdapter<AcquirerEmiDetailsVO> {


	private Activity activity;
	private ArrayList<AcquirerEmiDetailsVO> list;
	/**
	 * This layout resource is inflated for every new row, so it must contain the views with ids
	 * txtBankName and txtMinAmount.
	 */
	private int textViewResourceId;


    public AcquirerBanksListAdapter(Activity activity, int textViewResourceId, ArrayList<AcquirerEmiDetailsVO> objects) {

        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.textViewResourceId = textViewResourceId;
        this.list = objects;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


			ViewHolder holder;
			// A null convertView means there is no row to reuse, so one is inflated and its two
			// text views are cached in the tag; later calls skip findViewById.
			if(convertView==null){
				convertView = activity.getLayoutInflater().inflate(textViewResourceId, null, true);
				holder = new ViewHolder();
				holder.txtBankNames = (TextView) convertView.findViewById(R.id.txtBankName);
				holder.txtMinBankAmount = (TextView) convertView.findViewById(R.id.txtMinAmount);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtBankNames.setText(ServerUtils1.chckStringNull(list.get(position).getAcquirerName()));
			holder.txtMinBankAmount.setVisibility(View.VISIBLE);

        return convertView;
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(textViewResourceId, null, true);
            holder = new ViewHolder();
            holder.txtBankNames = (TextView) convertView.findViewById(R.id.txtBankName);
            holder.txtMinBankAmount = (TextView) convertView.findViewById(R.id.txtMinAmount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		AcquirerEmiDetailsVO acquirerVo = list.get(position);
		// The first entry shows only the name and leaves the amount text unchanged. Every later
		// entry also shows "Min " followed by the rupee string built from getMinBankAmount.
		if (position == 0) {
			holder.txtBankNames.setText(ServerUtils1.chckStringNull(acquirerVo.getAcquirerName()));
			holder.txtMinBankAmount.setVisibility(View.VISIBLE);
		} else {
			holder.txtMinBankAmount.setVisibility(View.VISIBLE);
			holder.txtBankNames.setText(ServerUtils1.chckStringNull(acquirerVo.getAcquirerName()));
			holder.txtMinBankAmount.setText("Min " + ServerUtils1.getRupeeAmount(acquirerVo.getMinBankAmount()));

		}

        return convertView;
    }

	static class ViewHolder {
		TextView txtBankNames;
		TextView txtMinBankAmount;
	}

}
