/*
 * Shows a single-page ViewPager holding a RootFragment under a bottom bar whose image buttons open
 * other activities, and loads the user's balance when the activity is created. onCreate binds the
 * views, colours the status bar and builds the pager. It also wires five text labels to forward
 * taps to the matching image buttons through performClick, so both routes run one handler. Each
 * image handler acts only when isNetworkAvailable reports a network: it resets the bar icons and
 * starts its activity. The balance request runs through Retrofit and writes into the static
 * tvBalance1; with no network, ErrorActivity is started instead.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;

import java.util.ArrayList;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.DealerExpandableListAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.fragment.RootFragment;
import vwi.phonepaymoney.com.helper.BaseActivity;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.BeneficiaryHolder;
import vwi.phonepaymoney.com.retrofitModel.BalanceModel;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class New_IMPSActivity extends BaseActivity {
    ViewPager viewPager;
    RelativeLayout relativeLayout;
    NewImpsPagerAdapter newImpsPagerAdapter;
  ImageView contact_us,accounts,e_commerce,history,home,backbutton;
  public LoadToast loadToast;
    public ProgressDialog progressDialog;
    ImageView imgsearch,imgwallet;
    public static TextView txt_title;
    private VolleySingleton volleySingleton;
    /**
     * Static, so this holds the view from the most recent onCreate; the balance callback writes
     * through this field rather than through an instance reference.
     */
    public static TextView tvBalance1, tvBalance23;
    public LinearLayout balance_parent;
    public  static boolean isVisible;
    private boolean doubleBackToExitPressedOnce;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static SharedPreferences colorPreferences;

    DealerExpandableListAdapter adapter1;
    public static String kycStatus1, kycStatus,userMob,remitterid;
    public static ArrayList<BeneficiaryHolder> beneficiaryList;
    public static ArrayList<String> beneficiaryCodeList;
    public static RequestQueue requestQueue;

    /**
     * NewApi is suppressed because Window.setStatusBarColor requires API 21.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new__imps);

        tvBalance1 = findViewById(R.id.tvBalance22);
        balance_parent = findViewById(R.id.balance_parent);
        // The balance container starts hidden. The fetched balance is written into tvBalance1
        // without changing this visibility, and getBalanceLayout hands the container out.
        balance_parent.setVisibility(View.GONE);

        TextView ab5 = findViewById(R.id.ab5);
        TextView cd5 = findViewById(R.id.cd5);
        TextView ef5 = findViewById(R.id.ef5);
        TextView gh5 = findViewById(R.id.gh5);
        TextView ij5 = findViewById(R.id.ij5);
        history = findViewById(R.id.history_main);
        home= findViewById(R.id.home_image);
        contact_us = findViewById(R.id.contact_us);
        e_commerce = findViewById(R.id.e_commerce);
        accounts = findViewById(R.id.acounts);
        imgwallet = findViewById(R.id.img_wallet);
        backbutton=findViewById(R.id.back);
        txt_title=findViewById(R.id.title_name);
        viewPager = findViewById(R.id.impsviewpager);
        relativeLayout = findViewById(R.id.newimpslayout);


        // Translucent status must be cleared and system bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));


        setupviewpager(viewPager);

        progressDialog = new ProgressDialog(this);

        volleySingleton = VolleySingleton.getInstance(getApplicationContext());
        requestQueue = volleySingleton.getRequestQueue();


        // Each label forwards its tap to an image button via performClick, so tapping a label or
        // its icon runs the same network check and navigation.
        ab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.performClick();
            }
        });
        cd5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accounts.performClick();
            }
        });
        ef5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e_commerce.performClick();
            }
        });
        gh5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_us.performClick();
            }
        });
        ij5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history.performClick();
            }
        });
        // Calls the base onBackPressed directly, so the fragment back stack pop in this class's
        // override is skipped for this button.
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                New_IMPSActivity.super.onBackPressed();
            }
        });
        // performClick from ij5 passes history itself, so the view check holds on both paths. The
        // five icons are set to their default drawables before HistroryActivity starts, and with
        // no network the tap does nothing.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (view == history) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent = new Intent(New_IMPSActivity.this, HistroryActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Same pattern as history: the icons are reset, then MainActivity starts on top of this
        // activity, which is not finished, and only when a network is reported.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (view == home) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent = new Intent(New_IMPSActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (view == contact_us) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent = new Intent(New_IMPSActivity.this, AddwalletActivity.class);
                    startActivity(intent);
                }
            }
        });
        e_commerce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (view == e_commerce) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent = new Intent(New_IMPSActivity.this, EcommerceActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Sets the same five drawables as the other handlers, in a different order, then opens
        // AccountsActivity.
        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (view == accounts) {
                        accounts.setImageResource(R.drawable.manaccounts);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        e_commerce.setImageResource(R.drawable.supermarket);
                    }
                    Intent intent = new Intent(New_IMPSActivity.this, AccountsActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The balance is requested only when a network is reported. Otherwise ErrorActivity is
        // started, and this activity stays on the back stack because it is not finished.
        if (isNetworkAvailable()) {

        GetBlance(progressDialog);
        }else {
            Intent i = new Intent(New_IMPSActivity.this,ErrorActivity.class);
            startActivity(i);
        }
    }
    /**
     * Registers one fragment titled "Login"; the adapter reports a count of one, so this first
     * entry is the only page shown.
     */
    private void setupviewpager(ViewPager viewPager) {
         newImpsPagerAdapter = new NewImpsPagerAdapter(getSupportFragmentManager());
         newImpsPagerAdapter.addFrag(new RootFragment(),"Login");
         viewPager.setAdapter(newImpsPagerAdapter);
    }

  /**
   * Keeps fragments and titles in parallel lists; addFrag appends to both so that one position
   * indexes matching entries in each.
   */
  class NewImpsPagerAdapter extends FragmentPagerAdapter {
      private final ArrayList<Fragment> FragList = new ArrayList<>();
      private final ArrayList<String> TitleList = new ArrayList<>();

      public NewImpsPagerAdapter(FragmentManager fm) {
          super(fm);
      }

      /**
       * Fixed at one page, matching the single addFrag call in setupviewpager, and independent of
       * how many fragments the lists hold.
       */
      @Override
      public int getCount() {
          return 1;
      }

      @Override
      public Fragment getItem(int position) {
          return FragList.get(position);
      }



     public void addFrag(Fragment fragment, String title){
         FragList.add(fragment);
         TitleList.add(title);
     }

     @Override
     public CharSequence getPageTitle(int position) {
         return TitleList.get(position);
     }
 }
    public LinearLayout getBalanceLayout() {
        return balance_parent;
    }

    /**
     * Pops one fragment transaction if any is on the back stack. Otherwise finish() closes the
     * activity and the base handler runs as well.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * The dialog is passed in so the callbacks dismiss the same instance that was shown. The
     * request sends CommonUtils.userId and runs asynchronously. Retrofit on Android delivers these
     * callbacks on the main thread, so setting the TextView inside them is allowed.
     */
    private   void GetBlance(final ProgressDialog progressDialog){
        // The dialog is dismissed in onFailure and on every response.
        progressDialog.show();

        Call<BalanceModel> call = ServiceGenerator.getClient().create(AppControler.class).getBal(CommonUtils.userId);
            call.enqueue(new Callback<BalanceModel>() {
                @Override
                public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                    progressDialog.dismiss();
                    // A response that is not successful leaves the balance text unchanged. The try
                    // block absorbs exceptions such as a null body, which leaves the text as it
                    // was.
                    if (response.isSuccessful()) {
                        try {
                            String balance = (response.body().getBalance());
                            tvBalance1.setText(balance);
                            Log.d("BALANCE", response.body().getBalance());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }

                @Override
                public void onFailure(Call<BalanceModel> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network or conversion failures are only logged; the balance view keeps its
                    // previous text.
                    Log.d("onFailure", t.toString());
                }
            });


    }


    /**
     * True whenever getActiveNetworkInfo returns an object; its connected state is not checked, so
     * this reports only that some active network exists.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }
}
