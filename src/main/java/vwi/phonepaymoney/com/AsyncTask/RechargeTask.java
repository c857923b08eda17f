/*
 * Runs one recharge request and turns the reply into a dialog and a screen change. onPreExecute
 * shows the caller's progress dialog. doInBackground POSTs the recharge fields as a query to
 * ServerUtils.ApiRootUrl plus rechargeUrlPath, with 22-second timeouts, and returns the body, the
 * sentinel "timeout", or null. onPostExecute shows an internet toast for null, a popup leading to
 * HistoryFragment for "timeout", and otherwise reads Response and Message from the JSON. Success
 * refreshes the balance; each outcome dialog then returns to PrepaidFragment, so context must be
 * an Action_Bar_Activity.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.Action_Bar_Activity;
import vwi.phonepaymoney.com.fragment.HistoryFragment;
import vwi.phonepaymoney.com.fragment.PrepaidFragment;
import vwi.phonepaymoney.com.fragment.Recharge_Bill_Fragment;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class RechargeTask extends AsyncTask<String, Void, String> {
    Context context;
    /**
     * Of these fields, only errres has an initializer. It starts empty so the check after the
     * request can call equalsIgnoreCase without a null check, and it stays empty when the request
     * succeeds.
     */
    String rd,pinCode,buCode,amount,name,okCode,id,
            commision_Amount,offer_amount,errres = "";
    /**
     * Both are filled from the reply JSON in onPostExecute.
     */
    String Message, status;
    ProgressDialog progressDialog;
    TextView tvBalance;
    ListView listView;
    Adapter adapter;
    Activity activity;

    /**
     * pinCode is trimmed here, so passing a null pin code throws at construction. The progress
     * dialog belongs to the caller: this task shows it before the request and dismisses it once
     * the reply is handled.
     */
    public RechargeTask(Context context, String rd, TextView tvBalance,
            String name, String amount, String okCode, ProgressDialog progressDialog, String pinCode,
                        String buCode, String id, String commision_Amount, String offer_amount) {
        this.context=context;
        this.rd=rd;
        this.tvBalance=tvBalance;
        this.name=name;
        this.amount=amount;
        this.okCode=okCode;
        this.progressDialog=progressDialog;
        this.pinCode=pinCode.trim();
        this.buCode=buCode;
        this.id=id;
        this.commision_Amount=commision_Amount;
        this.offer_amount=offer_amount;

    }

    /**
     * The dialog cannot be cancelled, so the user cannot leave it while the request runs.
     */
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
        StringBuffer stringBuffer = new StringBuffer();
        HttpURLConnection con = null;
        BufferedInputStream bufferedInputStream = null;
        String result = null;

        try {

            // The first parameter, rd, has no separator, so rechargeUrlPath must end where a query
            // begins. The acno, lt, ip and mc parameters are always sent empty. The em parameter
            // carries CommonUtils.IMEI.
            URL url = new URL(ServerUtils.ApiRootUrl + ServerUtils.rechargeUrlPath +
                    "rd=" + encode(rd) + "&n=" + encode(name) + "&ok="+encode(okCode)+"&amn=" + encode(amount) +"&pc=" + encode(pinCode) +
                    "&bu=" +  encode(buCode)  + "&acno=" + "" + "&lt=" + "" + "&ip=" + "" + "&mc=" + "" +
                "&em=" + encode(CommonUtils.IMEI) +"&offerprice=" +encode(offer_amount) +"&commAmount="+ encode(commision_Amount));

            con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            // Both limits are 22 seconds, but they end differently: an expired read limit leads to
            // the timeout popup, while an expired connect limit leads to the internet toast.
            con.setConnectTimeout(22000);
            con.setReadTimeout(22000);
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            bufferedInputStream = new BufferedInputStream(con.getInputStream());

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));


            String inputLine = "";
            while ((inputLine = bufferedReader.readLine()) != null) {
                stringBuffer.append(inputLine);

            }

            result = stringBuffer.toString();

            InputStream responseStream = con.getInputStream();

            InputStreamReader responseStreamReader = new InputStreamReader(responseStream);


            // drain whatever is left of the response
            while (responseStreamReader.read() != -1) {
            }


        } catch (Exception e) {

            e.printStackTrace();
            // A read timeout is recorded as "timeout" so that it takes the timeout path; any other
            // exception, a connect timeout too, records its message, which may be "null".
            errres = (e instanceof SocketTimeoutException && !"connect timed out".equals(e.getMessage())) ? "timeout" : String.valueOf(e.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }

        }
        // Only a read timeout sends back the sentinel. Any other failure returns null, and the user is
        // told to check the internet.
        if (errres.equalsIgnoreCase("timeout")) {

            return  errres;

        } else {


            // On success errres is still empty, so the body is returned. For example, an
            // UnknownHostException sets errres to its message and leaves result null, so null is
            // returned.
            return result;

        }


    }

    /**
     * Spaces come out as %20 rather than '+', so "Jio Prepaid" becomes "Jio%20Prepaid". A null
     * value becomes "null".
     */
    private static String encode(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
    }

    /**
     * Runs on the UI thread and chooses the dialog from the sentinel, the JSON status, or a null
     * result.
     */
    @Override
    protected void onPostExecute(final String result) {


        if (result != null) {
             // The raw reply is stored in shared static state for both the timeout sentinel and
             // JSON replies; a null result leaves the stored value unchanged.
             CommonUtils.result=result;
            progressDialog.dismiss();

            // Any body equal to "timeout", ignoring case, takes this path, including a server
            // reply with that exact text.
            if (result.equalsIgnoreCase("timeout")){



                // A title-less popup: the cancle button only closes it, and moredt closes it and
                // replaces frag_content with HistoryFragment.
                final Dialog dialog=new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popupp);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                Button moreDt=dialog.findViewById(R.id.moredt);
                Button cancle=dialog.findViewById(R.id.cancle);

                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                // The cast to Action_Bar_Activity happens on click, so any other kind of context
                // fails only when the button is pressed.
                moreDt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();


                        ((Action_Bar_Activity)context).getSupportFragmentManager().beginTransaction()
                                .replace(R.id.frag_content,new HistoryFragment()).commit();
                    }
                });
                dialog.show();

            }else {

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);

                    // If either key is missing, getString throws, and the catch below shows the
                    // pending dialog.
                    status = jsonObject.getString("Response");
                    Message = jsonObject.getString("Message");

                    // The match ignores case, so "SUCCESS" and "success" both count as success.
                    if (status.equalsIgnoreCase("Success")) {
                        // The balance refresh goes through a new Recharge_Bill_Fragment instance.
                        // It targets that class's static tvBalance1 and reuses this task's
                        // progress dialog.
                        new Recharge_Bill_Fragment().GetBlance(progressDialog, Recharge_Bill_Fragment.tvBalance1);

                        // setCustomImage provides the icon for each outcome.
                        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText(status)
                                .setContentText(Message)
                                .setCustomImage(R.drawable.success_thumb)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    // Confirming any outcome dialog replaces frag_content with
                                    // PrepaidFragment.
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        ((Action_Bar_Activity)context).getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.frag_content,new PrepaidFragment()).commit();
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();




                    } else if (status.equalsIgnoreCase("Failed")) {

                        progressDialog.dismiss();


                        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText("Sorry!! Transaction Failed!")
                                .setContentText(Message)
                                .setCustomImage(R.drawable.thumb_down)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        ((Action_Bar_Activity)context).getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.frag_content,new PrepaidFragment()).commit();
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();



                    } else {

                        // Any status other than Success or Failed, such as "Pending" or an
                        // unexpected word, is shown as pending.
                        progressDialog.dismiss();
                        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText("Sorry!! Transaction Pending!")
                                .setContentText(Message)
                                .setCustomImage(R.drawable.dislike)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        ((Action_Bar_Activity)context).getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.frag_content,new PrepaidFragment()).commit();
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();

                    }


                } catch (JSONException e) {
                    // On a JSON error the outcome is unknown, so the user is shown it as pending.
                    e.printStackTrace();
                    // This dialog has no confirm listener, so confirming it keeps the current
                    // screen. It has no content text, because Message could not be read.
                    new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setTitleText("Sorry!! Transaction Pending!")
                            .setCustomImage(R.drawable.dislike)
                            .show();



                }

            }



        } else {
            // A null result comes from any failure other than a read timeout, including an HTTP
            // error status, since getInputStream throws for those too.
            progressDialog.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

        }

    }
}
