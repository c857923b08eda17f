/*
 * Drives the app end to end in one test. It builds SplashScreen, follows it to LoginActivity,
 * types the credentials and clicks login, then waits for one of three home screens or a dialog.
 * Each screen it reaches is printed to standard output as a walk of its visible text, fields and
 * buttons, so the run records what a user would see and asserts nothing itself.
 */
package vwi.phonepaymoney.com;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MasterActivity;
import vwi.phonepaymoney.com.activity.SplashScreen;

/**
 * The start command (see README): runs the app from SplashScreen under Robolectric against the stand-in
 * server, logs in with -Dstart.user and -Dstart.password, and prints what each screen shows.
 */
public class Start extends AppTest {

    @Test
    public void run() {
        // When -Dstart.user or -Dstart.password is not given, the defaults written here are used.
        String user = System.getProperty("start.user", "retailer");
        String password = System.getProperty("start.password", "retailer@123");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash);
        LoginActivity login = next(splash, LoginActivity.class);
        show(login);
        ((EditText) login.findViewById(R.id.edt_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Class<?>[] homes = {MainActivity.class, DealerActivity.class, MasterActivity.class};
        Activity[] home = new Activity[1];
        // Each poll takes at most one started intent off the login screen and drops it if it is
        // not a home. The wait ends once a home is built or any dialog has appeared.
        waitFor("a home screen", () -> {
            android.content.Intent intent = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
            for (Class<?> screen : homes) {
                if (intent != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    home[0] = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
                }
            }
            return home[0] != null || org.robolectric.shadows.ShadowDialog.getLatestDialog() != null;
        });
        // No home means a dialog ended the wait, so that dialog's window is printed as the
        // refusal.
        if (home[0] == null) {
            System.out.println("== Login refused");
            show(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
            return;
        }
        // A fixed two-second wait that keeps idling the main looper, so replies the home screen
        // requested reach its views before printing.
        long end = System.currentTimeMillis() + 2000;
        waitFor("the home screen's answers", () -> System.currentTimeMillis() > end);
        show(home[0]);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        show(activity.getWindow().getDecorView());
    }

    private static void show(View view) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets; a view with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.trim().isEmpty()) {
                // EditText is tested before clickability because it is also a TextView and may be
                // clickable.
                System.out.println((view instanceof EditText ? "  field: " : view.isClickable() ? "  button: " : "  ") + shown.trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
