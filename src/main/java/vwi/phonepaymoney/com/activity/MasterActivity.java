/*
 * Runs the master distributor's home screen. onCreate records the login in the "COM" preferences,
 * starts a once-a-second expiry check and loads the balance. It also puts the dealer list in the
 * base frame and wires up the toolbar drawer and the bottom bar. Drawer and bottom-bar choices go
 * through overlay(), which stacks a page over the base frame in a second container, or opens
 * ErrorActivity when no network is reported. The expiry runnable and onDestroy share one handler,
 * and onResume refreshes the drawer header's user name each time the screen comes back.
 */
package vwi.phonepaymoney.com.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import vwi.phonepaymoney.com.AsyncTask.BalanceTask;
import vwi.phonepaymoney.com.AsyncTask.UserNameTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.Contact_Us_Dealer_Fragment;
import vwi.phonepaymoney.com.fragment.MasterCreaterDealerFrag;
import vwi.phonepaymoney.com.fragment.MasterDealerListFragment;
import vwi.phonepaymoney.com.fragment.MasterRechargeReportFrag;
import vwi.phonepaymoney.com.fragment.ProfileFragment;
import vwi.phonepaymoney.com.helper.BaseActivity;

/**
 * The master distributor's home: balance, the dealer list, the drawer (create dealer, dealer
 * list, profile, logout) and the bottom bar (history, home, contact, accounts). Like
 * DealerActivity it keeps the session alive only until "COM".ExpiredDate.
 */
public class MasterActivity extends BaseActivity {

    /**
     * Runs the repeating expiry check; onDestroy clears it so the check stops once the screen is
     * gone.
     */
    Handler handler;
    DrawerLayout drawerLayout;
    TextView tvBalance, userName_header;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        // commit() writes synchronously, so the flag is stored before anything else reads the
        // preferences.
        getSharedPreferences("COM", MODE_PRIVATE).edit().putBoolean("Is_Login", true).commit();
        handler = new Handler();
        // Checks every second whether the session has expired and returns to login if so
        handler.postDelayed(new Runnable() {
            public void run() {
                SharedPreferences preferences = getSharedPreferences("COM", 0);
                // With no stored ExpiredDate the default -1 is always at or below the current
                // time, so a missing value ends the session on the first tick. For example, a
                // stored 1000 with a clock at 2000 also expires.
                if (preferences.getLong("ExpiredDate", -1) <= System.currentTimeMillis()) {
                    // Clearing removes Is_Login and ExpiredDate along with the rest, so the login
                    // screen starts from an empty session.
                    preferences.edit().clear().apply();
                    finish();
                    Intent intent = new Intent(MasterActivity.this, LoginActivity.class);
                    // CLEAR_TASK drops every activity in the task, so Back from the login screen
                    // cannot return to a screen that needs the old session.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // Reposts itself after each check; removeCallbacksAndMessages in onDestroy is what
                // ends this loop.
                handler.postDelayed(this, 1000);
            }
        }, 1000);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progressDialog = new ProgressDialog(this);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        // The balance is only requested when some network is reported; otherwise the error screen
        // opens over this one.
        if (isNetworkAvailable()) {
            new BalanceTask(this, tvBalance, progressDialog).execute();
        } else {
            startActivity(new Intent(this, ErrorActivity.class));
        }
        // The dealer list sits in R.id.frame without a back-stack entry, while overlay() pages go
        // into R.id.frame1, so Back removes overlays and leaves this list in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new MasterDealerListFragment()).commit();

        // Each bottom-bar entry has two clickable views, an icon and a label, and both get the
        // same listener.
        bottom(R.id.history_main, R.id.ijm, MasterRechargeReportFrag.class);
        bottom(R.id.contact_us, R.id.ghm, Contact_Us_Dealer_Fragment.class);
        View.OnClickListener home = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home starts a fresh copy of this screen and finishes the current one, which
                // drops every stacked overlay and reruns onCreate.
                startActivity(new Intent(MasterActivity.this, MasterActivity.class));
                finish();
            }
        };
        findViewById(R.id.home_image).setOnClickListener(home);
        findViewById(R.id.abm).setOnClickListener(home);
        View.OnClickListener accounts = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    startActivity(new Intent(MasterActivity.this, MasterAccountsActivity.class));
                } else {
                    startActivity(new Intent(MasterActivity.this, ErrorActivity.class));
                }
            }
        };
        findViewById(R.id.acounts).setOnClickListener(accounts);
        findViewById(R.id.cdm).setOnClickListener(accounts);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_closed);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // The header view is looked up once here and then filled in by UserNameTask in onResume.
        userName_header = (TextView) navigationView.getHeaderView(0).findViewById(R.id.user_name);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                switch (menuItem.getItemId()) {
                    case R.id.create_dealer:
                        overlay(new MasterCreaterDealerFrag());
                        return true;
                    case R.id.dealer_list:
                        overlay(new MasterDealerListFragment());
                        return true;
                    case R.id.profile:
                        overlay(new ProfileFragment());
                        return true;
                    case R.id.logout: {
                        // Clearing synchronously before leaving means the next screen sees no
                        // stored login.
                        getSharedPreferences("COM", MODE_PRIVATE).edit().clear().commit();
                        startActivity(new Intent(MasterActivity.this, LoginActivity.class));
                        // finishAffinity closes this screen and the ones below it in the task,
                        // leaving only the login screen started just before.
                        finishAffinity();
                        return true;
                    }
                    default:
                        // Returning false for an unknown item leaves that item unselected in the
                        // drawer.
                        return false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            // The two null arguments mean only the drawer header text is given to the task to
            // fill.
            new UserNameTask(this, progressDialog, userName_header, null, null).execute();
        }
    }

    // A bottom-bar icon and its label show the given page
    private void bottom(int iconId, int labelId, final Class<? extends Fragment> page) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // newInstance needs a public no-argument constructor in the page class; if it
                    // fails, the stack trace is printed and no page opens.
                    overlay(page.newInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        findViewById(iconId).setOnClickListener(listener);
        findViewById(labelId).setOnClickListener(listener);
    }

    private void overlay(Fragment fragment) {
        if (isNetworkAvailable()) {
            // Each overlay slides in from the right and adds a back-stack entry, so Back removes
            // the overlays one by one, newest first.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0)
                    .replace(R.id.frame1, fragment).addToBackStack(null).commit();
        } else {
            startActivity(new Intent(this, ErrorActivity.class));
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Counts as online whenever the system reports any active network at all.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only reaches the fragment back stack and the
        // activity when the drawer is shut.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending expiry runnable so it no longer runs after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
