/*
 * Loads the bus booking report for a date range and ticket status and shows it in a list.
 * doInBackground sends a POST whose parameters all sit in the query string, using the pageIndex
 * and pageSize fields, and returns the body or null if any step throws. onPostExecute closes the
 * progress dialog, reads Content.ADDINFO, turns each Data entry into a FlightReport, and puts a
 * new Flight_history_adapter in "bus" mode on the list view. The error view appears when the call
 * fails, ErrorCode is non-zero or Data is empty, and the refresh spinner is stopped at the end.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class BusBookingHistoryTask extends AsyncTask<String, Void, String> {

    Activity activity;
    String date_today;
    String date_to;
    String status;
    Flight_history_adapter flight_manhistorydapter;
    /**
     * An AsyncTask instance runs only once, so this list starts empty for each load and holds only
     * that load's rows.
     */
    ArrayList<FlightReport> flightReports = new ArrayList<>();
    ListView listView;
    ErrorView historyError;
    ProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    int pageIndex = 1;
    String pageSize = "20";
    public BusBookingHistoryTask(FragmentActivity activity, String date_today, String date_to,
                                  String status, Flight_history_adapter flight_manhistorydapter,
                                  ListView listView, ErrorView historyError, SwipeRefreshLayout swipeRefreshLayout, ProgressDialog progressDialog) {

        this.activity = activity;
        this.date_today = date_today;
        this.date_to = date_to;
        this.status = status;
        this.flight_manhistorydapter = flight_manhistorydapter;
        this.listView = listView;
        this.historyError = historyError;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.progressDialog = progressDialog;
    }
    @Override
    protected String doInBackground(String... strings) {
        StringBuffer chaine = new StringBuffer("");
        HttpURLConnection connection = null;
        URL url = null;
        String next = null;
        try {
            // The dates and status are inserted as given, without URL encoding, so callers must
            // pass them already in a URL-safe form.
            url = new URL(ServerUtils.ApiRootUrl + "api/app/Bus/BusBookingReport?&pageindex=" + pageIndex + "&pagesize=" + pageSize + "&txt_frm_date=" + date_today + "&txt_to_date=" + date_to + "&ddl_status=" + status);
            connection = (HttpURLConnection) url.openConnection();
            // No body is written; the POST carries everything in the query string, and
            // getInputStream below is what sends it.
            connection.setRequestMethod("POST");


            connection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";
            while ((line = reader.readLine()) != null) {
                chaine.append(line);
            }
            next = chaine.toString();


            InputStream in = connection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            // drain whatever is left on the stream
            while ((isw.read()) != -1) {
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (connection != null) {
                connection.disconnect();
            }
        }

        return next;
    }

    @Override
    protected void onPostExecute(String result) {

        // The progress dialog is dismissed when a response arrived, and also on the null path.
        if (result != null) {
            progressDialog.dismiss();
            // Hiding the error view first keeps a previous failure from staying on screen over new
            // results.
            if (historyError.getVisibility() == View.VISIBLE) {
                historyError.setVisibility(View.GONE);
            }

            try {
                // The body must nest Content, then ADDINFO, then an Error object and a Data array;
                // a missing level throws JSONException, which is only printed, and an empty list
                // is then shown.
                JSONObject rootJsonObject = new JSONObject(result).getJSONObject("Content");
                JSONObject ADDINFO = rootJsonObject.getJSONObject("ADDINFO");
                JSONObject Error = ADDINFO.getJSONObject("Error");
                // getInt also accepts a numeric string such as "0".
                int ErrorCode = Error.getInt("ErrorCode");
                // The message is discarded; its only effect is that a missing ErrorMessage throws.
                Error.getString("ErrorMessage");
                if (ErrorCode != 0) {
                    if (historyError != null) {

                        historyError.setVisibility(View.VISIBLE);
                    }
                } else {
                    JSONArray dataArray = ADDINFO.getJSONArray("Data");
                    if (dataArray.length() > 0) {

                        // Every entry needs all twelve keys; if, say, the fourth lacks PNR,
                        // getString throws, the loop stops, and the three rows already added are
                        // still shown below.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonObject = dataArray.getJSONObject(i);
                            String sno = jsonObject.getString("idno");
                            // This local status shadows the status field used in the request URL.
                            String status = jsonObject.getString("TicketStatus");
                            String fareAmount = jsonObject.getString("FareAmount");
                            String ticketDate = jsonObject.getString("TicketDate");
                            String name = jsonObject.getString("PassengerName");
                            String pnr = jsonObject.getString("PNR");
                            String BusId = jsonObject.getString("BusId");
                            String BusOptName = jsonObject.getString("BusOptName");
                            String RemPre = jsonObject.getString("RemPre");
                            String RemPost = jsonObject.getString("RemPost");
                            String RemInc = jsonObject.getString("RemInc");
                            String TraceId = jsonObject.getString("TraceId");
                            flightReports.add(new FlightReport(sno, status, fareAmount, ticketDate, name
                                    , pnr, BusId, BusOptName, RemPre, RemPost, RemInc, TraceId));
                        }

                    } else {
                        if (historyError != null) {

                            historyError.setVisibility(View.VISIBLE);
                        }
                    }

                }


            } catch (JSONException e) {

                e.printStackTrace();
            }





            // A new adapter is built on every non-null result, even after an error code, so the
            // list may be refreshed to empty; only this field is replaced, not the caller's
            // adapter reference.
            flight_manhistorydapter = new Flight_history_adapter(activity, flightReports, "bus");
            flight_manhistorydapter.notifyDataSetChanged();
            listView.setAdapter(flight_manhistorydapter);

        } else {
            progressDialog.dismiss();

            // The list view is not touched on this path, so it keeps whatever adapter it had.
            historyError.setVisibility(View.VISIBLE);
        }
        // The spinner is stopped on both paths; the null check lets the task run without a
        // SwipeRefreshLayout.
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }
}
