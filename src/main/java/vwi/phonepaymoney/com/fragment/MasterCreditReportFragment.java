/*
 * Loads the credit report when the view is created and again on each Show tap, using whatever the
 * two date fields hold. show builds a GET URL from those fields, sends it through the shared
 * Volley queue with the stored authorization header, and rebuilds the adapter from the Report
 * array. Each answer's rows go into a new SparseArray, so rows from two answers never mix.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.OutStandingReportAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Credit the master gave its dealers in a date range (today to tomorrow at first), one
 * outstanding-report row per credit entry.
 */
public class MasterCreditReportFragment extends Fragment {
    EditText edtFrom, edtTo;
    ListView listView;
    ErrorView errorView;

    public MasterCreditReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dealer_report_list, container, false);
        // This report takes no spinner choice, so the spinner is hidden.
        view.findViewById(R.id.report_spinner).setVisibility(View.GONE);
        edtFrom = view.findViewById(R.id.report_from);
        edtTo = view.findViewById(R.id.report_to);
        listView = view.findViewById(R.id.report_list);
        errorView = view.findViewById(R.id.report_error);
        // Both dates use yyyy-MM-dd. Calendar.add rolls over month and year ends, so on the last
        // day of December the end date is the first of January.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        edtFrom.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DATE, 1);
        edtTo.setText(format.format(calendar.getTime()));
        view.findViewById(R.id.report_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        show();
        return view;
    }

    void show() {
        // The query takes the field texts as they are; CreditReportUrl supplies everything between
        // the host and txt_frm_date.
        String url = ServerUtils.ApiHostUrl + ServerUtils.CreditReportUrl + "txt_frm_date=" + edtFrom.getText() + "&txt_to_date=" + edtTo.getText();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Rows are keyed by their position in Report, counting from 0.
                SparseArray<GroupReport> groups = new SparseArray<>();
                try {
                    JSONArray report = new JSONObject(response).getJSONArray("Report");
                    for (int i = 0; i < report.length(); i++) {
                        JSONObject object = report.getJSONObject(i);
                        GroupReport group = new GroupReport();
                        group.setEmail(object.getString("Email"));
                        group.setName(object.getString("DealerName"));
                        group.setFarmName(object.getString("FarmName"));
                        group.setRemain_pos(object.getString("dealer_postbal"));
                        group.setBalance_type(object.getString("bal_type"));
                        group.setCredit(object.getString("cr"));
                        // The "T" between date and time in the timestamp becomes a space.
                        group.setDate(object.getString("date_dlm").replace("T", " "));
                        groups.append(i, group);
                    }
                } catch (JSONException e) {
                    // If an entry lacks a field, the exception stops the loop. Entries parsed
                    // before it are still shown and later ones are dropped.
                    e.printStackTrace();
                }
                // An empty or unparsable Report shows the error view; the adapter is replaced
                // either way.
                errorView.setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
                listView.setAdapter(new OutStandingReportAdapter(getActivity(), groups));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VOLLEY", error.toString());
                // On a network error the error view is shown, and the list keeps whatever the last
                // successful answer set.
                errorView.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Authorization is CommonUtils.type, one space, then CommonUtils.access_token.
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }
        };
        VolleySingleton.getInstance(getContext()).getRequestQueue().add(request);
    }
}
