/*
 * Collects a transfer amount, a PIN, an ID choice (Aadhaar, PAN or neither) and an IMPS or NEFT
 * mode for one beneficiary whose details arrive in the fragment arguments. It then swaps in
 * confirm_impsac with those values and fires a Retrofit check whose status shows or hides that
 * fragment's static checkimpslayout. Beneficiary details are kept in static fields, so the last
 * values read are shared across instances and feed both the check call and reinitiateAmount. A
 * reinitiate flow needs setValue before the fragment resumes: onResume then locks the amount, and
 * reinitiateAmount posts it and on success chains into updateBalance, which refreshes the host
 * activity's balance views and finally resets navigation to ImpsLoginFragment.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import vwi.phonepaymoney.com.AsyncTask.NEWBALANCETASK;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Lives inside New_IMPSActivity, whose support fragment manager and R.id.root_frag container it
 * uses to swap in the list, confirm and login fragments.
 */
public class ImpsTransferFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    /**
     * Static, so the beneficiary read from the last arguments bundle is shared by every instance
     * and stays until another bundle overwrites it; the send handler's server check and
     * reinitiateAmount read these fields rather than the TextViews.
     */
    static String benefName, benefAccount, benefIfsc, benefCode, bankName;
    TextView beni_name, beni_account,Mode;
    TextView anotherTransactionTv;
    Context context;
    /**
     * Static and overwritten from the PIN field on each send click; reinitiateAmount later posts
     * this value under the form key "key".
     */
    public static String userPin;
    String transferAmount, kycStatus;
    Button btn_send, back_to_list;
    EditText edt_Amount, edt_Pin,servicefee;
    EditText Aadharedit;
    String balance, remainingBal;
    TextView balancetv, remBalancetv;
    ProgressDialog progressDialog;
    TextInputLayout pin, amount,adhar,pancard,none;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    RadioGroup radioGroup;
    private VolleySingleton volleySingleton;
    private RequestQueue myrequestqueue;
    TextView tvBalance1, bankNameTv;
    String transType;
    /**
     * Static; holds the "status" string of the last successful transfer check reply, which is
     * compared case-insensitively against OTP and Success.
     */
    public static String status;
    String  Message,Pancard,aadhar,None,servicef;
    /**
     * Set true by onResume when a reinitiate amount is shown, and reset to false each time the
     * view is created.
     */
    private boolean isReinitiated;
    SweetAlertDialog myProgressdialog;
    RadioButton radioAadhar,radioPan,radioOther;
    RadioButton radio_imps, radio_neft;
    LinearLayout aadharLayout,panLayout,payLayout,layout3;
    private String usermob, userId;
    New_IMPSActivity new_impsActivity = new New_IMPSActivity();


    public ImpsTransferFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_imps_transfer, container, false);
        // These two views belong to the host activity's layout, not to this fragment's view, so
        // updateBalance writes the fetched balance straight into the activity's header.
        balancetv = (TextView) getActivity().findViewById(R.id.txt_balance);
        remBalancetv = (TextView) getActivity().findViewById(R.id.txt_Remain_balance);

        // One shared Volley queue from the application context carries the updateBalance and
        // reinitiateAmount requests; the transfer check itself goes through Retrofit instead.
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        myrequestqueue = volleySingleton.getRequestQueue();

        amount = (TextInputLayout) view.findViewById(R.id.amountWraper);
        anotherTransactionTv = (TextView) view.findViewById(R.id.tv_anotherTransaction);
        beni_name = (TextView) view.findViewById(R.id.beni_name);
        back_to_list = (Button) view.findViewById(R.id.btn_back_list);
        beni_account = (TextView) view.findViewById(R.id.beni_account);
        pin = (TextInputLayout) view.findViewById(R.id.pinWraper);
        isReinitiated = false;
        // Copied once here; updateBalance and the send path use these copies, while
        // reinitiateAmount reads New_IMPSActivity.userMob and CommonUtils.userId afresh when its
        // form is built.
        usermob = New_IMPSActivity.userMob;
        userId = CommonUtils.userId;
        amount.setHint("Enter Amount");
        pin.setHint("Enter PIN");
        edt_Amount = (EditText) view.findViewById(R.id.edt_amount);
        edt_Pin = (EditText) view.findViewById(R.id.edt_pin);
        btn_send = (Button) view.findViewById(R.id.btn_sendimps);
        adhar=(TextInputLayout)view.findViewById(R.id.aad1);
        pancard=(TextInputLayout)view.findViewById(R.id.ppnp);
        // Copied once per view creation and passed as the last named argument of the transfer
        // check call.
        kycStatus = New_IMPSActivity.kycStatus1;
        // Only handed to NEWBALANCETASK in updateBalance; the SweetAlert dialog below is the one
        // the request callbacks dismiss.
        progressDialog = new ProgressDialog(getActivity(), 0);
        radio_imps = (RadioButton) view.findViewById(R.id.radio_imps);
        radio_imps.setChecked(true);
        radio_neft = (RadioButton) view.findViewById(R.id.radio_neft);
        TextView ifsc2 = (TextView) view.findViewById(R.id.ifc_name);
        bankNameTv = (TextView) view.findViewById(R.id.mod3);
        servicefee=(EditText) view.findViewById(R.id.serv2);
        Mode=(TextView)view.findViewById(R.id.mod22);
        radioGroup = (RadioGroup) view.findViewById(R.id.radiogrp);
        aadharLayout=(LinearLayout)view.findViewById(R.id.AAdhrr);
        panLayout=(LinearLayout)view.findViewById(R.id.ppan);
        payLayout=(LinearLayout)view.findViewById(R.id.pay3);
        radioAadhar=(RadioButton)view.findViewById(R.id.chek1);
        radioPan=(RadioButton)view.findViewById(R.id.chek2);
        radioOther=(RadioButton)view.findViewById(R.id.chek3);
        Aadharedit=(EditText)view.findViewById(R.id.addh96);
        Panedit=(EditText)view.findViewById(R.id.ppnp2);
        // The three ID radio buttons only toggle which input row is visible; the send handler
        // rereads isChecked on each press, so these listeners keep no state of their own.
        radioAadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aadharLayout.setVisibility(View.VISIBLE);
                panLayout.setVisibility(View.GONE);

            }
        });
        radioPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panLayout.setVisibility(View.VISIBLE);
                aadharLayout.setVisibility(View.GONE);


            }
        });
       radioOther.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               aadharLayout.setVisibility(View.GONE);
               panLayout.setVisibility(View.GONE);

           }
       });
        // Shared by the updateBalance and reinitiateAmount callbacks: each callback path dismisses
        // it if it is showing, and reinitiateAmount retitles it before chaining into
        // updateBalance.
        myProgressdialog = CommonUtils.getProgressDialog(getActivity(), "Transferring your amount");
        Bundle bundle = this.getArguments();
        // getArguments is dereferenced directly, so arguments must be set before the fragment is
        // added; an empty bundle leaves the static beneficiary fields holding whatever an earlier
        // instance stored.
        if (!bundle.isEmpty()) {
              // This local reAccount is only logged; the field of the same name that onResume
              // checks comes from setValue.
              String   reAccount=bundle.getString("ReAccountNo");
              benefName = bundle.getString("BenefName");
            benefAccount = bundle.getString("BenefAccount");
            benefIfsc = bundle.getString("BenefIfsc");
            benefCode = bundle.getString("BenefCode");

            bankName = bundle.getString("BankName");
            // Restores URL-style spaces, e.g. "A%20B" becomes "A B"; a missing BankName key leaves
            // bankName null and this call throws.
            bankName = bankName.replace("%20", " ");
            transType = bundle.getString("H");
            // Selects NEFT only when H equals "NEFT" exactly; any other value, null included,
            // leaves the IMPS button checked from above.
            radio_neft.setChecked("NEFT".equals(transType));
            if (reAccount != null) {
                Log.d("CHECKTHIS", reAccount);
            }
        } else {
            Log.d("NOT RECIEVED", "onCreateView: ");
        }

        // The send handler later reads account, name, IFSC and bank back from these views when it
        // builds the confirm bundle.
        beni_name.setText(benefName);
        beni_account.setText(benefAccount);
        ifsc2.setText(benefIfsc);
        anotherTransactionTv.setText(benefName);
        bankNameTv.setText(bankName);
        Mode.setText(transType);


        // Swaps ImpsListFragment into the same container with a plain replace, without adding the
        // transaction to the back stack.
        back_to_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.fragment.app.FragmentManager fragmentManager1 = ((New_IMPSActivity) getActivity()).getSupportFragmentManager();
                ImpsListFragment fragmentList = new ImpsListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("remitterid", ImpsLoginFragment.remitterid);
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager1.beginTransaction();
                fragmentTransaction.replace(R.id.root_frag, fragmentList, null).commit();

            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Read here for validation and again in the final branch; within one click both
                // reads see the same field contents.
                transferAmount = edt_Amount.getText().toString();
                userPin = edt_Pin.getText().toString();
                servicef=servicefee.getText().toString().trim();
                // Only the three branches that commit confirm_impsac set this to true; every
                // validation failure leaves it false.
                boolean validated = false;
                // Checks run in the order amount, PIN, ID choice and stop at the first failure;
                // each clears the other field's error so only one shows, e.g. an empty amount
                // while a PIN error is shown turns the PIN error off and flags the amount.
                if (transferAmount.equalsIgnoreCase(""))
                {
                    if (pin.isErrorEnabled())
                    {
                        pin.setErrorEnabled(false);
                    }
                    amount.setError("Please enter the amount");
                }
                else if (userPin.equalsIgnoreCase(""))
                {
                    if (amount.isErrorEnabled())
                    {
                        amount.setErrorEnabled(false);
                    }
                    pin.setError("Please enter your PIN");
                }
                else if (!radioAadhar.isChecked()&&!radioPan.isChecked()&&!radioOther.isChecked())
                    {
                        // Reached with amount and PIN both filled but none of the three ID options
                        // selected.
                        Toast.makeText(getContext(),"Please Select One Check Box",Toast.LENGTH_LONG).show();
                    }
                else
                    {

                    transferAmount = edt_Amount.getText().toString();
                    userPin = edt_Pin.getText().toString();
                    servicef=servicefee.getText().toString().trim();

                    // Each ID branch re-asserts its row visibility, then validates its own field
                    // before opening confirm_impsac.
                    if (radioAadhar.isChecked()) {
                        aadharLayout.setVisibility(View.VISIBLE);
                        panLayout.setVisibility(View.GONE);
                        aadhar = Aadharedit.getText().toString();
                        // Only a value exactly 12 characters long passes, and length alone
                        // decides, so any 12 characters are accepted; 11 or 13 characters set the
                        // error and show the toast.
                        if (aadhar.equalsIgnoreCase("")||aadhar.length()<12||aadhar.length()>12)
                        {
                            adhar.setError("Please Enter  Aadhar Number");
                            Toast.makeText(getContext(),"Please Enter Valid Aadhar Number",Toast.LENGTH_LONG).show();
                        }
                        else {
                                // The mode comes from the radio buttons at send time and overrides
                                // the H value from the arguments, so switching to NEFT before
                                // sending posts "NEFT".
                                if (radio_imps.isChecked()) {
                                    transType = "IMPS";
                                } else {
                                    transType = "NEFT";
                                }

                            String acc = beni_account.getText().toString();
                            String beneficiaryName = anotherTransactionTv.getText().toString();
                            String ifsc = ifsc2.getText().toString();
                            String bankNameText = bankNameTv.getText().toString();
                            String serviceFeeText=servicefee.getText().toString();


                            // Bundle keys read by confirm_impsac: key=account, A=beneficiary name,
                            // F=IFSC, B=amount, C=service fee, D=bank, G=mode text. "aa" (the
                            // service fee again) is added only on the Aadhaar path. G is transType,
                            // taken from the radio buttons just above.
                            Bundle bundle = new Bundle();
                            bundle.putString("key", acc);
                            bundle.putString("A", beneficiaryName);
                            bundle.putString("F", ifsc);
                            bundle.putString("B", transferAmount);
                            bundle.putString("C", servicef);
                            bundle.putString("D", bankNameText);
                            bundle.putString("G", transType);
                            bundle.putString("aa",serviceFeeText);

                            confirm_impsac confirm_impsac = new confirm_impsac();
                            confirm_impsac.setArguments(bundle);
                            androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            // The confirm screen replaces this form in root_frag, and the
                            // transaction is not added to the back stack.
                            fragmentTransaction.replace(R.id.root_frag, confirm_impsac, null);
                            fragmentTransaction.commit();
                            validated = true;
                        }
                    }
                    else  if(radioPan.isChecked())
                    {
                        panLayout.setVisibility(View.VISIBLE);
                        aadharLayout.setVisibility(View.GONE);
                        Pancard=Panedit.getText().toString();

                        // PAN must be exactly 10 characters; as with Aadhaar only the length is
                        // checked, so 9 or 11 characters fail and anything 10 long passes.
                        if (Pancard.equalsIgnoreCase("")||Pancard.length()<10||Pancard.length()>10)
                        {
                            pancard.setError("Please Enter Pancard Number");
                            Toast.makeText(getContext(),"Please Enter Valid Pancard Number",Toast.LENGTH_LONG).show();
                        }
                        else {
                            if (radio_imps.isChecked()) {
                                transType = "IMPS";
                            } else {
                                transType = "NEFT";
                            }

                            String acc = beni_account.getText().toString();
                            String beneficiaryName = anotherTransactionTv.getText().toString();
                            String ifsc = ifsc2.getText().toString();
                            String bankNameText = bankNameTv.getText().toString();

                            // Same keys as the Aadhaar bundle, except that "aa" is not set on this
                            // path.
                            Bundle bundle = new Bundle();
                            bundle.putString("key", acc);
                            bundle.putString("A", beneficiaryName);
                            bundle.putString("F", ifsc);
                            bundle.putString("B", transferAmount);
                            bundle.putString("C", servicef);
                            bundle.putString("D", bankNameText);
                            bundle.putString("G", transType);
                            confirm_impsac confirm_impsac = new confirm_impsac();
                            confirm_impsac.setArguments(bundle);
                            androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.root_frag, confirm_impsac, null);
                            fragmentTransaction.commit();
                            validated = true;
                        }

                    }
                    else if(radioOther.isChecked())
                    {
                        // While the Aadhaar row is still visible, a press only hides both rows and
                        // stops with validated false; a later press with the row hidden goes on to
                        // the confirm screen.
                        if (aadharLayout.getVisibility() == View.VISIBLE)
                        {
                            aadharLayout.setVisibility(View.GONE);
                            panLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            if (radio_imps.isChecked()) {
                                transType = "IMPS";
                            } else {
                                transType = "NEFT";
                            }
                            String acc = beni_account.getText().toString();
                            String beneficiaryName = anotherTransactionTv.getText().toString();
                            String ifsc = ifsc2.getText().toString();
                            String bankNameText = bankNameTv.getText().toString();

                            Bundle bundle = new Bundle();
                            bundle.putString("key", acc);
                            bundle.putString("A", beneficiaryName);
                            bundle.putString("F", ifsc);
                            bundle.putString("B", transferAmount);
                            bundle.putString("C", servicef);
                            bundle.putString("D", bankNameText);
                            bundle.putString("G", transType);

                                confirm_impsac confirm_impsac = new confirm_impsac();
                                confirm_impsac.setArguments(bundle);
                                androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.root_frag, confirm_impsac, null);
                                fragmentTransaction.commit();
                                validated = true;
                        }
                    }
                  }

              // Runs after the validation chain, only when validation passed and the confirm
              // fragment was opened. The confirm fragment has usually only just been
              // committed when this is sent, and the response toggles its static checkimpslayout.
              if (validated) {
                  // Passes the static beneficiary fields and the transType just chosen, not the
                  // TextView text used for the bundle; both come from the same arguments, so they
                  // match unless the statics were overwritten meanwhile.
                  Imps_checking_transfer(userId, usermob, benefIfsc, benefCode, transferAmount, userPin, benefAccount, transType, benefName, bankName, kycStatus);
              }
            }
        });
        // Leaves the reinitiate state set up by onResume: unlocks and clears the amount, clears
        // the PIN and both errors, brings back the send button and hides itself.
        anotherTransactionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_Amount.setEnabled(true);
                edt_Amount.setText("");
                edt_Pin.setText("");
                if (amount.isErrorEnabled()) {
                    amount.setErrorEnabled(false);
                }
                if (pin.isErrorEnabled()) {
                    pin.setErrorEnabled(false);
                }
                if (btn_send.getVisibility() == View.GONE) {
                    btn_send.setVisibility(View.VISIBLE);
                }
                anotherTransactionTv.setVisibility(View.GONE);
            }
        });
        edt_Amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.matches needs the whole text to match, so only a field holding exactly
                // "0" is cleared, while "05" or "10" stay; the setText call re-enters this watcher
                // with empty text, which does not match, so it stops.
                if (edt_Amount.getText().toString().matches("^0")) {
                    edt_Amount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    /**
     * Forwards the Uri to the listener when one is set; with mListener null this does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // reAccount is non-null only after setValue, which must run before the fragment resumes;
        // the amount is then fixed to reAmount and the send button hidden, leaving
        // anotherTransactionTv as the way back to a normal entry.
        if (reAccount != null) {
            amount.animate();
            edt_Amount.setEnabled(false);
            edt_Amount.setText(reAmount);
            edt_Amount.setTextColor(Color.BLACK);
            isReinitiated = true;
            btn_send.setVisibility(View.GONE);
            anotherTransactionTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Posts the sender mobile to the IMPS login URL to fetch fresh card details; messagetext is
     * the text for the success dialog, which reinitiateAmount passes in from the server's Remarks.
     */
    public void updateBalance(final String messagetext) {
        StringRequest request = new StringRequest(Request.Method.POST, ServerUtils.IMPSLoginURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VOLLEY RESPONSE", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("RESULT");
                            Log.d("IMPS RESULT BG", result);
                            // RESULT "0" means card details are present: ADDINFO.CardDetail gives
                            // Balance and RemitLimitAvailable, which go into the activity's two
                            // balance views.
                            if (result.equals("0")) {
                                JSONObject jsonObject_addInfo = jsonObject.getJSONObject("ADDINFO");
                                JSONObject jsonObject_cardDetails = jsonObject_addInfo.getJSONObject("CardDetail");
                                balance = jsonObject_cardDetails.getString("Balance");
                                remainingBal = jsonObject_cardDetails.getString("RemitLimitAvailable");
                                if (myProgressdialog.isShowing()) {
                                    myProgressdialog.dismiss();
                                }
                                if (anotherTransactionTv.getVisibility() == View.VISIBLE) {
                                    anotherTransactionTv.setVisibility(View.GONE);
                                }
                                balancetv.setText(balance);
                                remBalancetv.setText(remainingBal);
                                // A further balance refresh runs through NEWBALANCETASK when a
                                // network is reported; with none, ErrorActivity is started, and
                                // the success dialog is still built and shown either way.
                                if(isNetworkAvailable()) {
                                    new NEWBALANCETASK(getActivity(), progressDialog, tvBalance1).execute();
                                }
                                else
                                {
                                    startActivity(new Intent(getContext(), ErrorActivity.class));
                                }
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Success!!")
                                        .setContentText(messagetext)
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                androidx.fragment.app.FragmentManager manager = getActivity().getSupportFragmentManager();
                                                // Pops everything from the first back stack entry
                                                // inclusive and runs the pops at once so the
                                                // following replace applies to the emptied stack;
                                                // getBackStackEntryAt(0) needs at least one entry to
                                                // exist.
                                                manager.popBackStack(manager.getBackStackEntryAt(0).getId(), androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                                manager.executePendingTransactions();
                                                manager.beginTransaction().replace(R.id.root_frag, new ImpsLoginFragment()).commit();
                                                sweetAlertDialog.dismiss();
                                            }
                                        });
                                sweetAlertDialog.show();
                            } else {
                                // A non-zero RESULT is reported as a completed transfer with a
                                // stale balance, because this request is only sent after the
                                // reinitiate call succeeded.
                                if (myProgressdialog.isShowing()) {
                                    myProgressdialog.dismiss();
                                }
                                if (anotherTransactionTv.getVisibility() == View.VISIBLE) {
                                    anotherTransactionTv.setVisibility(View.GONE);
                                }
                                CommonUtils.showFaliedDialog(getActivity(), "Money transferred successfully but can't update your balance at this moment.");
                            }
                        } catch (JSONException e) {
                            // A malformed reply only logs and hides the dialog and the link; no
                            // message is shown to the user.
                            e.printStackTrace();
                            if (myProgressdialog.isShowing()) {
                                myProgressdialog.dismiss();
                            }
                            if (anotherTransactionTv.getVisibility() == View.VISIBLE) {
                                anotherTransactionTv.setVisibility(View.GONE);
                            }
                            Log.d("BALANCE", e.toString());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors dismiss the dialog and show a toast; the balance
                        // views keep their old values.
                        if (myProgressdialog.isShowing()) {
                            myProgressdialog.dismiss();
                        }
                        if (anotherTransactionTv.getVisibility() == View.VISIBLE) {
                            anotherTransactionTv.setVisibility(View.GONE);
                        }
                        Toast.makeText(getActivity(), "Something went wrong: Please check your network connection", Toast.LENGTH_SHORT).show();
                        Log.d("BALANCE OnERROR", error.toString());
                    }
                }) {

            // The Authorization header is CommonUtils.type and CommonUtils.access_token joined by
            // one space; reinitiateAmount builds the same header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sender_number", usermob);
                Log.d("VOLLEY PARAMS", usermob);
                return params;
            }

            // Form encoding makes Volley send the getParams map as the POST body.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        myrequestqueue.add(request);
    }
    EditText Panedit;

    /**
     * Sends the transfer details to the check endpoint through Retrofit; only the reply's status
     * is acted on, and it drives confirm_impsac's layout rather than anything in this fragment.
     */
    private void Imps_checking_transfer(String userId, String usermob, String benefIfsc, String benefCode,
                                        String transferAmount, String userPin, String benefAccount,
                                        String transType, String benefName, String bankName, String kycStatus)
    {
        AppControler apiService = ServiceGenerator.getClient().create(AppControler.class);
        // The two trailing empty strings fill the last two parameters of
        // AppControler.Imps_checking_transfer.
        Call<ResponseBody> call = apiService.Imps_checking_transfer(userId, usermob, benefIfsc, benefCode,
                transferAmount, userPin, benefAccount, transType, benefName,bankName,kycStatus,"","");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a string; the JSON needs both status and msg,
                        // and a missing key lands in the JSONException branch with status
                        // unchanged.
                        String r = response.body().string();

                        JSONObject jsonObject = new JSONObject(r);
                        status = jsonObject.getString("status");
                        Message = jsonObject.getString("msg");
                            // OTP shows confirm_impsac's static checkimpslayout and Success hides
                            // it, while any other status leaves it as it is; the static must
                            // already point at the confirm fragment's view when this reply
                            // arrives.
                            if (status.equalsIgnoreCase("OTP"))
                            {
                                confirm_impsac.checkimpslayout.setVisibility(View.VISIBLE);
                            }
                            else if (status.equalsIgnoreCase("Success"))
                            {
                                confirm_impsac.checkimpslayout.setVisibility(View.GONE);
                            }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are only logged, and the confirm fragment's layout is not
                // touched.
                Log.d("onFailure", t.toString());
            }
        });
    }


    /**
     * Reinitiate inputs, filled only by setValue: onResume reads reAccount and reAmount, and
     * reinitiateAmount posts all four.
     */
    private String reAccount, reAmount, reTransactionid, redate;

    void setValue(String reAccount, String reAmount, String reTransactionid, String redate) {
        this.reAccount = reAccount;
        this.reAmount = reAmount;
        this.reTransactionid = reTransactionid;
        this.redate = redate;
    }

    /**
     * Posts a reinitiate request built from the setValue fields, the static beneficiary fields,
     * transType and the static userPin from the last send; RESULT "0" shows the Remarks, clears
     * the inputs and chains into updateBalance with that same message.
     */
    void reinitiateAmount() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerUtils.ReinitiateAmountUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("VOLLEY REINI", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("RESULT");
                    if (status.equalsIgnoreCase("0")) {
                        JSONObject jsonObject_Addinfo = jsonObject.getJSONObject("ADDINFO");
                        String message = jsonObject_Addinfo.getString("Remarks");
                        CommonUtils.showSuccessDialog(getActivity(), message);
                        if (myProgressdialog.isShowing()) {
                            // The dialog stays open and is retitled so it covers the balance
                            // refresh; updateBalance's callbacks are the ones that dismiss it.
                            myProgressdialog.setTitleText("Updating your balance!!");
                        }
                        edt_Amount.setText("");
                        edt_Pin.setText("");
                        updateBalance(message);

                    } else {
                        // Failures still read ADDINFO.Remarks for the message; only the PIN is
                        // cleared, so the locked amount can be retried with a new PIN.
                        JSONObject jsonObject_Addinfo = jsonObject.getJSONObject("ADDINFO");
                        String message = jsonObject_Addinfo.getString("Remarks");
                        if (myProgressdialog.isShowing()) {
                            myProgressdialog.dismiss();
                        }
                        edt_Pin.setText("");
                        CommonUtils.showFaliedDialog(getActivity(), message);

                    }
                } catch (JSONException e) {
                    // A reply that is not the expected JSON only logs and dismisses the dialog,
                    // with no dialog or toast for the user.
                    e.printStackTrace();
                    Log.d("VOLLEY REINI", e.toString());
                    if (myProgressdialog.isShowing()) {
                        myProgressdialog.dismiss();
                    }


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors dismiss the dialog and show a toast; the amount and PIN
                // fields are left as entered.
                if (myProgressdialog.isShowing()) {
                    myProgressdialog.dismiss();
                }
                Log.d("VOLLEY REINIERROR", error.toString());
                Toast.makeText(getActivity(), "Something went wrong: Please check your network connection", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form keys carry: ud the user id, rd the stored transaction id, nr the sender
                // mobile, bc the IFSC, be the beneficiary code, key the PIN, at the stored amount,
                // acc the account, ttype the mode, refacc and refdate from setValue, plus devid,
                // kn and sess from CommonUtils.IMEI, AI and ckeck.
                Map<String, String> params = new HashMap<String, String>();
                params.put("ud", CommonUtils.userId);
                params.put("rd", reTransactionid);
                params.put("nr", New_IMPSActivity.userMob);
                params.put("bc", benefIfsc);
                params.put("be", benefCode);
                params.put("key", userPin);
                params.put("at", reAmount);
                params.put("acc", benefAccount);
                params.put("ttype", transType);
                params.put("refacc", reAccount);
                params.put("refdate", redate);

                params.put("devid", CommonUtils.IMEI);
                params.put("kn", CommonUtils.AI);
                params.put("sess", CommonUtils.ckeck);
                return params;
            }
        };
        // With zero retries and a backoff multiplier of 0, Volley sends this request once and does
        // not resend it on timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(99999999),
                0, 0.0f));
        myrequestqueue.add(stringRequest);
    }

    /**
     * Callback contract used by onButtonPressed; the mListener field holding it is cleared in
     * onDetach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * True whenever an active network is reported, without checking whether it is connected;
     * updateBalance uses it to choose between NEWBALANCETASK and ErrorActivity.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
