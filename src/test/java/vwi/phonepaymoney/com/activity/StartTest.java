/*
 * Drives sign-in from the splash screen through the login form under Robolectric. It checks which
 * home screen each role reaches and that a dealer's sign-in carries over to a new start. It also
 * checks that a wrong password, a blocked account or an empty user name keeps the user on the
 * login screen.
 */
package vwi.phonepaymoney.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;

public class StartTest extends AppTest {

    /**
     * Each test starts from a freshly set-up splash screen, which hands over to the login screen.
     */
    private LoginActivity loginScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return next(splash, LoginActivity.class);
    }

    private void logIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edt_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        // The form is read when the button is clicked, so both fields must be set before this
        // call.
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void retailerLogsInAndSeesBalance() {
        LoginActivity login = loginScreen();
        logIn(login, "retailer", "retailer@123");

        MainActivity home = next(login, MainActivity.class);
        // The balance appears asynchronously, hence the wait; 5000.00 is the same starting balance
        // the other tests assert for account RT3001.
        waitFor("balance", () -> text(home, R.id.tvBalance).equals("5000.00"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void dealerLogsInAndIsLoggedInAgainAtTheNextStart() {
        LoginActivity login = loginScreen();
        logIn(login, "dealer", "dealer@123");
        next(login, DealerActivity.class);

        // A second splash screen, with no login in between, must open the dealer's home directly,
        // so the first sign-in has to persist across activity instances.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        next(splash, DealerActivity.class);
    }

    @Test
    public void masterReachesHisHome() {
        LoginActivity login = loginScreen();
        logIn(login, "master", "master@123");
        next(login, MasterActivity.class);
    }

    @Test
    public void wrongPasswordOrBlockedUserIsRefused() {
        LoginActivity login = loginScreen();
        logIn(login, "retailer", "wrong");

        waitFor("refusal", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());

        // A blocked user is refused with the right password too.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        // Status "N" blocks the account behind the user name "retailer" while its password stays
        // correct.
        store.users.get("RT3001").status = "N";
        logIn(login, "retailer", "retailer@123");
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // A blocked account gets the same message as a wrong password, so the refusal does not
        // reveal which check failed.
        assertEquals("Incorrect username or password", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyUserNameIsAskedFor() {
        LoginActivity login = loginScreen();
        logIn(login, "", "retailer@123");

        // The check only sets an error on the user name field; the activity stays put and nothing
        // is started.
        assertEquals("Please enter your user name", ((EditText) login.findViewById(R.id.edt_username)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
