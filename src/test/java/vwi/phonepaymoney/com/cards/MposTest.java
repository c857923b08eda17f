package vwi.phonepaymoney.com.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.raltevan.sdk.payment.CardReader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import cn.pedant.SweetAlert.SweetAlertDialog;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MpossActivity;
import vwi.phonepaymoney.com.activity.PaymentTransactionActivity;
import vwi.phonepaymoney.com.activity.TransactionDetails;

/** The mPOS card reader (C-ME30S): activation from the home tile, then card transactions on the paired reader. */
public class MposTest extends AppTest {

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
        shadowOf(adapter).setBondedDevices(Set.of(device));
        CardReader.switchOn(READER, "ME30S0001");
        CardReader.present(card);
        CardReader.pin = pin;
    }

    /** Home tile "Card Payments": the server's keys activate the account, then the reader screen with the reader picked. */
    static MpossActivity openMpos() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        waitFor("service grid", () -> home.findViewById(R.id.service_grid) != null);
        GridView grid = home.findViewById(R.id.service_grid);
        grid.performItemClick(null, 11, 11);
        MpossActivity mpos = next(home, MpossActivity.class);
        Spinner readers = mpos.findViewById(R.id.paired_provider);
        assertEquals("C-ME30S-1234", readers.getItemAtPosition(0));
        readers.getOnItemSelectedListener().onItemSelected(readers, null, 0, 0);
        return mpos;
    }

    /** Types the amount, taps the button; says yes to "reader on?" and waits for the SDK's answer. */
    static PaymentTransactionActivity pay(MpossActivity mpos, int button, String amount) {
        ((EditText) mpos.findViewById(R.id.amount)).setText(amount);
        mpos.findViewById(button).performClick();
        PaymentTransactionActivity payment = next(mpos, PaymentTransactionActivity.class);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return payment;
    }

    @Test
    public void cardSaleIsCreditedToTheWallet() {
        reader(new CardReader.Card("4592001234561070", "ASHA RAO", "Debit", 2000, "1234", "Visa"), "1234");
        MpossActivity mpos = openMpos();

        PaymentTransactionActivity payment = pay(mpos, R.id.sale, "250");
        TransactionDetails details = next(payment, TransactionDetails.class);
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        assertEquals("Success", text(details, R.id.message_status));
        assertEquals("250.0", text(details, R.id.message_amount));
        assertEquals("ASHA RAO", text(details, R.id.message_response));
        assertEquals(1750, CardReader.card.balance, 0.001);
        assertEquals(5250, store.users.get("RT3001").balance, 0.001);
        assertEquals(-250, store.entries(store.users.get("RT3001"), "MPOS").get(0).amount, 0.001);
    }
}
