package vwi.phonepaymoney.com;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

/** Base of the tests that run the app against the stand-in server: one server per JVM, a fresh store per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Shared by every test in the JVM, since the server and its store start only once per test
     * class.
     */
    protected static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test of the class; the store it exposes is the one the server answers
        // from.
        StandInServer.start();
        store = StandInServer.store;
    }

    @Before
    public void resetStore() {
        // Each test starts from the same balances and users, so money moved in one test never
        // shows in the next.
        store.reset();
        // The manifest's providers aren't started by Robolectric: Picasso's gives it its context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Runs what the app posts to the main thread until the condition holds (20 s at most). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, because server answers come in on other threads while
        // the looper is idled.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs what is already posted to the main thread, so callbacks for answers that have
            // arrived reach the screens before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which is the only way out of the loop other than the condition
                // holding.
                fail("timed out waiting for " + what);
            }
            // The short sleep lets network threads deliver between idles instead of spinning.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the activity starts the given screen, then starts that screen as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            // Intents for other screens are taken off the queue and dropped, so a later next() for
            // one of them will not see it.
            while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        assertNotNull(started[0]);
        // setup() takes the new screen through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Starts the app, logs in through the login screen and returns the role's home screen. */
    protected static <T extends Activity> T logIn(String user, String password, Class<T> home) {
        // The splash screen starts the login screen itself; next() waits for that.
        Activity splash = Robolectric.buildActivity(vwi.phonepaymoney.com.activity.SplashScreen.class).setup().get();
        vwi.phonepaymoney.com.activity.LoginActivity login = next(splash, vwi.phonepaymoney.com.activity.LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.edt_username)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.edt_password)).setText(password);
        // The click sends the login, and the home screen starts only after the server answers.
        login.findViewById(R.id.btn_login).performClick();
        return next(login, home);
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
