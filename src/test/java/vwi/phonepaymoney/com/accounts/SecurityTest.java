/*
 * Covers the drawer's security and settings screens and sign-up: password and transaction PIN
 * changes for dealer and retailer, registration of a new retailer with state and district lists,
 * and the theme colour. type and menu are helpers the other account tests import; menu fires a
 * navigation menu item by id. clearStatics resets static fields the screens set, because statics
 * outlive a single test.
 */
package vwi.phonepaymoney.com.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static vwi.phonepaymoney.com.accounts.AccountsTest.sweet;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Spinner;

import org.robolectric.shadows.ShadowAlertDialog;

import standin.Accounts;
import standin.Store;
import vwi.phonepaymoney.com.AsyncTask.DistListTask;
import vwi.phonepaymoney.com.AsyncTask.StateListTask;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.RagisterSignUpActivity;
import vwi.phonepaymoney.com.fragment.ChangColorFragment;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.activity.SplashScreen;

public class SecurityTest extends AppTest {

    /**
     * Takes any Activity, unlike the AccountsActivity-only helper in AccountsTest.
     */
    static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    static void menu(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        waitFor("the screen", () -> true);
    }

    @Test
    public void dealerChangesPasswordAndTheOldOneIsRefused() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        menu(home, R.id.change_pass);
        type(home, R.id.edt_old_password, "dealer@123");
        type(home, R.id.edt_new_password, "secret#9");
        type(home, R.id.edt_confirm_password, "secret#9");
        home.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Password changed", sweet("Success!!").getContentText());
        // The store now holds the new password for DL2001.
        assertEquals("secret#9", store.users.get("DL2001").password);
        // The next start logs in with the new password.
        next(Robolectric.buildActivity(SplashScreen.class).setup().get(), DealerActivity.class);

        // After logout the old password must fail and the new one must log in.
        menu(home, R.id.logout);
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.edt_username, "dealer");
        type(login, R.id.edt_password, "dealer@123");
        login.findViewById(R.id.btn_login).performClick();
        sweet("Oops...");
        type(login, R.id.edt_password, "secret#9");
        login.findViewById(R.id.btn_login).performClick();
        next(login, DealerActivity.class);
    }

    @After
    public void clearStatics() {
        // Puts back zero and null, the states each test expects to start from.
        ChangColorFragment.defaultcolor = 0;
        StateListTask.stateCode = null;
        DistListTask.distCode = null;
    }

    @Test
    public void dealerChangesTransactionPinOnlyWithTheRightOldOne() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        menu(home, R.id.d_change_pin);
        type(home, R.id.edt_old_pin, "1234");
        // A two-digit PIN fails the length check and sets an error on the new PIN field.
        type(home, R.id.edt_new_pin, "12");
        home.findViewById(R.id.btn_change_pin).performClick();
        assertEquals("Enter a PIN of at least 4 digits", ((EditText) home.findViewById(R.id.edt_new_pin)).getError().toString());

        // 4321 is not DL2001's current PIN of 1234.
        type(home, R.id.edt_old_pin, "4321");
        type(home, R.id.edt_new_pin, "5678");
        type(home, R.id.edt_confirm_pin, "5678");
        home.findViewById(R.id.btn_change_pin).performClick();
        assertEquals("Incorrect current PIN", sweet("Oops...").getContentText());
        sweet("Oops...").dismiss();

        type(home, R.id.edt_old_pin, "1234");
        type(home, R.id.edt_new_pin, "5678");
        type(home, R.id.edt_confirm_pin, "5678");
        home.findViewById(R.id.btn_change_pin).performClick();
        assertEquals("Transaction PIN changed", sweet("Success!!").getContentText());
        // The PIN map is keyed by user id.
        assertEquals("5678", Accounts.pins.get("DL2001"));
    }

    @Test
    public void retailerChangesTransactionPinFromHisDrawer() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        menu(home, R.id.change_pin);
        type(home, R.id.edt_old_pin, "1234");
        type(home, R.id.edt_new_pin, "2468");
        type(home, R.id.edt_confirm_pin, "2468");
        home.findViewById(R.id.btn_change_pin).performClick();
        assertEquals("Transaction PIN changed", sweet("Success!!").getContentText());
        assertEquals("2468", Accounts.pins.get("RT3001"));
    }

    @Test
    public void newRetailerSignsUpWithStateAndDistrictAndLogsIn() {
        // Cleared so the district waits below only pass once a district list has set a code.
        DistListTask.distCode = null;
        LoginActivity login = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), LoginActivity.class);
        login.findViewById(R.id.tv_signup).performClick();
        RagisterSignUpActivity signUp = next(login, RagisterSignUpActivity.class);
        Spinner states = signUp.findViewById(R.id.sp_state);
        // Three state entries are expected; position 1 is chosen.
        waitFor("states", () -> states.getCount() == 3);
        states.setSelection(1);
        Spinner districts = signUp.findViewById(R.id.sp_district);
        // The spinner may report the state's selection twice: both district lists land before one is picked.
        long settled = System.currentTimeMillis() + 500;
        // settled lies 500 ms after the start, so this wait holds at least that long even when the
        // list is ready at once.
        waitFor("districts", () -> districts.getCount() == 2 && "Mysuru".equals(districts.getItemAtPosition(1)) && DistListTask.distCode != null
                && System.currentTimeMillis() > settled);
        districts.setSelection(1);
        // Picking position 1 is expected to set the district code to 4.
        waitFor("district", () -> "4".equals(DistListTask.distCode));
        type(signUp, R.id.edt_name, "Kiran Kumar");
        type(signUp, R.id.edt_mobile, "9876543210");
        type(signUp, R.id.edt_email, "kiran@mail.example");
        type(signUp, R.id.edt_pin, "560001");
        type(signUp, R.id.edt_pass, "Kiran123");
        type(signUp, R.id.fedt_name, "Kiran Mobiles");
        type(signUp, R.id.edt_rfcode, "DL2001");
        signUp.findViewById(R.id.btn_send).performClick();
        // Sign-up first asks for confirmation in an AlertDialog, and its positive button sends the
        // form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("Registered: your user id is RT3003", sweet("Success").getContentText());
        Store.User user = store.users.get("RT3003");
        assertEquals("Mysuru", user.profile.get("District"));
        assertEquals("Karnataka", user.profile.get("State"));
        assertEquals("9876543210", user.mobile);
        assertEquals("DL2001", user.parentId);
        // The new user logs in with the mobile number as the user name.
        logIn("9876543210", "Kiran123", MainActivity.class);
    }

    @Test
    public void themeColourIsKeptAndTheAppRestarts() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        menu(home, R.id.change_color);
        home.findViewById(R.id.chang_primary_color_button).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button keeps the picker's colour, which must be black, and restarts the app
        // from the splash screen.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(home, SplashScreen.class);
        // The colour is saved in the colorPrimary preferences under the key Name.
        assertEquals(Color.BLACK, home.getSharedPreferences("colorPrimary", 0).getInt("Name", 0));
    }
}
