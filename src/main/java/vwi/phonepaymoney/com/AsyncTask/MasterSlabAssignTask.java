/*
 * Assigns a named slab to a dealer for the logged-in master account and shows the server's status
 * text. doInBackground sends a GET with the slab name, dealer id and CommonUtils.userId as query
 * parameters plus the shared Authorization header. It returns the body, or null on any failure.
 * onPostExecute dismisses the dialog, then either shows the status field of the JSON reply through
 * CommonUtils.showMessage or, for null, a connectivity toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterSlabAssignTask extends AsyncTask<String, Void, String> {
    Context context;
    String status, dealerid, slabname;
    ProgressDialog progressDialog;
    /**
     * Only stores its arguments. The dialog is never shown here, so the caller shows it before
     * execute and this task only dismisses it. A null dealerid or slabname makes doInBackground
     * throw, which ends in the connectivity toast.
     */
    public MasterSlabAssignTask(Context context, String slabname, String dealerid, ProgressDialog progressDialog) {
        this.context=context;
        this.dealerid = dealerid;
        this.slabname = slabname;
        this.progressDialog=progressDialog;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuffer sb = new StringBuffer();
        String response = null;
        HttpURLConnection urlConnection = null;
        try {
            // Only spaces are escaped: e.g. slab name "Gold Plan" is sent as Gold%20Plan, and all
            // other characters go as given.
            String encodedDealerId = dealerid.replace(" ", "%20");
            String encodedSlabName = slabname.replace(" ", "%20");
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterSlabAssignUrl + "&slabname=" + encodedSlabName +
                    "&dealerid=" + encodedDealerId + "&masterid="+ CommonUtils.userId);

            urlConnection = (HttpURLConnection) url.openConnection();
            // The header is the shared token type, a space, then the access token, as the other
            // report tasks send it.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line="";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            response = sb.toString();

            InputStream inputStream = urlConnection.getInputStream();
            InputStreamReader isrReader = new InputStreamReader(inputStream);

            //Create a data variable for read data from stream
            int dataOutput = isrReader.read();
            while (dataOutput != -1) {
                dataOutput = isrReader.read();
            }

        } catch (Exception e) {
            // Failures are only printed, and response stays null unless the body was already read.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        // Both branches dismiss the dialog. A parse failure is only printed, so the user sees no
        // message.
        if (result != null) {
            progressDialog.dismiss();
            try {
                JSONObject jobject = new JSONObject(result);
                // The reply must be a JSON object with a status string, which is shown to the user
                // as is.
                status = jobject.getString("status");

                CommonUtils.showMessage(context, status);
            } catch ( JSONException jest) {
                jest.printStackTrace();
            }
        }else {
            progressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
