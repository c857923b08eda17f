/*
 * Robolectric tests of the payment SDK's home screens, each starting from a 500 withdrawal through
 * the card reader. sdkHome imitates a new process by clearing five SDK singletons through
 * reflection, starts PaymentActivity with no extras and takes the HomeActivity it opens; the SDK's
 * Retrofit interface is then rebuilt so callbacks run on the main looper, or, through callbacks,
 * on any executor a test gives. tab, list, row, text, pay and pickOn drive tabs, lists and the
 * transaction type grid. The tests cover sales, void, totals and reports, the UPI QR, the account
 * tab and the SDK login with OTP password reset.
 */
package vwi.phonepaymoney.com.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vwi.phonepaymoney.com.cards.Vm30Test.PAN;
import static vwi.phonepaymoney.com.cards.Vm30Test.openVm30;
import static vwi.phonepaymoney.com.cards.Vm30Test.reader;
import static vwi.phonepaymoney.com.cards.Vm30Test.runPayment;
import static vwi.phonepaymoney.com.cards.Vm30Test.shown;
import static vwi.phonepaymoney.com.cards.Vm30Test.waitTimed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.raltevik.payment.sdk.HomeActivity;
import in.raltevik.payment.sdk.LoginActivity;
import in.raltevik.payment.sdk.PaymentActivity;
import in.raltevik.payment.sdk.R;
import standin.Cards;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.activity.BluetoothActivityVm30;
import vwi.phonepaymoney.com.activity.MainActivity;

/**
 * The payment SDK's own screens: a first withdrawal logs the VM30 terminal in; the SDK started on its own then finds it
 * logged in and opens its home (sales, reports, account). Micro ATM always goes straight to the card instead.
 */
public class SdkScreensTest extends AppTest {

    /**
     * Set by withdraw500; sdkHome uses it as the context for the PaymentActivity intent, so
     * withdraw500 must run first.
     */
    MainActivity app;

    @After
    public void reset() throws Exception {
        // Uses Vm30Test's reset after each test, since these tests go through the same reader
        // screen.
        new Vm30Test().reset();
    }

    /** The retailer withdraws 500 from the card through the reader (the terminal's first login). */
    void withdraw500() {
        reader("4321");
        app = logIn("retailer", "retailer@123", MainActivity.class);
        BluetoothActivityVm30 screen = openVm30(app);
        ((EditText) screen.findViewById(vwi.phonepaymoney.com.R.id.vm30_amount)).setText("500");
        screen.findViewById(vwi.phonepaymoney.com.R.id.vm30_withdraw).performClick();
        // The card is left at 2500; the void test expects 3000 on the card and 5000 for the
        // retailer once reversed, and the UPI test expects 5500 for the retailer after this
        // withdrawal.
        assertEquals("Approved\nBalance: 2500.0", runPayment(screen));
    }

    /**
     * The SDK started on its own (a new process: its singletons fresh, the terminal's login kept in its preferences):
     * PaymentActivity without extras finds the terminal logged in and opens its home. Micro ATM never gets there: it
     * always hands a transaction type, and such a caller is logged in again and sent straight to the card.
     */
    HomeActivity sdkHome() throws Exception {
        // Each named class must declare a static field called instance, or getDeclaredField
        // throws; setting it to null drops the objects the withdrawal left behind.
        for (String c : new String[]{"PaymentManager", "TerminalParameters", "KeyManager", "RaltevikPaymentConstants", "ApiClient"}) {
            java.lang.reflect.Field f = Class.forName("in.raltevik.payment.sdk." + c).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // No extras are given, which is what leads PaymentActivity to open its home when the
        // terminal is already logged in.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, new Intent(app, PaymentActivity.class)).setup().get();
        waitFor("home started", () -> shadowOf(payment).peekNextStartedActivity() != null);
        // The callback executor is replaced only after PaymentActivity has started its next
        // activity, and before next hands back the home.
        mainThreadCallbacks();
        return next(payment, HomeActivity.class);
    }

    /** On Android, Retrofit hands the SDK's callbacks to the main thread (on the JVM, to OkHttp's): set up as on Android. */
    static void mainThreadCallbacks() throws Exception {
        callbacks(new android.os.Handler(android.os.Looper.getMainLooper())::post);
    }

    /** The SDK's answers are handed to the executor. */
    static void callbacks(java.util.concurrent.Executor executor) throws Exception {
        // apiInterface is a static field, and its declared type is passed to create, so the
        // rebuilt client implements the same interface.
        java.lang.reflect.Field api = Class.forName("in.raltevik.payment.sdk.ApiClient").getDeclaredField("apiInterface");
        api.setAccessible(true);
        // The base URL comes from the constants singleton and responses are parsed by Gson; the
        // callback executor is the only part the caller chooses.
        api.set(null, new retrofit2.Retrofit.Builder().baseUrl(in.raltevik.payment.sdk.RaltevikPaymentConstants.getInstance().getApiUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).callbackExecutor(executor)
                .build().create(api.getType()));
    }

    static void tab(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.home_navigation)).setSelectedItemId(item);
    }

    static ListView list(Activity activity, int id) {
        // Waits until the list exists and has an adapter, since the screens fill their lists from
        // asynchronous answers.
        waitFor("list", () -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    static View row(ListView list, int i) {
        // Builds a fresh row view from the adapter with no recycled view, so its text can be read
        // without the list being laid out.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Start payment on the SDK's home, then the transaction type named. */
    static PaymentActivity pay(HomeActivity home, String type) {
        home.findViewById(R.id.startPaymentBtn).performClick();
        PaymentActivity payment = next(home, PaymentActivity.class);
        waitTimed("types", () -> payment.findViewById(R.id.transaction_type_grid) != null
                && ((GridView) payment.findViewById(R.id.transaction_type_grid)).getAdapter() != null);
        GridView grid = payment.findViewById(R.id.transaction_type_grid);
        // Each cell is built by getView and clicked if its model's name equals type; a missing
        // type fails with an AssertionError naming it.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (((in.raltevik.payment.sdk.TransactionTypeModel) grid.getAdapter().getItem(i)).getName().equals(type)) {
                item.performClick();
                return payment;
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void salesListShowsTheReaderWithdrawalAndItsDetail() throws Exception {
        withdraw500();
        HomeActivity home = sdkHome();
        tab(home, R.id.navigation_sales);
        waitFor("sales", () -> home.findViewById(R.id.transactionListview) != null
                && ((ListView) home.findViewById(R.id.transactionListview)).getAdapter() != null);
        ListView sales = home.findViewById(R.id.transactionListview);
        assertEquals(1, sales.getAdapter().getCount());
        View withdrawal = row(sales, 0);
        assertEquals("SUCCESS", text(withdrawal, R.id.transactionStatusText));
        assertEquals("₹500.00", text(withdrawal, R.id.transactionAmount));

        sales.performItemClick(withdrawal, 0, 0);
        // Clicking the row opens a dialog, and the latest dialog is taken as the transaction
        // detail.
        Dialog detail = ShadowDialog.getLatestDialog();
        String rrn = text(withdrawal, R.id.transactionRRN);
        assertEquals(rrn, ((TextView) detail.findViewById(R.id.transactionRRN)).getText().toString());
        assertEquals(12, rrn.length());
        // The sales totals: one sale of 500, no void.
        assertEquals("₹500.00", text(home, R.id.transactionStatsTotal));
        assertEquals("1", text(home, R.id.totalTrxnCount));
    }

    @Test
    public void voidReversesTheWithdrawal() throws Exception {
        withdraw500();
        HomeActivity home = sdkHome();
        PaymentActivity payment = pay(home, "Void");
        waitTimed("today's list", () -> shown(payment, R.id.transaction_list_layout));
        ListView today = payment.findViewById(R.id.transaction_list);
        assertEquals(1, today.getAdapter().getCount());
        today.performItemClick(row(today, 0), 0, 0);
        // The screen may finish by itself or show a done button; either one ends the wait.
        waitTimed("void", () -> payment.isFinishing() || shown(payment, R.id.doneTransactionBtn));
        assertTrue(text(payment, R.id.cardDetectMessage).startsWith("Approved"));

        // Worked numbers: the void puts the card back from 2500 to 3000 and the retailer from 5500
        // to 5000.
        assertEquals(3000, Cards.cardBalance(PAN), 0.001);
        assertEquals(5000, store.users.get("RT3001").balance, 0.001);
        // Entry 1 is the void's own MATM entry, after the withdrawal's entry 0, carrying the 500
        // it reversed.
        assertEquals(500, store.entries(store.users.get("RT3001"), "MATM").get(1).amount, 0.001);
        assertEquals("Voided", store.entries(store.users.get("RT3001"), "MATM").get(1).status);

        // The dashboard, reloaded: no sale left, one void.
        if (!payment.isFinishing()) {
            payment.findViewById(R.id.doneTransactionBtn).performClick();
            waitTimed("closed", payment::isFinishing);
        }
        // The payment's result code and intent are handed to the home by hand, which is what makes
        // it reload its totals here.
        shadowOf(home).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        waitFor("totals", () -> text(home, R.id.totalVoidCount).equals("1"));
        assertEquals("₹0.00", text(home, R.id.transactionStatsTotal));
        assertEquals("0", text(home, R.id.totalTrxnCount));
    }

    @Test
    public void dashboardAndReportsSumTheDay() throws Exception {
        withdraw500();
        HomeActivity home = sdkHome();
        // Worked numbers: one approved 500 withdrawal gives 1 transaction, ₹500.00 in total and 0
        // voids.
        waitFor("dashboard", () -> text(home, R.id.totalTrxnCount).equals("1"));
        assertEquals("₹500.00", text(home, R.id.transactionStatsTotal));
        assertEquals("0", text(home, R.id.totalVoidCount));
        assertEquals(1, list(home, R.id.transactionListview).getAdapter().getCount());

        tab(home, R.id.navigation_reports);
        ListView settlement = list(home, R.id.reportListview);
        assertEquals(1, settlement.getAdapter().getCount());
        // The line is the one ReportFragment builds for a total of 500, count 1, 0 void and 0
        // disputed.
        assertEquals("₹500.00\nTransactions: 1   Void: 0   Disputed: 0", settlement.getAdapter().getItem(0));

        // Answers held back: the Hold tab's, landing after Settlement is chosen again, is dropped.
        java.util.List<Runnable> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        // From here each SDK answer is stored as a Runnable instead of being run, so the test
        // decides when and in which order answers land.
        callbacks(answers::add);
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.reportTabs);
        tabs.getTabAt(1).select();
        // Selecting Hold starts its request, so its answer is stored first, at index 0.
        waitFor("hold answer", () -> answers.size() == 1);
        tabs.getTabAt(0).select();
        waitFor("settlement answer", () -> answers.size() == 2);
        // The settlement answer runs first, then the hold answer; by then tab 0 is selected, so
        // the report fragment's tab check drops the hold answer and the settlement row stays.
        answers.get(1).run();
        answers.get(0).run();
        assertEquals("₹500.00\nTransactions: 1   Void: 0   Disputed: 0", settlement.getAdapter().getItem(0));
    }

    @Test
    public void upiQrShowsTheTerminalsVpaAndAwaitsPayment() throws Exception {
        withdraw500();
        HomeActivity home = sdkHome();
        home.findViewById(R.id.startPaymentBtn).performClick();
        PaymentActivity payment = next(home, PaymentActivity.class);
        waitTimed("types", () -> payment.findViewById(R.id.transaction_type_grid) != null);
        ((EditText) payment.findViewById(R.id.amount)).setText("120");
        pickOn(payment, "UPI");
        Dialog upi = ShadowDialog.getLatestDialog();
        // Waits for either the QR or the error state, so a failure shows up in the assertions
        // below instead of as a timeout.
        waitTimed("QR", () -> upi.findViewById(R.id.upiQrCodeScan).getVisibility() == View.VISIBLE
                || upi.findViewById(R.id.upiErrorState).getVisibility() == View.VISIBLE);
        assertEquals("mposrt3001@rpay", ((TextView) upi.findViewById(R.id.upiVpaId)).getText().toString());
        // The QR image must be a bitmap drawable, or the cast throws.
        assertNotNull(((BitmapDrawable) ((ImageView) upi.findViewById(R.id.upiQrCode)).getDrawable()).getBitmap());

        // The host holds it as a pending UPI sale of 120; no money has moved.
        assertEquals(5500, store.users.get("RT3001").balance, 0.001);
        tab(home, R.id.navigation_sales);
        ListView sales = list(home, R.id.transactionListview);
        assertEquals("PENDING", text(row(sales, 0), R.id.transactionStatusText));
        assertEquals("₹120.00", text(row(sales, 0), R.id.transactionAmount));
    }

    static void pickOn(PaymentActivity payment, String type) {
        // Unlike pay, start payment is not clicked here; the caller has already opened
        // PaymentActivity and typed the amount.
        waitTimed("types", () -> ((GridView) payment.findViewById(R.id.transaction_type_grid)).getAdapter() != null);
        GridView grid = payment.findViewById(R.id.transaction_type_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((in.raltevik.payment.sdk.TransactionTypeModel) grid.getAdapter().getItem(i)).getName().equals(type)) {
                grid.getAdapter().getView(i, null, grid).performClick();
                return;
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void accountShowsTheTerminalItsSupportAndLogsOut() throws Exception {
        withdraw500();
        HomeActivity home = sdkHome();
        tab(home, R.id.navigation_account);
        waitFor("account", () -> home.findViewById(R.id.terminalId) != null);
        // The merchant id is the retailer's code RT3001 with an MPOS prefix; the terminal id is
        // checked only for its 8-character length.
        assertEquals("MPOSRT3001", text(home, R.id.merchantId));
        assertEquals(store.users.get("RT3001").name, text(home, R.id.merchantName));
        assertEquals(8, text(home, R.id.terminalId).length());

        ListView nav = list(home, R.id.accountNavList);
        // The first account menu row opens the support dialog.
        nav.performItemClick(row(nav, 0), 0, 0);
        Dialog support = ShadowDialog.getLatestDialog();
        waitFor("support", () -> ((ListView) support.findViewById(R.id.supportNavList)).getAdapter() != null);
        ListView contacts = support.findViewById(R.id.supportNavList);
        // Its first contact row is a map, and its sub_text value is what is checked.
        assertEquals("dealer@retailhub.example", ((java.util.Map<?, ?>) contacts.getAdapter().getItem(0)).get("sub_text"));
        support.dismiss();

        home.findViewById(R.id.logout).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the logout dialog finishes the home.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("logged out", home::isFinishing);
        // Logged out, with no credentials left: the SDK asks for its own login.
        next(next(home, PaymentActivity.class), LoginActivity.class);
    }

    @Test
    public void sdkLoginRefusesAndResetsThePasswordByOtp() throws Exception {
        withdraw500();
        HomeActivity home = sdkHome();
        tab(home, R.id.navigation_account);
        waitFor("account", () -> home.findViewById(R.id.logout) != null);
        home.findViewById(R.id.logout).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PaymentActivity payment = next(home, PaymentActivity.class);
        LoginActivity login = next(payment, LoginActivity.class);
        EditText user = login.findViewById(R.id.inputUsername), password = login.findViewById(R.id.inputPassword);

        // An empty submit is caught on the form, shown only as a toast.
        login.findViewById(R.id.submit).performClick();
        assertEquals("Please enter all the required details", ShadowToast.getTextOfLatestToast());
        // Forgot password needs the username, so with the field empty it gets an error.
        login.findViewById(R.id.forgotPasswordLink).performClick();
        assertEquals("Required for Forgot Password", String.valueOf(user.getError()));

        user.setText("VM30RT3001");
        password.setText("Wrong@123");
        login.findViewById(R.id.submit).performClick();
        // Waits until the error differs from the earlier forgot-password one, so the refusal of
        // the wrong password is what is read.
        waitFor("refused", () -> user.getError() != null && !"Required for Forgot Password".equals(user.getError().toString()));
        assertEquals("Invalid username or password", user.getError().toString());

        // Forgot password: an OTP, then a new password.
        login.findViewById(R.id.forgotPasswordLink).performClick();
        waitFor("OTP form", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.inputOtp) != null);
        Dialog otpForm = ShadowDialog.getLatestDialog();
        EditText otp = otpForm.findViewById(R.id.inputOtp);
        // The wrong OTP is made to differ from the real one read through Cards: 111111 if the real
        // one is 000000, else 000000.
        otp.setText("000000".equals(Cards.otp("VM30RT3001")) ? "111111" : "000000");
        otpForm.findViewById(R.id.submit_verify_otp).performClick();
        waitFor("wrong OTP", () -> otp.getError() != null);
        assertEquals("Invalid OTP", otp.getError().toString());
        otp.setText(Cards.otp("VM30RT3001"));
        otpForm.findViewById(R.id.submit_verify_otp).performClick();
        waitFor("new password form", () -> ShadowDialog.getLatestDialog().findViewById(R.id.inputNewPassword) != null);
        Dialog newForm = ShadowDialog.getLatestDialog();
        EditText newPassword = newForm.findViewById(R.id.inputNewPassword);
        newPassword.setText("weakpass");
        // weakpass is refused with an error on the field, and the form stays open for a second
        // try.
        newForm.findViewById(R.id.submit_change_password).performClick();
        assertEquals("Please enter valid password", newPassword.getError().toString());
        newPassword.setText("Vm30@Pass1");
        newForm.findViewById(R.id.submit_change_password).performClick();
        waitFor("changed", () -> "Password Changed Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The new password logs in; the SDK's home follows.
        password.setText("Vm30@Pass1");
        login.findViewById(R.id.submit).performClick();
        waitFor("login", login::isFinishing);
        // The login's result is handed to the waiting PaymentActivity by hand, which then opens
        // the home.
        shadowOf(payment).receiveResult(login.getIntent(),
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        next(payment, HomeActivity.class);
    }
}
