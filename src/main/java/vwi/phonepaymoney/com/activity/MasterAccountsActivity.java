/*
 * Shows a master user's accounts menu as a ten-tile grid plus a four-icon bottom bar, and swaps
 * the chosen screen into a fragment container. Each grid tile and each bar icon first calls
 * isNetworkAvailable. Offline, a grid tap opens ErrorActivity and a bar tap does nothing. Grid
 * taps share the fragmentManager, fragmentTransaction and position fields, which each tap
 * overwrites. Tiles 2, 4 and 9 read the static New_IMPSActivity.isVisible flag to pick between the
 * root_frag and frame containers; every other fragment goes into frame. The four text labels under
 * the bar forward their clicks to the matching icon, so each label and its icon run the same
 * handler.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.AccountGridAdapter;
import vwi.phonepaymoney.com.fragment.BankListFragment;
import vwi.phonepaymoney.com.fragment.Contact_Us_Dealer_Fragment;
import vwi.phonepaymoney.com.fragment.IncomeFragment;
import vwi.phonepaymoney.com.fragment.MasterCommissionFrag;
import vwi.phonepaymoney.com.fragment.MasterCreditReportFragment;
import vwi.phonepaymoney.com.fragment.FundReceiveFragment;
import vwi.phonepaymoney.com.fragment.MasterFundTransReportFrag;
import vwi.phonepaymoney.com.fragment.MasterFundTransferFrag;
import vwi.phonepaymoney.com.fragment.MasterRechargeReportFrag;
import vwi.phonepaymoney.com.fragment.OutstandingFragment;
import vwi.phonepaymoney.com.fragment.PurchaseOrderFragment;
import vwi.phonepaymoney.com.fragment.PurchaseOrderReportFragment;
import vwi.phonepaymoney.com.helper.BaseActivity;

public class MasterAccountsActivity extends BaseActivity {

    /**
     * Reassigned from getSupportFragmentManager on every online grid tap, so it always holds the
     * activity's support manager.
     */
    FragmentManager fragmentManager;
    /**
     * fragmentTransaction is overwritten with a new transaction on each online grid tap.
     */
    FragmentTransaction fragmentTransaction, fragmentTransactionProfile;
    RelativeLayout relativeLayout;
    /**
     * Index of the last grid tile opened while online. The click handler writes it through
     * MasterAccountsActivity.this because its own parameter has the same name.
     */
    int position;
    public static SharedPreferences colorPreferences;
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Tile labels in grid order. The index of each label is the switch case that handles it. For
     * example, index 6, "PURCHASE ORDER", opens PurchaseOrderFragment. Reordering this array means
     * reordering dealer_image_id and the switch cases too.
     */
    String[] dealer_report = {"Fund Transfer", "Fund Transfer Report", "Fund Receive Report", "Credit Report",
            "Commission", "OutStanding", "PURCHASE ORDER", "PURCHASE HISTORY", "Income Report", "BANK DETAIL"};
    /**
     * Tile icons, parallel to dealer_report. Both arrays have ten entries, so entry i of each
     * lands in the same grid cell.
     */
    int[] dealer_image_id = {R.drawable.fund_transfer11, R.drawable.ic_launcher_rtor, R.drawable.fund_recieve1, R.drawable.credit_report,
            R.drawable.ic_launcher_income, R.drawable.outstanding, R.drawable.ic_store_purchase2, R.drawable.ic_purchase_order_history,
            R.drawable.ic_launcher_income, R.drawable.ic_bank_detail1};
    /**
     * Bottom bar icons. Each gets its own click listener, and the text labels below reuse those
     * listeners through performClick.
     */
    ImageView home,history,contact_us,accounts;
    GridView listView;

    /**
     * Suppresses the API-level lint check raised by setStatusBarColor, which exists only from API
     * 21 on.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups would
        // find nothing.
        setContentView(R.layout.activity_master_accounts);

        listView= (GridView) findViewById(R.id.account_grid);
        Window window = getWindow();
        // Clearing translucent status and adding system-bar-background drawing must both happen
        // before setStatusBarColor, or the window ignores the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));

        // The adapter gets the label and icon arrays side by side and builds one tile per index.
        AccountGridAdapter accountsAdapter = new AccountGridAdapter(this, dealer_report, dealer_image_id);
        listView.setAdapter(accountsAdapter);


        history = (ImageView) findViewById(R.id.history_main);
        home = (ImageView) findViewById(R.id.home_image);
        contact_us = (ImageView) findViewById(R.id.contact_us);
        accounts = (ImageView) findViewById(R.id.acounts);
        // Sets the accounts tab icon to the drawable used while this screen is open.
        accounts.setImageResource(R.drawable.manaccounts);

        TextView abt = (TextView) findViewById(R.id.abt);
        TextView cdt = (TextView) findViewById(R.id.cdt);
        TextView ght = (TextView) findViewById(R.id.ght);
        TextView ijt = (TextView) findViewById(R.id.ijt);

        // The abt label forwards to home, cdt to accounts, ght to contact_us, and ijt to history.
        // Changing an icon's handler therefore changes its label's behaviour as well.
        abt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home.performClick();
            }
        });

        cdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accounts.performClick();
            }
        });

        ght.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contact_us.performClick();
            }
        });

        ijt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                history.performClick();
            }
        });


        // Replaces the frame content with the recharge report under the tag "history_new". The
        // transaction is not added to the back stack.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    MasterRechargeReportFrag rechargeReportFragment = new MasterRechargeReportFrag();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, rechargeReportFragment, "history_new");
                    transaction.commit();
                }
            }
        });

        // Starts MasterActivity on top of this one without finishing it.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(MasterAccountsActivity.this, MasterActivity.class);
                    startActivity(intent);
                }
            }
        });

        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the contact fragment in frame under the tag "contact_us_fragment", with
                // the standard open transition and no back-stack entry.
                if (isNetworkAvailable()) {
                    Contact_Us_Dealer_Fragment contact_us_dealer_fragment = new Contact_Us_Dealer_Fragment();
                    FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                    ft2.replace(R.id.frame, contact_us_dealer_fragment, "contact_us_fragment");
                    ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft2.commit();
                }
            }
        });
        // Starts a fresh instance of this same activity over the current one.
        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(MasterAccountsActivity.this, MasterAccountsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Dispatches on the tapped tile's index, which matches the positions in dealer_report and
        // dealer_image_id. Every case checks the network first and opens ErrorActivity when there
        // is none.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                switch (position) {
                    case 0:
                        if (isNetworkAvailable()) {
                            // Stored only on the online path, so an offline tap leaves the
                            // previous value in place.
                            MasterAccountsActivity.this.position = position;
                            MasterFundTransferFrag newFragment = new MasterFundTransferFrag();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // The animations apply only to operations added after this call, so it
                            // has to come before replace.
                            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            // Back-stack entry, so that pressing Back undoes the replace and shows
                            // the previous content of frame.
                            fragmentTransaction.replace(R.id.frame, newFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;
                    case 1:
                        if (isNetworkAvailable()) {
                            MasterAccountsActivity.this.position = position;
                            MasterFundTransReportFrag newFragment = new MasterFundTransReportFrag();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // Sets an enter animation only; the 0 means the outgoing fragment
                            // leaves without animation.
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,0);
                            fragmentTransaction.replace(R.id.frame, newFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;
                    case 2:
                        if (isNetworkAvailable()) {
                            MasterAccountsActivity.this.position = position;
                            FundReceiveFragment newFragment = new FundReceiveFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // Builds a separate transaction and marks it for the back stack as it
                            // is created. The animation is set next, still before replace, so it
                            // applies to the replace.
                            FragmentTransaction transaction = fragmentManager.beginTransaction().addToBackStack(null);
                            transaction.setCustomAnimations(R.anim.enter_from_right,0);

                            // If New_IMPSActivity.isVisible is true, the fragment goes into
                            // R.id.root_frag; otherwise it goes into R.id.frame. Each branch
                            // commits its own replace.
                            if (New_IMPSActivity.isVisible) {
                                transaction.replace(R.id.root_frag, newFragment);
                                transaction.commit();
                            }
                            else{
                                transaction.replace(R.id.frame, newFragment);
                                transaction.commit();
                            }

                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;
                    case 3:
                        if (isNetworkAvailable()) {
                            MasterAccountsActivity.this.position = position;
                            // Same pattern as tile 1: a left-enter animation, a replace into
                            // frame, and a back-stack entry.
                            MasterCreditReportFragment creditReportFragment = new MasterCreditReportFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,0);
                            fragmentTransaction.replace(R.id.frame, creditReportFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;
                    case 4:
                        if (isNetworkAvailable()) {
                            MasterAccountsActivity.this.position = position;

                            MasterCommissionFrag newFragment = new MasterCommissionFrag();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // Same two-container pattern as tile 2. The back-stack entry is set on
                            // creation and the animation before the replace.
                            FragmentTransaction transaction = fragmentManager.beginTransaction().addToBackStack(null);
                            transaction.setCustomAnimations(R.anim.enter_from_right,0);
                            // A true flag sends the commission fragment to root_frag; a false flag
                            // sends it to frame.
                            if (New_IMPSActivity.isVisible) {
                                transaction.replace(R.id.root_frag, newFragment);
                                transaction.commit();
                            }
                            else{
                                transaction.replace(R.id.frame, newFragment);
                                transaction.commit();
                            }

                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;

                    case 5:
                        if (isNetworkAvailable()) {
                            MasterAccountsActivity.this.position = position;
                            // Outstanding tile: a left-enter animation, a replace into frame, and
                            // a back-stack entry.
                            OutstandingFragment newFragment = new OutstandingFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,0);
                            fragmentTransaction.replace(R.id.frame, newFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;
                    case 6:
                        if (isNetworkAvailable()) {
                            MasterAccountsActivity.this.position = position;
                            PurchaseOrderFragment newFragment = new PurchaseOrderFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // Uses the platform slide-in and slide-out animations, like tile 0.
                            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            fragmentTransaction.replace(R.id.frame, newFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;
                    case 7:
                        if (isNetworkAvailable()) {
                            MasterAccountsActivity.this.position = position;
                            PurchaseOrderReportFragment newFragment = new PurchaseOrderReportFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // Purchase history and income, tiles 7 and 8, both enter from the
                            // right into frame with a back-stack entry.
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,0);
                            fragmentTransaction.replace(R.id.frame, newFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;
                    case 8:
                        if (isNetworkAvailable()) {
                            MasterAccountsActivity.this.position = position;
                            IncomeFragment newFragment = new IncomeFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,0);
                            fragmentTransaction.replace(R.id.frame, newFragment).addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;
                    case 9:
                        if (isNetworkAvailable()) {
                            MasterAccountsActivity.this.position = position;
                            BankListFragment newFragment = new BankListFragment();
                            fragmentManager = getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();

                            // Bank details uses the same flag-driven container choice as tiles 2
                            // and 4.
                            FragmentTransaction transaction = fragmentManager.beginTransaction().addToBackStack(null);
                            transaction.setCustomAnimations(R.anim.enter_from_right,0);
                            if (New_IMPSActivity.isVisible) {
                                transaction.replace(R.id.root_frag, newFragment);
                                transaction.commit();
                            }
                            else{
                                transaction.replace(R.id.frame, newFragment);
                                transaction.commit();
                            }
                        } else {
                            startActivity(new Intent(MasterAccountsActivity.this, ErrorActivity.class));
                        }
                        break;
                    // Positions outside 0 to 9 fall through to here and do nothing.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns true whenever the system reports an active default network object, and false when
     * getActiveNetworkInfo returns null, which happens when no default network exists.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
