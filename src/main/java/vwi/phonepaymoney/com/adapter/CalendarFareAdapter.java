/*
 * Shows one fare entry per date (airline, "dd MMM" date, fare) and runs a one-way flight search
 * for the tapped date. On a tap, the saved search-request JSON is parsed again. Each entry in its
 * "segments" array gets that date as preferred departure and arrival time. The rewritten JSON,
 * passenger counts and city names and codes then go to OneWayFlightFragment in the action_fram
 * container. The click handler casts the context to FlightActivity, so the adapter must be created
 * with one.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.FlightActivity;
import vwi.phonepaymoney.com.fragment.OneWayFlightFragment;
import vwi.phonepaymoney.com.model.FlightModel.CalendarFareModel;

public class CalendarFareAdapter extends RecyclerView.Adapter<CalendarFareAdapter.ViewHolder> {

    ArrayList<CalendarFareModel> calendarFareModels;
    Context context;
    /**
     * The request JSON is kept as a string and parsed again on each tap. Every tap therefore
     * starts from the original request, not from an earlier rewrite.
     */
    String calanderFarejsonDataString, adult, child, infants, oriCityName, destiCityName, origincitycode, destinationcitycode;

    public CalendarFareAdapter(Context context, ArrayList<CalendarFareModel> calendarFareModels, String calanderFarejsonDataString, String adult, String child, String infants, String oriCityName, String destiCityName, String origincitycode, String destinationcitycode) {
        this.context = context;
        this.calendarFareModels = calendarFareModels;
        this.calanderFarejsonDataString = calanderFarejsonDataString;
        this.adult = adult;
        this.child = child;
        this.infants = infants;
        this.oriCityName = oriCityName;
        this.destiCityName = destiCityName;
        this.origincitycode = origincitycode;
        this.destinationcitycode = destinationcitycode;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.flight_calendar_fare_model_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(CalendarFareAdapter.ViewHolder viewHolder, int i) {
        CalendarFareModel fareModel = calendarFareModels.get(i);
        viewHolder.name.setText(fareModel.airlineName);
        // The display format pins English month abbreviations whatever the device locale. The
        // parse format is purely numeric.
        SimpleDateFormat spf=new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        SimpleDateFormat spf2= new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        try {
            // DateFormat.parse does not need to consume the whole string, so a value with a time
            // part after the date also parses. On failure newDate stays null.
            newDate = spf2.parse(fareModel.departureDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dayMonth = spf.format(newDate);
        System.out.println("Month :" + dayMonth);
        viewHolder.dateText.setText(dayMonth);
        viewHolder.fareText.setText(String.valueOf(fareModel.fare));
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String dateto_send = fareModel.departureDate;
                    // Keeps the first ten characters, the yyyy-MM-dd date, so the request carries
                    // a date without a time. A shorter string throws here.
                    String date = dateto_send.substring(0,10);
                    System.out.println("Month :" + dateto_send);
                    JSONObject jsonObject = new JSONObject(calanderFarejsonDataString);
                    JSONArray jsonArray = jsonObject.getJSONArray("segments");
                    // Every segment receives the same date for both preferred times.
                    for(int j = 0 ; j < jsonArray.length(); j++){
                        JSONObject obj = jsonArray.getJSONObject(j);
                        obj.put("preferredDepartureTime", date);
                        obj.put("preferredArrivalTime", date);
                    }
                    String jsonDataString = String.valueOf(jsonObject);
                    OneWayFlightFragment oneWayFlightFragment = new OneWayFlightFragment();
                    // The cast only succeeds when the adapter was built with a FlightActivity
                    // context. Calling addToBackStack before replace is fine because the whole
                    // transaction commits together.
                    FragmentTransaction transaction = ((FlightActivity) context).getSupportFragmentManager().beginTransaction().addToBackStack(null);
                    transaction.setCustomAnimations(R.anim.enter_from_right,0);
                    Bundle args = new Bundle();
                    args.putString("JsonData", jsonDataString);
                    args.putString("Origion", origincitycode);
                    args.putString("Destination", destinationcitycode);
                    // String.valueOf turns a null count into the text "null" rather than leaving
                    // the key unset.
                    args.putString("adult", String.valueOf(adult));
                    args.putString("child", String.valueOf(child));
                    args.putString("infants", String.valueOf(infants));
                    args.putString("OriCityName", oriCityName);
                    args.putString("DestiCityName", destiCityName);
                    args.putString("FrAd","fr");
                    oneWayFlightFragment.setArguments(args);
                    transaction.replace(R.id.action_fram, oneWayFlightFragment);
                    transaction.commit();
                    Log.d("cl_fare",jsonDataString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getItemCount() {
        return calendarFareModels.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Country, dateText, fareText, name;
        LinearLayout rowLayout;
        public ViewHolder(View view) {
            super(view);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(2, Color.parseColor("#33E6FF"));
            gradientDrawable.setCornerRadii(new float[]{5, 5, 5, 5, 5, 5, 5, 5});
            name = (TextView) view.findViewById(R.id.flight_name);
            dateText = (TextView) view.findViewById(R.id.flight_date);
            fareText = (TextView) view.findViewById(R.id.flight_price);
            rowLayout = (LinearLayout) view.findViewById(R.id.cl_fare);
        }
    }
}
