/*
 * Parses the search JSON from the arguments twice: once for the room guests it keeps, and once as
 * the body of a POST to the hotel search API. onCreateView reads the arguments and builds the room
 * models, then calls HotelSearch, which shows a blocking progress dialog until Volley answers. An
 * answer with a zero error code becomes a list of HotelSearchResponseMdel rows. Those rows go to a
 * HotelListAdapter together with the answer's TraceId and the room models. A non-zero code or a
 * network error is shown in errorText instead.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.HotelListAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.HotelModel.ChildAgeArrayModel;
import vwi.phonepaymoney.com.model.HotelModel.HotelSearchResponseMdel;
import vwi.phonepaymoney.com.model.HotelModel.RoomGuestsArrayModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Hotel results for the search that HotelActivity passes as JSON ("js"); a tapped hotel opens its
 * description with the rooms and guests of that search.
 */
public class HotelSearchListFragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    TextView cityName, errorText;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    /**
     * Cleared and refilled on each successful answer, so a repeated answer replaces the rows
     * instead of adding to them.
     */
    ArrayList<HotelSearchResponseMdel> hotelList = new ArrayList<>();
    /**
     * Filled in onCreateView from the search's RoomGuests and handed by reference to the adapter
     * together with the results.
     */
    ArrayList<RoomGuestsArrayModel> roomGuestsArrayModels = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hotel_search_list, container, false);
        recyclerView = view.findViewById(R.id.hotel_list);
        cityName = view.findViewById(R.id.hotel_list_city);
        errorText = view.findViewById(R.id.hotel_list_error);
        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        requestQueue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
        // Not cancelable, so the screen stays blocked until one of the two Volley listeners
        // dismisses it.
        progressDialog = new ProgressDialog(getContext(), 0);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        // "js" is the whole search request body; "cityname" is only shown as the heading.
        String js = getArguments().getString("js");
        cityName.setText(getArguments().getString("cityname"));
        try {
            // The rooms and guests of the search go on to the booking screen, one model per room.
            JSONArray roomGuests = new JSONObject(js).getJSONArray("RoomGuests");
            // For example, RoomGuests [{"NoOfAdults":"2","NoOfChild":"1","ChildAge":["5"]}] yields
            // one RoomGuestsArrayModel("2", "1", [ChildAgeArrayModel("5")]). A room with no
            // children still needs a ChildAge array, even an empty one.
            for (int i = 0; i < roomGuests.length(); i++) {
                JSONObject room = roomGuests.getJSONObject(i);
                ArrayList<ChildAgeArrayModel> childAges = new ArrayList<>();
                JSONArray ages = room.getJSONArray("ChildAge");
                for (int j = 0; j < ages.length(); j++) {
                    childAges.add(new ChildAgeArrayModel(ages.getString(j)));
                }
                roomGuestsArrayModels.add(new RoomGuestsArrayModel(room.getString("NoOfAdults"), room.getString("NoOfChild"), childAges));
            }
            // Runs only after every room has parsed. A missing RoomGuests, ChildAge, NoOfAdults or
            // NoOfChild field throws into the catch below, so no search is sent and the list stays
            // empty.
            HotelSearch(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    private void HotelSearch(String js) throws JSONException {
        progressDialog.show();
        String url = ServerUtils.ApiRootUrl + "api/app/Hotel/Search";
        Log.i("sts_url", url);
        // Because a body object is given, this JsonObjectRequest constructor sends a POST; the
        // body is a fresh parse of the same js string.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, new JSONObject(js), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    // The answer nests under Content.Addinfo. A missing level throws
                    // JSONException, which is only logged, and the list and errorText stay as they
                    // were.
                    JSONObject addinfo = response.getJSONObject("Content").getJSONObject("Addinfo");
                    JSONObject errors = addinfo.getJSONObject("Error");
                    // Any non-zero ErrorCode shows the server's ErrorMessage and skips the results
                    // entirely.
                    if (errors.getInt("ErrorCode") != 0) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(errors.getString("ErrorMessage"));
                    } else {
                        // TraceId is handed to the adapter along with the rows and the room
                        // models.
                        String traceId = addinfo.getString("TraceId");
                        hotelList.clear();
                        JSONArray results = addinfo.getJSONArray("HotelResults");
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject hotel = results.getJSONObject(i);
                            // Star rating and published price are read as doubles and narrowed to
                            // float, so a price of 3250.75 becomes 3250.75f.
                            hotelList.add(new HotelSearchResponseMdel(hotel.getString("ResultIndex"), hotel.getString("HotelCode"),
                                    hotel.getString("HotelName"), hotel.getString("HotelAddress"), hotel.getString("HotelPicture"),
                                    (float) hotel.getDouble("StarRating"), (float) hotel.getJSONObject("Price").getDouble("PublishedPrice")));
                        }
                        // A new layout manager and a new adapter are set on each successful
                        // answer.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(new HotelListAdapter(getActivity(), hotelList, traceId, roomGuestsArrayModels));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Any transport failure, a timeout included, shows the check-internet message
                // rather than the server's text.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.checkInternetMessage);
                Log.e("VOLLEY", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The header is the scheme in CommonUtils.type, one space, then
                // CommonUtils.access_token, both read when Volley builds the request.
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Declares the JSON body as UTF-8.
                return "application/json; charset=UTF-8";
            }
        };
        // Sets a 60-second socket timeout. The negative retry count leaves Volley no retry
        // attempt, so a slow search fails once rather than being sent again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }
}
