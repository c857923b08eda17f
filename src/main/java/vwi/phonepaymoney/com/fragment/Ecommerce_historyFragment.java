/*
 * Shows the user's e-commerce order history in a list, filtered by a start date and an order
 * status, and reloads it from a web service when the filter changes or the list is pulled down.
 * onCreateView binds the views, fixes the end date at tomorrow and the start date at today, and
 * wires five date buttons and a status spinner. Each of these updates the shared start-date or
 * status field, then calls EcommerceHistory. That method enqueues an asynchronous request, turns
 * the JSON array reply into EcommerceHistoryModel rows in ecommerceHistoryModels, and attaches a
 * fresh EcommerceHistoryAdapter to the RecyclerView. Each load first checks for a network and
 * opens ErrorActivity instead when there is none.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.EcommerceHistoryModel;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Also serves as the pull-to-refresh listener, so onRefresh repeats the last query with the
 * current start date, end date and status.
 */
public class Ecommerce_historyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    LinearLayout linearLayout;
    Spinner spinner1;
    /**
     * Static, so the last chosen status is shared by every instance of this fragment; it stays
     * null until the spinner reports a selection.
     */
    public static String status;
    ProgressDialog progressDialog;
    /**
     * The five date-range buttons; the selected one gets the history_border1 background and the
     * other four get history_border2.
     */
    TextView txt1, txt2, txt3, txt4, txt5;
    /**
     * Formats dates as year-month-day, the form passed to the request as start and end dates.
     */
    DateFormat dateFormat;
    /**
     * Despite its name this holds the start of the queried range: the date buttons move it back 0,
     * 1, 3, 7 or 15 days from the moment of the click.
     */
    String date_today;
    String date_yesterday;
    /**
     * End of the queried range, set once in onCreateView to tomorrow so that orders placed today
     * fall before it; no button changes it.
     */
    String date_to;
    /**
     * Labels shown in the spinner; the selected label is sent unchanged as the status filter, so
     * position 0 sends "ALL".
     */
    String[] Recharge_Status = {"ALL", "Success", "Pending", "Failed"};
    SwipeRefreshLayout swipeRefreshLayout, swipeError;
    RecyclerView listView;
    int ssw;
    ErrorView historyError;
    /**
     * Rebuilt on every successful response; it shares the ecommerceHistoryModels list rather than
     * holding its own copy.
     */
    EcommerceHistoryAdapter ecommerceHistoryAdapter;
    Context context;
    /**
     * Cleared and refilled by each successful response, so it holds only the rows of the latest
     * reply that parsed.
     */
    ArrayList<EcommerceHistoryModel> ecommerceHistoryModels = new ArrayList<>();
    Dialog dialog;
    public static String history_type;
    String daycode;
    String opcode;
    String statuscode;

    TextView history_name;



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecommerce_history, container, false);

        // Stored because the adapter's inflater and the failure dialog use it later, from inside
        // callbacks.
        context=getActivity();

        historyError = (ErrorView) view.findViewById(R.id.historyerror_view);
        linearLayout = (LinearLayout) view.findViewById(R.id.l1);
        spinner1 = (Spinner) view.findViewById(R.id.spinner_recharge_status);
        listView = (RecyclerView) view.findViewById(R.id.new_history_item);
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.Ri_hist_sw);
        swipeRefreshLayout.setOnRefreshListener(this);
        history_name=(TextView)view.findViewById(R.id.his_name);

        history_name.setText("E Commerce History");



        txt1 = (TextView) view.findViewById(R.id.txt1);
        txt2 = (TextView) view.findViewById(R.id.txt2);
        txt3 = (TextView) view.findViewById(R.id.txt3);
        txt4 = (TextView) view.findViewById(R.id.txt4);
        txt5 = (TextView) view.findViewById(R.id.txt5);

        // Created once and reused by every load; it cannot be cancelled by the user, so only the
        // response or failure callbacks, or a failed network check, close it.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.....");

        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DATE);
        Resources res = getResources();
        LayerDrawable shape = (LayerDrawable) res.getDrawable(R.drawable.history_border1);
        GradientDrawable gradientDrawable = (GradientDrawable) shape.findDrawableByLayerId(R.id.grid_item_color);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
//get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        System.out.println("Today's date is " + dateFormat.format(cal.getTime()));

        Calendar calendar1 = Calendar.getInstance();
        // One day after now; Calendar.add carries across month and year ends, so the end date is
        // always the calendar day after today.
        calendar1.add(Calendar.DATE, 1);
        String newDate = dateFormat.format(calendar1.getTime());

        date_to = newDate;
        date_today = dateFormat.format(c.getTime());

        // c is moved back only after date_today was formatted from it, so today's value is kept
        // and the shifted value gives date_yesterday.
        c.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(c.getTime()));

        date_yesterday = dateFormat.format(c.getTime());

        // Built from Recharge_Status, so a spinner position is directly an index into that array.
        ArrayAdapter recharge_status = new ArrayAdapter(getContext(), R.layout.spinner_single_item2, Recharge_Status);
        spinner1.setAdapter(recharge_status);

        ImageView back = (ImageView) view.findViewById(R.id.back1);
// Capture button clicks
        back.setOnClickListener(new View.OnClickListener() {
            // Opens HistroryActivity as a new activity rather than removing this fragment.
            public void onClick(View arg0) {
                Intent myIntent = new Intent(getContext(), HistroryActivity.class);
                startActivity(myIntent);

            }
        });


        // Each date button follows one pattern: highlight itself, show the dialog, move the start
        // date back by its offset from now, then load if a network is present. This one uses
        // offset 0, so the range runs from today to the fixed end of tomorrow.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                // The dialog is shown before the connectivity check. When there is no network, it
                // is dismissed before the error screen is opened.
                progressDialog.show();
                // Adding 0 leaves the time unchanged, so the start date is today.
                Calendar calendar2 = Calendar.getInstance();
                calendar2.add(Calendar.DATE, 0);
                String newDate1 = dateFormat.format(calendar2.getTime());
                date_today = newDate1;
                if (isNetworkAvailable()) {
                    EcommerceHistory(date_today, date_to, status, swipeRefreshLayout, progressDialog);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar calendar2 = Calendar.getInstance();
                // Offset -1: the range starts yesterday and still ends at tomorrow.
                calendar2.add(Calendar.DATE, -1);
                String newDate1 = dateFormat.format(calendar2.getTime());
                date_today = newDate1;
                if (isNetworkAvailable()) {
                    EcommerceHistory(date_today, date_to, status, swipeRefreshLayout, progressDialog);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar calendar2 = Calendar.getInstance();
                // Offset -3: a click on a Friday starts the range on the Tuesday before.
                calendar2.add(Calendar.DATE, -3);
                String newDate1 = dateFormat.format(calendar2.getTime());
                date_today = newDate1;
                if (isNetworkAvailable()) {
                    EcommerceHistory(date_today, date_to, status, swipeRefreshLayout, progressDialog);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar calendar2 = Calendar.getInstance();
                // Offset -7: the range starts on the same weekday one week earlier.
                calendar2.add(Calendar.DATE, -7);
                String newDate1 = dateFormat.format(calendar2.getTime());
                date_today = newDate1;
                if (isNetworkAvailable()) {
                    EcommerceHistory(date_today, date_to, status, swipeRefreshLayout, progressDialog);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                progressDialog.show();
                Calendar calendar2 = Calendar.getInstance();
                // Offset -15, the widest of the five ranges.
                calendar2.add(Calendar.DATE, -15);
                String newDate1 = dateFormat.format(calendar2.getTime());
                date_today = newDate1;
                if (isNetworkAvailable()) {
                    EcommerceHistory(date_today, date_to, status, swipeRefreshLayout, progressDialog);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        // Marks the first button as selected at start, matching date_today being today.
        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));

        // Each selection stores its label in status and reloads with the current start and end
        // dates, so the status and the chosen date button combine in one query.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                status = Recharge_Status[i];
                progressDialog.show();
                if (isNetworkAvailable()) {
                    EcommerceHistory(date_today, date_to, status, swipeRefreshLayout, progressDialog);
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;


    }

    /**
     * Returns at once; the request runs asynchronously and Retrofit delivers onResponse or
     * onFailure later on the main thread. Callers show progressDialog first and rely on these
     * callbacks to close it.
     */
    private void EcommerceHistory(String startDate, String endDate, String status, final SwipeRefreshLayout swipeRefreshLayout, final ProgressDialog progressDialog) {
        AppControler request = ServiceGenerator.getClient().create(AppControler.class);
        // The request always sends "ALL" for the category and a fixed "1000"; the dates and the
        // status come from the caller.
        Call<ResponseBody> call = request.getEcommerceHistory("ALL", "1000", startDate, endDate, status);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call1, Response<ResponseBody> response1) {
                // Stops the refresh indicator whatever the outcome, since a pull-to-refresh may
                // have started this request.
                swipeRefreshLayout.setRefreshing(false);
                if (response1.isSuccessful()) {
                    progressDialog.dismiss();
                    try {
                        String response = response1.body().string();
                        Log.d("onResponse", response);
                        // The body must be a JSON array; otherwise the JSONException skips the
                        // rest, leaving the previous rows and adapter in place.
                        final JSONArray result = new JSONArray(response);
                        // Cleared only after the reply parsed as an array. A missing key in any
                        // object throws, which stops the loop with the list partly refilled and
                        // the adapter not rebuilt.
                        ecommerceHistoryModels.clear();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jsonObject = result.getJSONObject(i);

                            String retailerName = jsonObject.getString("RetailerName");
                            // The error view is set again for every row, so after the loop its
                            // visibility reflects only the last row's RetailerName: shown when
                            // empty, hidden otherwise. An empty array runs no iteration and leaves
                            // it as it was.
                            if (retailerName.equalsIgnoreCase("")){
                                historyError.setVisibility(View.VISIBLE);
                            }else {
                                historyError.setVisibility(View.GONE);
                            }
                            String vendorName = jsonObject.getString("VendorName");
                            String productName = jsonObject.getString("ProductName");
                            String listPrice = jsonObject.getString("ListPrice");
                            String amount = jsonObject.getString("Amount");
                            String orderDate = jsonObject.getString("OrderDate");
                            String qty = jsonObject.getString("QTY");

                            // Values go in the constructor's order of retailer, vendor, product,
                            // amount, order date and quantity, kept as the strings the server
                            // sent.
                            ecommerceHistoryModels.add(new EcommerceHistoryModel(retailerName,vendorName,productName,amount,orderDate,qty));

                        }

                        // A new adapter and layout manager are set on every successful load;
                        // because the adapter wraps the same list field, the new rows appear once
                        // setAdapter runs.
                        ecommerceHistoryAdapter = new EcommerceHistoryAdapter(getActivity(), ecommerceHistoryModels);
                        ecommerceHistoryAdapter.notifyDataSetChanged();
                        listView.setHasFixedSize(true);
                        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        listView.setAdapter(ecommerceHistoryAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On an HTTP error status only the dialog is closed; the list keeps its
                    // previous rows and no message is shown.
                    progressDialog.dismiss();

                }

            }

            // Retrofit calls this for transport failures or exceptions while making the call, not
            // for HTTP error codes, which reach onResponse.
            @Override
            public void onFailure(Call<ResponseBody> call1, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                // Uses the context stored in onCreateView, since the callback may run after the
                // view was built.
                CommonUtils.showFaliedDialog(context,"Connection Problem:\n" +
                        "Please check your network connection\n" +
                        "or try again later");
                Log.d("onFailure", t.toString());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {

        // Both branches issue the same request. The refresh indicator is reset when the request
        // completes, or at once when there is no network.
        if (isNetworkAvailable()) {
            if (historyError.getVisibility() == View.VISIBLE) {
                EcommerceHistory(date_today, date_to, status, swipeRefreshLayout, progressDialog);
            } else {
                EcommerceHistory(date_today, date_to, status, swipeRefreshLayout, progressDialog);
            }
        } else {
            // The indicator is cleared here because no request will run to clear it.
            swipeRefreshLayout.setRefreshing(false);
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * Needs the fragment to be attached, since it asks the host activity for the
     * ConnectivityManager.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True whenever any active network is reported, without checking whether it is actually
        // connected.
        return activeNetworkInfo != null;
    }

    /**
     * Binds each EcommerceHistoryModel to one ecommerce_history_layout row, in list order.
     */
    private class EcommerceHistoryAdapter  extends RecyclerView.Adapter<EcommerceHistoryAdapter.ViewHolder>{

        Activity activity;
        ArrayList<EcommerceHistoryModel> ecommerceHistoryModels;

        /**
         * Keeps a reference to the caller's list, not a copy, so later changes to
         * ecommerceHistoryModels show after the next notify or setAdapter.
         */
        public EcommerceHistoryAdapter(FragmentActivity activity, ArrayList<EcommerceHistoryModel> ecommerceHistoryModels) {

            this.activity = activity;
            this.ecommerceHistoryModels = ecommerceHistoryModels;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Takes the inflater from the outer fragment's context field rather than from the
            // parent view, so that field must be set before the first row is drawn.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.ecommerce_history_layout, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // position runs from 0 to getItemCount() - 1, which is the current size of the shared
            // list.
            EcommerceHistoryModel ecommerceHistoryModel = ecommerceHistoryModels.get(position);

            holder.txtVendorName.setText(ecommerceHistoryModel.vendorName);
            holder.txtRetailerName.setText(ecommerceHistoryModel.retailerName);
            holder.txtProductName.setText(ecommerceHistoryModel.productName);
            holder.txtAmount.setText(ecommerceHistoryModel.amount);
            holder.txtQty.setText(ecommerceHistoryModel.qty);
            holder.txtOrderDate.setText(ecommerceHistoryModel.orderDate);

        }

        @Override
        public int getItemCount() {
            return ecommerceHistoryModels.size();
        }

        /**
         * Looks up the six text views once per inflated row, so binding a recycled row needs no
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtVendorName,txtAmount,txtOrderDate,txtProductName,txtQty,txtRetailerName ;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                txtVendorName = itemView.findViewById(R.id.v_name);
                txtRetailerName = itemView.findViewById(R.id.r_name);
                txtProductName = itemView.findViewById(R.id.pr_name);
                txtAmount = itemView.findViewById(R.id.tAmount);
                txtQty = itemView.findViewById(R.id.qty);
                txtOrderDate = itemView.findViewById(R.id.order_date);


            }

        }
    }



}
