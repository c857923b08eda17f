/*
 * Covers document uploads from the profile screen and the bank details page. camera opens a
 * document's picker, chooses the camera, and answers the capture request through Robolectric with
 * a small generated photo or a cancel. answer waits for the success alert. The tests then check
 * the bytes saved per user and document, the status flags in the profile, and what the profile
 * shows after the app returns to its home activity.
 */
package vwi.phonepaymoney.com.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vwi.phonepaymoney.com.accounts.SecurityTest.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.Kyc;
import standin.Store;
import vwi.phonepaymoney.com.AppTest;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AccountsActivity;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.MainActivity;

public class KycTest extends AppTest {

    /** Opens the document's picker and answers the camera with a photo, or with a cancel. */
    static void camera(Activity home, int upload, boolean taken) {
        // An upload of 0 skips the click and uses the latest dialog as the picker, as the second
        // Aadhaar side does.
        if (upload != 0) {
            home.findViewById(upload).performClick();
        }
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.cmra).performClick();
        // The camera must have been requested with an ACTION_IMAGE_CAPTURE intent, which the test
        // answers itself.
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // A 16x16 blue bitmap goes back under the data extra, the key ACTION_IMAGE_CAPTURE uses
        // for its thumbnail.
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // On a cancel the same photo is still attached, so only the result code tells the app that
        // nothing was taken.
        shadowOf(home).receiveResult(asked, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent().putExtra("data", photo));
    }

    static AlertDialog answer() {
        // String.valueOf turns a missing message into text instead of throwing while the alert is
        // still being filled.
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Image Updated Successfully.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void retailerUploadsHisPanAndSeesItOnFile() {
        MainActivity home = ProfileTest.profile();
        // PAN must show as uploadable and not yet approved before the upload starts.
        waitFor("the document status", () -> shown(home, R.id.panuplod) && !shown(home, R.id.panaprove));
        camera(home, R.id.panuplod, true);
        // Pressing OK on the alert sends the app home, which next picks up below.
        answer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        byte[] stored = Kyc.documents.get("RT3001").get("PancardFront");
        assertTrue(stored.length > 0);
        Store.User retailer = store.users.get("RT3001");
        assertEquals("Y", retailer.profile.get("PSAStatus"));
        // Only the PAN flag turns Y; the Aadhaar flag stays N.
        assertEquals("N", retailer.profile.get("aadharsts"));

        // OK goes back home; the profile now shows the PAN as on file, and its view loads the stored image.
        MainActivity again = next(home, MainActivity.class);
        menu(again, R.id.profile);
        waitFor("the PAN on file", () -> shown(again, R.id.panaprove) && !shown(again, R.id.panuplod));
        // The Aadhaar upload button stays visible, since that document is not on file.
        assertTrue(shown(again, R.id.aadharuplod));
        again.findViewById(R.id.panview).performClick();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.img11);
        // Picasso hands its results over in batches after 200 ms of the (idle) clock.
        waitFor("the PAN image", () -> {
            // Each check advances the main looper by 100 ms, so the second check passes the 200 ms
            // batch delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() != null;
        });
    }

    @Test
    public void dealerUploadsHisPanAndSeesItOnFile() {
        DealerActivity home = logIn("dealer", "dealer@123", DealerActivity.class);
        menu(home, R.id.profile);
        // The dealer's profile is the same screen; it is ready once the dealer's name shows.
        waitFor("the profile", () -> text(home, R.id.profile_name).equals("Dev Dealer"));
        camera(home, R.id.panuplod, true);
        answer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Y", store.users.get("DL2001").profile.get("PSAStatus"));

        DealerActivity again = next(home, DealerActivity.class);
        menu(again, R.id.profile);
        waitFor("the PAN on file", () -> shown(again, R.id.panaprove) && !shown(again, R.id.panuplod));
        // The dealer's Aadhaar stays uploadable and unapproved.
        assertTrue(shown(again, R.id.aadharuplod) && !shown(again, R.id.aadharaprov));
    }

    @Test
    public void aadharIsSentOnlyWithBothSides() {
        MainActivity home = ProfileTest.profile();
        waitFor("the document status", () -> shown(home, R.id.aadharuplod));
        // The front is taken, the back cancelled: nothing is sent.
        camera(home, R.id.aadharuplod, true);
        // 0 answers the second picker without clicking upload again.
        camera(home, 0, false);
        waitFor("the server", () -> true);
        assertFalse(Kyc.documents.containsKey("RT3001"));

        camera(home, R.id.aadharuplod, true);
        camera(home, 0, true);
        answer();
        // Both sides are saved as two documents under RT3001, and only the Aadhaar flag changes.
        assertEquals(2, Kyc.documents.get("RT3001").size());
        assertEquals("Y", store.users.get("RT3001").profile.get("aadharsts"));
        assertEquals("N", store.users.get("RT3001").profile.get("PSAStatus"));
    }

    @Test
    public void retailerSeesTheBankDetailsOfTheAdminAndHisDistributor() {
        // Position 6 opens the bank details. Both lists load asynchronously, so the wait covers
        // both adapters.
        AccountsActivity screen = AccountsTest.open(6);
        ListView admin = screen.findViewById(R.id.bnklist);
        waitFor("the bank details", () -> admin.getAdapter() != null && ((ListView) screen.findViewById(R.id.bank_list2)).getAdapter() != null);
        assertEquals(2, admin.getAdapter().getCount());
        View first = admin.getAdapter().getView(0, null, admin);
        assertEquals("State Bank of India", ((TextView) first.findViewById(R.id.bankname11)).getText().toString());
        assertEquals("30011223344", ((TextView) first.findViewById(R.id.accnumber11)).getText().toString());
        // Besides the bank rows, the page shows the admin's cash deposit charge and wallet.
        assertEquals("0.25 %", ((TextView) screen.findViewById(R.id.casdepost)).getText().toString());
        assertEquals("Paytm", ((TextView) screen.findViewById(R.id.adminwalletname)).getText().toString());

        // delaerinfo reveals the distributor's part (distbnk), with its one bank and its own
        // charge and wallet.
        screen.findViewById(R.id.delaerinfo).performClick();
        assertTrue(shown(screen, R.id.distbnk));
        ListView dealer = screen.findViewById(R.id.bank_list2);
        assertEquals(1, dealer.getAdapter().getCount());
        View row = dealer.getAdapter().getView(0, null, dealer);
        assertEquals("Axis Bank", ((TextView) row.findViewById(R.id.dealerbnkname)).getText().toString());
        assertEquals("Dev Dealer", ((TextView) row.findViewById(R.id.dealerbnkholder)).getText().toString());
        assertEquals("0.50 %", ((TextView) screen.findViewById(R.id.delercash)).getText().toString());
        assertEquals("Paytm", ((TextView) screen.findViewById(R.id.dealerwallet1)).getText().toString());
    }
}
