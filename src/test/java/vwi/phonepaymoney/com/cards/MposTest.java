/*
 * Exercises the card-payment screens against the CardReader class. reader() pairs a device over
 * Bluetooth and sets the card and typed PIN as static state on CardReader. open and openMpos reach
 * the reader screen from the home grid, and pay and sale drive one transaction through
 * PaymentTransactionActivity to TransactionDetails. The tests check the card balance, the
 * retailer's wallet and ledger, refusals that move no money, and the status lookup and report.
 * readerOff clears the static reader state after each test so none inherits another's card.
 */
package vwi.phonepaymoney.com.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Spinner;

import com.raltevan.sdk.payment.CardReader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.pedant.SweetAlert.SweetAlertDialog;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MpossActivity;
import vwi.phonepaymoney.com.activity.PaymentTransactionActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.activity.TransactionDetails;
import vwi.phonepaymoney.com.activity.TransactionStatus;
import vwi.phonepaymoney.com.model.GroupReport;

/** The mPOS card reader (C-ME30S): activation from the home tile, then card transactions on the paired reader. */
public class MposTest extends AppTest {

    /**
     * Address of the bonded device and of the switched-on reader; setting CardReader.address to
     * null makes the reader count as off.
     */
    static final String READER = "00:11:22:33:44:55";

    @After
    public void readerOff() {
        CardReader.address = null;
        CardReader.card = null;
        CardReader.pin = null;
    }

    /** The reader paired over Bluetooth and switched on; the card held to it and the PIN the cardholder types. */
    static void reader(CardReader.Card card, String pin) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(READER);
        shadowOf(device).setName("C-ME30S-1234");
        // Set.of replaces any earlier bonded devices with just this reader;
        // cardSaleIsCreditedToTheWallet adds more afterwards.
        shadowOf(adapter).setBondedDevices(Set.of(device));
        CardReader.switchOn(READER, "ME30S0001");
        CardReader.present(card);
        CardReader.pin = pin;
    }

    /** Home tile "Card Payments": the server's keys activate the account, then the reader screen. */
    static MpossActivity open(MainActivity home) {
        waitFor("service grid", () -> home.findViewById(R.id.service_grid) != null);
        GridView grid = home.findViewById(R.id.service_grid);
        // Position 11 of the service grid opens MpossActivity.
        grid.performItemClick(null, 11, 11);
        return next(home, MpossActivity.class);
    }

    /** The reader screen with the reader picked. */
    static MpossActivity openMpos(MainActivity home) {
        MpossActivity mpos = open(home);
        Spinner readers = mpos.findViewById(R.id.paired_provider);
        // The spinner lists paired devices by name, so with only the reader bonded it is at
        // position 0.
        assertEquals("C-ME30S-1234", readers.getItemAtPosition(0));
        // Calls the listener directly so the reader is picked within this call, which is what
        // reveals the transaction buttons.
        readers.getOnItemSelectedListener().onItemSelected(readers, null, 0, 0);
        return mpos;
    }

    /** Types the amount, taps the button; says yes to "reader on?" and waits for the SDK's answer. */
    static PaymentTransactionActivity pay(MpossActivity mpos, int button, String amount) {
        ((EditText) mpos.findViewById(R.id.amount)).setText(amount);
        mpos.findViewById(button).performClick();
        PaymentTransactionActivity payment = next(mpos, PaymentTransactionActivity.class);
        // The latest dialog asks whether the reader is on, and its positive button lets the
        // transaction go ahead.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return payment;
    }

    static TransactionDetails sale(MpossActivity mpos, String amount) {
        PaymentTransactionActivity payment = pay(mpos, R.id.sale, amount);
        TransactionDetails details = next(payment, TransactionDetails.class);
        // The confirmation SweetAlertDialog marks the end of the transaction on the details
        // screen.
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return details;
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string when no alert has been shown, so the waits comparing its text
        // keep polling instead of throwing.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void cardSaleIsCreditedToTheWallet() {
        reader(new CardReader.Card("4592001234561070", "ASHA RAO", "Debit", 2000, "1234", "Visa"), "1234");
        // Also paired: another reader, listed first, and a device whose name is not cached (no name).
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(other).setName("MPOS-5678");
        // LinkedHashSet keeps insertion order: the other reader, then the unnamed device, then the
        // test reader, so the spinner order is fixed.
        Set<BluetoothDevice> bonded = new LinkedHashSet<>(List.of(other, ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF")));
        bonded.addAll(adapter.getBondedDevices());
        shadowOf(adapter).setBondedDevices(bonded);
        MpossActivity mpos = open(logIn("retailer", "retailer@123", MainActivity.class));
        Spinner readers = mpos.findViewById(R.id.paired_provider);
        // Two entries from three devices: the device with no name is left out, and the reader sits
        // at position 1.
        assertEquals(2, readers.getCount());
        assertEquals("C-ME30S-1234", readers.getItemAtPosition(1));
        readers.getOnItemSelectedListener().onItemSelected(readers, null, 1, 1);
        assertTrue(mpos.findViewById(R.id.sale).isShown());
        TransactionDetails details = sale(mpos, "250");

        assertEquals("Success", text(details, R.id.message_status));
        assertEquals("250.0", text(details, R.id.message_amount));
        assertEquals("ASHA RAO", text(details, R.id.message_response));
        // The card's 2000 drops by 250 to 1750 and the wallet rises from 5000 to 5250, while the
        // MPOS ledger entry is recorded as -250.
        assertEquals(1750, CardReader.card.balance, 0.001);
        assertEquals(5250, store.users.get("RT3001").balance, 0.001);
        assertEquals(-250, store.entries(store.users.get("RT3001"), "MPOS").get(0).amount, 0.001);
    }

    @Test
    public void microAtmWithdrawalIsCreditedToTheWallet() {
        reader(new CardReader.Card("6521001234567890", "RAVI KUMAR", "Debit", 1500, "2468", "RuPay"), "2468");
        MpossActivity mpos = openMpos(logIn("retailer", "retailer@123", MainActivity.class));
        PaymentTransactionActivity payment = pay(mpos, R.id.micro_atm, "400");
        TransactionDetails details = next(payment, TransactionDetails.class);
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        assertEquals("Success", text(details, R.id.message_status));
        // The micro-ATM withdrawal of 400 takes the card from 1500 to 1100 and the wallet from
        // 5000 to 5400; its ledger entry is told apart from sales by the MICROATM operator.
        assertEquals(1100, CardReader.card.balance, 0.001);
        assertEquals(5400, store.users.get("RT3001").balance, 0.001);
        assertEquals("MICROATM", store.entries(store.users.get("RT3001"), "MPOS").get(0).operator);
    }

    @Test
    public void limitsRefusalsAndDeclinesCreditNothing() {
        // Bluetooth is on but no device is bonded yet, so the reader screen opens with no reader
        // to pick.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        MpossActivity none = open(home);
        // With no reader picked, these buttons stay hidden.
        for (int id : new int[]{R.id.preauth, R.id.cashback, R.id.emi, R.id.emi2, R.id.getDeviceStatus}) {
            assertFalse(none.findViewById(id).isShown());
        }
        // The typed PIN 9999 differs from the card's 1234, so a sale that reaches the card is
        // declined.
        reader(new CardReader.Card("4592001234561070", "ASHA RAO", "Debit", 2000, "1234", "Visa"), "9999");
        MpossActivity mpos = openMpos(home);

        int[] buttons = {R.id.cash_at_pos, R.id.micro_atm, R.id.micro_atm};
        String[] amounts = {"1500", "40", "25000"};
        // Each of these amounts is refused for its button on the reader screen itself, and no
        // payment screen starts.
        for (int i = 0; i < buttons.length; i++) {
            ((EditText) mpos.findViewById(R.id.amount)).setText(amounts[i]);
            mpos.findViewById(buttons[i]).performClick();
            assertNull(shadowOf(mpos).getNextStartedActivity());
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        // With no address the reader counts as off; pay still answers yes to the reader question,
        // and the refusal names the reader's address.
        CardReader.address = null;
        pay(mpos, R.id.cash_at_pos, "500");
        waitFor("refusal", () -> alert().equals("Card reader " + READER + " is not switched on"));

        // Switching the reader back on lets the sale reach the card, where the wrong PIN declines
        // it.
        CardReader.address = READER;
        pay(mpos, R.id.sale, "100");
        waitFor("decline", () -> alert().equals("Transaction Status : Declined"));

        // None of the refused or declined attempts moved money or wrote an MPOS entry.
        assertEquals(2000, CardReader.card.balance, 0.001);
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
        assertTrue(store.entries(store.users.get("RT3001"), "MPOS").isEmpty());
    }

    @Test
    public void statusLookupAndReportShowTheSale() {
        reader(new CardReader.Card("4592001234561070", "ASHA RAO", "Debit", 2000, "1234", "Visa"), "1234");
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        MpossActivity mpos = openMpos(home);
        sale(mpos, "300");
        // The static merchantRefNo is read right after the sale, while it still holds that sale's
        // reference.
        String refNo = PaymentTransactionActivity.merchantRefNo;

        mpos.findViewById(R.id.trxn_status).performClick();
        TransactionStatus status = next(mpos, TransactionStatus.class);
        ((EditText) status.findViewById(R.id.refno)).setText(refNo);
        status.findViewById(R.id.status).performClick();
        // The lookup result is JSON text, and the wait matches the reference with the spacing the
        // screen prints.
        waitFor("status", () -> text(status, R.id.result).contains("\"merchantRefNo\" : \"" + refNo + "\""));
        assertTrue(text(status, R.id.result).contains("\"transactionStatus\" : \"Approved\""));

        home.findViewById(R.id.history_main).performClick();
        HistroryActivity history = next(home, HistroryActivity.class);
        ((GridView) history.findViewById(R.id.account_grid)).performItemClick(null, 3, 3);
        // Position 3 of the history grid is the card report; the wait needs exactly one group, the
        // sale.
        waitFor("report", () -> history.findViewById(R.id.dth_booking_report) != null
                && ((ExpandableListView) history.findViewById(R.id.dth_booking_report)).getExpandableListAdapter() != null
                && ((ExpandableListView) history.findViewById(R.id.dth_booking_report)).getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListView list = history.findViewById(R.id.dth_booking_report);
        GroupReport row = (GroupReport) list.getExpandableListAdapter().getGroup(0);
        assertEquals(refNo, row.getId());
        assertEquals("300.00", row.getAmount());
        assertEquals("Success", row.getStatus());
        // The wallet before and after the sale: 5000, then 5000 + 300 = 5300.
        assertEquals("5000.00", row.getRemain_pre());
        assertEquals("5300.00", row.getRemain_pos());
    }
}
