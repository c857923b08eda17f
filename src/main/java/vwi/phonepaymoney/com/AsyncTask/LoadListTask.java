/*
 * Fetches the IMPS requests for the current user's mobile number and shows them in a ListView.
 * doInBackground posts to the reinitialise endpoint and returns the raw response body, or null if
 * anything fails. onPostExecute runs on the UI thread and checks RESULT. On success it turns each
 * ADDINFO entry into a ReinitializeDataHolder, appends it to the caller's list, builds a fresh
 * adapter, shows btn_ok and binds the list. The progress dialog is supplied by the caller, and
 * every branch dismisses it if it is still showing.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.adapter.ReinitiateListAdapter;
import vwi.phonepaymoney.com.model.ReinitializeDataHolder;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class LoadListTask extends AsyncTask<String,Void,String> {
    Context context;
    /**
     * Owned by the caller and only appended to; entries already in it are kept, so they appear
     * ahead of the new rows.
     */
    ArrayList<ReinitializeDataHolder> reinitializeDataList;
    /**
     * The adapter passed in is not used for binding; onPostExecute replaces this field with a new
     * adapter built over reinitializeDataList.
     */
    ReinitiateListAdapter reinitiateListAdapter ;
    SweetAlertDialog myProgressDialog;
    Button btn_ok;
    ListView listView;
    ErrorView errorView;

    /**
     * Only stores references; nothing is requested until execute is called.
     */
    public LoadListTask(Context context, ArrayList<ReinitializeDataHolder> reinitializeDataList, ReinitiateListAdapter reinitiateListAdapter,Button btn_ok,SweetAlertDialog myProgressDialog,ListView listView,ErrorView errorView) {
        this.context = context;
        this.reinitializeDataList = reinitializeDataList;
        this.reinitiateListAdapter = reinitiateListAdapter;
        this.btn_ok = btn_ok;
        this.myProgressDialog = myProgressDialog;
        this.listView = listView;
        this.errorView = errorView;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }

    @Override
    protected String doInBackground(String... strings) {

        StringBuffer sb = new StringBuffer();
        String json = null;
        HttpURLConnection urlConnection = null;
        try{
            // The mobile number is added as one more query parameter with '&' and is not
            // URL-encoded.
            URL url = new URL(ServerUtils.IMPSRequestReinitialize+"&Mobile="+ New_IMPSActivity.userMob);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            // For an error status, getInputStream throws an IOException. The catch below then
            // leaves json null.
            InputStream  inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


            String inputString;
            // readLine drops line terminators, so a multi-line body is joined into one line; this
            // does not affect JSON parsing.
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
        return json;
    }

    @Override
    protected void onPostExecute(String jsonArray) {


        // Debug output of the raw body followed by the mobile number.
        System.out.println("sfsef-141-"+jsonArray+ New_IMPSActivity.userMob);
        if(jsonArray!=null){
            try{
                JSONObject object = new JSONObject(jsonArray);
                String result = object.getString("RESULT");
                // Only RESULT "0", compared case-insensitively, counts as success. Any other
                // value, for example "1", dismisses the dialog and shows errorView instead of the
                // list.
                if(result.equalsIgnoreCase("0")){
                    // Every ADDINFO entry needs all four keys. A missing key throws at that entry,
                    // leaving the earlier entries already appended to the list, but unbound.
                    JSONArray JAArray = object.getJSONArray("ADDINFO");
                    for (int i = 0; i < JAArray.length(); i++){
                        JSONObject json_data = JAArray.getJSONObject(i);
                        String accountNo = json_data.getString("BenAccountNo");
                        String amuont  = json_data.getString("Amount");
                        String agentTransactionId = json_data.getString("AgentTransactionId");
                        String date = json_data.getString("Date");

                        ReinitializeDataHolder reinitializeDataHolder = new ReinitializeDataHolder(accountNo,amuont,agentTransactionId,date);
                        reinitializeDataList.add(reinitializeDataHolder);
                    }
                    // The new adapter also gets btn_ok, which is made visible just before the list
                    // is bound.
                    reinitiateListAdapter = new ReinitiateListAdapter(context,reinitializeDataList,btn_ok);

                    if(myProgressDialog.isShowing())
                        myProgressDialog.dismiss();

                    btn_ok.setVisibility(View.VISIBLE);
                    listView.setAdapter(reinitiateListAdapter);
                }else{
                    if(myProgressDialog.isShowing())
                        myProgressDialog.dismiss();
                    errorView.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                // On a parse failure only the dialog is dismissed; no error view or toast is
                // shown.
                e.printStackTrace();
                Log.d("VO", e.toString());
                if(myProgressDialog.isShowing())
                    myProgressDialog.dismiss();
            }
        }else{
            // A null body means the request failed, so a connectivity toast is shown.
            if(myProgressDialog.isShowing())
                myProgressDialog.dismiss();
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();
        }
    }

    }
