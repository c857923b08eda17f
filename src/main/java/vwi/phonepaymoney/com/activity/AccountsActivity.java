/*
 * Shows an eleven-tile grid of account reports and a bottom bar of five navigation icons, each
 * with a text label that forwards its tap to its icon. Tapping a tile replaces the content of a
 * frame container with that report's fragment and pushes the change onto the fragment back stack;
 * tapping an icon starts another activity. Both paths first check that a network is reported and
 * do nothing otherwise. onBackPressed pops those report fragments one at a time and, once the
 * stack is empty, exits only on a second press within one second.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.AccountGridAdapter;
import vwi.phonepaymoney.com.fragment.AppLoginInfoFragment;
import vwi.phonepaymoney.com.fragment.BankListFragment;
import vwi.phonepaymoney.com.fragment.DisputeReportFragment;
import vwi.phonepaymoney.com.fragment.FundReceiveFragment;
import vwi.phonepaymoney.com.fragment.GSTFragment;
import vwi.phonepaymoney.com.fragment.IncomeFragment;
import vwi.phonepaymoney.com.fragment.LedgerReportFragment;
import vwi.phonepaymoney.com.fragment.PurchaseOrderFragment;
import vwi.phonepaymoney.com.fragment.RetailerCreditReportFragment;
import vwi.phonepaymoney.com.fragment.RtoRFundTransferFragment;
import vwi.phonepaymoney.com.fragment.RtoRTransferReportFragment;
import vwi.phonepaymoney.com.helper.BaseActivity;

public class AccountsActivity extends BaseActivity {

    GridView gridView;
    /**
     * Grid index of the last report opened; it is set just before each report fragment is shown
     * and keeps its earlier value when a tap is ignored offline.
     */
    int position;
    /**
     * Reassigned on every tile tap; each transaction is committed right after it is built, so no
     * transaction is carried over between taps.
     */
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    /**
     * Bottom-bar icons; their drawables are reset in every icon handler and their clicks are also
     * triggered by the text labels.
     */
    ImageView e_commerce, accounts;
    ImageView history, contact_us, home;
    /**
     * Hidden once the history screen has been started.
     */
    RelativeLayout linearLayout;

    /**
     * Tile labels, parallel to imageid: entry i of both arrays forms tile i, and tapping tile i
     * runs case i of the switch below, so the order of all three must stay the same.
     */
    String[] report = {"PURCHASE ORDER", "CREDIT HISTORY", "FUND TRANSFER", "DISPUTE REPORT", "FUND RECEIVE HISTORY", "GST REPORT", "BANK DETAIL", "LOGIN INFO", "Income Report", "Ledger Report", "RToR Report"};
    /**
     * Eleven icons, one per label; adding a report means extending both arrays by one and adding
     * the matching case.
     */
    int[] imageid = {R.drawable.acc1, R.drawable.acc3, R.drawable.acc4, R.drawable.acc5, R.drawable.acc6, R.drawable.acc7, R.drawable.acc8, R.drawable.acc9
            , R.drawable.acc10,R.drawable.acc11,R.drawable.acc12};

    /**
     * Suppresses the API-level warning for setStatusBarColor, which needs API 21.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);

        // Defines a two-item swipe menu: "Action 1" on dark grey and "Action 2" on red, each 200
        // wide with white titles of size 18.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.DKGRAY));
                // set item width
                openItem.setWidth(200);
                // set item title
                openItem.setTitle("Action 1");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                deleteItem.setWidth(200);
                // set item title
                deleteItem.setTitle("Action 2");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        gridView = findViewById(R.id.account_grid);
        linearLayout = findViewById(R.id.ll11);
        // The adapter receives the label and icon arrays together, in matching order.
        AccountGridAdapter accountGridAdapter = new AccountGridAdapter(this, report, imageid);
        gridView.setAdapter(accountGridAdapter);


        // Makes the status bar opaque and lets the window paint it, so the black colour set below
        // shows.
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));

        history = findViewById(R.id.history_main);
        home = findViewById(R.id.home_image);
        contact_us = findViewById(R.id.contact_us);
        e_commerce = findViewById(R.id.e_commerce);
        accounts = findViewById(R.id.acounts);
        // Marks the accounts icon as the current section on entry.
        accounts.setImageResource(R.drawable.manaccounts);


        // Text labels under the icons; each forwards its tap with performClick, so a label and its
        // icon run the same handler, including its network check.
        TextView abcd = findViewById(R.id.ab2);
        TextView cd = findViewById(R.id.cd2);
        TextView ef = findViewById(R.id.ef2);
        TextView gh = findViewById(R.id.gh2);
        TextView ij = findViewById(R.id.ij2);

        abcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.performClick();
            }
        });

        cd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                accounts.performClick();
            }
        });

        ef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                e_commerce.performClick();

            }
        });

        gh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                contact_us.performClick();

            }
        });

        ij.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on click
                history.performClick();
            }
        });


        // Every icon handler does nothing when no network is reported, so an offline tap neither
        // navigates nor shows a message.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {

                    // performClick from a label passes the icon itself, so this comparison also
                    // holds for label taps; every icon handler sets the same five drawables.
                    if (v == history) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);

                    }
                    // Starts the history screen on top of this one.
                    Intent in = new Intent(AccountsActivity.this, HistroryActivity.class);
                    startActivity(in);
                    // Hidden after the start call, so the container is already gone when the user
                    // returns here.
                    linearLayout.setVisibility(View.GONE);

                }
            }
        });


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {

                    if (v == home) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    // Starts MainActivity on top; this activity is not finished.
                    Intent in = new Intent(AccountsActivity.this, MainActivity.class);
                    startActivity(in);
                }

            }
        });



        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (isNetworkAvailable()) {

                    if (v == contact_us) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    // Opens the wallet top-up screen.
                    Intent in = new Intent(AccountsActivity.this, AddwalletActivity.class);
                    startActivity(in);
                }
            }
        });


        e_commerce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {

                    if (v == e_commerce) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    // Opens the e-commerce screen.
                    Intent in = new Intent(AccountsActivity.this, EcommerceActivity.class);
                    startActivity(in);

                }
            }
        });


        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (isNetworkAvailable()) {
                    if (v == accounts) {
                        accounts.setImageResource(R.drawable.manaccounts);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        e_commerce.setImageResource(R.drawable.supermarket);
                    }
                    // Starts a new instance of this same activity on top of the current one rather
                    // than staying in place.
                    Intent in = new Intent(AccountsActivity.this, AccountsActivity.class);
                    startActivity(in);
                }

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tile index, 0 to 10, in the order of report and imageid; an
                // index outside that range matches no case and is ignored.
                switch (position) {

                    case 0:
                        if (isNetworkAvailable()) {
                            // Qualified with the class name because the listener parameter of the
                            // same name hides the field.
                            AccountsActivity.this.position = position;
                            PurchaseOrderFragment purchaseOrderFragment = new PurchaseOrderFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // Uses the platform slide animations both for the report coming in and
                            // for the fragment it replaces.
                            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left,
                                    android.R.anim.slide_out_right);
                            // Replaces whatever occupies action_fram and records it under a null
                            // name, so one back press in onBackPressed undoes exactly one report.
                            fragmentTransaction.replace(R.id.action_fram, purchaseOrderFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        }

                        // Offline, the tap is dropped and nothing is recorded.
                        break;

                    case 1:

                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            RetailerCreditReportFragment retailerCreditReportFragment = new RetailerCreditReportFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // Enter animation only; 0 means no exit animation for the fragment
                            // being replaced. Tiles alternate between entering from left and from
                            // right.
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.action_fram, retailerCreditReportFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        }

                        break;

                    case 2:

                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            RtoRFundTransferFragment rtoRFundTransferFragment = new RtoRFundTransferFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            fragmentTransaction.replace(R.id.action_fram, rtoRFundTransferFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        }
                        break;

                    case 3:


                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            DisputeReportFragment disputeReportFragment = new DisputeReportFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.action_fram, disputeReportFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        }
                        break;

                    case 4:

                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            FundReceiveFragment receiveFragment = new FundReceiveFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // The committed transaction here is this one, with its back-stack
                            // entry and animation set before the replace call.
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.addToBackStack(null);
                            transaction.setCustomAnimations(R.anim.enter_from_right, 0);

                            // A static flag on New_IMPSActivity picks the container: root_frag
                            // while it is true, action_fram otherwise; both branches keep the
                            // back-stack entry.
                            if (New_IMPSActivity.isVisible) {
                                transaction.replace(R.id.root_frag, receiveFragment);
                                transaction.commit();

                            } else {
                                transaction.replace(R.id.action_fram, receiveFragment);
                                transaction.commit();
                            }

                        }
                        break;

                    case 5:

                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            GSTFragment gstFragment = new GSTFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.action_fram, gstFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        }


                        break;

                    case 6:


                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            BankListFragment bankFragment = new BankListFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                            transaction1.addToBackStack(null);
                            transaction1.setCustomAnimations(R.anim.enter_from_right, 0);

                            // Same container choice as the fund receive tile, based on the same
                            // static flag.
                            if (New_IMPSActivity.isVisible) {
                                transaction1.replace(R.id.root_frag, bankFragment);
                                transaction1.commit();

                            } else {
                                transaction1.replace(R.id.action_fram, bankFragment);
                                transaction1.commit();
                            }

                        }
                        break;

                    case 7:


                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            AppLoginInfoFragment appLoginInfoFragment = new AppLoginInfoFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.action_fram, appLoginInfoFragment).addToBackStack(null);
                            fragmentTransaction.commit();


                        }

                        break;

                    case 8:
                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            IncomeFragment incomeFragment = new IncomeFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            fragmentTransaction.replace(R.id.action_fram, incomeFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        }
                        break;
                        case 9:

                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            LedgerReportFragment ledgerReportFragment = new LedgerReportFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, 0);
                            fragmentTransaction.replace(R.id.action_fram, ledgerReportFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        }
                        break;

                    case 10:

                        if (isNetworkAvailable()) {
                            AccountsActivity.this.position = position;
                            RtoRTransferReportFragment rtoRTransferReportFragment = new RtoRTransferReportFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            fragmentTransaction.replace(R.id.action_fram, rtoRTransferReportFragment).addToBackStack(null);
                            fragmentTransaction.commit();

                        }
                        break;
                }

            }
        });


    }


    /**
     * Returns true whenever the system reports an active network entry; it does not test whether
     * that network is actually connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Null means no active network, e.g. airplane mode, which makes every tile and icon tap a
        // no-op.
        return activeNetworkInfo != null;
    }


    /**
     * True during the one second after a back press on an empty fragment stack; a second press in
     * that window exits.
     */
    private boolean doubleBackToExitPressedOnce;
    @Override
    public void onBackPressed() {
        // Report fragments are popped first, one per press, before the exit logic runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (doubleBackToExitPressedOnce) {
                // finish() ends this activity, then super.onBackPressed() runs the default back
                // handling as well before returning.
                this.finish();
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;

            // Shown on the first press with an empty back stack, telling the user a second press
            // exits.
            Toast.makeText(this,"Please click BACK again to exit.",Toast.LENGTH_SHORT).show();

            // Example: a first press at 0 ms shows the toast and sets the flag; a press at 600 ms
            // exits; if the next press comes at 1200 ms, the flag was already cleared at 1000 ms,
            // so it only shows the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Runs on the main thread, because the Handler was made there, so no other
                    // synchronisation is needed for the flag.
                    doubleBackToExitPressedOnce=false;
                }
            }, 1000);
        }
    }
}
