/*
 * Exercises the retailer's shop end to end: the product grid, the category dialog, the cart with
 * quantities, buying from the cart or from a product's detail, and the order history. The static
 * helpers here (`shop`, `item`, `sweet`, `cart`) open screens and poll until asynchronous content
 * appears, and `WalletTest` reuses `sweet`. After each purchase the tests compare the screens with
 * the server side, using `Shop.quantity` for the server cart and `store` for balances and ECOMM
 * ledger entries. The retailer RT3001 starts with a balance of 5000.
 */
package vwi.phonepaymoney.com.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Shop;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.EcommerceActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.fragment.AddTocartFragment;
import vwi.phonepaymoney.com.fragment.EcommerceCateGoryFragment;

public class ShopTest extends AppTest {

    /** The retailer's home, then the shop from the bottom bar, once its products are listed. */
    static EcommerceActivity shop(int products) {
        // The retailer logs in, and the shop is then reached from the home screen's bottom bar.
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        home.findViewById(R.id.e_commerce).performClick();
        EcommerceActivity shop = next(home, EcommerceActivity.class);
        GridView grid = shop.findViewById(R.id.e_commerce_product);
        // The wait needs the exact product count, so it does not end on a partially loaded grid.
        waitFor("products", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == products);
        return shop;
    }

    /** The tile (or row) of the list whose name text is the given one. */
    static View item(android.widget.AdapterView<?> list, int nameId, String name) {
        // Each row is built fresh from the adapter, which lets items scrolled off screen be
        // searched too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(nameId)).getText().toString().equals(name)) {
                return row;
            }
        }
        // A missing item fails the test with its name rather than with a null pointer.
        throw new AssertionError(name + " not listed");
    }

    static SweetAlertDialog sweet(String title) {
        // The wait checks both the dialog's type and its title, so an earlier dialog of another
        // kind or with another title does not end it.
        waitFor("dialog " + title, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static ListView cart(EcommerceActivity shop, int rows) {
        // The list is looked up again on each poll. The cart fragment's view may not exist yet, or
        // may have been replaced, between polls.
        waitFor("cart", () -> {
            ListView list = shop.findViewById(R.id.add_to_cart_item);
            // The fragment check ensures the rows belong to the cart and not to some other list in
            // the content frame.
            return shop.getSupportFragmentManager().findFragmentById(R.id.frag_content) instanceof AddTocartFragment
                    && list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return shop.findViewById(R.id.add_to_cart_item);
    }

    @Test
    public void categoryPickListsItsProducts() {
        EcommerceActivity shop = shop(4);
        shop.findViewById(R.id.item_Category).performClick();
        // The category dialog is a fragment tagged "Dialog". Its view and list are created later,
        // hence the null checks on each poll.
        waitFor("categories", () -> {
            EcommerceCateGoryFragment dialog = (EcommerceCateGoryFragment) shop.getSupportFragmentManager().findFragmentByTag("Dialog");
            ListView list = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.category_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 3;
        });
        ListView list = shop.getSupportFragmentManager().findFragmentByTag("Dialog").getView().findViewById(R.id.category_list);
        assertEquals("Electronics / Audio", list.getAdapter().getItem(1));
        // Picking a category finishes this activity and starts a new one for that category.
        list.performItemClick(null, 1, 1);
        assertTrue(shop.isFinishing());

        EcommerceActivity audio = next(shop, EcommerceActivity.class);
        GridView grid = audio.findViewById(R.id.e_commerce_product);
        // The new activity lists only that category's products, two of them here.
        waitFor("audio products", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("Wireless Earbuds", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.p_name)).getText().toString());
    }

    @Test
    public void cartWithQuantitiesIsBoughtAndShowsInTheHistory() {
        EcommerceActivity shop = shop(4);
        GridView grid = shop.findViewById(R.id.e_commerce_product);
        item(grid, R.id.p_name, "Wireless Earbuds").findViewById(R.id.add_to_cart).performClick();
        // The test waits for the first item to reach the cart before adding the second, so that
        // the two adds do not overlap.
        cart(shop, 1);
        item(grid, R.id.p_name, "Mixer Grinder").findViewById(R.id.add_to_cart).performClick();
        ListView cart = cart(shop, 2);
        waitFor("badge", () -> text(shop, R.id.cart_badge).equals("2"));

        // Two earbuds: the row's spinner picks quantity 2, the row and the total follow.
        shadowOf(Looper.getMainLooper()).idle();
        View row = cart.getChildAt(0);
        assertEquals("Wireless Earbuds", ((TextView) row.findViewById(R.id.p_name)).getText().toString());
        ((Spinner) row.findViewById(R.id.spqty)).setSelection(1, false);
        // The row price doubles from 999 to 1998.0, and the server cart must also hold 2 of
        // product 102.
        waitFor("quantity 2", () -> ((TextView) row.findViewById(R.id.s_price)).getText().toString().equals("1998.0")
                && Shop.quantity("RT3001", "102") == 2);

        // Leaving the cart and coming back (its icon): the rows show the cart's quantities and
        // binding them sends no update, so the server's cart keeps the 2 earbuds.
        shop.findViewById(R.id.viewcard).performClick();
        ListView again = cart(shop, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The test waits until no alert dialog is showing, that is, until no update request is
        // still pending from rebinding the rows.
        waitFor("no update pending", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, Shop.quantity("RT3001", "102"));
        assertEquals("1998.0", ((TextView) again.getChildAt(0).findViewById(R.id.s_price)).getText().toString());

        shop.findViewById(R.id.buypro).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The total is 1998 for two earbuds plus 2499 for the grinder, giving 4497.0.
        assertEquals("TotalAmount: = 4497.0", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SweetAlertDialog done = sweet("Success");
        assertEquals("Order placed for Rs 4497.00", done.getContentText());

        Store.User retailer = store.users.get("RT3001");
        // 5000 - 4497 leaves 503, and the purchase records one ECOMM entry per cart row, the first
        // being the earbuds at 1998.
        assertEquals(503, retailer.balance, 0.001);
        assertEquals(2, store.entries(retailer, "ECOMM").size());
        assertEquals(1998, store.entries(retailer, "ECOMM").get(0).amount, 0.001);

        // History hub (bottom bar), "E Commerce" tile: today's orders.
        shop.findViewById(R.id.history_main).performClick();
        HistroryActivity history = next(shop, HistroryActivity.class);
        GridView tiles = history.findViewById(R.id.account_grid);
        // Tile position 10 of the history grid is the e-commerce history.
        tiles.performItemClick(null, 10, 10);
        waitFor("orders", () -> {
            RecyclerView list = history.findViewById(R.id.new_history_item);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView orders = history.findViewById(R.id.new_history_item);
        // A RecyclerView creates item views only when laid out, so it is measured and laid out by
        // hand before `findViewByPosition`.
        orders.measure(0, 0);
        orders.layout(0, 0, 1000, 2000);
        View first = orders.getLayoutManager().findViewByPosition(0);
        assertEquals("Wireless Earbuds", ((TextView) first.findViewById(R.id.pr_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.qty)).getText().toString());
        assertEquals("1998.00", ((TextView) first.findViewById(R.id.tAmount)).getText().toString());

        // No failed order: the list empties.
        ((Spinner) history.findViewById(R.id.spinner_recharge_status)).setSelection(3);
        waitFor("no failed orders", () -> orders.getAdapter().getItemCount() == 0);
    }

    @Test
    public void oneProductIsBoughtFromItsDetailAndAShortBalanceIsRefused() {
        EcommerceActivity shop = shop(4);
        GridView grid = shop.findViewById(R.id.e_commerce_product);
        item(grid, R.id.p_name, "Bluetooth Speaker").performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        // The detail dialog shows the stock and the discount that the server sent for this
        // product.
        assertEquals("IN STOCK ITEM: 3", ((TextView) detail.findViewById(R.id.stock)).getText().toString());
        assertEquals("28.04 %off", ((TextView) detail.findViewById(R.id.off)).getText().toString());
        detail.findViewById(R.id.buy_product1).performClick();
        sweet("Success");
        Store.User retailer = store.users.get("RT3001");
        // Buying from the detail charges the single product's price, 1799, and the ledger entry's
        // number is the product id 103.
        assertEquals(5000 - 1799, retailer.balance, 0.001);
        assertEquals("103", store.entries(retailer, "ECOMM").get(0).number);

        item(grid, R.id.p_name, "Smart Phone A1").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_product1).performClick();
        // The phone costs more than the remaining balance of 3201, so the server refuses it.
        SweetAlertDialog refused = sweet("Oops...");
        assertEquals("Insufficient balance", refused.getContentText());
        assertEquals(5000 - 1799, retailer.balance, 0.001);
        // The refusal changes neither the balance nor the number of ledger entries.
        assertEquals(1, store.entries(retailer, "ECOMM").size());
    }

    @Test
    public void removedItemLeavesAnEmptyCartThatCannotBeBought() {
        EcommerceActivity shop = shop(4);
        GridView grid = shop.findViewById(R.id.e_commerce_product);
        item(grid, R.id.p_name, "Mixer Grinder").findViewById(R.id.add_to_cart).performClick();
        ListView cart = cart(shop, 1);
        // The remove button is clicked on a freshly built row view, which shares the adapter's
        // click handling.
        cart.getAdapter().getView(0, null, cart).findViewById(R.id.removeproduct).performClick();
        waitFor("empty cart", () -> {
            View empty = shop.findViewById(R.id.empty_cart);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
        // The server cart no longer holds product 201.
        assertEquals(0, Shop.quantity("RT3001", "201"));
        shop.findViewById(R.id.buypro).performClick();
        // With an empty cart, Buy shows only the progress dialog and no total to confirm, so no
        // purchase is made.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
        // The ledger stays empty, because nothing was bought in this test.
        assertEquals(0, store.ledger.size());
    }
}
