/*
 * Runs the hotel flow for a retailer. The first tap on the hotel service opens a purchase screen
 * that debits 499. The second tap opens the hotel screen, where the test checks that each room row
 * keeps its own guest count. It then picks a city, nationality, nights and date, searches, opens a
 * hotel, picks a room and books it, first refused and then accepted once the balance covers the
 * stay. Last, it stops the shared Volley queue to hold a details request until the screen is left.
 * list() waits for a RecyclerView and lays it out, guests() reads a room's adult count, and
 * answer() waits for a dialog with a given title.
 */
package vwi.phonepaymoney.com.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vwi.phonepaymoney.com.travel.BusTest.clickRow;
import static vwi.phonepaymoney.com.travel.FlightTest.layOut;

import android.os.Looper;
import android.view.View;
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
import vwi.phonepaymoney.com.activity.HotelActivity;
import vwi.phonepaymoney.com.activity.HotelBookingActivity;
import vwi.phonepaymoney.com.activity.HotelServicePurchase;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.adapter.VolleySingleton;

public class HotelTest extends AppTest {

    /**
     * Waits for the view, its adapter and at least one item, then lays the list out so its rows
     * exist.
     */
    static RecyclerView list(HotelActivity screen, int id) {
        waitFor("list", () -> screen.findViewById(id) != null && ((RecyclerView) screen.findViewById(id)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount() > 0);
        RecyclerView list = screen.findViewById(id);
        layOut(list);
        return list;
    }

    @Test
    public void retailerBuysTheServiceFindsAHotelAndBooksARoom() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        GridView grid = home.findViewById(R.id.service_grid);
        // Position 14 is the hotel service. Before the purchase it opens the purchase screen.
        grid.performItemClick(null, 14, 14);
        HotelServicePurchase buy = next(home, HotelServicePurchase.class);
        buy.findViewById(R.id.purchaseservice1).performClick();
        // The price is shown only after the purchase button is tapped, so its arrival is awaited
        // before paying.
        waitFor("service price", () -> text(buy, R.id.priz2).equals("499.00"));
        buy.findViewById(R.id.payservice1).performClick();
        next(buy, MainActivity.class);
        Store.User retailer = store.users.get("RT3001");
        // 5000 - 499 = 4501.
        assertEquals(4501, retailer.balance, 0.01);
        assertEquals("HOTEL", store.entries(retailer, "Service").get(0).operator);

        // The same grid position now opens the hotel screen, because the service is held.
        grid.performItemClick(null, 14, 14);
        HotelActivity screen = next(home, HotelActivity.class);
        // Each room row keeps its own guest count when rooms are added and removed.
        RecyclerView roomRows = list(screen, R.id.listview);
        // Each room starts at one adult, so two taps bring room 0 to 3.
        roomRows.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.p_ad).performClick();
        roomRows.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.p_ad).performClick();
        // Adding a room must not reset room 0, which still reads 3 and then 4 after one more tap.
        screen.findViewById(R.id.addroom).performClick();
        layOut(roomRows);
        assertEquals("3", guests(roomRows, 0));
        roomRows.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.p_ad).performClick();
        assertEquals("4", guests(roomRows, 0));
        screen.findViewById(R.id.addroom).performClick();
        layOut(roomRows);
        // The third room goes from 1 to 2 adults. Removing the middle room then moves it to
        // position 1, where it must still read 2.
        roomRows.findViewHolderForLayoutPosition(2).itemView.findViewById(R.id.p_ad).performClick();
        roomRows.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.imgRemove).performClick();
        // Forces a new layout pass so the view holders match the positions after the removal.
        roomRows.requestLayout();
        layOut(roomRows);
        assertEquals("2", guests(roomRows, 1));
        roomRows.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.imgRemove).performClick();
        // Three taps on minus bring room 0 from 4 back to 1.
        for (int i = 0; i < 3; i++) {
            roomRows.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.p_mi).performClick();
        }
        layOut(roomRows);
        assertEquals(1, roomRows.getAdapter().getItemCount());
        assertEquals("1", guests(roomRows, 0));

        screen.findViewById(R.id.h_city_name).performClick();
        // The city search matches a capitalised query.
        RecyclerView cities = ShadowDialog.getLatestDialog().findViewById(R.id.HotelCityNameRecycler);
        ((android.widget.SearchView) ShadowDialog.getLatestDialog().findViewById(R.id.hotelsearchView)).setQuery("Delhi", false);
        // Typing Delhi leaves exactly one city.
        waitFor("Delhi", () -> cities.getAdapter().getItemCount() == 1);
        clickRow(cities, R.id.hcityname, "Delhi,India(IN)-1");
        ((Spinner) screen.findViewById(R.id.g_nationality)).setSelection(1);
        ((TextView) screen.findViewById(R.id.h_room_night)).setText("2");
        ((TextView) screen.findViewById(R.id.datet)).setText("2027-01-10");
        // Waits for the static HotelActivity.Nation to take the value for the selected entry.
        waitFor("nationality", () -> "India(IN)".equals(HotelActivity.Nation));
        // Five rooms do not all fit on the screen, and all are searched; back on the form, a child
        // added to a room shows its age.
        for (int i = 0; i < 4; i++) {
            screen.findViewById(R.id.addroom).performClick();
        }
        // Four adds give five rooms, more than the 4000 px layout shows at once.
        waitFor("rooms", () -> roomRows.getAdapter().getItemCount() == 5);
        screen.findViewById(R.id.sb).performClick();
        list(screen, R.id.hotel_list);
        screen.onBackPressed();
        // A child added to room 0 makes its age field visible. Minus then removes the child again.
        roomRows.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.pc_ad).performClick();
        assertTrue(roomRows.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.child_age).isShown());
        roomRows.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.pc_mi).performClick();
        // Removes row 1 until one room is left, laying out again after each removal so row 1
        // exists.
        while (roomRows.getAdapter().getItemCount() > 1) {
            roomRows.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.imgRemove).performClick();
            roomRows.requestLayout();
            layOut(roomRows);
        }
        screen.findViewById(R.id.sb).performClick();

        RecyclerView hotels = list(screen, R.id.hotel_list);
        assertEquals(3, hotels.getAdapter().getItemCount());
        View first = hotels.getChildAt(0);
        assertEquals("Grand Residency Delhi", ((TextView) first.findViewById(R.id.hotel_name)).getText().toString());
        first.performClick();

        RecyclerView rooms = list(screen, R.id.HotelRoomDetailRecycler);
        waitFor("hotel details", () -> text(screen, R.id.title_name).equals("Grand Residency Delhi"));
        assertEquals(2, rooms.getAdapter().getItemCount());
        // Row 1 is the Deluxe Room.
        View deluxe = rooms.getChildAt(1);
        assertEquals("Deluxe Room", ((TextView) deluxe.findViewById(R.id.room_type)).getText().toString());
        // One line per night, two nights at 6000 each, so the stay costs 12000.
        assertEquals("2027-01-10T00:00:00 : Rs. 6000.0\n2027-01-11T00:00:00 : Rs. 6000.0",
                ((TextView) deluxe.findViewById(R.id.room_day_rates)).getText().toString());

        // The stay costs 12000: refused on the 4501 left, booked once the balance holds it.
        deluxe.performClick();
        screen.findViewById(R.id.bookingroom).performClick();
        HotelBookingActivity booking = next(screen, HotelBookingActivity.class);
        RecyclerView guests = booking.findViewById(R.id.hotelguestDetail);
        layOut(guests);
        // The ids and values arrays are parallel, and only the first guest row is filled.
        int[] ids = {R.id.edt_first_name, R.id.edt_middle_name, R.id.edt_last_name, R.id.edt_email, R.id.edt_mobile, R.id.edt_age};
        String[] values = {"Asha", "K", "Rao", "a@b.in", "9811122233", "34"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) guests.getChildAt(0).findViewById(ids[i])).setText(values[i]);
        }
        booking.findViewById(R.id.bsubmit).performClick();
        // 4501 is below 12000, so the first submit is refused with an "Oops..." dialog.
        assertEquals("Insufficient balance", answer("Oops...").getContentText());
        retailer.balance = 20000;
        booking.findViewById(R.id.bsubmit).performClick();
        assertTrue(answer("Success!!").getContentText().startsWith("Status: Confirmed\nAmount: 12000.00\nBookingId: "));
        // 20000 - 12000 = 8000.
        assertEquals(8000, retailer.balance, 0.01);
        Store.Entry booked = store.entries(retailer, "Hotel").get(0);
        assertEquals("Grand Residency Delhi", booked.operator);
        // The entry's number is the first and last name, without the middle name.
        assertEquals("Asha Rao", booked.number);

        // A hotel's details that answer after their screen is left are dropped.
        screen.onBackPressed();
        View hotel = list(screen, R.id.hotel_list).getChildAt(0);
        // The queue is shared through VolleySingleton. The listener counts every request that
        // finishes after this point.
        com.android.volley.RequestQueue queue = VolleySingleton.getInstance(screen).getRequestQueue();
        java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
        queue.addRequestFinishedListener(request -> answered.incrementAndGet());
        // Stopping the queue holds the details request started by the click below.
        queue.stop();
        hotel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.onBackPressed();
        queue.start();
        // The test only waits for three requests to finish after the queue restarts, the held
        // details request among them.
        waitFor("details and the list again", () -> answered.get() == 3);
    }

    static String guests(RecyclerView rooms, int room) {
        // Reads the view holder at that layout position, which is null, and so throws here, if the
        // row is not laid out.
        return ((TextView) rooms.findViewHolderForLayoutPosition(room).itemView.findViewById(R.id.numberofadults)).getText().toString();
    }

    static SweetAlertDialog answer(String title) {
        // A dialog left over from an earlier step does not match, because the title must match as
        // well: "Oops..." versus "Success!!".
        waitFor(title, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }
}
