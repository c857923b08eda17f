/*
 * Interprets a remitter-lookup response that the caller has already fetched and passes in as the
 * task's only parameter, then reshapes the IMPS login screen to match. doInBackground does no
 * network work: it parses the JSON, copies the remitter's limits into static fields and the
 * beneficiaries into two index-aligned lists, and returns the status code. onPostExecute publishes
 * those lists and several flags as statics on New_IMPSActivity and ImpsLoginFragment, where
 * ImpsAddRecipientTask later reads the lists. It then branches on the code: TXN opens the
 * beneficiary list, RNF and TTP show registration controls, and OLR shows the server's status
 * text.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.fragment.ImpsListFragment;
import vwi.phonepaymoney.com.fragment.ImpsLoginFragment;
import vwi.phonepaymoney.com.model.BeneficiaryHolder;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Holds the login fragment's views and updates them directly, so it must be built and executed
 * while those views exist; like any AsyncTask, an instance can run only once.
 */
public class IMPSLoginTask extends AsyncTask<String, Void, String> {

    boolean isLocal = true;
    private ProgressDialog progressDialog;
    private Context context;
    private String userResult;
    private String StatusCode;

    /**
     * Static, so the last successful lookup's limits stay readable from any class, and a response
     * that isn't TXN leaves the previous values in place.
     */
    public static String consumedLimit,remainingBal;

    RelativeLayout nameLayout ;
    private TextView tvBalance,tvRemainingBal;
    private Button gotbtn;
    private TextView changeNoTv;
    private LinearLayout balanceLayout;
    private Button change_remitter,upload_kyc_increase_limit,gotbtn1;
    EditText senderMob;

    private ArrayList<BeneficiaryHolder> beneficiaryList;
    private ArrayList<String> beneficiaryCodeList;

    private String beneficiaryCode,beneficiaryName, accountNo,ifscCode,active,bankName;
    LinearLayout sirname_linear,pin_linear,register_layout;
    RelativeLayout remnumber;
    private TextView textView3;
    private LinearLayout optlayout;

    public IMPSLoginTask(Context context, ProgressDialog progressDialog, RelativeLayout nameLayout, TextView tvBalance,TextView TvRemainingbal, Button gotbtn,
                         TextView changeNoTv,LinearLayout balanceLayout,Button change_remitter,Button upload_kyc_increase_limit,
                         Button gotbtn1,EditText senderMob,LinearLayout sirname_linear,LinearLayout pin_linear,LinearLayout register_layout,
                         RelativeLayout remaining_number,TextView textView3,LinearLayout optlayout)
    {
        this.context = context;
        this.progressDialog = progressDialog;
        this.nameLayout = nameLayout;
        this.tvBalance = tvBalance;
        this.tvRemainingBal = TvRemainingbal;
        this.gotbtn = gotbtn;
        this.changeNoTv = changeNoTv;
        this.balanceLayout = balanceLayout;

        this.change_remitter = change_remitter;
        this.upload_kyc_increase_limit = upload_kyc_increase_limit;
        this.gotbtn1 = gotbtn1;
        this.senderMob=senderMob;
        this.sirname_linear=sirname_linear;
        this.pin_linear=pin_linear;
        this.register_layout=register_layout;
        this.remnumber=remaining_number;
        this.textView3=textView3;
        this.optlayout=optlayout;
        Log.d("IMPS CONSTRUCTOR","Hii");
    }

    @Override
    protected void onPreExecute() {
        Log.d("IMPS PRE","Hii");
        // Created fresh on the UI thread before doInBackground fills them; onPostExecute hands
        // these same instances to New_IMPSActivity, not copies.
        beneficiaryList = new ArrayList<>();
        beneficiaryCodeList = new ArrayList<>();

    }

    @Override
    protected String doInBackground(String... params) {

        // params[0] must be the raw JSON response text; calling execute() with no argument throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        String result = params[0];

        try
        {
            beneficiaryCodeList.clear();
            beneficiaryList.clear();
            // RESULT, ADDINFO, and ADDINFO's statuscode and status must all be present, because
            // any missing key throws JSONException and the whole response is then treated as
            // unreadable.
            JSONObject jsonObjectMain = new JSONObject(result);
            userResult = jsonObjectMain.getString("RESULT");
            JSONObject jsonObject1= jsonObjectMain.getJSONObject("ADDINFO");
            StatusCode = jsonObject1.getString("statuscode");
            // Taken before the status check so that the OLR branch can show it as the failure
            // message.
            New_IMPSActivity.kycStatus1 = jsonObject1.getString("status");
            // Only TXN carries remitter and beneficiary data; for any other code the lists stay
            // empty and just the code is returned.
            if(StatusCode.equalsIgnoreCase("TXN")){
                // Reading ADDINFO as a string and parsing it again gives an object with the same
                // content as jsonObject1, so the data lookups below see the same fields.
                String response = jsonObjectMain.getString("ADDINFO");
                JSONObject jsonObject = new JSONObject(response);
                JSONObject dataObj= jsonObject.getJSONObject("data");

                JSONObject remitterObj = dataObj.getJSONObject("remitter");
                // The consumed limit, not the remaining limit, is what tvBalance shows.
                consumedLimit = remitterObj.getString("consumedlimit");
                remainingBal = remitterObj.getString("remaininglimit");
                New_IMPSActivity.remitterid = remitterObj.getString("id");
                New_IMPSActivity.kycStatus = remitterObj.getString("kycstatus");

                JSONArray beneficiaryNArray =  dataObj.getJSONArray("beneficiary");
                if ((beneficiaryNArray.length()) != 0) {
                    Log.d("ARRAY LENGTH", "" + beneficiaryNArray.length());
                    // Both lists grow in the same iteration, so index i matches across them: for a
                    // two-entry array, entry 0's id becomes code 0 and its name, account, IFSC,
                    // status and bank become holder 0.
                    for (int i = 0; i < beneficiaryNArray.length(); i++) {

                        JSONObject beneficiaryObj = beneficiaryNArray.getJSONObject(i);
                        Log.d("OBJ", "" + beneficiaryObj.length());
                        StringBuffer nameuffer = new StringBuffer("TAG*");
                        beneficiaryCode = beneficiaryObj.getString("id");
                        beneficiaryName = beneficiaryObj.getString("name");
                        accountNo = beneficiaryObj.getString("account");
                        ifscCode = beneficiaryObj.getString("ifsc");
                        active = beneficiaryObj.getString("status");
                        bankName = beneficiaryObj.getString("bank");


                        Log.d("BENEFICIARY NAME", beneficiaryName);

                        BeneficiaryHolder beneficiaryHolder = new BeneficiaryHolder(beneficiaryName, accountNo, ifscCode, active, bankName);
                        beneficiaryList.add(beneficiaryHolder);
                        beneficiaryCodeList.add(beneficiaryCode);

                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Beneficiaries added before a failing entry stay in the lists, so a partly parsed
            // array can still be published.
            StatusCode = null;
        }



        // Returns null when parsing failed, and then onPostExecute publishes the lists, dismisses
        // the dialog and shows a failure message.
        return StatusCode;
    }

    @Override
    protected void onPostExecute(String result) {
        // Published before any status check, so a failed or non-TXN lookup still replaces the
        // activity's lists, possibly with empty ones.
        New_IMPSActivity.beneficiaryList = beneficiaryList;
        New_IMPSActivity.beneficiaryCodeList = beneficiaryCodeList;
        //Dismiss progress dialog
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        if (result != null) {
            Log.d("IMPS RESULT", result);
            System.out.println("dbg-4-"+result+"-"+consumedLimit+"-"+remainingBal);
            // Set for every readable code, including RNF, TTP and OLR, not only for a registered
            // remitter.
            ImpsLoginFragment.isBalChecked= true;
            // This comparison is case-sensitive while doInBackground matched TXN ignoring case, so
            // only the exact upper-case code navigates.
            if (result.equals("TXN"))
            {

                ImpsLoginFragment.isRegistered = true;
                if (nameLayout.getVisibility() == View.VISIBLE)
                    nameLayout.setVisibility(View.GONE);

                if(CommonUtils.moneyType.equalsIgnoreCase("dmt2")){
                    if (balanceLayout.getVisibility() == View.GONE)
                        balanceLayout.setVisibility(View.GONE);
                }else if(CommonUtils.moneyType.equalsIgnoreCase("dmt1")){
                    if (balanceLayout.getVisibility() == View.GONE)
                        balanceLayout.setVisibility(View.GONE);
                }

                tvBalance.setText(consumedLimit);
                tvRemainingBal.setText(remainingBal);
                gotbtn.setText("Next");
                changeNoTv.setVisibility(View.VISIBLE);
                change_remitter.setVisibility(View.VISIBLE);
                upload_kyc_increase_limit.setVisibility(View.VISIBLE);
                senderMob.setText("");    textView3.setText("");

                ImpsListFragment impsListFragment = new ImpsListFragment();
                // context must be a New_IMPSActivity, or this cast throws ClassCastException.
                FragmentManager fragmentManager = ((New_IMPSActivity) context).getSupportFragmentManager();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, 0);
                // Replacing into root_frag with a back-stack entry lets Back return to the login
                // fragment.
                fragmentTransaction.replace(R.id.root_frag, impsListFragment, "List").addToBackStack("ListFrag");
                fragmentTransaction.commit();

            }
            // A separate if rather than else-if, but a code cannot equal both TXN and RNF, so at
            // most one branch runs.
            if (result.equals("RNF"))
            {
                if(balanceLayout.getVisibility()==View.GONE)
                    balanceLayout.setVisibility(View.GONE);
                ImpsLoginFragment.isRegistered = false;
                gotbtn.setVisibility(View.GONE);
                // Both money-type branches show the same registration rows; the dmt2 branch also
                // hides optlayout and labels the button NEXT, while every other type gets
                // Register.
                if(CommonUtils.moneyType.equalsIgnoreCase("dmt2")){
                    changeNoTv.setVisibility(View.VISIBLE);
                    nameLayout.setVisibility(View.VISIBLE);
                    sirname_linear.setVisibility(View.GONE);
                    remnumber.setVisibility(View.VISIBLE);
                    pin_linear.setVisibility(View.GONE);
                    register_layout.setVisibility(View.VISIBLE);
                    optlayout.setVisibility(View.GONE);
                    gotbtn1.setText("NEXT");
                }else {
                    changeNoTv.setVisibility(View.VISIBLE);
                    nameLayout.setVisibility(View.VISIBLE);
                    sirname_linear.setVisibility(View.GONE);
                    remnumber.setVisibility(View.VISIBLE);
                    pin_linear.setVisibility(View.GONE);
                    register_layout.setVisibility(View.VISIBLE);

                    gotbtn1.setText("Register");
                }

            }
            else  if (result.equals("TTP"))
            {
                // TTP shows the name and registration rows with a button that asks for an OTP.
                nameLayout.setVisibility(View.VISIBLE);
                register_layout.setVisibility(View.VISIBLE);
                gotbtn1.setText("Send OTP");

            }
            else  if (result.equals("OLR"))
            {
                // Shows the status string saved from ADDINFO in doInBackground.
                CommonUtils.showFaliedDialog(context, New_IMPSActivity.kycStatus1);
            }
        }
        else
        {
            // Reached when parsing failed, whether from a missing key or a body that isn't JSON.
            CommonUtils.showFaliedDialog(context, "Unable to read the server response");
        }

    }
}
