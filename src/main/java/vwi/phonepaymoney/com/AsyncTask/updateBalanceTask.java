/*
 * Fetches a sender's remitter limits by mobile number and shows the consumed and remaining amounts
 * in two TextViews. doInBackground sends one authorized request to IMPSLoginURL with sender_number
 * appended and returns the raw body, or null on any exception. No request method is set, so
 * HttpURLConnection uses its default, GET. onPostExecute parses the result on the UI thread, and
 * only a RESULT of "0" with a non-ERR statuscode changes the balance views.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

public class updateBalanceTask extends AsyncTask<String, Void, String> {
    ProgressDialog progressDialog;
    Context context;
    TextView anotherTransactionTv,tvBalance1,balancetv,remBalancetv;
    String usermob;
    String status;
    String message;
    SweetAlertDialog myProgressdialog;

    /**
     * Stores references only. myProgressdialog and anotherTransactionTv must be non-null, because
     * every path in onPostExecute calls methods on both.
     */
    public updateBalanceTask(Context context,TextView anotherTransactionTv,TextView tvBalance1,TextView balancetv,TextView remBalancetv,String usermob,SweetAlertDialog myProgressdialog,ProgressDialog progressDialog) {
        this.context = context;
        this.anotherTransactionTv = anotherTransactionTv;
        this.tvBalance1 = tvBalance1;
        this.balancetv = balancetv;
        this.remBalancetv = remBalancetv;
        this.usermob= usermob;
        this.myProgressdialog = myProgressdialog;
        this.progressDialog=progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuffer sb = new StringBuffer();
        String result = null;
        HttpURLConnection conn = null;
        try {
            System.out.println("sdsdokj"+usermob);
            // usermob is appended as it is, with no encoding.
            URL url = new URL(ServerUtils.IMPSLoginURL+"&sender_number="+usermob);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            // For HTTP error statuses, getInputStream throws, so the catch below runs and null is
            // returned.
            BufferedInputStream inputStream = new BufferedInputStream(conn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String nextLine = reader.readLine();
            while (nextLine != null) {
                sb.append(nextLine);
                nextLine = reader.readLine();

            }
            result = sb.toString();

            // Reads the same connection's stream again and discards every character until -1;
            // result is already set and stays unchanged.
            InputStream inputStream1 = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream1);
            int data = inputStreamReader.read();

            while (data != -1)

            {
                data = inputStreamReader.read();
            }


        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            // Disconnects on both success and failure.
            if (conn != null)
                conn.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        System.out.println("sfsef-140-" + s);
        // In every branch the progress dialog is dismissed and the "another transaction" view is
        // hidden. The ERR branch also shows the failure dialog.
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String res = jsonObject.getString("RESULT");
                Log.d("IMPS RESULT BG", res);
                // equals is exact, so only the string "0" takes the data path; any other RESULT,
                // such as "1", ends in the else below without a message.
                if (res.equals("0")) {
                    String ADDINFO1 = jsonObject.getString("ADDINFO");
                    // ADDINFO is read as text and parsed again as its own JSON object, so it must
                    // hold valid JSON, or a JSONException is thrown.
                    JSONObject jsonObject11 = new JSONObject(ADDINFO1);

                    // The ERR check ignores case; the server's status text is shown in the failure
                    // dialog.
                    if (jsonObject11.getString("statuscode").equalsIgnoreCase("ERR")) {
                        status = jsonObject11.getString("status");
                        if (myProgressdialog.isShowing()) {
                            myProgressdialog.dismiss();
                        }
                        if (anotherTransactionTv.getVisibility() == View.VISIBLE) {
                            anotherTransactionTv.setVisibility(View.GONE);
                        }
                        CommonUtils.showFaliedDialog(context,status);
                    } else {
                        // The limits are read from data.remitter. A missing key throws a
                        // JSONException, which leaves balancetv and remBalancetv with their
                        // previous text.
                        JSONObject dataJson = jsonObject11.getJSONObject("data");
                        JSONObject remitterJson = dataJson.getJSONObject("remitter");
                        String consumedlimit = remitterJson.getString("consumedlimit");
                        String remaininglimit = remitterJson.getString("remaininglimit");

                        if (myProgressdialog.isShowing()) {
                            myProgressdialog.dismiss();
                        }

                        if (anotherTransactionTv.getVisibility() == View.VISIBLE) {
                            anotherTransactionTv.setVisibility(View.GONE);
                        }

                        // The limits are shown exactly as received, with no formatting; a
                        // consumedlimit of "5000" appears as 5000.
                        balancetv.setText(consumedlimit);
                        remBalancetv.setText(remaininglimit);

                    }
                } else {
                    if (myProgressdialog.isShowing()) {
                        myProgressdialog.dismiss();
                    }
                    if (anotherTransactionTv.getVisibility() == View.VISIBLE) {
                        anotherTransactionTv.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if(myProgressdialog.isShowing()){
                    myProgressdialog.dismiss();
                }
                if (anotherTransactionTv.getVisibility() == View.VISIBLE) {
                    anotherTransactionTv.setVisibility(View.GONE);
                }
                Log.d("BALANCE",e.toString());
            }
        } else {
            if(myProgressdialog.isShowing()) {
                myProgressdialog.dismiss();
            }
            if (anotherTransactionTv.getVisibility() == View.VISIBLE) {
                anotherTransactionTv.setVisibility(View.GONE);
            }
            // A null result means the request threw, so a connectivity message is shown instead of
            // server data.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
