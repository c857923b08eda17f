/*
 * Fetches one page of flight booking history for a date range and fills a ListView with it.
 * doInBackground posts the request with the stored access token and returns the raw body, or null
 * on any failure. On the UI thread, onPostExecute turns each element of the JSON array into a
 * FlightReport, builds a fresh adapter over the collected list and sets it on the list view. The
 * error view is shown when nothing came back or the array is empty, and the pull-to-refresh
 * indicator is stopped in both cases.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.adapter.Flight_history_adapter;
import vwi.phonepaymoney.com.model.FlightReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class FlightHistoryTask extends AsyncTask<String, Void, String> {
    Context activity;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    String date_from;
    String date_to;
    /**
     * Filled only in onPostExecute. Because an AsyncTask instance runs once, each run starts from
     * an empty list.
     */
    ArrayList<FlightReport> flightReports = new ArrayList<>();

    Flight_history_adapter flight_manhistorydapter;
    String status;
    ListView listView;
    String FirmName;
    ArrayList list = new ArrayList<>();
    String BeniName;
    String BeniBankName;
    String BeniAccountNo;
    String BeniIfscCode;
    String Amount;
    String BankRefrenceNo;
    String transaction_id;
    String ClosingAmount;
    String Total_Amount_send;

    String TransactionType;
    String BankRefId;
    String REM_Reamin;
    String ddl_status;
    String total_amount_charge;
    String TransactionMode;
    String CommonTranid;
    String Status;
    String fee;
    String gst;
    String CashBack;
    String SenderName;
    String SenderMob;


    String CustomerFeeNetAmount;
    String CustomerFeeGST;
    ErrorView historyError;
    String my_eran;
    String res_time;
    String sharing_p;
    String tds;
    String my_sharing;
    String total_a;
    String opning_amount;
    String re_Mobile;
    String re_email;
    String date_time;
    String dates;
    /**
     * Nothing in this class changes pageIndex, so the request always asks for page 1 with 20 rows.
     */
    int pageIndex = 1;
    String pageSize = "20";



    /**
     * The ProgressDialog is passed in and never shown here; this task only dismisses it once the
     * request finishes.
     */
    public FlightHistoryTask(FragmentActivity activity, String date_from,
                             String date_to, String status, Flight_history_adapter manhistorydapter,
                             ListView listView, ErrorView historyError,
                             SwipeRefreshLayout swipeRefreshLayout, ProgressDialog progressDialog) {
        this.activity = activity;
        this.date_from = date_from;
        this.date_to = date_to;
        this.status = status;
        this.flight_manhistorydapter = manhistorydapter;
        this.historyError = historyError;
        this.listView = listView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.progressDialog = progressDialog;
    }

    @Override
    protected String doInBackground(String... params) {
        String jsonResponse = null;
        StringBuffer response = new StringBuffer();
        HttpURLConnection con = null;
        try {
            {
                // The filters go in the query string even though the request is a POST. ddl_status
                // and PNR are sent empty, so only the two dates narrow the result, and the dates
                // are concatenated as given with no URL encoding.
                URL url = new URL(ServerUtils.ApiRootUrl + ServerUtils.FlightBookingHistoryUrl + "&pageindex=" + pageIndex + "&pagesize=" + pageSize + "&txt_frm_date=" + date_from + "&txt_to_date=" + date_to + "&ddl_status=&PNR=");
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                // The header value is the token type and access token kept in CommonUtils, joined
                // by one space.
                con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                BufferedInputStream in = new BufferedInputStream(con.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String inputLine;
                // Lines are joined without their line breaks, which does not affect the JSON
                // parsing done later.
                while ((inputLine = reader.readLine()) != null) {
                    // Append server response in string
                    response.append(inputLine);
                }
                jsonResponse = response.toString();
                InputStream eis = con.getInputStream();
                InputStreamReader reader1 = new InputStreamReader(eis);
                int data = reader1.read();
                // read the stream through once more, discarding the data
                while (data != -1) {
                    data = reader1.read();
                }
            }
        } catch (Exception e) {
            // Any failure, including an HTTP error status for which getInputStream throws, leaves
            // jsonResponse null. onPostExecute reads null as no data and shows the error view.
            e.printStackTrace();
        } finally {
            if (con != null) {
                // Runs on success and on failure, so the connection is released either way.
                con.disconnect();
            }
        }
        return jsonResponse;
    }

    @Override
    protected void onPostExecute(String json) {
        // The dialog is dismissed whether or not a response arrived.
        if (json != null) {
            progressDialog.dismiss();
            if (historyError.getVisibility() == View.VISIBLE) {
                historyError.setVisibility(View.GONE);
            }
            try {
                // The body must be a top-level JSON array. An object or malformed text throws
                // JSONException, which is caught below, and the list stays empty.
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString throws if any of the twelve keys below is missing, which ends
                        // the loop. Rows added before that point stay in the list and are still
                        // shown.
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        String idno = json_data.getString("idno");
                        String TicketStatus = json_data.getString("TicketStatus");
                        String FareAmount = json_data.getString("FareAmount");
                        String TicketDate = json_data.getString("TicketDate");
                        String PassengerName = json_data.getString("PassengerName");
                        String PNR = json_data.getString("PNR");
                        String BookingId = json_data.getString("BookingId");
                        String AirlineName = json_data.getString("AirlineName");

                        String RemPre = json_data.getString("RemPre");
                        String RemPost = json_data.getString("RemPost");
                        String RemInc = json_data.getString("RemInc");
                        String TraceId = json_data.getString("TraceId");

                        // Argument order must match the FlightReport constructor. Every value is
                        // kept as a string, FareAmount included.
                        flightReports.add(new FlightReport(idno, TicketStatus, FareAmount, TicketDate, PassengerName, PNR, BookingId, AirlineName, RemPre, RemPost, RemInc, TraceId));

                    }

                } else {
                    // An empty array means no bookings in the range, so the error view is shown.
                    // An adapter over the empty list is still set below.
                    if (historyError != null) {
                        historyError.setVisibility(View.VISIBLE);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new adapter replaces the one passed to the constructor. It is set even after a
            // parse error, so the list shows whatever rows were read.
            flight_manhistorydapter = new Flight_history_adapter(activity, flightReports, "flight");
            flight_manhistorydapter.notifyDataSetChanged();
            listView.setAdapter(flight_manhistorydapter);
        } else {
            progressDialog.dismiss();
            historyError.setVisibility(View.VISIBLE);

        }
        // Stops the refresh indicator for both outcomes. The null check allows callers that pass
        // no layout.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }


}
