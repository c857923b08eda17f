/*
 * Requests the balance summary with a GET and shows the DealerCreditbal value as the only entry in
 * the given Spinner's dropdown. doInBackground returns the raw body, or null on any failure.
 * onPostExecute runs on the UI thread. It parses the body and builds an ArrayAdapter, or shows a
 * connection toast when the body is null.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterCheckTotalOutStandingTask extends AsyncTask<String,Void,String> {

    Context context;
    Spinner spinner;
    String outStandingType;
    ListView listView;
    TextView credit_type;

    /**
     * Only stores references; spinner and context are what onPostExecute uses to show the result.
     */
    public MasterCheckTotalOutStandingTask(Context context, Spinner spinner,String outStandingType, ListView listView, TextView credit_type) {
        this.context = context;
        this.spinner = spinner;
        this.outStandingType = outStandingType;
        this.listView = listView;
        this.credit_type = credit_type;
    }


    @Override
    protected String doInBackground(String... strings) {
        StringBuffer sb = new StringBuffer();
        String json = null;
        HttpURLConnection urlConnection = null;
        try{

            // The request carries no query parameters; the account is identified only by the
            // Authorization header.
            URL url = new URL(ServerUtils.ApiHostUrl+"api/master/ChkbalanceMasterOutstandingAndMyCredit");

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);


            InputStream  inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


            String inputString;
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
            // Any exception, including an error status from getInputStream, leaves json null
            // unless the body was already read.
            ex.printStackTrace();
        } finally{
            if(urlConnection!=null){
                urlConnection.disconnect();
            }
        }
        return json;
    }

    @Override
    protected void onPostExecute(String result) {
        if(result!=null){

            try{
                List<String> entries = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(result);
                // getString also accepts numeric values and returns their text, so 1500.5 becomes
                // "1500.5".
                String DealerCreditbal = jsonObject.getString("DealerCreditbal");
                // only checked for presence; a missing field fails the whole response
                jsonObject.getString("MasterCreditbal");
                // The label, a colon, then five spaces before the value: "Distributor's
                // Outstanding:     1500.5".
                entries.add("Distributor's Outstanding: "+"    "+DealerCreditbal);
                // Copied into an array of exactly entries.size(), which is one here, for the
                // ArrayAdapter constructor.
                String [] arr = new String[entries.size()];
                entries.toArray(arr);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arr);
                spinner.setAdapter(adapter);
            }catch (JSONException e){
                // On a parse error the spinner keeps its previous adapter and no message is shown.
                e.printStackTrace();
            }
        } else {
            // A null body means the request failed or returned nothing readable.
            Toast.makeText(context,"Connection Problem!!Please try After some Time..",Toast.LENGTH_SHORT).show();
        }
    }
}
