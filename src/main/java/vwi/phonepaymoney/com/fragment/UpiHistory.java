/*
 * Lists UPI and QR receipts for a date range. On creation the two date fields are filled with
 * yesterday and tomorrow, each field opens a date picker, and the list is loaded once; the search
 * button reloads with whatever the fields hold. load builds the request and enqueue runs it; a
 * successful answer's RESULT array is parsed row by row into the shared groups array, which show
 * then hands to the list adapter. load, enqueue and show are protected, so a subclass can change
 * the request or the display while keeping the parsing.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AddwalletActivity;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.adapter.Upi_adapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * History of money received by UPI/QR between two yyyy-MM-dd dates, by default yesterday to
 * tomorrow, in the same date-range form as the gateway report.
 */
public class UpiHistory extends Fragment {
    TextView fromdate, todate;
    ListView listView;
    /**
     * Filled by enqueue with keys 0 to n-1 in answer order and cleared before each fill; the
     * adapter built in show reads it.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();

    public UpiHistory() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gatway_report, container, false);
        fromdate = (TextView) view.findViewById(R.id.edt_date_from);
        todate = (TextView) view.findViewById(R.id.edt_date_to);
        listView = (ListView) view.findViewById(R.id.getwaylist);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The same Calendar is moved forward one day and then back two, so for a day D the range
        // is D-1 to D+1.
        calendar.add(Calendar.DATE, 1);
        todate.setText(dateFormat.format(calendar.getTime()));
        calendar.add(Calendar.DATE, -2);
        fromdate.setText(dateFormat.format(calendar.getTime()));
        pickDate(fromdate);
        pickDate(todate);
        ((ImageView) view.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddwalletActivity.class));
            }
        });
        ((ImageView) view.findViewById(R.id.search_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(fromdate.getText().toString(), todate.getText().toString());
            }
        });
        // The first load uses the default range without waiting for a tap on search.
        load(fromdate.getText().toString(), todate.getText().toString());
        return view;
    }

    private void pickDate(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today, not on the date already in the field.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
                        // DatePicker months start at 0, hence month + 1: March arrives as 2 and is
                        // written as 03, with zero padding to keep the yyyy-MM-dd shape.
                        textView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Requests the rows for the range; the answer's RESULT array is shown through show().
     */
    protected void load(String fromDate, String toDate) {
        enqueue(ServiceGenerator.getClient().create(AppControler.class).Qrhistory(fromDate, toDate));
    }

    protected void enqueue(Call<ResponseBody> call) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Unsuccessful HTTP codes are passed over without a message, and a null context
                // means the fragment is gone, so nothing is drawn.
                if (response.isSuccessful() && getContext() != null) {
                    try {
                        JSONArray rows = new JSONObject(response.body().string()).getJSONArray("RESULT");
                        // Cleared only after the body and its RESULT array have parsed, so a body
                        // that fails there leaves the previous rows in place.
                        groups.clear();
                        for (int i = 0; i < rows.length(); i++) {
                            groups.append(i, row(rows.getJSONObject(i)));
                        }
                        show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("onFailure", t.toString());
                if (getContext() != null) {
                    CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");
                }
            }
        });
    }

    /**
     * Each key is read with getString, which throws when it is absent; f_date has its T replaced
     * by a space, so a date and time joined by T reads as date, space, time.
     */
    public GroupReport row(JSONObject obj) throws Exception {
        GroupReport group = new GroupReport();
        group.setPayerName(obj.getString("PayerName"));
        group.setAmount(obj.getString("amount"));
        group.setComm(obj.getString("charge"));
        group.setBankRRN(obj.getString("bankrrn"));
        group.setFinalamnt(obj.getString("totalpay"));
        group.setDate(obj.getString("f_date").replace("T", " "));
        group.setFarmName(obj.getString("PayerVPA"));
        group.setStatus(obj.getString("status"));
        return group;
    }

    protected void show() {
        // A new adapter over groups is set on each call, so the list is rebuilt after every load.
        listView.setAdapter(new Upi_adapter(getContext(), groups));
    }
}
