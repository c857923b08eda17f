/*
 * Backs the airport picker sheet. Rows show the city with its country, the airport name and the
 * code. A tap writes the code and city into the TextViews of the side being picked, sets that
 * side's icon, stores the country code in a static field and dismisses the BottomSheetDialog.
 * getFilter matches substrings off the main thread and swaps the displayed list in publishResults.
 * The first filter call saves the unfiltered list in originalData, so every later search,
 * including a cleared one, starts again from all airports.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.FlightActivity;
import vwi.phonepaymoney.com.model.FlightModel.AirportNameModel;

/**
 * Lists airports for the from/to pickers; a tap fills the code and city views of that side, keeps
 * the airport's country code in SourceCountryCode or DestinationCountryCode and closes the sheet.
 */
public class FlightAireportNameAdapter extends RecyclerView.Adapter<FlightAireportNameAdapter.ViewHolder> {

    /**
     * Static, so the booking screens can tell a domestic trip (same codes) from an international one.
     */
    public static String SourceCountryCode, DestinationCountryCode;
    FlightActivity flightActivity;
    ArrayList<AirportNameModel> airportNameModels;
    /**
     * Null until the first filtering. From then on it holds the full list, while airportNameModels
     * holds the current matches.
     */
    private ArrayList<AirportNameModel> originalData = null;
    BottomSheetDialog dialog;
    TextView cityCode, cityName;
    ImageView imageView;
    /**
     * The value "from", in any case, selects the source side; every other value, null excepted, is
     * treated as the destination.
     */
    String type;

    public FlightAireportNameAdapter(FlightActivity flightActivity, ArrayList<AirportNameModel> airportNameModels,
                                     BottomSheetDialog dialog, TextView cityCode, TextView cityName,
                                     ImageView imageView, String type) {
        this.flightActivity = flightActivity;
        this.airportNameModels = airportNameModels;
        this.dialog = dialog;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.imageView = imageView;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater =
                (LayoutInflater) flightActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.airport_name_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The listener captures this model, so a tap acts on the airport that was bound to this
        // row.
        AirportNameModel model = airportNameModels.get(i);
        viewHolder.city.setText(model.cityName + ", " + model.countryname);
        viewHolder.airport.setText(model.airportName);
        viewHolder.code.setText(model.aiportCode);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityCode.setText(model.aiportCode);
                cityName.setText(model.cityName);
                if (type.equalsIgnoreCase("from")) {
                    SourceCountryCode = model.countryCode;
                    imageView.setImageResource(R.drawable.departures);
                } else {
                    DestinationCountryCode = model.countryCode;
                    imageView.setImageResource(R.drawable.arrivals);
                }
                // The sheet closes only after both views, the icon and the country code have been
                // set.
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return airportNameModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView city, airport, code;

        public ViewHolder(View view) {
            super(view);
            city = (TextView) view.findViewById(R.id.air_city_name);
            airport = (TextView) view.findViewById(R.id.air_airport_name);
            code = (TextView) view.findViewById(R.id.air_code);
        }
    }

    /**
     * Matches the typed text, case ignored, against city name, airport name and airport code of
     * the full list captured on the first call.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                ArrayList<AirportNameModel> results = new ArrayList<>();
                // Captured only once. publishResults later assigns new lists to airportNameModels,
                // so this reference keeps the full data.
                if (originalData == null)
                    originalData = airportNameModels;
                // A null constraint becomes "", which every name contains, so all airports match.
                // Example: "DEL" becomes "del" and matches any city, airport or code that contains
                // it.
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                for (AirportNameModel g : originalData) {
                    // The field values are lowercased as well, so matching ignores case on both
                    // sides.
                    if (g.cityName.toLowerCase().contains(text) || g.airportName.toLowerCase().contains(text)
                            || g.aiportCode.toLowerCase().contains(text))
                        results.add(g);
                }
                oReturn.values = results;
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filter's results are delivered on the main thread, so the list is swapped
                // and the view refreshed here.
                airportNameModels = (ArrayList<AirportNameModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
