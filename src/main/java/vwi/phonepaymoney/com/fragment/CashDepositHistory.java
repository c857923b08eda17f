/*
 * Lists cash deposit records for a date range and a status, fetched from a server and shown in a
 * list. onCreateView wires the views, sets the range to yesterday through today and loads every
 * status once at start. After that, a spinner choice or the search icon calls CashDepositHistory
 * with the dates shown in the two text fields. CashDepositHistory fetches a JSON array in the
 * background, rebuilds groups from it, and either rebinds the list or shows the error view. The
 * static status field carries the chosen filter between these calls.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.CashDepositLogin;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.CashDepositHistoryAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;

public class CashDepositHistory extends Fragment {
    ImageView backbtn;
    /**
     * Spinner positions index this array directly, so the order of the entries here is the order
     * shown in the spinner.
     */
    String[] Recharge_Status = {"ALL", "Success", "Pending", "Failed"};
    Context context;
    CashDepositHistoryAdapter adapter;
    EditText trnsamnt, sendvtr, bankrrn, datee;
    String date_to;
    Button submitbtn;
    String date_today;
    TextView fmdate, todate;
    ImageView searchbtn;
    ErrorView historyError;
    DateFormat dateFormat;
    DateFormat dateFormat2;
    View view;
    String today;
    String yesterday;
    /**
     * Static, so every instance of this fragment shares it; the initial load and the spinner write
     * it, and the search icon reads it.
     */
    public static String status;
    Spinner spinner1;
    /**
     * Holds whichever date was picked last in either picker; nothing in this class reads it back.
     */
    public static String DateOfGerny;
    ListView listView;
    Button upirqst;
    LinearLayout manulrqst, clenderlay;
    ProgressDialog progressDialog;
    /**
     * Rows are stored by index; each successful load clears the earlier result before filling it.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();

    public CashDepositHistory() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cash_deposit_history, container, false);
        //find Viwe
        spinner1 = (Spinner) view.findViewById(R.id.spinner_recharge_status);

        // This local adapter feeds only the spinner; the adapter field is the list adapter rebuilt
        // on each load.
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_single_item2, Recharge_Status);

        spinner1.setAdapter(adapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Reload the history for the chosen status
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The listener reads fmdate, todate and dateFormat, which are assigned further
                // down this method.
                status = Recharge_Status[position];
                Calendar cal = Calendar.getInstance();
                // date_today is fifteen days back, e.g. 2024-03-20 becomes 2024-03-05; the request
                // itself uses the date range shown in the fields.
                cal.add(Calendar.DATE, -15);
                date_today = dateFormat.format(cal.getTime());

                // Without an active network it opens ErrorActivity instead of calling the server.
                if (isNetworkAvailable()) {
                    CashDepositHistory(fmdate.getText().toString(), todate.getText().toString(), status);
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        fmdate = (TextView) view.findViewById(R.id.frmdate);
        todate = (TextView) view.findViewById(R.id.todate);
        searchbtn = (ImageView) view.findViewById(R.id.seabutton);
        historyError = (ErrorView) view.findViewById(R.id.historyerror_view3);
        listView = (ListView) view.findViewById(R.id.ldReceive);
        backbtn = (ImageView) view.findViewById(R.id.back);
        manulrqst = (LinearLayout) view.findViewById(R.id.manurqst);
        clenderlay = (LinearLayout) view.findViewById(R.id.rtorhistry);
        backbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent inte = new Intent(getContext(), CashDepositLogin.class);
                startActivity(inte);
            }
        });


        // The pickers write this same yyyy-MM-dd text into the fields, and the fields are sent to
        // the server unchanged.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar myCal = Calendar.getInstance();
        // Adding zero leaves the calendar at now, so this is today's date.
        myCal.add(Calendar.DATE, 0);
        today = dateFormat.format(myCal.getTime());
        todate.setText(today);

        dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");

        // The same calendar is moved back one day, so the default range covers yesterday through
        // today.
        myCal.add(Calendar.DATE, -1);
        yesterday = dateFormat2.format(myCal.getTime());
        fmdate.setText(yesterday);

        fmdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // The picker always opens on the current date, not on the date already in the
                // field.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so it is padded while below 9;
                                // monthOfYear 2 with day 5 gives "-03-05".
                                fmdate.setText(year + "-" + ((monthOfYear < 9) ? "0" + (monthOfYear + 1) : monthOfYear + 1) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
                                DateOfGerny = fmdate.getText().toString().trim();

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        todate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                todate.setText(year + "-" + ((monthOfYear < 9) ? "0" + (monthOfYear + 1) : monthOfYear + 1) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
                                DateOfGerny = todate.getText().toString().trim();

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });


        searchbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reads whatever the fields show at tap time, so a picked date applies only after
                // the next search or spinner change.
                String fromDate = fmdate.getText().toString();
                String toDate = todate.getText().toString();
                CashDepositHistory(fromDate, toDate, status);
            }
        });


        // The first load forces status to "ALL" so later searches have a filter even before the
        // spinner is touched.
        if (isNetworkAvailable()) {
            status = "ALL";
            CashDepositHistory(yesterday, today, status);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }


        return view;
    }


    /**
     * Builds the client and the AppControler proxy, then queues the request in the background;
     * onCreateView returns before any rows arrive.
     */
    private void CashDepositHistory(String fromDate, String toDate, String Status) {
        Retrofit retrofit2 = ServiceGenerator.getClient();
        AppControler appApIinter = retrofit2.create(AppControler.class);
        Call<ResponseBody> call = appApIinter.CashDepositHistory(fromDate, toDate, Status);
        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // changed directly inside them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response changes nothing, so the list keeps its earlier rows.
                if (response.isSuccessful()) {
                    try {
                        //create Json Array
                        JSONArray result = new JSONArray(response.body().string());
                        // An empty array shows the error view and resets the adapter with no rows.
                        groups.clear();
                        // A non-empty array hides the error view before the rows are built.
                        if (result.length() != 0) {
                            if (historyError.getVisibility() == View.VISIBLE) {
                                historyError.setVisibility(View.GONE);
                            }

                            for (int i = 0; i < result.length(); i++) {
                                //create object
                                JSONObject jsonOBJ = result.getJSONObject(i);
                                GroupReport paylst = new GroupReport();
                                paylst.setPayerName(jsonOBJ.getString("status"));
                                // getInt turns a decimal into an integer by dropping the fraction,
                                // so an amount of 150.75 shows as "150".
                                paylst.setAmount(Integer.toString(jsonOBJ.getInt("amount")));
                                paylst.setComm(jsonOBJ.getString("Frm_Name"));

                                paylst.setBankRRN(jsonOBJ.getString("accountno"));
                                // Every "T" in the bankname value becomes a space, so a value such
                                // as "10T15" becomes "10 15".
                                paylst.setDate((jsonOBJ.getString("bankname"))
                                        .replace("T", " "));
                                paylst.setFinalamnt(jsonOBJ.getString("bankrrn"));
                                paylst.setOperatorName((jsonOBJ.getString("Rem_pre")));
                                paylst.setFarmName(jsonOBJ.getString("rem_post"));
                                paylst.setResponse(jsonOBJ.getString("txntype"));
                                paylst.setAadhar2(jsonOBJ.getString("res_date"));
                                // Keys rise from 0 in order, so append only adds to the end.
                                groups.append(i, paylst);
                            }
                        } else {
                            historyError.setVisibility(View.VISIBLE);
                        }
                        // A fresh adapter wraps the same groups object on every load, including an
                        // empty one.
                        adapter = new CashDepositHistoryAdapter(getActivity(), groups);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);

                    } catch (JSONException e) {
                        // A missing key or a non-numeric amount stops the loop here, so groups
                        // keeps only the rows added so far and the list is not rebound.
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request is only logged, and the screen keeps what it showed before.
                Log.d("onFailure", t.toString());
            }
        });

    }

    private boolean isNetworkAvailable() {
        // Using ConnectivityManager to check for Network Connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts any default network as available, whether or not it is connected yet.
        return activeNetworkInfo != null;
    }
}
