/*
 * Shows one card per FlyNameModel. Airline, flight number, departure time and duration come from
 * the first segment, the arrival time from the last, and the stop count from the number of
 * segments. A tap on the card is passed to the optional MyFlightClickListener. The Book view
 * requests a fare quote for the result's trace id and result index. On success, the fare breakdown
 * is split into one base fare and one tax per traveller, and TravellerInforMationActivity starts
 * with those lists, the fare totals and the search's passenger counts; a nonzero error code only
 * shows a toast.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.FlightActivity;
import vwi.phonepaymoney.com.activity.TravellerInforMationActivity;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.FlightModel.FlyNameModel;
import vwi.phonepaymoney.com.model.FlightModel.MySegment;
import vwi.phonepaymoney.com.model.FlightModel.NflightResponse.Fare;
import vwi.phonepaymoney.com.model.FlightModel.NflightResponse.FareBreakdownItem;
import vwi.phonepaymoney.com.model.FlightModel.NflightResponse.ResultsItemItem;

/**
 * One card per search result: airline, flight number, times, stops and fare. Tapping Book asks for
 * the fare quote of that result and opens the traveller details with its fares.
 */
public class FlightListAdapter extends RecyclerView.Adapter<FlightListAdapter.ViewHolder> {

    Context context;
    ArrayList<FlyNameModel> flyNameModels;
    /**
     * Search inputs: the two city codes label the card times, and the passenger counts are passed
     * unchanged into the traveller screen's extras.
     */
    String origincitycode, destinationcitycode, oriCityName, destiCityName, adult, child, infants;
    /**
     * Null until setFMyClickListener is called; card taps do nothing while it is null.
     */
    MyFlightClickListener myFlightClickListener;

    public interface MyFlightClickListener {
        /**
         * Receives the card, its layout position at tap time and the view that was tapped.
         */
        void FoncardClicked(CardView view, int layoutPosition, View clickedView);
    }

    public FlightListAdapter(Context context, ArrayList<FlyNameModel> flyNameModels, String origincitycode,
                             String destinationcitycode, String oriCityName, String destiCityName,
                             String adult, String child, String infants) {
        this.context = context;
        this.flyNameModels = flyNameModels;
        this.origincitycode = origincitycode;
        this.destinationcitycode = destinationcitycode;
        this.oriCityName = oriCityName;
        this.destiCityName = destiCityName;
        this.adult = adult;
        this.child = child;
        this.infants = infants;
    }

    public void setFMyClickListener(MyFlightClickListener myFlightClickListener) {
        this.myFlightClickListener = myFlightClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.flight_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FlyNameModel model = flyNameModels.get(position);
        // Each result needs at least one segment; for a direct flight, first and last are the same
        // segment.
        MySegment first = model.mySegment.get(0);
        MySegment last = model.mySegment.get(model.mySegment.size() - 1);
        holder.airline.setText(first.deparcherFlightName);
        holder.flightNo.setText(first.airlineCode + "-" + first.flightNumber);
        holder.depTime.setText(time(first.dFtime) + " " + origincitycode);
        holder.arrTime.setText(time(last.arrivalTime) + " " + destinationcitycode);
        holder.duration.setText(first.duration);
        // Stops are segments minus one: 1 segment shows "Non-stop", and 3 segments show "2 stop".
        holder.stops.setText(model.mySegment.size() == 1 ? "Non-stop" : (model.mySegment.size() - 1) + " stop");
        // The fare shown is the first segment's published fare, not the quoted fare fetched on
        // Book.
        holder.fare.setText("Rs. " + first.publissFare);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myFlightClickListener != null) {
                    // The layout position is read at click time, so it reflects any moves since
                    // the row was bound.
                    myFlightClickListener.FoncardClicked(holder.cardView, holder.getLayoutPosition(), view);
                }
            }
        });
        holder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fareQuote(model);
            }
        });
    }

    /**
     * "yyyy-MM-ddTHH:mm:ss" gives "HH:mm"; any other text is shown as it is.
     */
    private String time(String dateTime) {
        // Keeps characters 11 to 15, the hour and minute of an ISO-style timestamp; null or a
        // string shorter than 16 characters is returned unchanged.
        return dateTime != null && dateTime.length() >= 16 ? dateTime.substring(11, 16) : dateTime;
    }

    /**
     * Gets the current fare of the result and opens TravellerInforMationActivity with it. The
     * per-passenger lists hold one base fare and one tax per traveller, adults first, then children,
     * then infants, as the traveller screen numbers its rows.
     */
    private void fareQuote(final FlyNameModel model) {
        // Not cancelable, so the user waits until the reply or the failure callback, both of which
        // dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(context, 0);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ServiceGenerator.getClient().create(AppControler.class).getFareQuote(model.traceId, model.resultIndex).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so the dialog is already gone if a parse failure is
                // caught below.
                progressDialog.dismiss();
                try {
                    // Expects Content.Addinfo holding Error and Results. A missing key, a non-JSON
                    // reply or an empty body throws, the exception is caught below, and nothing
                    // opens.
                    JSONObject addinfo = new JSONObject(response.body().string()).getJSONObject("Content").getJSONObject("Addinfo");
                    JSONObject error = addinfo.getJSONObject("Error");
                    // ErrorCode 0 means success; any other code shows the server's message and
                    // stops here.
                    if (error.getInt("ErrorCode") != 0) {
                        Toast.makeText(context, error.getString("ErrorMessage"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    ResultsItemItem result = new Gson().fromJson(addinfo.getJSONObject("Results").toString(), ResultsItemItem.class);
                    Fare fare = result.getFare();
                    ArrayList<Float> multiBaseFare = new ArrayList<>();
                    ArrayList<Float> multiTaxFare = new ArrayList<>();
                    // Passenger types 1, 2 and 3 are visited in that order, so the lists hold
                    // adults, then children, then infants, whatever order the breakdown items
                    // arrive in.
                    for (int type = 1; type <= 3; type++) {
                        for (FareBreakdownItem item : result.getFareBreakdown()) {
                            if (item.getPassengerType() == type) {
                                for (int p = 0; p < item.getPassengerCount(); p++) {
                                    // Each item's totals are split evenly across its travellers.
                                    // Example: an item with count 2, base fare 9000 and tax 1200
                                    // adds 4500 and 600 twice. A count of 0 adds nothing, so no
                                    // division runs.
                                    multiBaseFare.add(item.getBaseFare() / item.getPassengerCount());
                                    multiTaxFare.add(item.getTax() / item.getPassengerCount());
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(context, TravellerInforMationActivity.class);
                    // Way is read from FlightActivity's static JourneyType at the moment the reply
                    // arrives.
                    intent.putExtra("Way", FlightActivity.JourneyType);
                    intent.putExtra("adult", adult);
                    intent.putExtra("child", child);
                    intent.putExtra("infants", infants);
                    intent.putExtra("TraceId", model.traceId);
                    intent.putExtra("Result_index", model.resultIndex);
                    intent.putExtra("isLcc", model.isLcc);
                    intent.putExtra("basefare", fare.getBaseFare());
                    intent.putExtra("tax", fare.getTax());
                    intent.putExtra("fuelTax", fare.getYqTax());
                    intent.putExtra("PublishFare", fare.getPublishedFare());
                    // Cast to float, so the receiver finds the offered fare as a float extra.
                    intent.putExtra("OfferdFare", (float) fare.getOfferedFare());
                    intent.putExtra("AdditionalTxnFeeOfrd", fare.getAdditionalTxnFeeOfrd());
                    intent.putExtra("AdditionalTxnFeePub", fare.getAdditionalTxnFeePub());
                    // ArrayList<Float> is Serializable, so both lists are sent as serializable
                    // extras.
                    intent.putExtra("multiBaseFare", multiBaseFare);
                    intent.putExtra("multiTaxFare", multiTaxFare);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                // Failures reported by the call, such as no connection, show the check-internet
                // message.
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_LONG).show();
                Log.d("onFailure", t.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return flyNameModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView airline, flightNo, depTime, arrTime, duration, stops, fare, book;

        public ViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.flight_card);
            airline = (TextView) view.findViewById(R.id.fl_airline);
            flightNo = (TextView) view.findViewById(R.id.fl_number);
            depTime = (TextView) view.findViewById(R.id.fl_dep_time);
            arrTime = (TextView) view.findViewById(R.id.fl_arr_time);
            duration = (TextView) view.findViewById(R.id.fl_duration);
            stops = (TextView) view.findViewById(R.id.fl_stops);
            fare = (TextView) view.findViewById(R.id.fl_fare);
            book = (TextView) view.findViewById(R.id.fl_book);
        }
    }
}
