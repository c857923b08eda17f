/*
 * Fetches the slab names for the master dealer in CommonUtils.masterId and fills a spinner with
 * them. A progress dialog is shown before the request and dismissed when the reply arrives. The
 * background step returns the raw response body, or null on any failure. The UI step parses that
 * body as a JSON array of objects with a SlabName field, or shows the check-internet toast when it
 * is null. CommonUtils.masterId, type and access_token must be set before execute is called.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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

public class DealerSlabListTask extends AsyncTask<String, Void, String>
{
    ProgressDialog progressDialog;
    ArrayAdapter<String> slabList;
    Context context;
    public String retailerCode;
    /**
     * Static, so the array from the latest parsed response is shared by every instance and
     * reachable as DealerSlabListTask.slab_list; the constructor argument is overwritten once a
     * reply is parsed.
     */
    public static String[] slab_list;
    Spinner spRetailer;

    public DealerSlabListTask(Context context, ProgressDialog progressDialog, String[] slab_list, ArrayAdapter<String> slabList,Spinner spRetailer)
    {
        this.context = context;
        this.progressDialog = progressDialog;
        this.slab_list = slab_list;
        this.slabList = slabList;
        this.spRetailer = spRetailer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(String... params) {

        StringBuffer buffer = new StringBuffer();
        String dataURL=null;
        String JSONString=null;

        HttpURLConnection conn=null;
        try {
            // masterid is joined with '&', not '?', so it is appended to whatever query
            // MasterDealerSlabListUrl already holds.
            dataURL = ServerUtils.ApiHostUrl + ServerUtils.MasterDealerSlabListUrl + "&masterid="+ CommonUtils.masterId;
            URL slabListURL = new URL(dataURL);
            conn = (HttpURLConnection) slabListURL.openConnection();

            // The header is the token type and the token separated by one space; for example, type
            // Bearer and token abc give "Bearer abc".
            conn.setRequestProperty("Authorization", CommonUtils.type+" "+CommonUtils.access_token);

            InputStream is= new BufferedInputStream(conn.getInputStream());

            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            String inputLine;
            while ((inputLine = br.readLine()) != null) {

                buffer.append(inputLine);
            }
            JSONString = buffer.toString();

            // drain whatever is left on the response stream
            InputStream inputStream = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream);

            int inp = inputStreamReader.read();
            while (inp != -1) {

                inp = inputStreamReader.read();

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Null if building the URL, connecting or reading threw; onPostExecute treats null as a
        // connectivity failure.
        return JSONString;
    }

    @Override
    protected void onPostExecute(String result) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result != null) {
            try {

                JSONArray jsonArray = new JSONArray(result);
                // Sized to the JSON array, so spinner position i matches element i. A missing
                // SlabName key throws JSONException, which is swallowed, so the spinner keeps its
                // previous adapter and no message appears.
                slab_list = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if(jsonObject.getString("SlabName").equalsIgnoreCase(""))
                    {
                        slab_list[i] = "";
                    }

                    else
                    {
                        slab_list[i] = jsonObject.getString("SlabName");
                    }
                }

                // A new adapter replaces the one given to the constructor on every successful
                // parse.
                slabList = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, slab_list);
                slabList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spRetailer.setAdapter(slabList);

            } catch (JSONException e) {
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_LONG).show();
        }
    }
}
