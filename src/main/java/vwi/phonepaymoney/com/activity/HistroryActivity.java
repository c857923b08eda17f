/*
 * Shows a grid of transaction report categories and, when one is tapped, swaps the matching
 * history fragment into a container on the same screen, with a bottom bar of five icons that open
 * other screens. onCreate binds the grid to the parallel label and icon arrays, colours the status
 * bar and wires every click. Five text labels forward their taps to the icons through
 * performClick, so each label and its icon run one handler. Every icon and grid handler first
 * calls isNetworkAvailable and does nothing when it returns false. Fragments go on the back stack,
 * and onBackPressed pops them one at a time before falling back to a double-press exit.
 */
package vwi.phonepaymoney.com.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.AccountGridAdapter;
import vwi.phonepaymoney.com.fragment.AepsHistoryFragment;
import vwi.phonepaymoney.com.fragment.BusBookingHistoryFragment;
import vwi.phonepaymoney.com.fragment.Ecommerce_historyFragment;
import vwi.phonepaymoney.com.fragment.FlightBookingHistoryFragment;
import vwi.phonepaymoney.com.fragment.HistoryFragment;
import vwi.phonepaymoney.com.fragment.ImpsHistory;
import vwi.phonepaymoney.com.fragment.MpossReportFragment;
import vwi.phonepaymoney.com.fragment.PanCardHistoryFragment;
import vwi.phonepaymoney.com.fragment.Vm30ReportFragment;
import vwi.phonepaymoney.com.helper.BaseActivity;

/**
 * Holds the views and fragment state shared by the anonymous listeners registered in onCreate,
 * which reach these fields through the enclosing instance.
 */
public class HistroryActivity extends BaseActivity {
    GridView gridView;
    /**
     * Set by the first back press when the back stack is empty and cleared by a delayed runnable
     * one second later; a second press while it is true closes the screen.
     */
    private boolean doubleBackToExitPressedOnce;
    ImageView home,history,accounts,contact_us,e_commerce;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    LinearLayout linearLayout;
    /**
     * Index of the grid item most recently tapped while a network was available, written by
     * onItemClick before any fragment work.
     */
    int position;
    /**
     * Grid labels read by position: entry i is shown with imageid[i], and onItemClick's switch
     * uses the same i, so reordering this array without also reordering imageid and the switch
     * cases pairs labels with the wrong icon or report.
     */
    String[] report = {"Prepaid & Utility", "Money Transfer(DMT)", "Aadhaar Pay(AEPS)",
            "m-Poss",
            "VM 30 (mATM)","PanCard(UTI)", "Digital Gift Card", "Flight Booking",  "Bus Booking",  "Hotel Booking",  "E Commerce"};

    /**
     * Icon resources paired index by index with report, e.g. index 2 pairs "Aadhaar Pay(AEPS)"
     * with hhh2; the same resource appears at indices 3 and 4, and both arrays hold 11 entries.
     */
    int[] imageid = {R.drawable.hhh1,R.drawable.hhh3, R.drawable.hhh2,R.drawable.hhh4,R.drawable.hhh4,R.drawable.hhh8,R.drawable.hhh10,R.drawable.hhh9, R.drawable.hhh7, R.drawable.hhh12,  R.drawable.hhh11};
    /**
     * setStatusBarColor below exists only from API 21, which is why onCreate is marked as
     * requiring Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histrory);
        gridView=(GridView)findViewById(R.id.account_grid);
        linearLayout=(LinearLayout)findViewById(R.id.ll11);
        // The adapter gets labels and icons together, and the i values that reach onItemClick are
        // positions in this adapter.
        AccountGridAdapter gridAdapter = new AccountGridAdapter(HistroryActivity.this, report, imageid);
        gridView.setAdapter(gridAdapter);  // set your adapter to your gridview;
        Window window = HistroryActivity.this.getWindow();
        // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window
        // paint the status bar itself; without them setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));

        // Text labels under the bottom icons; each one forwards its tap to a single icon instead
        // of carrying its own logic.
        TextView ab4 = (TextView) findViewById(R.id.ab4);
        TextView cd4 = (TextView) findViewById(R.id.cd4);
        TextView ef4 = (TextView) findViewById(R.id.ef4);
        TextView gh4=(TextView)findViewById(R.id.gh4);
        TextView ij4=(TextView)findViewById(R.id.ij4);

        history = (ImageView) findViewById(R.id.history_main);
       home = (ImageView) findViewById(R.id.home_image);
       contact_us = (ImageView) findViewById(R.id.contact_us);
       e_commerce = (ImageView) findViewById(R.id.e_commerce);
        accounts = (ImageView) findViewById(R.id.acounts);
        // Shows the history icon with the manhistory drawable, the same one every icon handler
        // sets on it.
        history.setImageResource(R.drawable.manhistory);

        // performClick runs the home icon's listener with the home view as its argument, so a
        // label tap gets the same network check and navigation as an icon tap.
        ab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home.performClick();
            }
        });
        cd4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accounts.performClick();
            }
        });

        ef4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                e_commerce.performClick();
            }
        });

        gh4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contact_us.performClick();
            }
        });
        // ij4 forwards to the history icon, so tapping it relaunches this same screen.
        ij4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                history.performClick();
            }
        });

        // Tapping history while already on this screen starts another instance of this activity,
        // then hides ll11 in the current one.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no network is reported the tap is ignored with no message; the same holds
                // for every icon and grid handler below.
                if (isNetworkAvailable()){
                    // The view passed in is always this icon, whether tapped directly or through
                    // ij4's performClick, so the drawable reset runs on every accepted click.
                    if (view==history){
                        // Resets all five icons to their default drawables; the same five
                        // drawables are set in every icon handler.
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent=new Intent(HistroryActivity.this,HistroryActivity.class);
                    startActivity(intent);
                    linearLayout.setVisibility(View.GONE);
                }

            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()){
                    if (view==home){
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    // Opens MainActivity after the icon drawables are reset; ab4 also reaches this
                    // handler.
                    Intent intent=new Intent(HistroryActivity.this,MainActivity.class);
                    startActivity(intent);

                }

            }
        });
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()){
                    if (view==contact_us){
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    // The contact_us icon opens AddwalletActivity, and its label gh4 forwards
                    // here.
                    Intent intent=new Intent(HistroryActivity.this,AddwalletActivity.class);
                    startActivity(intent);
                }
            }
        });
        e_commerce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()){
                    if (view==e_commerce){
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    // The e_commerce icon, and its label ef4, open EcommerceActivity.
                    Intent intent=new Intent(HistroryActivity.this,EcommerceActivity.class);
                    startActivity(intent);
                }

            }
        });






        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()){
                    // Same reset as the other icons in a different order; the end state of all
                    // five icons is identical.
                    if (view==accounts){
                        accounts.setImageResource(R.drawable.manaccounts);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        e_commerce.setImageResource(R.drawable.supermarket);
                    }
                    Intent intent=new Intent(HistroryActivity.this,AccountsActivity.class);
                    startActivity(intent);
                }
            }
        });

       //GridView item click handling..
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
              // i is the grid position and matches the report index: 0 Prepaid & Utility opens
              // HistoryFragment, 1 opens ImpsHistory, 2 AepsHistoryFragment, and so on through 10;
              // positions 6 and 9 only record position and show no fragment.
              switch (i){
                   case 0:
                      if (isNetworkAvailable()){
                          position=i;
                          HistoryFragment historyFragment=new HistoryFragment();
                          // A new transaction is begun on every tap because a FragmentTransaction
                          // can be committed only once; the fields keep only the latest manager
                          // and transaction.
                          fragmentManager=getSupportFragmentManager();
                          fragmentTransaction=fragmentManager.beginTransaction();
                          // The platform slide animations are given for both the entering and the
                          // leaving fragment here, while the other cases pass 0 and so animate
                          // only the entering one.
                          fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left,
                                  android.R.anim.slide_out_right);
                   // replace removes whatever fragment sits in action_fram before adding this one,
                   // and addToBackStack records the swap so onBackPressed can reverse it.
                   fragmentTransaction.replace(R.id.action_fram,historyFragment).addToBackStack(null);
                          fragmentTransaction.commit();
                      }
                   break;
                   case 1:
                      if (isNetworkAvailable()){
                          position=i;
                          ImpsHistory impsHistory = new ImpsHistory();
                          fragmentManager=getSupportFragmentManager();
                          fragmentTransaction=fragmentManager.beginTransaction();
                          // Passing 0 as the exit animation leaves the outgoing fragment without
                          // an animation.
                          fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,0);
                          fragmentTransaction.replace(R.id.action_fram,impsHistory).addToBackStack(null);
                          fragmentTransaction.commit();
                      }
                   break;

                   case 2:
                       if (isNetworkAvailable()){
                           position=i;
                           AepsHistoryFragment aepsHistoryFragment=new AepsHistoryFragment();
                           fragmentManager=getSupportFragmentManager();
                           fragmentTransaction=fragmentManager.beginTransaction();
                           // Cases 2 through 5 differ only in the fragment class, and each enters
                           // from the right.
                           fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,0);
                           fragmentTransaction.replace(R.id.action_fram,aepsHistoryFragment).addToBackStack(null);
                           fragmentTransaction.commit();
                       }
                       break;
                   case 3:
                       if (isNetworkAvailable()){
                           position=i;
                           MpossReportFragment mpossReportFragment = new MpossReportFragment();
                           fragmentManager=getSupportFragmentManager();
                           fragmentTransaction=fragmentManager.beginTransaction();
                           fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,0);
                           fragmentTransaction.replace(R.id.action_fram,mpossReportFragment).addToBackStack(null);
                           fragmentTransaction.commit();
                       }
                       break;

                   case 4:
                       if (isNetworkAvailable()){
                           position=i;
                           Vm30ReportFragment vm30ReportFragment=new Vm30ReportFragment();
                           fragmentManager=getSupportFragmentManager();
                           fragmentTransaction=fragmentManager.beginTransaction();
                           fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,0);
                           fragmentTransaction.replace(R.id.action_fram,vm30ReportFragment).addToBackStack(null);
                           fragmentTransaction.commit();
                       }
                       break;

                   case 5:
                       if (isNetworkAvailable()){
                           position=i;
                           PanCardHistoryFragment panCardHistoryFragment=new PanCardHistoryFragment();
                           fragmentManager=getSupportFragmentManager();
                           fragmentTransaction=fragmentManager.beginTransaction();
                           fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,0);
                           fragmentTransaction.replace(R.id.action_fram,panCardHistoryFragment).addToBackStack(null);
                           fragmentTransaction.commit();
                       }
                       break;
                   // Digital Gift Card, index 6: when online this records the index and nothing
                   // else.
                   case 6:
                       if (isNetworkAvailable()){
                           position=i;

                       }
                       break;

                   case 7:
                       if (isNetworkAvailable()){
                           position=i;
                           FlightBookingHistoryFragment flightBookingHistoryFragment = new FlightBookingHistoryFragment();
                           fragmentManager=getSupportFragmentManager();
                           fragmentTransaction=fragmentManager.beginTransaction();
                           // Flight Booking slides in from the left like case 1; the other report
                           // cases enter from the right.
                           fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,0);
                           fragmentTransaction.replace(R.id.action_fram,flightBookingHistoryFragment).addToBackStack(null);
                           fragmentTransaction.commit();
                       }
                       break;
                   case 8:
                       if (isNetworkAvailable()){
                           position=i;
                           BusBookingHistoryFragment busBookingHistoryFragment=new BusBookingHistoryFragment();
                           fragmentManager=getSupportFragmentManager();
                           fragmentTransaction=fragmentManager.beginTransaction();
                           fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,0);
                           fragmentTransaction.replace(R.id.action_fram,busBookingHistoryFragment).addToBackStack(null);
                           fragmentTransaction.commit();
                       }
                       break;
                   // Hotel Booking, index 9, records the index without opening a fragment.
                   case 9:
                       if (isNetworkAvailable()){
                           position=i;

                       }
                       break;
                   // E Commerce, the last label at index 10, opens Ecommerce_historyFragment.
                   case 10:
                       if (isNetworkAvailable()){
                           position=i;
                           Ecommerce_historyFragment ecommerce_historyFragment = new Ecommerce_historyFragment();
                           fragmentManager=getSupportFragmentManager();
                           fragmentTransaction=fragmentManager.beginTransaction();
                           fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,0);
                           fragmentTransaction.replace(R.id.action_fram,ecommerce_historyFragment).addToBackStack(null);
                           fragmentTransaction.commit();

                       }
                       break;
                   case 11:
                       if (isNetworkAvailable()){
                           position=i;
                           Ecommerce_historyFragment ecommerce_historyFragment = new Ecommerce_historyFragment();
                           fragmentManager=getSupportFragmentManager();
                           fragmentTransaction=fragmentManager.beginTransaction();
                           fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,0);
                           fragmentTransaction.replace(R.id.action_fram,ecommerce_historyFragment).addToBackStack(null);
                           fragmentTransaction.commit();

                       }
                       break;

                   case 12:
                       if (isNetworkAvailable()){
                           position=i;

                       }
                       break;
              }
            }
        });
    }

    //Internet Method..
    private boolean isNetworkAvailable() {
        // Uses the application context to fetch the system ConnectivityManager.
        Context context = getApplicationContext();
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True when the system reports an active default network, false when getActiveNetworkInfo
        // returns null.
        return conMgr.getActiveNetworkInfo() != null;
    }
    @Override
    public void onBackPressed() {
        // Fragments opened from the grid are popped one per press first, so the exit prompt
        // appears only once the back stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount()>0){

            getSupportFragmentManager().popBackStack();
        }
        else {
            // A second press while the flag is still true finishes the activity;
            // super.onBackPressed then runs the default back handling.
            if (doubleBackToExitPressedOnce) {
                finish();
                super.onBackPressed();
                return;
            }

            // First press sets the flag and prompts; e.g. a press at 0 ms followed by one at 800
            // ms exits, while one at 1200 ms only shows the toast again.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();

            // A Handler built with no looper uses the calling thread's looper, here the UI
            // thread's, so the flag is reset on the UI thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 1000);
        }
    }
}
