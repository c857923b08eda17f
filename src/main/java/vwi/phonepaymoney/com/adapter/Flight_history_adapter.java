/*
 * Fills one flight_history_item row per FlightReport with the date, status, passenger, PNR,
 * booking id, operator, fare, balance before and after, and amount earned. Rows are recycled
 * through convertView, and all nine fields are rewritten on each call. The type given at
 * construction changes only the labels of the id and operator rows.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.FlightReport;

/**
 * Booking history rows for flights and buses. type "bus" labels the booking id and operator slots
 * of FlightReport as bus id and bus operator; any other type labels them as a flight's.
 */
public class Flight_history_adapter extends BaseAdapter {
    Context context;
    ArrayList<FlightReport> flightReports;
    /**
     * Compared with equalsIgnoreCase for every row, so it must not be null.
     */
    String type;

    public Flight_history_adapter(Context context, ArrayList<FlightReport> flightReports, String type) {
        this.context = context;
        this.flightReports = flightReports;
        this.type = type;
    }

    @Override
    public int getCount() {
        return flightReports.size();
    }

    @Override
    public Object getItem(int position) {
        return flightReports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views, and since every text is set below, no value from an
        // earlier report remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flight_history_item, parent, false);
        }
        boolean bus = type.equalsIgnoreCase("bus");
        FlightReport report = flightReports.get(position);
        ((TextView) convertView.findViewById(R.id.fh_date)).setText(report.ticketDate);
        ((TextView) convertView.findViewById(R.id.fh_status)).setText(report.ticketStatus);
        ((TextView) convertView.findViewById(R.id.fh_name)).setText(report.passengerName);
        ((TextView) convertView.findViewById(R.id.fh_pnr)).setText("PNR: " + report.pnr);
        ((TextView) convertView.findViewById(R.id.fh_booking)).setText((bus ? "Bus Id: " : "Booking Id: ") + report.bookingId);
        ((TextView) convertView.findViewById(R.id.fh_operator)).setText((bus ? "Bus Operator: " : "Airline: ") + report.airlineName);
        ((TextView) convertView.findViewById(R.id.fh_fare)).setText("Fare: " + report.fareAmount);
        ((TextView) convertView.findViewById(R.id.fh_balance)).setText("Balance: " + report.remPre + " -> " + report.remPost);
        ((TextView) convertView.findViewById(R.id.fh_earned)).setText("Earned: " + report.remInc);
        return convertView;
    }
}
