/*
 * Loads the complaints raised between two dates and shows each one with its reply in a chat-style
 * list. doInBackground requests the report with the dates as query parameters and an Authorization
 * header, and returns the body or null. onPostExecute runs on the main thread, turns each "Report"
 * row into a map keyed by TAG_TOPIC and TAG_Response, and hands the list to MyChatAdapter. A null
 * body shows a connectivity toast instead.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.ChatArrayAdapter;
import vwi.phonepaymoney.com.adapter.MyChatAdapter;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class ComplaintReportTask extends AsyncTask<String, Void, String> {
    /**
     * These two strings serve both as the map keys written in onPostExecute and as the keys passed
     * to MyChatAdapter, so the adapter reads back exactly what was stored. Changing either value
     * changes both sides together.
     */
    public String TAG_TOPIC = "Complaint";
    public String TAG_Response = "ResponseMsg";
    ErrorView historyError;
    Context context;
    ListView listView;
    String date_from, date_to;
    ProgressDialog progressDialog;
    ChatArrayAdapter adapter;
    /**
     * Filled only in onPostExecute. An AsyncTask instance executes once, so each run starts with
     * an empty list.
     */
    ArrayList<HashMap<String, String>> chat_history_List1 = new ArrayList<HashMap<String, String>>();
    Activity activity;
    String ccc;
    ImageButton buttonSend;

    public ComplaintReportTask(FragmentActivity activity, String date_from, String date_to, ListView listView, ImageButton buttonSend) {
        this.context = activity;
        this.date_from = date_from;
        this.date_to = date_to;
        this.listView = listView;
        this.buttonSend = buttonSend;
        this.activity = activity;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... urls) {
        StringBuffer buffer = new StringBuffer();
        String resultFromServer = null;
        HttpURLConnection conn = null;
        try {
            // The dates are inserted into the query exactly as given, so they must already be in
            // the format the server expects and contain only characters valid in a URL.
            URL url = new URL(ServerUtils.ApiRootUrl + ServerUtils.ComplaintReportUrl + "txt_frm_date=" + date_from + "&txt_to_date=" + date_to);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Authorization", CommonUtils.type + " " +
                    CommonUtils.access_token);

            // An error status makes getInputStream throw; the catch logs it and the task returns
            // null.
            InputStream inputStream = new BufferedInputStream(conn.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine = "";
            while ((inputLine = bufferedReader.readLine()) != null) {
                buffer.append(inputLine);
            }
            resultFromServer = buffer.toString();

            // Drain whatever is left on the connection's stream
            InputStream in = conn.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resultFromServer;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("seiur-" + result);
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray reportArray = jsonObject.getJSONArray("Report");
                // Walks the array from its last index down to 0, so the list order is reversed:
                // rows [a, b, c] become list entries c, b, a.
                for (int i = reportArray.length()-1; i >=0; i--) {
                    JSONObject complaintRow = reportArray.getJSONObject(i);
                    String complaint = complaintRow.getString("Complaint");
                    // A row missing either key throws JSONException. Rows already added stay in
                    // the list, but the adapter is never set, so the list view shows nothing new.
                    String responseMsg = complaintRow.getString("ResponseMsg");
                    HashMap<String, String> chatEntry = new HashMap<String, String>();
                    chatEntry.put(TAG_TOPIC, complaint);
                    chatEntry.put(TAG_Response, responseMsg);
                    chat_history_List1.add(chatEntry);
                }

                final Handler handler = new Handler();
                final int delay = 1000*60; //milliseconds

                // This runnable runs once after 60 seconds and does no other work;
                // it does not post itself again after the list is shown.
                handler.postDelayed(new Runnable(){
                    public void run(){
                        handler.removeCallbacks(this);
                    }
                }, delay);


                MyChatAdapter myChatAdapter = new MyChatAdapter(activity, chat_history_List1, TAG_TOPIC, TAG_Response);
                listView.setAdapter(myChatAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // historyError is not assigned in this class, so the error view appears only if it was
            // set from outside; the toast shows in either case.
            if (historyError != null)
                historyError.setVisibility(View.VISIBLE);
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }

    }
}
