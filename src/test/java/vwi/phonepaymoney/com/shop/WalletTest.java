/*
 * Covers the retailer's ways to add money to the wallet: a manual UPI request, a payment gateway,
 * a UPI ID with its QR code, and paying through an outside UPI app. Outside apps are played by the
 * test, which takes the Intent the screen starts with `outside` and feeds a result back through
 * Robolectric's `receiveResult`. A payment counts only after `Shop.settle` has marked its
 * reference as paid on the server side. So each test checks that the balance in `store` grows only
 * for settled payments, and it reads the wallet's history lists through `rows` and `cell`. The
 * retailer RT3001 starts with a balance of 5000.
 */
package vwi.phonepaymoney.com.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vwi.phonepaymoney.com.shop.ShopTest.sweet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Shop;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AddwalletActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.Payment_gatway;
import vwi.phonepaymoney.com.activity.UPI_Activity;
import vwi.phonepaymoney.com.activity.UpimanualrqstActivity;

public class WalletTest extends AppTest {

    /** The retailer's home, then the wallet from the bottom bar. */
    static AddwalletActivity wallet() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        // The wallet is reached from the bottom-bar button with id `contact_us`.
        home.findViewById(R.id.contact_us).performClick();
        return next(home, AddwalletActivity.class);
    }

    /**
     * The grid position doubles as the row id in the item click.
     */
    static void tile(AddwalletActivity wallet, int position) {
        ((GridView) wallet.findViewById(R.id.account_grid)).performItemClick(null, position, position);
    }

    /** The history list the wallet shows once it holds the given number of rows. */
    static ListView rows(Activity screen, int count) {
        waitFor(count + " rows", () -> {
            // The list is looked up again on each poll, because the tile's content may not be
            // shown yet.
            ListView list = screen.findViewById(R.id.getwaylist);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return screen.findViewById(R.id.getwaylist);
    }

    static String cell(ListView list, int row, int id) {
        // The row view is built fresh from the adapter, so rows can be read without a layout pass.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void manualUpiRequestIsCheckedAndListed() {
        AddwalletActivity wallet = wallet();
        // Tile 5 opens the manual UPI request screen.
        tile(wallet, 5);
        UpimanualrqstActivity request = next(wallet, UpimanualrqstActivity.class);
        fill(request, R.id.trnsamnt, "500");
        fill(request, R.id.bnkrrn, "123456789012");
        fill(request, R.id.vpiid, "payer@okbank");
        request.findViewById(R.id.submitbtn).performClick();
        assertEquals("Request for Rs 500.00 submitted", sweet("done").getContentText());

        // The same bank RRN again, then a short one.
        request.findViewById(R.id.submitbtn).performClick();
        // A second submit with the same bank RRN is refused as a duplicate.
        assertEquals("This RRN was already submitted", sweet("Failed").getContentText());
        fill(request, R.id.bnkrrn, "12345");
        request.findViewById(R.id.submitbtn).performClick();
        // A wait is needed here because the latest dialog is still the previous failure until the
        // new reply arrives.
        waitFor("short RRN", () -> "Bank RRN must have 12 digits".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        // A manual request stays pending, so none of these submits changes the balance of 5000.
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);

        // Tile 6 lists manual requests, and the single one shows as Pending with the amount and
        // the payer's UPI ID.
        tile(wallet, 6);
        ListView list = rows(wallet, 1);
        assertEquals("Ravi Retailer", cell(list, 0, R.id.payname));
        assertEquals("Pending", cell(list, 0, R.id.cardno));
        assertEquals("500.00", cell(list, 0, R.id.amnttt));
        assertEquals("payer@okbank", cell(list, 0, R.id.netrecv));
    }

    @Test
    public void gatewayPaymentCreditsOnlyWhatTheGatewayPaid() {
        AddwalletActivity wallet = wallet();
        tile(wallet, 3);
        Payment_gatway gateway = next(wallet, Payment_gatway.class);
        gateway.findViewById(R.id.pg_check).performClick();
        // An empty amount is caught on the field itself, before the server is asked.
        assertEquals("Enter Amount", ((EditText) gateway.findViewById(R.id.pg_amount)).getError().toString());
        fill(gateway, R.id.pg_amount, "50");
        gateway.findViewById(R.id.pg_check).performClick();
        assertEquals("Minimum amount is Rs 100", sweet("Oops...").getContentText());
        fill(gateway, R.id.pg_amount, "1000");
        gateway.findViewById(R.id.pg_check).performClick();
        // For 1000 the charge is 18.00, and the total to pay is 1000 + 18 = 1018.00.
        waitFor("charge", () -> text(gateway, R.id.pg_total).equals("1018.00"));
        assertEquals("18.00", text(gateway, R.id.pg_charge));

        // Paid: the gateway pays, then answers Success with its bank reference.
        Intent pay = pay(gateway);
        // The gateway URI ends with the transaction id, which is also sent as an extra.
        assertTrue(pay.getData().toString().endsWith(pay.getStringExtra("txnid")));
        // Only the length of the hash is checked, because its value depends on the transaction id.
        assertEquals(128, pay.getStringExtra("hash").length());
        // Settling marks this transaction paid with its bank reference, so the Success reply below
        // can be verified.
        Shop.settle(pay.getStringExtra("txnid"), "998877665544");
        shadowOf(gateway).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("status", "Success").putExtra("bankrrn", "998877665544"));
        assertEquals("Rs 1000 added to your wallet", sweet("Success").getContentText());
        Store.User retailer = store.users.get("RT3001");
        // Only the 1000 paid is credited, not the 1018 total: 5000 + 1000 = 6000. The ledger
        // records the credit as -1000.
        assertEquals(6000, retailer.balance, 0.001);
        assertEquals(-1000, store.entries(retailer, "GATEWAY").get(0).amount, 0.001);

        // Reported Success though the gateway never paid: unpaid.
        shadowOf(gateway).receiveResult(pay(gateway), Activity.RESULT_OK, new Intent().putExtra("status", "Success").putExtra("bankrrn", "1"));
        assertEquals("Payment not completed", sweet("Failed").getContentText());
        assertEquals(6000, retailer.balance, 0.001);

        tile(wallet, 4);
        // Tile 4 lists both gateway attempts. The first row is the paid one, with its amount,
        // total and bank reference.
        ListView list = rows(wallet, 2);
        assertEquals("1000", cell(list, 0, R.id.amount));
        assertEquals("1018.00", cell(list, 0, R.id.finlamnt));
        assertEquals("998877665544", cell(list, 0, R.id.bnkrrn));

        // A later range without payments empties the list.
        ((TextView) wallet.findViewById(R.id.edt_date_from)).setText("2030-01-01");
        ((TextView) wallet.findViewById(R.id.edt_date_to)).setText("2030-01-02");
        wallet.findViewById(R.id.search_button).performClick();
        // Dates later than any payment leave the list with no rows.
        rows(wallet, 0);
    }

    /** Pays: the request is registered and the gateway (an outside app) is opened for a result. */
    static Intent pay(Payment_gatway gateway) {
        gateway.findViewById(R.id.pg_pay).performClick();
        return outside(gateway);
    }

    /** The Intent with which the screen opens an outside app (gateway, UPI app) for its answer. */
    static Intent outside(Activity screen) {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        waitFor("outside app", () -> {
            ShadowActivity.IntentForResult next;
            // Each poll takes started activities off the queue until it finds an ACTION_VIEW one.
            // Anything started before it is dropped.
            while (found[0] == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
                found[0] = Intent.ACTION_VIEW.equals(next.intent.getAction()) ? next.intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void qrCodeIsCreatedAndPaymentsToItAreListed() {
        AddwalletActivity wallet = wallet();
        // Tile 1 shows the retailer's UPI ID, or the button to create one.
        tile(wallet, 1);
        waitFor("no UPI ID", () -> {
            View add = wallet.findViewById(R.id.add_qr);
            return add != null && add.getVisibility() == View.VISIBLE;
        });
        assertEquals("No UPI ID yet: create one", text(wallet, R.id.upi_msg));
        wallet.findViewById(R.id.add_qr).performClick();
        // The created UPI ID is shown, and the create button is hidden.
        waitFor("UPI ID", () -> text(wallet, R.id.upi_vpa).equals("rt3001@retailhub"));
        assertEquals(View.GONE, wallet.findViewById(R.id.add_qr).getVisibility());

        Shop.payToVpa("rt3001@retailhub", "Asha", "asha@okbank", 200);
        // A payment of 200 to the UPI ID credits 199 after the 1.00 charge, so 5000 grows to 5199.
        assertEquals(5199, store.users.get("RT3001").balance, 0.001);
        // Tile 2 lists payments received on the UPI ID, and the one row shows the charge, the net
        // amount and the payer's UPI ID.
        tile(wallet, 2);
        ListView list = rows(wallet, 1);
        assertEquals("Asha", cell(list, 0, R.id.payernaa));
        assertEquals("1.00", cell(list, 0, R.id.chargee));
        assertEquals("199.00", cell(list, 0, R.id.finlamnt));
        assertEquals("asha@okbank", cell(list, 0, R.id.crgee));
        ImageView status = list.getAdapter().getView(0, null, list).findViewById(R.id.imgsts);
        // The status image is matched by the drawable resource it was created from.
        assertEquals(R.drawable.successstatus, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void upiAppPaymentIsCreditedOnceWhenThePayerPaid() throws Exception {
        AddwalletActivity wallet = wallet();
        // Tile 0 opens the screen that pays through an outside UPI app.
        tile(wallet, 0);
        UPI_Activity upi = next(wallet, UPI_Activity.class);
        assertEquals("10.00", text(upi, R.id.txtmsz));
        // An empty amount is refused like a short one, before anything is sent.
        fill(upi, R.id.amntt, "");
        upi.findViewById(R.id.upitransfer).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Enter Amount"));
        fill(upi, R.id.amntt, "5");
        upi.findViewById(R.id.upitransfer).performClick();
        // An amount of 5 gets the same toast as an empty one.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Enter Amount"));

        fill(upi, R.id.amntt, "300");
        upi.findViewById(R.id.upitransfer).performClick();
        Intent request = outside(upi);
        String uri = request.getData().toString();
        assertTrue(uri, uri.startsWith("upi://pay?pa=retailhub@upi") && uri.contains("&am=300.00"));
        // The `tr` parameter is the reference that settling marks as paid.
        String ref = request.getData().getQueryParameter("tr");
        Shop.settle(ref, "556677");
        answers(upi, request, "Transaction SUCCESS");
        Store.User retailer = store.users.get("RT3001");
        // The settled 300 is credited once: 5000 + 300 = 5300, with a single UPI ledger entry.
        assertEquals(5300, retailer.balance, 0.001);
        assertEquals(1, store.entries(retailer, "UPI").size());
        // After the reply, the screen starts no further outside app.
        assertNull(shadowOf(upi).getNextStartedActivityForResult());

        // The UPI app says SUCCESS, but the payer never paid (a new reference: the screen's time to the second).
        waitFor("next second", () -> !new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()).equals(ref));
        fill(upi, R.id.amntt, "400");
        upi.findViewById(R.id.upitransfer).performClick();
        // This request is never settled, so the SUCCESS reply ends as FAILED and the balance stays
        // 5300.
        answers(upi, outside(upi), "Transaction FAILED");
        assertEquals(5300, retailer.balance, 0.001);

        // The server's UPI transfer endpoint is called directly for RT3001 before the history is
        // checked.
        vwi.phonepaymoney.com.distribution.DealerTest.call("POST", "api/data/ADD_UPI_Transfer", "RT3001", "");
        Shop.payToVpa("rt3001@retailhub", "Asha", "asha@okbank", 200);
        // This button reveals the screen's history of received payments, which holds the one
        // payment of 200.
        upi.findViewById(R.id.btercncl).performClick();
        ListView history = upi.findViewById(R.id.ldReceive);
        assertEquals(View.VISIBLE, history.getVisibility());
        waitFor("history", () -> history.getAdapter() != null && history.getCount() == 1);
        assertEquals("Asha", cell(history, 0, R.id.payernaa));
        ((TextView) upi.findViewById(R.id.frmdate)).setText("2020-01-01");
        ((TextView) upi.findViewById(R.id.todate)).setText("2020-01-31");
        // A range in 2020 covers none of the payments, so the history empties.
        upi.findViewById(R.id.seabutton).performClick();
        waitFor("empty history", () -> history.getCount() == 0);
    }

    /** The UPI app answers SUCCESS for the request; waits for the screen's answer. */
    static void answers(UPI_Activity upi, Intent request, String answer) {
        // The reply always reports SUCCESS and echoes the request's `tr`. Whether the screen
        // credits the payment depends only on whether the reference was settled.
        shadowOf(upi).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("Status", "SUCCESS")
                .putExtra("txnRef", request.getData().getQueryParameter("tr")).putExtra("ApprovalRefNo", "556677"));
        // `answer` is the content text expected in the screen's result dialog.
        waitFor(answer, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && answer.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
    }
}
