/*
 * Runs the dealer's main screen. It marks the session as logged in and checks every second whether
 * the session has expired. It loads the dealer balance over Retrofit and shows a retailer list by
 * default. The bottom icons, their text labels and the navigation drawer put fragments into the
 * frame, frame1, distributer_frame or root_frag containers, or start other activities, and they
 * toggle the toolbar and the titled header bar with its back button. The handler field keeps the
 * expiry loop alive from onCreate until onDestroy. The drawer toggle writes isDrawerOpen and
 * onBackPressed reads it. onResume refreshes the header user details through UserNameTask when a
 * network is present. When no network is present, drawer actions open ErrorActivity, while the
 * bottom icons do nothing.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.AsyncTask.ForceUpdateAsyncTask;
import vwi.phonepaymoney.com.AsyncTask.UserNameTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.ExpandableListAdapter;
import vwi.phonepaymoney.com.fragment.AppLoginInfoFragment;
import vwi.phonepaymoney.com.fragment.BankListFragment;
import vwi.phonepaymoney.com.fragment.ChangePasswordFragment;
import vwi.phonepaymoney.com.fragment.ChangePinFragment;
import vwi.phonepaymoney.com.fragment.ComplaintReportFragment;
import vwi.phonepaymoney.com.fragment.Contact_Us_Dealer_Fragment;
import vwi.phonepaymoney.com.fragment.CreateRetailerFragment;
import vwi.phonepaymoney.com.fragment.CreditReportFragment;
import vwi.phonepaymoney.com.fragment.DealerMoneyTransferReport;
import vwi.phonepaymoney.com.fragment.DealerRechHistFragment;
import vwi.phonepaymoney.com.fragment.DistributerOperatorStatus;
import vwi.phonepaymoney.com.fragment.FundReceiveFragment;
import vwi.phonepaymoney.com.fragment.FundTransReportFragment;
import vwi.phonepaymoney.com.fragment.FundTransferFragment;
import vwi.phonepaymoney.com.fragment.GSTFragment;
import vwi.phonepaymoney.com.fragment.IncomeFragment;
import vwi.phonepaymoney.com.fragment.LedgerReportFragment;
import vwi.phonepaymoney.com.fragment.ProfileFragment;
import vwi.phonepaymoney.com.fragment.PurchaseOrderFragment;
import vwi.phonepaymoney.com.fragment.PurchaseOrderReportFragment;
import vwi.phonepaymoney.com.fragment.RetailerListFragment;
import vwi.phonepaymoney.com.fragment.TokenPurchaseHistoryFragment;
import vwi.phonepaymoney.com.fragment.UsedTokenHistoryFragment;
import vwi.phonepaymoney.com.helper.BaseActivity;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.retrofitModel.BalanceModel;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class DealerActivity extends BaseActivity {
    /**
     * Nothing in the shown code sets this to true, so whenever onBackPressed reaches its last
     * branch it shows the exit dialog.
     */
    private Boolean exit = false;
    /**
     * Carries the self-rescheduling session-expiry Runnable posted in onCreate; onDestroy empties
     * its queue.
     */
    Handler handler;
    ExpandableListAdapter adapter;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * The instance that onBackPressed puts back into distributer_frame. onCreate shows a separate
     * local instance in frame, so these two are never the same object.
     */
    RetailerListFragment retailerListFragment;
    FragmentTransaction fragmentTransactionProfile;
    ImageView home, history, contact_us, accounts, ivSearch;
    ViewPager viewPager;
    public TabLayout.Tab tab;
    public TextView tvBalance;
    TextView userName_header, userNumber_header, userId_header;
    FrameLayout container, container1;
    private Toolbar toolbar;
    TextView mainText;
    RelativeLayout relativeLayout;
    private NavigationView navigationView;
    ImageButton backbutton;
    public static SharedPreferences colorPreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    MediaPlayer mediaPlayer;
    ProgressDialog progressDialog;
    String currentVersion;
    LoginActivity loginActivity;
    Context context;
    /**
     * Built by setupViewPager; getPageTitle reads item 0 back through this field.
     */
    ViewPagerAdapter viewpagerAdapter;

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the header user details are fetched again
        // each time and not only once. progressDialog already exists here, because onCreate always
        // runs before the first onResume.
        super.onResume();
        if (isNetworkAvailable()) {
            try {
                // Hands the shared progress dialog and the three header TextViews to UserNameTask.
                // Any exception thrown while building or starting the task is only printed.
                new UserNameTask(DealerActivity.this, progressDialog, userName_header, userId_header,
                        userNumber_header).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no active network, ErrorActivity is started on top and this activity stays in
            // the stack beneath it.
            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer);
        // Applies the slide-from-right enter animation to the transition into this screen.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_right);
        // commit() writes synchronously, so Is_Login is stored before the
        // one-second expiry loop can clear the file.
        SharedPreferences preferences = getSharedPreferences("COM", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Is_Login is set on every creation. Only logout or the expiry loop clears it, because
        // both call clear on the COM file.
        editor.putBoolean("Is_Login", true);
        editor.commit();
        handler = new Handler();
        // Poll interval in milliseconds, used for both the first post and every repost.
        final int delay = 1000; //milliseconds
        // Checks every second whether the session has expired and returns to login if so
        handler.postDelayed(new Runnable() {
            public void run() {
                // The expiry time is read fresh on each tick, so a new value stored elsewhere
                // takes effect without restarting the loop. A missing ExpiredDate defaults to -1,
                // which is always <= the current time, so such a session is logged out on the
                // first tick, one second after creation.
                SharedPreferences preferences = getSharedPreferences("COM", 0);
                long expiredate = preferences.getLong("ExpiredDate", -1);
                long ssiddle = System.currentTimeMillis();
                // Expiry is inclusive. For example, if ExpiredDate is T and currentTimeMillis
                // returns T, then T <= T holds and the session ends on that tick.
                if (expiredate <= ssiddle) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // clear drops every key in COM, including Is_Login and ExpiredDate. apply
                    // writes in the background, unlike the commit used on login and logout.
                    editor.clear();
                    editor.apply();
                    finish();
                    Intent intent = new Intent(DealerActivity.this, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // login opens with nothing beneath it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // The Runnable reposts itself whatever the outcome, so only
                // removeCallbacksAndMessages in onDestroy ends the loop.
                handler.postDelayed(this, delay);
            }
        }, delay);
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));
        try {
            // Reads versionName of this app's own package. On NameNotFoundException currentVersion
            // stays null and is passed to ForceUpdateAsyncTask as null.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Started once per creation with the installed version name, after the version lookup
        // above has finished.
        new ForceUpdateAsyncTask(this, currentVersion).execute();
        loginActivity = new LoginActivity();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        history = (ImageView) findViewById(R.id.history_main);
        home = (ImageView) findViewById(R.id.home_image);
        contact_us = (ImageView) findViewById(R.id.contact_us);
        accounts = (ImageView) findViewById(R.id.acounts);
        mainText = (TextView) findViewById(R.id.mainAction);
        relativeLayout = (RelativeLayout) findViewById(R.id.mainAction1);
        backbutton = (ImageButton) findViewById(R.id.back);
        // setupViewPager builds viewpagerAdapter and never reads the argument passed here.
        setupViewPager(viewPager);
        container = (FrameLayout) findViewById(R.id.frame);
        container1 = (FrameLayout) findViewById(R.id.frame1);
        context = this;
        // Created before GetBlance and onResume use it; the same dialog object is shared by the
        // balance call and UserNameTask.
        progressDialog = new ProgressDialog(this);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        TextView tv_home, tv_acounts, tv_contact_us, tv_history;
        tv_home = (TextView) findViewById(R.id.aba);
        tv_acounts = (TextView) findViewById(R.id.cdb);
        tv_contact_us = (TextView) findViewById(R.id.ghc);
        tv_history = (TextView) findViewById(R.id.ijd);
        // Each text label forwards its click to the matching icon through performClick, so a label
        // and its icon always run one shared handler.
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home.performClick();
            }
        });
        tv_acounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accounts.performClick();
            }
        });
        tv_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contact_us.performClick();
            }
        });
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                history.performClick();
            }
        });
        // The balance is fetched once per creation, not on resume. With no network, ErrorActivity
        // opens and no fetch is made.
        if (isNetworkAvailable()) {
            GetBlance(progressDialog);
        } else {
            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
        }
        retailerListFragment = new RetailerListFragment();
        TextView toolbartext = (TextView) findViewById(R.id.toolbar_appname);
        // Loads the typeface from the app's assets each time onCreate runs and applies it only to
        // the toolbar title.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "KaushanScript-Regular.otf");
        toolbartext.setTypeface(typeFace);

        // This local instance, not the field set above, becomes the default content of frame. The
        // field instance is kept for onBackPressed.
        RetailerListFragment retailerListFragment = new RetailerListFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Uses replace with no back-stack entry, so pressing back from the default state finds an
        // empty support back stack.
        transaction.replace(R.id.frame, retailerListFragment);
        transaction.commit();

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass back handling directly, which skips the ordered checks in
                // this class's onBackPressed. Then it resets the header and icons and starts a
                // fresh DealerActivity on top.
                DealerActivity.super.onBackPressed();
                toolbar.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
                history.setImageResource(R.drawable.history_a);
                contact_us.setImageResource(R.drawable.contact_a);
                Intent intent = new Intent(DealerActivity.this, DealerActivity.class);
                startActivity(intent);
            }
        });

        //History
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows DealerRechHistFragment in frame1 under the tag history_new, with no
                // back-stack entry. Offline, the tap does nothing.
                if (isNetworkAvailable()) {
                    toolbar.setVisibility(View.GONE);
                    DealerRechHistFragment dealerRechHistFragment = new DealerRechHistFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                    fragmentTransaction.replace(R.id.frame1, dealerRechHistFragment, "history_new");
                    fragmentTransaction.commit();
                }
            }

        });
        //Home
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    // Home starts a new DealerActivity with no intent flags rather than resetting
                    // fragments in this one, so each online tap launches another instance.
                    Intent intent = new Intent(DealerActivity.this, DealerActivity.class);
                    startActivity(intent);
                }
            }
        });
        //contact_us (Contact us)
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    toolbar.setVisibility(View.GONE);
                    Contact_Us_Dealer_Fragment contactUsFragment = new Contact_Us_Dealer_Fragment();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame1, contactUsFragment, "contact_us_fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });
        //Accounts
        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // finish right after startActivity takes this screen out of the stack, so
                    // going back from DealerAccountsActivity does not return here.
                    Intent intent = new Intent(DealerActivity.this, DealerAccountsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Header view 0 is the drawer header that holds the user_name view handed to UserNameTask.
        navigationView.getHeaderView(0).setBackgroundResource(R.drawable.alltop);

        userName_header = (TextView) navigationView.getHeaderView(0).findViewById(R.id.user_name);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        userName_header = (TextView) navigationView.getHeaderView(0).findViewById(R.id.user_name);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Flips the checked state of the tapped item each time it is chosen.
                if (menuItem.isChecked())
                    menuItem.setChecked(false);
                else
                    menuItem.setChecked(true);

                // The drawer closes before any action runs. drawerLayout is assigned later in
                // onCreate, but this listener only fires after onCreate has finished.
                drawerLayout.closeDrawers();

                // Every case returns true, so the item always counts as handled, including the
                // default case after its toast.
                switch (menuItem.getItemId()) {
                    // CreateRetailerFragment is added on top of distributer_frame with no
                    // back-stack entry. onBackPressed recognises it there and puts the retailer
                    // list back.
                    case R.id.create_retailer: {
                        if (isNetworkAvailable()) {
                            toolbar.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.VISIBLE);
                            mainText.setText("Create Retailer");
                            backbutton.setVisibility(View.VISIBLE);
                            CreateRetailerFragment createRetailerFragment = new CreateRetailerFragment();
                            fragmentTransactionProfile = getSupportFragmentManager().beginTransaction();
                            fragmentTransactionProfile.setCustomAnimations(R.anim.enter_from_right, 0);
                            fragmentTransactionProfile.add(R.id.distributer_frame, createRetailerFragment);
                            fragmentTransactionProfile.commit();
                        } else {
                            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
                        }
                        return true;
                    }
                    // Profile is added to frame1 with the header bar hidden and no back-stack
                    // entry.
                    case R.id.profile: {
                        if (isNetworkAvailable()) {
                            toolbar.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.GONE);
                            mainText.setText("Profile");
                            backbutton.setVisibility(View.GONE);
                            ProfileFragment profileFragment = new ProfileFragment();
                            fragmentTransactionProfile = getSupportFragmentManager().beginTransaction();
                            fragmentTransactionProfile.setCustomAnimations(R.anim.enter_from_right, 0);
                            fragmentTransactionProfile.add(R.id.frame1, profileFragment);
                            fragmentTransactionProfile.commit();
                        } else {
                            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
                        }
                        return true;
                    }
                    // Titled header bar with back button, plus a back-stack entry, so the support
                    // back-stack branch in onBackPressed pops it.
                    case R.id.change_pass: {
                        if (isNetworkAvailable()) {
                            toolbar.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.VISIBLE);
                            mainText.setText("Change Pass");
                            backbutton.setVisibility(View.VISIBLE);
                            ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
                            // addToBackStack returns the same transaction, so the entry is
                            // recorded when commit runs, whichever branch below does the commit.
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            // The static New_IMPSActivity.isVisible flag picks the container:
                            // root_frag while that flag is true, frame otherwise.
                            if (New_IMPSActivity.isVisible) {
                                fragmentTransaction.replace(R.id.root_frag, changePasswordFragment);
                                fragmentTransaction.commit();
                            } else {
                                fragmentTransaction.replace(R.id.frame, changePasswordFragment);
                                fragmentTransaction.commit();
                            }
                        } else {
                            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
                        }
                        return true;
                    }
                    // Follows the change-password pattern: header bar, a back-stack entry, and
                    // root_frag or frame chosen by New_IMPSActivity.isVisible.
                    case R.id.token_purchase_history: {
                        if (isNetworkAvailable()) {
                            toolbar.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.VISIBLE);
                            mainText.setText("Token Purchase History");
                            backbutton.setVisibility(View.VISIBLE);
                            TokenPurchaseHistoryFragment tokenPurchaseHistoryFragment = new TokenPurchaseHistoryFragment();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            if (New_IMPSActivity.isVisible) {
                                fragmentTransaction.replace(R.id.root_frag, tokenPurchaseHistoryFragment);
                                fragmentTransaction.commit();
                            } else {
                                fragmentTransaction.replace(R.id.frame, tokenPurchaseHistoryFragment);
                                fragmentTransaction.commit();
                            }
                        } else {
                            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
                        }
                        return true;
                    }
                    // Same pattern as token purchase history, showing UsedTokenHistoryFragment.
                    case R.id.used_token_history: {
                        if (isNetworkAvailable()) {
                            toolbar.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.VISIBLE);
                            mainText.setText("Used Token History");
                            backbutton.setVisibility(View.VISIBLE);
                            UsedTokenHistoryFragment usedTokenHistoryFragment = new UsedTokenHistoryFragment();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            if (New_IMPSActivity.isVisible) {
                                fragmentTransaction.replace(R.id.root_frag, usedTokenHistoryFragment);
                                fragmentTransaction.commit();
                            } else {
                                fragmentTransaction.replace(R.id.frame, usedTokenHistoryFragment);
                                fragmentTransaction.commit();
                            }
                        } else {
                            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
                        }
                        return true;
                    }
                    // Adds another RetailerListFragment on top of whatever frame already holds,
                    // with no back-stack entry and no change to the header bar.
                    case R.id.home: {
                        if (isNetworkAvailable()) {
                            RetailerListFragment retailerListFragment = new RetailerListFragment();
                            fragmentTransactionProfile = getSupportFragmentManager().beginTransaction();
                            fragmentTransactionProfile.add(R.id.frame, retailerListFragment);
                            fragmentTransactionProfile.commit();
                        } else {
                            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
                        }
                        return true;
                    }
                    // ChangePinFragment replaces frame1's content with a back-stack entry. It
                    // hides the back button but leaves the header bar's visibility unchanged.
                    case R.id.d_change_pin: {
                        if (isNetworkAvailable()) {
                            toolbar.setVisibility(View.GONE);
                            backbutton.setVisibility(View.GONE);
                            ChangePinFragment changePinFragment = new ChangePinFragment();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            fragmentTransaction.replace(R.id.frame1, changePinFragment);
                            fragmentTransaction.commit();
                        } else {
                            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
                        }
                        return true;
                    }
                    case R.id.share: {
                        if (isNetworkAvailable()) {
                            // Builds a plain-text share whose body appends this app's package name
                            // to a store link, and shows it through the system chooser.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            // Asks the platform to drop the chosen share target from the task when
                            // the task is reset from the launcher.
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Phone Pay Money (Open it in Google Play Store to Download the Application)");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Phone Pay Money (Open it in Google Play Store to Download the Application)" + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
                            startActivity(Intent.createChooser(shareIntent, "Share via"));
                        } else {
                            startActivity(new Intent(DealerActivity.this, ErrorActivity.class));
                        }
                        return true;
                    }
                    case R.id.logout: {
                        // commit writes the cleared COM file synchronously before LoginActivity
                        // starts, so no key from this session remains.
                        SharedPreferences sharedPreferences = getSharedPreferences("COM", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.commit();
                        // On API 16 and later, login starts and finishAffinity closes this
                        // activity and those below it with the same affinity. Below API 16, only
                        // the preferences are cleared and the screen stays.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            Intent intent = new Intent(DealerActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finishAffinity();
                        }
                        return true;
                    }
                    default:
                        // Reached for any menu id not listed above; it shows a toast and still
                        // reports the item as handled.
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        return true;
                }
            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        // Overrides the open and close callbacks only to record the drawer state in isDrawerOpen,
        // which onBackPressed checks first.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_closed) {


            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                isDrawerOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                isDrawerOpen = false;
            }
        };
        // Registers the toggle as the drawer listener, so the open and close callbacks above fire
        // and keep isDrawerOpen up to date.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Aligns the toolbar's drawer indicator with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        SharedPreferences preferences2 = getSharedPreferences("Refresh", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences2.edit();
        boolean isRefreshBoolean = preferences2.getBoolean("RefreshStatus", false);
    }

    /**
     * Keeps two parallel lists that addFrag always extends together, so position i maps to the
     * i-th fragment and its i-th title.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions are valid only from 0 to size minus 1. Anything outside that range throws
            // IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            // One page per addFrag call. setupViewPager makes one call, so the count is 1.
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            // The fragment and the title are appended in the same call, which keeps both lists the
            // same length.
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0 &&
                    DealerActivity.this.viewpagerAdapter.getItem(0).equals(new ProfileFragment())) {
                // Change name of the ProfileFragment created first
                return "Profile";
            }
            // For the single page registered in setupViewPager, position 0 gives "Retailer List".
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }


    /**
     * Shows the dialog, then enqueues an asynchronous getDealerBal request for CommonUtils.userId.
     * Retrofit's Android executor delivers both callbacks on the main thread, so the views can be
     * updated inside them.
     */
    public void GetBlance(final ProgressDialog progressDialog) {
        progressDialog.show();
        AppControler distributer = ServiceGenerator.getClient().create(AppControler.class);
        Call<BalanceModel> call = distributer.getDealerBal(CommonUtils.userId);
        call.enqueue(new Callback<BalanceModel>() {
            @Override
            public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                // The dialog is dismissed on success, on an error status and in onFailure alike,
                // so it never stays up once the call has finished.
                progressDialog.dismiss();
                // An error status leaves tvBalance unchanged and shows no message.
                if (response.isSuccessful()) {
                    try {
                        // A null body throws NullPointerException here. The catch below swallows
                        // it and the old balance text stays.
                        String bal = response.body().getBalance();
                        tvBalance.setText(bal);
                        Log.d("BALANCE", response.body().getBalance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BalanceModel> call, Throwable t) {
                // Covers network errors and response conversion errors; they are only logged and
                // the balance text stays as it was.
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    private boolean isNetworkAvailable() {
        // Returns true whenever the system reports any active network; the connected state of that
        // network is not queried.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Written only by the drawer toggle callbacks and read by onBackPressed.
     */
    private boolean isDrawerOpen = false;

    /**
     * Registers a single RetailerListFragment page titled "Retailer List"; the viewPager argument
     * is never read.
     */
    private void setupViewPager(ViewPager viewPager) {
        viewpagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewpagerAdapter.addFrag(new RetailerListFragment(), "Retailer List");
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes priority: it is closed and the header bar is hidden, and nothing
        // else happens on this press.
        if (isDrawerOpen) {
            drawerLayout.closeDrawer(Gravity.START);
            relativeLayout.setVisibility(View.GONE);
        } else if (getFragmentManager().findFragmentByTag("PREPAID") != null
                && getFragmentManager().findFragmentByTag("PREPAID").isVisible()) {
            // Uses the platform FragmentManager, separate from the support one used everywhere
            // else. Its back stack is popped when it holds a visible fragment tagged PREPAID.
            getFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof ProfileFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof BankListFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof FundReceiveFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof FundTransferFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof FundTransReportFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof CreateRetailerFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof DealerMoneyTransferReport
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof DistributerOperatorStatus
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof ChangePasswordFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof PurchaseOrderFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof LedgerReportFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof GSTFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof CreditReportFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof AppLoginInfoFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof PurchaseOrderReportFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof ComplaintReportFragment
                || getSupportFragmentManager().findFragmentById(R.id.distributer_frame) instanceof IncomeFragment) {

            // When any listed fragment is shown in distributer_frame, it slides out to the right
            // and the stored retailerListFragment replaces it. The back stack is not popped.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(0, R.anim.exit_to_right);
            fragmentTransaction.replace(R.id.distributer_frame, retailerListFragment);
            fragmentTransaction.commit();
        } else if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            // Pops the entries recorded by the change-password, token-history and change-PIN
            // actions, one entry per press.
            getSupportFragmentManager().popBackStack();
        } else if (isDrawerOpen) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (!exit) {
            // The exit dialog uses the app_exit layout with no title and a transparent window
            // background. btn_sound_on confirms the exit and btn_sound_off cancels it.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.app_exit);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button btnSoundOn = (Button) dialog.findViewById(R.id.btn_sound_on);
            Button btnSoundOff = (Button) dialog.findViewById(R.id.btn_sound_off);
            btnSoundOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = getSharedPreferences("COM", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Is_Login is written as true again before finishing, so leaving through this
                    // dialog keeps the session flag. Only logout or expiry clear it.
                    editor.putBoolean("Is_Login", true);
                    editor.commit();
                    // finish only schedules the activity to close, so the dismiss that follows
                    // still runs on a live dialog.
                    finish();
                    dialog.dismiss();
                }
            });
            btnSoundOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only closes the dialog; the activity and its fragments stay
                    // exactly as they were.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    public static String[] retailer_id;

    @Override
    protected void onDestroy() {
        // Removes every pending callback and message on handler, which stops the self-rescheduling
        // expiry Runnable. Without this call the loop would keep running after the screen is gone
        // and could still start LoginActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
