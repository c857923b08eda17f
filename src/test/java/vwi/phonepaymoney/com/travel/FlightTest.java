/*
 * Runs the app's flight booking from end to end under Robolectric. A test logs in as a retailer,
 * opens flights from the home grid, picks the airports and travellers, searches, books one result
 * and then checks the ticket dialog, the wallet balance, the store's entries and the history list.
 * The helpers are called in that order: flights() sets the shared home field, search() and book()
 * need the FlightActivity it returns, and book() reads the rows that results() lays out and fills
 * the form through fillTravellers(). layOut() gives every list a fixed 1080x4000 size so that rows
 * exist for getChildAt, and HotelTest reuses it.
 */
package vwi.phonepaymoney.com.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.FlightActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.TravellerInforMationActivity;

public class FlightTest extends AppTest {

    /**
     * Set by flights() on each login; the first test clicks its history button after booking, so
     * flights() must have run before.
     */
    static MainActivity home;

    /** Home grid → Flights. */
    static FlightActivity flights() {
        // The tests then read this account from the store as RT3001 and assume it starts with a
        // balance of 5000.
        home = logIn("retailer", "retailer@123", MainActivity.class);
        GridView grid = home.findViewById(R.id.service_grid);
        // Position and id 12 select the flight service; no row view is passed, so the click goes
        // straight to the grid's item listener.
        grid.performItemClick(null, 12, 12);
        return next(home, FlightActivity.class);
    }

    /** Picks the airports and that many adults (the travellers sheet), then searches. */
    static void search(FlightActivity screen, String from, String to, int adults) {
        pickAirport(screen, R.id.Rj, from);
        pickAirport(screen, R.id.Uj, to);
        screen.findViewById(R.id.edt_Travlers).performClick();
        // The travellers sheet opened by the click above is the newest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet starts at one adult, so it takes adults - 1 taps: two adults means one tap,
        // and one adult means none.
        for (int i = 1; i < adults; i++) {
            sheet.findViewById(R.id.adp).performClick();
        }
        sheet.findViewById(R.id.done).performClick();
        screen.findViewById(R.id.flight_search).performClick();
    }

    /** Books the result at that row for the travellers (first and last name each, lead first) and confirms; returns the fare shown on the row. */
    static double book(FlightActivity screen, int row, String... names) {
        View result = results(screen).getChildAt(row);
        // Strips the "Rs. " prefix before parsing, so a row showing "Rs. 4999.0" gives 4999.0. Any
        // other format throws NumberFormatException.
        double fare = Double.parseDouble(((TextView) result.findViewById(R.id.fl_fare)).getText().toString().replace("Rs. ", ""));
        result.findViewById(R.id.fl_book).performClick();
        TravellerInforMationActivity form = next(screen, TravellerInforMationActivity.class);
        Spinner meals = form.findViewById(R.id.meals);
        // The form is filled only once the meals spinner has its adapter.
        waitFor("meals", () -> meals.getAdapter() != null);
        fillTravellers(form, names);
        // Laid out again at the screen's height: only the first row stays on screen.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.flight_booking_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns only after the answer dialog appears; callers read it through getLatestDialog.
        waitFor("ticket", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // The fare is read from the row before booking, so callers can check the balance against
        // it, for example 5000 - fare.
        return fare;
    }

    /** Opens an airport list and taps the airport with that code. */
    static void pickAirport(FlightActivity screen, int side, String code) {
        screen.findViewById(side).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.AirportNameRecycler);
        // Only the rows that fit in the 4000 px laid out here are searched, so an airport further
        // down the list ends in the AssertionError below.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The match is exact and on the airport code, not the city name.
            if (((TextView) row.findViewById(R.id.air_code)).getText().toString().equals(code)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no airport " + code);
    }

    static void layOut(View view) {
        // EXACTLY specs fix the size whatever the views ask for. A RecyclerView then creates
        // children only for the positions that fit, so child i is adapter position i only while
        // the list stays unscrolled.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    static RecyclerView results(FlightActivity screen) {
        // The list view appears only with the results, so the check needs both a non-null view and
        // a non-empty adapter.
        waitFor("flight results", () -> screen.findViewById(R.id.FlightList) != null
                && ((RecyclerView) screen.findViewById(R.id.FlightList)).getAdapter().getItemCount() > 0);
        RecyclerView list = screen.findViewById(R.id.FlightList);
        layOut(list);
        return list;
    }

    /** Fills one row per first/last name pair; only the lead's row asks for contact and address. */
    static void fillTravellers(TravellerInforMationActivity form, String... names) {
        RecyclerView rows = form.findViewById(R.id.passenger_type);
        layOut(rows);
        // One row per name pair, so an odd trailing name is ignored: three names fill one row.
        for (int i = 0; i < names.length / 2; i++) {
            View row = rows.getChildAt(i);
            ((EditText) row.findViewById(R.id.dob)).setText("1990-05-01");
            ((EditText) row.findViewById(R.id.first_name)).setText(names[2 * i]);
            ((EditText) row.findViewById(R.id.last_name)).setText(names[2 * i + 1]);
            // Only the lead traveller, at index 0, gets mobile, email and address.
            if (i == 0) {
                ((EditText) row.findViewById(R.id.mobile)).setText("9811122233");
                ((EditText) row.findViewById(R.id.Email)).setText("a@b.in");
                ((EditText) row.findViewById(R.id.first_address)).setText("1 Main Road");
            }
            ((EditText) row.findViewById(R.id.city)).setText("Delhi");
            // Passport fields are filled only when the form shows them, as it does for the DEL to
            // DXB search.
            if (row.findViewById(R.id.txt_input_passport).getVisibility() == View.VISIBLE) {
                ((EditText) row.findViewById(R.id.passport)).setText("K1234567");
                ((EditText) row.findViewById(R.id.passport_expire)).setText("2030-01-01");
            }
            ((Spinner) row.findViewById(R.id.nationality)).setSelection(1);
        }
    }

    /** Rows of a history list, without its footer. */
    static int historyRows(ListView list) {
        // Once a footer is added, ListView returns a wrapping adapter whose count includes the
        // footer views, so they are subtracted here.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void retailerBooksAOneWayLccFlightAndSeesItInTheHistory() {
        FlightActivity screen = flights();
        search(screen, "DEL", "BOM", 1);
        // After a search the screen shows the chosen origin code.
        assertEquals("DEL", text(screen, R.id.FromCityCode));
        RecyclerView list = results(screen);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("IndiGo", ((TextView) list.getChildAt(0).findViewById(R.id.fl_airline)).getText().toString());

        // A date on the fare strip opens its results over these; back searches again and must not add rows.
        RecyclerView fares = screen.findViewById(R.id.calendar_fare);
        waitFor("calendar fares", () -> fares.getAdapter() != null);
        layOut(fares);
        // Child 1 is the second date on the fare strip.
        fares.getChildAt(1).performClick();
        // Waits for two back-stack entries and for the new fragment's animation view to be gone,
        // so that its results have loaded.
        waitFor("other date's results", () -> screen.getSupportFragmentManager().getBackStackEntryCount() == 2
                && screen.getSupportFragmentManager().findFragmentById(R.id.action_fram).getView()
                        .findViewById(R.id.animation).getVisibility() == View.GONE);
        screen.onBackPressed();
        // Going back runs the search again. The count check below catches rows appended to the old
        // ones, which would give more than 3.
        waitFor("search again", () -> screen.findViewById(R.id.animation).getVisibility() == View.GONE);
        list = results(screen);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is the IndiGo result checked above.
        double fare = book(screen, 0, "Asha", "Rao");

        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ticket Book Successfully!!", done.getContentText());
        Store.User retailer = store.users.get("RT3001");
        // The debit equals the fare shown on the row, for example a fare of 4500 leaves 500.
        assertEquals(5000 - fare, retailer.balance, 0.01);
        // The store entry's number field holds the traveller's first and last name.
        assertEquals("Asha Rao", store.entries(retailer, "Flight").get(0).number);

        home.findViewById(R.id.ij1).performClick();
        HistroryActivity history = next(home, HistroryActivity.class);
        ((GridView) history.findViewById(R.id.account_grid)).performItemClick(null, 7, 7);
        waitFor("flight history", () -> history.findViewById(R.id.new_history_item) != null
                && ((ListView) history.findViewById(R.id.new_history_item)).getAdapter() != null
                && historyRows(history.findViewById(R.id.new_history_item)) == 1);
        ListView rows = history.findViewById(R.id.new_history_item);
        // Builds row 0 straight from the adapter, without laying the ListView out.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Asha Rao", ((TextView) row.findViewById(R.id.fh_name)).getText().toString());
        assertEquals("Airline: IndiGo", ((TextView) row.findViewById(R.id.fh_operator)).getText().toString());
        // This booking earns no commission.
        assertEquals("Earned: 0.00", ((TextView) row.findViewById(R.id.fh_earned)).getText().toString());
    }

    @Test
    public void internationalLccFlightCarriesThePassport() {
        FlightActivity screen = flights();
        // An international route, so the form shows passport fields and fillTravellers fills them.
        search(screen, "DEL", "DXB", 1);
        book(screen, 0, "Asha", "Rao");
        assertEquals("Ticket Book Successfully!!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void nonLccFlightIsHeldThenTicketed() {
        FlightActivity screen = flights();
        search(screen, "DEL", "BOM", 1);
        // Row 1 is the Air India result. The test checks only the final message, the debit and the
        // operator.
        double fare = book(screen, 1, "Vikram", "Sen");

        assertEquals("Ticket Book Successfully!!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        Store.User retailer = store.users.get("RT3001");
        assertEquals(5000 - fare, retailer.balance, 0.01);
        assertEquals("Air India", store.entries(retailer, "Flight").get(0).operator);
    }

    @Test
    public void nonLccFlightForTwoAdultsIsTicketedInTheLeadsName() {
        Store.User retailer = store.users.get("RT3001");
        // Raised first, because two adults may cost more than the default balance.
        retailer.balance = 20000;
        FlightActivity screen = flights();
        search(screen, "DEL", "BOM", 2);
        double fare = book(screen, 1, "Vikram", "Sen", "Meera", "Sen");

        assertEquals("Ticket Book Successfully!!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // The debit equals the row's fare, so the fare shown covers the whole booking.
        assertEquals(20000 - fare, retailer.balance, 0.01);
        // The entry carries only the lead traveller's name.
        assertEquals("Vikram Sen", store.entries(retailer, "Flight").get(0).number);
    }

    @Test
    public void searchAndTicketingErrors() {
        FlightActivity screen = flights();
        // Same origin and destination, so the screen shows an error text instead of results.
        search(screen, "DEL", "DEL", 1);
        waitFor("search error", () -> screen.findViewById(R.id.flighte_text) != null
                && text(screen, R.id.flighte_text).equals("Origin and destination cannot be the same"));
        // Back on the search form the origin stays DEL, so only the destination is picked again.
        screen.onBackPressed();

        pickAirport(screen, R.id.Uj, "BOM");
        screen.findViewById(R.id.flight_search).performClick();
        View result = results(screen).getChildAt(0);
        result.findViewById(R.id.fl_book).performClick();
        TravellerInforMationActivity form = next(screen, TravellerInforMationActivity.class);
        // Submitted with every field empty, and the first check to fail is the date of birth.
        form.findViewById(R.id.flight_booking_submit).performClick();
        assertEquals("Please enter your DOB", ShadowToast.getTextOfLatestToast());

        Store.User retailer = store.users.get("RT3001");
        // 100 is below any fare, so the booking must be refused.
        retailer.balance = 100;
        fillTravellers(form, "Asha", "Rao");
        form.findViewById(R.id.flight_booking_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog refused = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The refusal is an error-type dialog, and neither the balance nor the store's entries
        // change.
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlerType());
        assertEquals("Insufficient balance", refused.getContentText());
        assertEquals(100, retailer.balance, 0.01);
        assertTrue(store.entries(retailer, "Flight").isEmpty());
    }
}
