/*
 * Fetches the retailer to retailer transfer report for the from and to dates chosen through
 * DateReportFragment. search() sends an authorized GET with both dates in the query string. It
 * parses the "Report" array into GroupReport groups, one per transfer, each with three child
 * lines. The groups are then shown in listView, or historyError is shown when no rows arrive.
 */
package vwi.phonepaymoney.com.fragment;

import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.RtoRFundTransferReportAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Retailer to retailer transfer report between two dates: per transfer the other retailer, the
 * amount and the status; opened, the date and the balance before and after.
 */
public class RtoRTransferReportFragment extends DateReportFragment {

    @Override
    int layout() {
        return R.layout.fragment_date_report;
    }

    @Override
    void search(String from, String to) {
        // The dates are appended exactly as DateReportFragment passes them, with no URL encoding.
        StringRequest request = new StringRequest(Request.Method.GET, ServerUtils.ApiHostUrl + ServerUtils.RtoRreportListUrl + "txt_frm_date=" + from + "&txt_to_date=" + to,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A new map for each search, so the results replace the previous search
                        // rather than adding to it.
                        SparseArray<GroupReport> groups = new SparseArray<>();
                        try {
                            // Expects an object holding a "Report" array; any other shape throws
                            // and yields an empty report.
                            JSONArray report = new JSONObject(response).getJSONArray("Report");
                            for (int i = 0; i < report.length(); i++) {
                                JSONObject row = report.getJSONObject(i);
                                GroupReport group = new GroupReport();
                                group.setRetailerId(row.getString("RetailerId"));
                                group.setBal(row.getString("Amount"));
                                // The group's fields are reused: bal holds the amount and
                                // remain_pre holds the status text.
                                group.setRemain_pre(row.getString("Status"));
                                // Turns a value in date "T" time form into date, a space, then
                                // time.
                                group.children.add("Date: " + row.getString("Date").replace("T", " "));
                                group.children.add("Balance before: " + row.getString("Remain_pre"));
                                group.children.add("Balance after: " + row.getString("Remain_post"));
                                groups.append(i, group);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Zero parsed rows, whether from an empty array or an immediate parse
                        // error, shows historyError.
                        historyError.setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
                        listView.setAdapter(new RtoRFundTransferReportAdapter(getActivity(), groups));
                        // Removes the default expand arrow from each group.
                        listView.setGroupIndicator(null);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the error view shows, and the previous
                        // adapter stays in place.
                        historyError.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Same "type token" scheme as the other authorized requests, built from the login
                // values in CommonUtils.
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }
        };
        VolleySingleton.getInstance(getActivity()).getRequestQueue().add(request);
    }
}
