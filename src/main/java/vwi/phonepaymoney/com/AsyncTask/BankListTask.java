/*
 * Loads the bank list with an authorized GET while a dialog the user cannot cancel is showing. It
 * then builds a name array and a matching id array, binds the names to the searchable spinner and
 * updates the statics on each selection. Both arrays are one longer than the reply to make room
 * for the prompt.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Fills the AEPS bank spinner. The chosen row's name and identification number (IIN) are kept in
 * the statics bank_name and BankId, which the screen reads when it builds its request. Index 0 is
 * the prompt "Last Used Bank", which the screen refuses as a choice.
 */
public class BankListTask extends AsyncTask<String, Void, String> {
    /**
     * Static, so the choice outlives this task and is shared by every screen that uses it; a later
     * run overwrites it.
     */
    public static String bank_name, BankId;
    Context context;
    ProgressDialog progressDialog;
    SearchableSpinner spinner;
    /**
     * Reassigned in onPostExecute, so the arrays and adapter a caller passes in are not the ones
     * that get filled.
     */
    String[] bankNames, bankIds;
    ArrayAdapter<String> bankAdapter;

    public BankListTask(Context context, ProgressDialog progressDialog, SearchableSpinner spinner, String[] bankNames,
                        String[] bankIds, ArrayAdapter<String> bankAdapter) {
        this.context = context;
        // The screens pass a dialog they have not created yet, so one is made here then.
        this.progressDialog = progressDialog == null ? new ProgressDialog(context) : progressDialog;
        this.spinner = spinner;
        this.bankNames = bankNames;
        this.bankIds = bankIds;
        this.bankAdapter = bankAdapter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        // Cannot be cancelled, so the screen is blocked until the list arrives or the request
        // fails.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection con = null;
        try {
            URL url = new URL(ServerUtils.ApiRootUrl + ServerUtils.BankListUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // A status that is not a success throws here, and the null result leads to the network
            // message.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(con.getInputStream())));
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                response.append(inputLine);
            }
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String json) {
        progressDialog.dismiss();
        if (json == null) {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The reply must be a bare JSON array; an object or a bad entry is caught below and
            // leaves the spinner unchanged.
            JSONArray jsonArray = new JSONArray(json);
            // Worked: a reply of 3 banks gives arrays of 4, with the banks at indexes 1 to 3 and
            // the prompt, with an empty id, at 0.
            bankNames = new String[jsonArray.length() + 1];
            bankIds = new String[jsonArray.length() + 1];
            bankNames[0] = "Last Used Bank";
            bankIds[0] = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject bank = jsonArray.getJSONObject(i);
                bankNames[i + 1] = bank.getString("BankName");
                bankIds[i + 1] = bank.getString("BankId");
            }
            bankAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, bankNames);
            bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(bankAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner positions match array indexes one to one, so position 2 picks the
                    // second bank of the reply.
                    bank_name = bankNames[position];
                    BankId = bankIds[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Set to the prompt at once, so the statics keep no choice from an earlier run before
            // anything is selected.
            bank_name = bankNames[0];
            BankId = bankIds[0];
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
