/*
 * Adds one product to the server-side cart with a POST that carries the product id in the query
 * string. After a successful response, it replaces the content area of EcommerceActivity with a
 * new AddTocartFragment. The progress dialog is shown before the request and dismissed on every
 * path that returns a result or null. The context must be an EcommerceActivity, because the
 * success path casts it to one.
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
import vwi.phonepaymoney.com.activity.EcommerceActivity;
import vwi.phonepaymoney.com.fragment.AddTocartFragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class AddToCartTask extends AsyncTask<String,Void,String> {
    Context context;
    ProgressDialog progressDialog;
    String product_id;
    /**
     * context must be an EcommerceActivity; any other type fails the cast in onPostExecute.
     */
    public AddToCartTask(Context context, String product_id, ProgressDialog progressDialog) {
        this.context=context;
        this.product_id=product_id;
        this.progressDialog=progressDialog;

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
        StringBuffer stringBuffer=new StringBuffer();
        HttpURLConnection httpURLConnection=null;
        String resultLine=null;
        try {
            // The id is appended as given. For example, id 42 produces
            // api/ECOMM/AddToCart?ProductId=42 after the host URL.
            URL url=new URL(ServerUtils.ApiHostUrl+"api/ECOMM/AddToCart?ProductId="+product_id);
            httpURLConnection= (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Authorization",CommonUtils.type + " " + CommonUtils.access_token);



            BufferedInputStream bufferedInputStream=new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            resultLine = stringBuffer.toString();



            InputStream in = httpURLConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }

        }catch (Exception e){

            e.printStackTrace();
        }finally {
            if (httpURLConnection!=null){
                httpURLConnection.disconnect();}

        }
        // Returns null when the connection, the status code or the read fails, and the body text
        // otherwise.
        return resultLine;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result!=null){
            progressDialog.dismiss();

            try {

                JSONObject jsonObject=new JSONObject(result);
                // Success is signalled by the Response key and compared case-insensitively with
                // "Success".
                String status=jsonObject.getString("Response");
                if (status.equalsIgnoreCase("Success")) {

                    // getJSONObject throws if Message, Product or Vendor is absent, and getString
                    // throws if Firmname is absent. The fragment is replaced only when all four
                    // exist.
                    JSONObject MessageObject = jsonObject.getJSONObject("Message");
                    JSONObject returnAddrObject = MessageObject.getJSONObject("Product");

                    JSONObject Vendor = MessageObject.getJSONObject("Vendor");
                    String Firmname = Vendor.getString("Firmname");



                    // A new fragment instance replaces whatever frag_content currently holds. The
                    // commit runs asynchronously on the main thread.
                    AddTocartFragment addTocartFragment = new AddTocartFragment();
                    ((EcommerceActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.frag_content, addTocartFragment).commit();

                }
                else {


                    progressDialog.dismiss();

                    // Failure responses carry their text under a lowercase message key, and that
                    // text is shown in the failure dialog.
                    String Message=jsonObject.getString("message");
                    CommonUtils.showFaliedDialog(context,Message);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            // A null result means the request itself failed, so a connection message is shown
            // instead of a server message.
            progressDialog.dismiss();
            Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
        }

    }
}
