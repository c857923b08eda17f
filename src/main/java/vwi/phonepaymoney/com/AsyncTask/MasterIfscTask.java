/*
 * Looks up bank name and IFSC pairs for an account number in the background and shows them in a
 * list. doInBackground picks the lookup endpoint from CommonUtils.moneyType, sends a request with
 * the Authorization header built from CommonUtils.type and access_token, and returns the body.
 * onPostExecute reads statuscode and turns each data entry into a StatusModel1, using one of two
 * key layouts. It then installs a fresh IfscAdapter on the ListView. A null body only shows the
 * check-internet toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.Toast;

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

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.IfscAdapter;
import vwi.phonepaymoney.com.adapter.StatusModel1;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterIfscTask extends AsyncTask<String, Void, String> {

    public ArrayList operatorCode = new ArrayList();
    Context context;
    ListView listView;
    /**
     * bankName and ifscCode are overwritten for every entry, so after parsing they hold the last
     * pair read.
     */
    public String status, accNo, retailerId, ifscCode, bankName;
    ProgressDialog progressDialog;
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    IfscAdapter adapter;
    /**
     * Starts empty and, since an AsyncTask instance runs only once, collects rows from this task's
     * response alone.
     */
    ArrayList<StatusModel1> statusModels1 = new ArrayList<>();
    Activity activity;


    public MasterIfscTask(Context context, ProgressDialog progressDialog,IfscAdapter adapter, ListView listView, String accNo) {
        // Field initializers run before this body, so the logged size is always 0.
        Log.d("RETAILER123", String.valueOf(operatorCode.size()));
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.accNo = accNo;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        StringBuilder response = new StringBuilder();
        HttpURLConnection urlConnection = null;
        String result = null;

        try {
            // The money type picks the lookup, as the beneficiary screen does: dmt1 asks MasterIfsc1.
            URL url = new URL(ServerUtils.ApiHostUrl + (CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? ServerUtils.MasterIfscUrl1 : ServerUtils.MasterIfscUrl) + "AccountNo=" + accNo);
            urlConnection = (HttpURLConnection) url.openConnection();
            // No request method is set, so HttpURLConnection sends its default GET.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
            result = response.toString();

            // Reads the stream a second time and discards the characters. Because result is
            // already set, a failure here still returns the body.
            InputStream inputStream1 = urlConnection.getInputStream();
            InputStreamReader reader = new InputStreamReader(inputStream1);

            int data = reader.read();
            while (data != -1) {
                data = reader.read();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // String.valueOf logs the text null when the request failed.
        Log.d("DRESULT", String.valueOf(result));
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog may be null or already closed, so it is dismissed only when present and
        // showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                // Each statuscode uses its own key names: TXN entries carry bank_name and
                // branch_ifsc, while nonapi entries carry bankname and ifsccode. Any other code
                // adds no rows.
                String code = jsonObject.getString("statuscode");
                if (code.equalsIgnoreCase("TXN")) {
                    JSONArray bankArray = jsonObject.getJSONArray("data");
                    for (int j = 0; j < bankArray.length(); j++) {
                        JSONObject data = bankArray.getJSONObject(j);
                        bankName = data.getString("bank_name");
                        ifscCode = data.getString("branch_ifsc");
                        StatusModel1 statusModelsName = new StatusModel1(bankName, ifscCode);
                        statusModels1.add(statusModelsName);
                    }
                } else if (code.equalsIgnoreCase("nonapi")) {
                    JSONArray bankArray = jsonObject.getJSONArray("data");
                    for (int i1 = 0; i1 < bankArray.length(); i1++) {
                        JSONObject data = bankArray.getJSONObject(i1);
                        bankName = data.getString("bankname");
                        ifscCode = data.getString("ifsccode");
                        StatusModel1 statusModelsName = new StatusModel1(bankName,ifscCode);
                        statusModels1.add(statusModelsName);
                    }
                }
                // This runs for every parsed statuscode and replaces the adapter passed in. A TXN
                // reply with three entries shows three rows; an unknown code shows an empty list.
                adapter = new IfscAdapter(context, statusModels1);
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
                Log.d("LISTVIEW", String.valueOf(listView));
            } catch (JSONException e) {
                // A missing key or a malformed body lands here, which leaves the list unchanged
                // and shows no message.
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }


    }

}
