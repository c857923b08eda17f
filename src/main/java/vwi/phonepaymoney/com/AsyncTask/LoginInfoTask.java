/*
 * Loads a login-history report for a date range and a filter value, and shows it in an
 * ExpandableListView that keeps at most one group expanded. The endpoint depends on
 * CommonUtils.role, which LoginTask sets from the login response. The progress dialog is created
 * in the constructor, shown in onPreExecute and dismissed in onPostExecute. Each Report entry
 * becomes a GroupReport keyed by its position. An empty report, or a null response, shows
 * historyError instead.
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
import vwi.phonepaymoney.com.adapter.LoginInfoAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class LoginInfoTask extends AsyncTask<String, Void, String> {
    int AdminCreditAmt;
    int DealerCreditAmt;
    ProgressDialog progressDialog;

    Context context;
    String date_from, date_to,sp_status;
    LoginInfoAdapter adapter;
    Activity activity;
    ErrorView historyError;
    ExpandableListView listView;

    /**
     * Keys are the positions in Report, from 0 to length-1, so the adapter sees groups in response
     * order.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();

    public LoginInfoTask(Context context, String date_from, String date_to, String sp_status, LoginInfoAdapter adapter, ExpandableListView listView, Activity activity, ErrorView historyError) {
        // Built here so onPreExecute only has to show it.
        this.progressDialog = MyCustomProgressDialog.ctor(context);
        this.context = context;
        this.date_from = date_from;
        this.date_to = date_to;
        this.adapter = adapter;
        this.listView = listView;
        this.activity = activity;
        this.sp_status = sp_status;
        this.historyError = historyError;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }
    @Override
    protected String doInBackground(String... strings) {

        StringBuffer sb = new StringBuffer();
        String json = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = null;
            // Only "Dealer", compared case-insensitively, uses LoginInfoUrl; every other role uses
            // RetailerLoginInfo. A null role throws here, is caught, and ends as a null result.
            if(CommonUtils.role.equalsIgnoreCase("Dealer")){
                // The dates and sp_status are joined in unencoded, and no separator is added
                // between the endpoint string and the first parameter name.
                url = new URL(ServerUtils.ApiRootUrl+ServerUtils.LoginInfoUrl+"txt_frm_date="+date_from+"&txt_to_date="+date_to+"&ddltop="+sp_status);
            } else {
                url = new URL(ServerUtils.ApiRootUrl+ServerUtils.RetailerLoginInfo+"txt_frm_date="+date_from+"&txt_to_date="+date_to+"&ddltop="+sp_status);
            }

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream  inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String inputString;
            while ((inputString = reader.readLine()) != null) {
                sb.append(inputString);
            }
            json = sb.toString();


            // read the response stream to its end
            InputStream response = urlConnection.getInputStream();
            InputStreamReader responseReader = new InputStreamReader(response);
            int intInputStream = responseReader.read();
            while (intInputStream != -1) {
                intInputStream = responseReader.read();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        } finally{
            if(urlConnection!=null){
                urlConnection.disconnect();
            }
        }
        return  json;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("seiur-"+ result);

        if(result!=null){
            // Dismissed before parsing, so a JSON error cannot leave it on screen.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray Report = jsonObject.getJSONArray("Report");
                // Before filling the list, an error view left visible by an earlier empty result
                // is hidden.
                if (!(Report.length() == 0)){
                    if (historyError.getVisibility() == View.VISIBLE){
                        historyError.setVisibility(View.GONE);
                    }
                    for(int i = 0; i < Report.length(); ++i) {

                        JSONObject rec = Report.getJSONObject(i);

                        GroupReport group = new GroupReport();

                        // ID must be an integer in the JSON; it is read as an int and stored as
                        // its decimal string.
                        group.setId(Integer.toString(rec.getInt("ID")));
                        group.setRetailerId(rec.getString("User"));
                        // The IP field is stored through setRemain_pre.
                        group.setRemain_pre(rec.getString("IP"));
                        group.setLastLogin(rec.getString("LastLogin"));
                        group.setCurrentLogin(rec.getString("Currentlogin"));

                        groups.append(i, group);
                    }
                } else {
                    // The adapter is still built and bound below, so an empty report shows an
                    // empty list under the error view.
                    historyError.setVisibility(View.VISIBLE);
                }

                adapter = new LoginInfoAdapter(activity, groups);
                listView.setAdapter(adapter);

                // A null indicator hides the expand/collapse arrow on each group.
                listView.setGroupIndicator(null);
                listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Holds the last expanded position. Starting at -1, expanding group 2 calls
                    // collapseGroup(-1) and stores 2. Expanding group 5 then collapses group 2 and
                    // stores 5.
                    int previousItem = -1;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        if(groupPosition != previousItem )
                            listView.collapseGroup(previousItem);
                        previousItem = groupPosition;
                    }
                });



            }catch (JSONException e){
                // The dialog is already dismissed, so a parse error leaves whatever was on screen.
                e.printStackTrace();
            }
        } else {
            // A null body means doInBackground failed, so the error view and a connectivity toast
            // are shown.
            if (historyError != null){
                historyError.setVisibility(View.VISIBLE);
            }
            progressDialog.dismiss();
            historyError.setVisibility(View.VISIBLE);
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();
        }
    }
}
