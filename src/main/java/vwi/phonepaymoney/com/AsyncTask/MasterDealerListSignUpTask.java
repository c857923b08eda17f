/*
 * Loads the full distributor list for sign-up and fills a spinner with it. doInBackground sends
 * one GET to ApiRootUrl + AlldistibutorlistForSignUpUrl with an Authorization header and returns
 * the body, or null if anything throws. onPostExecute runs on the UI thread. It parses a JSON
 * array into parallel name, address and id arrays, shows "name---address" labels in the spinner,
 * and installs a listener. The listener copies the selected row's UserID into the static dlm_id1
 * for other code to read.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterDealerListSignUpTask extends AsyncTask<String, Void, String> {
    Context context;
    ProgressDialog progressDialog;
    StringBuilder responseBuilder = new StringBuilder();
    StringBuilder[] responseBuilders = new StringBuilder[]{};
    /**
     * Parallel arrays: index i in each refers to the same JSON entry. onPostExecute replaces them
     * with new arrays, so the arrays passed to the constructor are not the ones filled.
     */
    String dealer_name[];
    String dealer_address[];
    String dealer_id[];
    String dlm_id, dealerLabels[];
    ArrayAdapter<String> dealer_list;
    Spinner dealer_dropdown;

    /**
     * Written only by the spinner listener. It is static, so it keeps the last selection across
     * task instances until a new selection arrives.
     */
    public static String dlm_id1;


    public MasterDealerListSignUpTask(Context context, ProgressDialog progressDialog, String[] dealer_name, String[] dealer_address, String[] dealer_id, String dlm_id, ArrayAdapter<String> dealer_list, Spinner dealer_dropdown) {
        this.context = context;

        this.progressDialog = progressDialog;
        this.dealer_name = dealer_name;
        this.dealer_address = dealer_address;
        this.dealer_id = dealer_id;
        this.dlm_id = dlm_id;
        this.dealer_list = dealer_list;
        this.dealer_dropdown = dealer_dropdown;

    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer response = new StringBuffer();
        String responsejson = null;
        HttpURLConnection httpUrlConnection = null;
        try {
            URL url = new URL(ServerUtils.ApiRootUrl + ServerUtils.AlldistibutorlistForSignUpUrl);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            // The header value is the token type and the token joined by one space; type "T" and
            // token "X" give "T X".
            httpUrlConnection.setRequestProperty ("Authorization", CommonUtils.type+ " " +CommonUtils.access_token);
            BufferedInputStream in = new BufferedInputStream(httpUrlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null)
                response.append(line);
            responsejson = response.toString();
            InputStream previousEntityStream = httpUrlConnection.getInputStream();
            InputStreamReader reader1 = new InputStreamReader(previousEntityStream);
            int k = reader1.read();
            while (k != -1) {
                k = reader1.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }


        }
        return responsejson;
    }

    @Override
    protected void onPostExecute(String jsonarray) {

        // Dismissed first, so the dialog closes whether parsing succeeds, fails or the response
        // was null.
        if (progressDialog != null)
            progressDialog.dismiss();

        if (jsonarray != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonarray);

                // Arrays are sized to the response. An empty JSON array yields zero-length arrays
                // and an empty spinner.
                dealer_name = new String[jsonArray.length()];
                dealer_address = new String[jsonArray.length()];
                dealer_id = new String[jsonArray.length()];
                dealerLabels = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // A missing key throws JSONException, which skips the adapter step. The empty
                    // catch shows nothing in that case.
                    dealer_name[i] = jsonObject.getString("Name");
                    dealer_address[i] = jsonObject.getString("Address");
                    dealer_id[i] = jsonObject.getString("UserID");
                    // Name "A" and Address "B" give the label "A---B".
                    dealerLabels[i] = dealer_name[i] + "---" + dealer_address[i];


                }
                dealer_list = new ArrayAdapter<String>(context, R.layout.spinner_single_item1, dealerLabels);
                dealer_list.setDropDownViewResource(R.layout.spinner_single_item1);

                dealer_dropdown.setAdapter(dealer_list);


            } catch (JSONException e) {
            }

            // Registered outside the try, so it is installed even when parsing failed.
            dealer_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // Spinner positions match array indexes because labels and ids were built in
                    // the same order; picking the third row stores dealer_id[2].
                    dlm_id1 = dealer_id[i];


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        else
            Toast.makeText(context,R.string.checkInternetMessage,Toast.LENGTH_SHORT).show();
    }
}
