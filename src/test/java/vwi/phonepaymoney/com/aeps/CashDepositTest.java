/*
 * Robolectric tests of the cash deposit screen, driven from a retailer login through its panels:
 * account, mobile and amount ask for an OTP, the OTP is checked, then a name and a pay button
 * complete the deposit. openDeposit reaches the screen with a bank chosen, askOtp fills the first
 * form, and alert waits for a result dialog of a given type. One test follows a deposit through to
 * both balances and the history list; the other shows that a short balance, a wrong OTP or
 * skipping verification leave both balances as they were.
 */
package vwi.phonepaymoney.com.aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Aeps;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.CashDepositLogin;
import vwi.phonepaymoney.com.activity.MainActivity;

/** Cash deposit: OTP to the customer's mobile, its check, the deposit from the retailer's balance, the history. */
public class CashDepositTest extends AppTest {

    /**
     * ACCOUNT and MOBILE must match the account each test opens, since the OTP is read back for
     * MOBILE.
     */
    static final String SBI = "607094", ACCOUNT = "30011223344", MOBILE = "9876543210";

    static CashDepositLogin openDeposit() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        shadowOf((LocationManager) home.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        waitFor("service grid", () -> home.findViewById(R.id.service_grid) != null);
        ((GridView) home.findViewById(R.id.service_grid)).performItemClick(null, 10, 10);
        CashDepositLogin deposit = next(home, CashDepositLogin.class);
        Spinner banks = deposit.findViewById(R.id.sp_bank);
        waitFor("bank list", () -> banks.getAdapter() != null);
        banks.setSelection(1);
        // The selection listener is called directly so the bank choice takes effect at once rather
        // than on a later layout pass.
        banks.getOnItemSelectedListener().onItemSelected(banks, null, 1, 1);
        return deposit;
    }

    static void askOtp(CashDepositLogin deposit, String amount) {
        ((EditText) deposit.findViewById(R.id.cashdepositaccount)).setText(ACCOUNT);
        ((EditText) deposit.findViewById(R.id.cashdepositmobile)).setText(MOBILE);
        ((EditText) deposit.findViewById(R.id.cashdepositamount)).setText(amount);
        deposit.findViewById(R.id.cashdepositotp).performClick();
    }

    static SweetAlertDialog alert(int type) {
        waitFor("alert", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == type);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Dismissing means a later alert call cannot match this same dialog again, since it waits
        // for one that is showing.
        dialog.dismiss();
        return dialog;
    }

    @Test
    public void cashDepositWithOtpCreditsTheAccountAndShowsInHistory() {
        Aeps.Account account = Aeps.openAccount("234567890123", SBI, ACCOUNT, "Kiran Kumar", MOBILE, 2000);
        CashDepositLogin deposit = openDeposit();
        askOtp(deposit, "1200");
        waitFor("OTP panel", () -> deposit.findViewById(R.id.depositlayout2).getVisibility() == View.VISIBLE);
        assertEquals("State Bank of India", text(deposit, R.id.depositbank1));
        ((EditText) deposit.findViewById(R.id.depositbank5)).setText(Aeps.otpSentTo(MOBILE));
        deposit.findViewById(R.id.depositbank6).performClick();
        waitFor("payment panel", () -> deposit.findViewById(R.id.depositlayout5).getVisibility() == View.VISIBLE);
        // The name field shows with the payment panel, after the OTP is verified.
        ((EditText) deposit.findViewById(R.id.depositbank7)).setText("Kiran Kumar");
        deposit.findViewById(R.id.depositbank8).performClick();

        String message = alert(SweetAlertDialog.SUCCESS_TYPE).getContentText();
        // The expected RRN is the id of the store's first CASHDEPOSIT entry for RT3001.
        assertEquals("Rs 1200.00 deposited to account " + ACCOUNT + ", RRN " + store.entries(store.users.get("RT3001"), "CASHDEPOSIT").get(0).id, message);
        // Worked numbers: the retailer starts at 5000 and pays 1200, leaving 3800; the account
        // starts at 2000 and gains 1200, reaching 3200.
        assertEquals(3800, store.users.get("RT3001").balance, 0.001);
        assertEquals(3200, account.balance(), 0.001);

        deposit.findViewById(R.id.historydeposit).performClick();
        waitFor("history", () -> deposit.findViewById(R.id.ldReceive) != null
                && ((ListView) deposit.findViewById(R.id.ldReceive)).getAdapter() != null);
        ListView rows = deposit.findViewById(R.id.ldReceive);
        // Only this one deposit exists, so the history has a single row carrying amount, name and
        // account number.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("1200", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals("Kiran Kumar", ((TextView) row.findViewById(R.id.chargee)).getText().toString());
        assertEquals(ACCOUNT, ((TextView) row.findViewById(R.id.finlamnt)).getText().toString());

        // No failed deposit: the list empties.
        Spinner status = deposit.findViewById(R.id.spinner_recharge_status);
        status.setSelection(3);
        waitFor("no failed rows", () -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void aShortBalanceOrAWrongOtpStopsTheDeposit() {
        Aeps.Account account = Aeps.openAccount("234567890123", SBI, ACCOUNT, "Kiran Kumar", MOBILE, 2000);
        CashDepositLogin deposit = openDeposit();
        // 6000 is above the retailer's 5000, so an error alert appears instead of the OTP panel.
        askOtp(deposit, "6000");
        assertEquals("Insufficient balance", alert(SweetAlertDialog.ERROR_TYPE).getContentText());

        askOtp(deposit, "1200");
        waitFor("OTP panel", () -> deposit.findViewById(R.id.depositlayout2).getVisibility() == View.VISIBLE);
        String otp = Aeps.otpSentTo(MOBILE);
        ((EditText) deposit.findViewById(R.id.depositbank5)).setText(otp.equals("000000") ? "111111" : "000000");
        deposit.findViewById(R.id.depositbank6).performClick();
        assertEquals("Invalid OTP", alert(SweetAlertDialog.ERROR_TYPE).getContentText());
        // Paying without a verified OTP is refused as well.
        deposit.findViewById(R.id.depositbank8).performClick();
        assertEquals("Verify the OTP first", alert(SweetAlertDialog.ERROR_TYPE).getContentText());
        // Neither balance moved: still 5000 and 2000 as opened.
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
        assertEquals(2000, account.balance(), 0.001);
    }
}
