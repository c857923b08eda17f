/*
 * Drives the bus-booking flow end to end through the app's screens under Robolectric. busScreen
 * logs in, buys the bus service and opens the booking screen. chooseSeat searches a route, picks
 * an operator, seats and boarding and dropping points. fillPassenger and confirm then complete the
 * passenger form and accept the booking dialog. Seat selection lives in static lists on the
 * adapter and fragment, so clearSeatSelection empties them after every test. The helpers must run
 * in that order, because each one starts from the screen the previous one left open.
 */
package vwi.phonepaymoney.com.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static vwi.phonepaymoney.com.travel.FlightTest.layOut;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.BusBookingActivity;
import vwi.phonepaymoney.com.activity.BusPassangersActivity;
import vwi.phonepaymoney.com.activity.BusServicePurchase;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.adapter.BusBookingLayoutAdapter;
import vwi.phonepaymoney.com.fragment.BusBookingLayoutFragment;

public class BusTest extends AppTest {

    /**
     * Kept in a static field so a test can return to the home screen after the booking screens
     * have been pushed on top of it.
     */
    static MainActivity home;

    /**
     * The seat lists and total price are static and outlive the activities, so without this reset
     * a later test would start with seats and a fare left over from an earlier one.
     */
    @After
    public void clearSeatSelection() {
        home = null;
        BusBookingLayoutAdapter.arrayList.clear();
        BusBookingLayoutAdapter.busSeatSelectedModels.clear();
        BusBookingLayoutAdapter.TotalPrice = 0;
        BusBookingLayoutFragment.busRowLayoutModels.clear();
        BusBookingLayoutFragment.busRowLayoutModels1.clear();
    }

    /** Home grid → Bus; the service is not bought yet, so the purchase screen buys it; then Bus again. */
    static BusBookingActivity busScreen() {
        home = logIn("retailer", "retailer@123", MainActivity.class);
        GridView grid = home.findViewById(R.id.service_grid);
        // Position 13 of the service grid is taken as the Bus tile; the first click lands on the
        // purchase screen because the service is not owned yet.
        grid.performItemClick(null, 13, 13);
        BusServicePurchase buy = next(home, BusServicePurchase.class);
        buy.findViewById(R.id.purchaseservice1).performClick();
        // Waiting for the price to load before paying keeps the pay click from running against an
        // empty price.
        waitFor("service price", () -> text(buy, R.id.priz2).equals("499.00"));
        buy.findViewById(R.id.payservice1).performClick();
        next(buy, MainActivity.class);
        // After the purchase the same tile now opens the booking screen instead of the purchase
        // screen.
        grid.performItemClick(null, 13, 13);
        return next(home, BusBookingActivity.class);
    }

    static void pickCity(BusBookingActivity screen, int side, String city) {
        screen.findViewById(side).performClick();
        // The city picker is the newest dialog, opened by the click on the From or To field.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.buscitylist);
        clickRow(list, R.id.cityName, city);
    }

    /** Lays the list out and clicks the row whose view with that id shows the text. */
    static void clickRow(RecyclerView list, int id, String text) {
        // Only laid-out rows are children of the RecyclerView, so a row that does not fit in the
        // laid-out area is not found and the helper throws.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(id)).getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static RecyclerView list(BusBookingActivity screen, int id) {
        // Returns only once an adapter with at least one item is attached, so an empty or
        // still-loading list never reaches layOut.
        waitFor("list", () -> screen.findViewById(id) != null && ((RecyclerView) screen.findViewById(id)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount() > 0);
        RecyclerView list = screen.findViewById(id);
        layOut(list);
        return list;
    }

    static View seat(RecyclerView seats, String name) {
        for (int r = 0; r < seats.getChildCount(); r++) {
            // Each child of the layout list is one seat row; non-text children such as gaps are
            // skipped.
            ViewGroup row = seats.getChildAt(r).findViewById(R.id.seat_row);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c) instanceof TextView && ((TextView) row.getChildAt(c)).getText().toString().equals(name)) {
                    return row.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no seat " + name);
    }

    /** Searches Delhi → Mumbai, opens Orange Travels, takes seat L2 (and any more) and the points; returns the seats' fare. */
    static double chooseSeat(BusBookingActivity screen, String... more) {
        pickCity(screen, R.id.FromLayout, "Delhi");
        pickCity(screen, R.id.ToLayout, "Mumbai");
        screen.findViewById(R.id.bus_search).performClick();
        RecyclerView buses = list(screen, R.id.buslist);
        // The Delhi to Mumbai search must yield exactly two buses from the test store.
        assertEquals(2, buses.getAdapter().getItemCount());
        clickRow(buses, R.id.travelAgencyName, "Orange Travels");

        // The seat layout arrives asynchronously into the static row list, so seats are looked up
        // only after it has filled.
        waitFor("seat layout", () -> BusBookingLayoutFragment.busRowLayoutModels.size() > 0);
        seat(list(screen, R.id.busLayout), "L2").performClick();
        assertEquals("[L2]", text(screen, R.id.seat_name));
        // The layout list is fetched again before each extra seat so that the click targets the
        // currently bound row views.
        for (String name : more) {
            seat(list(screen, R.id.busLayout), name).performClick();
        }
        // The fare is read before Continue, by stripping the label: "Rs. 1200.00" gives 1200.0.
        double fare = Double.parseDouble(text(screen, R.id.txtPrice).replace("Rs. ", ""));
        screen.findViewById(R.id.busbookingContinue).performClick();

        RecyclerView points = list(screen, R.id.boardingDropingPoint);
        // The first point row selects boarding; the list is laid out again before the second row
        // is clicked as the dropping point.
        points.getChildAt(0).performClick();
        layOut(points);
        points.getChildAt(1).performClick();
        assertEquals("Delhi Central Bus Stand", text(screen, R.id.txt_bd));
        assertEquals("Mumbai Railway Station", text(screen, R.id.txt_dp));
        screen.findViewById(R.id.bdconti).performClick();
        return fare;
    }

    static View fillPassenger(BusPassangersActivity passengers) {
        RecyclerView rows = passengers.findViewById(R.id.busPassangerDetail);
        layOut(rows);
        View row = rows.getChildAt(0);
        ((EditText) row.findViewById(R.id.bedt_mobile)).setText("9811122233");
        ((EditText) row.findViewById(R.id.bedt_email)).setText("ravi@example.in");
        ((EditText) row.findViewById(R.id.bedt_first_name)).setText("Ravi");
        ((EditText) row.findViewById(R.id.bedt_last_name)).setText("Kumar");
        ((EditText) row.findViewById(R.id.bedt_gender)).setText("34");
        ((EditText) row.findViewById(R.id.bedt_address)).setText("2 Park Street");
        return row;
    }

    static SweetAlertDialog confirm(BusPassangersActivity passengers) {
        passengers.findViewById(R.id.bsubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The booking result replaces the confirmation with a SweetAlertDialog, so its arrival
        // marks the end of the request.
        waitFor("booking", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void retailerBuysTheServiceBooksASeatAndSeesItInTheHistory() {
        BusBookingActivity screen = busScreen();
        Store.User retailer = store.users.get("RT3001");
        // Balance after paying 499.00 for the service, which is also logged as a Service entry
        // with operator BUS.
        assertEquals(4501, retailer.balance, 0.01);
        assertEquals("BUS", store.entries(retailer, "Service").get(0).operator);
        // Seats L2 and L3 give two passenger rows, the second of which is filled below.
        double fare = chooseSeat(screen, "L3");
        BusPassangersActivity passengers = next(screen, BusPassangersActivity.class);
        View lead = fillPassenger(passengers);
        View second = ((RecyclerView) passengers.findViewById(R.id.busPassangerDetail)).getChildAt(1);
        ((EditText) second.findViewById(R.id.bedt_mobile)).setText("9811144455");
        ((EditText) second.findViewById(R.id.bedt_first_name)).setText("Asha");
        ((EditText) second.findViewById(R.id.bedt_last_name)).setText("Kumar");
        ((EditText) second.findViewById(R.id.bedt_gender)).setText("31");
        ((EditText) second.findViewById(R.id.bedt_address)).setText("2 Park Street");
        // The lead's row is left incomplete: nothing may be offered for booking, even though row 2 is filled.
        ((EditText) lead.findViewById(R.id.bedt_first_name)).setText("");
        // Remembering the current dialog lets the check below show that submitting opened no new
        // confirmation.
        Dialog shown = ShadowDialog.getLatestDialog();
        passengers.findViewById(R.id.bsubmit).performClick();
        assertEquals("Please Enter Your FirstName", ShadowToast.getTextOfLatestToast());
        assertSame("booking offered with passenger 1 missing", shown, ShadowDialog.getLatestDialog());
        ((EditText) lead.findViewById(R.id.bedt_first_name)).setText("Ravi");

        SweetAlertDialog done = confirm(passengers);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, done.getAlerType());
        // The amount in the message uses the same formatting as the store, so it must match the
        // fare read from the seat screen.
        assertTrue(done.getContentText().startsWith("Status: Confirmed\nAmount: " + Store.money(fare)));
        assertEquals(4501 - fare, retailer.balance, 0.01);
        // A Bus entry records the lead passenger's full name as its number.
        assertEquals("Ravi Kumar", store.entries(retailer, "Bus").get(0).number);

        home.findViewById(R.id.ij1).performClick();
        HistroryActivity history = next(home, HistroryActivity.class);
        ((GridView) history.findViewById(R.id.account_grid)).performItemClick(null, 8, 8);
        waitFor("bus history", () -> history.findViewById(R.id.new_history_item) != null
                && ((ListView) history.findViewById(R.id.new_history_item)).getAdapter() != null
                && FlightTest.historyRows(history.findViewById(R.id.new_history_item)) == 1);
        ListView rows = history.findViewById(R.id.new_history_item);
        // The row is built straight from the adapter, so no layout pass is needed to read it.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Bus Operator: Orange Travels", ((TextView) row.findViewById(R.id.fh_operator)).getText().toString());
    }

    @Test
    public void searchPassengerAndBalanceErrors() {
        BusBookingActivity screen = busScreen();
        pickCity(screen, R.id.FromLayout, "Delhi");
        // Choosing the same city on both sides must be refused with an error dialog before any bus
        // search runs.
        pickCity(screen, R.id.ToLayout, "Delhi");
        screen.findViewById(R.id.bus_search).performClick();
        waitFor("search error", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Source and destination cannot be the same", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        ShadowDialog.getLatestDialog().dismiss();

        // Only L2 is taken here, so the form has a single passenger row.
        chooseSeat(screen);
        BusPassangersActivity passengers = next(screen, BusPassangersActivity.class);
        View row = fillPassenger(passengers);
        ((EditText) row.findViewById(R.id.bedt_mobile)).setText("98111");
        passengers.findViewById(R.id.bsubmit).performClick();
        assertEquals("Please Enter Your 10 Digit Mobile Number Only.", ShadowToast.getTextOfLatestToast());

        ((EditText) row.findViewById(R.id.bedt_mobile)).setText("9811122233");
        Store.User retailer = store.users.get("RT3001");
        // A balance below any fare makes the booking fail on the wallet side.
        retailer.balance = 100;
        SweetAlertDialog refused = confirm(passengers);
        assertEquals(SweetAlertDialog.ERROR_TYPE, refused.getAlerType());
        assertEquals("Insufficient balance", refused.getContentText());
        // A refused booking must neither debit the wallet nor record a Bus entry.
        assertEquals(100, retailer.balance, 0.01);
        assertTrue(store.entries(retailer, "Bus").isEmpty());

        // Back on the bus screen, searching again shows that search's buses only.
        RecyclerView buses = screen.findViewById(R.id.buslist);
        // A new adapter instance marks the second search's result; an equal item count shows its
        // buses replaced the earlier list rather than being appended to it.
        RecyclerView.Adapter<?> before = buses.getAdapter();
        int once = before.getItemCount();
        screen.findViewById(R.id.bus_search).performClick();
        waitFor("second search", () -> buses.getAdapter() != before);
        assertEquals(once, buses.getAdapter().getItemCount());
    }
}
