/*
 * Fetches the district list for the state code given at construction and parses each entry's
 * DistrictID and District into two parallel arrays. It then binds the names to the district
 * spinner. doInBackground reuses StateListTask.get for the request, and onPostExecute builds the
 * adapter on the UI thread. The selection listener writes the chosen id into the shared static
 * distCode, so the district the user last picked is what later code reads.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Loads the districts of one state into the district spinner; the picked district's code is kept
 * in the static distCode, which the forms send beside StateListTask.stateCode.
 */
public class DistListTask extends AsyncTask<String, Void, String> {

    /**
     * Static and shared by every instance: each parsed reply clears it, and the spinner listener
     * sets it again, so it refers to the latest loaded list.
     */
    public static String distCode;

    Context context;
    String stateCode;
    String[] dist_id, dist_name;
    ArrayAdapter<String> distName;
    Spinner spDistrict;

    public DistListTask(Context context, String stateCode, String[] dist_id, String[] dist_name, ArrayAdapter<String> distName, Spinner spDistrict) {
        this.context = context;
        this.stateCode = stateCode;
        this.dist_id = dist_id;
        this.dist_name = dist_name;
        this.distName = distName;
        this.spDistrict = spDistrict;
    }

    @Override
    protected String doInBackground(String... params) {
        // The state code is appended as it is after "stateid=", so DistListUrl must end where a
        // query parameter can follow.
        return StateListTask.get(ServerUtils.ApiHostUrl + ServerUtils.DistListUrl + "stateid=" + stateCode);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            // A failed request leaves both the spinner and distCode as they were.
            return;
        }
        try {
            JSONArray districts = new JSONArray(result);
            // The arrays are rebuilt to the reply's length, so dist_id[position] lines up with the
            // adapter: with two entries, picking position 1 stores the second entry's DistrictID.
            dist_id = new String[districts.length()];
            dist_name = new String[districts.length()];
            for (int i = 0; i < districts.length(); i++) {
                JSONObject district = districts.getJSONObject(i);
                dist_id[i] = district.getString("DistrictID");
                dist_name[i] = district.getString("District");
            }
            // A state without districts leaves no district picked.
            distCode = null;
            distName = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, dist_name);
            distName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spDistrict.setAdapter(distName);
            spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    distCode = dist_id[position];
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
