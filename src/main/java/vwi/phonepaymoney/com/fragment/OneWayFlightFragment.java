/*
 * Shows one-way flight search results for the route and passengers given in the fragment's
 * arguments. onCreateView reads the bundle and fills the route and passenger header. It then
 * queues two authorized Volley POSTs that carry the same JSON body: a calendar fare lookup, sent
 * only when no calendar entries are cached, and the flight search itself. The calendar response
 * fills calendarFareModels and a horizontal CalendarFareAdapter. The search response is mapped
 * with Gson into one FlyNameModel per result, each carrying its MySegment legs, and shown through
 * a new FlightListAdapter. Both callbacks write to lists shared with the adapters, and the two
 * responses can arrive in either order.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.CalendarFareAdapter;
import vwi.phonepaymoney.com.adapter.FlightListAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.FlightModel.CalendarFareModel;
import vwi.phonepaymoney.com.model.FlightModel.FlyNameModel;
import vwi.phonepaymoney.com.model.FlightModel.MySegment;
import vwi.phonepaymoney.com.model.FlightModel.NflightResponse.FlightResponse;
import vwi.phonepaymoney.com.model.FlightModel.NflightResponse.ResultsItemItem;
import vwi.phonepaymoney.com.model.FlightModel.NflightResponse.SegmentsItemItem;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Implements FlightListAdapter.MyFlightClickListener so the flight list adapter can report card
 * taps back to this fragment.
 */
public class OneWayFlightFragment extends Fragment implements FlightListAdapter.MyFlightClickListener {
    private OnFragmentInteractionListener mListener;
    TextView book_flight, txtback, FT, ACI, textView;
    ImageView back, imageView;
    LinearLayout cardLayout, bookingLayout, FrmTo;
    GifImageView gifImageView;
    /**
     * Calendar strip entries. The list lives as long as the fragment instance, not its view, so a
     * recreated view reuses entries already loaded instead of requesting them again.
     */
    ArrayList<CalendarFareModel> calendarFareModels = new ArrayList<>();
    /**
     * Rows of the flight list, shared by reference with each FlightListAdapter built here. Every
     * successful search response clears and refills the list.
     */
    ArrayList<FlyNameModel> flyNameModels = new ArrayList<>();
    ProgressDialog progressDialog;
    VolleySingleton volleySingleton;
    RequestQueue requestQueue;
    /**
     * Search parameters copied from the arguments bundle. The route, city names and passenger
     * counts are handed on unchanged to both adapters.
     */
    String jsonDataString, CalanderFarejsonDataString, frad, jsonDataString1,
            OriCityName, DestiCityName, Origincitycode, Destinationcitycode, ADate, SelectDate, adult, child, infants;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;
    RecyclerView mRecyclerView, recycler_flight_list;
    FlightListAdapter flightListAdapter;
    View view, previousPosition;

    ArrayList<CardView> positionList = new ArrayList<>();

    public OneWayFlightFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_one_way_flight, container, false);
        try {
            this.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        back = (ImageView) view.findViewById(R.id.imagerd);
        txtback = (TextView) view.findViewById(R.id.back);
        book_flight = (TextView) view.findViewById(R.id.book);
        mRecyclerView = view.findViewById(R.id.calendar_fare);
        mRecyclerView.setHasFixedSize(true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        gifImageView = (GifImageView) view.findViewById(R.id.animation);
        imageView = (ImageView) view.findViewById(R.id.flighterror);
        textView = (TextView) view.findViewById(R.id.flighte_text);
        FrmTo = (LinearLayout) view.findViewById(R.id.ld);
        FT = (TextView) view.findViewById(R.id.ft);
        ACI = (TextView) view.findViewById(R.id.aci);

        recycler_flight_list = (RecyclerView) view.findViewById(R.id.FlightList);
        RecyclerView.LayoutManager mFlightLayoutManager = new LinearLayoutManager(getContext());

        progressDialog = new ProgressDialog(getContext(), 0);
        volleySingleton = volleySingleton.getInstance(getContext());
        requestQueue = volleySingleton.getRequestQueue();

        // The fragment must be created with an arguments bundle. Without one, getString throws. A
        // missing key yields null, which shows as the text "null" in the header.
        Bundle bundle = this.getArguments();
        jsonDataString = bundle.getString("JsonData");

        // The same "JsonData" body is posted to both endpoints and is also given to
        // CalendarFareAdapter.
        CalanderFarejsonDataString = bundle.getString("JsonData");
        Origincitycode = bundle.getString("Origion");
        Destinationcitycode = bundle.getString("Destination");
        ADate = bundle.getString("AdvanceDate");
        SelectDate = bundle.getString("SelectDate");
        frad = bundle.getString("FrAd");

        adult = bundle.getString("adult");
        child = bundle.getString("child");
        infants = bundle.getString("infants");

        OriCityName = bundle.getString("OriCityName");
        DestiCityName = bundle.getString("DestiCityName");

        FT.setText(OriCityName + " --> " + DestiCityName);
        // Counts are joined as sent, with no spaces: adult "2", child "1" and infants "0" give
        // "2adult,1child,0infants".
        ACI.setText(adult + "adult," + child + "child," + infants + "infants");
        Log.d("ClF", String.valueOf(calendarFareModels));

        // An empty list means nothing is cached yet, so the fare lookup is requested. Otherwise
        // the cached entries are bound straight to a new horizontal adapter.
        if (calendarFareModels.size() == 0) {
            CalenderFare(jsonDataString);
        } else {
            mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new CalendarFareAdapter(getContext(), calendarFareModels, CalanderFarejsonDataString, adult, child, infants,
                    OriCityName, DestiCityName, Origincitycode, Destinationcitycode);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        recycler_flight_list.setLayoutManager(mFlightLayoutManager);
        // Binds an adapter to the still-empty row list so the RecyclerView has an adapter before
        // the search answers. The success callback replaces it.
        flightListAdapter = new FlightListAdapter(getContext(), flyNameModels, Origincitycode, Destinationcitycode,
                OriCityName, DestiCityName, adult, child, infants);
        flightListAdapter.setFMyClickListener(OneWayFlightFragment.this);
        recycler_flight_list.setAdapter(flightListAdapter);
        flightListAdapter.notifyDataSetChanged();

        JsonObjectRequest jsonObjectRequest = null;
        String JSON_URL = ServerUtils.ApiRootUrl + "api/app/Air/Search";

        try {
            // Volley's JsonObjectRequest sends a POST when a request body is given. A body string
            // that is not valid JSON throws JSONException here, which the catch below logs.
            jsonObjectRequest = new JsonObjectRequest(JSON_URL, new JSONObject(jsonDataString), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", String.valueOf(response));
                    // The dialog is dismissed before the detach check. The check returns early
                    // when the fragment has no context, so no view work is done after detach.
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }
                    // Gson maps the whole response. The error code and message are read from
                    // Content.Addinfo.Error.
                    FlightResponse flightResponse = new GsonBuilder().create().fromJson(String.valueOf(response), FlightResponse.class);

                    final long errorCode = flightResponse.getContent().getAddinfo().getError().getErrorCode();
                    final String errorMessage = flightResponse.getContent().getAddinfo().getError().getErrorMessage();

                    // A nonzero error code shows the error image and the server's message, and no
                    // results are read. Zero means success.
                    if (errorCode != 0) {
                        gifImageView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(errorMessage);

                    } else {
                        gifImageView.setVisibility(View.GONE);
                        txtback.setVisibility(View.GONE);
                        FrmTo.setVisibility(View.VISIBLE);
                        flyNameModels.clear();
                        // Results is a list of lists, and every inner item becomes one row. Every
                        // row gets the same TraceId from Addinfo.
                        for (List<ResultsItemItem> resultsItemItem : flightResponse.getContent().getAddinfo().getResults()) {
                            String traceId = flightResponse.getContent().getAddinfo().getTraceId();

                            for (ResultsItemItem resultsItem : resultsItemItem
                                    ) {
                                String resultIndex = resultsItem.getResultIndex();
                                boolean isLcc = resultsItem.isIsLcc();

                                StringBuilder stringBuilder = new StringBuilder();
                                ArrayList<MySegment> mySegment = new ArrayList<>();
                                // The result's published fare is stored as text and repeated into
                                // each of its segments.
                                String fare = String.valueOf(resultsItem.getFare().getPublishedFare());


                                for (List<SegmentsItemItem> segmentsItemItem : resultsItem.getSegments()) {

                                    for (SegmentsItemItem segmentsItem : segmentsItemItem
                                            ) {

                                        // The summary string appends "airline - origin code -
                                        // destination code" for each leg, with no separator
                                        // between legs. Two legs give "A - DEL - BOMA - BOM -
                                        // GOI".
                                        stringBuilder.append(segmentsItem.getAirline().getAirlineName() + " - " +
                                                segmentsItem.getOrigin().getAirport().getAirportCode() + " - " +
                                                segmentsItem.getDestination().getAirport().getAirportCode()
                                        );

                                        String airlineName = segmentsItem.getAirline().getAirlineName();
                                        String origin = segmentsItem.getOrigin().getAirport().getCityName();
                                        String originAirportName = segmentsItem.getOrigin().getAirport().getAirportName();
                                        String AT = segmentsItem.getOrigin().getAirport().getTerminal();
                                        String originCountry = segmentsItem.getOrigin().getAirport().getCountryName();
                                        String originTime = segmentsItem.getOrigin().getDepTime();
                                        String originCode = segmentsItem.getOrigin().getAirport().getCityCode();
                                        String destinationCode = segmentsItem.getDestination().getAirport().getCityCode();
                                        String destination = segmentsItem.getDestination().getAirport().getCityName();
                                        String destinationAirportName = segmentsItem.getDestination().getAirport().getAirportName();
                                        String DT = segmentsItem.getDestination().getAirport().getTerminal();
                                        String destinationCountry = segmentsItem.getDestination().getAirport().getCountryName();
                                        String destinationTime = segmentsItem.getDestination().getArrTime();

                                        // The duration is split by 60 into hours and remainder.
                                        // For an integer value of 135 this yields "2h 15m".
                                        String duration = String.valueOf(segmentsItem.getDuration() / 60 + "h " + segmentsItem.getDuration() % 60 + "m");
                                        String stopPoints = segmentsItem.getStopPoint();
                                        String airlineCode = segmentsItem.getAirline().getAirlineCode();
                                        String flightNumber = segmentsItem.getAirline().getFlightNumber();
                                        String tripIndicator = String.valueOf(segmentsItem.getTripIndicator());
                                        String segIndicator = String.valueOf(segmentsItem.getSegmentIndicator());
                                        mySegment.add(new MySegment(airlineName, originTime, destinationCode, destinationTime, duration, originCode,
                                                stopPoints, airlineCode, flightNumber, fare, tripIndicator, segIndicator, origin, originAirportName,
                                                AT, originCountry, destinationAirportName, destination, DT, destinationCountry));

                                    }
                                }

                                Log.d("stringBuilder: ", String.valueOf(stringBuilder));

                                // Each row holds the summary, the result index, its legs, the
                                // trace id and the low-cost flag from IsLcc.
                                FlyNameModel flyNameModel = new FlyNameModel(String.valueOf(stringBuilder), resultIndex, mySegment, traceId, isLcc);

                                // Rows are appended after the list is cleared for this
                                // response, so a later response replaces them.
                                flyNameModels.add(flyNameModel);
                            }
                        }

                        // A fresh adapter over the same refilled list replaces the placeholder
                        // one, together with a new vertical layout manager.
                        flightListAdapter = new FlightListAdapter(getContext(), flyNameModels, Origincitycode,
                                Destinationcitycode, OriCityName, DestiCityName, adult, child, infants);
                        flightListAdapter.notifyItemRangeChanged(0, flightListAdapter.getItemCount());
                        recycler_flight_list.setLayoutManager(new LinearLayoutManager(getContext()));
                        recycler_flight_list.setAdapter(flightListAdapter);
                    }

                    Log.d("ff", String.valueOf(flightResponse));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Both network failures and error HTTP statuses reach this callback. A toast
                    // is shown only while the fragment still has a context.
                    progressDialog.dismiss();
                    if (getContext() == null) {
                        return;
                    }

                    Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_LONG).show();
                    Log.e("VOLLEY", volleyError.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<>();
                    // The authorization value is the scheme and the token from CommonUtils joined
                    // by a space. Volley reads it when the request is sent, so whatever values are
                    // current at that moment are used.
                    map.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return map;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=UTF-8";
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The search gets a 120000 ms socket timeout. A retry count of -1 leaves Volley no attempt
        // after the first failure, so the request is not retried.
        int socketTimeout = 120000; // 2 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);

        jsonObjectRequest.setRetryPolicy(policy);

        // The calendar request, if any, was queued first. Volley may still finish the two requests
        // in either order, and each callback touches only its own list and RecyclerView.
        requestQueue.add(jsonObjectRequest);

        return view;
    }

    /**
     * Posts the search body to the calendar fare endpoint and appends one CalendarFareModel per
     * entry in Content.Addinfo.SearchResults. It then binds a new horizontal CalendarFareAdapter.
     */
    private void CalenderFare(String jsonDataString) {
        String JSON_URL2 = ServerUtils.ApiRootUrl + "api/app/Air/CalanderFare";

        JsonObjectRequest jsonObjectRequest = null;

        try {
            jsonObjectRequest = new JsonObjectRequest(JSON_URL2, new JSONObject(jsonDataString), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.d("response", String.valueOf(response));
                    progressDialog.dismiss();

                    try {
                        JSONObject content = response.getJSONObject("Content");
                        JSONObject Addinfo = content.getJSONObject("Addinfo");
                        JSONArray jsonArray = Addinfo.getJSONArray("SearchResults");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject calendarFare = jsonArray.getJSONObject(i);

                            String AirlineName = calendarFare.getString("AirlineName");
                            String fDate = calendarFare.getString("DepartureDate");
                            // getLong drops any fractional part, so a fare of 4599.5 is stored as
                            // 4599.
                            float Fare = calendarFare.getLong("Fare");

                            int fareValue = (int) Fare;

                            // Entries are appended without clearing the list, so anything already
                            // in it stays.
                            calendarFareModels.add(new CalendarFareModel(AirlineName, fDate, fareValue));

                        }

                        // The adapter is rebuilt only after the loop, so the strip shows either
                        // all parsed entries or keeps its previous adapter.
                        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        mAdapter = new CalendarFareAdapter(getContext(), calendarFareModels, CalanderFarejsonDataString, adult, child, infants,
                                OriCityName, DestiCityName, Origincitycode, Destinationcitycode);
                        mRecyclerView.setAdapter(mAdapter);

                    } catch (JSONException e) {
                        // A missing key stops the loop. Entries added before it stay in
                        // calendarFareModels, but the adapter is not rebuilt.
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed calendar lookup is only logged. The flight search is unaffected.
                    progressDialog.dismiss();
                    Log.e("VOLLEY", volleyError.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return map;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=UTF-8";
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The calendar lookup gets a 30000 ms timeout and, like the search, is not retried.
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 1f);

        jsonObjectRequest.setRetryPolicy(policy);

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Forwards the uri only when a listener is set. onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void FoncardClicked(CardView view, int layoutPosition, View clickedView) {
        flyNameModels.get(layoutPosition).mySegment.size();
    }

    /**
     * The host contract used by onButtonPressed to pass a Uri out of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
