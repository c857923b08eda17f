/*
 * Loads the micro ATM hold report each time the view is built and shows it as a list. A Retrofit
 * call fetches a JSON array, each object becomes a GroupReport row stored in groups under its
 * array index, and a new MicroAtmHoldAdapter over groups is set on the list. An empty array shows
 * the error view instead of rows, and a blocking progress dialog covers the request until a
 * response or a failure arrives. The back image opens Vm30mpossActivity.
 */
package vwi.phonepaymoney.com.fragment;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;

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
import vwi.phonepaymoney.com.activity.Vm30mpossActivity;
import vwi.phonepaymoney.com.adapter.MicroAtmHoldAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;

public class MicroAtmHoldReport extends Fragment {

   TextView textView1,todate,fmdate;
    ListView listView ;
    ErrorView historyError;
    MicroAtmHoldAdapter adapter;
    ImageView backbtn,searchbtn;
    LinearLayout clenderlay,manulrqst;
    String todt,fromdt;
    Button submitbtn,upirqst;
    /**
     * Rows keyed by their index in a response; the field outlives a single fetch, so a later fetch
     * writes into the same array.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    ProgressDialog progressDialog;
    Context context;
    EditText sendvtr,trnsamnt,bankrrn,datee;
    View view;
    DateFormat dateFormat, dateFormat2;
    String yesterday, today;
    public static String DateOfGerny;
    ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_micro_atm_hold_report, container, false);
        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses it.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        historyError = (ErrorView) view.findViewById(R.id.historyerror_view3);
        listView = (ListView) view.findViewById(R.id.ldReceive);
        backbtn = (ImageView) view.findViewById(R.id.back);
        manulrqst = (LinearLayout) view.findViewById(R.id.manurqst);
        clenderlay = (LinearLayout) view.findViewById(R.id.rtorhistry);
        // Back is handled by starting Vm30mpossActivity.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Vm30mpossActivity.class);
                startActivity(intent);
            }
        });
        // Without an active network the report is not requested, and ErrorActivity opens instead.
        if (isNetworkAvailable()) {
            Micro_Atm_hold_Rem_Report();
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));

        }

        return view;
    }

    private void Micro_Atm_hold_Rem_Report() {
        progressDialog.show();
        // Builds the API from the shared Retrofit client and queues the call; the callbacks run
        // later, so this method returns before any row exists.
        AppControler api = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> result = api.Micro_Atm_hold_Rem_Report();


        result.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every response dismisses the dialog; one that is not successful leaves the view
                // unchanged.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String strResponse = response.body().string();
                        // The body must be a top-level JSON array; anything else throws
                        // JSONException, which the catch below only logs, leaving the list as it
                        // was.
                        JSONArray jsonArray = new JSONArray(strResponse);
                        // An empty array shows the error view but still goes on to set an adapter
                        // over groups.
                        if (jsonArray.length() == 0) {
                            historyError.setVisibility(View.VISIBLE);
                        } else {
                            if (historyError.getVisibility() == View.VISIBLE) {
                                historyError.setVisibility(View.GONE);
                            }
                            // Each field is read with getString, so a missing key throws and ends
                            // the loop; rows already appended stay in groups, but no adapter is
                            // set.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                GroupReport row = new GroupReport();
                                // Response fields go into GroupReport setters with different
                                // names, e.g. transaction_id into FarmName and rrn into BankRRN,
                                // and the adapter sees them only under these setter names.
                                row.setFarmName(jsonObj.getString("transaction_id"));
                                row.setStatus(jsonObj.getString("status"));
                                row.setAmount(jsonObj.getString("amount"));
                                row.setBankRRN(jsonObj.getString("rrn"));
                                row.setSendervpa(jsonObj.getString("retailer_remain_pre"));
                                row.setUpitxnid(jsonObj.getString("transaction_type"));
                                row.setTransferdate(jsonObj.getString("card_payment_type"));
                                row.setRequestdate(jsonObj.getString("transtime"));
                                row.setResponsedate(jsonObj.getString("retailer_remain_post"));
                                row.setTalktime(jsonObj.getString("response_description"));

                                // append acts like put when the key is not past the last one, so
                                // keys 0 to n-1 overwrite the rows from an earlier fetch.
                                groups.append(i, row);


                            }

                        }

                        // A new adapter over groups is built and set on the list after every
                        // successful parse.
                        adapter = new MicroAtmHoldAdapter(getActivity(), groups);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog and logs; the list and the error
                // view keep their current state.
                progressDialog.dismiss();

                Log.d("onFailure", t.toString());

            }
        });
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
