/*
 * Shows the retailer's service grid and routes each tap by position. Every tap first checks for a
 * network, then either starts an activity, runs a status task, or calls checkPaidService for bus
 * and hotel. checkPaidService asks the server whether the paid service is active. An active
 * service opens the booking screen; one of three inactive statuses is stored in busstatus or
 * hotelstatus before the purchase screen opens; any other status shows a failure dialog.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.AsyncTask.ActivationTask;
import vwi.phonepaymoney.com.AsyncTask.CheckMoneyStatusTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AcceseriesActivity;
import vwi.phonepaymoney.com.activity.Action_Bar_Activity;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.BusBookingActivity;
import vwi.phonepaymoney.com.activity.BusServicePurchase;
import vwi.phonepaymoney.com.activity.CashDepositLogin;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.FlightActivity;
import vwi.phonepaymoney.com.activity.HotelActivity;
import vwi.phonepaymoney.com.activity.HotelServicePurchase;
import vwi.phonepaymoney.com.activity.PanCardctivity;
import vwi.phonepaymoney.com.activity.RdserviceActivity;
import vwi.phonepaymoney.com.activity.Vm30mpossActivity;
import vwi.phonepaymoney.com.adapter.AccountGridAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * The retailer's home page: the grid of services. Recharge and bill categories open
 * Action_Bar_Activity with their "title"; bus and hotel bookings first check that the paid
 * service is active (otherwise busstatus / hotelstatus tell the purchase screen what to offer).
 */
public class Swipe extends Fragment {

    /**
     * Hold the last inactive status returned for each type ("BOTHNOTDONE", "NOTOK" or
     * "ALLNOTDONE"). They are set just before the purchase screen starts.
     */
    public static String busstatus, hotelstatus;

    /**
     * Positions drive onItemClick. The first eight names go out as the "title" extra, so they must
     * match Recharge_Bill_Fragment.page(); "Broadband" reaches its default case.
     */
    String[] services = {"Mobile", "DTH", "Electricity", "Gas", "FASTag", "Loan EMI", "Broadband", "DTH Connection",
            "Money Transfer", "AEPS", "Cash Deposit", "Card Payments", "Flights", "Bus", "Hotels", "PAN Card", "Gift Cards", "Micro ATM"};
    /**
     * Parallel to services, so both arrays need 18 entries in the same order.
     */
    int[] icons = {R.drawable.hhh1, R.drawable.hhh1, R.drawable.hhh1, R.drawable.hhh1, R.drawable.hhh1, R.drawable.hhh1,
            R.drawable.hhh1, R.drawable.hhh1, R.drawable.hhh3, R.drawable.hhh2, R.drawable.hhh2, R.drawable.hhh4,
            R.drawable.hhh9, R.drawable.hhh7, R.drawable.hhh12, R.drawable.hhh8, R.drawable.hhh10, R.drawable.hhh4};
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        GridView gridView = (GridView) view.findViewById(R.id.service_grid);
        gridView.setAdapter(new AccountGridAdapter(getActivity(), services, icons));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // Checked first for every tap, so no service opens without an active network.
                if (!isNetworkAvailable()) {
                    startActivity(new Intent(getActivity(), ErrorActivity.class));
                } else if (i < 8) {
                    Intent intent = new Intent(getActivity(), Action_Bar_Activity.class);
                    intent.putExtra("title", services[i]);
                    startActivity(intent);
                } else if (i == 8) {
                    new CheckMoneyStatusTask(getActivity(), progressDialog).execute();
                } else if (i == 9) {
                    startActivity(new Intent(getActivity(), RdserviceActivity.class));
                } else if (i == 10) {
                    startActivity(new Intent(getActivity(), CashDepositLogin.class));
                } else if (i == 11) {
                    new ActivationTask(getActivity(), progressDialog).execute();
                } else if (i == 12) {
                    startActivity(new Intent(getActivity(), FlightActivity.class));
                } else if (i == 13) {
                    checkPaidService("BUS");
                } else if (i == 14) {
                    checkPaidService("HOTEL");
                } else if (i == 15) {
                    startActivity(new Intent(getActivity(), PanCardctivity.class));
                } else if (i == 17) {
                    startActivity(new Intent(getActivity(), Vm30mpossActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AcceseriesActivity.class));
                }
            }
        });
        return view;
    }

    // "Success" opens the booking screen; BOTHNOTDONE, NOTOK or ALLNOTDONE the purchase screen
    private void checkPaidService(final String type) {
        progressDialog.show();
        ServiceGenerator.getClient().create(AppControler.class).Checkpaidservices(type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // The dialog is dismissed first, so it also closes when the fragment has been
                // detached and nothing else happens.
                if (response.isSuccessful() && getActivity() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.getString("status");
                        // Any type other than "BUS" is treated as hotel.
                        boolean bus = type.equals("BUS");
                        if (status.equalsIgnoreCase("Success")) {
                            startActivity(new Intent(getActivity(), bus ? BusBookingActivity.class : HotelActivity.class));
                        } else if (status.equalsIgnoreCase("BOTHNOTDONE") || status.equalsIgnoreCase("NOTOK") || status.equalsIgnoreCase("ALLNOTDONE")) {
                            if (bus) {
                                busstatus = status;
                            } else {
                                hotelstatus = status;
                            }
                            startActivity(new Intent(getActivity(), bus ? BusServicePurchase.class : HotelServicePurchase.class));
                        } else {
                            // Shows "Message" when the answer has one, otherwise the raw status
                            // text.
                            CommonUtils.showFaliedDialog(getActivity(), jsonObject.optString("Message", status));
                        }
                    } catch (Exception e) {
                        // A parse error or a missing "status" key is only logged.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever the system reports any active network. The connection state itself is not
        // checked.
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}
