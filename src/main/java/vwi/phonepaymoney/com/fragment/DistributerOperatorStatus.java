/*
 * Lets the dealer manage one retailer. It reuses the report list layout with the date fields
 * hidden and the show button relabelled. RetailerListTask fills the spinner, and a selection
 * stores retailerId and calls loadOperators. Tapping an operator row or choosing
 * Activate/Deactivate calls send(). send() shows the server's message and then reloads the
 * operators. Every request goes through get(), which adds the Authorization header and shows the
 * error view on failure.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.RetailerListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * The dealer's control over a retailer: pick the retailer, see its operators with commission and
 * status, tap an operator to switch it on or off for that retailer, or activate / deactivate the
 * retailer itself.
 */
public class DistributerOperatorStatus extends Fragment {
    Spinner spinner;
    ListView listView;
    ErrorView errorView;
    /**
     * Null while "All" (position 0) is selected. loadOperators then shows nothing and the retailer
     * button asks for a selection.
     */
    String retailerId;
    /**
     * These arrays run parallel to the list rows, index for index, and are replaced on every load;
     * a row tap reads its own position from them.
     */
    String[] codes, status;

    public DistributerOperatorStatus() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dealer_report_list, container, false);
        view.findViewById(R.id.report_from).setVisibility(View.GONE);
        view.findViewById(R.id.report_to).setVisibility(View.GONE);
        spinner = view.findViewById(R.id.report_spinner);
        listView = view.findViewById(R.id.report_list);
        errorView = view.findViewById(R.id.report_error);
        Button retailerStatus = view.findViewById(R.id.report_show);
        retailerStatus.setText("Activate / Deactivate Retailer");
        // The empty string and the nulls fill task slots not used here; the task fills the
        // spinner.
        new RetailerListTask(getActivity(), new ProgressDialog(getActivity()), null, null, "", spinner).execute();
        // RetailerListTask.retailer_id lines up with the spinner: "All" first, then "UserID: Name".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The id is the text before the first colon, for example "R1001: Shop" gives
                // "R1001".
                retailerId = position == 0 ? null : RetailerListTask.retailer_id[position].split(":")[0];
                loadOperators();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Flips the row's status: "Y" in any case becomes "N", and any other value becomes
                // "Y".
                String newStatus = "Y".equalsIgnoreCase(status[position]) ? "N" : "Y";
                // The query string is joined onto the path constant; get() prefixes the host URL.
                send(ServerUtils.SetRetailerOptCodeStatus + "retailerid=" + retailerId + "&optcode=" + codes[position] + "&status=" + newStatus);
            }
        });
        retailerStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activation needs a concrete retailer, so the dialog is not shown while "All" is
                // selected.
                if (retailerId == null) {
                    CommonUtils.showMessage(getActivity(), "Select Retailer");
                    return;
                }
                new AlertDialog.Builder(getActivity()).setTitle(retailerId)
                        .setItems(new String[]{"Activate", "Deactivate"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 (Activate) sends "Y" and item 1 (Deactivate) sends "N".
                                send(ServerUtils.RetailerActivrDeactiveStatusUrl + "retailerid=" + retailerId + "&status=" + (which == 0 ? "Y" : "N"));
                            }
                        }).show();
            }
        });
        return view;
    }

    /** Lists the retailer's operators: name, code, commission and status ("Y" active). */
    void loadOperators() {
        // Cleared first, so the rows of a previous retailer never stay on screen, including when
        // "All" is selected.
        listView.setAdapter(null);
        if (retailerId == null) {
            return;
        }
        get(ServerUtils.DealerOperatorStatusUrl + "retailerid=" + retailerId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a JSON array. For example,
                    // {"OperatorName":"X","OperatorCode":"C1","Commission":"2","OperatorStatus":"Y"}
                    // becomes "X (C1)\nCommission : 2   Active".
                    JSONArray array = new JSONArray(response);
                    String[] rows = new String[array.length()];
                    codes = new String[array.length()];
                    status = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        codes[i] = object.getString("OperatorCode");
                        status[i] = object.getString("OperatorStatus");
                        rows[i] = object.getString("OperatorName") + " (" + codes[i] + ")\nCommission : " + object.getString("Commission")
                                + "   " + ("Y".equalsIgnoreCase(status[i]) ? "Active" : "Inactive");
                    }
                    // An empty array shows the error view over an empty list.
                    errorView.setVisibility(rows.length == 0 ? View.VISIBLE : View.GONE);
                    listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Sends a status change and shows the server's message, then reloads the operators. */
    void send(String path) {
        get(path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body without "Message" is only printed, but the reload below still runs.
                    CommonUtils.showMessage(getActivity(), new JSONObject(response).getString("Message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reloads after every reply, so the list shows the status the server now holds.
                loadOperators();
            }
        });
    }

    void get(String path, Response.Listener<String> listener) {
        // A plain GET with no body. On an error the error view shows, but any rows already listed
        // stay.
        StringRequest request = new StringRequest(Request.Method.GET, ServerUtils.ApiHostUrl + path, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VOLLEY", error.toString());
                errorView.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }
        };
        VolleySingleton.getInstance(getContext()).getRequestQueue().add(request);
    }
}
