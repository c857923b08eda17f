/*
 * Lists bus cities in a bottom sheet and writes the tapped city into either the origin or the
 * destination fields. The `type` string given at construction chooses which pair of TextViews
 * receives the city id and name. The trimmed name is also stored in a static for other classes,
 * and the sheet is dismissed. getFilter narrows the list by city-name substring. The first filter
 * pass saves the full list so every later query searches all cities.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.BusBookingActivity;
import vwi.phonepaymoney.com.model.BusModel.BusCityModel;

public class BusCityNameAdapter extends RecyclerView.Adapter<BusCityNameAdapter.ViewHolder> {

    ArrayList<BusCityModel> busCityModels;
    BusBookingActivity busBookingActivity;
    TextView fromCityName, fromCityCode, toCityName, toCityCode;
    /**
     * Static, so these hold the last city picked through any instance and can be read without an
     * adapter reference.
     */
    public static String frmCity, toCity;
    String type;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Stays null until the first filtering pass, which points it at the full list shown before any
     * search.
     */
    private ArrayList<BusCityModel> originalData = null;
    public BusCityNameAdapter(BusBookingActivity busBookingActivity, ArrayList<BusCityModel> busCityModels,
                              BottomSheetDialog bottomSheetDialog,
                              TextView fromCityCode, TextView fromCityName, TextView toCityCode,
                              TextView toCityName, String type) {
        this.busBookingActivity = busBookingActivity;
        this.busCityModels = busCityModels;
        this.bottomSheetDialog = bottomSheetDialog;
        this.fromCityCode = fromCityCode;
        this.fromCityName = fromCityName;
        this.toCityCode = toCityCode;
        this.toCityName = toCityName;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater =
                (LayoutInflater) busBookingActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.bus_city_name_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        BusCityModel busCityModel = busCityModels.get(i);
        viewHolder.cityName.setText(busCityModel.cityName);
        viewHolder.cityId.setText(busCityModel.cityid);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compared without regard to case. Any value other than "from" or "to" makes a tap
                // do nothing and leaves the sheet open.
                if (type.equalsIgnoreCase("from")) {
                    fromCityCode.setText(busCityModel.cityid);
                    fromCityName.setText(busCityModel.cityName);
                    // Read back from the view and trimmed, so the stored name has no leading or
                    // trailing whitespace.
                    frmCity =fromCityName.getText().toString().trim();
                    bottomSheetDialog.dismiss();
                } else if (type.equalsIgnoreCase("to")) {
                    toCityCode.setText(busCityModel.cityid);
                    toCityName.setText(busCityModel.cityName);
                    toCity =toCityName.getText().toString().trim();
                    bottomSheetDialog.dismiss();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return busCityModels.size();

    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cityName,cityId;

        public ViewHolder(View view) {
            super(view);

            cityName = (TextView) view.findViewById(R.id.cityName);
            cityId = (TextView) view.findViewById(R.id.cityId);
        }
    }
    public Filter getFilter() {
                // Android runs performFiltering on a worker thread and publishResults on the UI
                // thread. For that reason the shown list is only replaced in publishResults.
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        FilterResults oReturn = new FilterResults();
                        ArrayList<BusCityModel> results = new ArrayList<BusCityModel>();
                        // Later passes replace busCityModels with a new filtered list but leave
                        // this reference alone. Each query therefore searches the full set, not
                        // the previous results.
                        if (originalData == null)
                            originalData = busCityModels;
                        // A null constraint leaves the result values unset.
                        if (constraint != null) {
                            if (originalData != null && originalData.size() > 0) {
                                for (final BusCityModel g : originalData) {
                                    // The query is used as typed. It matches either the
                                    // lower-cased name or the raw name, so "del" and "Del" both
                                    // find "Delhi", but "DEL" matches neither.
                                    if (g.cityName.toLowerCase().contains(constraint.toString())||
                                            g.cityName.toLowerCase().contains(constraint.toString()) || g.cityName.contains(constraint.toString()) ||
                                            g.cityName.contains(constraint.toString()))
                                        results.add(g);
                                }
                            }
                            oReturn.values = results;
                        }
                        return oReturn;
                    }
                    @Override
                    protected void publishResults(CharSequence constraint,
                                                  FilterResults results) {
                        // Swaps in the filtered list. notifyDataSetChanged redraws every row
                        // because no per-item change is known.
                        busCityModels = (ArrayList<BusCityModel>) results.values;
                        notifyDataSetChanged();
                    }
                };
            }
}
