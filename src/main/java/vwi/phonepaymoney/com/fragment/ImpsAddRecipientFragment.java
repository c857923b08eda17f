/*
 * Collects a bank beneficiary's account number, IFSC code, bank name and name, looks up IFSC codes
 * from the server, verifies the account, adds the recipient, and then confirms the addition with a
 * six-digit OTP typed into a dialog. onCreateView binds the form, builds the reusable dialogs and
 * wires every button to a background task, passing those tasks the dialogs and views they update.
 * MasterIfsc fills statusModels1 from the server and only then opens MasterIfscDialog over that
 * list; picking an entry fills the IFSC and bank fields and sets ifscOrignal, which the add task
 * later receives. Static fields (OTP, beneficiaryCode, impsReqId, recipientName_edt) and statics
 * on New_IMPSActivity, CommonUtils and verifyAccountTask carry state between this fragment and the
 * task classes. The add flow has to run before the OTP dialog is submitted, because the submit
 * handler reuses the progress dialog that the add flow creates.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import net.steamcrafted.loadtoast.LoadToast;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.AsyncTask.BankResponseverifyTask;
import vwi.phonepaymoney.com.AsyncTask.ImpsAddRecipientTask;
import vwi.phonepaymoney.com.AsyncTask.ResendOtpForVerifyBeneficiaryTask;
import vwi.phonepaymoney.com.AsyncTask.sendOTP;
import vwi.phonepaymoney.com.AsyncTask.verifyAccountTask;
import vwi.phonepaymoney.com.AsyncTask.verifytaskagain;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.adapter.IfscAdapter;
import vwi.phonepaymoney.com.adapter.StatusModel1;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.helper.ValidationChecker;
import vwi.phonepaymoney.com.model.BeneficiaryHolder;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class ImpsAddRecipientFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Being static, these are shared by every instance of the fragment and can be read without a
     * reference to it. OTP is rebuilt from the six boxes on each submit, impsReqId is copied from
     * CommonUtils just before the OTP is sent, and beneficiaryCode is set by oncardClicked and
     * passed to the add and resend tasks.
     */
    public static String OTP, beneficiaryCode, impsReqId;
    String accNo, bankName, recipientName, ifscCode, accountNo, beneficiaryName, active, recipientMob, response;
    /**
     * Set only when an entry is picked in the IFSC bottom sheet, and passed to the add task next
     * to the typed ifscCode; it stays null if nothing was ever picked.
     */
    String ifscOrignal;
    private OnFragmentInteractionListener mListener;
    EditText account_edt, ifsc_edt, bank_name_edt, recipientMob_edt, otpBox1, otpBox2, otpBox3,
            otpBox4, otpBox5, otpBox6;
    int currentPosition;
    /**
     * Static, so it holds the EditText of the most recently created view, and other classes can
     * reach it without this fragment.
     */
    public static EditText recipientName_edt;
    LinearLayout ifscLookupLayout;

    Button addBtn, testbtn, verify_btn;
    TextInputLayout accountNumberLayout, ifscCodeLayout, nameRecipientLayout, bank_name_layout,
            mobileNumberLayout, otplayout;
    LoadToast loadToast;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    ImpsListFragment impsListFragment;
    private ImpsLoginFragment impsLoginFragment;
    Dialog dialog;
    /**
     * Records the length of the sixth OTP box after each change to it.
     */
    int numLenth;
    Context context;
    private VolleySingleton volleySingleton;
    private RequestQueue myrequestqueue;
    /**
     * Backs the IFSC picker adapter and is refilled by each successful MasterIfsc response.
     */
    ArrayList<StatusModel1> statusModels1 = new ArrayList<>();
    Button btnmasterifsc;
    ProgressDialog progressDialog;
    ListView mylist;
    TextView enterOTPTv, addAnotherTv, bankNameTv;
    SweetAlertDialog confirmVerifyDialog;
    ValidationChecker validationChecker;
    IfscAdapter ifscAdapter;
    /**
     * These current* values come from the verify confirm handler, from oncardClicked, or are
     * restored from verifyAccountTask when a "Local" result is pending.
     */
    private String currentIfscCode;
    private String currentAccountNo;
    private String currentName;
    private String currentstatus;
    private String retailerId;
    SweetAlertDialog updatedialog;
    SweetAlertDialog sweetProgress, sweetprogressDialog;
    StringRequest stringRequest;

    public ImpsAddRecipientFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the form, creates the verify-confirm, progress and OTP dialogs once per view, and
     * wires every listener. At the end it checks for a pending "Local" verification result and, if
     * there is one, swaps the verify button for a retry button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_imps_add_recipient, container, false);

        ChangColorFragment.colorPreferences = this.getActivity().getSharedPreferences("colorPrimary", Context.MODE_PRIVATE);

        // The "Name" key reads as 0 when it is absent, and 0 selects the blue pair below.
        int colorName = ChangColorFragment.colorPreferences.getInt("Name", 0);

        int colorDrawablePrimary, colorDrawablePrimaryDark;

        if (colorName == 0) {
            colorDrawablePrimary = Color.parseColor("#0080ff");
            colorDrawablePrimaryDark = Color.parseColor("#00bfff");
        }

        // Not cancelable, so the user waits for the IFSC lookup; MasterIfsc dismisses it in both
        // the response and the failure callback.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setCancelable(false);

        // The queue is taken from a singleton built on the application context, not on this
        // activity.
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        myrequestqueue = volleySingleton.getRequestQueue();
        //LayoutWrapper
        accountNumberLayout = (TextInputLayout) view.findViewById(R.id.accounNumbertWraper);
        account_edt = (EditText) view.findViewById(R.id.account_number_recipient);

        ifscCodeLayout = (TextInputLayout) view.findViewById(R.id.ifscCodeWraper);
        ifsc_edt = (EditText) view.findViewById(R.id.ifsc_code_recipient);

        nameRecipientLayout = (TextInputLayout) view.findViewById(R.id.nameWraper);
        recipientName_edt = (EditText) view.findViewById(R.id.name_recipient);

        bank_name_layout = (TextInputLayout) view.findViewById(R.id.bankNameWraper);
        bank_name_edt = (EditText) view.findViewById(R.id.bank_name_recipient);
        bankNameTv = (TextView) view.findViewById(R.id.bank_name_recipient222);
        ifscLookupLayout = (LinearLayout) view.findViewById(R.id.ggg);

        addBtn = (Button) view.findViewById(R.id.add_btn);
        btnmasterifsc = (Button) view.findViewById(R.id.master_ifsc);


        accountNumberLayout.setHint("Account Number");
        ifscCodeLayout.setHint("IFSC Code");
        bank_name_layout.setHint("enter bank name");
        nameRecipientLayout.setHint("Name Of Recipient");
        // Copies the activity's remitter id into the login fragment's static; the add handler
        // copies it again so that the latest value is used.
        ImpsLoginFragment.remitterid = New_IMPSActivity.remitterid;
        validationChecker = new ValidationChecker();

        enterOTPTv = (TextView) view.findViewById(R.id.add_rec_enterOTP);
        addAnotherTv = (TextView) view.findViewById(R.id.addAnother_tv);
        loadToast = CommonUtils.getLoadToast(getActivity(), "Updating your list");

        // INVISIBLE keeps the prompt's space in the layout; the prompt is passed to the add and
        // OTP tasks and reopens the OTP dialog when tapped.
        enterOTPTv.setVisibility(View.INVISIBLE);
        // sendto later uses this manager and this list fragment instance.
        fragmentManager = getFragmentManager();
        impsListFragment = new ImpsListFragment();
        impsLoginFragment = new ImpsLoginFragment();

        TextView bankName1 = (TextView) view.findViewById(R.id.acnum2);


        testbtn = (Button) view.findViewById(R.id.btn_test);
        if (testbtn.getVisibility() == View.VISIBLE) {
            testbtn.setVisibility(View.GONE);
            verify_btn.setVisibility(View.VISIBLE);
        }
        // The retry button stays hidden unless the "Local" branch at the end of this method shows
        // it.
        testbtn.setVisibility(View.GONE);
        // The form starts empty on each view creation; the "Local" branch below refills it from
        // saved values.
        account_edt.setText("");
        ifsc_edt.setText("");
        bankNameTv.setText("");

        // Created once and reused for every verify tap; its text and listeners are set again each
        // time before it is shown.
        confirmVerifyDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);

        // Shared by the verify, retry and resend flows, and dismissed by UpdateDialog when
        // verification results arrive.
        sweetprogressDialog = CommonUtils.getProgressDialog(getActivity(), "Verifying...");

        // Passed to the add, resend and OTP tasks, which show it while the beneficiary list is
        // refreshed.
        updatedialog = CommonUtils.getProgressDialog(getActivity(), "Updating your beneficiary list");

        ifscLookupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both an empty field and the literal text "null" count as missing; anything else
                // is sent to the lookup as the account number.
                String uc = account_edt.getText().toString().trim();
                if (uc.equalsIgnoreCase("") || uc.equalsIgnoreCase("null")) {
                    Toast.makeText(getActivity(), "please enter account number", Toast.LENGTH_SHORT).show();
                } else {
                    MasterIfsc(uc);
                }
            }
        });


        // Checks account number, then bank name, then recipient name, and stops at the first one
        // that is empty. The IFSC field is not checked here. Each branch clears at most one other
        // layout's error, because of the else-if; for example, with an empty account and errors
        // already on both the IFSC and name layouts, only the IFSC error is cleared.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accNo = account_edt.getText().toString().trim();
                ifscCode = ifsc_edt.getText().toString().trim();
                bankName = bank_name_edt.getText().toString().trim();
                // Only spaces are encoded: "new name" becomes "new%20name", and other characters
                // stay as typed.
                recipientName = recipientName_edt.getText().toString().trim().replace(" ", "%20");

                ImpsLoginFragment.remitterid = New_IMPSActivity.remitterid;
                if (accNo.equalsIgnoreCase("")) {
                    setError(accountNumberLayout, "Please enter account number");
                    if (ifscCodeLayout.isErrorEnabled()) {
                        ifscCodeLayout.setErrorEnabled(false);
                    } else if (nameRecipientLayout.isErrorEnabled()) {
                        nameRecipientLayout.setErrorEnabled(false);
                    }
                } else if (bankName.equalsIgnoreCase("")) {
                    setError(bank_name_layout, "Please Enter Bank Name");
                    if (accountNumberLayout.isErrorEnabled()) {
                        accountNumberLayout.setErrorEnabled(false);
                    } else if (nameRecipientLayout.isErrorEnabled()) {
                        nameRecipientLayout.setErrorEnabled(false);

                    }
                } else if (recipientName.equalsIgnoreCase("")) {
                    setError(nameRecipientLayout, "Please Enter the name of recipient");
                    if (accountNumberLayout.isErrorEnabled()) {
                        accountNumberLayout.setErrorEnabled(false);
                    } else if (ifscCodeLayout.isErrorEnabled()) {
                        ifscCodeLayout.setErrorEnabled(false);
                    }

                } else {
                    // A new progress dialog is made for each add and kept in sweetProgress, which
                    // the OTP submit handler shows again later.
                    sweetProgress = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                    sweetProgress.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    sweetProgress.setTitleText("Adding Beneficiary...");
                    sweetProgress.setCancelable(false);
                    sweetProgress.show();
                    System.out.println("sefrse-3-" + accNo + "-" + ifscCode + "-" + recipientName + "-" + recipientMob + "-" + New_IMPSActivity.userMob);
                    // If there is no active network, the progress dialog is closed and the error
                    // screen opens instead. The task receives the OTP dialog and the enter-OTP
                    // prompt so it can move the user to the OTP step.
                    if (isNetworkAvailable()) {
                        new ImpsAddRecipientTask(
                                getContext(), sweetProgress, impsReqId,
                                beneficiaryCode, dialog, enterOTPTv,
                                recipientName, accNo, ifscCode, recipientMob, New_IMPSActivity.userMob, New_IMPSActivity.remitterid,
                                updatedialog, ifscOrignal).execute();
                    } else {
                        sweetProgress.dismiss();
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                }
            }
        });


        // Bound here, after the earlier visibility check in this method.
        verify_btn = (Button) view.findViewById(R.id.btn_verify);
        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uc = account_edt.getText().toString().trim();
                if (uc.equalsIgnoreCase("") || uc.equalsIgnoreCase("null")) {
                    Toast.makeText(getActivity(), "please enter account number", Toast.LENGTH_SHORT).show();
                } else {


                    // Nothing is sent until the user confirms with Yes; No only closes the dialog.
                    confirmVerifyDialog.setTitleText("Confirm!!")
                            .setContentText("Do You Want To Verify This Account.")
                            .showCancelButton(true)
                            .setConfirmText("Yes")
                            .setCancelText("No")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    confirmVerifyDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    confirmVerifyDialog.dismiss();
                                    // The progress dialog is shown before the network check. On
                                    // the offline path it is closed before the error screen is
                                    // started.
                                    sweetprogressDialog.show();
                                    if (isNetworkAvailable()) {
                                        // The fields are read when Yes is tapped, not when the
                                        // verify button was tapped, so edits made while the dialog
                                        // is open are used.
                                        currentAccountNo = account_edt.getText().toString().trim();
                                        currentIfscCode = ifsc_edt.getText().toString().trim();
                                        bankName = bank_name_edt.getText().toString().trim();
                                        retailerId = CommonUtils.userId;
                                        // The task gets this fragment and the progress dialog, so
                                        // it can report back and close the dialog.
                                        new BankResponseverifyTask(getContext(), ImpsAddRecipientFragment.this, currentIfscCode, currentAccountNo, retailerId, New_IMPSActivity.userMob, bankName, sweetprogressDialog).execute();
                                    } else {
                                        sweetprogressDialog.dismiss();
                                        startActivity(new Intent(getContext(), ErrorActivity.class));
                                    }
                                }
                            })
                            .show();
                }


            }
        });

        // Six one-character boxes make up the OTP; GenericTextWatcher moves focus between them as
        // digits are typed or removed.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.fragment_custom_dialog);
        dialog.setTitle("OTP verify For ADD Recipient");
        dialog.setCanceledOnTouchOutside(false);
        otpBox1 = (EditText) dialog.findViewById(R.id.otpser1);
        otpBox2 = (EditText) dialog.findViewById(R.id.otp11);
        otpBox3 = (EditText) dialog.findViewById(R.id.otp21);
        otpBox4 = (EditText) dialog.findViewById(R.id.otp31);
        otpBox5 = (EditText) dialog.findViewById(R.id.otp41);
        otpBox6 = (EditText) dialog.findViewById(R.id.otp51);
        otpBox1.addTextChangedListener(new GenericTextWatcher(otpBox1));
        otpBox2.addTextChangedListener(new GenericTextWatcher(otpBox2));
        otpBox3.addTextChangedListener(new GenericTextWatcher(otpBox3));
        otpBox4.addTextChangedListener(new GenericTextWatcher(otpBox4));
        otpBox5.addTextChangedListener(new GenericTextWatcher(otpBox5));
        otpBox6.addTextChangedListener(new GenericTextWatcher(otpBox6));
        // Saves the sixth box's original key listener; onShow puts it back because the auto-submit
        // below clears it.
        final KeyListener otpBox6KeyListener = otpBox6.getKeyListener();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                otpBox6.setKeyListener(otpBox6KeyListener);
            }
        });
        // Receives the error message when submit is pressed with every box empty.
        final TextView status = (TextView) dialog.findViewById(R.id.messageStatus);
        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.otp_dialog);
        final EditText edtOTP = (EditText) dialog.findViewById(R.id.edt_otp);
        final Button dialogButton = (Button) dialog.findViewById(R.id.btn_submit);
        final Button resend = (Button) dialog.findViewById(R.id.resend);
        Button cancel = (Button) dialog.findViewById(R.id.cancle);
        TextView msg = (TextView) dialog.findViewById(R.id.otp_verify);
        msg.setText("OTP Verification For ADD Recipient");
        otplayout = (TextInputLayout) dialog.findViewById(R.id.otpWraper);
        // if button is clicked, close the custom dialog
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A second watcher on the last box submits by itself: when the box reaches one character,
        // the submit button is clicked 1000 ms later. For example, typing the sixth digit at time
        // t submits at t plus one second.
        otpBox6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                numLenth = s.length();
                if (s.length() == 1) {
                    final Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {

                            dialogButton.performClick();
                            // Clearing the key listener makes the last box stop taking typed input
                            // after the automatic submit, until the dialog is shown again.
                            otpBox6.setKeyListener(null);
                        }
                    };
                    handler.postDelayed(r, 1000);

                }
            }
        });
        // Sends the current static beneficiaryCode and the activity's remitter id and mobile, with
        // the dialogs and OTP layout the task updates.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ResendOtpForVerifyBeneficiaryTask(getContext(), beneficiaryCode, New_IMPSActivity.remitterid, New_IMPSActivity.userMob, sweetprogressDialog, updatedialog, otplayout, dialog, ImpsAddRecipientFragment.this).execute();

            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Joins the six trimmed boxes in order, so boxes "1" to "6" give "123456". Any
                // non-empty result passes the check below, even if some boxes are empty.
                OTP = otpBox1.getText().toString().trim() + otpBox2.getText().toString().trim() + otpBox3.getText().toString().trim() + otpBox4.getText().toString().trim() + otpBox5.getText().toString().trim() + otpBox6.getText().toString().trim();
                if (!OTP.equalsIgnoreCase("")) {

                    if (otplayout.isErrorEnabled())
                        otplayout.setErrorEnabled(false);


                    // Reuses the progress dialog created by the add flow.
                    sweetProgress.setTitle("VERIFYING...");
                    sweetProgress.show();


                    if (isNetworkAvailable()) {
                        // The request id is refreshed from CommonUtils just before sending, so it
                        // matches the latest add request.
                        impsReqId = CommonUtils.impsReqId;
                        // The task receives the activity's beneficiary and code lists, the update
                        // dialog and this fragment, which lets it refresh the list after
                        // confirmation.
                        new sendOTP(getContext(), sweetProgress, impsReqId, enterOTPTv, New_IMPSActivity.userMob, OTP, New_IMPSActivity.beneficiaryList, New_IMPSActivity.beneficiaryCodeList, ifscCode, updatedialog, ImpsAddRecipientFragment.this).execute();
                    } else {
                        sweetProgress.dismiss();
                        startActivity(new Intent(getContext(), ErrorActivity.class));

                    }


                    // The OTP dialog closes after dispatch on both the online and the offline
                    // path.
                    if (dialog.isShowing())
                        dialog.dismiss();
                } else {
                    status.setError("Please Enter Your OTP");
                }
            }
        });
        enterOTPTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard stops a second show call while the dialog is already open.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });


        addAnotherTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the account, IFSC and name fields and hides the OTP prompt; the bank name
                // field and bankNameTv keep their values.
                account_edt.setText("");
                ifsc_edt.setText("");
                recipientName_edt.setText("");
                // the mobile field is never bound from this layout
                if (recipientMob_edt != null)
                    recipientMob_edt.setText("");
                if (enterOTPTv.getVisibility() == View.VISIBLE)
                    enterOTPTv.setVisibility(View.INVISIBLE);
            }
        });


        // The pending result is read and then reset to empty, so a given "Local" result restores
        // the form once. When it is "Local", the retry button replaces verify, the saved account,
        // IFSC, retailer and bank values refill the form, and the activity's user mobile is
        // overwritten.
        response = verifyAccountTask.local;
        verifyAccountTask.local = "";
        if ("Local".equalsIgnoreCase(response)) {
            testbtn.setVisibility(View.VISIBLE);
            verify_btn.setVisibility(View.GONE);
            currentIfscCode = verifyAccountTask.currentIfscCode;
            currentAccountNo = verifyAccountTask.currentAccountNo;
            retailerId = verifyAccountTask.retailerId;
            New_IMPSActivity.userMob = verifyAccountTask.userMob;
            bankName = verifyAccountTask.bankName;

            account_edt.setText(currentAccountNo);
            ifsc_edt.setText(currentIfscCode);
            bankNameTv.setText(bankName);
            // Retry reads the saved values again at click time, so any later change to
            // verifyAccountTask's statics is picked up.
            testbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentIfscCode = verifyAccountTask.currentIfscCode;
                    currentAccountNo = verifyAccountTask.currentAccountNo;
                    retailerId = verifyAccountTask.retailerId;
                    New_IMPSActivity.userMob = verifyAccountTask.userMob;
                    bankName = verifyAccountTask.bankName;

                    sweetprogressDialog.show();
                    new verifytaskagain(getContext(), ImpsAddRecipientFragment.this, currentIfscCode, currentAccountNo, retailerId, New_IMPSActivity.userMob, bankName, sweetprogressDialog).execute();
                }
            });

        }
        return view;
    }

    /**
     * Picks the endpoint from CommonUtils.moneyType, compared ignoring case: "dmt1" uses
     * getMasterIfsc1 and "dmt2" uses getMasterIfsc, each given the account number. The call runs
     * asynchronously, and the callbacks run later on Retrofit's callback executor.
     */
    private void MasterIfsc(String uc) {
        progressDialog.show();
        final AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call;
        if (CommonUtils.moneyType.equalsIgnoreCase("dmt1")) {
            call = service.getMasterIfsc1(uc);
        } else if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
            call = service.getMasterIfsc(uc);
        } else {
            call = null;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is dismissed for every response, successful or not.
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    try {
                        statusModels1.clear();

                        // The body is read once as a string and parsed as a JSON object that must
                        // contain "statuscode".
                        String data = response.body().string();
                        JSONObject jsonObject = new JSONObject(data);
                        String status = jsonObject.getString("statuscode");
                        // "TXN" rows use the keys bank_name and branch_ifsc, while "nonapi" rows
                        // use bankname and ifsccode; both map to the same bank-name and IFSC pair.
                        // Any other status leaves the list empty, so no picker opens and no
                        // message is shown.
                        if (status.equalsIgnoreCase("TXN")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String bankname = jsonObject1.getString("bank_name");
                                String ifsccode = jsonObject1.getString("branch_ifsc");
                                StatusModel1 item = new StatusModel1(bankname, String.valueOf(ifsccode));
                                // Results are appended to a list kept on the fragment, which is
                                // cleared at the start of each successful response.
                                statusModels1.add(item);
                            }
                        } else if (status.equalsIgnoreCase("nonapi")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String bankname = jsonObject1.getString("bankname");
                                String ifsccode = jsonObject1.getString("ifsccode");
                                StatusModel1 item = new StatusModel1(bankname, String.valueOf(ifsccode));
                                statusModels1.add(item);
                            }
                        }
                        // The picker opens only when this lookup gave at least one entry.
                        if (!statusModels1.isEmpty()) {
                            MasterIfscDialog();
                        }
                    } catch (JSONException pE) {
                        pE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();

                // A failed request shows a network-problem dialog and logs the throwable.
                CommonUtils.showFaliedDialog(getActivity(), "Network Problem!!\nPlease Try Again!!");

                Log.d("onFailure", t.toString());
            }
        });

    }

    /**
     * Opens a bottom sheet that cannot be canceled, so it closes only through the close label or
     * by picking an entry. The sheet is forced to the expanded state when shown so that the whole
     * list and search box are visible at once.
     */
    private void MasterIfscDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.fragment_dialog);
        bottomSheetDialog.setCancelable(false);

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        TextView btn_close = (TextView) bottomSheetDialog.findViewById(R.id.close);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        mylist = bottomSheetDialog.findViewById(R.id.listview13);
        mylist.setTextFilterEnabled(true);
        SearchView searchView;

        searchView = bottomSheetDialog.findViewById(R.id.search_view);
        // This fragment is the query listener; each text change filters the adapter through
        // onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("From Where ??");
        searchView.clearFocus();

        // The adapter is built over statusModels1 itself, so the picker shows the list filled by
        // the last lookup.
        ifscAdapter = new IfscAdapter(getActivity(), statusModels1);
        ifscAdapter.notifyDataSetChanged();
        mylist.setAdapter(ifscAdapter);

        mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The entry is taken from the list's adapter by its position. The picked IFSC is
                // kept in ifscOrignal and also written into the editable IFSC field.
                StatusModel1 item = (StatusModel1) adapterView.getAdapter().getItem(i);
                ifscOrignal = item.ifscCode;
                ifsc_edt.setText(item.ifscCode);
                bank_name_edt.setText(item.bankName);
                bankNameTv.setText(item.bankName);
                bottomSheetDialog.dismiss();

            }
        });


        bottomSheetDialog.show();
    }

    /**
     * Shows a verification result: s is the remarks, s1 the beneficiary name and s2 the bank name.
     * It first closes the verifying progress dialog, and it uses a new local dialog, separate from
     * the OTP dialog field.
     */
    public void UpdateDialog(String s, String s1, String s2) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.verify_beneficiary);
        dialog.setTitle("Verified");
        TextView remarks = (TextView) dialog.findViewById(R.id.txt_remarks);
        TextView bankName = (TextView) dialog.findViewById(R.id.txt_bankName);
        TextView beneficiaryName = (TextView) dialog.findViewById(R.id.txt_beneficiary);
        Button ok = (Button) dialog.findViewById(R.id.btnok);
        remarks.setText(s);
        bankName.setText(s2);
        beneficiaryName.setText(s1);
        if (sweetprogressDialog.isShowing()) {
            sweetprogressDialog.dismiss();
        }
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads beneficiaryList and beneficiaryCodeList at the same index, so the two lists must stay
     * parallel and of equal length. bankName is assigned twice, and the value from the holder
     * object is the one that stays.
     */
    public void oncardClicked(CardView c_view, int position, View listViewClicked) {
        Log.d("CARD", "I AM CLICKED: " + position);
        BeneficiaryHolder object = New_IMPSActivity.beneficiaryList.get(position);
        currentName = object.beneficiaryName;
        currentIfscCode = object.ifscCode;
        currentAccountNo = object.accountNo;
        beneficiaryCode = New_IMPSActivity.beneficiaryCodeList.get(position);
        bankName = bank_name_edt.getText().toString().trim();
        bankName = object.bankName;
        currentPosition = position;
        currentstatus = object.active;
    }

    /**
     * Forwards the URI only when a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Filters on every change in the query and returns true to mark the change handled; filtering
     * runs through the adapter's Filter.
     */
    @Override
    public boolean onQueryTextChange(String text) {
        ifscAdapter = (IfscAdapter) mylist.getAdapter();
        ifscAdapter.getFilter().filter(text);
        return true;
    }

    /**
     * Returning false leaves submit handling to the SearchView.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Setting a non-null error on a TextInputLayout also turns its error display on.
     */
    void setError(TextInputLayout inputLayout, String errorMsg) {
        inputLayout.setError(errorMsg);
    }

    /**
     * Returns true whenever an active network exists, without testing whether the server can
     * actually be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Moves focus forward when a box gets one character and back when it is emptied. For example,
     * typing into the third box moves focus to the fourth, and clearing it moves focus to the
     * second. The first box never moves back, and the last box never moves forward.
     */
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();

            switch (view.getId()) {

                case R.id.otpser1:
                    if (text.length() == 1)
                        otpBox2.requestFocus();
                    break;
                case R.id.otp11:
                    if (text.length() == 1)
                        otpBox3.requestFocus();
                    else if (text.length() == 0)
                        otpBox1.requestFocus();

                    break;
                case R.id.otp21:
                    if (text.length() == 1)
                        otpBox4.requestFocus();
                    else if (text.length() == 0)
                        otpBox2.requestFocus();

                    break;
                case R.id.otp31:
                    if (text.length() == 1)
                        otpBox5.requestFocus();
                    else if (text.length() == 0)
                        otpBox3.requestFocus();
                    break;
                case R.id.otp41:
                    if (text.length() == 1)
                        otpBox6.requestFocus();
                    else if (text.length() == 0)
                        otpBox4.requestFocus();
                    break;
                // The last box only moves focus back; auto-submit is handled by the separate
                // watcher on this box.
                case R.id.otp51:
                    if (text.length() == 0)
                        otpBox5.requestFocus();

                    break;

            }
        }
    }

    /**
     * Replaces whatever is in root_frag with the list fragment instance made in onCreateView; it
     * relies on onCreateView having set fragmentManager. commit schedules the replacement rather
     * than running it at once.
     */
    public void sendto(){
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.root_frag, impsListFragment);
        fragmentTransaction.commit();
    }
}
