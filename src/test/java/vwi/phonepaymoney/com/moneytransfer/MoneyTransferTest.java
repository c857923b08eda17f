/*
 * Drives the retailer's money-transfer screen, New_IMPSActivity, through sender login and
 * registration, beneficiary lookup, verification, addition and deletion. It also covers transfers,
 * history and the service purchase, checking the screen, the dialogs and the state in
 * MoneyTransfer and the store. Most flows start at open, which subscribes RT3001 and taps the
 * Money Transfer tile. A sender number is then typed, and advancing the main looper lets the
 * screen submit it, after which shown waits for the fragment in root_frag. Dialogs are found with
 * shownDialog, newest first, since progress dialogs may be stacked above the one wanted.
 */
package vwi.phonepaymoney.com.moneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.MoneyTransfer;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.activity.ImpsServicePurchase;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.fragment.ImpsAddRecipientFragment;
import vwi.phonepaymoney.com.fragment.ImpsHistory;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.fragment.ImpsLoginFragment;
import vwi.phonepaymoney.com.fragment.ImpsTransferFragment;
import vwi.phonepaymoney.com.fragment.confirm_impsac;

public class MoneyTransferTest extends AppTest {

    /**
     * The sender the tests find registered, with Asha Verma as its one beneficiary.
     */
    static final String SENDER = "9876543210";

    @After
    public void leave() {
        // isVisible is static, so it is reset after each test to keep one test's screen state out
        // of the next.
        New_IMPSActivity.isVisible = false;
    }

    static void later(long millis) {
        // idleFor moves Robolectric's paused main looper clock forward by the given time and runs
        // the tasks that fall due, such as delayed submits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs the retailer, who has bought the money-transfer service, in and taps the home grid's Money Transfer tile. */
    static New_IMPSActivity open() {
        // Without this subscription the tile leads to the purchase screen instead, as
        // buysTheServiceWhenItIsNotActive shows.
        MoneyTransfer.subscribed.add("RT3001");
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        GridView grid = home.findViewById(R.id.service_grid);
        // Position 8 of the service grid is the Money Transfer tile, clicked with a null view and
        // id 0.
        grid.performItemClick(null, 8, 0);
        New_IMPSActivity screen = next(home, New_IMPSActivity.class);
        // 100 ms lets the new screen's posted startup work run before the test goes on.
        later(100);
        return screen;
    }

    /** Types the sender's number; the screen submits it by itself a second later. */
    static void sender(New_IMPSActivity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.sender_mobile)).setText(mobile);
        // One second of looper time is what lets the delayed submit run.
        later(1000);
    }

    static <T extends Fragment> T shown(New_IMPSActivity screen, Class<T> type) {
        // The view is checked too, because a fragment can be in the frame before its view exists,
        // and callers use getView() right away.
        waitFor(type.getSimpleName(), () -> type.isInstance(screen.getSupportFragmentManager().findFragmentById(R.id.root_frag))
                && screen.getSupportFragmentManager().findFragmentById(R.id.root_frag).getView() != null);
        return type.cast(screen.getSupportFragmentManager().findFragmentById(R.id.root_frag));
    }

    /** The known sender's beneficiary list. */
    static RecyclerView beneficiaries(New_IMPSActivity screen) {
        sender(screen, SENDER);
        RecyclerView rows = shown(screen, ImpsListFragment.class).getView().findViewById(R.id.beneficiarylistView);
        // Laid-out children equal to the adapter's items, and more than zero, mean every row is
        // bound, so getChildAt(0) returns a real row.
        waitFor("rows", () -> rows.getChildCount() == rows.getAdapter().getItemCount() && rows.getChildCount() > 0);
        return rows;
    }

    static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /** The latest dialog shown (later ones, such as a list's progress dialog, may cover it) that passes the test. */
    static <T extends Dialog> T shownDialog(String what, Class<T> type, java.util.function.Predicate<T> test) {
        // found keeps its value across polls; once a match is stored the loop stops and the
        // condition holds.
        Object[] found = new Object[1];
        waitFor(what, () -> {
            java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Scans from newest to oldest and keeps the first match, so the most recent qualifying
            // dialog wins even if others were shown after it.
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                if (type.isInstance(dialogs.get(i)) && test.test(type.cast(dialogs.get(i)))) {
                    found[0] = dialogs.get(i);
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static SweetAlertDialog sweet(String title) {
        // Matched by title only, so the newest alert with that title is returned, which may be one
        // left from an earlier step.
        return shownDialog(title, SweetAlertDialog.class, d -> title.equals(d.getTitleText()));
    }

    static Dialog dialog(int id) {
        // Any dialog containing the view id qualifies; the id picks out which custom dialog is
        // meant.
        return shownDialog("dialog", Dialog.class, d -> d.findViewById(id) != null);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Sends money to the first beneficiary: NEFT on the list, send button, amount and PIN, "Other" ID, confirm; returns the receipt. */
    static Dialog transfer(New_IMPSActivity screen, String amount) {
        RecyclerView rows = beneficiaries(screen);
        ((ViewGroup) screen.findViewById(R.id.chek11).getParent()).getChildAt(1).performClick();
        // The list's choice (the second child beside chek11) must carry over to the transfer form,
        // as the radio check below asserts.
        rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
        View form = shown(screen, ImpsTransferFragment.class).getView();
        type(form, R.id.edt_amount, amount);
        type(form, R.id.edt_pin, "1234");
        assertTrue(((RadioButton) form.findViewById(R.id.radio_neft)).isChecked());
        // chek3 selects the Other ID, so no Aadhar number is asked for.
        form.findViewById(R.id.chek3).performClick();
        form.findViewById(R.id.btn_sendimps).performClick();
        View confirm = shown(screen, confirm_impsac.class).getView();
        // The confirm fragment echoes the typed amount and the NEFT mode before anything is sent.
        assertEquals(amount, ((TextView) confirm.findViewById(R.id.confirm_amount)).getText().toString());
        assertEquals("NEFT", ((TextView) confirm.findViewById(R.id.confirm_mode)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The receipt is the dialog that holds t_amount.
        return dialog(R.id.t_amount);
    }

    @Test
    public void knownSenderLogsInAndSeesBeneficiaries() {
        New_IMPSActivity screen = open();
        RecyclerView rows = beneficiaries(screen);
        assertEquals("Asha Verma", ((TextView) rows.getChildAt(0).findViewById(R.id.beneficiary_name)).getText().toString());
        assertEquals("HDFC Bank", ((TextView) rows.getChildAt(0).findViewById(R.id.beneficiary_bank)).getText().toString());
        // Before any transfer the used figure is 0.00 and the remaining limit 25000.00; a 1000
        // transfer moves them to 1000.00 and 24000.00.
        assertEquals("0.00", text(screen, R.id.txt_balance));
        assertEquals("25000.00", text(screen, R.id.txt_Remain_balance));
    }

    @Test
    public void newSenderRegistersWithOtp() {
        New_IMPSActivity screen = open();
        sender(screen, "9123456789");
        View login = shown(screen, ImpsLoginFragment.class).getView();
        // An unknown number makes the login fragment show the name field.
        waitFor("name field", () -> login.findViewById(R.id.name_linear).getVisibility() == View.VISIBLE);
        type(login, R.id.sender_name, "Meena");
        login.findViewById(R.id.go_btn1).performClick();
        waitFor("OTP sent", () -> MoneyTransfer.sms("9123456789") != null);
        // The code is taken from what MoneyTransfer.sms recorded for that mobile.
        type(login, R.id.entr4, MoneyTransfer.sms("9123456789"));
        login.findViewById(R.id.otpnext).performClick();

        assertTrue(sweet("Success!!").getContentText().contains("registered"));
        shown(screen, ImpsListFragment.class);
        MoneyTransfer.Remitter remitter = MoneyTransfer.remitters.get("9123456789");
        assertTrue(remitter.verified);
        assertEquals("Meena", remitter.name);
    }

    @Test
    public void addsBeneficiaryFoundByIfscSearchAndVerified() {
        New_IMPSActivity screen = open();
        beneficiaries(screen);
        screen.findViewById(R.id.btn_addRecipient).performClick();
        View form = shown(screen, ImpsAddRecipientFragment.class).getView();
        type(form, R.id.account_number_recipient, "30112233445");
        // ggg opens the bank search sheet used to fill the IFSC code.
        form.findViewById(R.id.ggg).performClick();
        Dialog sheet = dialog(R.id.listview13);
        ListView banks = sheet.findViewById(R.id.listview13);
        // Four banks at first and one after searching "state"; picking it fills SBIN0000691 into
        // the IFSC box.
        waitFor("banks", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 4);
        ((SearchView) sheet.findViewById(R.id.search_view)).setQuery("state", false);
        waitFor("search", () -> banks.getAdapter().getCount() == 1);
        banks.performItemClick(null, 0, 0);
        assertEquals("SBIN0000691", ((EditText) form.findViewById(R.id.ifsc_code_recipient)).getText().toString());

        // Verify asks for confirmation, then shows the holder's name in a dialog and copies it
        // into the name field.
        form.findViewById(R.id.btn_verify).performClick();
        sweet("Confirm!!").findViewById(R.id.confirm_button).performClick();
        Dialog verified = dialog(R.id.txt_beneficiary);
        assertEquals("Rahul Singh", text(verified, R.id.txt_beneficiary));
        assertEquals("VERIFIED", text(verified, R.id.txt_remarks));
        assertEquals("Rahul Singh", ((EditText) form.findViewById(R.id.name_recipient)).getText().toString());
        verified.findViewById(R.id.btnok).performClick();

        form.findViewById(R.id.add_btn).performClick();
        sweet("Success!!");
        RecyclerView rows = shown(screen, ImpsListFragment.class).getView().findViewById(R.id.beneficiarylistView);
        waitFor("two rows", () -> rows.getAdapter().getItemCount() == 2);
        MoneyTransfer.Beneficiary added = MoneyTransfer.remitters.get(SENDER).beneficiaries.get(1);
        assertEquals("Rahul Singh", added.name);
        assertEquals("State Bank of India", added.bank);
        assertEquals("Verified", added.status);
        Store.User retailer = store.users.get("RT3001");
        // Verification cost 3: 5000 became 4997, and the ledger holds a DMT Verification entry
        // under the account number.
        assertEquals(4997, retailer.balance, 0.001);
        assertEquals("30112233445", store.entries(retailer, "DMT Verification").get(0).number);
    }

    @Test
    public void anAccountVerifiedBeforeIsOfferedForVerificationAgain() {
        New_IMPSActivity screen = open();
        beneficiaries(screen);
        screen.findViewById(R.id.btn_addRecipient).performClick();
        ImpsAddRecipientFragment first = shown(screen, ImpsAddRecipientFragment.class);
        type(first.getView(), R.id.account_number_recipient, "30112233445");
        type(first.getView(), R.id.ifsc_code_recipient, "SBIN0000691");
        type(first.getView(), R.id.bank_name_recipient, "State Bank of India");
        first.getView().findViewById(R.id.btn_verify).performClick();
        sweet("Confirm!!").findViewById(R.id.confirm_button).performClick();
        Dialog verified = dialog(R.id.txt_beneficiary);
        verified.findViewById(R.id.btnok).performClick();

        // A second verify of the same account replaces the form with a new instance, hence the
        // wait for a fragment other than first.
        first.getView().findViewById(R.id.btn_verify).performClick();
        sweet("Confirm!!").findViewById(R.id.confirm_button).performClick();
        waitFor("form again", () -> screen.getSupportFragmentManager().findFragmentById(R.id.root_frag) != first);
        View form = shown(screen, ImpsAddRecipientFragment.class).getView();
        assertEquals("30112233445", ((EditText) form.findViewById(R.id.account_number_recipient)).getText().toString());
        // The new form hides verify, and the balance stays 4997, so showing a known account costs
        // nothing; btn_test then verifies again, charging another 3 (down to 4994) and adding a
        // second ledger entry.
        assertEquals(View.GONE, form.findViewById(R.id.btn_verify).getVisibility());
        Store.User retailer = store.users.get("RT3001");
        assertEquals(4997, retailer.balance, 0.001);

        form.findViewById(R.id.btn_test).performClick();
        // d != verified skips the first verification dialog, which may still be among the shown
        // dialogs.
        Dialog again = shownDialog("verified again", Dialog.class, d -> d != verified && d.findViewById(R.id.txt_beneficiary) != null);
        assertEquals("Rahul Singh", text(again, R.id.txt_beneficiary));
        assertEquals(4994, retailer.balance, 0.001);
        assertEquals(2, store.entries(retailer, "DMT Verification").size());
    }

    @Test
    public void transfersToBeneficiaryAndShowsReceipt() {
        New_IMPSActivity screen = open();
        Dialog receipt = transfer(screen, "1000");
        assertEquals("Success", text(receipt, R.id.sts));
        // 1010.00 is the 1000 sent plus a 10 charge, so the retailer's 5000 drops to 3990 and the
        // DMT entry carries 1010.
        assertEquals("1010.00", text(receipt, R.id.t_amount));
        assertEquals("50100012345678", text(receipt, R.id.acno));
        // The limits refresh after the receipt, so they are waited for rather than read at once.
        waitFor("limits", () -> text(screen, R.id.txt_Remain_balance).equals("24000.00"));
        assertEquals("1000.00", text(screen, R.id.txt_balance));

        Store.User retailer = store.users.get("RT3001");
        assertEquals(3990, retailer.balance, 0.001);
        Store.Entry entry = store.entries(retailer, "DMT").get(0);
        assertEquals(1010, entry.amount, 0.001);
        assertEquals("50100012345678", entry.number);
        // MoneyTransfer's recorded transfer keeps the NEFT type chosen on the list.
        assertEquals("NEFT", MoneyTransfer.transfers.get(0).type);
        // payend closes the receipt and returns to the beneficiary list.
        receipt.findViewById(R.id.payend).performClick();
        shown(screen, ImpsListFragment.class);
    }

    @Test
    public void deletesBeneficiaryWithOtp() {
        New_IMPSActivity screen = open();
        RecyclerView rows = beneficiaries(screen);
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        // Deleting asks for confirmation and then for an OTP sent to the sender.
        sweet("Are you sure?").findViewById(R.id.confirm_button).performClick();
        Dialog otp = dialog(R.id.otpser1);
        waitFor("OTP sent", () -> MoneyTransfer.sms(SENDER) != null);
        String code = MoneyTransfer.sms(SENDER);
        // The six-digit code is entered one digit per box, in the order of this array.
        int[] boxes = {R.id.otpser1, R.id.otp11, R.id.otp21, R.id.otp31, R.id.otp41, R.id.otp51};
        for (int i = 0; i < 6; i++) {
            ((EditText) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        // A second of looper time passes before the success alert is looked for.
        later(1000);
        assertTrue(sweet("Success!!").getContentText().contains("Asha Verma"));
        // Both the list adapter and the remitter's beneficiaries are emptied.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(MoneyTransfer.remitters.get(SENDER).beneficiaries.isEmpty());
    }

    @Test
    public void historyListsTheTransfer() {
        New_IMPSActivity screen = open();
        transfer(screen, "1000").findViewById(R.id.payend).performClick();
        screen.findViewById(R.id.history_main).performClick();
        HistroryActivity hub = next(screen, HistroryActivity.class);
        ((GridView) hub.findViewById(R.id.account_grid)).performItemClick(null, 1, 1);
        // Grid item 1 of the history hub opens ImpsHistory in action_fram.
        waitFor("history", () -> hub.getSupportFragmentManager().findFragmentById(R.id.action_fram) instanceof ImpsHistory);
        ListView list = hub.getSupportFragmentManager().findFragmentById(R.id.action_fram).getView().findViewById(R.id.new_history_item);
        // Two rows for one transfer: row 0 is the transfer, and clicking row 1 asks for more,
        // which shows the No History toast and leaves the count at 2.
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the same ID that MoneyTransfer recorded for the transfer.
        assertEquals(MoneyTransfer.transfers.get(0).id, ((TextView) row.findViewById(R.id.txn_id)).getText().toString());
        assertEquals("1000.00", ((TextView) row.findViewById(R.id.txn_amount)).getText().toString());
        assertEquals("Success", ((TextView) row.findViewById(R.id.txn_status)).getText().toString());
        assertEquals("Asha Verma", ((TextView) row.findViewById(R.id.beni_name)).getText().toString());
        list.getAdapter().getView(1, null, list).performClick();
        waitFor("empty next page", () -> "No History".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void buysTheServiceWhenItIsNotActive() {
        // With no subscription the tile must lead to the purchase screen instead.
        MoneyTransfer.subscribed.clear();
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        ((GridView) home.findViewById(R.id.service_grid)).performItemClick(null, 8, 0);
        ImpsServicePurchase purchase = next(home, ImpsServicePurchase.class);
        purchase.findViewById(R.id.purchaseservice1).performClick();
        // The price of 499.00 is paid from 5000, leaving 4501, and the Service ledger entry names
        // DMT as the operator.
        waitFor("price", () -> text(purchase, R.id.priz2).equals("499.00"));
        purchase.findViewById(R.id.payservice1).performClick();
        next(purchase, New_IMPSActivity.class);
        Store.User retailer = store.users.get("RT3001");
        assertEquals(4501, retailer.balance, 0.001);
        assertEquals("DMT", store.entries(retailer, "Service").get(0).operator);
    }

    @Test
    public void registrationNeedsNameAndTheRightOtp() {
        New_IMPSActivity screen = open();
        sender(screen, "9123456789");
        View login = shown(screen, ImpsLoginFragment.class).getView();
        waitFor("name field", () -> login.findViewById(R.id.name_linear).getVisibility() == View.VISIBLE);
        // Go with no name is stopped by the field error before an OTP is sent.
        login.findViewById(R.id.go_btn1).performClick();
        assertEquals("Please Enter Your First Name", ((TextInputLayout) login.findViewById(R.id.nameWraper)).getError().toString());

        type(login, R.id.sender_name, "Meena");
        login.findViewById(R.id.go_btn1).performClick();
        waitFor("OTP sent", () -> MoneyTransfer.sms("9123456789") != null);
        // The wrong code is picked to differ from the real one, whichever it is.
        String wrong = MoneyTransfer.sms("9123456789").equals("000000") ? "111111" : "000000";
        type(login, R.id.entr4, wrong);
        login.findViewById(R.id.otpnext).performClick();
        assertEquals("OTP Mismatch", sweet("Oops...").getContentText());
        // A failed OTP leaves the remitter recorded but unverified.
        assertFalse(MoneyTransfer.remitters.get("9123456789").verified);
    }

    @Test
    public void addBeneficiaryRefusesMissingFieldsUnknownAccountDownBankAndDuplicates() {
        New_IMPSActivity screen = open();
        beneficiaries(screen);
        screen.findViewById(R.id.btn_addRecipient).performClick();
        View form = shown(screen, ImpsAddRecipientFragment.class).getView();
        form.findViewById(R.id.add_btn).performClick();
        // Missing fields are reported one at a time on their wrappers: the account number first,
        // then the bank name.
        assertEquals("Please enter account number", ((TextInputLayout) form.findViewById(R.id.accounNumbertWraper)).getError().toString());
        type(form, R.id.account_number_recipient, "123456789012");
        form.findViewById(R.id.add_btn).performClick();
        assertEquals("Please Enter Bank Name", ((TextInputLayout) form.findViewById(R.id.bankNameWraper)).getError().toString());

        type(form, R.id.ifsc_code_recipient, "SBIN0000691");
        type(form, R.id.bank_name_recipient, "State Bank of India");
        form.findViewById(R.id.btn_verify).performClick();
        sweet("Confirm!!").findViewById(R.id.confirm_button).performClick();
        // This account with this IFSC is unknown to the lookup, which answers not found.
        assertTrue(sweet("Oops...").getContentText().contains("not found"));

        type(form, R.id.bank_name_recipient, "Punjab National Bank");
        form.findViewById(R.id.btn_verify).performClick();
        sweet("Confirm!!").findViewById(R.id.confirm_button).performClick();
        // Naming Punjab National Bank gets the bank-down answer; neither failed lookup charges the
        // retailer, whose balance stays 5000.
        assertEquals("Bank Down!!! Please Try again later.", sweet("Oh No!!!").getContentText());
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);

        type(form, R.id.account_number_recipient, "50100012345678");
        type(form, R.id.ifsc_code_recipient, "HDFC0001234");
        type(form, R.id.bank_name_recipient, "HDFC Bank");
        type(form, R.id.name_recipient, "Asha Verma");
        form.findViewById(R.id.add_btn).performClick();
        // Asha Verma's exact details are refused as a duplicate, and the beneficiary count stays
        // 1.
        assertEquals("Beneficiary already exists", sweet("Oops...").getContentText());
        assertEquals(1, MoneyTransfer.remitters.get(SENDER).beneficiaries.size());
    }

    @Test
    public void transferNeedsAmountPinAndIdAndFailsOnWrongPinOrShortBalance() {
        New_IMPSActivity screen = open();
        beneficiaries(screen).getChildAt(0).findViewById(R.id.checkbox).performClick();
        View form = shown(screen, ImpsTransferFragment.class).getView();
        form.findViewById(R.id.btn_sendimps).performClick();
        assertEquals("Please enter the amount", ((TextInputLayout) form.findViewById(R.id.amountWraper)).getError().toString());
        type(form, R.id.edt_amount, "4999");
        form.findViewById(R.id.btn_sendimps).performClick();
        assertEquals("Please enter your PIN", ((TextInputLayout) form.findViewById(R.id.pinWraper)).getError().toString());
        type(form, R.id.edt_pin, "9999");
        // chek1 asks for an Aadhar number, and four digits are rejected.
        form.findViewById(R.id.chek1).performClick();
        type(form, R.id.addh96, "1234");
        form.findViewById(R.id.btn_sendimps).performClick();
        assertEquals("Please Enter  Aadhar Number", ((TextInputLayout) form.findViewById(R.id.aad1)).getError().toString());

        // Switching to Other ID lets the wrong PIN 9999 reach the backend, whose receipt reports
        // the PIN failure.
        form.findViewById(R.id.chek3).performClick();
        form.findViewById(R.id.btn_sendimps).performClick();
        shown(screen, confirm_impsac.class).getView().findViewById(R.id.btn_confirm).performClick();
        Dialog receipt = dialog(R.id.t_amount);
        assertEquals("Failed: Invalid transaction PIN", text(receipt, R.id.sts));

        receipt.findViewById(R.id.payend).performClick();
        RecyclerView rows = shown(screen, ImpsListFragment.class).getView().findViewById(R.id.beneficiarylistView);
        // Going back to the list and choosing the row again opens a fresh transfer form.
        waitFor("rows", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.checkbox).performClick();
        View again = shown(screen, ImpsTransferFragment.class).getView();
        // 4999 with the correct PIN fails on balance, since 4999 plus its charge exceeds the
        // retailer's 5000.
        type(again, R.id.edt_amount, "4999");
        type(again, R.id.edt_pin, "1234");
        again.findViewById(R.id.chek3).performClick();
        again.findViewById(R.id.btn_sendimps).performClick();
        shown(screen, confirm_impsac.class).getView().findViewById(R.id.btn_confirm).performClick();
        // d != receipt skips the first receipt, which may still be among the shown dialogs.
        Dialog second = shownDialog("second receipt", Dialog.class, d -> d != receipt && d.findViewById(R.id.t_amount) != null);
        assertEquals("Failed: Insufficient balance", text(second, R.id.sts));
        Store.User retailer = store.users.get("RT3001");
        // Neither failure debits: the balance stays 5000 with no DMT entries, yet MoneyTransfer
        // records the second attempt, at index 1, as Failed.
        assertEquals(5000, retailer.balance, 0.001);
        assertTrue(store.entries(retailer, "DMT").isEmpty());
        assertEquals("Failed", MoneyTransfer.transfers.get(1).status);
    }
}
