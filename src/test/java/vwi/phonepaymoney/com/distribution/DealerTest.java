/*
 * Drives the dealer's screens from start to finish. Each test logs in with the inherited logIn,
 * taps a tile of the home grid and waits for the fragment in the distributer frame and its lists
 * to fill. It then checks both the widgets and the balances and ledger entries in store. The
 * static helpers tap items, find fragments, read alert texts and expandable-list rows, and send
 * authorized requests straight to the API; the package's other test classes import them. The
 * screens load in the background, so reads are preceded by a waitFor on an expected adapter count
 * or text.
 */
package vwi.phonepaymoney.com.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.AsyncTask.FundTransferAutoRetailerListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.AsyncTask.RetailerListTask;
import vwi.phonepaymoney.com.activity.DealerAccountsActivity;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.fragment.DealerFundRecieveFragment;
import vwi.phonepaymoney.com.fragment.FundReceiveFragment;
import vwi.phonepaymoney.com.fragment.DistributerOperatorStatus;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.fragment.CreateRetailerFragment;
import vwi.phonepaymoney.com.fragment.RetailerListFragment;
import vwi.phonepaymoney.com.fragment.FundTransReportFragment;
import vwi.phonepaymoney.com.fragment.FundTransferFragment;

public class DealerTest extends AppTest {

    /** Taps item i of a grid or list. */
    static void tap(AdapterView<?> view, int i) {
        // Builds the row view straight from the adapter instead of a laid-out child, so it works
        // before layout, and passes i as both the position and the row id.
        view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
    }

    /** Waits until the frame holds a fragment of the type. */
    static <T extends Fragment> T fragment(FragmentActivity activity, int frame, Class<T> type) {
        // A one-element array carries the fragment out of the lambda, since a lambda can capture
        // only effectively final locals; each check stores the frame's current fragment, so after
        // the wait found[0] holds the instance that passed.
        Fragment[] found = new Fragment[1];
        waitFor(type.getSimpleName(), () -> type.isInstance(found[0] = activity.getSupportFragmentManager().findFragmentById(frame)));
        return type.cast(found[0]);
    }

    /** Waits for a new SweetAlertDialog and returns its text. */
    static String answer() {
        // The dialog already showing is remembered so an older alert is not taken for the answer;
        // this means the new alert must appear after this call begins, as one following a
        // background request does, or the condition is never met.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        waitFor("answer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    static void set(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Headline of group i of an expandable list, once the list has n groups. */
    static String group(ExpandableListView list, int n, int i) {
        // Requests started together may answer in any order: the list must keep n groups once the others have landed.
        long settled = System.currentTimeMillis() + 500;
        // With n = 2, a list that reaches two groups at 100 ms is still checked until 500 ms have
        // passed, and passes only if it has two groups then.
        waitFor(n + " groups", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == n
                && System.currentTimeMillis() > settled);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group i's view is built from the adapter and its text1 view read, so the headline is
        // available even for groups not on screen.
        return ((TextView) adapter.getGroupView(i, false, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    /** Sends a request to the stand-in server as the given user (a form when posting), as another screen of the app would. */
    public static String call(String method, String path, String user, String form) throws Exception {
        // The bearer token comes from store.login for the user looked up by ID, so user must be a
        // key of store.users, such as MD1001 or RT3001.
        HttpURLConnection con = (HttpURLConnection) new URL("http://webapi.retailhub.example/" + path).openConnection();
        con.setRequestMethod(method);
        con.setRequestProperty("Authorization", "bearer " + store.login(store.users.get(user)));
        // With a null form no body is written; otherwise the form is sent URL-encoded as UTF-8.
        if (form != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream ends the request body before the response code is asked for.
            try (OutputStream out = con.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the calling test here, before the body is read.
        assertEquals(200, con.getResponseCode());
        return new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void post(String path, String user, String form) throws Exception {
        call("POST", path, user, form);
    }

    /** Opens the fund transfer screen from the dealer's home grid, with RT3001 chosen. */
    private View transferScreen(DealerActivity home) {
        // Tile 0 of the dealer grid opens the fund transfer fragment.
        tap(home.findViewById(R.id.dealer_grid), 0);
        View v = fragment(home, R.id.distributer_frame, FundTransferFragment.class).getView();
        AdapterView<?> retailer = v.findViewById(R.id.retailer_auto);
        // The retailer chooser must reach three entries, and a filled transfer ID field shows that
        // its own request has answered too.
        waitFor("retailers", () -> retailer.getAdapter() != null && retailer.getAdapter().getCount() == 3);
        waitFor("transfer id", () -> text(v, R.id.patype).length() > 0);
        // The position comes from the autocomplete task's static retailer_id array and is looked
        // up only after the wait, so the array and the adapter agree.
        retailer.setSelection(Arrays.asList(FundTransferAutoRetailerListTask.retailer_id).indexOf("RT3001"));
        return v;
    }

    /**
     * Runs the two-step transfer: the amount and the first button open the PIN step, then the PIN
     * and the second button submit; returns the answering alert's text.
     */
    private String transfer(View v, String amount, String pin) {
        set(v, R.id.edtAmount, amount);
        v.findViewById(R.id.btnTransfer).performClick();
        set(v, R.id.pinedit, pin);
        v.findViewById(R.id.btnTransfer3).performClick();
        return answer();
    }

    @Test
    public void dealerHomeListsHisRetailers() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        ExpandableListView list = home.findViewById(R.id.retailer_list);
        // Group 1 of the two is RT3001, and child 1 of that group holds its mobile.
        assertEquals("RT3001  Ravi Retailer", group(list, 2, 1));
        assertEquals("Mobile : 9800000003", list.getExpandableListAdapter().getChild(1, 1));
        // 20000.00 is DL2001's starting balance, the figure the transfer tests count down from.
        waitFor("balance", () -> text(home, R.id.tvBalance).equals("20000.00"));
    }

    @Test
    public void dealerTransfersFundsToARetailerAndTheReportShowsIt() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        View v = transferScreen(home);
        // Filtering the report by another retailer must not change who receives the transfer.
        Spinner filter = v.findViewById(R.id.spRetailer);
        waitFor("report retailers", () -> filter.getAdapter() != null && filter.getAdapter().getCount() == 3);
        filter.setSelection(Arrays.asList(RetailerListTask.retailer_id).indexOf("RT3002: Rani Retailer"));
        waitFor("report filter", () -> filter.getSelectedView() != null
                && ((TextView) filter.getSelectedView()).getText().toString().startsWith("Rani Retailer"));
        set(v, R.id.edtAmount, "500");
        // The first button only shows the confirm layout, echoing the amount; nothing is sent
        // until the PIN step.
        v.findViewById(R.id.btnTransfer).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.confirmlay).getVisibility());
        assertEquals("500", text(v, R.id.nettrs));
        set(v, R.id.pinedit, "1234");
        v.findViewById(R.id.btnTransfer3).performClick();
        // The 500 traces through: DL2001 goes from 20000 to 19500 and RT3001 from 5000 to 5500,
        // while RT3002 keeps 1000, so the report filter did not change who was paid.
        assertEquals("Rs. 500.00 transferred to RT3001", answer());
        assertEquals(19500, store.users.get("DL2001").balance, 0.001);
        assertEquals(5500, store.users.get("RT3001").balance, 0.001);
        assertEquals(1000, store.users.get("RT3002").balance, 0.001);
        // RT3001's first FundReceive ledger entry carries the amount as -500, the sign the store
        // records it with.
        assertEquals(-500, store.entries(store.users.get("RT3001"), "FundReceive").get(0).amount, 0.001);

        // Back returns to the home grid, whose tile 1 opens the transfer report.
        home.onBackPressed();
        tap(home.findViewById(R.id.dealer_grid), 1);
        View report = fragment(home, R.id.distributer_frame, FundTransReportFragment.class).getView();
        ExpandableListView list = report.findViewById(R.id.listFundReceive);
        assertEquals("RT3001   Rs. 500.00", group(list, 1, 0));
        assertEquals("RetailerCurrentBal : 5500.00", list.getExpandableListAdapter().getChild(0, 4));
    }

    @Test
    public void transferRulesAndRefusals() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        View v = transferScreen(home);
        v.findViewById(R.id.btnTransfer).performClick();
        // An empty amount is caught on the first step and reported in a text view, not an alert.
        assertEquals("Please Enter amount", text(v, R.id.rtorarr));
        set(v, R.id.edtAmount, "100");
        // The second button is then pressed with the PIN box still empty.
        v.findViewById(R.id.btnTransfer).performClick();
        v.findViewById(R.id.btnTransfer3).performClick();
        assertEquals("Please Enter Your Pin", text(v, R.id.ererr));

        // Each refusal runs the full two-step flow; 25000 exceeds DL2001's 20000, and the
        // unchanged balances show that neither refusal moved money.
        assertEquals("Invalid transaction PIN", transfer(v, "100", "9999"));
        assertEquals("Insufficient balance", transfer(v, "25000", "1234"));
        assertEquals(20000, store.users.get("DL2001").balance, 0.001);
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
    }

    @Test
    public void purchaseRequestsOfHisRetailersAreListed() throws Exception {
        // RT3001 places two orders, one to the distributor and one to the admin; only the first
        // may reach the dealer's list, hence the count of 1.
        post("api/Data/PurchaseOrder", "RT3001", "payto=Distributor&hdPaymentMode=CASH&hdPaymentAmount=750&hdMDComments=top+up");
        post("api/Data/PurchaseOrder", "RT3001", "payto=Admin&hdPaymentMode=CASH&hdPaymentAmount=300&hdMDComments=admin");
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        View v = transferScreen(home);
        v.findViewById(R.id.retailerrqstt).performClick();
        ListView list = v.findViewById(R.id.purchaist);
        waitFor("requests", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("PO1001  Ravi Enterprises   Rs. 750   Pending", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    /** Opens the create retailer form from the home grid, once its state and district lists are in. */
    private View createScreen(DealerActivity home) {
        tap(home.findViewById(R.id.dealer_grid), 3);
        View v = fragment(home, R.id.distributer_frame, CreateRetailerFragment.class).getView();
        Spinner district = v.findViewById(R.id.spDistrict);
        // A non-empty district spinner shows that the form's lookups have answered, so the fields
        // can be filled and submitted.
        waitFor("districts", () -> district.getAdapter() != null && district.getAdapter().getCount() > 0);
        return v;
    }

    @Test
    public void dealerCreatesARetailerWhoCanThenLogIn() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        View v = createScreen(home);
        set(v, R.id.edtRetailerName, "Kiran Kumar");
        set(v, R.id.edtFirmName, "Kiran Telecom");
        set(v, R.id.edtMobileNo, "9811122233");
        set(v, R.id.edtEmail, "kiran@example.com");
        set(v, R.id.edtAddress, "MG Road");
        set(v, R.id.edtPinCode, "110001");
        v.findViewById(R.id.btnCreateRetailer).performClick();
        String message = answer();
        // The message ends with the generated password after the last space; it is kept to log in
        // as the new retailer below.
        assertTrue(message, message.startsWith("Retailer RT3003 created. User name 9811122233, password "));
        // RT3003 follows RT3001 and RT3002 and is attached to the dealer who created it.
        assertEquals("DL2001", store.users.get("RT3003").parentId);

        // After creation the same frame shows the retailer list, where the new retailer is the
        // third group.
        View list = fragment(home, R.id.distributer_frame, RetailerListFragment.class).getView();
        ExpandableListView retailers = list.findViewById(R.id.retailer_list);
        assertEquals("RT3003  Kiran Kumar", group(retailers, 3, 2));
        assertEquals("Firm Name : Kiran Telecom", retailers.getExpandableListAdapter().getChild(2, 0));

        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.logout, 0);
        // Logging in with the mobile as user name and the parsed password must reach the retailer
        // home, MainActivity.
        logIn("9811122233", message.substring(message.lastIndexOf(' ') + 1), MainActivity.class);
    }

    @Test
    public void createRetailerRules() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        View v = createScreen(home);
        v.findViewById(R.id.btnCreateRetailer).performClick();
        // An empty form is stopped at the first field with an EditText error, before any request.
        assertEquals("Please Enter Retailer Name", ((EditText) v.findViewById(R.id.edtRetailerName)).getError().toString());
        set(v, R.id.edtRetailerName, "Kiran Kumar");
        set(v, R.id.edtMobileNo, "98111");
        v.findViewById(R.id.btnCreateRetailer).performClick();
        assertEquals("Please Enter 10 digit Mobile Number", ((EditText) v.findViewById(R.id.edtMobileNo)).getError().toString());
        set(v, R.id.edtMobileNo, "9800000003");
        v.findViewById(R.id.btnCreateRetailer).performClick();
        // 9800000003 is RT3001's mobile, as the home list shows, so the backend refuses it, and a
        // user count still at 4 shows no one was added.
        assertEquals("Mobile number 9800000003 is already registered", answer());
        assertEquals(4, store.users.size());
    }

    /** The master's transfer to DL2001, as his fund transfer screen sends it. */
    static void send(String mode, int amount) throws Exception {
        // The transfer ID is fetched first, as the master's screen does, and read from the Message
        // field of the JSON answer before the transfer is posted with it.
        String id = new org.json.JSONObject(call("GET", "api/data/MD_to_DLM_Generate_Unique_ID", "MD1001", null)).getString("Message");
        post("api/master/FundTransfer", "MD1001", "hdMDDLM=DL2001&hdPaymentMode=" + mode + "&hdPaymentAmount=" + amount + "&transferid=" + id);
    }

    /** The child of group i of the fund receive list, once it has n groups. */
    static String received(View screen, int n, int i) {
        ExpandableListView list = screen.findViewById(R.id.listFundReceive);
        // Unlike group, this returns as soon as the count is reached, without a settling delay.
        waitFor(n + " receipts", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == n);
        return (String) list.getExpandableListAdapter().getChild(i, 0);
    }

    @Test
    public void fundReceiveTileShowsWhatHisMasterSentHim() throws Exception {
        // DL2001 starts at 20000: CASH 3000 makes 23000, then CREDIT 1200 makes 24200, so group 1
        // is the later receipt and the list runs oldest first.
        send("CASH", 3000);
        send("CREDIT", 1200);
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        // Tile 2 opens the fund receive fragment.
        tap(home.findViewById(R.id.dealer_grid), 2);
        View v = fragment(home, R.id.distributer_frame, FundReceiveFragment.class).getView();
        assertEquals("Old balance: 23000.00\nNew balance: 24200.00", received(v, 2, 1));
    }

    @Test
    public void dealerSeesWhatHisMasterSentHim() throws Exception {
        send("CASH", 2500);
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        home.findViewById(R.id.acounts).performClick();
        // The accounts button opens DealerAccountsActivity, whose grid tile 3 shows the dealer's
        // receipts.
        DealerAccountsActivity accounts = next(home, DealerAccountsActivity.class);
        tap(accounts.findViewById(R.id.account_grid), 3);
        View v = fragment(accounts, R.id.frame, DealerFundRecieveFragment.class).getView();
        ListView list = v.findViewById(R.id.report_list);
        waitFor("receipts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // 22500.00 is the starting 20000 plus the 2500 sent, and Pre shows the 20000 before it.
        assertEquals("22500.00", text(row, R.id.l_b));
        assertEquals("CASH  Amount: 2500.00  Pre: 20000.00  Old Cr: 0.00", text(row, R.id.bal_type));
    }

    @Test
    public void dealerSwitchesARetailersOperatorAndTheRetailerOff() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        // Tile 5 opens the operator status screen, which lists operators for the chosen retailer.
        tap(home.findViewById(R.id.dealer_grid), 5);
        View v = fragment(home, R.id.distributer_frame, DistributerOperatorStatus.class).getView();
        Spinner retailer = v.findViewById(R.id.report_spinner);
        waitFor("retailers", () -> retailer.getAdapter() != null && retailer.getAdapter().getCount() == 3);
        retailer.setSelection(Arrays.asList(RetailerListTask.retailer_id).indexOf("RT3001: Ravi Retailer"));
        ListView list = v.findViewById(R.id.report_list);
        waitFor("operators", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("Airtel (A)\nCommission : 2.00   Active", list.getAdapter().getItem(0));
        // Tapping an operator row toggles it; the row text is checked until it reads Inactive, and
        // the dialog message then confirms it.
        tap(list, 0);
        waitFor("switched off", () -> list.getAdapter() != null && "Airtel (A)\nCommission : 2.00   Inactive".equals(list.getAdapter().getItem(0)));
        assertEquals("Operator A deactivated for RT3001", message());

        v.findViewById(R.id.report_show).performClick();
        // The show button opens a plain AlertDialog list whose item 1 switches the retailer off,
        // which the store marks with status N.
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 1);
        waitFor("retailer off", () -> "N".equals(store.users.get("RT3001").status));
        waitFor("message", () -> "Retailer RT3001 deactivated".equals(message()));
    }

    static String message() {
        // Returns null when the latest dialog has no android message view, as with a
        // SweetAlertDialog, so it can be polled inside waitFor.
        TextView view = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }
}
