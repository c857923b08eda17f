/*
 * Tests the retailer's profile. profile logs in, opens the profile from the navigation drawer and
 * waits until the retailer's name has loaded. The tests then edit the KYC fields and the firm and
 * address block and compare the store's profile map. The last test switches two-factor login on,
 * which sends the user back to the login screen; it walks through a wrong and a right one-time
 * code and then switches the option off again.
 */
package vwi.phonepaymoney.com.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static vwi.phonepaymoney.com.accounts.AccountsTest.sweet;
import static vwi.phonepaymoney.com.accounts.SecurityTest.menu;
import static vwi.phonepaymoney.com.accounts.SecurityTest.type;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Accounts;
import standin.Store;
import vwi.phonepaymoney.com.AsyncTask.DistListTask;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.activity.MainActivity;

public class ProfileTest extends AppTest {

    static MainActivity profile() {
        MainActivity home = logIn("retailer", "retailer@123", MainActivity.class);
        menu(home, R.id.profile);
        // Waits on the loaded name so callers read filled views, not the layout's defaults.
        waitFor("the profile", () -> text(home, R.id.profile_name).equals("Ravi Retailer"));
        return home;
    }

    @Test
    public void retailerSeesAndUpdatesHisProfile() {
        MainActivity home = profile();
        assertEquals("Pune", text(home, R.id.profile_district));
        // No PAN is on file yet, so the card code reads Not available.
        assertEquals("Not available", text(home, R.id.profile_panCard_code));

        home.findViewById(R.id.txt_update).performClick();
        type(home, R.id.edtRetailer_Aadhar, "123412341234");
        type(home, R.id.edtRetailer_pan, "ABCDE1234F");
        type(home, R.id.edtmail, "ravi@shop.example");
        home.findViewById(R.id.updateban22k2).performClick();

        // ProgressDialog is itself an AlertDialog, so it is skipped to reach the result alert.
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("Profile Update Successfully.", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(ShadowAlertDialog.getLatestAlertDialog())).getMessage().toString());
        Store.User retailer = store.users.get("RT3001");
        assertEquals("ABCDE1234F", retailer.profile.get("PAN"));
        assertEquals("ravi@shop.example", retailer.profile.get("Email"));
        // Fields that were not edited keep their stored values after the update.
        assertEquals("Pune", retailer.profile.get("District"));
        assertEquals("Ravi Retailer", retailer.profile.get("Name"));

        // The firm and address block (sent with the district its spinner picks) keeps its spaces too.
        DistListTask.distCode = null;
        home.findViewById(R.id.edit1).performClick();
        waitFor("the district", () -> DistListTask.distCode != null);
        type(home, R.id.edtRetailer_address, "14 Station Road");
        home.findViewById(R.id.save11).performClick();
        // Waits for the stored address to leave its old value, then checks the new value and the
        // unchanged firm name.
        waitFor("the address", () -> !"12 Market Road".equals(retailer.profile.get("Address")));
        assertEquals("14 Station Road", retailer.profile.get("Address"));
        assertEquals("Ravi Stores", retailer.profile.get("firmName"));
    }

    @Test
    public void shortAadharIsRefusedBeforeSending() {
        MainActivity home = profile();
        home.findViewById(R.id.txt_update).performClick();
        // Eight digits are too few; the message shows in proerr2 and the stored Aadhaar stays
        // blank.
        type(home, R.id.edtRetailer_Aadhar, "12341234");
        home.findViewById(R.id.updateban22k2).performClick();
        assertEquals("Please Enter 12 Digit Aadhar No.", text(home, R.id.proerr2));
        assertEquals("", store.users.get("RT3001").profile.get("Aadhar"));
    }

    @Test
    public void twoFactorLoginAsksTheOneTimeCode() {
        MainActivity home = profile();
        waitFor("the two-factor state", () -> ((RadioButton) home.findViewById(R.id.OFF)).isChecked());
        home.findViewById(R.id.ON).performClick();
        // Turning the option on starts the login screen, and the flag reaches the store
        // asynchronously.
        LoginActivity login = next(home, LoginActivity.class);
        waitFor("two-factor login on", () -> store.users.get("RT3001").twoFactor);

        type(login, R.id.edt_username, "retailer");
        type(login, R.id.edt_password, "retailer@123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the code", () -> Accounts.otps.containsKey("RT3001"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.otp_layout).getVisibility());
        // Types 111111 if the real code is 000000 and 000000 otherwise, so the typed code is
        // always wrong.
        type(login, R.id.edt_login_otp, "000000".equals(Accounts.otps.get("RT3001")) ? "111111" : "000000");
        login.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Invalid OTP", sweet("Ooops...").getContentText());

        // The code generated for RT3001 lets the login through to the home screen.
        type(login, R.id.edt_login_otp, Accounts.otps.get("RT3001"));
        login.findViewById(R.id.btn_verify_otp).performClick();

        // The profile shows it on without logging out, and it can be switched off.
        MainActivity again = next(login, MainActivity.class);
        menu(again, R.id.profile);
        waitFor("two-factor login shown on", () -> ((RadioButton) again.findViewById(R.id.ON)).isChecked());
        // Opening the profile started no activity, so showing the ON state did not log the user
        // out again.
        assertNull(shadowOf(again).getNextStartedActivity());
        again.findViewById(R.id.OFF).performClick();
        waitFor("two-factor login off", () -> !store.users.get("RT3001").twoFactor);
    }
}
