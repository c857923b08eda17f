/*
 * Follows the PAN Card tile through its stages for RT3001: buying the PAN service for 499, sending
 * a PSA registration, and checking the pending request until it is active. It then buys tokens,
 * views the token report, and logs in as the dealer to see the purchase and a used token. The tile
 * opens PanCardctivity, which shows a different panel at each stage, so each stage calls pan again
 * and waits with shown for the panel it expects. said waits for a SweetAlertDialog by its content
 * text and is also used by GiftCardTest, and list and cell read the first row of a dealer screen's
 * list.
 */
package vwi.phonepaymoney.com.shop;

import static org.junit.Assert.assertEquals;
import static vwi.phonepaymoney.com.shop.ShopTest.sweet;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Shop;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.PanCardctivity;
import vwi.phonepaymoney.com.activity.PancardServicePurchase;
import vwi.phonepaymoney.com.fragment.PurchasePanTokenFragment;

public class PanTest extends AppTest {

    /** The home grid's "PAN Card" tile. */
    static PanCardctivity pan(MainActivity home) {
        ((GridView) home.findViewById(R.id.service_grid)).performItemClick(null, 15, 15);
        // Grid position 15 is the PAN Card tile.
        return next(home, PanCardctivity.class);
    }

    /**
     * The panels used are reglay before registration, pending while registration waits, and
     * panregister once the ID is active.
     */
    static void shown(PanCardctivity pan, int panel) {
        waitFor("panel", () -> pan.findViewById(panel).getVisibility() == View.VISIBLE);
    }

    /** Buys the PAN service from the purchase screen the PAN tile leads to; returns the home it goes back to. */
    static MainActivity buyService(MainActivity home) {
        // Without the service, the tile forwards to PancardServicePurchase, and paying returns to
        // MainActivity; 5000 - 499 leaves 4501.
        PancardServicePurchase purchase = next(pan(home), PancardServicePurchase.class);
        purchase.findViewById(R.id.purchaseservice1).performClick();
        waitFor("price", () -> text(purchase, R.id.priz2).equals("499.00"));
        purchase.findViewById(R.id.payservice1).performClick();
        return next(purchase, MainActivity.class);
    }

    @Test
    public void panServiceIsBoughtFromThePanTile() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        buyService(home);
        Store.User retailer = store.users.get("RT3001");
        assertEquals(4501, retailer.balance, 0.001);
        assertEquals("PANCARD", store.entries(retailer, "Service").get(0).number);
    }

    @Test
    public void registeredAgentBuysTokensAndSeesThem() {
        MainActivity home = buyService(logIn("retailer", "retailer@123", MainActivity.class));
        PanCardctivity pan = pan(home);
        shown(pan, R.id.reglay);
        pan.findViewById(R.id.registerbtn).performClick();
        // Register first fills in the retailer's details, awaited here as the name Ravi Retailer,
        // and only then is the registration sent.
        waitFor("details", () -> text(pan, R.id.nam2).equals("Ravi Retailer"));
        pan.findViewById(R.id.regnoe).performClick();
        said("PSA registration sent for Ravi Retailer");

        PanCardctivity pending = pan(home);
        shown(pending, R.id.pending);
        // Checking the pending request reports the PSA ID as active, after which the tile shows
        // the token panel.
        pending.findViewById(R.id.ch1).performClick();
        said("PSA ID RT3001 is active");

        PanCardctivity agent = pan(home);
        shown(agent, R.id.panregister);
        agent.findViewById(R.id.purch1).performClick();
        // Purchasing with no tokens added shows a message in the panel, not a dialog.
        assertEquals("Please Add Token First!!", text(agent, R.id.penmsz2));
        agent.findViewById(R.id.add_p).performClick();
        agent.findViewById(R.id.add_p).performClick();
        agent.findViewById(R.id.add_d).performClick();
        // Two physical tokens and one digital token cost 286 in all, stored as one PANTOKEN entry
        // numbered 1D/2P; 4501 - 286 = 4215.
        agent.findViewById(R.id.purch1).performClick();
        said("3 token(s) purchased for Rs 286.00");
        Store.User retailer = store.users.get("RT3001");
        assertEquals(4501 - 286, retailer.balance, 0.001);
        assertEquals("1D/2P", store.entries(retailer, "PANTOKEN").get(0).number);

        // The token dialog: nothing chosen, then more tokens than the balance pays for.
        agent.findViewById(R.id.buy_uti_token).performClick();
        // The token dialog is a fragment tagged "dialog", and its view exists only after it is
        // created, so the wait checks both.
        waitFor("token dialog", () -> agent.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && agent.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        View dialog = agent.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        dialog.findViewById(R.id.buy_token).performClick();
        assertEquals("Please Add Token First!!", ((TextView) dialog.findViewById(R.id.token_msg)).getText().toString());
        ((EditText) dialog.findViewById(R.id.digital_count)).setText("100");
        // 100 digital tokens cost more than the 4215 balance, so the purchase is refused and the
        // balance is unchanged.
        dialog.findViewById(R.id.buy_token).performClick();
        assertEquals(SweetAlertDialog.ERROR_TYPE, said("Insufficient balance").getAlerType());
        assertEquals(4501 - 286, retailer.balance, 0.001);

        // The report button: the purchase with the balance before and after.
        agent.findViewById(R.id.report).performClick();
        waitFor("history", () -> {
            ListView list = agent.findViewById(R.id.new_history_item);
            // Two adapter items are expected: the one purchase row and the load-more footer.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
        });
        ListView list = agent.findViewById(R.id.new_history_item);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Digital 1, Physical 2", ((TextView) row.findViewById(R.id.firm_name)).getText().toString());
        // In this row, date shows the price 286.00, charge the balance before it (4501.00), and
        // amount the balance after it (4215.00).
        assertEquals("286.00", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("4501.00", ((TextView) row.findViewById(R.id.charge)).getText().toString());
        assertEquals("4215.00", ((TextView) row.findViewById(R.id.amount)).getText().toString());

        // Load more past the last page keeps the purchase, and another range starts again at page 1.
        list.getAdapter().getView(1, null, list).performClick();
        waitFor("next page", () -> "No History".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        agent.findViewById(R.id.txt2).performClick();
        // txt2 asks for another date range behind a loading dialog; once the dialog closes, the
        // list again holds the single purchase.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("yesterday's range", () -> !loading.isShowing());
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());

        // The portal uses one token; the retailer's dealer sees the purchase and the used token.
        Shop.useToken("RT3001", "applicant@mail.example");
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        // Logging out from the drawer leads to LoginActivity, where the dealer then logs in.
        LoginActivity login = next(home, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_username)).setText("dealer");
        ((EditText) login.findViewById(R.id.edt_password)).setText("dealer@123");
        login.findViewById(R.id.btn_login).performClick();
        DealerActivity dealer = next(login, DealerActivity.class);
        NavigationView drawer = dealer.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.token_purchase_history, 0);
        ListView bought = list(dealer, R.id.token_purchase_list);
        // remain_pos shows the retailer's balance after the purchase, 4215.00.
        assertEquals("4215.00", cell(bought, R.id.remain_pos));
        drawer.getMenu().performIdentifierAction(R.id.used_token_history, 0);
        ListView used = list(dealer, R.id.used_token_list);
        // After one token is used, the used-token row shows the applicant's mail in retailer_id,
        // while rem_pre and rem_pre1 read 3 and 2.
        assertEquals("applicant@mail.example", cell(used, R.id.retailer_id));
        assertEquals("3", cell(used, R.id.rem_pre));
        assertEquals("2", cell(used, R.id.rem_pre1));
    }

    /** The latest dialog once it is a SweetAlertDialog saying the given text. */
    static SweetAlertDialog said(String text) {
        // This matches on the content text, while sweet matches on the title.
        waitFor(text, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && text.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static ListView list(DealerActivity dealer, int id) {
        waitFor("list", () -> {
            ListView list = dealer.findViewById(id);
            // Each dealer list is expected to hold exactly one row.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        return dealer.findViewById(id);
    }

    static String cell(ListView list, int id) {
        // Reads the TextView with the given id in the list's first row.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }
}
