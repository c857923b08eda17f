/*
 * Shows one hotel's detail screen. The fragment arguments give a result index, hotel code and
 * trace id, which Gson turns into one JSON body. That body goes to two endpoints over the shared
 * Volley queue, one for hotel info and one for room info. The hotel-info answer fills the name,
 * address, stars, description, facilities and an image slider that a timer advances every three
 * seconds; the room-info answer builds the list behind a RecyclerView. The booking button opens
 * the booking activity only once the room adapter's static price has a value.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.HotelBookingActivity;
import vwi.phonepaymoney.com.adapter.RoomDetailAdapter;
import vwi.phonepaymoney.com.adapter.SlidingImage_Adapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.HotelModel.AmenitiesModel;
import vwi.phonepaymoney.com.model.HotelModel.DayRatesModel;
import vwi.phonepaymoney.com.model.HotelModel.HotelDetailModel;
import vwi.phonepaymoney.com.model.HotelModel.HotelImagesModel;
import vwi.phonepaymoney.com.model.HotelModel.RoomGuestsArrayModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class HotelDescriptionFragment extends Fragment {
    View view;
    ViewPager viewPager;
    ImageButton leftNav,plus,minus,plus1,minus1,rightNav;
    TextView title_name,Hoteladdress,descText,HotelFacilities_text;
    RatingBar ratingBar;
    CirclePageIndicator indicator;
    SlidingImage_Adapter slidingImage_adapter;
    /**
     * Static, so every instance of this fragment shares this slider position and it outlives the
     * view; it holds the index the next timer tick moves to.
     */
    private static int currentPage = 0;
    /**
     * Set in initView to the image count; a timer tick that finds currentPage equal to this resets
     * it to 0.
     */
    private static int NUM_PAGES = 0;
    VolleySingleton volleySingleton;
    RequestQueue requestQueue;
    Button Booking_Room,room_detail;
    ProgressDialog progressDialog;
    String json;
    RoomDetailAdapter roomDetailAdapter;
    RecyclerView roomDetailrecycler;
     /**
      * Taken from the "roomGuestArray" argument and passed on unchanged to the booking activity as
      * a parcelable list.
      */
     ArrayList<RoomGuestsArrayModel> roomGuestsArrayModels;


    /**
     * Filled from the hotel-info answer's Images array; initView hands this same list to the
     * slider adapter.
     */
    ArrayList<HotelImagesModel> hotelImagesModels = new ArrayList<>();
    /**
     * Rebuilt on each room-info answer, with one HotelDetailModel per room, and given to the room
     * adapter.
     */
    ArrayList<HotelDetailModel> hotelDetailModels = new ArrayList<>();

    /**
     * Collects the facility names, one per line, before they are set on the facilities text view.
     */
    StringBuilder stringBuilder=new StringBuilder();
    /**
     * Created in initView and cancelled in onDestroyView.
     */
    Timer swipeTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hotel_description,container,false);

        // Requests go to the app-wide queue held by VolleySingleton, not to a queue owned by this
        // fragment.
        volleySingleton = VolleySingleton.getInstance(getActivity());
        requestQueue = volleySingleton.getRequestQueue();

        progressDialog = new ProgressDialog(getContext(), 0);
        progressDialog.setMessage("Please Wait....");;
        // Not cancelable, so the back button cannot close the dialog; only a response or error
        // callback dismisses it.
        progressDialog.setCancelable(false);


        viewPager = (ViewPager)view.findViewById(R.id.pager);
        leftNav = (ImageButton)view.findViewById(R.id.left_nav);
        rightNav = (ImageButton)view.findViewById(R.id.right_nav);
        title_name = (TextView)view.findViewById(R.id.title_name);
        Hoteladdress = (TextView)view.findViewById(R.id.haddress);
        ratingBar = (RatingBar)view.findViewById(R.id.ratingBar);
        descText = (TextView)view.findViewById(R.id.description_text);
        HotelFacilities_text = (TextView)view.findViewById(R.id.HotelFacilities_text);
        Booking_Room = (Button)view.findViewById(R.id.bookingroom);
        plus = (ImageButton)view.findViewById(R.id.plus);
        minus = (ImageButton)view.findViewById(R.id.minus);
        plus1 = (ImageButton)view.findViewById(R.id.plus1);
        minus1 = (ImageButton)view.findViewById(R.id.minus1);
        roomDetailrecycler = (RecyclerView)view.findViewById(R.id.HotelRoomDetailRecycler);


        // Each plus/minus pair swaps which button is visible and changes the description's line
        // limit: Integer.MAX_VALUE shows all lines, and minus goes back to one line.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plus.setVisibility(View.GONE);
                minus.setVisibility(View.VISIBLE);
                descText.setMaxLines(Integer.MAX_VALUE);
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minus.setVisibility(View.GONE);
                plus.setVisibility(View.VISIBLE);
                descText.setMaxLines(1);
            }
        });

        // Same toggle as the description pair, applied to the facilities text.
        plus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plus1.setVisibility(View.GONE);
                minus1.setVisibility(View.VISIBLE);
                HotelFacilities_text.setMaxLines(Integer.MAX_VALUE);
            }
        });

        minus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minus1.setVisibility(View.GONE);
                plus1.setVisibility(View.VISIBLE);
                HotelFacilities_text.setMaxLines(1);
            }
        });

       // The fragment must be created with arguments that hold these keys, because getArguments()
       // returns null when none were set.
       String resultIndex = getArguments().getString("R_index");
       String hotelCode = getArguments().getString("H_code");
       String traceId = getArguments().getString("H_trace_id");

       // Unchecked cast: the caller must have stored an ArrayList of RoomGuestsArrayModel under
       // this key.
       roomGuestsArrayModels = (ArrayList<RoomGuestsArrayModel>) getArguments().getSerializable("roomGuestArray");

       // Gson uses HotelinfoModel's field names ResultIndex, HotelCode and TraceId as the JSON
       // keys, so renaming those fields changes the request body both endpoints receive.
       HotelinfoModel hotelinfoModel = new HotelinfoModel();

       hotelinfoModel.setResultIndex(resultIndex);
       hotelinfoModel.setHotelCode(hotelCode);
       hotelinfoModel.setTraceId(traceId);

        // One JSON string is the body of both requests, and both are sent at once. Each request
        // shows the same dialog, and the first reply to arrive dismisses it.
        json = new Gson().toJson(hotelinfoModel);
        HotelDescription(json);
        RoomDetail(json);

        // Steps back one page; at page 0 it sets page 0 again, so the index never goes below zero.
        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentIndex = viewPager.getCurrentItem();
                if (currentIndex>0) {
                    currentIndex--;
                    viewPager.setCurrentItem(currentIndex);
                }else if (currentIndex==0){
                    viewPager.setCurrentItem(currentIndex);
                }
            }
        });

        // Increments with no upper check and relies on ViewPager.setCurrentItem to clamp an index
        // past the last page to the last page.
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentFrag = viewPager.getCurrentItem();
                currentFrag++;
                viewPager.setCurrentItem(currentFrag);
            }
        });

        Booking_Room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RoomDetailAdapter's static Myprice decides whether booking can go on. While it
                // is null a toast asks for a room. Otherwise the guests, hotel code, trace id and
                // the hotel name shown in title_name go to HotelBookingActivity.
                if (RoomDetailAdapter.Myprice == null){
                    Toast.makeText(getActivity(), "Please Select Your Room", Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = new Intent(getActivity(), HotelBookingActivity.class);
                    intent.putParcelableArrayListExtra("BUNDLE", roomGuestsArrayModels);
                    intent.putExtra("H_code", hotelCode);
                    intent.putExtra("H_name", title_name.getText().toString());
                    intent.putExtra("H_trace_id", traceId);
                    startActivity(intent);
                }
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer ends with its view.
        if (swipeTimer != null) swipeTimer.cancel();
    }

    /**
     * Posts the request JSON to the RoomInfo endpoint; Volley's JsonObjectRequest uses POST when
     * it is given a non-null body. The response listener turns the rooms into models and attaches
     * a fresh adapter to the room list.
     */
    private void RoomDetail(final String requestJson) {
        progressDialog.show();
        String url= ServerUtils.ApiRootUrl+"api/app/Hotel/RoomInfo";
        Log.i("sts_url",url);

        JsonObjectRequest jsonObjectRequest=null;

        try {
            jsonObjectRequest = new JsonObjectRequest(url, new JSONObject(requestJson) ,new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed before the isAdded check, so the dialog closes even when the
                    // fragment has already left its activity.
                    progressDialog.dismiss();
                    // An answer that comes after the screen is left has nothing to fill.
                    if (!isAdded()) return;
                    try {
                        //Getting data from server
                        JSONObject content = response.getJSONObject("Content");

                        JSONObject addinfo = content.getJSONObject("Addinfo");
                        JSONObject errors = addinfo.getJSONObject("Error");
                        int errorCode = errors.getInt("ErrorCode");
                        String errorMessage = errors.getString("ErrorMessage");

                        // A nonzero ErrorCode shows the server's ErrorMessage in a failure dialog
                        // and leaves the room list as it was.
                        if (errorCode!=0){
                            CommonUtils.showFaliedDialog(getActivity(),errorMessage);
                        }else {

                            // Cleared before refilling, so a repeated answer replaces the rooms
                            // instead of adding duplicates.
                            if (!hotelDetailModels.isEmpty()){
                                hotelDetailModels.clear();
                            }

                            JSONArray HotelRoomsDetails = addinfo.getJSONArray("HotelRoomsDetails");
                            // Each room becomes a HotelDetailModel holding its type name,
                            // PublishedPrice as text, its per-day rates, its amenity names and the
                            // whole Price object.
                            for (int roomDetails = 0; roomDetails<HotelRoomsDetails.length(); roomDetails++){

                                JSONObject HotelRoomsDetail = HotelRoomsDetails.getJSONObject(roomDetails);
                                String roomtypeName = HotelRoomsDetail.getString("RoomTypeName");
                                JSONObject Price = HotelRoomsDetail.getJSONObject("Price");
                                String PublishedPrice = Price.getString("PublishedPrice");

                                ArrayList<DayRatesModel> dayRatesModels = new ArrayList<>();
                                JSONArray DayRates = HotelRoomsDetail.getJSONArray("DayRates");
                                for (int dayRate=0; dayRate<DayRates.length(); dayRate++){
                                    JSONObject dayrates = DayRates.getJSONObject(dayRate);
                                    // The amount is read as a double and narrowed to float for
                                    // DayRatesModel.
                                    float amount = (float) dayrates.getDouble("Amount");
                                    String date = dayrates.getString("Date");
                                    dayRatesModels.add(new DayRatesModel(amount,date));
                                }

                                ArrayList<AmenitiesModel> amenitiesModels = new ArrayList<>();
                                JSONArray Amenities = HotelRoomsDetail.getJSONArray("Amenities");
                                for (int amenities=0; amenities<Amenities.length(); amenities++){
                                   String amenitie = Amenities.getString(amenities);
                                   amenitiesModels.add(new AmenitiesModel(amenitie));
                                }

                                hotelDetailModels.add(new HotelDetailModel(roomtypeName,PublishedPrice,dayRatesModels,amenitiesModels,Price));

                            }
                            // A new adapter is set on each answer rather than updating an existing
                            // one.
                            roomDetailAdapter =  new RoomDetailAdapter(getActivity(),hotelDetailModels);
                            roomDetailrecycler.setHasFixedSize(true);
                            roomDetailrecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                            roomDetailrecycler.setAdapter(roomDetailAdapter);
                        }

                    } catch (JSONException e) {
                        // A missing key or wrong type stops parsing at that point. Rooms already
                        // added stay in hotelDetailModels, but no adapter is set for this answer.
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures are only logged after the dialog closes, so the screen
                    // keeps whatever it already shows.
                    progressDialog.dismiss();
                    Log.e("VOLLEY",error.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The Authorization value joins CommonUtils.type and CommonUtils.access_token
                    // with one space, and is read when the request is sent.
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization",CommonUtils.type+" "+CommonUtils.access_token);
                    return headers;
                }

                @Override
                public String getBodyContentType()
                {
                    // Marks the body as UTF-8 JSON, matching the JSONObject passed to the
                    // constructor.
                    return "application/json; charset=UTF-8";
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each attempt may take up to 60000 ms before Volley treats it as a timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, -1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts the same request JSON to the HotelInfo endpoint and fills the header widgets, the
     * image slider and the facilities text from the HotelDetails object.
     */
    private void HotelDescription(final String requestJson) {
        progressDialog.show();
        String url= ServerUtils.ApiRootUrl+"api/app/Hotel/HotelInfo";
        Log.i("sts_url",url);

        JsonObjectRequest jsonObjectRequest=null;

        try {
            jsonObjectRequest = new JsonObjectRequest(url, new JSONObject(requestJson) ,new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progressDialog.dismiss();
                    // An answer that comes after the screen is left has nothing to fill.
                    if (!isAdded()) return;
                    try {
                        //Getting data from server
                        JSONObject content = response.getJSONObject("Content");

                        JSONObject addinfo = content.getJSONObject("Addinfo");
                        JSONObject errors = addinfo.getJSONObject("Error");
                        int errorCode = errors.getInt("ErrorCode");
                        String errorMessage = errors.getString("ErrorMessage");

                        // As with rooms, a nonzero ErrorCode shows the message in a dialog and no
                        // hotel fields are filled.
                        if (errorCode!=0){
                            CommonUtils.showFaliedDialog(getActivity(),errorMessage);
                        }else {

                            // The fields are filled in order. If a later key is missing, earlier
                            // widgets such as the name and address keep their new text while the
                            // rest stay unset.
                            JSONObject hotelDetails = addinfo.getJSONObject("HotelDetails");
                            String hotelName = hotelDetails.getString("HotelName");
                            title_name.setText(hotelName);
                            String address = hotelDetails.getString("Address");
                            Hoteladdress.setText(address);
                            // getLong truncates: a StarRating of 3.5 becomes 3.0, so the bar
                            // shows only whole stars.
                            float starRating = hotelDetails.getLong("StarRating");
                            ratingBar.setRating(starRating);
                            String description = hotelDetails.getString("Description");
                            descText.setText(description);

                            // Image entries are added to the field list before initView, so the
                            // slider receives them all at once.
                            JSONArray Images = hotelDetails.getJSONArray("Images");
                            for (int images=0; images<Images.length(); images++){
                                String eachImages = Images.getString(images);
                                hotelImagesModels.add(new HotelImagesModel(eachImages));
                            }

                            // Builds the slider adapter and starts the auto-swipe timer for the
                            // images gathered above.
                            initView(hotelImagesModels);

                            JSONArray HotelFacilities = hotelDetails.getJSONArray("HotelFacilities");
                            // Each facility gets its own line, so ["Wifi","Pool"] becomes
                            // "Wifi\nPool\n". With the one-line limit from minus1, only "Wifi"
                            // shows.
                            for (int facilities=0; facilities<HotelFacilities.length(); facilities++){
                                String allFacilities = HotelFacilities.getString(facilities);
                                stringBuilder.append(allFacilities+"\n");
                            }
                            HotelFacilities_text.setText(stringBuilder);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Log.e("VOLLEY",error.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization",CommonUtils.type+" "+CommonUtils.access_token);
                    return headers;
                }

                @Override
                public String getBodyContentType()
                {
                    return "application/json; charset=UTF-8";
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, -1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Attaches the image list to the ViewPager through SlidingImage_Adapter, records the page
     * count and starts a Timer that moves the pager forward on the main thread.
     */
    private void initView(ArrayList<HotelImagesModel> hotelImagesModels) {

        slidingImage_adapter = new SlidingImage_Adapter(getActivity(),hotelImagesModels);

        viewPager.setAdapter(slidingImage_adapter);

        final float density = getResources().getDisplayMetrics().density;

        // For example, with 3 images the ticks show pages 0, 1 and 2. currentPage then reaches 3,
        // equals NUM_PAGES and wraps to 0.
        NUM_PAGES =hotelImagesModels.size();

        // Created inside a Volley response callback, which Volley delivers on the main thread, so
        // this Handler posts to the UI thread.
        final Handler handler = new Handler();

        // Advances the image slider one page, wrapping back to the first page
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment: the pager moves to currentPage, and then the value becomes the
                // next tick's target.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // Timer tasks run on the Timer's own background thread, so each tick only posts Update to
        // the handler and the pager is changed on the UI thread. The first tick comes after 3000
        // ms, then every 3000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

    }

    /**
     * Holds the request body. Gson serializes its fields directly and never calls these getters or
     * setters, so only the field names shape the JSON.
     */
    private class HotelinfoModel{

        String ResultIndex;
        String HotelCode;
        String TraceId;

        public HotelinfoModel() {

        }

        public String getResultIndex() {
            return ResultIndex;
        }

        public void setResultIndex(String resultIndex) {
            ResultIndex = resultIndex;
        }

        public String getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(String hotelCode) {
            HotelCode = hotelCode;
        }

        public String getTraceId() {
            return TraceId;
        }

        public void setTraceId(String traceId) {
            TraceId = traceId;
        }
    }


}
