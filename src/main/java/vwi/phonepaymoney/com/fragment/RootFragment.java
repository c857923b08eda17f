package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;

/**
 * The one page of New_IMPSActivity. It holds the sender's limit views (txt_balance,
 * txt_Remain_balance) and the root_frag container that every money transfer screen replaces,
 * starting with ImpsLoginFragment. New_IMPSActivity.isVisible is true while it is shown.
 */
public class RootFragment extends Fragment {

    public RootFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The login screen goes into root_frag on every view creation, so a recreated view starts
        // the flow over.
        View view = inflater.inflate(R.layout.fragment_root, container, false);
        // The activity's manager, the one the money transfer screens use for root_frag.
        getFragmentManager().beginTransaction().replace(R.id.root_frag, new ImpsLoginFragment()).commit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the activity whether this page is on screen. onPause clears it, so it is false
        // whenever the page is paused.
        New_IMPSActivity.isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        New_IMPSActivity.isVisible = false;
    }
}
