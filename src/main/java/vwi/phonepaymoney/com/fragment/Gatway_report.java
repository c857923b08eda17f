/*
 * Lists payment gateway transactions for a date range. On creation it sets the from date to
 * yesterday and the to date to tomorrow, and requests that range right away when a network is
 * reported. Tapping either date opens a picker that writes a zero-padded yyyy-MM-dd string and
 * also stores it in the static DateOfGerny. The search icon sends the current texts to
 * Gatwayreport. That method enqueues a Retrofit call, turns each entry of the JSON "RESULT" array
 * into a GroupReport in the shared groups array, shows or hides the ErrorView, and rebuilds the
 * adapter. When the call fails, it dismisses MainActivity's static progress dialog and shows a
 * failure dialog.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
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

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AddwalletActivity;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.adapter.Gatewayadapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class Gatway_report extends Fragment {

    ListView listView;
    Gatewayadapter adapter;
    TextView fromdate,todate;
    /**
     * Default range: date_yesterday is the start and date_to (tomorrow) is the end; date_today is
     * computed alongside them.
     */
    String date_today, date_yesterday,date_to;
   /**
    * Static and shared across instances; it holds the trimmed date from whichever picker was used
    * last, from or to.
    */
   public static String DateOfGerny;
    DateFormat dateFormat;
    /**
     * Rows keyed by their position in the RESULT array; the same instance is reused for every
     * request and cleared before each refill.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    ImageView searchbtn,backbtn;
    ErrorView historyError;
    View view;


    public Gatway_report() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_gatway_report, container, false);

        fromdate=(TextView)view.findViewById(R.id.edt_date_from);
        todate=(TextView)view.findViewById(R.id.edt_date_to);
        listView=(ListView)view.findViewById(R.id.getwaylist);
        historyError=(ErrorView)view.findViewById(R.id.historyerror_view4);
        searchbtn=(ImageView)view.findViewById(R.id.search_button);
        backbtn=(ImageView)view.findViewById(R.id.back);

        // Starts AddwalletActivity as a new screen instead of popping this fragment.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getContext(), AddwalletActivity.class);
                startActivity(i);
            }
        });

        Calendar calendar = Calendar.getInstance();
        // Both defaults use yyyy-MM-dd, which matches the zero-padded format the pickers write.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is "+dateFormat.format(calendar.getTime()));
        // Tomorrow's date is the default end of the range
        Calendar calendar1 = Calendar.getInstance();
        // One day ahead of now; this becomes the default to date.
        calendar1.add(Calendar.DATE, 1);
        date_to=dateFormat.format(calendar1.getTime());
        // Taken before calendar is moved back a day, so this is today's date, not yesterday's.
        date_today = dateFormat.format(calendar.getTime());
        // Yesterday's date is the default start of the range
        calendar.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was "+dateFormat.format(calendar.getTime()));
        // By this point calendar has been moved back one day, so this is yesterday's date.
        date_yesterday=dateFormat.format(calendar.getTime());
        fromdate.setText(date_yesterday);
        todate.setText(date_to);
        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Opens on the current date, not on the date already shown in the field.
                    Calendar mcurrentDate=Calendar.getInstance();
                    int mYear=mcurrentDate.get(Calendar.YEAR);
                    int mMonth=mcurrentDate.get(Calendar.MONTH);
                    int mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog mDatePicker=new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                            // Both month and day are zero-padded, so month index 0 and day 7 give
                            // "-01-07", matching dateFormat.
                            fromdate.setText(new StringBuilder().append(selectedyear).append("-").append(selectedmonth <9 ? "0"+(selectedmonth + 1):(selectedmonth + 1)).append("-").append(selectedday <10 ? "0"+selectedday:selectedday).toString());
                            // Overwritten by each pick, so it ends up holding the last chosen
                            // date, whether from or to.
                            DateOfGerny=fromdate.getText().toString().trim();
                        }
                    },mYear, mMonth, mDay);

                    mDatePicker.show();

            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate=Calendar.getInstance();
                int mYear=mcurrentDate.get(Calendar.YEAR);
                int mMonth=mcurrentDate.get(Calendar.MONTH);
                int mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker=new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        todate.setText(new StringBuilder().append(selectedyear).append("-").append(selectedmonth <9 ? "0"+(selectedmonth + 1):(selectedmonth + 1)).append("-").append(selectedday <10 ? "0"+selectedday:selectedday).toString());
                        DateOfGerny=todate.getText().toString().trim();

                    }
                },mYear, mMonth, mDay);

                mDatePicker.show();
            }
        });

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the texts as they are and skips the network check, so without a connection
                // the result shows up through onFailure.
                String fromDate=fromdate.getText().toString();
                String toDate=todate.getText().toString();
                Gatwayreport(fromDate,toDate);
            }
        });




        if (isNetworkAvailable()){
            // Loads the yesterday-to-tomorrow range as soon as the screen opens.
            Gatwayreport(date_yesterday, date_to);
        }else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
        return view;
    }
    private void Gatwayreport(String fromDate,String toDate) {

        // A new client and call are built for each request; enqueue runs it in the background, and
        // Retrofit delivers the callbacks on Android's main thread.
        AppControler client = ServiceGenerator.getClient().create(AppControler.class);

        Call<ResponseBody> call = client.getwayReport("ALL",fromDate,toDate);

        // asynchronous call
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Non-successful responses fall through with no change to the list or the error
                // view.
                if (response.isSuccessful()) {
                    try {
                        // A response body can be read only once, so it is kept in this string.
                        String obresponse=response.body().string();

                        JSONObject object = new JSONObject(obresponse);
                        // getString and getJSONArray throw JSONException when their key is
                        // missing; the catch below then skips the list update.
                        String status = object.getString("Status");
                        JSONArray js=object.getJSONArray ("RESULT");
                        // Clearing matters when a new result is shorter: after 5 rows and then 3,
                        // keys 3 and 4 would otherwise keep the old rows.
                        groups.clear();





                        if(js.length()!=0){
                            // The error view is hidden only when it is currently showing.
                            if(historyError.getVisibility() == View.VISIBLE)

                                historyError.setVisibility(View.GONE);

                            for (int i = 0; i < js.length(); i++) {

                                JSONObject obj;
                                GroupReport group = null;
                                obj = js.getJSONObject(i);
                                group=new GroupReport();
                                group.setPayerName(obj.getString("RetailerName"));
                                // getInt drops any fraction, so an amount of 150.75 is shown as
                                // "150".
                                group.setAmount(Integer.toString(obj.getInt("amount")));
                                group.setComm(obj.getString("charge"));
                                group.setBankRRN(obj.getString("bankrrnno"));
                                // replace swaps every 'T', so a timestamp part like "T10:30:00"
                                // becomes " 10:30:00".
                                group.setDate(obj.getString("f_date").replace("T" ," "));
                                group.setCardnumber(obj.getString("cardnumber"));
                                group.setFinalamnt(obj.getString("totalpay"));
                                group.setStatus(obj.getString("status"));
                                // Keys rise with i, so append adds each row at the end of the
                                // SparseArray.
                                groups.append(i, group);

                            }

                        }
                        else
                        {
                            // groups stays empty here, so the adapter built next shows no rows
                            // under the error view.
                            historyError.setVisibility(View.VISIBLE);
                        }
                        // The adapter is rebuilt after every parsed response, including empty
                        // ones, so the rows of an earlier search disappear.
                        adapter = new Gatewayadapter(getActivity(), groups);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Dismisses the progress dialog held statically by MainActivity before showing the
                // failure dialog.
                MainActivity.progressDialog.dismiss();
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());

            }

        });

    }
    private boolean isNetworkAvailable() {
        // Same check as in GSTFragment: true whenever an active network is reported, whether or
        // not it is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

}
