/*
 * Shows the dealer's home screen. onCreateView fills a grid from the parallel screens and icons
 * arrays and starts loadRetailers. A grid tap uses screen(position) to create the matching
 * fragment and replaces distributer_frame with it, without a back stack entry. loadRetailers
 * fetches the retailers for CommonUtils.userId and turns each one into a GroupReport group with
 * seven labelled child lines. It then shows those groups in the expandable list, or shows
 * errorView when the list is empty.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.adapter.AccountGridAdapter;
import vwi.phonepaymoney.com.adapter.ExpandableListAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.retrofitModel.RetailerlistResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * The dealer's home: a grid of the dealer's screens, each opened into R.id.distributer_frame
 * (where DealerActivity.onBackPressed swaps it back for this list), and the dealer's retailers
 * as expandable groups with their details.
 */
public class RetailerListFragment extends Fragment {
    /**
     * screens, icons and the cases in screen() share one order: position 3 is "CREATE RETAILER",
     * its icon and CreateRetailerFragment. Adding a screen means changing all three together.
     */
    String[] screens = {"FUND TRANSFER", "FUND TRANSFER REPORT", "FUND RECEIVE", "CREATE RETAILER", "MONEY TRANSFER REPORT", "OPERATOR STATUS", "COMPLAINTS"};
    int[] icons = {R.drawable.fund_transfer11, R.drawable.credit_report, R.drawable.fund_recieve, R.drawable.acc1, R.drawable.ic_launcher_rtor, R.drawable.outstanding, R.drawable.contact_a};
    /**
     * Keyed by list position, 0 to n-1, and rebuilt on every successful load.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    ExpandableListView listView;
    ErrorView errorView;

    public RetailerListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retailer_list, container, false);
        GridView gridView = view.findViewById(R.id.dealer_grid);
        listView = view.findViewById(R.id.retailer_list);
        errorView = view.findViewById(R.id.retailer_error);
        gridView.setAdapter(new AccountGridAdapter(getActivity(), screens, icons));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only an enter animation is set (exit 0), and nothing is added to the back stack,
                // so back handling is left to the activity.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, 0)
                        .replace(R.id.distributer_frame, screen(position)).commit();
            }
        });
        loadRetailers();
        return view;
    }

    Fragment screen(int position) {
        switch (position) {
            case 0:
                return new FundTransferFragment();
            case 1:
                return new FundTransReportFragment();
            case 2:
                return new FundReceiveFragment();
            case 3:
                return new CreateRetailerFragment();
            case 4:
                return new DealerMoneyTransferReport();
            case 5:
                return new DistributerOperatorStatus();
            // Position 6 ("COMPLAINTS") and any position past it.
            default:
                return new ComplaintReportFragment();
        }
    }

    void loadRetailers() {
        Call<List<RetailerlistResponse>> call = ServiceGenerator.getClient().create(AppControler.class).getRetailerList(CommonUtils.userId);
        call.enqueue(new Callback<List<RetailerlistResponse>>() {
            @Override
            public void onResponse(Call<List<RetailerlistResponse>> call, Response<List<RetailerlistResponse>> response) {
                List<RetailerlistResponse> body = response.body();
                // Returns when the fragment has been detached while the call was in flight, or
                // when the answer is unusable; the list and errorView then keep their previous
                // state.
                if (!response.isSuccessful() || body == null || getActivity() == null) {
                    return;
                }
                // Cleared first so that a shorter new list does not keep stale groups at the
                // higher keys.
                groups.clear();
                for (int i = 0; i < body.size(); i++) {
                    RetailerlistResponse r = body.get(i);
                    GroupReport group = new GroupReport();
                    group.setRetailerId(r.getUserID());
                    group.setName(r.getName());
                    group.setNewRemain(r.getRemainAmt());
                    group.setStatus(r.getStatus());
                    // The child lines always appear in this fixed order under each retailer.
                    group.children.add("Firm Name : " + r.getFiemname());
                    group.children.add("Mobile : " + r.getMobile());
                    group.children.add("Email : " + r.getEmail());
                    group.children.add("State : " + r.getState());
                    group.children.add("District : " + r.getDistrict());
                    group.children.add("Address : " + r.getAddress());
                    group.children.add("Join Date : " + r.getJoinDate());
                    // Keys increase with i, so append keeps the SparseArray sorted in list order.
                    groups.append(i, group);
                }
                // An empty answer shows errorView above an empty list.
                errorView.setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
                listView.setAdapter(new ExpandableListAdapter(getActivity(), groups));
            }

            @Override
            public void onFailure(Call<List<RetailerlistResponse>> call, Throwable t) {
                // Failures are only logged, with no message to the user.
                Log.d("onFailure", t.toString());
            }
        });
    }
}
