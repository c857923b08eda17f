/*
 * Fetches the logged-in user's income summary and fills a list with one row per income type.
 * onPreExecute shows a blocking progress dialog, and doInBackground picks the endpoint by
 * CommonUtils.role and reads the body with the saved authorization header. onPostExecute then
 * parses the body into MyIncomeModel rows and installs a new MyIncomeAdapter on the list view.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.adapter.MyIncomeAdapter;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class IncomeTask extends AsyncTask<String, Void, String> {
    ProgressDialog progressDialog;
    Context context;
    String daycode;
    TextView tvTotalSuccess,tvTotalFaild,tvTotalPending,tvTotalIncome;
    public String  TotalSuccess,TotalFaild,TotalPending,TotalIncome,date_From,date_to;
    ListView income_listView;
    MyIncomeAdapter myIncomeAdapter;
    /**
     * Filled only in onPostExecute; since an AsyncTask runs once, rows never carry over between
     * loads.
     */
    ArrayList<MyIncomeModel> myIncomeModels = new ArrayList<>();

    public IncomeTask(Context context, ProgressDialog progressDialog, String date_From, String date_to, TextView tvTotalSuccess, TextView tvTotalFaild, TextView tvTotalPending, TextView tvTotalIncome, MyIncomeAdapter myIncomeAdapter, ListView listView){
        this.context=context;
        this.daycode= daycode;
        this.tvTotalSuccess= tvTotalSuccess;
        this.tvTotalFaild= tvTotalFaild;
        this.tvTotalPending= tvTotalPending;
        this.tvTotalIncome= tvTotalIncome;
        this.progressDialog= progressDialog;
        this.date_From= date_From;
        this.date_to= date_to;
        this.myIncomeAdapter= myIncomeAdapter;
        this.income_listView= listView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Non-cancelable, so the user waits until onPostExecute dismisses it, which happens for
        // every result, including null.
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    @Override
    protected String doInBackground(String... params) {

        StringBuffer strBufMsg = new StringBuffer();
        HttpURLConnection conn = null;
        String Url= null;
        String resultToCheck = null;
        try {
            // Role matching ignores case; Dealer, Retailer and master each get their own path, and
            // any other role leaves Url null, so opening it throws, null is returned and the list
            // stays unchanged.
            if(CommonUtils.role.equalsIgnoreCase("Dealer"))
                Url = ServerUtils.ApiRootUrl+"api/Dealer/ShowActualIncome?from="+encodeParam(date_to);
            else if(CommonUtils.role.equalsIgnoreCase("Retailer"))
                Url = ServerUtils.ApiRootUrl+"api/data/ShowActualIncome?from="+encodeParam(date_to);
            else if(CommonUtils.role.equalsIgnoreCase("master"))
                Url = ServerUtils.ApiRootUrl+"api/master/ShowActualIncome?from="+encodeParam(date_to);

            conn = (HttpURLConnection)new URL(Url).openConnection();
            // No method is set, so HttpURLConnection sends a GET.
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream in = new BufferedInputStream(conn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                strBufMsg.append(line);
            }

            resultToCheck = strBufMsg.toString();
            InputStream responseget = conn.getInputStream();
            InputStreamReader isrGet = new InputStreamReader(responseget);
            int dataGet = isrGet.read();
            while (dataGet != -1)
            {
                char responseGetvar = (char) dataGet;
                dataGet = isrGet.read();

            }
            return resultToCheck;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A response already read is still returned when draining the stream fails
        return resultToCheck;
    }

    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    protected void onPostExecute(String result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result != null) {
            // The raw body is saved in CommonUtils.result before parsing, even when it later turns
            // out to be unreadable.
            CommonUtils.result = result;


            try {

                JSONObject jsonObject = new JSONObject(result);
                String Status = jsonObject.getString("Status");
                // On Success, each RESULT element must carry TotalSuccess, TotalFailed,
                // TotalPending, Amount and Type; the first missing key aborts parsing before the
                // adapter is set, leaving the view unchanged.
                if (Status.equalsIgnoreCase("Success")) {

                    JSONArray jsonArrayCllect = jsonObject.getJSONArray("RESULT");
                    for (int i = 0; i < jsonArrayCllect.length(); i++) {
                        JSONObject jsonObjectCllect = jsonArrayCllect.getJSONObject(i);
                        String totalSuccess = jsonObjectCllect.getString("TotalSuccess");
                        String totalFaild = jsonObjectCllect.getString("TotalFailed");
                        String totalPending = jsonObjectCllect.getString("TotalPending");
                        // Amount becomes the row's totalIncome.
                        String totalIncome = jsonObjectCllect.getString("Amount");
                        String type = jsonObjectCllect.getString("Type");

                        MyIncomeModel myIncomeModel = new MyIncomeModel(totalSuccess,totalFaild,totalPending,totalIncome,type);
                        myIncomeModels.add(myIncomeModel);
                    }


                } else {
                    CommonUtils.showFaliedDialog(context, Status);
                }

                // Runs for any readable Status, so a reply that isn't Success still replaces the
                // list with an empty adapter behind the failure dialog.
                myIncomeAdapter = new MyIncomeAdapter(context, myIncomeModels);
                income_listView.setAdapter(myIncomeAdapter);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row holder with public fields, handed to MyIncomeAdapter; as a non-static inner class, each
     * instance keeps a reference to its IncomeTask.
     */
    public class MyIncomeModel {

        public String totalSuccess, totalFaild,totalPending,totalIncome, type;
        public MyIncomeModel(String totalSuccess, String totalFaild,String totalPending, String totalIncome,String type) {
            this.totalSuccess = totalSuccess;
            this.totalFaild = totalFaild;
            this.totalPending = totalPending;
            this.totalIncome = totalIncome;
            this.type = type;
        }
    }

}
