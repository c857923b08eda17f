/*
 * Runs the main screen. A bottom navigation bar swaps four tab fragments into one container, and a
 * button opens the payment screen for a result. currentFragment records the tab loaded last. When
 * the payment screen returns with one of three result codes while that tab is the home tab, the
 * home data is reloaded. The other public methods open full-screen dialogs over the activity:
 * support contacts fetched from the API, an about page, a transaction's details built from its
 * model, and a charge slip in a web view, plus a snackbar helper for short messages.
 */
package in.raltevik.payment.sdk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    /**
     * Set by loadFragment on each tab load and read by onActivityResult. Popping the back stack
     * does not update it, so it holds the tab loaded last rather than whichever one is on screen.
     */
    Fragment currentFragment;

    /**
     * Maps each known navigation item id to a fresh fragment and returns true so the bar marks
     * that item selected. Any other id returns false, and the selection is left as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            final int itemId = item.getItemId();
            if (itemId == R.id.navigation_home) {
                // Each switch builds a new instance, so state from an earlier visit to the same
                // tab is not carried over.
                Fragment fragment = new HomeFragment();
                loadFragment(fragment);
                return true;
            } else if (itemId == R.id.navigation_sales) {
                Fragment fragment = new TransactionFragment();
                loadFragment(fragment);
                return true;
            } else if (itemId == R.id.navigation_reports) {
                Fragment fragment = new ReportFragment();
                loadFragment(fragment);
                return true;
            } else if (itemId == R.id.navigation_account) {
                Fragment fragment = new AccountFragment();
                loadFragment(fragment);
                return true;
            }
            return false;
        }
    };

    Button startPaymentBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raltevik_activity_home);
        startPaymentBtn = findViewById(R.id.startPaymentBtn);
        startPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPayment();
            }
        });

        // Attaching the listener below does not fire it, so the home tab has to be loaded
        // explicitly afterwards.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.home_navigation);



        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // currentFragment is still null at this point, so this first load becomes the root that
        // Back eventually returns to.
        Fragment homeFragment = new HomeFragment();
        loadFragment(homeFragment);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the one passed in startPayment. Only result codes 1, 2 and 99
        // trigger a refresh. Any other code, for example RESULT_CANCELED (0) or RESULT_OK (-1),
        // leaves the home data as it is.
        if (requestCode == 0) {
            if (resultCode == 1 || resultCode == 99 || resultCode == 2) {

                // Only the home fragment is refreshed in place; the other tabs rebuild from
                // scratch whenever they are selected again.
                if (currentFragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) currentFragment;
                    homeFragment.loadHomeFragmentData();
                }

            }
        }
    }

    /**
     * Every tab switch after the first home load in onCreate is replaced and pushed on the
     * back stack. Back therefore steps through earlier tabs, ending on the initial home screen.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops whatever fragment currently sits in frame_container, so only one tab is
        // attached at a time.
        transaction.replace(R.id.frame_container, fragment);
        if (currentFragment != null) {
            transaction.addToBackStack(null);
        }

        // commit only schedules the transaction. currentFragment changes immediately, even though
        // the fragment is attached a little later on the main thread.
        transaction.commit();
        currentFragment = fragment;
    }

    public void startPayment() {
        Intent i = new Intent(this, PaymentActivity.class);
        // The SOURCE extra of 1 goes to the payment screen. Request code 0 routes its result back
        // to onActivityResult.
        i.putExtra("SOURCE", 1);
        startActivityForResult(i, 0);
    }

    public void showServiceSupportDialog() {
        LayoutInflater layoutInflater
                = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the dialog becomes its container through setContentView.
        final View popupView = layoutInflater.inflate(R.layout.raltevik_layout_support, null);
        // All dialogs here use the full RaltevikTheme style, and each closes only through its own
        // toolbar or close button.
        Dialog dialog = new Dialog(this, R.style.RaltevikTheme);
        dialog.setContentView(popupView);

        final ProgressBar progressBarSupport = popupView.findViewById(R.id.progressBarSupport);
        final LinearLayout errorStateLayout = popupView.findViewById(R.id.supportErrorState);
        final TextView errorStateText = popupView.findViewById(R.id.errorStateText);
        final ListView listView = popupView.findViewById(R.id.supportNavList);
        Button errorStateRefresh = popupView.findViewById(R.id.errorStateRefresh);
        Toolbar mToolbar = popupView.findViewById(R.id.supportToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The fetch lives in a show listener so the request starts once the dialog is on screen.
        // The refresh button calls the same listener with a null argument, which is harmless
        // because the argument is never read.
        final DialogInterface.OnShowListener listener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ApiClient.getInstance().getSupportDetails(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // The spinner is hidden on every response, success or not, before choosing
                        // between the list and the error layout.
                        progressBarSupport.setVisibility(View.GONE);
                        // Only exactly 200 counts as success. Any other status shows the error
                        // layout with whatever text it already holds, since errorStateText is not
                        // set on this path.
                        if (response.code() == 200) {
                            listView.setVisibility(View.VISIBLE);
                            // Rows are added in a fixed order: email, mobile, whatsapp, phone,
                            // website. A row is added only when its field is non-empty, and
                            // TextUtils.isEmpty treats null and "" alike. For example, if only
                            // email and website are set, the list has two rows, with email at
                            // index 0 and website at index 1. Each map uses the keys id, image,
                            // text and sub_text.
                            final ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                            ApiResponse apiResponse = response.body();
                            if (!TextUtils.isEmpty(apiResponse.email)) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "email");
                                map.put("image", R.drawable.raltevik_ic_email_primary);
                                map.put("text", "Email");
                                map.put("sub_text", apiResponse.email);
                                list.add(map);
                            }

                            if (!TextUtils.isEmpty(apiResponse.mobile_number)) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "mobile_number");
                                map.put("image", R.drawable.raltevik_ic_mobile_primary);
                                map.put("text", "Mobile Number");
                                map.put("sub_text", apiResponse.mobile_number);
                                list.add(map);
                            }

                            if (!TextUtils.isEmpty(apiResponse.whatsapp_number)) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "whatsapp_number");
                                map.put("image", R.drawable.raltevik_ic_whatsapp_primary);
                                map.put("text", "Whatsapp");
                                map.put("sub_text", apiResponse.whatsapp_number);
                                list.add(map);
                            }

                            if (!TextUtils.isEmpty(apiResponse.phone_number)) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "phone_number");
                                map.put("image", R.drawable.raltevik_ic_phone_primary);
                                map.put("text", "Telephone");
                                map.put("sub_text", apiResponse.phone_number);
                                list.add(map);
                            }


                            if (!TextUtils.isEmpty(apiResponse.website)) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "website");
                                map.put("image", R.drawable.raltevik_ic_chat_primary);
                                map.put("text", "Website");
                                map.put("sub_text", apiResponse.website);
                                list.add(map);
                            }


                            // The adapter and the click handler share the same list, so the
                            // position passed to onItemClick indexes exactly the row that was
                            // drawn.
                            NavListAdapter adapter = new NavListAdapter(list, HomeActivity.this);
                            listView.setAdapter(adapter);

                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The handler dispatches on the row's id, not its position.
                                    // The ids are distinct, so at most one of the following
                                    // branches runs per click.
                                    HashMap<String, Object> map = list.get(i);
                                    if (map.get("id").equals("email")) {
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        // The message/rfc822 type limits the chooser to apps that
                                        // handle email messages. The address goes in EXTRA_EMAIL
                                        // as a one-element array.
                                        intent.setType("message/rfc822");
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{(String) map.get("sub_text")});
                                        startActivity(Intent.createChooser(intent, "Contact Support"));
                                    }
                                    if (map.get("id").equals("mobile_number")) {
                                        Uri number = Uri.parse("tel:" + map.get("sub_text"));
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // but does not place the call, so no call permission is
                                        // needed. The mobile and telephone rows take the same
                                        // path.
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                        startActivity(callIntent);
                                    }
                                    if (map.get("id").equals("phone_number")) {
                                        Uri number = Uri.parse("tel:" + map.get("sub_text"));
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                        startActivity(callIntent);
                                    }
                                    if (map.get("id").equals("whatsapp_number")) {
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.setPackage("com.whatsapp");
                                        // resolveActivity returns null when no activity in the
                                        // fixed package accepts the intent. Checking first shows a
                                        // snackbar instead of letting startActivity throw
                                        // ActivityNotFoundException.
                                        if (sendIntent.resolveActivity(getPackageManager()) == null) {
                                            showSnakBar("Whatsapp not installed");
                                        } else {
                                            startActivity(sendIntent);
                                        }

                                    }
                                    if (map.get("id").equals("website")) {
                                        // A website value without a scheme is opened as an
                                        // http address.
                                        String site = (String) map.get("sub_text");
                                        Uri webpage = Uri.parse(site);
                                        if (webpage.getScheme() == null) {
                                            webpage = Uri.parse("http://" + site);
                                        }
                                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                                        startActivity(webIntent);
                                    }
                                }
                            });
                        } else {
                            errorStateLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // onFailure means no HTTP response arrived at all, for example a network
                        // or conversion error. Server error statuses go through onResponse
                        // instead.
                        progressBarSupport.setVisibility(View.GONE);

                        // Only the wording depends on the connectivity check made at the moment of
                        // failure; both cases then show the same error layout.
                        boolean isConnected = Utils.isNetworkConnected(HomeActivity.this);

                        if (!isConnected) {
                            errorStateText.setText("No Internet Connectivity");
                        } else {
                            errorStateText.setText("Something went wrong");
                        }

                        errorStateLayout.setVisibility(View.VISIBLE);


                    }
                });
            }
        };


        errorStateRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the dialog to its loading state before repeating the request, so the
                // next response or failure can hide the spinner again.
                progressBarSupport.setVisibility(View.VISIBLE);
                errorStateLayout.setVisibility(View.GONE);

                listener.onShow(null);
            }
        });


        // The show listener must be registered before show(), otherwise the first fetch would
        // never start.
        dialog.setOnShowListener(listener);
        dialog.show();
    }

    public void showAboutDialog() {
        LayoutInflater layoutInflater
                = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.raltevik_layout_about, null);
        Dialog dialog = new Dialog(this, R.style.RaltevikTheme);
        dialog.setContentView(popupView);
        TextView appVer = popupView.findViewById(R.id.appVersion);
        // The label is fixed text, not read from the package at runtime.
        appVer.setText("VERSION: 1.0.25");
        Toolbar mToolbar = popupView.findViewById(R.id.aboutToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void showTransactionDetail(final TransactionModel transactionModel) {
        LayoutInflater layoutInflater
                = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.raltevik_layout_transaction_detail, null);
        Dialog dialog = new Dialog(this, R.style.RaltevikTheme);
        dialog.setContentView(popupView);
        Toolbar mToolbar = popupView.findViewById(R.id.transactionDetailToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The ids 0 and 1 match the items added further down for card transactions. Returning
        // false reports the click as not consumed.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == 0) {
                    // Opens the charge slip dialog on top of this one for the same transaction id;
                    // closing it returns to the details.
                    showChargeSlip(transactionModel._id);
                }
                if (menuItem.getItemId() == 1) {
                    //TODO: Add refund implementation method here (refund will be available for settled transactions only)

                }
                return false;
            }
        });

        // The title text for the transaction type comes from the Utils helper.
        mToolbar.setTitle(Utils.getTransactionTypeText(transactionModel.transaction_type));


        // Tints the overflow icon white with SRC_ATOP so it shows against the toolbar.
        mToolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);


        // Only card transactions get a menu. The XML menu is inflated first and then items 0 and 1
        // are appended. For example, a settled card payment shows Charge Slip and Refund, an
        // unsettled one shows only Charge Slip, and a upi payment shows no menu items.
        if(transactionModel.payment_method.equals("card")){
            mToolbar.inflateMenu(R.menu.raltevik_transaction_detail_menu);
            mToolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, "Charge Slip");
            if (transactionModel.is_settled){
                mToolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, "Refund");

            }

        }


        ImageView transactionImage = popupView.findViewById(R.id.transactionImage);
        TextView transactionRRN = popupView.findViewById(R.id.transactionRRN);
        TextView transactionDescription = popupView.findViewById(R.id.transactionDescription);
        TextView transactionDate = popupView.findViewById(R.id.transactionDate);
        TextView transactionAmount = popupView.findViewById(R.id.transactionAmount);
        LinearLayout transactionStatus = popupView.findViewById(R.id.transactionStatus);
        TextView transactionStatusText = popupView.findViewById(R.id.transactionStatusText);
        TextView tvDetails = popupView.findViewById(R.id.transactionDetailView);

        // This runs before the network checks below, so a matching network value later replaces
        // this image.
        if (transactionModel.payment_method.equals("upi")) {
            transactionImage.setImageResource(R.drawable.raltevik_ic_upi);
        }

        transactionRRN.setText(transactionModel.rrn);
        // Status values other than these three leave the status text and background as the layout
        // defines them.
        if (transactionModel.status.equals("success")) {
            transactionStatusText.setText("SUCCESS");
            transactionStatus.setBackgroundResource(R.drawable.raltevik_status_success);
        } else if (transactionModel.status.equals("pending")) {
            transactionStatusText.setText("PENDING");
            transactionStatus.setBackgroundResource(R.drawable.raltevik_status_warning);
        } else if (transactionModel.status.equals("failed")) {
            transactionStatusText.setText("FAILED");
            transactionStatus.setBackgroundResource(R.drawable.raltevik_status_danger);
        }

        // Formats the amount with the Indian rupee symbol and the en-IN locale's digit grouping.
        NumberFormat formatINR = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        String formattedAmount = formatINR.format(transactionModel.amount);
        transactionAmount.setText(formattedAmount);

        // The input pattern expects UTC timestamps with milliseconds and a literal Z. The output
        // is shifted by +05:30; for example, 18:45 UTC is shown as 00:15 on the following day.
        SimpleDateFormat sdfFromISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdfFromISO.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat sdfToIST = new SimpleDateFormat("dd MMM, yyyy HH:mm a");
        sdfToIST.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        // date stays null when parsing fails, and the date label is then left untouched.
        Date date = null;
        try {
            date = sdfFromISO.parse(transactionModel.created_at);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The description row is made visible only when a value exists; otherwise its layout
        // visibility stays.
        if(transactionModel.response_description != null){
            transactionDescription.setVisibility(View.VISIBLE);
            transactionDescription.setText(transactionModel.response_description);
        }

        if (date != null) {
            transactionDate.setText(sdfToIST.format(date));
        }


        if (transactionModel.network.equals("visa")) {
            transactionImage.setImageResource(R.drawable.raltevik_ic_visa);
        } else if (transactionModel.network.equals("master")) {
            transactionImage.setImageResource(R.drawable.raltevik_ic_mastercard);
        } else if (transactionModel.network.equals("rupay")) {
            transactionImage.setImageResource(R.drawable.raltevik_ic_rupay);
        } else if (transactionModel.network.equals("diners")) {
            transactionImage.setImageResource(R.drawable.raltevik_ic_diners);
        } else if (transactionModel.network.equals("jcb")) {
            transactionImage.setImageResource(R.drawable.raltevik_ic_jcb);
        } else if (transactionModel.network.equals("upi")) {
            transactionImage.setImageResource(R.drawable.raltevik_ic_unionpay);
        }

        // The HTML is built in a fixed order: the card-only rows, then Payment Method, an optional
        // Auth Code, and TID last with no trailing break. For example, a upi transaction without
        // an auth code shows only Payment Method and TID.
        String htmlData = "";
        if (transactionModel.payment_method.equals("card")) {
            htmlData = htmlData + "<h6><font color='black'>Card Number</font></h6>" +
                    "<p>" + transactionModel.masked_pan + "</p><br>";
            htmlData = htmlData + "<h6><font color='black'>Card Type</font></h6>" +
                    "<p>" + Utils.toCamelCase(transactionModel.card_type) + "</p><br>";

            if(!TextUtils.isEmpty(transactionModel.card_holder_name)){
                htmlData = htmlData + "<h6><font color='black'>Card Holder Name</font></h6>" +
                        "<p>" + transactionModel.card_holder_name + "</p><br>";
            }

            if(!TextUtils.isEmpty(transactionModel.card_application_name)){
                htmlData = htmlData + "<h6><font color='black'>Card Application Name</font></h6>" +
                        "<p>" + transactionModel.card_application_name + "</p><br>";
            }
        }

        htmlData = htmlData + "<h6><font color='black'>Payment Method</font></h6>" +
                "<p>" + Utils.toCamelCase(transactionModel.payment_method) + "</p><br>";

        if (!TextUtils.isEmpty(transactionModel.auth_code)) {
            htmlData = htmlData + "<h6><font color='black'>Auth Code</font></h6>" +
                    "<p>" + transactionModel.auth_code + "</p><br>";
        }

        htmlData = htmlData + "<h6><font color='black'>TID</font></h6>" +
                "<p>" + transactionModel.tid + "</p>";

        // FROM_HTML_MODE_COMPACT is available only from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDetails.setText(Html.fromHtml(htmlData, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvDetails.setText(Html.fromHtml(htmlData));
        }

        dialog.show();

    }

    public void showChargeSlip(String transactionId) {
        LayoutInflater layoutInflater
                = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.raltevik_layout_charge_slip, null);
        Dialog fullScreenDialog = new Dialog(this, R.style.RaltevikTheme);
        fullScreenDialog.setContentView(popupView);
        final RelativeLayout close = popupView.findViewById(R.id.closeChargeSlip);

        // The progress bar stays visible, with the web view hidden by its layout, until the first
        // page finishes loading.
        final ProgressBar progressBarChargeSlip = popupView.findViewById(R.id.progressBarChargeSlip);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullScreenDialog.dismiss();
            }
        });
        final WebView webView = popupView.findViewById(R.id.chargeSlipWebview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // onPageFinished can fire more than once, for example across redirects. Repeating
                // these visibility changes has no further effect.
                progressBarChargeSlip.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        // The URL is the configured base plus "/" plus the id, so an id "abc" loads "<base>/abc".
        String url = RaltevikPaymentConstants.getInstance().getChargeSlipUrl() + "/" + transactionId;
        webView.loadUrl(url);
        fullScreenDialog.show();
    }

    public void showSnakBar(String message) {
        Snackbar snackbar
                = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
