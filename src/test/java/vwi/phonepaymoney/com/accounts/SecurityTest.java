package vwi.phonepaymoney.com.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static vwi.phonepaymoney.com.accounts.AccountsTest.sweet;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.activity.SplashScreen;

public class SecurityTest extends AppTest {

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
        assertEquals("secret#9", store.users.get("DL2001").password);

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
}
