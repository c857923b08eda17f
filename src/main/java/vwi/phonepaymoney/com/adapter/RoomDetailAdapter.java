/*
 * Shows the rooms of a hotel (HotelDetailModel) in a RecyclerView, each with its type, published
 * price, per-day rates and amenities as multi-line text, plus a radio button for choosing one
 * room. The choice is held in two places: selectedPosition inside the adapter sets the radio
 * states, and the static Myprice keeps the chosen room's JSON price object for other code to read.
 * Creating a new adapter sets Myprice back to null, so a room chosen in an earlier hotel's list
 * does not carry over.
 */
package vwi.phonepaymoney.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.HotelModel.AmenitiesModel;
import vwi.phonepaymoney.com.model.HotelModel.DayRatesModel;
import vwi.phonepaymoney.com.model.HotelModel.HotelDetailModel;

/**
 * Rooms of a hotel: type, price, rate per day and amenities. Tapping a room selects it and keeps its
 * Price object in Myprice for the booking request.
 */
public class RoomDetailAdapter extends RecyclerView.Adapter<RoomDetailAdapter.ViewHolder> {

    /**
     * Price of the chosen room; null until a room of the current hotel is tapped.
     */
    public static JSONObject Myprice;
    FragmentActivity activity;
    ArrayList<HotelDetailModel> hotelDetailModels;
    /**
     * -1 means nothing chosen, so no position matches and every radio starts unchecked.
     */
    int selectedPosition = -1;

    public RoomDetailAdapter(FragmentActivity activity, ArrayList<HotelDetailModel> hotelDetailModels) {
        this.activity = activity;
        this.hotelDetailModels = hotelDetailModels;
        // Myprice is static, so building any new adapter clears the choice for every reader,
        // including a choice made in another adapter.
        Myprice = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.room_detail_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HotelDetailModel room = hotelDetailModels.get(position);
        holder.roomType.setText(room.roomTypeName);
        holder.price.setText("Rs. " + room.publishedPrice);
        // Each day rate becomes "date : Rs. amount" on its own line and trim drops the last
        // newline, so two days give "d1 : Rs. a1\nd2 : Rs. a2"; an empty dayRates list leaves the
        // text empty.
        StringBuilder rates = new StringBuilder();
        for (DayRatesModel dayRate : room.dayRates) {
            rates.append(dayRate.date).append(" : Rs. ").append(dayRate.amount).append("\n");
        }
        holder.dayRates.setText(rates.toString().trim());
        // Amenities are joined the same way, one per line, with the trailing newline trimmed.
        StringBuilder amenities = new StringBuilder();
        for (AmenitiesModel amenity : room.amenitiesModels) {
            amenities.append(amenity.amenities).append("\n");
        }
        holder.amenities.setText(amenities.toString().trim());
        // Recycled holders keep their old check state, so it is set again on every bind.
        holder.select.setChecked(position == selectedPosition);
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition reads the holder's position at click time rather than the
                // position captured at bind time.
                selectedPosition = holder.getAdapterPosition();
                // The room's own JSONObject is stored, not a copy of it.
                Myprice = room.jsonObject;
                notifyDataSetChanged();
            }
        };
        holder.itemView.setOnClickListener(choose);
        holder.select.setOnClickListener(choose);
    }

    @Override
    public int getItemCount() {
        return hotelDetailModels.size();
    }

    /**
     * Finds the five views once per inflated row, so a bind does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView roomType, price, dayRates, amenities;
        RadioButton select;

        public ViewHolder(View view) {
            super(view);
            roomType = (TextView) view.findViewById(R.id.room_type);
            price = (TextView) view.findViewById(R.id.room_price);
            dayRates = (TextView) view.findViewById(R.id.room_day_rates);
            amenities = (TextView) view.findViewById(R.id.room_amenities);
            select = (RadioButton) view.findViewById(R.id.room_select);
        }
    }
}
