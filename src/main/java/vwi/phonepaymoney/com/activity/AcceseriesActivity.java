/*
 * Asks the server whether the gift card service is paid and, depending on the status string it
 * returns, either shows a one-page pager holding an EGiftCardFragment or opens
 * GiftCardServicePurchase. onCreate sets up the layout and a black status bar, then starts the
 * asynchronous check. The pager is built only inside the response callback, and only after a
 * "Success" status. The status is kept in a public static field, so it stays readable after the
 * callback has finished.
 */
package vwi.phonepaymoney.com.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.EGiftCardFragment;
import vwi.phonepaymoney.com.helper.BaseActivity;
import vwi.phonepaymoney.com.helper.ServiceGenerator;

public class AcceseriesActivity extends BaseActivity {

    /**
     * Last status string read from the server; null until a response succeeds and parses, and
     * overwritten on every later check.
     */
    public static String  giftcardstatus;
    ViewPager viewPager;
    AcceseriesPagerAdapter acceseriesPagerAdapter;

    /**
     * setStatusBarColor exists only from API 21, hence the annotation on onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceseries);
        viewPager = findViewById(R.id.E_Gift_view_pager);
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));
        // Runs last, so viewPager has already been looked up by the time the callback hands it to
        // setupviewpager.
        GiftCardCheckPaid();
    }





    private void GiftCardCheckPaid(){

        AppControler apiService = ServiceGenerator.getClient().create(AppControler.class);
        // The request is queued here, not run; Retrofit on Android delivers onResponse and
        // onFailure on the main thread by default, which lets them start activities and set
        // adapters directly.
        Call<ResponseBody> callRetro = apiService.Checkpaidservices("GIFTCARD");
        callRetro.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                // A non-2xx reply falls through with no action, leaving the screen empty and
                // giftcardstatus unchanged.
                if (response.isSuccessful()) {

                    try {

                        // string() consumes the whole body once; a body without a "status" key
                        // makes getString throw JSONException, which is caught below.
                        String jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);
                         giftcardstatus  = Jobject.getString("status");

                        // Matching ignores case, so "success" and "SUCCESS" both open the pager; a
                        // status other than the four checked here leaves the screen as it is.
                        if(giftcardstatus.equalsIgnoreCase("Success")){

                            setupviewpager(viewPager);

                        }
                       else if(giftcardstatus.equalsIgnoreCase("BOTHNOTDONE")){
                            // Each of the three unpaid statuses opens the same purchase screen;
                            // this activity is not finished, so it stays beneath it.
                            Intent in = new Intent(AcceseriesActivity.this, GiftCardServicePurchase.class);
                            startActivity(in);

                        }
                        else if(giftcardstatus.equalsIgnoreCase("NOTOK")){
                            Intent in = new Intent(AcceseriesActivity.this, GiftCardServicePurchase.class);
                            startActivity(in);

                        }
                        else if(giftcardstatus.equalsIgnoreCase("ALLNOTDONE")){
                            Intent in = new Intent(AcceseriesActivity.this, GiftCardServicePurchase.class);
                            startActivity(in);
                        }


                   } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }

            }
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A network or conversion failure is only logged, and the pager is not set up.
                Log.d("onFailure", t.toString());

            }

        });

    }



    private void setupviewpager(ViewPager viewPager) {
        // A fresh single-fragment adapter is made each time a Success status arrives, replacing
        // any earlier one on the pager.
        acceseriesPagerAdapter = new AcceseriesPagerAdapter(getSupportFragmentManager());
        acceseriesPagerAdapter.addFrag(new EGiftCardFragment(),"Login");
        viewPager.setAdapter(acceseriesPagerAdapter);
    }


    private class AcceseriesPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> FragList = new ArrayList<>();
        private final ArrayList<String> TitleList = new ArrayList<>();


        public AcceseriesPagerAdapter(FragmentManager manager) {
            super(manager);

        }
        public void addFrag(EGiftCardFragment frag, String title) {
            FragList.add(frag);
            TitleList.add(title);


        }
        @Override
        public Fragment getItem(int position) {

            return FragList.get(position);
        }
        @Override
        public int getCount() {
            // Fixed at one page to match the single fragment added in setupviewpager, so getItem
            // and getPageTitle are asked only for index 0.
            return 1;
        }
        /**
         * Returns the title given to addFrag for that page, "Login" for page 0.
         */
        public CharSequence getPageTitle(int position) {
            return TitleList.get(position);
        }
    }


}
