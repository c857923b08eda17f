/*
 * Inflates the used-token list and, on each view creation, starts UsedTokenHistoryTask with the
 * activity, a progress dialog, the adapter field and the ListView; the task does the loading and
 * the filling.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import vwi.phonepaymoney.com.AsyncTask.UsedTokenHistoryTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.UsedTokenHistoryAdapter;

/**
 * Dealer's list of used PAN tokens, loaded by UsedTokenHistoryTask into the list.
 */
public class UsedTokenHistoryFragment extends Fragment {
    ListView listView;
    UsedTokenHistoryAdapter usedTokenHistoryAdapter;

    public UsedTokenHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_used_token_history, container, false);
        listView = (ListView) view.findViewById(R.id.used_token_list);
        // Theme id 0 makes ProgressDialog use the activity's default dialog theme; a new task runs
        // every time the view is recreated.
        new UsedTokenHistoryTask(getActivity(), new ProgressDialog(getActivity(), 0), usedTokenHistoryAdapter, listView).execute();
        return view;
    }
}
