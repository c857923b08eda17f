/*
 * Marks the session logged in and starts a once-per-second check of "COM".ExpiredDate. It wires
 * the five bottom-bar targets, shows the Swipe grid in frame, and, when online, loads the balance
 * and the news over Retrofit. Drawer items either overlay a fragment in frame1 on the back stack,
 * start PaidServiceTask, or log out. Public static fields expose the progress dialog, the balance
 * view, the notification counter and the notification database. Back first closes the drawer, then
 * the notification panel, before the normal behaviour.
 */
package vwi.phonepaymoney.com.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.PaidServiceTask;
import vwi.phonepaymoney.com.AsyncTask.UserNameTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.NotificationAdapter;
import vwi.phonepaymoney.com.fragment.ChangePasswordFragment;
import vwi.phonepaymoney.com.fragment.ChangePinFragment;
import vwi.phonepaymoney.com.fragment.ChangColorFragment;
import vwi.phonepaymoney.com.fragment.ProfileFragment;
import vwi.phonepaymoney.com.fragment.Swipe;
import vwi.phonepaymoney.com.helper.BaseActivity;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.retrofitModel.BalanceModel;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * The retailer's home: balance, the service grid (Swipe), news and notifications, the drawer
 * (profile, KYC, theme colour, logout) and the bottom bar shared by the retailer screens. Like
 * DealerActivity it keeps the session alive only until "COM".ExpiredDate.
 */
public class MainActivity extends BaseActivity {

    /**
     * Reassigned by each new MainActivity in onCreate, so it belongs to the most recently created
     * instance. It is also handed to UserNameTask and GetBlance.
     */
    public static ProgressDialog progressDialog;
    /**
     * Points at the same view as tvBalance.
     */
    public static TextView tvBalance1;
    public static TextView notification_count;
    /**
     * Opened in onCreate; showNotifications and getNews read and write notifications through it.
     */
    public static MyNotificationDataBase myNotificationDataBase;
    Handler handler;
    DrawerLayout drawerLayout;
    TextView tvBalance, tvNews, userName_header;
    ImageView home, accounts, e_commerce, contact_us, history;
    LinearLayout notificationPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Marks the session as logged in. LoginActivity sets it back to false before each attempt,
        // and logout or expiry clears it.
        getSharedPreferences("COM", MODE_PRIVATE).edit().putBoolean("Is_Login", true).commit();
        handler = new Handler();
        // Checks every second whether the session has expired and returns to login if so
        handler.postDelayed(new Runnable() {
            public void run() {
                SharedPreferences preferences = getSharedPreferences("COM", 0);
                // A missing ExpiredDate reads as -1, which is always before the current time, so a
                // session without one ends at the first check.
                if (preferences.getLong("ExpiredDate", -1) <= System.currentTimeMillis()) {
                    // Clearing the whole file also drops Is_Login and every other value stored in
                    // "COM".
                    preferences.edit().clear().apply();
                    finish();
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the task, so Back cannot return to
                    // the expired screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // The runnable keeps rescheduling itself until onDestroy removes it.
                handler.postDelayed(this, 1000);
            }
        }, 1000);
        Window window = getWindow();
        // setStatusBarColor only takes effect with the translucent flag cleared and the
        // draws-bar-backgrounds flag set, which is why those two lines come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvBalance1 = tvBalance;
        tvNews = (TextView) findViewById(R.id.tv_news);
        notification_count = (TextView) findViewById(R.id.notification_count);
        notificationPanel = (LinearLayout) findViewById(R.id.notification_panel);
        myNotificationDataBase = new MyNotificationDataBase(this);
        // The badge starts at the number of notifications already stored.
        notification_count.setText(String.valueOf(myNotificationDataBase.myDataBaseObject().getNotification().size()));
        findViewById(R.id.notification_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotifications();
            }
        });

        home = (ImageView) findViewById(R.id.home_image);
        accounts = (ImageView) findViewById(R.id.acounts);
        e_commerce = (ImageView) findViewById(R.id.e_commerce);
        contact_us = (ImageView) findViewById(R.id.contact_us);
        history = (ImageView) findViewById(R.id.history_main);
        // Each call pairs an icon with its label id, and both open the same screen. The home entry
        // starts another MainActivity on top of this one.
        bottom(home, R.id.ab1, MainActivity.class);
        bottom(accounts, R.id.cd1, AccountsActivity.class);
        bottom(e_commerce, R.id.ef1, EcommerceActivity.class);
        bottom(contact_us, R.id.gh1, AddwalletActivity.class);
        bottom(history, R.id.ij1, HistroryActivity.class);

        // The grid goes in frame, while drawer screens use frame1 through overlay.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Swipe()).commit();
        // When offline, the error screen opens and neither the balance nor the news is loaded
        // until this activity is created again.
        if (isNetworkAvailable()) {
            GetBlance(progressDialog);
            getNews();
        } else {
            startActivity(new Intent(this, ErrorActivity.class));
        }
        // A launch with notification extra n_fragment opens the notification panel straight away.
        if ("n_fragment".equals(getIntent().getStringExtra("notification"))) {
            showNotifications();
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_closed);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        userName_header = (TextView) navigationView.getHeaderView(0).findViewById(R.id.user_name);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                drawerLayout.closeDrawers();
                switch (menuItem.getItemId()) {
                    case R.id.profile:
                        overlay(new ProfileFragment());
                        return true;
                    case R.id.my_kyc: {
                        ProfileFragment profileFragment = new ProfileFragment();
                        Bundle bundle = new Bundle();
                        // Uses the same fragment as Profile, with argument dd set to my_kyc.
                        bundle.putString("dd", "my_kyc");
                        profileFragment.setArguments(bundle);
                        overlay(profileFragment);
                        return true;
                    }
                    case R.id.paid_services:
                        new PaidServiceTask(MainActivity.this).execute();
                        return true;
                    case R.id.change_pass:
                        overlay(new ChangePasswordFragment());
                        return true;
                    case R.id.change_pin:
                        overlay(new ChangePinFragment());
                        return true;
                    case R.id.change_color:
                        overlay(new ChangColorFragment());
                        return true;
                    case R.id.logout: {
                        // commit writes synchronously before the login screen starts.
                        // finishAffinity then closes this activity and the ones below it with the
                        // same affinity.
                        getSharedPreferences("COM", MODE_PRIVATE).edit().clear().commit();
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finishAffinity();
                        return true;
                    }
                    default:
                        // Unhandled items return false, so the drawer does not mark them as
                        // selected.
                        return false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            // The user name in the drawer header is refreshed each time the screen comes back, but
            // only when online.
            new UserNameTask(this, progressDialog, userName_header, null, null).execute();
        }
    }

    // A bottom-bar icon and its label open the given screen
    private void bottom(ImageView icon, int labelId, final Class<?> target) {
        // The network check runs at tap time, not when the bar is wired.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    startActivity(new Intent(MainActivity.this, target));
                } else {
                    startActivity(new Intent(MainActivity.this, ErrorActivity.class));
                }
            }
        };
        icon.setOnClickListener(listener);
        findViewById(labelId).setOnClickListener(listener);
    }

    private void overlay(Fragment fragment) {
        if (isNetworkAvailable()) {
            // The overlay is added to the back stack, so Back removes it before leaving the
            // activity.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0)
                    .replace(R.id.frame1, fragment).addToBackStack(null).commit();
        } else {
            startActivity(new Intent(this, ErrorActivity.class));
        }
    }

    private void showNotifications() {
        List<Notification> notifications = myNotificationDataBase.myDataBaseObject().getNotification();
        ListView listView = (ListView) findViewById(R.id.notification_list);
        ErrorView errorView = (ErrorView) findViewById(R.id.notification_error);
        // The error view shows only when the list is empty; the panel opens either way.
        errorView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new NotificationAdapter(this, notifications, listView, errorView, null));
        notificationPanel.setVisibility(View.VISIBLE);
    }

    public void GetBlance(final ProgressDialog progressDialog) {
        // The dialog is shown here and dismissed in both callbacks.
        progressDialog.show();
        AppControler retailer = ServiceGenerator.getClient().create(AppControler.class);
        retailer.getBal(CommonUtils.userId).enqueue(new Callback<BalanceModel>() {
            @Override
            public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // An unsuccessful HTTP status or an empty body leaves the old balance text.
                    tvBalance.setText(response.body().getBalance());
                }
            }

            @Override
            public void onFailure(Call<BalanceModel> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    // The retailers' news: shown on the home screen and kept in the notification list
    private void getNews() {
        ServiceGenerator.getClient().create(AppControler.class).getNews().enqueue(new Callback<BalanceModel>() {
            @Override
            public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
                    String news = response.body().getMessage();
                    tvNews.setText(news);
                    myNotificationDataBase.myDataBaseObject().insertNotification(news);
                    // The badge is recounted from the database after the insert instead of being
                    // incremented.
                    notification_count.setText(String.valueOf(myNotificationDataBase.myDataBaseObject().getNotification().size()));
                }
            }

            @Override
            public void onFailure(Call<BalanceModel> call, Throwable t) {
                Log.d("onFailure", t.toString());
            }
        });
    }

    private boolean isNetworkAvailable() {
        // Any active network counts, even one that has no working internet access.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        // Back closes things in order: the drawer first, then the notification panel, then the
        // normal behaviour, which pops an overlay before leaving.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (notificationPanel.getVisibility() == View.VISIBLE) {
            notificationPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending expiry check; otherwise the self-reposting runnable would keep
        // running and holding this activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
