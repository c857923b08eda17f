/*
 * Shows one form row per guest, room by room, and on submit turns the filled rows into a hotel
 * booking request that is posted with Volley. The rooms and guest counts come from the static list
 * in HotelListAdapter. onCreate turns them into row labels, and RoomGuestAdapter draws one form
 * per label and records in boundHolders which view holder shows each position. The submit handler
 * walks the same rooms again, maps each room to its slice of row positions, reads the fields
 * through boundHolders, and builds rooms, passengers and prices. The request is serialized, sent
 * with an Authorization header and its reply shown in a dialog only when every guest of every room
 * passes validation.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.HotelListAdapter;
import vwi.phonepaymoney.com.adapter.RoomDetailAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.HotelModel.ChildAgeArrayModel;
import vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest.HotelPassengerItem;
import vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest.HotelRoomBookingRequest;
import vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest.HotelRoomsDetailsItem;
import vwi.phonepaymoney.com.model.HotelModel.HotelBookingRequest.Price;
import vwi.phonepaymoney.com.model.HotelModel.RoomGuestsArrayModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Collects one set of name, contact and age fields per guest across all booked rooms, then builds
 * a HotelRoomBookingRequest from them, serializes it to JSON with Gson and books the rooms.
 */
public class HotelBookingActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Button Submit;
    /**
     * Filled anew on each submit with one entry per room, in the same order as
     * HotelListAdapter.roomGuestsArrayModels.
     */
    List<HotelRoomsDetailsItem> listhotelRoomsDetails= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_booking);

        recyclerView = (RecyclerView)findViewById(R.id.hotelguestDetail);
        Submit = (Button)findViewById(R.id.bsubmit);

        // Labels are added room by room, adults first and then children. For example, a room with
        // noOfAdults "2" and two child ages yields "Room1      Adult1", "Room1      Adult2",
        // "Room1      Child1", "Room1      Child2", and the next room's rows follow on from there.
        ArrayList arrayList= new ArrayList();
        int roomNumber = 0;
        for(RoomGuestsArrayModel gModel : HotelListAdapter.roomGuestsArrayModels){
            roomNumber++;
            int numberOfAdult = Integer.parseInt(gModel.noOfAdults);
            for(int adt=1;adt<=numberOfAdult;adt++) arrayList.add("Room" + roomNumber + "      Adult" + adt);
            int numOFChd = 0;
            // The child rows counted here come from the size of childAgeArrayModels, while the
            // submit handler sizes each room's slice from noOfChild.
            for(ChildAgeArrayModel aModel: gModel.childAgeArrayModels){
                numOFChd++;
                arrayList.add("Room" + roomNumber + "      Child" + numOFChd);
            }
        }
        // The adapter keeps this list and shows one form per entry, so the row count equals the
        // total number of guests.
        roomGuestAdapter = new RoomGuestAdapter(this,arrayList);
        recyclerView.setHasFixedSize(true);
        // Keep every row's view holder bound to its own row so entered text survives scrolling.
        recyclerView.setItemViewCacheSize(arrayList.size());
        recyclerView.setLayoutManager(new LinearLayoutManager(HotelBookingActivity.this));
        recyclerView.setAdapter(roomGuestAdapter);
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotelRoomBookingRequest roomBookingRequest=new HotelRoomBookingRequest();
                // rooms from an earlier submit must not be sent again
                listhotelRoomsDetails.clear();
                // fromPosition and toPosition bound the current room's rows in the shared row list
                // (from inclusive, to exclusive). Each room's range starts where the previous one
                // ended.
                int fromPosition =0;int toPosition=0;
                // Cleared as soon as any room has fewer valid passengers than guests. All rooms
                // are still walked so that every visible row gets its error marks before the
                // handler returns.
                boolean allValid = true;
                for(int room=0; room < HotelListAdapter.roomGuestsArrayModels.size(); room++){
                    RoomGuestsArrayModel model= HotelListAdapter.roomGuestsArrayModels.get(room);

                    int noOfAdult= Integer.parseInt(model.noOfAdults);
                    int noofChd=Integer.parseInt(model.noOfChild);
                    // Example: rooms of 2 adults + 1 child and then 1 adult + 0 children give the
                    // ranges 0–3 and 3–4.
                    fromPosition=toPosition;
                    toPosition+=noOfAdult+noofChd;

                    HotelRoomsDetailsItem  roomsDetail= new HotelRoomsDetailsItem();
                    List<HotelPassengerItem> HotelPassengerItemList= new ArrayList<>();

                    // Each guest row of this room is read in turn. A row that yields no passenger
                    // leaves the list short, and the check below then fails.
                    for(int guest=fromPosition; guest < toPosition; guest++){
                        // Only rows that have been shown have a view holder. For any other row
                        // this returns null, the list is scrolled to it and nothing is posted.
                        RecyclerView.ViewHolder vh = roomGuestAdapter.boundHolders.get(guest);
                        if(vh==null) recyclerView.scrollToPosition(guest);
                        if(vh!=null){
                            TextInputLayout Input_FirstName= (TextInputLayout) vh.itemView.findViewById(R.id.textinput_first_name);
                            TextInputLayout Input_MiddleName= (TextInputLayout) vh.itemView.findViewById(R.id.textinput_middle_name);
                            TextInputLayout Input_lastName= (TextInputLayout) vh.itemView.findViewById(R.id.textinput_last_name);
                            TextInputLayout Input_Email= (TextInputLayout) vh.itemView.findViewById(R.id.textinput_email);
                            TextInputLayout Input_Mobile= (TextInputLayout) vh.itemView.findViewById(R.id.textinput_mobile_number);
                            TextInputLayout Input_Age= (TextInputLayout) vh.itemView.findViewById(R.id.textinput_age);

                            EditText FirstName = (EditText) vh.itemView.findViewById(R.id.edt_first_name);
                            EditText MiddleName = (EditText) vh.itemView.findViewById(R.id.edt_middle_name);
                            EditText lastName = (EditText) vh.itemView.findViewById(R.id.edt_last_name);
                            EditText Email = (EditText) vh.itemView.findViewById(R.id.edt_email);
                            EditText Mobile = (EditText) vh.itemView.findViewById(R.id.edt_mobile);
                            EditText AGE = (EditText) vh.itemView.findViewById(R.id.edt_age);


                            String firstName = FirstName.getText().toString().trim();
                            String middleName = MiddleName.getText().toString().trim();
                            String lastname = lastName.getText().toString().trim();
                            String email = Email.getText().toString().trim();
                            String mobile = Mobile.getText().toString().trim();
                            String age =  AGE.getText().toString().trim();

                            // Checks run in order and only the first empty field of a guest is
                            // flagged. That guest is then skipped, so one submit shows at most one
                            // error per row.
                            if(firstName.equalsIgnoreCase("")){
                                Input_FirstName.setError("Please Enter Your First Name");
                            }else if(middleName.equalsIgnoreCase("")){
                                Input_MiddleName.setError("Please Enter Your Middle Name");;
                            }else if(lastname.equalsIgnoreCase("")){
                                Input_lastName.setError("Please Enter Your Last Name");;
                            }else if((mobile.length()<10 || mobile.equalsIgnoreCase("")) && Input_Mobile.getVisibility()==View.VISIBLE){
                                Input_Mobile.setError("Please Enter Your Valid Mobile Number");;
                            }else if(Input_Email.getVisibility()==View.VISIBLE && email.equalsIgnoreCase("")){
                                Input_Email.setError("Please Enter Your Valid Email Id");;
                            }else if(age.equalsIgnoreCase("")){
                                Input_Age.setError("Please Enter Your Age");;
                            }else{
                                HotelPassengerItem passenger= new HotelPassengerItem();
                                passenger.setFirstName(firstName);
                                passenger.setMiddleName(middleName);
                                passenger.setLastName(lastname);
                                passenger.setEmail(email);
                                passenger.setPhoneno(mobile);
                                // Integer.parseInt throws NumberFormatException for an age that is
                                // not a whole number. Nothing in this handler catches it.
                                passenger.setAge(Integer.parseInt(age));

                                HotelPassengerItemList.add(passenger);

                            }
                        }

                    }

                    roomsDetail.setHotelPassenger(HotelPassengerItemList);
                    // The slice size is the number of guests in this room. Any guest whose row was
                    // unbound or failed a check makes the list shorter.
                    if(HotelPassengerItemList.size() < toPosition - fromPosition) allValid = false;
                    // Room type, room index and rate plan are sent as fixed empty or zero values.
                    roomsDetail.setRoomTypeCode("");
                    roomsDetail.setRoomIndex(0);
                    roomsDetail.setRatePlanCode("");
                    // Every room receives the same price values, read from the single Myprice
                    // object held statically by RoomDetailAdapter.
                    Price price= new Price();
                    try{

                        price.setAgentCommission(RoomDetailAdapter.Myprice.getDouble("AgentCommission"));
                        price.setAgentMarkUp(RoomDetailAdapter.Myprice.getDouble("AgentMarkUp"));
                        price.setChildCharge(RoomDetailAdapter.Myprice.getDouble("ChildCharge"));
                        price.setCurrencyCode(RoomDetailAdapter.Myprice.getString("CurrencyCode"));
                        price.setDiscount(RoomDetailAdapter.Myprice.getDouble("Discount"));
                        price.setExtraGuestCharge(RoomDetailAdapter.Myprice.getDouble("ExtraGuestCharge"));
                        price.setOfferedPrice(RoomDetailAdapter.Myprice.getDouble("OfferedPrice"));
                        price.setOfferedPriceRoundedOff(RoomDetailAdapter.Myprice.getDouble("OfferedPriceRoundedOff"));
                        price.setOtherCharges(RoomDetailAdapter.Myprice.getDouble("OtherCharges"));
                        price.setPublishedPrice(RoomDetailAdapter.Myprice.getDouble("PublishedPrice"));
                        price.setPublishedPriceRoundedOff(RoomDetailAdapter.Myprice.getDouble("PublishedPriceRoundedOff"));
                        price.setRoomPrice(RoomDetailAdapter.Myprice.getDouble("RoomPrice"));
                        // The JSON key read here is "ServiceCharge", and its value goes into the
                        // service tax field.
                        price.setServiceTax(RoomDetailAdapter.Myprice.getDouble("ServiceCharge"));
                        price.setTax(RoomDetailAdapter.Myprice.getDouble("Tax"));
                        price.setTDS(RoomDetailAdapter.Myprice.getDouble("Tds"));
                        roomsDetail.setPrice(price);

                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    listhotelRoomsDetails.add(roomsDetail);

                }
                // No request is built or sent until every room has a full set of valid passengers.
                if(!allValid) return;
                roomBookingRequest.setHotelRoomsDetails(listhotelRoomsDetails);
                // The nationality is read from the static field on HotelActivity.
                roomBookingRequest.setGuestNationality(HotelActivity.Nation);
                roomBookingRequest.setNoOfRooms(HotelListAdapter.roomGuestsArrayModels.size());
                roomBookingRequest.setCancelAtPriceChangeAfterBooking(true);
                roomBookingRequest.setAgencyId(0);
                // Hotel code, name and trace id come from the starting intent's extras.
                // getStringExtra returns null for any extra that is absent.
                roomBookingRequest.setHotelCode(getIntent().getStringExtra("H_code"));
                roomBookingRequest.setHotelName(getIntent().getStringExtra("H_name"));
                roomBookingRequest.setResultIndex(0);
                roomBookingRequest.setTraceId(getIntent().getStringExtra("H_trace_id"));
                roomBookingRequest.setTokenAgencyId(0);
                roomBookingRequest.setTokenMemberId(0);
                roomBookingRequest.setIsDomestic(true);
                // The serialized request is written to the log under the tag "DS" and posted to
                // Hotel/Book; the answer shows as the bus booking's does.
                String requestJson = new Gson().toJson(roomBookingRequest);
                Log.d("DS",requestJson);
                try {
                    // The Gson output is parsed back into a JSONObject because Volley's
                    // JsonObjectRequest takes a JSONObject body. A parse failure lands in the
                    // outer catch and nothing is sent.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(ServerUtils.ApiRootUrl + "api/app/Hotel/Book", new JSONObject(requestJson), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Success is read from Content.Addinfo.Error.ErrorCode, where 0
                                // means booked. Any other code shows the server's ErrorMessage.
                                JSONObject addinfo = response.getJSONObject("Content").getJSONObject("Addinfo");
                                JSONObject error = addinfo.getJSONObject("Error");
                                if (error.getInt("ErrorCode") == 0) {
                                    CommonUtils.showSuccessDialog(HotelBookingActivity.this, "Status: " + addinfo.getString("HotelBookingStatus")
                                            + "\nAmount: " + addinfo.getString("InvoiceAmount") + "\nBookingId: " + addinfo.getString("BookingId"));
                                } else {
                                    CommonUtils.showFaliedDialog(HotelBookingActivity.this, error.getString("ErrorMessage"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Called for timeouts, connection errors and non-2xx replies. The
                            // Volley error goes to the log and the user gets a generic message.
                            Log.e("VOLLEY", error.toString());
                            CommonUtils.showFaliedDialog(HotelBookingActivity.this, "Booking could not be completed. Please check your connection and try again.");
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                            return headers;
                        }
                    };
                    // Allows a 60-second timeout. A negative retry count leaves no retry attempts,
                    // so a timeout goes straight to the error listener.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    VolleySingleton.getInstance(HotelBookingActivity.this).getRequestQueue().add(jsonObjectRequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
    /**
     * Returns true whenever an active network is reported, without checking whether it is
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    /**
     * Draws one guest form per label. Its record of bound holders is what the submit handler reads
     * the typed values from.
     */
    public class RoomGuestAdapter extends RecyclerView.Adapter<RoomGuestAdapter.ViewHolder> {

        Activity activity;
        ArrayList<String> arrayList;
        /**
         * Maps each row position to the view holder most recently bound to it. A position that has
         * never been bound has no entry, which the submit handler treats as a skipped guest.
         */
        HashMap<Integer, ViewHolder> boundHolders = new HashMap<>();
        public RoomGuestAdapter(HotelBookingActivity hotelBookingActivity, ArrayList<String> arrayList) {
            this.activity = hotelBookingActivity;
            this.arrayList = arrayList;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.hotel_room_booking_layout, parent, false);
            RoomGuestAdapter.ViewHolder vh = new RoomGuestAdapter.ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.textViewGT.setText(arrayList.get(position));
            // Written on every bind, so a holder reused for a new position is recorded under that
            // position too.
            boundHolders.put(position, holder);
            // Only the first row shows email and mobile. Other rows keep whatever visibility the
            // layout gives them.
            if(position == 0) {
                holder.Input_Email.setVisibility(View.VISIBLE);
                holder.Input_Mobile.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Holds the views of one form. The submit handler looks the inputs up again through
         * itemView instead of using these fields.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewGT;
            TextInputLayout Input_FirstName;
            TextInputLayout Input_MiddleName;
            TextInputLayout Input_lastName;
            TextInputLayout Input_Email;
            TextInputLayout Input_Mobile;
            TextInputLayout Input_Age;

            EditText edt_FirstName;
            EditText edt_MiddleName;
            EditText edt_lastName;
            EditText edt_Email;
            EditText edt_Mobile;
            EditText edt_Age;
            public ViewHolder(View v) {
                super(v);
                textViewGT = (TextView) v.findViewById(R.id.gt);
                Input_FirstName= (TextInputLayout) v.findViewById(R.id.textinput_first_name);
                Input_MiddleName= (TextInputLayout) v.findViewById(R.id.textinput_middle_name);
                Input_lastName= (TextInputLayout) v.findViewById(R.id.textinput_last_name);
                Input_Email= (TextInputLayout) v.findViewById(R.id.textinput_email);
                Input_Mobile= (TextInputLayout) v.findViewById(R.id.textinput_mobile_number);
                Input_Age= (TextInputLayout) v.findViewById(R.id.textinput_age);

                edt_FirstName = (EditText) v.findViewById(R.id.edt_first_name);
                edt_MiddleName = (EditText) v.findViewById(R.id.edt_middle_name);
                edt_lastName = (EditText) v.findViewById(R.id.edt_last_name);
                edt_Email = (EditText) v.findViewById(R.id.edt_email);
                edt_Mobile = (EditText) v.findViewById(R.id.edt_mobile);
                edt_Age = (EditText) v.findViewById(R.id.edt_age);
            }
        }
    }


    /**
     * Set in onCreate before the submit listener is attached. The click handler reads boundHolders
     * through it.
     */
    RoomGuestAdapter roomGuestAdapter;
}
