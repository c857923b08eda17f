/*
 * Binds bus search results into cards and opens the seat-layout screen for the tapped bus. Each
 * bind slices the departure and arrival timestamps into date and time labels. It also parses the
 * same timestamps to compute a trip duration, which the inner DateTimeUtils writes into the
 * holder's duration view. A row tap builds a Bundle from that row's model and swaps
 * BusBookingLayoutFragment into the activity's action_fram container on the back stack. The list
 * and the activity come from the caller; the list is stored by reference and read by position.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.BusBookingActivity;
import vwi.phonepaymoney.com.fragment.BusBookingLayoutFragment;
import vwi.phonepaymoney.com.model.BusModel.BoardingPointModel;
import vwi.phonepaymoney.com.model.BusModel.BusBookingModel;
import vwi.phonepaymoney.com.model.BusModel.DropingPointModel;

public class BusBookingAdapter extends RecyclerView.Adapter<BusBookingAdapter.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show up only after the caller
     * notifies the adapter.
     */
    ArrayList<BusBookingModel> busBookingModels;
    BusBookingActivity busBookingActivity;
    /**
     * Static, so one value is shared by every adapter instance and can be read from other classes
     * without holding an instance.
     */
    public static BoardingPointModel boardingPointModel;
    public static DropingPointModel dropingPointModel;

    public BusBookingAdapter(BusBookingActivity busBookingActivity, ArrayList<BusBookingModel> busBookingModels) {
        this.busBookingActivity = busBookingActivity;
        this.busBookingModels = busBookingModels;
    }
    @Override
    public BusBookingAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater =
                (LayoutInflater) busBookingActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // here as well would fail.
        View view = layoutInflater.inflate(R.layout.bus_list_layout, viewGroup, false);
        BusBookingAdapter.ViewHolder viewHolder = new BusBookingAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        BusBookingModel busBookingModel = busBookingModels.get(i);
        viewHolder.TravelAgencyName.setText(busBookingModel.travelsAgencyName);
        viewHolder.BusPrice.setText(String.valueOf(busBookingModel.busPrice));

        // The fixed offsets assume the "yyyy-MM-ddTHH:mm:ss" layout: characters 0–9 are the date
        // and 11–15 are HH:mm. A timestamp shorter than 16 characters throws
        // StringIndexOutOfBoundsException here.
        String Depdate = busBookingModel.departureTime.substring(0,10);
        String deptime = busBookingModel.departureTime.substring(11,16);
        viewHolder.Depdate.setText(Depdate);
        viewHolder.DepTime.setText(deptime);
        String Arrdate = busBookingModel.arrivalTime.substring(0,10);
        String Arrivaltime = busBookingModel.arrivalTime.substring(11,16);
        viewHolder.ArrivalTime.setText(Arrivaltime);
        viewHolder.Arrivaldate.setText(Arrdate);
        viewHolder.AvailableSeat.setText(String.valueOf(busBookingModel.seat));
        viewHolder.busType.setText(busBookingModel.busType);
        // A new helper is made on each bind and tied to this holder's duration view, so the result
        // lands on the row being bound.
        DateTimeUtils print = new DateTimeUtils(viewHolder.durationTime);
        // The pattern must match the server timestamps in full up to the seconds. If either string
        // fails to parse, the catch leaves the duration blank, because the view was already
        // cleared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String startDateStr = busBookingModel.departureTime;
        String endDateStr = busBookingModel.arrivalTime;

        try {
            // The duration is written only into an empty TextView, so the view is cleared first
            // to drop any value left from a recycled holder.
            viewHolder.durationTime.setText("");
            print.printDifference(simpleDateFormat.parse(startDateStr), simpleDateFormat.parse(endDateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The listener is set again on every bind so it captures this position's model rather than
        // the one the recycled holder showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Extras for bus layout fragment
                FragmentManager fragmentManager = busBookingActivity.getSupportFragmentManager();
                BusBookingLayoutFragment bookingLayoutFragment = new BusBookingLayoutFragment();
                Bundle bundle = new Bundle();
                // These keys are what the fragment reads back from its arguments, so renaming one
                // here means changing it there as well.
                bundle.putString("TraceId",busBookingModel.busTraceId);
                bundle.putString("Result_index",busBookingModel.busResualtIndex);
                bundle.putInt("seat",busBookingModel.seat);
                bundle.putString("bustype",busBookingModel.busType);
                bundle.putString("busName",busBookingModel.travelsAgencyName);
                bundle.putBoolean("idProofRequired",busBookingModel.idProofRequired);

                bookingLayoutFragment.setArguments(bundle);
                // Replace swaps the list out of action_fram. The back-stack entry lets Back return
                // to the list. Only an enter animation is given; 0 means no exit animation.
                fragmentManager.beginTransaction().
                        setCustomAnimations(R.anim.enter_from_right,0).
                        replace(R.id.action_fram, bookingLayoutFragment).
                        addToBackStack(null).commit();
            }
        });
    }
    @Override
    public int getItemCount() {
        // Shown rows follow the list's current size.
        return busBookingModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once per holder, so binds reuse these references instead of searching the view
         * tree each time.
         */
        TextView  TravelAgencyName,BusPrice,DepTime,ArrivalTime,Depdate,Arrivaldate,AvailableSeat,busType,durationTime;
        LinearLayout busadapterlayout;
        CardView cardView;
        public ViewHolder(View view) {
            super(view);
            TravelAgencyName = (TextView) view.findViewById(R.id.travelAgencyName);
            BusPrice = (TextView) view.findViewById(R.id.bus_price);
            DepTime = (TextView) view.findViewById(R.id.deptime);
            Depdate = (TextView) view.findViewById(R.id.depdate);
            ArrivalTime = (TextView) view.findViewById(R.id.arrivaltime);
            Arrivaldate = (TextView) view.findViewById(R.id.arrivaldate);
            AvailableSeat = (TextView) view.findViewById(R.id.bus_seat_Available);
            busType = (TextView) view.findViewById(R.id.bus_type);
            durationTime = (TextView) view.findViewById(R.id.busdurationTime);
            busadapterlayout = (LinearLayout) view.findViewById(R.id.busadapterlayout);
            cardView = (CardView) view.findViewById(R.id.list1);
            /*Bus Cards */
            GradientDrawable drawable_bus_card = new GradientDrawable();
            // Eight values are x/y radius pairs for the four corners, giving every corner a
            // 10-pixel radius.
            drawable_bus_card.setCornerRadii(new float[]{10, 10, 10, 10, 10, 10, 10, 10});
            drawable_bus_card.setColor(Color.parseColor("#f4f6f9"));
            // Runs once per created holder, not per bind, so every recycled card keeps this
            // background.
            cardView.setBackground(drawable_bus_card);
        }
    }

    /**
     * Turns two parsed instants into an "Xh Ym" label and writes it into the given view, but only
     * while that view is empty.
     */
    private class DateTimeUtils {
        TextView durationTime;
        public DateTimeUtils(TextView durationTime) {
            this.durationTime = durationTime;
        }
        public void printDifference(Date startDate, Date endDate) {

            //milliseconds
            long different = endDate.getTime() - startDate.getTime();

            System.out.println("startDate : " + startDate);
            System.out.println("endDate : " + endDate);
            System.out.println("different : " + different);

            // Millisecond sizes of a second, minute, hour and day, used to peel off whole units
            // from largest to smallest.
            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            // Each division takes whole units and the modulo keeps the remainder. For 99,000,000
            // ms: days = 1, leaving 12,600,000. Then hours = 3, leaving 1,800,000, and minutes =
            // 30.
            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;
            // Exactly one elapsed day is folded into the hour count. The example above shows "27h
            // 30m". Any other day count shows only the hour and minute remainders.
            if(elapsedDays==1)
            {
                // The empty check means a view that already has text is left unchanged. The bind
                // step clears the view right before calling, so a fresh value is written.
                if(!(durationTime.getText().toString().equalsIgnoreCase("")))
                {
                }else {
                    // a one-day trip shows its full length in hours
                    String hour = String.valueOf(elapsedHours + 24) + "h ";
                    String minute = String.valueOf(elapsedMinutes) + "m";
                    durationTime.setText(hour+minute);
                }
            }
            else {
                if(!(durationTime.getText().toString().equalsIgnoreCase("")))
                {
                }else {
                    String hour = String.valueOf(elapsedHours) + "h ";
                    String minute = String.valueOf(elapsedMinutes) + "m";
                    durationTime.setText(hour+minute);
                }
            }
            System.out.printf(
                    "Time",
                    elapsedDays,
                    elapsedHours,
                    elapsedMinutes,
                    elapsedSeconds);

            System.out.println("elapsedHours : " + elapsedHours);

        }
    }
}
