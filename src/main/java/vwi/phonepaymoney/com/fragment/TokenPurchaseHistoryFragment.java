/*
 * Requests the dealer's PAN token purchases as soon as the view is created, over a window from 30
 * days ago through tomorrow. Each returned row becomes a GroupReport in a SparseArray, and that
 * array is handed to TokenPurchaseHistoryAdapter for the list. The call runs asynchronously: its
 * callback rebuilds groups and sets a new adapter only while the fragment is still attached. A
 * network failure shows a dialog instead.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.adapter.TokenPurchaseHistoryAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.retrofitModel.PancardResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Dealer's PAN token purchases of the last 30 days (through tomorrow), from the token purchase
 * report.
 */
public class TokenPurchaseHistoryFragment extends Fragment {
    ListView listView;
    /**
     * Keyed by response position 0..n-1, and cleared before each fill, so a later response
     * replaces the rows rather than adding to them.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();

    public TokenPurchaseHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_token_purchase_history, container, false);
        listView = (ListView) view.findViewById(R.id.token_purchase_list);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        String dateTo = dateFormat.format(calendar.getTime());
        // dateTo is tomorrow, so entries stamped later today still fall inside the range; stepping
        // back 31 days from there lands on 30 days before today (day D gives D-30 to D+1), and
        // Calendar carries over month and year boundaries.
        calendar.add(Calendar.DATE, -31);
        String dateFrom = dateFormat.format(calendar.getTime());
        ServiceGenerator.getClient().create(AppControler.class).getPanHistory("1", "100", "ALL", dateFrom, dateTo).enqueue(new Callback<List<PancardResponse>>() {
            @Override
            public void onResponse(Call<List<PancardResponse>> call, Response<List<PancardResponse>> response) {
                // A non-success status or an empty body leaves the list untouched and shows
                // nothing to the user.
                if (response.isSuccessful() && response.body() != null) {
                    groups.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        PancardResponse row = response.body().get(i);
                        GroupReport group = new GroupReport();
                        group.setName(row.getMerchantTxnId());
                        group.setRemain_pre(row.getRetailer_remain_pre());
                        group.setRemain_pos(row.getRetailer_remain_post());
                        group.setDate(row.getDate());
                        groups.append(i, group);
                    }
                    // getContext() is null when the fragment was detached before the answer
                    // arrived, so setting the adapter is skipped then.
                    if (getContext() != null) {
                        listView.setAdapter(new TokenPurchaseHistoryAdapter(getContext(), groups));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PancardResponse>> call, Throwable t) {
                Log.d("onFailure", t.toString());
                if (getContext() != null) {
                    CommonUtils.showFaliedDialog(getContext(), "Connection Problem!!Please try After some Time..");
                }
            }
        });
        return view;
    }
}
