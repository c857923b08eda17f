/*
 * Fetches the sender's remitter record and saved beneficiaries from the server for the given
 * mobile number, then refreshes the caller's lists and screen. doInBackground picks one of two
 * lookup URLs by CommonUtils.moneyType, sends the stored token in an Authorization header, and
 * returns the whole response body, or null on any exception. onPostExecute parses that JSON on the
 * main thread and refills the two lists the caller passed in, which it holds by reference and
 * keeps index-aligned. It stores the remitter id and KYC status in static fields of
 * New_IMPSActivity, then dismisses updatedialog and swaps a new ImpsListFragment into root_frag.
 * The context must be a New_IMPSActivity, because it is cast to one to reach the fragment manager.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.fragment.ImpsAddRecipientFragment;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.model.BeneficiaryHolder;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class SendMobileTask extends AsyncTask<String, Void, String> {

    Context context;
    SweetAlertDialog updatedialog;
    /**
     * ifscCode starts as the constructor's value and is overwritten by each parsed beneficiary's
     * ifsc, so after a refresh it holds the last entry's code.
     */
    String userMob,status,ifscCode;
    /**
     * These are the caller's own lists, filled in place: entry i of beneficiaryCodeList is the
     * server id of entry i of beneficiaryList.
     */
    ArrayList<BeneficiaryHolder> beneficiaryList;
    ArrayList<String> beneficiaryCodeList;
    FragmentManager fragmentManager;
    ImpsListFragment impsListFragment;
    FragmentTransaction fragmentTransaction;
    ProgressDialog progressDialog;
    SweetAlertDialog sweetProgress;
    ImpsAddRecipientFragment impsAddRecipientFragment;

    /**
     * Only stores references. Every path for a non-null response dismisses updatedialog, while a
     * null result leaves it open and only shows a toast.
     */
    public SendMobileTask(Context context, String usermob,ArrayList<BeneficiaryHolder> beneficiaryList, ArrayList<String> beneficiaryCodeList, String ifscCode, SweetAlertDialog updatedialog, ImpsAddRecipientFragment impsAddRecipientFragment) {
        this.context=context;
        this.userMob=usermob;
        this.beneficiaryList=beneficiaryList;
        this.beneficiaryCodeList=beneficiaryCodeList;
        this.ifscCode=ifscCode;
        this.updatedialog=updatedialog;
        this.impsAddRecipientFragment=impsAddRecipientFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {


        StringBuffer buffer = new StringBuffer();
        String result = null;
        HttpURLConnection urlConnection = null;

        try {



            URL url = null;

            // dmt1 uses IMPSLoginURL1 and dmt2 uses IMPSLoginURL. Any other value leaves url null,
            // so openConnection throws inside the try and null is returned. String.valueOf turns a
            // null mobile into the text "null" before encoding.
            if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
                url = new URL(ServerUtils.IMPSLoginURL1+"&sender_number="+URLEncoder.encode(String.valueOf(userMob), "UTF-8"));
            } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {

                url = new URL(ServerUtils.IMPSLoginURL+"&sender_number="+URLEncoder.encode(String.valueOf(userMob), "UTF-8"));
            }
            urlConnection = (HttpURLConnection) url.openConnection();

            // The header value is the token type and access token joined by one space.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String inputLine = "";
            // readLine strips line breaks, so lines are joined with no separator; a body of "{"
            // newline "}" becomes "{}".
            while ((inputLine = reader.readLine()) != null) {
                // Getting the response data.
                buffer.append(inputLine);
            }

            result = buffer.toString();




            // The characters read here are discarded; result was already set from the first read.
            InputStream responseStream = urlConnection.getInputStream();
            InputStreamReader isrd = new InputStreamReader(responseStream);
            int respInt = isrd.read();

            while (respInt != -1) {
                respInt = isrd.read();
            }

        } catch (Exception e) {

            // Any failure, including an HTTP error status, where getInputStream throws, leaves
            // result null and leads to the no-internet toast.
            e.printStackTrace();

        } finally {

            // Runs on both success and failure, so the connection is released either way.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }


        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println("sfsef-2-" + result);

        if (result != null) {

            if(beneficiaryList.isEmpty()){
                beneficiaryList.clear();
            }


            if(beneficiaryCodeList.isEmpty()){
                beneficiaryCodeList.clear();
            }

            try
            {
                // A missing RESULT, ADDINFO or statuscode key throws JSONException, which is
                // caught below before the lists are cleared, so they keep their old contents.
                JSONObject jsonObject = new JSONObject(result);
                String errorres = jsonObject.getString("RESULT");
                JSONObject jsonObject1 = jsonObject.getJSONObject("ADDINFO");
                String statusCode = jsonObject1.getString("statuscode");
                // Only a "TXN" status code fills the lists; any other code keeps them as they are
                // and shows an error instead of the success dialog below.
                if (!statusCode.equalsIgnoreCase("TXN")) {
                    updatedialog.dismiss();
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Unable to update beneficiary list")
                            .show();
                    return;
                }
                // Both lists are cleared before parsing the beneficiaries, so if parsing fails
                // they stay empty instead of holding the old entries.
                beneficiaryCodeList.clear();
                beneficiaryList.clear();
                if (statusCode.equalsIgnoreCase("TXN")){

                    // getString on an object value returns its JSON text, so jsonObject2 holds the
                    // same content as jsonObject1.
                    String addInfoJson = jsonObject.getString("ADDINFO");
                    JSONObject jsonObject2 = new JSONObject(addInfoJson);
                    JSONObject jsonObject4=jsonObject2.getJSONObject("data");
                    JSONObject jsonObject5=jsonObject4.getJSONObject("remitter");

                    String consumed=jsonObject5.getString("consumedlimit");
                    String remaining= jsonObject5.getString("remaininglimit");
                    // These static fields are read elsewhere; SendMoneyTask sends kycStatus as its
                    // kyc parameter when moneyType is dmt1.
                    New_IMPSActivity.remitterid=jsonObject5.getString("id");
                    New_IMPSActivity.kycStatus=jsonObject5.getString("kycstatus");
                    JSONArray jsonArray=jsonObject4.getJSONArray("beneficiary");
                    int length=jsonArray.length();
                    // An empty beneficiary array leaves both lists empty after the clear above.
                    if (length==0){

                    }else {
                        Log.d("ARRAY LENGTH",String.valueOf(jsonArray.length()));
                        for (int i=0;i<jsonArray.length();i++){

                            JSONObject jsonObject6=jsonArray.getJSONObject(i);
                            Log.d("OBJ",String.valueOf(jsonObject6.length()));
                            StringBuffer buffer=new StringBuffer("TAG*");

                            String id=jsonObject6.getString("id");
                            String name=jsonObject6.getString("name");
                            String account=jsonObject6.getString("account");
                            ifscCode=jsonObject6.getString("ifsc");
                            String status = jsonObject6.getString("status");
                            String bank = jsonObject6.getString("bank");
                            Log.d("BENEFICIARY NAME",name);
                            // Holder arguments are name, account, ifsc, status, bank in that
                            // order; the id goes to the parallel list at the same index.
                            BeneficiaryHolder beneficiaryHolder=new BeneficiaryHolder(name,account,ifscCode,status,bank);
                            beneficiaryList.add(beneficiaryHolder);
                            beneficiaryCodeList.add(id);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updatedialog.dismiss();
            CommonUtils.showSuccessDialog(context,"Your Beneficiary List is Updated");
            // Replaces whatever is in root_frag with a new ImpsListFragment.
            androidx.fragment.app.FragmentManager fragmentManager=((New_IMPSActivity)context).getSupportFragmentManager();
            ImpsListFragment impsListFragment=new ImpsListFragment();
            fragmentManager.beginTransaction().replace(R.id.root_frag,impsListFragment,null).commit();
        } else {
            // A null result means the request failed before a body was read.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }

    }


}
