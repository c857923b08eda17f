/*
 * Looks up bank branches and IFSC codes for an account number on a background thread, then shows
 * them in a list. doInBackground sends an authorized GET whose path depends on
 * CommonUtils.moneyType. It returns the raw body, or null when the request throws before the body
 * is read. onPostExecute runs on the UI thread: it dismisses the caller's progress dialog, reads
 * one of two JSON row layouts chosen by statuscode, and installs a fresh New_IfscAdapter on the
 * given ListView.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.New_IfscAdapter;
import vwi.phonepaymoney.com.adapter.StatusModel1;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

@SuppressLint("StaticFieldLeak")
public class New_MasterIfscTask extends AsyncTask<String, Void, String> {

    /**
     * bankName and ifscCode are overwritten for each row, so after onPostExecute they hold the
     * last row's values.
     */
    public String accNo,status,ifscCode,bankName;
    ProgressDialog progressDialog;
    New_IfscAdapter new_ifscAdapter;
    ListView ifscList;
    Activity activity;

    public New_MasterIfscTask(FragmentActivity activity, ProgressDialog progressDialog, New_IfscAdapter new_ifscAdapter, ListView ifscList, String accNo) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.new_ifscAdapter = new_ifscAdapter;
        this.ifscList = ifscList;
        this.accNo = accNo;
    }

    /**
     * Rows are collected here during one onPostExecute pass; an AsyncTask instance can execute
     * only once, so the list starts empty for each lookup.
     */
    ArrayList<StatusModel1> statusModels1 = new ArrayList<>();
    public ArrayList operatorCode = new ArrayList();

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        StringBuilder result = new StringBuilder();
        String response = null;
        try {
            // The money type picks the lookup, as the beneficiary screen does: dmt1 asks MasterIfsc1.
            URL url = new URL(ServerUtils.ApiHostUrl + (CommonUtils.moneyType.equalsIgnoreCase("dmt1") ? ServerUtils.MasterIfscUrl1 : ServerUtils.MasterIfscUrl) + "AccountNo=" + accNo);
            urlConnection = (HttpURLConnection) url.openConnection();
            // The header value is the token type and the access token joined by a single space.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine drops line breaks, so a multi-line body is joined into one string.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            response = result.toString();
            // drain whatever is left on the connection
            InputStream inputStream = urlConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            int data = inputStreamReader.read();
            while (data != -1) {
                data = inputStreamReader.read();
            }

        } catch (Exception e) {
            // Any failure is only logged, including a non-2xx status that makes getInputStream
            // throw; response stays null unless the body was already read, so a failure during the
            // drain still returns the body.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        Log.d("DRESULT", String.valueOf(response));
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A null result means the request failed, so only the connectivity toast is shown and the
        // ListView keeps whatever adapter it had.
        if (result!=null)
        {
        try {
            // parsing entire string response as Json object
            JSONObject jsonObj = new JSONObject(result);

            String status = jsonObj.getString("statuscode");
            // statuscode, compared case-insensitively, picks the row layout: TXN rows use
            // bank_name and branch_ifsc, and nonapi rows use bankname and ifsccode; any other code
            // adds no rows, but the empty adapter is still installed below.
            if (status.equalsIgnoreCase("TXN")) {

                JSONArray jsonarray = jsonObj.getJSONArray("data");


                for (int i = 0; i < jsonarray.length(); i++)
                {

                    JSONObject jsonobj = jsonarray.getJSONObject(i);

                    bankName = jsonobj.getString("bank_name");
                    ifscCode = jsonobj.getString("branch_ifsc");

                    // ifscCode yields the same string; getString never returns null.
                    StatusModel1 sm = new StatusModel1(bankName, ifscCode);
                    statusModels1.add(sm);
                }
            } else if (status.equalsIgnoreCase("nonapi")) {

                JSONArray jsonarray = jsonObj.getJSONArray("data");

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobj = jsonarray.getJSONObject(i);

                    bankName = jsonobj.getString("bankname");
                    ifscCode = jsonobj.getString("ifsccode");

                    StatusModel1 sm = new StatusModel1(bankName,ifscCode);
                    statusModels1.add(sm);

                }
            }

            // A new adapter replaces the one passed to the constructor; if any row lacks a key,
            // the JSONException skips this step and the ListView keeps its previous adapter.
            new_ifscAdapter = new New_IfscAdapter(activity, statusModels1);
            new_ifscAdapter.notifyDataSetChanged();
            ifscList.setAdapter(new_ifscAdapter);

            Log.d("LISTVIEW", String.valueOf(ifscList));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    } else{
        Toast.makeText(activity, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
    }
    }
}
