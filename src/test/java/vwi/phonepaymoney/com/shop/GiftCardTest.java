/*
 * Tests the Gift Cards tile and the drawer's paid-service list for the retailer RT3001, who starts
 * at 5000. Before the gift card service is bought, the tile leads to a purchase screen that
 * charges 499. Once it is bought, the same tile lists the brands, and a brand opens a form
 * fragment whose Buy Now checks the amount and the balance before it issues a card. The
 * paid-service list buys a service once and refuses a second purchase of it.
 */
package vwi.phonepaymoney.com.shop;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AcceseriesActivity;
import vwi.phonepaymoney.com.activity.GiftCardServicePurchase;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.fragment.AccessoriesFragment;

public class GiftCardTest extends AppTest {

    /** The home grid's "Gift Cards" tile. */
    static AcceseriesActivity giftCards(MainActivity home) {
        ((GridView) home.findViewById(R.id.service_grid)).performItemClick(null, 16, 16);
        // Grid position 16 is the Gift Cards tile.
        return next(home, AcceseriesActivity.class);
    }

    @Test
    public void giftCardServiceIsBoughtThenItsBrandsOpen() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        // Because the service is not yet bought, the tile goes straight on to
        // GiftCardServicePurchase.
        GiftCardServicePurchase purchase = next(giftCards(home), GiftCardServicePurchase.class);
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.purchaseservice).getVisibility());
        purchase.findViewById(R.id.purchaseservice1).performClick();
        // Waits until the 499.00 price has loaded before paying.
        waitFor("price", () -> text(purchase, R.id.priz2).equals("499.00"));
        purchase.findViewById(R.id.payservice1).performClick();
        home = next(purchase, MainActivity.class);
        Store.User retailer = store.users.get("RT3001");
        // 5000 - 499 = 4501, and the purchase is stored as a Service entry whose number is
        // GIFTCARD.
        assertEquals(4501, retailer.balance, 0.001);
        assertEquals("GIFTCARD", store.entries(retailer, "Service").get(0).number);

        AcceseriesActivity cards = giftCards(home);
        // With the service bought, the tile now shows a list of seven brands.
        waitFor("brands", () -> {
            ListView list = cards.findViewById(R.id.list_e_gift);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 7;
        });
        ListView brands = cards.findViewById(R.id.list_e_gift);
        View nykaa = brands.getAdapter().getView(4, null, brands);
        assertEquals("Nykaa E-Gift (Instant Voucher)", ((TextView) nykaa.findViewById(R.id.gift_name)).getText().toString());
        // The item click opens AccessoriesFragment under the tag accessoriesFragment, with the
        // brand name passed as its Name argument and shown as the action bar title.
        brands.performItemClick(nykaa, 4, 4);
        // The fragment can be found before its view is created, so the wait checks both.
        waitFor("brand form", () -> cards.getSupportFragmentManager().findFragmentByTag("accessoriesFragment") == null ? false
                : cards.getSupportFragmentManager().findFragmentByTag("accessoriesFragment").getView() != null);
        AccessoriesFragment form = (AccessoriesFragment) cards.getSupportFragmentManager().findFragmentByTag("accessoriesFragment");
        assertEquals("Nykaa E-Gift (Instant Voucher)", form.getArguments().getString("Name"));
        assertEquals("Nykaa E-Gift (Instant Voucher)", text(cards, R.id.action_bar_title));

        // Buy Now: the amount is required, a short balance is refused, then a card of the brand is issued.
        android.widget.EditText amount = form.getView().findViewById(R.id.edit_gift_card_amount);
        // With the amount field empty, Buy Now sets an error on that field.
        form.getView().findViewById(R.id.buy_now).performClick();
        assertEquals("Please Enter The Amount", amount.getError().toString());
        amount.setText("5000");
        form.getView().findViewById(R.id.buy_now).performClick();
        // 5000 is more than the 4501 balance, so Buy Now is refused with an error alert.
        assertEquals(SweetAlertDialog.ERROR_TYPE, PanTest.said("Insufficient balance").getAlerType());
        amount.setText("500");
        form.getView().findViewById(R.id.buy_now).performClick();
        // The issued card is stored as a GIFTCARD entry; its operator is the brand, and its number
        // is the card number given in the success message.
        waitFor("card", () -> store.entries(retailer, "GIFTCARD").size() == 1);
        Store.Entry card = store.entries(retailer, "GIFTCARD").get(0);
        assertEquals("Nykaa E-Gift (Instant Voucher)", card.operator);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, PanTest.said("Nykaa E-Gift (Instant Voucher) gift card " + card.number + " of Rs 500.00 issued").getAlerType());
        // 4501 - 500 = 4001.
        assertEquals(4001, retailer.balance, 0.001);
    }

    @Test
    public void paidServiceListBuysAServiceOnce() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.paid_services, 0);
        // The drawer's paid-services item opens a dialog whose list holds five services.
        waitFor("service list", () -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            ListView list = sheet == null ? null : sheet.findViewById(R.id.paid_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 5;
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.paid_list);
        View pan = list.getAdapter().getView(4, null, list);
        assertEquals("PANCARD", ((TextView) pan.findViewById(R.id.s_name)).getText().toString());
        // The price here reads "499.0", unlike the "499.00" on the purchase screens.
        assertEquals("499.0", ((TextView) pan.findViewById(R.id.s_amount)).getText().toString());
        pan.findViewById(R.id.spur).performClick();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, PanTest.said("Success!!").getAlerType());
        // 5000 - 499 = 4501.
        assertEquals(4501, store.users.get("RT3001").balance, 0.001);

        // A second click on the same row is refused, and the ledger still holds only the first
        // purchase.
        pan.findViewById(R.id.spur).performClick();
        assertEquals("PANCARD service is already active", PanTest.said("Failed!!").getTitleText());
        assertEquals(1, store.ledger.size());
    }
}
