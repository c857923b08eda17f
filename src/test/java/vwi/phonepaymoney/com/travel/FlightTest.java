package vwi.phonepaymoney.com.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.FlightActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.TravellerInforMationActivity;

public class FlightTest extends AppTest {

    /** Home grid → Flights. */
    static FlightActivity flights() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        GridView grid = home.findViewById(R.id.service_grid);
        grid.performItemClick(null, 12, 12);
        return next(home, FlightActivity.class);
    }

    /** Opens an airport list and taps the airport with that code. */
    static void pickAirport(FlightActivity screen, int side, String code) {
        screen.findViewById(side).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.AirportNameRecycler);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.air_code)).getText().toString().equals(code)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no airport " + code);
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    static RecyclerView results(FlightActivity screen) {
        waitFor("flight results", () -> screen.findViewById(R.id.FlightList) != null
                && ((RecyclerView) screen.findViewById(R.id.FlightList)).getAdapter().getItemCount() > 0);
        RecyclerView list = screen.findViewById(R.id.FlightList);
        layOut(list);
        return list;
    }

    static void fillLead(TravellerInforMationActivity form, String first, String last) {
        RecyclerView rows = form.findViewById(R.id.passenger_type);
        layOut(rows);
        View row = rows.getChildAt(0);
        ((EditText) row.findViewById(R.id.dob)).setText("1990-05-01");
        ((EditText) row.findViewById(R.id.first_name)).setText(first);
        ((EditText) row.findViewById(R.id.last_name)).setText(last);
        ((EditText) row.findViewById(R.id.mobile)).setText("9811122233");
        ((EditText) row.findViewById(R.id.Email)).setText("a@b.in");
        ((EditText) row.findViewById(R.id.first_address)).setText("1 Main Road");
        ((EditText) row.findViewById(R.id.city)).setText("Delhi");
        ((Spinner) row.findViewById(R.id.nationality)).setSelection(1);
    }

    @Test
    public void retailerBooksAOneWayLccFlight() {
        FlightActivity screen = flights();
        pickAirport(screen, R.id.Rj, "DEL");
        pickAirport(screen, R.id.Uj, "BOM");
        assertEquals("DEL", text(screen, R.id.FromCityCode));
        screen.findViewById(R.id.edt_Travlers).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        screen.findViewById(R.id.flight_search).performClick();

        RecyclerView list = results(screen);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("IndiGo", ((TextView) first.findViewById(R.id.fl_airline)).getText().toString());
        String fare = ((TextView) first.findViewById(R.id.fl_fare)).getText().toString().replace("Rs. ", "");
        first.findViewById(R.id.fl_book).performClick();

        TravellerInforMationActivity form = next(screen, TravellerInforMationActivity.class);
        Spinner meals = form.findViewById(R.id.meals);
        waitFor("meals", () -> meals.getAdapter() != null);
        fillLead(form, "Asha", "Rao");
        form.findViewById(R.id.flight_booking_submit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("ticket", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        Store.User retailer = store.users.get("RT3001");
        assertEquals(5000 - Double.parseDouble(fare), retailer.balance, 0.01);
        assertEquals(1, store.entries(retailer, "Flight").size());
        assertTrue(store.entries(retailer, "Flight").get(0).number.contains("Asha Rao"));
    }
}
