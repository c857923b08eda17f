/*
 * Shows a grid of products for one subcategory, whose id arrives in the launching Intent under
 * "subcatid", along with a cart count badge and a bottom navigation bar. onCreate binds the views
 * and reads subcatid. It then sends two POST requests through the shared Volley queue: one fills
 * the grid from the "Message" array, the other writes the "Message" count into the static
 * Cart_Item badge. Both requests send an Authorization header built from CommonUtils.type and
 * CommonUtils.access_token. Text labels forward taps to the bar icons, and each icon opens its
 * screen only when a network is reported. Two image views open a category dialog and a cart
 * fragment.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.EcommerceTopProductAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.fragment.AddTocartFragment;
import vwi.phonepaymoney.com.fragment.EcommerceCateGoryFragment;
import vwi.phonepaymoney.com.helper.BaseActivity;
import vwi.phonepaymoney.com.model.EcommerceModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class  EcommerceActivity  extends BaseActivity  {

    ImageView home,history,contact_us,e_commerce,accounts,Item_CateGory,empty_product;
     ImageView View_Card;
    /**
     * Set by the first Back press when the fragment back stack is empty, and cleared by a delayed
     * runnable one second later; a second press while it is true finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce;
  LinearLayout linearLayout,linearLayout1;
    /**
     * Public and static, so it can be reached without a reference to this activity; CartItemCount
     * writes the server's cart count into it.
     */
    @SuppressLint("StaticFieldLeak")
    public static TextView Cart_Item;
    GridView gridView;

    Button view;
    Dialog dialog;
    ViewFlipper viewFlipper;
    RequestQueue requestQueue;
    VolleySingleton volleySingleton;
    /**
     * Products keyed by their index in the response array; ECommerceTopProduct appends to it and
     * hands this same instance to the grid adapter.
     */
    SparseArray<EcommerceModel> ecommerceModel=new SparseArray<>();
    EcommerceTopProductAdapter ecommerceTopProductAdapter;
    ViewPager viewPager;
    FrameLayout frameLayout;
    Animation slide_in_right, slide_out_left;
    /**
     * Subcategory id from the launching Intent, concatenated into the product URL as is; when it
     * is null, Java string concatenation puts the text null into the query.
     */
    public String subcatid;
    ProgressDialog progressDialog;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecommerce);
        // Both requests below are added to this queue, taken from the VolleySingleton built on the
        // application context.
        volleySingleton = VolleySingleton.getInstance(getApplicationContext());
        requestQueue = volleySingleton.getRequestQueue();


        linearLayout1=(LinearLayout) findViewById(R.id.l1);
        history = findViewById(R.id.history_main);
        home = findViewById(R.id.home_image);
        contact_us = findViewById(R.id.contact_us);
        e_commerce = findViewById(R.id.e_commerce);
        accounts = findViewById(R.id.acounts);
        e_commerce.setImageResource(R.drawable.supermarket);
        gridView=findViewById(R.id.e_commerce_product);
        View_Card=findViewById(R.id.viewcard);
        Cart_Item=findViewById(R.id.cart_badge);
        Item_CateGory=findViewById(R.id.item_Category);
        empty_product=findViewById(R.id.no_product);
        TextView nav_home=findViewById(R.id.ab3);
        TextView nav_accounts=findViewById(R.id.cd3);
        TextView e_Commerce=findViewById(R.id.ef3);
        TextView nav_Contact=findViewById(R.id.gh3);
        TextView nav_History=findViewById(R.id.ij3);
        dialog = new Dialog(getApplicationContext());
        // Not cancelable, so the user cannot dismiss it while the product request is pending. The
        // product request dismisses it when it completes or fails.
        progressDialog= new ProgressDialog(EcommerceActivity.this,0);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        Window window = EcommerceActivity.this.getWindow();
        // Clearing the translucent flag and enabling system bar background drawing are what let
        // setStatusBarColor take effect; setStatusBarColor needs API 21, which matches the
        // RequiresApi annotation on onCreate.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));
        Intent i = getIntent();
        // When the extra is absent, data is null and subcatid keeps its prior value, which is null
        // on a new instance; any NullPointerException raised in this block is caught so that
        // onCreate carries on to the requests below.
        try {
                String  data= i.getStringExtra("subcatid");
                Log.d("dd",data);
                if(data!=null){
                    subcatid = data;
            }

           }

        catch(NullPointerException e){
            e.printStackTrace();
        }
        // The product request is queued before the cart count request, but both run
        // asynchronously, so their responses may arrive and update the views in either order.
        ECommerceTopProduct(progressDialog);
        CartItemCount();
        Item_CateGory.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getSupportFragmentManager();
                EcommerceCateGoryFragment dialog = new EcommerceCateGoryFragment();
                dialog.show(manager, "Dialog");
            }
        });

        // Each text label forwards its tap to the matching icon with performClick, so the icon's
        // own handler below, including its network check, does all the work.
        nav_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home.performClick();
            }
        });

        nav_accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accounts.performClick();
            }
        });
        e_Commerce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                e_commerce.performClick();
            }
        });
        nav_Contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact_us.performClick();
            }
        });
        nav_History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history.performClick();
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no active network the tap is ignored. Otherwise the icons are reset and the
                // history screen is started on top of this one, which stays on the back stack.
                if(isNetworkAvailable()){
                    if (v == history) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent1 = new Intent(EcommerceActivity.this,  HistroryActivity.class);
                    startActivity(intent1);
                }
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isNetworkAvailable()) {
                    if (v == home) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    // Home finishes this activity after starting MainActivity. History and the
                    // wallet screen do not finish it.
                    Intent intent = new Intent(EcommerceActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isNetworkAvailable()){
                    if (v == contact_us) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }
                    Intent intent2 = new Intent(EcommerceActivity.this, AddwalletActivity.class);
                    startActivity(intent2);
                }

            }
        });
        e_commerce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetworkAvailable()){
                    if (v == e_commerce) {
                        e_commerce.setImageResource(R.drawable.supermarket);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        accounts.setImageResource(R.drawable.manaccounts);
                    }

                    // Starts a fresh instance of this same activity and finishes the current one,
                    // which repeats both requests; the new Intent carries no subcatid extra.
                    Intent intent3 = new Intent(EcommerceActivity.this, EcommerceActivity.class);
                    startActivity(intent3);
                    finish();
                }

            }
        });

        accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isNetworkAvailable()){
                    if (v == accounts) {
                        accounts.setImageResource(R.drawable.manaccounts);
                        contact_us.setImageResource(R.drawable.walletadd);
                        history.setImageResource(R.drawable.manhistory);
                        home.setImageResource(R.drawable.homeonenew);
                        e_commerce.setImageResource(R.drawable.supermarket);
                    }
                    // As with Home, this activity is finished after AccountsActivity is started,
                    // so Back from accounts does not return here.
                    Intent intent4 = new Intent(EcommerceActivity.this, AccountsActivity.class);
                    startActivity(intent4);
                finish();
        }

    }});

        View_Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart fragment replaces whatever is in frag_content and is added to the back
                // stack, so onBackPressed pops it instead of arming the exit toast.
                AddTocartFragment fragment = new AddTocartFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frag_content, fragment, "contact_us_fragment").addToBackStack(null);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.setCustomAnimations(R.anim.enter_from_right,0);
                transaction.commit();
            }
        });




}
    /**
     * Posts to the cart count endpoint. On a "Success" Response, the Message string goes into the
     * badge unchanged. Any other Response, a JSON parse error, or a network error only logs and
     * leaves the badge text as it was.
     */
    private void CartItemCount() {

        String url= ServerUtils.ApiRootUrl+"api/ECOMM/Cartcount";;

        StringRequest request = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("VOLLEY", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    if(obj.getString("Response").equalsIgnoreCase("Success")){
                        String Cart_itmes =obj.getString("Message");
                        Cart_Item.setText(Cart_itmes);

                    }}
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VOLLEY", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String>  params = new HashMap<>();
                // The header value is the token type, one space, then the access token, read from
                // CommonUtils each time Volley asks for the headers.
                params.put("Authorization", CommonUtils.type+" "+CommonUtils.access_token);
                return params;
            }
        };

        //adding the string request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
    /**
     * Loads the products for subcatid and binds them to the grid. The dialog passed in is shown
     * now and dismissed when the request completes or fails.
     */
    public void ECommerceTopProduct(final ProgressDialog progressDialog) {

        progressDialog.show();
        // Every filter except subCatId is sent empty, and subcatid is not URL encoded; for
        // example, subcatid 12 yields ...&subCatId=12&listPrice=&ActualPrice=&productName=.
        String url=ServerUtils.ApiRootUrl+"api/ECOMM/Products?ProductId=&vendorId=&subCatId="+subcatid+"&listPrice=&ActualPrice=&productName=";
                               Log.d("url",url);
                StringRequest request = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("VOLLEY", s);
                        try {
                            JSONObject obj = new JSONObject(s);
                            if(obj.getString("Response").equalsIgnoreCase("Success")){

                                JSONArray Products=obj.getJSONArray("Message");

                                // An empty array prints as [], which makes the no-product image
                                // visible. The loop then runs zero times, and the grid still gets
                                // an adapter over the existing contents.
                                if(String.valueOf(Products).equalsIgnoreCase("[]")){
                                    empty_product.setVisibility(View.VISIBLE);
                                }
                                // Product a is stored under key a, so keys rise from 0 to length
                                // minus one in order, which lets SparseArray.append add each entry
                                // at the end.
                                for(int a=0; a<Products.length(); a++){

                                    JSONObject productJson = Products.getJSONObject(a);
                                    EcommerceModel ecommerceModel1=new EcommerceModel();
                                    ecommerceModel1.setProductID(productJson.getString("ProductID"));
                                    ecommerceModel1.setProductName(productJson.getString("Name"));
                                    // Only spaces in the photo path are turned into %20; every
                                    // other character is stored exactly as received.
                                    ecommerceModel1.setImageUrl(productJson.getString("Photo").replace(" ","%20"));
                                    Log.d("url","https://www.storefront.example"+productJson.getString("Photo"));
                                    ecommerceModel1.setShortDescription(productJson.getString("ShortDescription"));
                                    ecommerceModel1.setListPrice(productJson.getString("ListPrice"));
                                    ecommerceModel1.setStandardprice(productJson.getString("StandardPrice"));
                                    // getString turns numeric JSON values into text, so prices and
                                    // stock are kept as strings. A missing key throws
                                    // JSONException, which ends the loop; products already
                                    // appended stay in the array, but no adapter is set.
                                    ecommerceModel1.setProductStock(productJson.getString("stock"));
                                    String description=productJson.getString("FullDescription");
                                    ecommerceModel1.setProductFullDescription(getString(description));
                                    ecommerceModel.append(a, ecommerceModel1);
                                }
                            }
                            // This is reached on success and on a non-Success "Response". A
                            // JSONException or a network error dismisses the dialog in its own
                            // handler.
                            progressDialog.dismiss();
                            // A new adapter is built over the shared ecommerceModel array and also
                            // receives this activity's dialog and progressDialog, then is attached
                            // to the grid.
                            ecommerceTopProductAdapter=new EcommerceTopProductAdapter(EcommerceActivity.this, ecommerceModel,dialog,progressDialog);
                            ecommerceTopProductAdapter.notifyDataSetChanged();
                            gridView.setAdapter(ecommerceTopProductAdapter);



                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VOLLEY", error.toString());
                        progressDialog.dismiss();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        Map<String, String>  params = new HashMap<>();
                        params.put("Authorization", CommonUtils.type+" "+CommonUtils.access_token);
                        return params;
                    }
                };

                // Initial timeout of 0 ms with Volley's default retry count and backoff
                // multiplier, the same policy used for the cart count request.
                request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);


            }



    /**
     * Returns its argument unchanged. It overloads Activity.getString(int) with a String
     * parameter, so the product's full description is stored as received.
     */
    private String getString(String description) {
        return  description;
    }

    /**
     * Back first pops a fragment such as the cart, if one is on the back stack. Otherwise, the
     * first press arms doubleBackToExitPressedOnce and shows a toast, and a second press within
     * one second finishes the activity.
     */
    @Override
    public void onBackPressed()
    {

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else{
            if (doubleBackToExitPressedOnce) {

                finish();
                super.onBackPressed();
            return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
            // The runnable clears the flag after 1000 ms; for example, two presses 1.2 s apart
            // each just show the toast, while presses 0.5 s apart exit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 1000);
        }

    }

    @SuppressLint("ServiceCast")
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
