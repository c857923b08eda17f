/*
 * Shows a bus's seat map for booking and passes the chosen seats on to the next step. When the
 * view is created, it reads the trip's result index, trace id, bus name, type, seat count and
 * id-proof flag from its arguments. It then attaches a first adapter over the shared row lists and
 * calls BusLayout, which posts the seat-layout request through Volley. A successful reply clears
 * and refills the static lower-deck and upper-deck row lists, resets the adapter's static
 * selection state and attaches a new adapter. The Lower and Upper buttons rebuild the adapter with
 * a different side value, and Continue opens BoardingDropingPointFragment with the trip ids and
 * the adapter's selected seats.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.BusBookingLayoutAdapter;
import vwi.phonepaymoney.com.adapter.BusCityNameAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.BusModel.BoardingPointModel;
import vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse.BusLayoutInfo;
import vwi.phonepaymoney.com.model.BusModel.BusLayoutResponse.SeatDetailsItemItem;
import vwi.phonepaymoney.com.model.BusModel.BusRowItemModel;
import vwi.phonepaymoney.com.model.BusModel.BusRowLayoutModel;
import vwi.phonepaymoney.com.model.BusModel.BusRowLayoutModel1;
import vwi.phonepaymoney.com.model.BusModel.DropingPointModel;
import vwi.phonepaymoney.com.model.BusModel.Seatlayoutrequest;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class BusBookingLayoutFragment extends Fragment {

    View view;
    RecyclerView recyclerView;
    VolleySingleton volleySingleton;
    RequestQueue requestQueue;
    /**
     * Both come from the fragment arguments, are sent in the layout request and are forwarded to
     * the next fragment on Continue.
     */
    String BusResultIndex, BusTraceID;
    public LinearLayout.LayoutParams seatParams;
    /**
     * Rows of lower-deck seats, one entry per layout row. The list is static, so every instance of
     * this fragment shares it, and each adapter receives this same list. Only a successful layout
     * response clears and refills it.
     */
    public static ArrayList<BusRowLayoutModel> busRowLayoutModels = new ArrayList<>();
    /**
     * Rows of upper-deck seats, filled alongside busRowLayoutModels. An empty list means the bus
     * has no upper deck, which the Upper button checks.
     */
    public static ArrayList<BusRowLayoutModel1> busRowLayoutModels1 = new ArrayList<>();
    /**
     * The deck last picked with the Lower or Upper buttons, "iL" or "iU". It starts on the lower
     * deck and is passed into every new adapter.
     */
    String side = "iL";
    boolean lower = false;
    BusBookingLayoutAdapter busBookingLayoutAdapter;
    /**
     * noOfRow and noOfCol stay at their default 0 until a successful response sets them. TotalSeat
     * comes from the "seat" argument.
     */
    int noOfRow, noOfCol, TotalSeat;
    LinearLayout bus_layout_border;
    TextView txt_cityName, txt_travelsName, txt_busType, text_continue;
    String BusType, BusName;
    Button isUpper, isLower;
    TextView txt_seatName, txt_TotaPrice;
    RelativeLayout bookingItemLayout;
    boolean idProofRequired;
    /**
     * Non-cancelable wait dialog, shown when BusLayout starts. It is closed in the success,
     * error-code and network-error branches.
     */
    ProgressDialog progressDialog;
    ArrayList<BoardingPointModel> boardingPointModels =new ArrayList<>();
    ArrayList<DropingPointModel> dropingPointModels =new ArrayList<>();
    String TravelAgency;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bus_booking_layout, container, false);
        volleySingleton = VolleySingleton.getInstance(getActivity());
        requestQueue = volleySingleton.getRequestQueue();
        recyclerView = view.findViewById(R.id.busLayout);
        bus_layout_border = view.findViewById(R.id.d1);
        isLower = view.findViewById(R.id.isLowerSeat);
        isUpper = view.findViewById(R.id.isUpperSeat);
        txt_seatName = view.findViewById(R.id.seat_name);
        txt_TotaPrice = view.findViewById(R.id.txtPrice);
        bookingItemLayout = view.findViewById(R.id.rr);

        txt_cityName = view.findViewById(R.id.title_name);
        // The city names are read from static fields on BusCityNameAdapter, so they reflect
        // whatever that adapter last stored.
        txt_cityName.setText(BusCityNameAdapter.frmCity + "  -->  " + BusCityNameAdapter.toCity);
        txt_travelsName = view.findViewById(R.id.travelsName);
        txt_busType = view.findViewById(R.id.travelsType);
        text_continue = view.findViewById(R.id.busbookingContinue);
        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        GradientDrawable bg = new GradientDrawable();
        // A one-pixel grey stroke draws a border around the seat grid.
        bg.setStroke(1, Color.parseColor("#a5a5a5"));
        recyclerView.setBackground(bg);


        BusResultIndex = getArguments().getString("Result_index");
        BusTraceID = getArguments().getString("TraceId");
        BusType = getArguments().getString("bustype");
        BusName = getArguments().getString("busName");
        TotalSeat = getArguments().getInt("seat");
        // The id-proof flag is not used here. It is only forwarded to the boarding and dropping
        // step.
        idProofRequired = getArguments().getBoolean("idProofRequired");
        txt_travelsName.setText(BusName);
        txt_busType.setText(BusType);

        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);
        // The lower deck starts highlighted, matching the initial side value "iL".
        isLower.setBackgroundResource(R.drawable.onetwoway);
        isLower.setTextColor(Color.parseColor("#FFFFFF"));
        isUpper.setBackgroundResource(R.drawable.onewaysecond);
        isUpper.setTextColor(getResources().getColor(R.color.colorPrimary));


        // This first adapter is built before any response arrives. noOfRow and noOfCol are still
        // 0, and the static row lists hold whatever an earlier load left in them until the new
        // reply replaces them.
        busBookingLayoutAdapter = new BusBookingLayoutAdapter(getActivity(), busRowLayoutModels, noOfRow, noOfCol, TotalSeat, side, BusType, busRowLayoutModels1, isLower, isUpper, txt_seatName, bookingItemLayout, txt_TotaPrice);
        busBookingLayoutAdapter.notifyItemRangeChanged(0, busBookingLayoutAdapter.getItemCount());
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(busBookingLayoutAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        isLower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLower.setBackgroundResource(R.drawable.onetwoway);
                isLower.setTextColor(getResources().getColor(R.color.Color_White));
                isUpper.setBackgroundResource(R.drawable.onewaysecond);
                isUpper.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The adapter is rebuilt rather than updated, so the new side value only takes
                // effect through the constructor.
                side = "iL";

                busBookingLayoutAdapter = new BusBookingLayoutAdapter(getActivity(), busRowLayoutModels, noOfRow, noOfCol, TotalSeat, side, BusType, busRowLayoutModels1, isLower, isUpper, txt_seatName, bookingItemLayout, txt_TotaPrice);
                busBookingLayoutAdapter.notifyItemRangeChanged(0, busBookingLayoutAdapter.getItemCount());
                recyclerView.setHasFixedSize(false);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(busBookingLayoutAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
        });
        isUpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpper.setBackgroundResource(R.drawable.onetwoway);
                isUpper.setTextColor(getResources().getColor(R.color.Color_White));
                isLower.setBackgroundResource(R.drawable.onewaysecond);
                isLower.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The button styling and side switch to the upper deck before the emptiness check.
                // When no upper rows exist, the toast shows and the current adapter stays
                // attached.
                side = "iU";

                if (busRowLayoutModels1.size() == 0) {
                    Toast.makeText(getActivity(), "Upper Seat Not Available", Toast.LENGTH_LONG).show();
                } else {
                    busBookingLayoutAdapter = new BusBookingLayoutAdapter(getActivity(), busRowLayoutModels, noOfRow, noOfCol, TotalSeat, side, BusType, busRowLayoutModels1, isLower, isUpper, txt_seatName, bookingItemLayout, txt_TotaPrice);
                    busBookingLayoutAdapter.notifyItemRangeChanged(0, busBookingLayoutAdapter.getItemCount());
                    recyclerView.setHasFixedSize(false);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(busBookingLayoutAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                }


            }
        });

        // The request runs asynchronously, so onCreateView returns with the provisional adapter,
        // and the reply replaces it later.
        BusLayout(BusResultIndex, BusTraceID, progressDialog);

        text_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the action_fram container and adds the transaction to the back stack,
                // so pressing back returns to this seat map.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                BoardingDropingPointFragment boardingDropingPointFragment = new BoardingDropingPointFragment();
                Bundle agrs = new Bundle();
                agrs.putString("TraceId", BusTraceID);
                agrs.putString("Result_index", BusResultIndex);
                agrs.putString("busName", BusName);
                agrs.putBoolean("idProofRequired", idProofRequired);
                // The selected seats live in a static list on BusBookingLayoutAdapter, not in this
                // fragment, and are passed as a Serializable argument.
                agrs.putSerializable("SelectedSeats", BusBookingLayoutAdapter.busSeatSelectedModels);
                boardingDropingPointFragment.setArguments(agrs);
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0).replace(R.id.action_fram, boardingDropingPointFragment).addToBackStack(null).commit();

            }
        });
        return view;
    }


    /**
     * Posts the result index and trace id to the BusLayout endpoint and rebuilds both deck lists
     * from the reply. Volley delivers both callbacks on the main thread, so the views and lists
     * are updated there.
     */
    public void BusLayout(String ResultIndex, final String traceId, final ProgressDialog progressDialog) {
        progressDialog.show();
        JSONObject jsonObject = null;
        JsonObjectRequest jsonObjectRequest = null;
        Seatlayoutrequest seatlayoutrequest = new Seatlayoutrequest();
        seatlayoutrequest.setResultIndex(ResultIndex);
        seatlayoutrequest.setTraceId(traceId);

        // The request model is serialized by Gson and then parsed into a JSONObject, because
        // JsonObjectRequest takes its body as a JSONObject.
        String req = new Gson().toJson(seatlayoutrequest);

        String layoutURL = ServerUtils.ApiRootUrl + "api/app/Bus/BusLayout";
        Log.i("sts_url", layoutURL);
        try {
            jsonObject = new JSONObject(req);
            jsonObjectRequest = new JsonObjectRequest(layoutURL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The JSONObject reply is turned back into text so Gson can map it onto
                    // BusLayoutInfo.
                    BusLayoutInfo busLayoutInfo = new GsonBuilder().create().fromJson(String.valueOf(response), BusLayoutInfo.class);
                    Log.i("booking", String.valueOf(busLayoutInfo));
                    int errorCode = busLayoutInfo.getContent().getAddinfo().getError().getErrorCode();
                    String errorMessage = busLayoutInfo.getContent().getAddinfo().getError().getErrorMessage();
                    // A non-zero error code shows the server's message and leaves the previous row
                    // lists and adapter untouched.
                    if (errorCode != 0) {
                        progressDialog.dismiss();
                        CommonUtils.showFaliedDialog(getActivity(), errorMessage);
                    } else {
                        // Both lists are cleared only on success, so a failed load keeps the
                        // earlier seat map.
                        busRowLayoutModels.clear();
                        busRowLayoutModels1.clear();
                        noOfRow = busLayoutInfo.getContent().getAddinfo().getSeatLayoutDetails().getSeatLayout().getNoOfRows();
                        noOfCol = busLayoutInfo.getContent().getAddinfo().getSeatLayoutDetails().getSeatLayout().getNoOfColumns();
                        // Each inner list is one row of seats. Its lower seats go to the
                        // lower-deck list and its upper seats go to the upper-deck list.
                        for (List<SeatDetailsItemItem> LayoutItem : busLayoutInfo.getContent().getAddinfo().getSeatLayoutDetails().getSeatLayout().getSeatDetails()) {
                            ArrayList<BusRowItemModel> IsLower = new ArrayList<>();
                            ArrayList<BusRowItemModel> IsUpper = new ArrayList<>();
                            for (SeatDetailsItemItem seatDetailsItemItem : LayoutItem) {
                                JSONObject seatsJSONObject = null;
                                // Each seat is re-serialized by Gson and parsed into a JSONObject,
                                // so BusRowItemModel carries the full seat data. If parsing fails,
                                // that object stays null while the other fields are still filled.
                                String seatsJson = new Gson().toJson(seatDetailsItemItem);
                                try {
                                    seatsJSONObject = new JSONObject(seatsJson);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.d("df", seatsJson);
                                lower = false;
                                int seatType = seatDetailsItemItem.getSeatType();
                                String seatName = seatDetailsItemItem.getSeatName();
                                String rowNo = seatDetailsItemItem.getRowNo();
                                String columnNo = seatDetailsItemItem.getColumnNo();
                                boolean isUpper = seatDetailsItemItem.isIsUpper();
                                boolean seatStatus = seatDetailsItemItem.isSeatStatus();
                                boolean isLadiesSeat = seatDetailsItemItem.isIsLadiesSeat();
                                float publishedPrice = seatDetailsItemItem.getPrice().getPublishedPrice();
                                int width = seatDetailsItemItem.getWidth();

                                // For example, a row holding seats A lower, B upper and C lower
                                // gives IsLower [A, C] and IsUpper [B], in the order the server
                                // listed them.
                                if (!isUpper) {
                                    lower = true;
                                    IsLower.add(new BusRowItemModel(seatType, seatName, rowNo, columnNo, isUpper, width, seatStatus, isLadiesSeat, publishedPrice, seatsJSONObject));

                                } else {
                                    IsUpper.add(new BusRowItemModel(seatType, seatName, rowNo, columnNo, isUpper, width, seatStatus, isLadiesSeat, publishedPrice, seatsJSONObject));
                                }
                            }
                            // Files the row's lower seats and upper seats into their own deck
                            // lists, so a row mixing both decks keeps every seat.
                            if (!IsLower.isEmpty() || IsUpper.isEmpty()) {
                                // An inner list with no seats leaves both lists empty, yet the
                                // condition still holds, so an empty lower row is added. A row
                                // made only of upper seats adds nothing here.
                                busRowLayoutModels.add(new BusRowLayoutModel(IsLower));
                            }
                            if (!IsUpper.isEmpty()) {
                                busRowLayoutModels1.add(new BusRowLayoutModel1(IsUpper));
                            }
                        }
                        progressDialog.dismiss();
                        // Clears the adapter's static selection list and total price, so seats
                        // picked before a reload are not carried into the new map.
                        BusBookingLayoutAdapter.arrayList.clear();
                        BusBookingLayoutAdapter.TotalPrice=0;
                        // isLower and isUpper here are the Button fields again, since the boolean
                        // isUpper was local to the seat loop. This adapter is the first to get the
                        // real row and column counts.
                        busBookingLayoutAdapter = new BusBookingLayoutAdapter(getActivity(), busRowLayoutModels, noOfRow, noOfCol, TotalSeat, side, BusType, busRowLayoutModels1, isLower, isUpper, txt_seatName, bookingItemLayout, txt_TotaPrice);
                        busBookingLayoutAdapter.notifyItemRangeChanged(0, busBookingLayoutAdapter.getItemCount());
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setHasFixedSize(false);
                        recyclerView.setAdapter(busBookingLayoutAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP failure only logs the error after closing the dialog, so
                    // the provisional adapter stays in place.
                    progressDialog.dismiss();
                    Log.e("VOLLEY", error.toString());
                }

            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> headers = new HashMap<>();
                    // The scheme and token are joined by one space. They are read from CommonUtils
                    // each time Volley asks for headers, not when the request is built.
                    headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    // Declares the JSON body as UTF-8 for the server.
                    return "application/json; charset=UTF-8";
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sets a 30-second socket timeout, with Volley's default backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queuing the request starts it. All further work happens in the listeners above.
        requestQueue.add(jsonObjectRequest);

    }
}
