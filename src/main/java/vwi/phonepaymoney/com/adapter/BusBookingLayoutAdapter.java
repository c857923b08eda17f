/*
 * Draws one deck's bus seat map, one RecyclerView item per row. side chooses which of the two row
 * lists feeds both getItemCount and onBindViewHolder. Each bind rebuilds the row: blank space
 * fills the skipped columns, and each seat becomes a TextView sized by its column span. A tap on a
 * free seat adds it to or removes it from the static selection lists and the fare total. The seat
 * is then repainted and the summary bar updated.
 */
package vwi.phonepaymoney.com.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.BusModel.BusRowItemModel;
import vwi.phonepaymoney.com.model.BusModel.BusRowLayoutModel;
import vwi.phonepaymoney.com.model.BusModel.BusRowLayoutModel1;
import vwi.phonepaymoney.com.model.BusModel.BusSeatSelectedModel;

/**
 * Seat map of one deck: one item per seat row, each seat placed at its column. A free seat is
 * selected or released by a tap; the chosen seat names, seats and total fare are kept in static
 * lists for the boarding point and passenger screens.
 */
public class BusBookingLayoutAdapter extends RecyclerView.Adapter<BusBookingLayoutAdapter.ViewHolder> {

    /**
     * Names of the chosen seats, in the order they were picked; the passenger rows follow it.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    /**
     * The chosen seats in the same order as arrayList; both names refer to one list.
     */
    public static ArrayList<BusSeatSelectedModel> busSeatSelectedModels = new ArrayList<>();
    /**
     * Bound once when the class loads, so it names whatever list busSeatSelectedModels held at
     * that moment.
     */
    public static ArrayList<BusSeatSelectedModel> mybusSeatSelectedModels = busSeatSelectedModels;
    /**
     * Sum of the chosen seats' seatPrice, raised or lowered on each tap. It is static and the
     * constructor does not reset it.
     */
    public static float TotalPrice;

    FragmentActivity activity;
    ArrayList<BusRowLayoutModel> busRowLayoutModels;
    ArrayList<BusRowLayoutModel1> busRowLayoutModels1;
    int noOfRow, noOfCol, totalSeat;
    String side, busType;
    Button isLower, isUpper;
    TextView txt_seatName, txt_TotaPrice;
    RelativeLayout bookingItemLayout;

    public BusBookingLayoutAdapter(FragmentActivity activity, ArrayList<BusRowLayoutModel> busRowLayoutModels, int noOfRow,
                                   int noOfCol, int totalSeat, String side, String busType,
                                   ArrayList<BusRowLayoutModel1> busRowLayoutModels1, Button isLower, Button isUpper,
                                   TextView txt_seatName, RelativeLayout bookingItemLayout, TextView txt_TotaPrice) {
        this.activity = activity;
        this.busRowLayoutModels = busRowLayoutModels;
        this.noOfRow = noOfRow;
        this.noOfCol = noOfCol;
        this.totalSeat = totalSeat;
        this.side = side;
        this.busType = busType;
        this.busRowLayoutModels1 = busRowLayoutModels1;
        this.isLower = isLower;
        this.isUpper = isUpper;
        this.txt_seatName = txt_seatName;
        this.bookingItemLayout = bookingItemLayout;
        this.txt_TotaPrice = txt_TotaPrice;
        // A cleared name list means a new layout was loaded, so the chosen seats go as well.
        if (arrayList.isEmpty()) {
            busSeatSelectedModels.clear();
        }
        // Fills the summary bar from the static lists right away, so a selection made earlier
        // shows when this adapter is built.
        showSelection();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bus_seat_row_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // side "iU" in any case reads busRowLayoutModels1, any other side reads
        // busRowLayoutModels. getItemCount uses the same test, so position stays in range.
        ArrayList<BusRowItemModel> seats = side.equalsIgnoreCase("iU")
                ? busRowLayoutModels1.get(position).busRowItemModels1
                : busRowLayoutModels.get(position).busRowItemModels;
        // A recycled holder still holds the previous row's views, so they are cleared before the
        // seats are added again.
        holder.seatRow.removeAllViews();
        // One column is 40 dp in pixels; at density 2.0 a cell is 80 px.
        int cell = (int) (40 * activity.getResources().getDisplayMetrics().density);
        // First column not yet filled by a seat or blank.
        int nextColumn = 0;
        for (BusRowItemModel seat : seats) {
            // colno must be an integer string, with spaces allowed around it, or parseInt throws.
            // Seats must come in rising column order, because blanks are only added forward.
            int column = Integer.parseInt(seat.colno.trim());
            // Empty columns before a seat (the aisle) are left as blank space.
            if (column > nextColumn) {
                holder.seatRow.addView(new View(activity), new LinearLayout.LayoutParams(cell * (column - nextColumn), cell));
            }
            // A width of 0 or less still takes one column.
            int span = Math.max(seat.width, 1);
            // With seats at columns 0 and 3, both width 1, nextColumn is 1 after the first seat,
            // so a two-cell blank goes before the second.
            nextColumn = column + span;
            TextView seatView = new TextView(activity);
            seatView.setGravity(Gravity.CENTER);
            seatView.setText(seat.seatName);
            // The 4 px margin on each side gives back the 8 px taken here. At 80 px cells a
            // width-2 seat is 152 by 72 and fills 160 by 80.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cell * span - 8, cell - 8);
            params.setMargins(4, 4, 4, 4);
            holder.seatRow.addView(seatView, params);
            paint(seatView, seat);
            seatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // seatStatus false means the seat is already booked.
                    if (!seat.seatStatus) {
                        return;
                    }
                    // The seat name is the key. Its index in arrayList also indexes
                    // busSeatSelectedModels, because every tap adds to or removes from both lists
                    // together.
                    int index = arrayList.indexOf(seat.seatName);
                    if (index >= 0) {
                        arrayList.remove(index);
                        busSeatSelectedModels.remove(index);
                        TotalPrice -= seat.seatPrice;
                        // The flag on the seat model drives paint() now and on later binds.
                        seat.setSelected(false);
                    } else {
                        arrayList.add(seat.seatName);
                        busSeatSelectedModels.add(selected(seat));
                        TotalPrice += seat.seatPrice;
                        seat.setSelected(true);
                    }
                    paint(seatView, seat);
                    showSelection();
                }
            });
        }
    }

    /**
     * Builds the entry stored in busSeatSelectedModels from the tapped seat's name, row, column,
     * deck, type, width, status, fare and fare object.
     */
    private BusSeatSelectedModel selected(BusRowItemModel seat) {
        BusSeatSelectedModel model = new BusSeatSelectedModel();
        model.setSeatName(seat.seatName);
        model.setRowNo(seat.rowno);
        model.setColumnNo(seat.colno);
        model.setUpper(seat.isUper);
        model.setLadiesSeat(seat.isLadiesSeat);
        model.setSeatType(seat.seatType);
        model.setWidth(seat.width);
        model.setSeatStatus(seat.seatStatus);
        model.setSeatFare(seat.seatPrice);
        model.setSeatjson(seat.seatPriceobject);
        return model;
    }

    /**
     * Booked seats grey, chosen seats green, free ladies' seats pink, other free seats white.
     */
    private void paint(TextView seatView, BusRowItemModel seat) {
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(1, Color.parseColor("#a5a5a5"));
        bg.setCornerRadius(4);
        // Booked is checked before chosen, and chosen before ladies', so a chosen ladies' seat
        // shows green.
        if (!seat.seatStatus) {
            bg.setColor(Color.parseColor("#bdbdbd"));
        } else if (seat.isSelected()) {
            bg.setColor(Color.parseColor("#4caf50"));
        } else if (seat.isLadiesSeat) {
            bg.setColor(Color.parseColor("#f8bbd0"));
        } else {
            bg.setColor(Color.WHITE);
        }
        seatView.setBackground(bg);
    }

    private void showSelection() {
        // The bar is hidden when nothing is chosen; the names show in list form, for example "[A1,
        // A2]".
        bookingItemLayout.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
        txt_seatName.setText(String.valueOf(arrayList));
        // The float is printed as Java writes it, for example "Rs. 850.0".
        txt_TotaPrice.setText("Rs. " + TotalPrice);
    }

    @Override
    public int getItemCount() {
        return side.equalsIgnoreCase("iU") ? busRowLayoutModels1.size() : busRowLayoutModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout seatRow;

        public ViewHolder(View view) {
            super(view);
            seatRow = (LinearLayout) view.findViewById(R.id.seat_row);
        }
    }
}
