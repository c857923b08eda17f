/*
 * Shows the dealer's account menu as a grid of ten report tiles and opens the chosen report as a
 * fragment inside the activity's content container. Each tile position in onItemClick picks one
 * fragment class, and that position matches the same index in the label and icon arrays handed to
 * AccountGridAdapter. A bottom bar of four icons, each with a text label that forwards its clicks,
 * switches to history, home, contact and this screen again. Every navigation first checks
 * isNetworkAvailable. Back presses pop fragments first, and on an empty back stack they require a
 * second press within one second to leave.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.AccountGridAdapter;
import vwi.phonepaymoney.com.fragment.AppLoginInfoFragment;
import vwi.phonepaymoney.com.fragment.BankListFragment;
import vwi.phonepaymoney.com.fragment.Contact_Us_Dealer_Fragment;
import vwi.phonepaymoney.com.fragment.CreditReportFragment;
import vwi.phonepaymoney.com.fragment.DealerFundRecieveFragment;
import vwi.phonepaymoney.com.fragment.DealerRechHistFragment;
import vwi.phonepaymoney.com.fragment.FundTransferFragment;
import vwi.phonepaymoney.com.fragment.GSTFragment;
import vwi.phonepaymoney.com.fragment.IncomeFragment;
import vwi.phonepaymoney.com.fragment.LedgerReportFragment;
import vwi.phonepaymoney.com.fragment.OperatorStatusFragment;
import vwi.phonepaymoney.com.fragment.PurchaseOrderFragment;
import vwi.phonepaymoney.com.helper.BaseActivity;

public class DealerAccountsActivity extends BaseActivity {

    /**
     * Labels and icons are parallel arrays of ten entries each, read by the same grid index, so
     * inserting or reordering one means changing the other and the switch cases in onItemClick
     * too; for example index 5 shows "BANK DETAIL" with ic_bank_detail1, and case 5 opens
     * BankListFragment.
     */
    String dealer_report[] = new String[]{"PURCHASE ORDER", "CREDIT HISTORY", "FUND TRANSFER", "FUND RECEIVE HISTORY", "GST REPORT", "BANK DETAIL", "LOGIN INFO", "Income Report", "Ledger Report", "Operator status"};
    int[] dealer_image_id = {R.drawable.ic_store_purchase2, R.drawable.credit_report, R.drawable.fund_transfer11, R.drawable.fund_recieve, R.drawable.gst_report, R.drawable.ic_bank_detail1, R.drawable.ic_launcher_login_info, R.drawable.ic_launcher_income, R.drawable.ic_launcher_ledger, R.drawable.outstanding};
    ImageView home, accounts, contact_us, history;
    GridView gridView;
    public static final String MyPREFERENCES = "MyPrefs";
    public static SharedPreferences colorPreferences;
    RelativeLayout relativeLayout;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction, fragmentTransactionProfile;
    /**
     * Holds the grid index of the last tile that opened a screen; it is written only when the
     * network check passes.
     */
    int position;
    /**
     * Set by onBackPressed on the first press with an empty back stack, and cleared by a delayed
     * task one second later.
     */
    private boolean doubleBackToExitPressedOnce;
    private boolean isDrawerOpen = false;
    private Boolean exit = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_accounts);
        // Looked up as a local variable here, so the adapter and click listener attach to this
        // view and not to the gridView field.
        GridView gridView = findViewById(R.id.account_grid);
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The status bar colour set below only takes effect while the window draws system bar
        // backgrounds, and the translucent status flag is cleared first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));
        // The adapter gets both arrays, so tile i shows dealer_report[i] with dealer_image_id[i].
        gridView.setAdapter(new AccountGridAdapter(this, dealer_report, dealer_image_id));
        history = findViewById(R.id.history_main);

        home = findViewById(R.id.home_image);


        contact_us = findViewById(R.id.contact_us);
        accounts = findViewById(R.id.acounts);
        accounts.setImageResource(R.drawable.manaccounts);
        TextView abe = findViewById(R.id.abe);
        TextView cdf = findViewById(R.id.cdf);
        TextView gho = findViewById(R.id.gho);
        TextView ijh = findViewById(R.id.ijh);

        // The four text labels abe, cdf, gho and ijh forward their taps to the matching image view
        // with performClick, so a label and its icon run the same listener. Those listeners are
        // set further down, but they are in place before any tap can happen.
        abe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.performClick();
            }
        });
        cdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accounts.performClick();
            }
        });
        gho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_us.performClick();
            }
        });
        ijh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history.performClick();
            }
        });
        // Shows the recharge history fragment in the frame container under the tag "history_new".
        // It is not added to the back stack, so Back does not return to the previous content from
        // it, and with no network the tap does nothing.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {
                    DealerRechHistFragment dealerRechHistFragment = new DealerRechHistFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame, dealerRechHistFragment, "history_new");
                    fragmentTransaction.commit();
                }

            }
        });
        // Opens DealerActivity and finishes this activity, so this one is not left on the task
        // stack under the new screen.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {

                    Intent intent = new Intent(DealerAccountsActivity.this, DealerActivity.class);
                    startActivity(intent);
                    finish();

                }

            }
        });

        // Replaces the frame with the contact fragment under the tag "contact_us_fragment", using
        // the standard open transition and no back stack entry.
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    Contact_Us_Dealer_Fragment contact_us_fragment = new Contact_Us_Dealer_Fragment();
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, contact_us_fragment, "contact_us_fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                }
            }
        });

        // Starts a fresh copy of this same activity and finishes the current one, which resets the
        // grid and drops any fragments shown in the frame.
        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(DealerAccountsActivity.this, DealerAccountsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Each tile follows the same pattern: if the network check passes, it records the index,
        // builds a new fragment and replaces the container with it on the back stack; otherwise it
        // opens ErrorActivity. The index i is the adapter position, from 0 to 9.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {

                    case 0:
                        if (isNetworkAvailable()) {
                            position = i;

                            PurchaseOrderFragment purchaseOrderFragment = new PurchaseOrderFragment();

                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // Uses the platform's slide animations, in from the left for the
                            // entering fragment and out to the right for the leaving one.
                            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                            // With the back stack entry, onBackPressed pops this fragment and
                            // shows the grid again instead of starting the exit check.
                            fragmentTransaction.replace(R.id.frame, purchaseOrderFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            // ErrorActivity is started without finishing this activity, so leaving
                            // it returns to this grid.
                            Intent startIntent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(startIntent);
                        }
                        break;


                    case 1:
                        if (isNetworkAvailable()) {
                            position = i;

                            CreditReportFragment creditReportFragment = new CreditReportFragment();

                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // The second argument 0 means the outgoing fragment has no exit
                            // animation; only the entering one slides in.
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.frame, creditReportFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            Intent errorIntent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(errorIntent);
                        }
                        break;
                    case 2:
                        if (isNetworkAvailable()) {
                            position = i;

                            FundTransferFragment fundTransferFragment = new FundTransferFragment();

                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            fragmentTransaction.replace(R.id.frame, fundTransferFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        } else {
                            Intent error_intent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(error_intent);
                        }
                        break;

                    case 3:
                        if (isNetworkAvailable()) {
                            position = i;
                            DealerFundRecieveFragment dealerFundRecieveFragment = new DealerFundRecieveFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // This tile commits a second transaction built in a chain: it is put
                            // on the back stack, then given its animation, and only then is the
                            // replace added. So the animation applies to that replace.
                            FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction().addToBackStack(null);
                            fragmentTransaction2.setCustomAnimations(R.anim.enter_from_right, 0);

                            // The fragment goes into the root_frag container while
                            // New_IMPSActivity.isVisible is true, and into frame otherwise. Either
                            // way the transaction is on the back stack.
                            if (New_IMPSActivity.isVisible) {
                                fragmentTransaction2.replace(R.id.root_frag, dealerFundRecieveFragment);
                                fragmentTransaction2.commit();
                            } else {
                                fragmentTransaction2.replace(R.id.frame, dealerFundRecieveFragment);
                                fragmentTransaction2.commit();
                            }


                        } else {
                            Intent error_intent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(error_intent);
                        }
                        break;

                    case 4:
                        if (isNetworkAvailable()) {
                            position = i;

                            GSTFragment gstFragment = new GSTFragment();

                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.frame, gstFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        } else {
                            Intent error_intent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(error_intent);
                        }
                        break;
                    case 5:
                        if (isNetworkAvailable()) {
                            position = i;


                            BankListFragment bankListFragment = new BankListFragment();

                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction().addToBackStack(null);
                            fragmentTransaction2.setCustomAnimations(R.anim.enter_from_right, 0);

                            // The same container choice as tile 3: root_frag while
                            // New_IMPSActivity.isVisible is true, frame otherwise.
                            if (New_IMPSActivity.isVisible) {
                                fragmentTransaction2.replace(R.id.root_frag, bankListFragment);
                                fragmentTransaction2.commit();
                            } else {
                                fragmentTransaction2.replace(R.id.frame, bankListFragment);
                                fragmentTransaction2.commit();
                            }
                        } else {
                            Intent error_intent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(error_intent);
                        }
                        break;
                    case 6:
                        if (isNetworkAvailable()) {
                            position = i;

                            AppLoginInfoFragment appLoginInfoFragment = new AppLoginInfoFragment();

                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.frame, appLoginInfoFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        } else {
                            Intent error_intent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(error_intent);
                        }
                        break;

                    case 7:
                        if (isNetworkAvailable()) {
                            position = i;

                            IncomeFragment incomeFragment = new IncomeFragment();

                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // The income tile enters from the right, like the fund transfer and
                            // fund receive tiles.
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);

                            fragmentTransaction.replace(R.id.frame, incomeFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        } else {
                            Intent error_intent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(error_intent);
                        }
                        break;
                    case 8:
                        if (isNetworkAvailable()) {
                            position = i;

                            LedgerReportFragment ledgerFragment = new LedgerReportFragment();

                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.frame, ledgerFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            Intent errorIntent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(errorIntent);
                        }
                        break;
                    case 9:
                        if (isNetworkAvailable()) {
                            position = i;

                            OperatorStatusFragment operatorStatusFragment = new OperatorStatusFragment();

                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.frame, operatorStatusFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            Intent errorIntent = new Intent(DealerAccountsActivity.this, ErrorActivity.class);
                            startActivity(errorIntent);
                        }
                        break;


                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // While any report fragment is on the back stack, Back removes only the top entry and the
        // activity stays open.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // A second press while the flag is still set finishes the activity and then lets the
            // default handling run.
            if (doubleBackToExitPressedOnce) {
                finish();
                super.onBackPressed();
                return;
            }
            // The first press only arms the flag and shows a toast, so a single accidental press
            // does not leave the screen.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(DealerAccountsActivity.this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();

            // The Handler is created on the UI thread, so the reset runs there after 1000 ms. For
            // example, a press at 0 s shows the toast, a press at 0.8 s exits, but a press at 1.2
            // s only shows the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 1000);

        }
    }

    /**
     * Every navigation in this activity goes through this check. The result comes only from
     * whether ConnectivityManager reports an active network info object.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        // A null NetworkInfo, meaning no active network, leaves the result false. Any non-null
        // object makes it true, without reading its connection state.
        if (networkInfo != null) {
            isAvailable = true;

        }

        return isAvailable;
    }


}
