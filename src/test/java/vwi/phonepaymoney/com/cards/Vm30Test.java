/*
 * Drives the micro-ATM flow. reader() pairs the device, inserts a chip card through the Reader
 * class and issues that card's account with Cards. openVm30 reaches BluetoothActivityVm30 from the
 * home grid. runPayment plays the payment SDK's PaymentActivity to its end and hands its result
 * back to that screen. The tests check the card balance, the wallet, the MATM ledger and the hold
 * and history reports. reset clears Reader's static state and the static instance fields of
 * several SDK classes after each test.
 */
package vwi.phonepaymoney.com.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmerio.vm20sdk.api.Reader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import in.raltevik.payment.sdk.PaymentActivity;
import standin.Cards;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.BluetoothActivityVm30;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.Vm30mpossActivity;

/** The VM30 micro-ATM: the server's terminal login, the payment SDK's login and key exchange, a chip withdrawal. */
public class Vm30Test extends AppTest {

    /**
     * PAN is both the inserted card's number and the account issued through Cards, which links the
     * two.
     */
    static final String VM30 = "66:77:88:99:AA:BB", PAN = "4592001234561070";

    @After
    public void reset() throws Exception {
        Reader.address = null;
        Reader.card = null;
        Reader.pin = null;
        // Sets the private static field instance of each listed SDK class to null through
        // reflection, so the next test does not reuse this one's SDK state; a listed class or
        // field that is missing throws and fails the teardown.
        for (String c : new String[]{"PaymentManager", "TerminalParameters", "KeyManager", "RaltevikPaymentConstants", "ApiClient"}) {
            java.lang.reflect.Field f = Class.forName("in.raltevik.payment.sdk." + c).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** A Visa debit chip card asking for online PIN. */
    static Reader.Card chip() {
        // PAN recurs in the track string and in two tag values, each built from the constant, so
        // changing PAN keeps them in step.
        return new Reader.Card(Reader.INSERT, PAN + "=30122011234567890")
                .tag(0x4F, "A0000000031010").tag(0x50, "56495341204445424954").tag(0x5A, PAN)
                .tag(0x57, PAN + "D30122011234567890").tag(0x5F24, "301231").tag(0x5F34, "01")
                .tag(0x5F20, "415348412052414F").tag(0x82, "1800").tag(0x8E, "00000000000000000200").tag(0x9F36, "0001");
    }

    /** The VM30 paired and on, the card inserted, the PIN typed; the card's account at the issuer. */
    static void reader(String pin) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(VM30);
        shadowOf(device).setName("VM30-0042");
        shadowOf(adapter).setBondedDevices(Set.of(device));
        Reader.switchOn(VM30, "VM30SN0042", "1.0.3");
        Reader.present(chip());
        Reader.pin = pin;
        // The issued account has PIN 4321 and balance 3000; the pin argument is what the
        // cardholder types, so "1111" makes a wrong PIN.
        Cards.issueCard(PAN, "4321", 3000);
    }

    /** Like waitFor, but lets the app's timers run too. */
    static void waitTimed(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll advances the main looper by 100 ms, so delayed posts, such as timers, run
            // while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static BluetoothActivityVm30 openVm30(MainActivity home) {
        waitFor("service grid", () -> home.findViewById(R.id.service_grid) != null);
        ((GridView) home.findViewById(R.id.service_grid)).performItemClick(null, 17, 17);
        // Grid position 17 opens Vm30mpossActivity, whose start button leads to the reader screen.
        Vm30mpossActivity vm30 = next(home, Vm30mpossActivity.class);
        vm30.findViewById(R.id.vm30_start).performClick();
        return next(vm30, BluetoothActivityVm30.class);
    }

    static boolean shown(android.app.Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns false for an id the activity has no view for, rather than throwing.
        return view != null && view.isShown();
    }

    /** Runs the SDK's payment screen to its end (a balance is closed with Done, a failure with Cancel); hands its result back. */
    static String runPayment(BluetoothActivityVm30 screen) {
        PaymentActivity payment = next(screen, PaymentActivity.class);
        int done = in.raltevik.payment.sdk.R.id.doneTransactionBtn, cancel = in.raltevik.payment.sdk.R.id.cancelTransactionBtn;
        // The payment screen either finishes by itself or stops on a Done or Cancel button.
        waitTimed("payment result", () -> payment.isFinishing() || shown(payment, done) || shown(payment, cancel));
        // The message is read before closing, because it is what runPayment returns.
        String shown = text(payment, in.raltevik.payment.sdk.R.id.cardDetectMessage);
        if (!payment.isFinishing()) {
            // Clicks Done when it is shown and Cancel otherwise; either one closes the screen.
            payment.findViewById(shown(payment, done) ? done : cancel).performClick();
            waitTimed("payment closed", payment::isFinishing);
        }
        // Robolectric does not pass one activity's result to another, so the payment's result code
        // and data are handed to the screen by hand.
        shadowOf(screen).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return shown;
    }

    @Test
    public void chipWithdrawalPaysOutToTheWallet() {
        reader("4321");
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        BluetoothActivityVm30 screen = openVm30(home);
        ((EditText) screen.findViewById(R.id.vm30_amount)).setText("19.99");
        screen.findViewById(R.id.vm30_withdraw).performClick();
        // 3000 - 19.99 = 2980.01 is left on the card.
        assertEquals("Approved\nBalance: 2980.01", runPayment(screen));

        String result = text(screen, R.id.vm30_result);
        assertTrue(result, result.startsWith("Transaction completed"));
        assertEquals(2980.01, Cards.cardBalance(PAN), 0.001);
        // The wallet gains the amount, 5000 + 19.99 = 5019.99, while the MATM entry records
        // -19.99.
        assertEquals(5019.99, store.users.get("RT3001").balance, 0.001);
        assertEquals(-19.99, store.entries(store.users.get("RT3001"), "MATM").get(0).amount, 0.001);

        // Completed by the terminal, so nothing is held.
        ((GridView) home.findViewById(R.id.service_grid)).performItemClick(null, 17, 17);
        Vm30mpossActivity vm30 = next(home, Vm30mpossActivity.class);
        vm30.findViewById(R.id.vm30_hold_report).performClick();
        waitFor("hold report", () -> vm30.findViewById(R.id.ldReceive) != null
                && ((ListView) vm30.findViewById(R.id.ldReceive)).getAdapter() != null);
        assertEquals(0, ((ListView) vm30.findViewById(R.id.ldReceive)).getAdapter().getCount());
        assertEquals(View.VISIBLE, vm30.findViewById(R.id.historyerror_view3).getVisibility());
    }

    @Test
    public void balanceEnquiryShowsTheCardBalanceAndMovesNoMoney() {
        reader("4321");
        BluetoothActivityVm30 screen = openVm30(logIn("retailer", "retailer@123", MainActivity.class));
        screen.findViewById(R.id.vm30_balance).performClick();

        // The enquiry reports the card's full 3000 and moves nothing.
        assertEquals("Approved\nBalance: 3000.0", runPayment(screen));
        assertTrue(text(screen, R.id.vm30_result).endsWith("Balance: 3000.0"));
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
        assertTrue(store.entries(store.users.get("RT3001"), "MATM").isEmpty());
    }

    @Test
    public void wrongPinAndShortBalanceAreDeclinedAndReported() {
        reader("1111");
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        BluetoothActivityVm30 screen = openVm30(home);
        ((EditText) screen.findViewById(R.id.vm30_amount)).setText("500");
        screen.findViewById(R.id.vm30_withdraw).performClick();
        assertEquals("Incorrect PIN", runPayment(screen));
        // The screen reports the failed withdrawal with a code in parentheses.
        assertEquals("Transaction not completed (99)", text(screen, R.id.vm30_result));

        // The PIN is now right, but 5000 exceeds the card's 3000, so the withdrawal is declined
        // for funds.
        Reader.pin = "4321";
        ((EditText) screen.findViewById(R.id.vm30_amount)).setText("5000");
        screen.findViewById(R.id.vm30_withdraw).performClick();
        assertEquals("Insufficient funds", runPayment(screen));
        assertEquals(3000, Cards.cardBalance(PAN), 0.001);
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);

        home.findViewById(R.id.history_main).performClick();
        HistroryActivity history = next(home, HistroryActivity.class);
        ((GridView) history.findViewById(R.id.account_grid)).performItemClick(null, 4, 4);
        // Position 4 of the history grid is the micro-ATM report, which lists both failed
        // attempts.
        waitFor("report", () -> history.findViewById(R.id.vm30_report_list) != null
                && ((ListView) history.findViewById(R.id.vm30_report_list)).getAdapter() != null
                && ((ListView) history.findViewById(R.id.vm30_report_list)).getAdapter().getCount() == 2);
        ListView list = history.findViewById(R.id.vm30_report_list);
        // Row 0 is the wrong-PIN attempt.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Failed", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("Incorrect PIN", ((TextView) row.findViewById(R.id.pancrd)).getText().toString());
        assertEquals("microatm", ((TextView) row.findViewById(R.id.trntype)).getText().toString());
    }
}
