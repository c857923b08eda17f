/*
 * Checks the error page's exit button under Robolectric. With no active network it finishes and
 * starts the error page again; with the default network it only finishes.
 */
package vwi.phonepaymoney.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vwi.phonepaymoney.com.R;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @Test
    public void exitStaysOnTheErrorPageWhileOffline() {
        ActivityController<ErrorActivity> controller = Robolectric.buildActivity(ErrorActivity.class).setup();
        ErrorActivity activity = controller.get();
        // A null active network info is how the shadow reports being offline.
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        Button exit = activity.findViewById(R.id.errorPage_exit);
        exit.performClick();

        // The activity finishes in both tests; only the restart differs.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exitLeavesOnceANetworkIsPresent() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();

        ((Button) activity.findViewById(R.id.errorPage_exit)).performClick();

        assertTrue(activity.isFinishing());
        // Robolectric's default connectivity reports a network, so no new activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
