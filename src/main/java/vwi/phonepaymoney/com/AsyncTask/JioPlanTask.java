/*
 * Fetches plan offers for a mobile number and operator on a background thread and shows them in a
 * ListView. The constructor stores the UI handles and the operator name with spaces encoded as
 * %20. onPreExecute shows the supplied progress dialog. doInBackground sends an authorized POST
 * with the operator and number as query parameters, and returns the whole body as one string, or
 * null on any exception. onPostExecute parses that body on the UI thread; every outcome except a
 * parse error gives the list a fresh adapter over planOfferModels.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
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

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.JioPlanAdapter;
import vwi.phonepaymoney.com.adapter.StatusModel2;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.model.PlanOfferModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class JioPlanTask extends AsyncTask<String, Void, String> {

    Context context;
    public String retailerId;
    public String amount,discriptoin;
    public ArrayList operatorCode = new ArrayList<>();
    public String id;
    ProgressDialog progressDialog;
    JioPlanAdapter adapter;
    ProgressBar progressBar;

    ArrayList<StatusModel2> statusModels1 = new ArrayList<>();
    /**
     * Filled only in onPostExecute. An AsyncTask instance can execute only once, so this list
     * holds the entries of a single response.
     */
    ArrayList<PlanOfferModel> planOfferModels = new ArrayList<>();
    ErrorView errorView;

    ListView listView;
    public String  planName;
    String Opname,number;
    SparseArray<GroupReport> groups = new SparseArray<>();

    Activity activity;



    public JioPlanTask(Context context, ProgressDialog progressDialog, JioPlanAdapter adapter, ListView listView, String mobilenumber,String operatorName,ErrorView errorView,ProgressBar progressBar) {
        Log.d("RETAILER123", String.valueOf(this.operatorCode.size()));

        this.context = context;

        this.progressDialog = progressDialog;
        this.adapter = adapter;
        this.listView = listView;
        this.number=mobilenumber;
        // The name goes straight into the query string in doInBackground, so spaces become %20
        // here, e.g. "A B" becomes "A%20B"; other characters pass through unchanged.
        this.Opname=operatorName.replace(" ", "%20");
        this.errorView=errorView;
        this.progressBar=progressBar;

    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();



    }

    @Override
    protected String doInBackground(String... strings) {
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        String result = null;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            // The parameters are joined by plain concatenation, so ServerUtils.BestOfferPlanUrl
            // must already end with the separator that precedes optname.
            URL url = new URL(ServerUtils.BestOfferPlanUrl+"optname="+Opname+"&mobileno="+number);
            urlConnection = (HttpURLConnection) url.openConnection();


            urlConnection.setRequestMethod("POST");
            // The header joins CommonUtils.type and CommonUtils.access_token with one space, so
            // both static values must be set before the task runs.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);


            BufferedInputStream bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(bufferedInputStream)
            );

            String line;

            // readLine drops line terminators, so a multi-line body is joined without separators;
            // JSON parsing is unaffected.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            result = stringBuilder.toString();
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }

        } catch (Exception e) {
            // Any failure, including an HTTP error status surfacing from getInputStream, is only
            // logged; result stays null and onPostExecute treats it as a connectivity problem.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();


            }

        }
        return result;

    }

    @Override
    protected void onPostExecute(String s) {
        progressDialog.dismiss();
        // Both indicators are hidden before parsing, so they disappear even when parsing fails.
        progressBar.setVisibility(View.GONE);

        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // getString throws if status is missing; that jumps to the catch and leaves the
                // list untouched.
                String StatusCode = jsonObject.getString("status");

                // The comparison ignores case. A status other than SUCCESS or Failed leaves the
                // list and the error view unchanged.
                if (StatusCode.equalsIgnoreCase("SUCCESS")) {
                    JSONArray plan = jsonObject.getJSONArray("Response");
                    // Each element must carry price and offer; e.g. one element with price "199"
                    // yields one PlanOfferModel("199", offer). amount and planName are overwritten
                    // per element, so afterwards they hold the last entry's values.
                    for (int i = 0; i <plan.length(); i++) {

                        JSONObject object = plan.getJSONObject(i);
                        amount=object.getString("price");
                        planName=object.getString("offer");
                        planOfferModels.add(new PlanOfferModel(amount,planName));

                    }

                    // A new adapter replaces the one given to the constructor.
                    adapter = new JioPlanAdapter(context, planOfferModels);
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);




                } else if (StatusCode.equalsIgnoreCase("Failed")) {
                    // On Failed, Response is a plain message string rather than an array.
                    if (errorView.getVisibility() == View.GONE) {
                        errorView.setVisibility(View.VISIBLE);
                    }



                    String message = jsonObject.getString("Response");
                    CommonUtils.showFaliedDialog(context, message);
                    // Nothing was added to planOfferModels on this branch, so the list is shown
                    // empty.
                    adapter = new JioPlanAdapter(context, planOfferModels);
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            // A null result means doInBackground caught an exception; the list gets an empty
            // adapter and a toast asks the user to check the connection.
            adapter = new JioPlanAdapter(context, planOfferModels);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);


            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

        }
    }

}
