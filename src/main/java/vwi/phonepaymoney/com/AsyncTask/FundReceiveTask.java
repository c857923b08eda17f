/*
 * Loads the balance-received report for the logged-in user over a date range and shows it in an
 * ExpandableListView, one group per transfer. The endpoint and its parameters depend on
 * CommonUtils.role: Dealer, Retailer and Master each use their own URL. The constructor creates
 * the task's own progress dialog, onPreExecute shows it, and doInBackground returns the raw
 * response or null. onPostExecute dismisses the dialog and turns each JSON element into a
 * GroupReport keyed by its array index. It then installs a new adapter and a listener that keeps
 * only one group expanded.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MyCustomProgressDialog;
import vwi.phonepaymoney.com.adapter.FundReceiveExpandableListAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class FundReceiveTask extends AsyncTask<String, Void, String> {
    Context context;
    ProgressDialog progressDialog;
    String date_from;
    String date_to;
    FundReceiveExpandableListAdapter adapter;
    /**
     * Keys are positions in the JSON array, so groups are numbered 0, 1, 2 and so on, in server
     * order.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    ExpandableListView listView;
    Activity activity;
    ErrorView historyError;

    public FundReceiveTask(FragmentActivity context,
                           String date_from, String date_to,
                           FundReceiveExpandableListAdapter expandableListAdapter, ExpandableListView listview1, FragmentActivity activity, ErrorView historyError) {
        // The dialog is built here, so this task both shows it and dismisses it.
        this.progressDialog = MyCustomProgressDialog.ctor(context);
        this.context = context;
        this.date_from = date_from;
        this.date_to = date_to;
        this.adapter = expandableListAdapter;
        this.listView = listview1;
        this.activity = activity;
        this.historyError = historyError;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
            progressDialog.show();

    }

    @Override
    protected String doInBackground(String... params) {
        String jsonResponse = null;
        StringBuffer response = new StringBuffer();

        HttpURLConnection con = null;
        try {
            URL url = null;
            // Roles are compared ignoring case. Dealer uses ApiHostUrl while the other two use
            // ApiRootUrl. Dealer and Retailer send the user id as dlmid or remid, while Master
            // sends only the dates, under different parameter names.
            if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                url = new URL(ServerUtils.ApiHostUrl + ServerUtils.DealerBalanceReceiveReportUrl + "dlmid=" + CommonUtils.userId + "&from=" + date_from + "&to=" + date_to);
            } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                url = new URL(ServerUtils.ApiRootUrl + ServerUtils.BalanceReceiveReportUrl + "remid=" + CommonUtils.userId + "&from=" + date_from + "&to=" + date_to);
            }else if (CommonUtils.role.equalsIgnoreCase("Master")) {
                url = new URL(ServerUtils.ApiRootUrl + ServerUtils.MasterBalanceReceiveReportUrl + "txt_frm_date=" + date_from + "&txt_to_date=" + date_to);
            }
            // Only the three roles above build a URL. For any other role url is null here, this
            // call throws, and the catch turns that into a null result, which onPostExecute treats
            // as no data.
            con = (HttpURLConnection) url.openConnection();
            // No request method is set, so HttpURLConnection uses its default GET.
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            BufferedInputStream in = new BufferedInputStream(con.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String inputLine;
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
        } catch (Exception e) {
            // Errors, including HTTP error statuses for which getInputStream throws, are printed
            // and yield a null result.
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return jsonResponse;
    }


    @Override
    protected void onPostExecute(String json) {
        // Dismissed first, so the dialog closes even when the response is null. The later dismiss
        // calls act on a dialog that is already closed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (json != null) {
            progressDialog.dismiss();
            // The Master branch differs from the other roles only in how the Date text is shown.
            // Both branches fill the same GroupReport fields.
            if (CommonUtils.role.equalsIgnoreCase("master")) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        String SenderId = json_data.getString("SenderId");
                        // A row with an empty SenderId is read as the end of the data: it shows
                        // the error view and stops the loop. Rows before it are kept, so if the
                        // first row is empty the list ends up with no groups.
                        if (!SenderId.equalsIgnoreCase("")) {
                            if (historyError.getVisibility() == View.VISIBLE) {
                                historyError.setVisibility(View.GONE);
                            }

                            GroupReport gru = new GroupReport();
                            String OldBal = json_data.getString("OldBal");
                            gru.setOldRemain(OldBal);
                            String receive_from = json_data.getString("SenderId");
                            String Amount = json_data.getString("Amount");
                            String CurrentBal = json_data.getString("CurrentBal");
                            String Date = json_data.getString("Date");
                            gru.setReceiveFrom(receive_from);
                            gru.setAmount(Amount);
                            gru.setNewRemain(CurrentBal);

                            // The T between date and time in the server timestamp becomes two
                            // spaces for display. The other branch keeps the text as received.
                            gru.setDate(Date.replace("T", "  "));
                            // Keyed by i. Because the loop stops at the first empty sender, the
                            // keys stay contiguous from 0.
                            groups.append(i, gru);
                        } else {
                            if (historyError != null) {
                                historyError.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }

                    // The adapter is rebuilt from the whole groups array on each run, using the
                    // activity rather than the context.
                    adapter = new FundReceiveExpandableListAdapter(activity, groups);
                    listView.setAdapter(adapter);

                    // Passing null removes the default expand indicator from every group.
                    listView.setGroupIndicator(null);
                    listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        // Holds the last expanded group. -1 means no group has been opened yet.
                        int previousItem = -1;

                        @Override
                        public void onGroupExpand(int groupPosition) {
                            // Opening a different group collapses the previous one, so at most one
                            // group is open. For example, opening group 2 after group 0 collapses
                            // 0.
                            if (groupPosition != previousItem)
                                listView.collapseGroup(previousItem);
                            previousItem = groupPosition;
                        }
                    });
                } catch (JSONException e) {
                    // On a parse error the adapter and listener are not installed, so the list
                    // keeps whatever it showed before.
                    e.printStackTrace();
                }
            } else {

                try {
                    progressDialog.dismiss();
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        String SenderId = json_data.getString("SenderId");
                        // Same end-of-data rule as the Master branch, but here the break sits
                        // inside the null check. Without an error view, the loop skips
                        // empty-sender rows and keeps going.
                        if (!SenderId.equalsIgnoreCase("")) {
                            if (historyError.getVisibility() == View.VISIBLE) {
                                historyError.setVisibility(View.GONE);
                            }

                            GroupReport gru = new GroupReport();
                            String OldBal = json_data.getString("OldBal");
                            gru.setOldRemain(OldBal);
                            String receive_from = json_data.getString("SenderId");
                            String CurrentB = json_data.getString("CurrentBal");
                            String Amount = json_data.getString("Amount");
                            String Date = json_data.getString("Date");
                            gru.setReceiveFrom(receive_from);
                            gru.setNewRemain(CurrentB);
                            gru.setAmount(Amount);
                            // Date is stored unchanged here.
                            gru.setDate(Date);
                            groups.append(i, gru);
                        } else {
                            if (historyError != null) {
                                historyError.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }

                    adapter = new FundReceiveExpandableListAdapter(activity, groups);
                    listView.setAdapter(adapter);

                    listView.setGroupIndicator(null);
                    listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        int previousItem = -1;

                        @Override
                        public void onGroupExpand(int groupPosition) {
                            if (groupPosition != previousItem)
                                listView.collapseGroup(previousItem);
                            previousItem = groupPosition;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // With no response, the error view is shown if there is one. Only when there is no
            // error view does the user get the check-internet toast.
            if (historyError != null) {
                historyError.setVisibility(View.VISIBLE);
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
