/*
 * Binds the hotel search results to a RecyclerView and sends a tapped hotel to its description
 * screen. Each adapter keeps the search's trace id for every row, and it also keeps the
 * rooms-and-guests list in a static field. That field is overwritten by each new adapter, so the
 * detail fragment and the booking screen both read the list of the latest search. A tap swaps the
 * description fragment into hotel_frame on the back stack, so Back returns to this list.
 */
package vwi.phonepaymoney.com.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.HotelDescriptionFragment;
import vwi.phonepaymoney.com.model.HotelModel.HotelSearchResponseMdel;
import vwi.phonepaymoney.com.model.HotelModel.RoomGuestsArrayModel;

/**
 * One row per hotel found: picture, name, address, stars and price. A tap opens the hotel's
 * description over the list.
 */
public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.ViewHolder> {

    /**
     * Rooms and guests of the current search, read by HotelBookingActivity to build its guest rows.
     */
    public static ArrayList<RoomGuestsArrayModel> roomGuestsArrayModels = new ArrayList<>();
    /**
     * Must be a FragmentActivity, because a row tap needs its support fragment manager.
     */
    FragmentActivity activity;
    ArrayList<HotelSearchResponseMdel> hotelList;
    /**
     * The same trace id is sent with every hotel, because all rows come from one search.
     */
    String traceId;

    public HotelListAdapter(FragmentActivity activity, ArrayList<HotelSearchResponseMdel> hotelList, String traceId,
                            ArrayList<RoomGuestsArrayModel> roomGuests) {
        this.activity = activity;
        this.hotelList = hotelList;
        this.traceId = traceId;
        // Replaces the shared static list for every reader, including adapters created earlier.
        roomGuestsArrayModels = roomGuests;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.hotel_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HotelSearchResponseMdel hotel = hotelList.get(position);
        holder.name.setText(hotel.hotelName);
        holder.address.setText(hotel.hotelAddress);
        holder.rating.setRating(hotel.starRating);
        holder.price.setText("Rs. " + hotel.price);
        // An empty picture URL cancels any pending Picasso load for this recycled ImageView and
        // clears it. Otherwise a late load or the image of the row's previous hotel could appear
        // here.
        if (!hotel.hotelPicture.equalsIgnoreCase("")) {
            Picasso.get().load(hotel.hotelPicture).into(holder.picture);
        } else {
            Picasso.get().cancelRequest(holder.picture);
            holder.picture.setImageDrawable(null);
        }
        // Set again on every bind, so a recycled row opens the hotel it now shows rather than the
        // one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotelDescriptionFragment hotelDescriptionFragment = new HotelDescriptionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("R_index", hotel.resultIndex);
                bundle.putString("H_code", hotel.hotelCode);
                bundle.putString("H_trace_id", traceId);
                // Sends the static list, which holds whatever the most recently created adapter
                // stored.
                bundle.putSerializable("roomGuestArray", roomGuestsArrayModels);
                hotelDescriptionFragment.setArguments(bundle);
                // replace plus addToBackStack puts the description over the list, and Back pops it
                // off again.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.hotel_frame, hotelDescriptionFragment)
                        .addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return hotelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name, address, price;
        RatingBar rating;

        public ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.hotel_picture);
            name = (TextView) view.findViewById(R.id.hotel_name);
            address = (TextView) view.findViewById(R.id.hotel_address);
            rating = (RatingBar) view.findViewById(R.id.hotel_rating);
            price = (TextView) view.findViewById(R.id.hotel_price);
        }
    }
}
