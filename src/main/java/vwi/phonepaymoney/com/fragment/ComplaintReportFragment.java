/*
 * Loads the complaints for a date range from ComplaintReportUrl and shows them in an expandable
 * list through ComplaintReportAdapter. ComplaintListTask runs once when the view is built and
 * again on each tap of search. It shows a progress dialog, fetches with GET in the background,
 * then turns the Report array into a SparseArray keyed by row index. The static request helper
 * does the HTTP work with the token from CommonUtils, and the contact-us screen uses it to send
 * complaints.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.ComplaintReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Complaint report: the complaints made between two dates, each with its subject, status, dates
 * and the reply.
 */
public class ComplaintReportFragment extends Fragment {
    EditText edt_date_from, edt_date_to;
    ExpandableListView listView;
    ErrorView historyError;
    ProgressDialog progressDialog;

    public ComplaintReportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_report, container, false);
        edt_date_from = (EditText) view.findViewById(R.id.edt_date_from);
        edt_date_to = (EditText) view.findViewById(R.id.edt_date_to);
        listView = (ExpandableListView) view.findViewById(R.id.complaint_list);
        historyError = (ErrorView) view.findViewById(R.id.historyerror_view);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        DisputeReportFragment.dateRange(edt_date_from, edt_date_to);
        ((Button) view.findViewById(R.id.search_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ComplaintListTask().execute();
            }
        });
        // The first load runs without a tap, using whatever the date fields hold once dateRange
        // has run on them.
        new ComplaintListTask().execute();
        return view;
    }

    /**
     * Sends a request with the auth header and returns the body, or null when it fails.
     */
    static String request(String url, String method) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // The header value is the token type, a space, then the token; a type of Bearer gives
            // "Bearer <token>".
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // HttpURLConnection throws from getInputStream for status codes of 400 and above, so
            // an error reply ends in the catch and returns null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, so the body comes back as a single line; that
                // does not matter for the JSON parsed from it.
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // finally disconnects on the success path and the failure path alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    class ComplaintListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The query is ComplaintReportUrl followed by txt_frm_date and txt_to_date, taken from
            // the two date fields as typed.
            return request(ServerUtils.ApiRootUrl + ServerUtils.ComplaintReportUrl + "txt_frm_date=" + edt_date_from.getText()
                    + "&txt_to_date=" + edt_date_to.getText(), "GET");
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // A null result covers every failure inside request, so the message shown is the same
            // for no network and for an error status.
            if (result == null) {
                Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                return;
            }
            SparseArray<GroupReport> groups = new SparseArray<>();
            // A JSON error stops the loop but keeps the rows read before it: if the row at index 2
            // lacks Subject, rows 0 and 1 are still shown.
            try {
                JSONArray report = new JSONObject(result).getJSONArray("Report");
                for (int i = 0; i < report.length(); i++) {
                    JSONObject row = report.getJSONObject(i);
                    GroupReport group = new GroupReport();
                    group.setId(row.getString("Id"));
                    group.setSubject(row.getString("Subject"));
                    group.setComplaint_msg(row.getString("Complaint"));
                    group.setStatus(row.getString("Status"));
                    group.setReq_date(row.getString("RequestDate"));
                    group.setRep_date(row.getString("ResponseDate"));
                    group.setResponse(row.getString("ResponseMsg"));
                    // Keys are the row indices 0 to n-1, so each key equals its position and
                    // valueAt and get agree.
                    groups.append(i, group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The error view appears whenever nothing was parsed, including a reply whose top
            // level is not the expected JSON.
            historyError.setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
            listView.setAdapter(new ComplaintReportAdapter(getActivity(), groups));
        }
    }
}
