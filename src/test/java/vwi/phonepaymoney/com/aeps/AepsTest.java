/*
 * Runs AEPS transactions end to end on the RD service screen. Each test opens a customer account
 * with Aeps.openAccount, signs in as the retailer and answers the device-info and capture Intents
 * in place of the fingerprint service. It then checks the receipt, the customer's balance, the
 * retailer's wallet and the history. openAeps must come first, then fill, then capture. started
 * consumes the queue of started Intents, so each Intent can be picked up only once. Refusals are
 * read from error SweetAlertDialogs and receipts from the dialog holding the t_type view.
 */
package vwi.phonepaymoney.com.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.Aeps;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.RdserviceActivity;
import vwi.phonepaymoney.com.helper.ServiceGenerator;

/** AEPS through the RD service: the test answers the service's Intents as the fingerprint device would. */
public class AepsTest extends AppTest {

    /**
     * SBI, AADHAAR and MOBILE go both to Aeps.openAccount and into the form, so the account a test
     * opens is the one the screen looks up.
     */
    static final String SBI = "607094", AADHAAR = "234567890123", MOBILE = "9876543210";
    /** A capture as a Mantra RD service returns it (the PID block itself is the device's; the code passes it on). */
    static final String PID = "<PidData><Resp errCode=\"0\" errInfo=\"Success\" fCount=\"1\" fType=\"0\" iCount=\"0\""
            + " pCount=\"0\" pType=\"0\" nmPoints=\"41\" qScore=\"78\"/><DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.AND.001\""
            + " rdsVer=\"1.0.4\" mi=\"MFS100\" mc=\"MIIEGDCCAwCgAw\" dc=\"a2b4c6\"><additional_info><Param name=\"srno\" value=\"3456789\"/>"
            + "<Param name=\"sysid\" value=\"A1B2\"/></additional_info></DeviceInfo><Skey ci=\"20301231\">U2Vzc2lvbktleQ==</Skey>"
            + "<Hmac>SG1hY1ZhbHVl</Hmac><Data type=\"X\">UGlkQmxvY2s=</Data></PidData>";

    /** Logs in, opens the AEPS tile, lets the screen find the (stand-in) RD service and load its banks. */
    static RdserviceActivity openAeps() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        // Registers an activity for the device-info action so the package manager reports an
        // installed RD service package; capture later asserts that its Intent is addressed to this
        // same package.
        ResolveInfo service = new ResolveInfo();
        service.activityInfo = new ActivityInfo();
        service.activityInfo.packageName = "com.mantra.rdservice";
        service.activityInfo.name = "com.mantra.rdservice.RDServiceActivity";
        service.activityInfo.applicationInfo = new ApplicationInfo();
        service.activityInfo.applicationInfo.packageName = "com.mantra.rdservice";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent("in.gov.uidai.rdservice.fp.INFO"), service);
        shadowOf((LocationManager) home.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        waitFor("service grid", () -> home.findViewById(R.id.service_grid) != null);
        GridView grid = home.findViewById(R.id.service_grid);
        // Position 9 of the service grid is the tile that starts RdserviceActivity, as the next
        // line checks; reordering the grid breaks this.
        grid.performItemClick(null, 9, 9);
        RdserviceActivity aeps = next(home, RdserviceActivity.class);
        Spinner banks = aeps.findViewById(R.id.sp_bank);
        // The bank list loads asynchronously, and fill picks banks from this adapter, so it must
        // be set before fill runs.
        waitFor("bank list", () -> banks.getAdapter() != null);

        // Two seconds of main-looper time let the screen send its device-info Intent before the
        // test looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent probe = started(aeps, "in.gov.uidai.rdservice.fp.INFO");
        // Replies as a ready device would; the screen turns this reply into the Ready status
        // asserted next.
        shadowOf(aeps).receiveResult(probe, Activity.RESULT_OK, new Intent().putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra\"/>"));
        assertEquals("Ready", text(aeps, R.id.check_device));
        return aeps;
    }

    /** Chooses the service and the bank and types the customer's mobile (the screen then looks his name up) and Aadhaar. */
    static void fill(RdserviceActivity aeps, int service, String bank, String mobile, String aadhaar) {
        // service is the view id of a service button, such as R.id.blance, R.id.withdraw,
        // R.id.apay or R.id.MiniStatement.
        aeps.findViewById(service).performClick();
        Spinner banks = aeps.findViewById(R.id.sp_bank);
        // Scans every item without stopping at a match; a bank missing from the list leaves the
        // spinner's selection as it was.
        for (int i = 0; i < banks.getCount(); i++) {
            if (banks.getItemAtPosition(i).equals(bank)) {
                banks.setSelection(i);
                // Calls the listener directly as well as setSelection, so the screen's handling of
                // the chosen bank runs inside this call.
                banks.getOnItemSelectedListener().onItemSelected(banks, null, i, i);
            }
        }
        ((EditText) aeps.findViewById(R.id.edt_rd_mobile)).setText(mobile);
        ((EditText) aeps.findViewById(R.id.edt_rd_Aadhar)).setText(aadhaar);
        // One second of looper time lets the typed mobile number start the name lookup request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waiting until the shared OkHttp client has no running calls means the lookup request has
        // completed.
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) ServiceGenerator.getClient().callFactory();
        waitFor("name lookup", () -> client.dispatcher().runningCallsCount() == 0);
    }

    /** Clicks Capture and answers the capture Intent with the device's PID data. */
    static void capture(RdserviceActivity aeps) {
        // The screen checks the form on Capture and starts the capture Intent only if it passes;
        // otherwise started returns null and the next line throws.
        aeps.findViewById(R.id.button_capture2).performClick();
        Intent capture = started(aeps, "in.gov.uidai.rdservice.fp.CAPTURE");
        assertEquals("com.mantra.rdservice", capture.getPackage());
        assertTrue(capture.getStringExtra("PID_OPTIONS").contains("<PidOptions"));
        // The screen sends the transaction from this PID_DATA reply; a cancelled result instead
        // shows "Scan Failed/Aborted!", as the last test checks.
        shadowOf(aeps).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", PID));
    }

    /** The Intent with this action that the screen started (null if none). */
    static Intent started(Activity activity, String action) {
        Intent intent;
        // Drains the queue of started activities, discarding each Intent with another action,
        // until a match or an empty queue. Discarded Intents cannot be read again, so later
        // lookups see only what starts afterwards.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && !action.equals(intent.getAction())) {
        }
        return intent;
    }

    static Dialog receipt() {
        // Requiring the t_type view tells the receipt apart from other dialogs that may be the
        // latest before it.
        waitFor("receipt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.t_type) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        // Throws a NullPointerException if the dialog has no view with this id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceEnquiryShowsTheCustomersBalance() {
        // The account is opened before the screen, so the name lookup and the bank can find the
        // customer.
        Aeps.openAccount(AADHAAR, SBI, "30011223344", "Kiran Kumar", MOBILE, 7250);
        RdserviceActivity aeps = openAeps();
        fill(aeps, R.id.blance, "State Bank of India", MOBILE, AADHAAR);
        waitFor("customer name", () -> text(aeps, R.id.edt_r_nam).equals("Kiran Kumar"));
        capture(aeps);

        Dialog receipt = receipt();
        assertEquals("Balance Enquiry", text(receipt, R.id.t_type));
        assertEquals("Success", text(receipt, R.id.t_status));
        // The balance shown is the customer's 7250 from openAccount, and an enquiry leaves the
        // retailer's wallet at its starting 5000.
        assertEquals("7250.00", text(receipt, R.id.a_amount));
        assertEquals("State Bank of India", text(receipt, R.id.b_name));
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
    }

    @Test
    public void cashWithdrawalCreditsTheRetailer() {
        Aeps.Account account = Aeps.openAccount(AADHAAR, SBI, "30011223344", "Kiran Kumar", MOBILE, 7250);
        RdserviceActivity aeps = openAeps();
        fill(aeps, R.id.withdraw, "State Bank of India", MOBILE, AADHAAR);
        ((EditText) aeps.findViewById(R.id.edt_rd_amount)).setText("1500");
        ((EditText) aeps.findViewById(R.id.fees)).setText("10");
        waitFor("customer name", () -> text(aeps, R.id.edt_r_nam).equals("Kiran Kumar"));
        capture(aeps);

        Dialog receipt = receipt();
        assertEquals("Cash Withdraw", text(receipt, R.id.t_type));
        assertEquals("1500.00", text(receipt, R.id.a_amount));
        assertEquals("5750.00", text(receipt, R.id.r_amount));
        // The withdrawn amount is credited to the wallet, 5000 + 1500 = 6500, while the account
        // drops 7250 - 1500 = 5750; the fee of 10 typed above shows in neither.
        assertEquals(6500, store.users.get("RT3001").balance, 0.001);
        assertEquals(5750, account.balance(), 0.001);
        String rrn = text(receipt, R.id.b_rrn);
        // The wallet ledger records the withdrawal as -1500 even though the wallet went up.
        assertEquals(-1500, store.entries(store.users.get("RT3001"), "AEPS").get(0).amount, 0.001);

        // A second withdrawal on the same screen whose capture lacks <additional_info>: nothing is sent, a new capture is asked for.
        aeps.findViewById(R.id.button_capture2).performClick();
        shadowOf(aeps).receiveResult(started(aeps, "in.gov.uidai.rdservice.fp.CAPTURE"), Activity.RESULT_OK,
                new Intent().putExtra("PID_DATA", PID.replaceAll("<additional_info>.*</additional_info>", "")));
        waitFor("answer", () -> ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
        assertEquals(6500, store.users.get("RT3001").balance, 0.001);
        assertEquals(5750, account.balance(), 0.001);
        assertEquals(1, store.entries(store.users.get("RT3001"), "AEPS").size());
        assertEquals("Invalid PID data received. Please capture again.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // Back home, then History > AEPS lists the withdrawal.
        receipt.findViewById(R.id.mail_response3).performClick();
        MainActivity home = next(aeps, MainActivity.class);
        home.findViewById(R.id.history_main).performClick();
        HistroryActivity history = next(home, HistroryActivity.class);
        GridView grid = history.findViewById(R.id.account_grid);
        // Position 2 of the history grid is the AEPS report.
        grid.performItemClick(null, 2, 2);
        // The list fills asynchronously, and the wait requires more than one row before row 0 is
        // read.
        waitFor("AEPS history", () -> history.findViewById(R.id.new_history_item) != null
                && ((ListView) history.findViewById(R.id.new_history_item)).getAdapter() != null
                && ((ListView) history.findViewById(R.id.new_history_item)).getAdapter().getCount() > 1);
        ListView rows = history.findViewById(R.id.new_history_item);
        View row = rows.getAdapter().getView(0, null, rows);
        // Row 0 carries the RRN the receipt showed, which ties the history row to that withdrawal.
        assertEquals(rrn, ((TextView) row.findViewById(R.id.or_id)).getText().toString());
        assertEquals("1500.00", ((TextView) row.findViewById(R.id.aeps_amount)).getText().toString());
        assertEquals("Success", ((TextView) row.findViewById(R.id.aeps_status)).getText().toString());
    }

    @Test
    public void aadhaarPayAsksForAnOtpThenPaysTheRetailer() {
        Aeps.Account account = Aeps.openAccount(AADHAAR, SBI, "30011223344", "Kiran Kumar", MOBILE, 7250);
        RdserviceActivity aeps = openAeps();
        fill(aeps, R.id.apay, "State Bank of India", MOBILE, AADHAAR);
        ((EditText) aeps.findViewById(R.id.edt_rd_amount)).setText("800");
        // nexttext requests an OTP for the customer; the wait below holds until the OTP field is
        // shown.
        aeps.findViewById(R.id.nexttext).performClick();
        waitFor("OTP field", () -> aeps.findViewById(R.id.serviceaadhar).getVisibility() == View.VISIBLE);
        ((EditText) aeps.findViewById(R.id.servicefee5)).setText(Aeps.otpSentTo(MOBILE).equals("000000") ? "111111" : "000000");
        ((EditText) aeps.findViewById(R.id.fees)).setText("5");
        waitFor("customer name", () -> text(aeps, R.id.edt_r_nam).equals("Kiran Kumar"));
        // The OTP typed above is chosen to differ from the one sent: 111111 if the sent code is
        // 000000, else 000000, so this first capture is always refused.
        capture(aeps);
        assertEquals("Invalid OTP", refusal());
        assertEquals(7250, account.balance(), 0.001);
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);

        ((EditText) aeps.findViewById(R.id.servicefee5)).setText(Aeps.otpSentTo(MOBILE));
        // The same screen captures again after a refusal, now with the OTP Aeps.otpSentTo reports
        // for the mobile.
        capture(aeps);

        Dialog receipt = receipt();
        assertEquals("800.00", text(receipt, R.id.a_amount));
        // Aadhaar Pay takes 800 from the customer and gives it to the retailer: 7250 - 800 = 6450
        // shown as remaining and 5000 + 800 = 5800 in the wallet; the fee of 5 is in neither.
        assertEquals("6450.00", text(receipt, R.id.r_amount));
        assertEquals(5800, store.users.get("RT3001").balance, 0.001);
        assertEquals(6450, account.balance(), 0.001);
    }

    @Test
    public void miniStatementListsTheAccountsLines() {
        Aeps.openAccount(AADHAAR, SBI, "30011223344", "Kiran Kumar", MOBILE, 7250);
        RdserviceActivity aeps = openAeps();
        fill(aeps, R.id.MiniStatement, "State Bank of India", MOBILE, AADHAAR);
        waitFor("customer name", () -> text(aeps, R.id.edt_r_nam).equals("Kiran Kumar"));
        capture(aeps);

        ExpandableListView lines = aeps.findViewById(R.id.ledger_list2);
        waitFor("statement", () -> lines.getExpandableListAdapter() != null);
        assertEquals(View.VISIBLE, aeps.findViewById(R.id.hidnshow).getVisibility());
        assertEquals("State Bank of India", text(aeps, R.id.bankna));
        assertEquals(AADHAAR, text(aeps, R.id.aadhar111));
        // A newly opened account has a single statement group whose first line is its opening
        // balance.
        assertEquals(1, lines.getExpandableListAdapter().getGroupCount());
        assertEquals("OPENING BALANCE", lines.getExpandableListAdapter().getChild(0, 0));
    }

    @Test
    public void theFormIsCheckedAndTheBankRefusesUnlinkedOrShortAccounts() {
        // Opened with only 700, so the withdrawal of 1000 below is short.
        Aeps.openAccount(AADHAAR, SBI, "30011223344", "Kiran Kumar", MOBILE, 700);
        RdserviceActivity aeps = openAeps();
        // Capture with an empty form stops at the first missing field, the mobile number; each
        // later click reports the next missing one.
        aeps.findViewById(R.id.blance).performClick();
        aeps.findViewById(R.id.button_capture2).performClick();
        assertEquals("Please enter Mobile Number", text(aeps, R.id.errorrr));
        // The mobile 9123456780 is not the account's, so no name is filled in and the name check
        // fails next.
        fill(aeps, R.id.blance, "Last Used Bank", "9123456780", AADHAAR);
        aeps.findViewById(R.id.button_capture2).performClick();
        assertEquals("Please enter your Name", text(aeps, R.id.errorrr));
        ((EditText) aeps.findViewById(R.id.edt_r_nam)).setText("Kiran Kumar");
        aeps.findViewById(R.id.button_capture2).performClick();
        // "Last Used Bank" does not count as a bank choice.
        assertEquals("Please Select your Bank", text(aeps, R.id.errorrr));
        // None of the failed checks started a capture Intent.
        assertNull(started(aeps, "in.gov.uidai.rdservice.fp.CAPTURE"));

        fill(aeps, R.id.blance, "Punjab National Bank", MOBILE, AADHAAR);
        capture(aeps);
        assertEquals("No account at Punjab National Bank is linked to this Aadhaar number", refusal());

        fill(aeps, R.id.withdraw, "State Bank of India", MOBILE, AADHAAR);
        ((EditText) aeps.findViewById(R.id.fees)).setText("10");
        aeps.findViewById(R.id.button_capture2).performClick();
        assertEquals("Please enter your Amount", text(aeps, R.id.errorrr));
        ((EditText) aeps.findViewById(R.id.edt_rd_amount)).setText("1000");
        capture(aeps);
        assertEquals("Insufficient funds in the customer's account", refusal());
        // The refused withdrawal leaves the wallet at its starting 5000.
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);

        aeps.findViewById(R.id.button_capture2).performClick();
        // A cancelled capture with no data is reported on the screen and sends nothing, so no AEPS
        // entry is written anywhere in this test.
        shadowOf(aeps).receiveResult(started(aeps, "in.gov.uidai.rdservice.fp.CAPTURE"), Activity.RESULT_CANCELED, null);
        assertEquals("Scan Failed/Aborted!", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(store.entries(store.users.get("RT3001"), "AEPS").isEmpty());
    }

    static String refusal() {
        // Waits for a showing error-type SweetAlertDialog and dismisses it, so a later call waits
        // for a new dialog instead of matching this one; the title is returned as the refusal.
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.ERROR_TYPE);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return dialog.getTitleText();
    }
}
