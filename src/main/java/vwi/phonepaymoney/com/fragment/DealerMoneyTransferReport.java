/*
 * Loads the retailers' money transfers for a date range and a status through a Retrofit call. Both
 * the spinner and the show button call show(). show() sends fixed first arguments "1" and "100",
 * then the user's role and id, the two date texts and the chosen status. The response is turned
 * into a SparseArray of GroupReport, one group per record keyed by its position, with eight detail
 * lines as children. DealerMoneyTransferReportAdapter then renders it in the expandable list.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.adapter.DealerMoneyTransferReportAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.retrofitModel.ImpsHistoryResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Money transfers made by the dealer's retailers in a date range (today to tomorrow at first),
 * filtered by the status picked in the spinner; a group shows sender, account and amount.
 */
public class DealerMoneyTransferReport extends Fragment {
    /**
     * The chosen label is sent verbatim as the server's status filter, "ALL" included.
     */
    String[] status = {"ALL", "Success", "Pending", "Failed"};
    Spinner spinner;
    EditText edtFrom, edtTo;
    ExpandableListView listView;
    ErrorView errorView;
    ProgressDialog progressDialog;

    public DealerMoneyTransferReport() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dealer_report_expandable, container, false);
        spinner = view.findViewById(R.id.report_spinner);
        edtFrom = view.findViewById(R.id.report_from);
        edtTo = view.findViewById(R.id.report_to);
        listView = view.findViewById(R.id.report_expandable);
        errorView = view.findViewById(R.id.report_error);
        progressDialog = new ProgressDialog(getActivity());
        // The range starts on today and ends tomorrow; Calendar.add handles month and year
        // rollover.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        edtFrom.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DATE, 1);
        edtTo.setText(format.format(calendar.getTime()));
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, status));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.findViewById(R.id.report_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        return view;
    }

    void show() {
        // Shown before the call is enqueued; both callbacks dismiss it.
        progressDialog.show();
        Call<List<ImpsHistoryResponse>> call = ServiceGenerator.getClient().create(AppControler.class).GetIMPSReport("1", "100",
                CommonUtils.role, CommonUtils.userId, edtFrom.getText().toString(), edtTo.getText().toString(),
                status[spinner.getSelectedItemPosition()]);
        call.enqueue(new Callback<List<ImpsHistoryResponse>>() {
            @Override
            public void onResponse(Call<List<ImpsHistoryResponse>> call, Response<List<ImpsHistoryResponse>> response) {
                progressDialog.dismiss();
                // Keys are the response positions 0..n-1, so the groups keep the server's order.
                SparseArray<GroupReport> groups = new SparseArray<>();
                List<ImpsHistoryResponse> body = response.body();
                // A null body, which Retrofit gives for a non-2xx response, is treated like an
                // empty list, so the error view shows.
                for (int i = 0; body != null && i < body.size(); i++) {
                    ImpsHistoryResponse r = body.get(i);
                    GroupReport group = new GroupReport();
                    group.setSenderNumber(r.getSender());
                    group.setAccountNumber(r.getAccountNo());
                    group.setAmount(r.getAmount());
                    // The children are always these eight lines in this order, for example
                    // "Retailer : Name (Firm)" first and "Date : ..." last.
                    group.children.add("Retailer : " + r.getRetailerName() + " (" + r.getFrmname() + ")");
                    group.children.add("Receiver : " + r.getReceiver());
                    group.children.add("Bank : " + r.getBankName() + "  " + r.getIfsc());
                    group.children.add("Status : " + r.getStatus());
                    group.children.add("Transaction Id : " + r.getTransactionId());
                    group.children.add("Bank Ref Id : " + r.getBankRefId());
                    group.children.add("Charge : " + r.getCharge());
                    group.children.add("Date : " + r.getDate());
                    groups.append(i, group);
                }
                // The error view appears only for zero groups. A fresh adapter is set either way,
                // so the previous results are replaced.
                errorView.setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
                listView.setAdapter(new DealerMoneyTransferReportAdapter(getActivity(), groups));
            }

            @Override
            public void onFailure(Call<List<ImpsHistoryResponse>> call, Throwable t) {
                // A failed call only logs. The list and the error view keep whatever the last
                // successful load left.
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }
}
