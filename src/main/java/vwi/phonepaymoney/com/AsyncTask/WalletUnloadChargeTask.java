/*
 * Loads the wallet-to-bank transfer charge slabs from the API and shows them in a ListView.
 * onPreExecute configures the passed-in ProgressDialog; doInBackground issues an authorized GET
 * and returns the body or null; onPostExecute turns each Response entry into a
 * WalletUnloadChargeModel and sets a new adapter on the list.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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

import vwi.phonepaymoney.com.adapter.WalletUnloadChargeAdapter;
import vwi.phonepaymoney.com.model.WalletUnloadChargeModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class WalletUnloadChargeTask extends AsyncTask<String,Void, String> {
    ArrayList<WalletUnloadChargeModel> walletUnloadCharges=new ArrayList<>();
    WalletUnloadChargeAdapter walletUnloadChargeAdapter;
    Context context;
    ProgressDialog progressDialog;
    /**
     * The list that receives the adapter built in onPostExecute.
     */
    ListView listView;

    public WalletUnloadChargeTask(Context context, ProgressDialog progressDialog,WalletUnloadChargeAdapter walletUnloadChargeAdapter,ListView listView) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.walletUnloadChargeAdapter=walletUnloadChargeAdapter;
        this.listView = listView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only configures the dialog, making it indeterminate and not cancellable. Nothing here
        // calls show.
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }

    @Override
    protected String doInBackground(String... params) {
        String jsonString = null;
        HttpURLConnection connection = null;
        StringBuffer buffer = new StringBuffer();
        try {
            // Fixed path under ServerUtils.ApiHostUrl, so the base URL must end with '/'.
            URL urlObj=new URL(ServerUtils.ApiHostUrl+"api/data/WalletToBankAmountTransfer");
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedInputStream inputStream=new BufferedInputStream(connection.getInputStream());
            BufferedReader buffered=new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line=buffered.readLine())!=null){
                buffer.append(line);
            }
            jsonString=buffer.toString();

            // Drains the stream again; the data read here is discarded
            InputStream inputStream1=connection.getInputStream();
            InputStreamReader isw = new InputStreamReader(inputStream1);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (connection!=null){
                connection.disconnect();
            }
        }
        return jsonString;
    }

    @Override
    protected void onPostExecute(String s) {
        if(s!=null){
            // Dismissed before parsing, so a malformed reply leaves no dialog and no message.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject=new JSONObject(s);
                JSONArray jsonArray=jsonObject.getJSONArray("Response");
                // An empty Response array still sets an adapter, with no rows.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    String key_min=jsonObject1.getString("Min");
                    // Min, Max, IMPS and NEFT are all required. A missing key throws, stops the
                    // loop, and no adapter is set, so none of the parsed rows show.
                    String key_max=jsonObject1.getString("Max");
                    String key_imps=jsonObject1.getString("IMPS");
                    String key_neft=jsonObject1.getString("NEFT");

                    walletUnloadCharges.add(new WalletUnloadChargeModel(
                            key_min,
                            key_max,
                            key_imps,
                            key_neft
                    ));
                }
                // The adapter passed to the constructor is replaced by this new one.
                walletUnloadChargeAdapter=new WalletUnloadChargeAdapter(context,walletUnloadCharges);
                listView.setAdapter(walletUnloadChargeAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // A null body means the request or read failed.
            progressDialog.dismiss();
            Toast.makeText(context,"Connection Problem!!Please try After some Time..",Toast.LENGTH_SHORT).show();
        }
    }
}
