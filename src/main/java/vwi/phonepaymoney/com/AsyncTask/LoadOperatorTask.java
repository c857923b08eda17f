/*
 * Fetches the operator code list for the operator type given as the first execute argument and
 * publishes the raw response through the static field result. Callers read LoadOperatorTask.result
 * after the task completes. A failed request leaves result unchanged, so it can still hold an
 * earlier response.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class LoadOperatorTask extends AsyncTask<String,Void,String> {

    /**
     * Static, so one value is shared by every instance and replaced by whichever task finishes
     * last with a non-null body.
     */
    public static String result;
    boolean exception = false;
    @Override
    protected String doInBackground(String... strings) {

        StringBuffer sb = new StringBuffer();
        String json = null;

        HttpURLConnection connection = null;
        try{
            // strings[0] is required. Without it the index access throws inside the try and null
            // is returned. The value is appended unencoded, and with no method set the request is
            // a GET.
            connection = (HttpURLConnection) new URL(ServerUtils.ApiHostUrl + "api/data/Optcodelist?opttype=" + strings[0]).openConnection();
            connection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));


            String inputString;
            while ((inputString = reader.readLine()) != null) {
                sb.append(inputString);
            }
            json = sb.toString();

            // read the response stream to its end
            InputStream response = connection.getInputStream();
            InputStreamReader responseReader = new InputStreamReader(response);
            int intInputStream = responseReader.read();
            while (intInputStream != -1) {
                intInputStream = responseReader.read();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }finally{
            if(connection!=null){
                connection.disconnect();
            }
        }
        System.out.println("dfgerge-"+ json);
        return json;
    }

    @Override
    protected void onPostExecute(String jsonArray) {
        if(jsonArray!=null){
            Log.d("Finally",jsonArray);
            result = jsonArray;
        }

    }
}
