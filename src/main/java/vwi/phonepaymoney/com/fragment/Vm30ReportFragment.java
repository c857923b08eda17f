/*
 * Shows a micro-ATM transaction report filtered by status and a from/to date pair. It loads
 * today's report for ALL statuses when the view opens, and again whenever search is pressed. Both
 * date fields share one picker listener, which writes the chosen date back into the tapped field
 * as yyyy-MM-dd. loadReport reads the fields and the spinner at call time, sends them to
 * matmreport, parses the JSON array answer into GroupReport rows and replaces the list adapter. A
 * blocking progress dialog covers each request, and an error view appears when no rows result or
 * the request fails.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.adapter.VM30reportadapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;

/**
 * VM30 (micro-ATM) transaction report for a date range and status.
 */
public class Vm30ReportFragment extends Fragment {

    TextView fromDate, toDate;
    Spinner statusSpinner;
    ListView listView;
    ErrorView historyError;
    ProgressDialog progressDialog;
    /**
     * Spinner positions index this array, so each label shown is also the status value sent;
     * position 0, the default, is ALL.
     */
    String[] status = {"ALL", "Success", "Failed", "Pending"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vm30_report, container, false);
        fromDate = (TextView) view.findViewById(R.id.vm30_from_date);
        toDate = (TextView) view.findViewById(R.id.vm30_to_date);
        statusSpinner = (Spinner) view.findViewById(R.id.vm30_status);
        listView = (ListView) view.findViewById(R.id.vm30_report_list);
        historyError = (ErrorView) view.findViewById(R.id.vm30_errorView);
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        // Locale.US keeps the digits ASCII, in the same pattern the date picker writes.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        fromDate.setText(today);
        toDate.setText(today);
        fromDate.setOnClickListener(new DateClickListener());
        toDate.setOnClickListener(new DateClickListener());
        statusSpinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_single_item2, status));
        view.findViewById(R.id.vm30_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReport();
            }
        });
        loadReport();
        return view;
    }

    class DateClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            Calendar c = Calendar.getInstance();
            // The picker opens on today, not on the field's current text. DatePicker months are
            // zero-based, so month + 1 is written: month 0 and day 5 become -01-05.
            new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    ((TextView) v).setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private void loadReport() {
        // The dialog is not cancelable, so a second search cannot start before this one answers;
        // both callbacks dismiss it first.
        progressDialog.show();
        AppControler api = ServiceGenerator.getClient().create(AppControler.class);
        api.matmreport(status[statusSpinner.getSelectedItemPosition()], fromDate.getText().toString(), toDate.getText().toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progressDialog.dismiss();
                        // A fresh array is built for each answer, so every search replaces the
                        // previous rows.
                        SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
                        try {
                            // A non-success answer has a null body, so this line throws and the
                            // list ends up empty; malformed JSON ends the same way.
                            JSONArray jsonArray = new JSONArray(response.body().string());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                GroupReport report = new GroupReport();
                                // GroupReport's setters are reused for unrelated fields: Frm_Name
                                // holds the transaction id, Finalamnt the transaction type,
                                // Cardnumber the payment type and Pancard the response
                                // description. Any reader of these rows must use the same getters.
                                report.setFrm_Name(jsonObj.getString("transaction_id"));
                                report.setAmount(jsonObj.getString("amount"));
                                report.setStatus(jsonObj.getString("status"));
                                report.setFinalamnt(jsonObj.getString("transaction_type"));
                                report.setBankRRN(jsonObj.getString("rrn"));
                                report.setDate(jsonObj.getString("transtime"));
                                report.setCardnumber(jsonObj.getString("card_payment_type"));
                                report.setPancard(jsonObj.getString("response_description"));
                                report.setRemain_pre(jsonObj.getString("retailer_remain_pre"));
                                report.setRemain_pos(jsonObj.getString("retailer_remain_post"));
                                groups.append(i, report);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        historyError.setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
                        listView.setAdapter(new VM30reportadapter(getActivity(), groups));
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.dismiss();
                        // The previous adapter is left in place, so rows from an earlier search
                        // remain alongside the error view.
                        historyError.setVisibility(View.VISIBLE);
                        Log.d("onFailure", t.toString());
                    }
                });
    }
}
