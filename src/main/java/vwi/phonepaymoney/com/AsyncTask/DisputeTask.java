/*
 * Submits a dispute for one request id with a free-text comment and shows the server's reply.
 * doInBackground sends a POST with the id and comment as query parameters plus the stored
 * authorization header, then returns the raw body or null. onPostExecute reads Message from the
 * JSON object and shows it through CommonUtils.showMessage. A null body gets the check-internet
 * toast instead. The URL is built only when CommonUtils.role equals Retailer, ignoring case.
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
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class DisputeTask extends AsyncTask<String, Void, String> {
    Context context;
    /**
     * Holds the server's Message after a successful parse, so callers can read it once the task
     * finishes; stays null otherwise.
     */
    public String Message;
    ProgressDialog progressDialog;
    String strReqId, comment;

    public DisputeTask(Context context, String strReqId, String comment) {
        this.context = context;
        this.strReqId = strReqId;
        this.comment = comment;
        progressDialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        StringBuffer buffer = new StringBuffer();
        String dataURL = null;
        String JSONString = null;

        HttpURLConnection httpServerURLConnection = null;
        try {
            // only retailers get a dispute URL; otherwise the connection attempt fails below
            if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                // id= follows DisputeUrl with no separator, so that constant must end with the
                // query's '?' or '&'. The comment is UTF-8 URL-encoded so spaces or '&' inside it
                // cannot split the query; for example, "late refund" becomes late+refund.
                dataURL = ServerUtils.ApiRootUrl + ServerUtils.DisputeUrl
                        + "id=" + strReqId
                        + "&comment=" + (comment == null ? null : URLEncoder.encode(comment, "UTF-8"));
            }
            URL urlHTTPServer = new URL(dataURL);
            httpServerURLConnection = (HttpURLConnection) urlHTTPServer
                    .openConnection();

            // POST is set, but all data travels in the query string and no request body is
            // written.
            httpServerURLConnection.setRequestMethod("POST");
            httpServerURLConnection.setRequestProperty("Authorization",
                    CommonUtils.type + " " + CommonUtils.access_token);

            InputStream is = new BufferedInputStream(httpServerURLConnection
                    .getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            String inputLine;
            while ((inputLine = br.readLine()) != null) {

                buffer.append(inputLine);
            }
            JSONString = buffer.toString();

            // drain whatever is left on the response stream
            InputStream inputStream = httpServerURLConnection
                    .getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(
                    inputStream);
            int inp = inputStreamReader.read();
            while (inp != -1) {
                inp = inputStreamReader.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpServerURLConnection != null) {
                httpServerURLConnection.disconnect();
            }
        }
        // Null when the URL could not be built or the request or read threw.
        return JSONString;
    }

    @Override
    protected void onPostExecute(String result) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result != null) {
            try {

                JSONObject jsonObject = new JSONObject(result);
                // A reply without Message throws JSONException, which is only printed, so the user
                // sees no message in that case.
                Message = jsonObject.getString("Message");
                CommonUtils.showMessage(context, Message);

            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
