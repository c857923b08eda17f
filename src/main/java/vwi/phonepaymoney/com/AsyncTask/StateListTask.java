/*
 * Fetches the state list with an authorized GET on a background thread and turns the JSON array
 * into parallel id and name arrays. The names are bound to the state spinner. The selection
 * listener maps a spinner position back to the id at the same index, stores it in the static
 * stateCode, and starts a DistListTask. That task gets the district arrays, adapter and spinner
 * that were passed in at construction. get is a static package-level helper that returns the body
 * or null.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Loads the state list into the state spinner. Picking a state stores its code in the static
 * stateCode, which the sign-up, profile and create-dealer forms send, and loads that state's
 * districts into the district spinner through DistListTask.
 */
public class StateListTask extends AsyncTask<String, Void, String> {

    /**
     * Static, so it is shared across screens. It stays null until a selection is reported, and
     * then holds the StateID of the latest pick.
     */
    public static String stateCode;

    Context context;
    ProgressDialog progressDialog;
    /**
     * onPostExecute replaces the state arrays with new ones, so the arrays the caller passed in
     * are never filled; only the spinner shows the loaded states.
     */
    String[] state_id, state_name, dist_id, dist_name;
    ArrayAdapter<String> stateName, distName;
    Spinner spState, spDistrict;

    public StateListTask(Context context, ProgressDialog progressDialog, String[] state_id, String[] state_name, ArrayAdapter<String> stateName, Spinner spState,
                         String[] dist_id, String[] dist_name, ArrayAdapter<String> distName, Spinner spDistrict) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.state_id = state_id;
        this.state_name = state_name;
        this.stateName = stateName;
        this.spState = spState;
        this.dist_id = dist_id;
        this.dist_name = dist_name;
        this.distName = distName;
        this.spDistrict = spDistrict;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is optional; null skips both showing and dismissing it.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // The host and the state-list path are joined with nothing in between.
        return get(ServerUtils.ApiHostUrl + ServerUtils.StasteListUrl);
    }

    /**
     * GETs the URL with the login token and returns the body, or null when the request fails.
     */
    static String get(String url) {
        HttpURLConnection connection = null;
        try {
            // No request method is set, so HttpURLConnection uses its default GET.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // Any HTTP error status makes getInputStream throw, which ends in null just like a
            // network failure.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            return body.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs after this return, so the connection is disconnected on
            // both paths.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A failed request leaves the spinners as they were and shows no message.
        if (result == null) {
            return;
        }
        try {
            JSONArray states = new JSONArray(result);
            // Both arrays are sized from the reply, so index i of each describes the same state.
            // An empty reply gives an empty spinner.
            state_id = new String[states.length()];
            state_name = new String[states.length()];
            for (int i = 0; i < states.length(); i++) {
                JSONObject state = states.getJSONObject(i);
                // A missing StateID or State throws, and the catch drops the whole list, because
                // the adapter is only set after the loop completes.
                state_id[i] = state.getString("StateID");
                state_name[i] = state.getString("State");
            }
            stateName = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, state_name);
            stateName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spState.setAdapter(stateName);
            spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes state_id directly, because the adapter was built from
                    // state_name in the same order.
                    stateCode = state_id[position];
                    // Each selection change starts a new district load for the chosen code, which
                    // replaces the district spinner's contents.
                    new DistListTask(context, stateCode, dist_id, dist_name, distName, spDistrict).execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
