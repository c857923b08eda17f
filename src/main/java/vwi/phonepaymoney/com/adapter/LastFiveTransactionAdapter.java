package vwi.phonepaymoney.com.adapter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import vwi.phonepaymoney.com.model.ImpsGroupReport;

/**
 * The latest transfers on the sender login screen, shown as history rows, five at most.
 */
public class LastFiveTransactionAdapter extends New_Imps_list_history_adapter {

    public LastFiveTransactionAdapter(FragmentActivity activity, ArrayList<ImpsGroupReport> impsgroups) {
        super(activity, impsgroups);
    }

    @Override
    public int getCount() {
        // At most the first five entries are shown. With fewer transfers all of them show, and
        // with none the list is empty.
        return Math.min(5, impsgroups.size());
    }
}
