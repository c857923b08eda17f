/*
 * Lets the user pick a boarding point and a dropping point for one bus trip, then hands both
 * choices to the passenger screen. When the view is built, it reads the trip keys from the
 * arguments and posts them to the BoardingPointsInfo endpoint. The reply fills two lists that
 * every adapter instance shares. One RecyclerView shows either list; Type chooses which one, and
 * each tab click attaches a new adapter built with the current Type. A row click records the
 * chosen model, its index and its name in fragment fields, and Continue turns those into Intent
 * extras for BusPassangersActivity.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.BusPassangersActivity;
import vwi.phonepaymoney.com.adapter.BusBookingLayoutAdapter;
import vwi.phonepaymoney.com.adapter.BusCityNameAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.BusModel.BoardingPointModel;
import vwi.phonepaymoney.com.model.BusModel.DropingPointModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class BoardingDropingPointFragment extends Fragment {

    View view;
    /**
     * Only the network reply fills these lists. Each adapter keeps these same list references
     * instead of copies, so an adapter built before the reply sees the data once a new one is
     * attached.
     */
    ArrayList<BoardingPointModel> boardingPointModels = new ArrayList<>();
    ArrayList<DropingPointModel> dropingPointModels = new ArrayList<>();
    BoardingDropingPointAdapter boardingDropingPointAdapter;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    RecyclerView BDPointList;
    VolleySingleton volleySingleton;
    String BusResultIndex, BusTraceID, BusName;
    Context context;
    TextView txt_cityName;
    int ssw;
    LinearLayout BoardingLayout, DroppingLayout, BDContinueLayout;
    TextView BPoint, Dpoint;
    /**
     * Positions of the highlighted boarding and dropping rows; -1 means nothing is chosen yet.
     * They live on the fragment, so a choice stays highlighted after switching tabs, which
     * rebuilds the adapter.
     */
    int row_index = -1, row_index1 = -1;
    /**
     * Either "BP" (boarding list) or "DP" (dropping list). The adapter copies this value when it
     * is built, so changing it has no effect until a new adapter is attached.
     */
    String Type = "BP";
    boolean idProofRequired;
    /**
     * Indexes of the chosen points, taken from the models on row click; they stay null until a row
     * is picked and are passed on as extras.
     */
    String cityPointIndex, citydropPointIndex;
    /**
     * Models of the chosen points, serialized to JSON with Gson when Continue is pressed.
     */
    DropingPointModel dropingPointModel1;
    BoardingPointModel boardingPointModel1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_boarding_droping_point, container, false);
        context = getActivity();
        txt_cityName = (TextView) view.findViewById(R.id.title_name);
        // Route title built from static fields on BusCityNameAdapter, which must already be set by
        // an earlier screen.
        txt_cityName.setText(BusCityNameAdapter.frmCity + "  -->  " + BusCityNameAdapter.toCity);


        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        ImageView imageView = (ImageView) view.findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoardingDropingPointFragment.super.getActivity().onBackPressed();
            }
        });
        volleySingleton = VolleySingleton.getInstance(getActivity());
        requestQueue = volleySingleton.getRequestQueue();

        // Needs an arguments Bundle; a missing string key reads as null and a missing boolean as
        // false, and these values go into the request and the next Intent.
        BusResultIndex = getArguments().getString("Result_index");
        BusTraceID = getArguments().getString("TraceId");
        BusName = getArguments().getString("busName");
        idProofRequired = getArguments().getBoolean("idProofRequired");
        BDPointList = (RecyclerView) view.findViewById(R.id.boardingDropingPoint);


        BoardingLayout = (LinearLayout) view.findViewById(R.id.bp);
        DroppingLayout = (LinearLayout) view.findViewById(R.id.dp);
        BDContinueLayout = (LinearLayout) view.findViewById(R.id.bdconti);
        BPoint = (TextView) view.findViewById(R.id.txt_bd);
        Dpoint = (TextView) view.findViewById(R.id.txt_dp);
        LayerDrawable bgDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.history_border1);
        GradientDrawable shape = (GradientDrawable) bgDrawable.findDrawableByLayerId(R.id.grid_item_color);

        // Start on the boarding tab: border1 marks the active tab and border2 the inactive one;
        // the tab listeners swap the two.
        BoardingLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
        DroppingLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
        // The first adapter is built while both lists are still empty, so the list shows no rows
        // until the reply's adapter replaces it.
        boardingDropingPointAdapter = new BoardingDropingPointAdapter(getActivity(), boardingPointModels, dropingPointModels, Type);
        boardingDropingPointAdapter.notifyItemRangeChanged(0, boardingDropingPointAdapter.getItemCount());
        BDPointList.setNestedScrollingEnabled(false);
        BDPointList.setHasFixedSize(false);
        BDPointList.setAdapter(boardingDropingPointAdapter);
        BDPointList.setLayoutManager(new LinearLayoutManager(getActivity()));

        BoardingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type must be set before the adapter is built, because the adapter keeps its own
                // copy of it.
                Type = "BP";

                BoardingLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                DroppingLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                boardingDropingPointAdapter = new BoardingDropingPointAdapter(getActivity(), boardingPointModels, dropingPointModels, Type);
                boardingDropingPointAdapter.notifyItemRangeChanged(0, boardingDropingPointAdapter.getItemCount());
                BDPointList.setNestedScrollingEnabled(false);
                BDPointList.setHasFixedSize(false);
                BDPointList.setAdapter(boardingDropingPointAdapter);
                BDPointList.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
        });
        DroppingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also runs through performClick right after a boarding row is picked, so choosing
                // a boarding point moves the user straight to the dropping list.
                Type = "DP";

                DroppingLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                BoardingLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                boardingDropingPointAdapter = new BoardingDropingPointAdapter(getActivity(), boardingPointModels, dropingPointModels, Type);
                boardingDropingPointAdapter.notifyItemRangeChanged(0, boardingDropingPointAdapter.getItemCount());
                BDPointList.setNestedScrollingEnabled(false);
                BDPointList.setHasFixedSize(false);
                BDPointList.setAdapter(boardingDropingPointAdapter);
                BDPointList.setLayoutManager(new LinearLayoutManager(getActivity()));

            }
        });
        BDContinueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label counts as unset while it still matches the placeholder text, ignoring
                // case and surrounding spaces; a row click overwrites it with the chosen point's
                // name. The boarding label is checked first, so the user is asked for one point at
                // a time.
                String StrBo = BPoint.getText().toString().trim();
                String Strdr = Dpoint.getText().toString().trim();
                if (StrBo.equalsIgnoreCase("select Boarding Point")) {
                    Toast.makeText(getActivity(), "Select Your Boarding Point", Toast.LENGTH_LONG).show();
                } else if (Strdr.equalsIgnoreCase("select Dropping Point")) {
                    Toast.makeText(getActivity(), "Select Your DropPing Point", Toast.LENGTH_LONG).show();
                } else {
                    Log.d("kj", String.valueOf(boardingPointModel1));
                    // The chosen models go across as JSON strings, so the receiving screen must
                    // parse them back into the same model types.
                    String jsonInString = new Gson().toJson(boardingPointModel1);
                    String jsonInStringDrop = new Gson().toJson(dropingPointModel1);
                    Intent intent = new Intent(getActivity(), BusPassangersActivity.class);
                    intent.putExtra("TraceId", BusTraceID);
                    intent.putExtra("Result_index", BusResultIndex);
                    intent.putExtra("busName", BusName);
                    intent.putExtra("idProofRequired", idProofRequired);
                    intent.putExtra("BoardingPointIndex", cityPointIndex);
                    intent.putExtra("DropingPointIndex", citydropPointIndex);
                    intent.putExtra("BoardingPoint", jsonInString);
                    intent.putExtra("DropingPoint", jsonInStringDrop);
                    // The seat list comes from a static field on BusBookingLayoutAdapter, filled
                    // by the seat-layout screen.
                    intent.putStringArrayListExtra("ArrayList", BusBookingLayoutAdapter.arrayList);
                    startActivity(intent);
                }

            }
        });

        // Started on every view creation; the spinner stays up until the reply or the error
        // listener dismisses it.
        BoardingDropingPoint(BusTraceID, BusResultIndex);

        return view;
    }


    /**
     * Sends the trip's ResultIndex and TraceId as a JSON body. Volley's JsonObjectRequest sends a
     * POST when given a non-null body. On success, the reply is parsed into the shared lists and a
     * fresh adapter is attached.
     */
    private void BoardingDropingPoint(String busTraceID, String busResultIndex) {
        progressDialog.show();
        Boardingrequest boardingrequest = new Boardingrequest();
        boardingrequest.setResultIndex(busResultIndex);
        boardingrequest.setTraceId(busTraceID);
        // Gson uses the Boardingrequest field names as keys, giving a body shaped like
        // {"ResultIndex":..., "TraceId":...}.
        String jsonInString = new Gson().toJson(boardingrequest);
        String URL = ServerUtils.ApiRootUrl + "api/app/Bus/BoardingPointsInfo";
        Log.i("sts_url", URL);

        JsonObjectRequest jsonObjectRequest = null;
        try {
            jsonObjectRequest = new JsonObjectRequest(URL, new JSONObject(jsonInString),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // Dismissed before parsing, so the spinner closes even when a
                                // missing key throws below.
                                progressDialog.dismiss();
                                // The expected reply shape is Content.Addinfo.Error.ErrorCode. Any
                                // missing key throws JSONException, which the catch below only
                                // logs; the adapter is then not rebuilt.
                                JSONObject jsonObjectresponse = response.getJSONObject("Content");
                                JSONObject jsonObjectAddinfo = jsonObjectresponse.getJSONObject("Addinfo");
                                JSONObject errorObject = jsonObjectAddinfo.getJSONObject("Error");
                                int ERROR = errorObject.getInt("ErrorCode");
                                // An ErrorCode of 0 means the point lists are present; any other
                                // code shows the server's ErrorMessage, and the rebuilt adapter
                                // still shows the lists as they were.
                                if (ERROR == 0) {
                                    // Each boarding entry must carry all six keys. A missing key
                                    // throws mid-loop: entries already added stay in the list, but
                                    // the dropping list is not filled.
                                    JSONArray jsonArrayBoardingPointsDetails = jsonObjectAddinfo.getJSONArray("BoardingPointsDetails");
                                    for (int i = 0; i < jsonArrayBoardingPointsDetails.length(); i++) {

                                        JSONObject jsonObject = jsonArrayBoardingPointsDetails.getJSONObject(i);
                                        String CityPointAddress = jsonObject.getString("CityPointAddress");
                                        String CityPointLandmark = jsonObject.getString("CityPointLandmark");
                                        String CityPointLocation = jsonObject.getString("CityPointLocation");
                                        String CityPointName = jsonObject.getString("CityPointName");
                                        String CityPointTime = jsonObject.getString("CityPointTime");
                                        String CityPointIndex = jsonObject.getString("CityPointIndex");
                                        boardingPointModels.add(new BoardingPointModel(CityPointAddress, CityPointLandmark, CityPointLocation, CityPointName, CityPointTime, CityPointIndex));
                                    }
                                    // Dropping entries are read with four fields only; their
                                    // address and landmark are not used.
                                    JSONArray jsonArrayDroppingPointsDetails = jsonObjectAddinfo.getJSONArray("DroppingPointsDetails");
                                    for (int i = 0; i < jsonArrayDroppingPointsDetails.length(); i++) {
                                        JSONObject jsonObject = jsonArrayDroppingPointsDetails.getJSONObject(i);
                                        String CityPointLocation = jsonObject.getString("CityPointLocation");
                                        String CityPointName = jsonObject.getString("CityPointName");
                                        String CityPointTime = jsonObject.getString("CityPointTime");
                                        String CityPointIndex = jsonObject.getString("CityPointIndex");
                                        dropingPointModels.add(new DropingPointModel(CityPointLocation, CityPointName, CityPointTime, CityPointIndex));
                                    }
                                } else {
                                    String errorMessage = errorObject.getString("ErrorMessage");
                                    CommonUtils.showFaliedDialog(getActivity(), errorMessage);
                                }
                                // Rebuilt with the current Type, so the reply fills whichever tab
                                // the user is on when it arrives.
                                boardingDropingPointAdapter = new BoardingDropingPointAdapter(getActivity(), boardingPointModels, dropingPointModels, Type);
                                boardingDropingPointAdapter.notifyItemRangeChanged(0, boardingDropingPointAdapter.getItemCount());
                                BDPointList.setNestedScrollingEnabled(false);
                                BDPointList.setHasFixedSize(false);
                                BDPointList.setAdapter(boardingDropingPointAdapter);
                                BDPointList.setLayoutManager(new LinearLayoutManager(getActivity()));

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network failure, the spinner closes and the error is only logged; the
                    // lists stay empty and the user sees no message.
                    progressDialog.dismiss();
                    Log.e("VOLLEY", error.toString());
                }
            }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> params = new HashMap<String, String>();
                    // The header value is the token type and the access token from CommonUtils,
                    // joined by one space.
                    params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=UTF-8";
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A 30000 ms timeout with a backoff multiplier of 1.0. With a negative retry count,
        // Volley's DefaultRetryPolicy allows no further attempt, so one timeout ends the request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                -1,
                1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Shows one list at a time, chosen by the type it was built with. It shares the fragment's
     * list references and writes each row choice back into the fragment's fields and labels.
     */
    private class BoardingDropingPointAdapter extends RecyclerView.Adapter<BoardingDropingPointAdapter.ViewHolder> {

        FragmentActivity activity;
        ArrayList<BoardingPointModel> boardingPointModels;
        ArrayList<DropingPointModel> dropingPointModels;
        String type;

        public BoardingDropingPointAdapter(FragmentActivity activity, ArrayList<BoardingPointModel> boardingPointModels, ArrayList<DropingPointModel> dropingPointModels, String type) {
            this.activity = activity;
            this.boardingPointModels = boardingPointModels;
            this.dropingPointModels = dropingPointModels;
            this.type = type;
        }

        @Override
        public BoardingDropingPointAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view1 = layoutInflater.inflate(R.layout.boarding_droping_layout, viewGroup, false);
            return new ViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull BoardingDropingPointAdapter.ViewHolder holder, final int position) {

            // Uses the same "BP" check as getItemCount, so the position always indexes the list
            // that was counted.
            if (type.equalsIgnoreCase("BP")) {
                final BoardingPointModel boardingPointModel = boardingPointModels.get(position);

                holder.bdName.setText(boardingPointModel.cityPointName);
                String timeValue = boardingPointModel.cityPointTime;
                // Keeps characters 11 to 15. For a timestamp shaped "yyyy-MM-ddTHH:mm:ss" that is
                // "HH:mm". A value shorter than 16 characters throws
                // StringIndexOutOfBoundsException.
                String time = timeValue.substring(11, 16);
                holder.bdtime.setText(time);
                holder.citypointlacation.setText(boardingPointModel.cityPointAddress);
                // This color is overwritten by the row_index check below, which also resets the
                // model's flag, so row_index alone decides the final highlight.
                if (boardingPointModel.isSelected) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#aac7e3"));
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured at bind time. notifyDataSetChanged
                        // rebinds every row, so the old highlight is cleared and the new row is
                        // painted from row_index.
                        row_index = position;
                        // Goes through the fragment's adapter field, which points to this adapter
                        // while it is the attached one.
                        boardingDropingPointAdapter.notifyDataSetChanged();
                        boardingPointModel1 = boardingPointModels.get(position);
                        cityPointIndex = boardingPointModel.cityPointIndex;
                        BPoint.setText(boardingPointModel.cityPointName);
                        // After a boarding point is picked, switch to the dropping point list
                        DroppingLayout.performClick();

                    }
                });
                // Keeps the model's flag in step with row_index, so at most one bound boarding row
                // is flagged and painted as selected.
                if (row_index == position) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#aac7e3"));
                    boardingPointModel.setSelected(true);
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                    boardingPointModel.setSelected(false);
                }
            } else {
                // Mirrors the boarding branch, but uses row_index1 and shows the point's location
                // instead of an address.
                final DropingPointModel dropingPointModel = dropingPointModels.get(position);
                holder.bdName.setText(dropingPointModel.cityPointName);
                String timeValue = dropingPointModel.cityPointTime;
                String time = timeValue.substring(11, 16);
                holder.bdtime.setText(time);
                holder.citypointlacation.setText(dropingPointModel.cityPointLocation);

                if (dropingPointModel.isSelected()) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#aac7e3"));
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a dropping point does not switch tabs; the user goes on with
                        // Continue.
                        row_index1 = position;
                        boardingDropingPointAdapter.notifyDataSetChanged();
                        dropingPointModel1 = dropingPointModels.get(position);
                        citydropPointIndex = dropingPointModel.cityPointIndex;
                        Dpoint.setText(dropingPointModel.cityPointName);
                    }
                });
                if (row_index1 == position) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#aac7e3"));
                    dropingPointModel.setSelected(true);
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                    dropingPointModel.setSelected(false);
                }

            }

        }

        @Override
        public int getItemCount() {
            // Any type other than "BP" counts the dropping list.
            if (type.equalsIgnoreCase("BP")) {
                return boardingPointModels.size();
            } else {
                return dropingPointModels.size();
            }


        }

        /**
         * Looks up the row's views once when the row is inflated, so each rebind only sets text
         * and colors.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView bdName, bdtime, citypointlacation;
            RadioButton radioButton;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                bdName = (TextView) itemView.findViewById(R.id.bdname);
                bdtime = (TextView) itemView.findViewById(R.id.bdtime);
                citypointlacation = (TextView) itemView.findViewById(R.id.citypointlacation);
                radioButton = (RadioButton) itemView.findViewById(R.id.select);
            }
        }
    }

    /**
     * Request body for the BoardingPointsInfo call. Gson serializes the fields by name, so
     * renaming a field changes the JSON key the server receives.
     */
    private class Boardingrequest {
        String ResultIndex;
        String TraceId;
        public String getResultIndex() {
            return ResultIndex;
        }

        public void setResultIndex(String resultIndex) {
            ResultIndex = resultIndex;
        }

        public String getTraceId() {
            return TraceId;
        }

        public void setTraceId(String traceId) {
            TraceId = traceId;
        }
    }
}
