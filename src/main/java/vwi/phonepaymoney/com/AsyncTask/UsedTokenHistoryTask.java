/*
 * Fetches the dealer's used-token report with a GET and fills a ListView with one row per report
 * entry. doInBackground reads the whole reply, or returns null on any failure. On the UI thread,
 * onPostExecute dismisses the progress dialog and maps each object in the Report array to a
 * GroupReport, stored in groups under its array index. It then builds a new
 * UsedTokenHistoryAdapter over groups and sets it on the list. A null reply shows a
 * connection-problem toast instead.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.ListView;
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

import vwi.phonepaymoney.com.adapter.UsedTokenHistoryAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class UsedTokenHistoryTask extends AsyncTask<String,Void,String>
{
    Context context;
    ProgressDialog progressDialog;
    UsedTokenHistoryAdapter usedTokenHistoryAdapter;
    ListView listView;
    /**
     * Entries are keyed by array position 0..n-1, so the adapter sees them in reply order.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();

    public UsedTokenHistoryTask(Context context, ProgressDialog progressDialog, UsedTokenHistoryAdapter usedTokenHistoryAdapter, ListView listView)
    {
        this.context=context;
        this.progressDialog=progressDialog;
        this.usedTokenHistoryAdapter=usedTokenHistoryAdapter;
        this.listView=listView;
    }

    @Override
    protected String doInBackground(String... strings)
    {
        URL url;
        String response = null;
        HttpURLConnection urlConnection = null;

        String urlStringAdd= ServerUtils.ApiHostUrl+"api/Dealer/UsedTokens";

        try {
            url = new URL(urlStringAdd);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type+" "+CommonUtils.access_token);

            StringBuffer buffer = new StringBuffer();
            BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(bis));
            String line=null;
            while((line=br.readLine())!=null) {
                buffer.append(line);
            }
            response = buffer.toString();

            // A second pass reads the stream to its end and discards the characters; response
            // already holds the body.
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        // The isShowing check leaves a dialog that was never shown, or already closed, alone, and
        // the null check allows no dialog at all.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        JSONObject json;
        if (result != null)
            {
            try {
                json = new JSONObject(result);

                JSONArray jsonArray = json.getJSONArray("Report");

                for (int i = 0; i < jsonArray.length(); i++)
                    {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GroupReport group = new GroupReport();
                    group.setEmail(jsonObject.getString("Email"));
                    // Fields land in setters under other names: CreatedBy goes to the balance type
                    // and JoiningTokenId to the join date.
                    group.setBalance_type(jsonObject.getString("CreatedBy"));
                    group.setJoin_date(jsonObject.getString("JoiningTokenId"));
                    group.setRemain_pre(jsonObject.getString("RemainTokenPre"));
                    group.setRemain_pos(jsonObject.getString("RemainTokenPost"));
                    // Keeps the first 19 characters and swaps T for a space, so a value of the
                    // form yyyy-MM-ddTHH:mm:ss.fff becomes yyyy-MM-dd HH:mm:ss. A shorter string
                    // throws StringIndexOutOfBoundsException, which the JSONException catch does
                    // not take.
                    String date =jsonObject.getString("JoinDate").substring(0,19).replace("T"," ");
                    group.setDate(date);
                    groups.append(i, group);
                }
                // The adapter passed to the constructor is replaced by a new one over groups. If
                // any entry fails to parse, the loop stops and no adapter is set.
                usedTokenHistoryAdapter = new UsedTokenHistoryAdapter(context,groups);

                usedTokenHistoryAdapter.notifyDataSetChanged();
                listView.setAdapter(usedTokenHistoryAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else
            {
            Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
        }

    }
}
