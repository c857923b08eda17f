/*
 * Runs the sender step of a money-transfer screen. A sender's mobile number is entered and looked
 * up through SendMobileNo. For an unregistered sender, the first name, last name and area pin are
 * posted to request an OTP, and the OTP is then verified before the lookup runs again. The static
 * flags isRegistered and isBalChecked decide what the go button does, and this fragment only ever
 * resets them to false. onCreateView builds the views and handlers and also loads one page of
 * transfer history through Retrofit into the list, which pull-to-refresh reloads. The Volley
 * requests share the queue from VolleySingleton and send an Authorization header built from
 * CommonUtils.type and the access token.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.OTPTask;
import vwi.phonepaymoney.com.AsyncTask.SendMobileNo;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.adapter.LastFiveTransactionAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.helper.ValidationChecker;
import vwi.phonepaymoney.com.model.ImpsGroupReport;
import vwi.phonepaymoney.com.retrofitModel.ImpsHistoryResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Implements the refresh listener so that swipeRefreshLayout calls onRefresh, which repeats the
 * history query with the saved date range.
 */
public class ImpsLoginFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The history range is kept in fields so onRefresh can send the same from and to values as the
     * first load.
     */
    String date_from;
    String date_to1;
    int sww3, ssw1, ssw;
    private OnFragmentInteractionListener mListener;
    String sir_name;
    EditText Pin_Code;
    LinearLayout DMT1, DMT2;
    String OTP;
    ListView listView;
    ProgressBar progressBar;
    LastFiveTransactionAdapter lastFiveTransactionAdapter;
    TextView remBalanceTv;
    /**
     * Area pin sent by receiveOTP when the pin field is left empty.
     */
    int Pincode = 123456;
    EditText senderMob, senderName, sir_Name;
    LinearLayout sirname_linear, pin_linear, lin2;
    ProgressDialog progressDialog;
    Button backbutton;
    TextView consumedbalanceTv, RemainbalanceTv;
    String pincode;
    /**
     * isRegistered and isBalChecked are static, so their values outlive this fragment instance and
     * can be read and written through the class. The go button's branches depend on them.
     */
    public static boolean isRegistered;
    /**
     * Read by sendOTP as the remitterid and RequestId query parameters; this fragment never
     * assigns them.
     */
    public static String remitterid, otpReqId;
    boolean isLocal;
    public static boolean isBalChecked;
    RelativeLayout namelayout, remnumber;
    LinearLayout register_layout;
    RelativeLayout relativeLayout2;
    LinearLayout linearLayout1, linearLayout2, lin1;
    LinearLayout balanceLayout;
    public static final String MyPREFERENCES = "MyPrefs";
    LinearLayout optlayout;
    TextView changeNoTv;
    private RequestQueue myrequestqueue;
    String total_amount_charge;
    TextInputLayout edtnumber, edtname;
    ValidationChecker validationChecker;
    SwipeRefreshLayout swipeRefreshLayout;
    private LoadToast loadToast;
    TextView enterOTPTv, balanceTv, textView4, textView2;
    public static SharedPreferences colorPreferences;
    SweetAlertDialog sweetAlertDialog;
    Dialog dialog;
    String userName, surname;
    Button change_remitter, gobtn, gobtn1, upload_kyc_increase_limit;
    VolleySingleton volleySingleton;
    /**
     * Host activity, set by the cast in onAttach. onCreateView takes the balance layout from it,
     * so the fragment only works inside a New_IMPSActivity.
     */
    New_IMPSActivity activity;
    String Total_Amount_send;
    TextInputLayout otplayout, txt_in_sir_name, txt_in_pin_code;
    TextView textView1, textView3;
    ErrorView errorView;
    /**
     * Rows for the history list. The list is emptied and refilled on each successful history
     * reply.
     */
    ArrayList<ImpsGroupReport> impsgroups = new ArrayList<>();
    /**
     * The query always asks for page 1 with 20 rows, because nothing here changes pageIndex or
     * pageSize.
     */
    int pageIndex = 1;
    String pageSize = "20";
    /**
     * Current length of the mobile field. The text watcher sets it and the DMT2 click handler
     * checks it.
     */
    int numLenth;

    /**
     * Casts the host to New_IMPSActivity, so attaching the fragment to any other activity throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (New_IMPSActivity) activity;

    }

    /**
     * Inflates the layout and finds views in both the fragment and the host activity. It hides the
     * registration and OTP sections, builds the progress and OTP dialogs, wires every click and
     * text handler, and starts the history load for the current date range.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_imps_login, container, false);
        // Each new view starts as unregistered, so the first go click always takes the lookup
        // branch.
        isRegistered = false;
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        myrequestqueue = volleySingleton.getRequestQueue();
        edtnumber = (TextInputLayout) v.findViewById(R.id.numberWarper);
        isLocal = true;
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The balance views belong to the activity layout and not to the fragment's, so they are
        // looked up through getActivity().
        balanceTv = (TextView) getActivity().findViewById(R.id.txt_balance);
        consumedbalanceTv = (TextView) getActivity().findViewById(R.id.comsumed_blance);
        RemainbalanceTv = (TextView) getActivity().findViewById(R.id.Remain_blance_limit);


        enterOTPTv = (TextView) v.findViewById(R.id.enterotp);
        // INVISIBLE keeps the label's space in the layout, so the form does not shift when the
        // label is shown later.
        enterOTPTv.setVisibility(View.INVISIBLE);
        remBalanceTv = (TextView) getActivity().findViewById(R.id.txt_Remain_balance);
        changeNoTv = (TextView) v.findViewById(R.id.change_tv);
        changeNoTv.setVisibility(View.GONE);
        edtname = (TextInputLayout) v.findViewById(R.id.nameWraper);
        namelayout = (RelativeLayout) v.findViewById(R.id.name_linear);
        register_layout = (LinearLayout) v.findViewById(R.id.ragister_layout);
        register_layout.setVisibility(View.GONE);
        sirname_linear = (LinearLayout) v.findViewById(R.id.sirname_linear);
        pin_linear = (LinearLayout) v.findViewById(R.id.pin_linear);
        txt_in_sir_name = (TextInputLayout) v.findViewById(R.id.sirnameWraper);
        txt_in_pin_code = (TextInputLayout) v.findViewById(R.id.pinWraper);
        remnumber = (RelativeLayout) v.findViewById(R.id.remnm);
        remnumber.setVisibility(View.GONE);
        relativeLayout2 = (RelativeLayout) v.findViewById(R.id.s1);
        optlayout = (LinearLayout) v.findViewById(R.id.opt1);
        lin1 = (LinearLayout) v.findViewById(R.id.Line5);
        lin2 = (LinearLayout) v.findViewById(R.id.not1);
        TextView hide = (TextView) v.findViewById(R.id.rm11);
        textView1 = (TextView) v.findViewById(R.id.impnot);
        textView2 = (TextView) v.findViewById(R.id.tralst);
        textView4 = (TextView) v.findViewById(R.id.otpnam2);

        linearLayout1 = (LinearLayout) v.findViewById(R.id.not1);
        linearLayout2 = (LinearLayout) v.findViewById(R.id.tra1);

        // The two tab labels switch between the notes section and the transfer list. Each handler
        // only sets the background of the label that was clicked.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.VISIBLE);
                textView2.setBackgroundResource(R.drawable.new_fin);
            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                textView1.setBackgroundResource(R.drawable.new_fin);
            }
        });

        // Cleared together with isRegistered so that the go button's first click validates the
        // number and looks it up.
        isBalChecked = false;
        listView = (ListView) v.findViewById(R.id.last5tr_list);

        namelayout.setVisibility(View.GONE);
        sirname_linear.setVisibility(View.GONE);
        pin_linear.setVisibility(View.GONE);
        optlayout.setVisibility(View.GONE);
        edtnumber.setHint("Enter 10 Digit Number");
        txt_in_sir_name.setHint("Last Name");
        txt_in_pin_code.setHint("Sender Area Pin");


        // This shared dialog is replaced further down by a new ProgressDialog, so the new one is
        // what the handlers and callbacks show and dismiss.
        progressDialog = MainActivity.progressDialog;
        senderMob = (EditText) v.findViewById(R.id.sender_mobile);
        // The original key listener is saved so the change-number link can restore typing after
        // the text watcher removes it.
        final KeyListener senderKeys = senderMob.getKeyListener();
        senderName = (EditText) v.findViewById(R.id.sender_name);
        sir_Name = (EditText) v.findViewById(R.id.sir_name);
        Pin_Code = (EditText) v.findViewById(R.id.pin_name);
        textView3 = (TextView) v.findViewById(R.id.namrem2);
        progressBar = (ProgressBar) v.findViewById(R.id.pro);
        backbutton = (Button) v.findViewById(R.id.backbutt);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), New_IMPSActivity.class);
                startActivity(intent);
            }
        });

        String str = senderName.getText().toString();
        gobtn = (Button) v.findViewById(R.id.go_btn);
        gobtn1 = (Button) v.findViewById(R.id.go_btn1);
        DMT1 = (LinearLayout) v.findViewById(R.id.dmt1);
        DMT2 = (LinearLayout) v.findViewById(R.id.dmt2);
        change_remitter = (Button) v.findViewById(R.id.chang_remitter);
        upload_kyc_increase_limit = (Button) v.findViewById(R.id.upload_kyc_increase_limit);
        errorView = (ErrorView) v.findViewById(R.id.history_f);


        // The balance section belongs to the host activity. It starts hidden and is passed to
        // SendMobileNo with the other views the lookup updates.
        balanceLayout = activity.getBalanceLayout();
        balanceLayout.setVisibility(View.GONE);
        validationChecker = new ValidationChecker();
        // The load toast is handed to OTPTask after a registration reply, and receiveOTP marks it
        // as failed on a network error.
        loadToast = new LoadToast(getActivity());
        loadToast.setText("Sending OTP...");
        loadToast.setTextColor(Color.BLACK).setBackgroundColor(Color.parseColor("#C5CAE9"))
                .setProgressColor(Color.parseColor("#03A9F4"));
        loadToast.setTranslationY(500);

        // Non-cancelable progress dialog shown while an OTP is verified. Each outcome of sendOTP
        // dismisses it.
        sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        sweetAlertDialog.setTitleText("Verifying...");
        sweetAlertDialog.setCancelable(false);
        progressDialog = new ProgressDialog(getActivity(), ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please Wait......");
        progressDialog.setCancelable(false);
        Drawable d = getResources().getDrawable(R.drawable.bottom_selected);
        LayerDrawable bottomSelectedDrawable = (LayerDrawable) d;

        // The 10 ms delay lets this click run after the DMT2 listener below is attached. The
        // screen therefore starts in dmt2 mode, with its hint, its highlight and
        // CommonUtils.moneyType set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DMT2.performClick();

            }
        }, 10);
        //Click on DMT2
        DMT2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the field holds 10 digits, switching mode is refused. Clearing the number
                // through change remitter or the KYC button sets numLenth back to 0, and then the
                // switch is allowed again.
                if (numLenth == 10) {
                    Toast.makeText(getActivity(), "Please First Click Change Remitter Button", Toast.LENGTH_LONG).show();
                } else {
                    // The dmt2 money type is what makes receiveOTP build the registration URL and
                    // what enables the go button's registration branch.
                    CommonUtils.moneyType = "dmt2";
                    edtname.setHint("Remitter Name");

                    DMT2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_selected));
                }
            }
        });
        upload_kyc_increase_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field also runs the text watcher, which resets numLenth to 0.
                senderMob.setText("");
            }
        });

        senderMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit updates numLenth, including deletions and the clears done by other
                // handlers.
                numLenth = editable.length();
                // Submit automatically once a full 10-digit number is entered
                if (editable.length() == 10) {
                    // The go button is hidden and the spinner shown for one second before the
                    // automatic click. The click handler then hides the spinner again.
                    progressBar.setVisibility(View.VISIBLE);

                    gobtn.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gobtn.performClick();

                            // The number field stops accepting keyboard input after submission.
                            // The change-number link turns editing back on.
                            senderMob.setKeyListener(null);
                        }
                    }, 1000);

                }
            }
        });


        // Picks one of three paths from the static flags. With neither flag set, it validates the
        // number and looks it up with SendMobileNo. With both set, it opens ImpsListFragment. When
        // unregistered in dmt2 mode, it validates the name and requests an OTP. Being registered
        // while isBalChecked is false matches no branch, so the click does nothing.
        gobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number-entry area is hidden before validation, so it stays hidden even when
                // validation fails.
                progressBar.setVisibility(View.GONE);

                lin1.setVisibility(View.GONE);
                lin2.setVisibility(View.GONE);
                hide.setVisibility(View.GONE);
                senderMob.setVisibility(View.GONE);

                edtnumber.setVisibility(View.GONE);
                String str = senderMob.getText().toString();
                textView3.setText(str);
                // The trimmed number is stored on New_IMPSActivity. receiveOTP, sendOTP and gobtn1
                // read it from there rather than from the field.
                New_IMPSActivity.userMob = senderMob.getText().toString().trim();
                validationChecker.HideKeyboard(getActivity());

                if (isRegistered == false && isBalChecked == false) {
                    // If the name field shows an error, this click only clears that error and
                    // skips the lookup, so another click is needed.
                    if (edtname.isErrorEnabled()) {
                        edtname.setErrorEnabled(false);
                    } else if (New_IMPSActivity.userMob.equalsIgnoreCase("")) {
                        edtnumber.setError("Please enter your mobile no.");

                    } else {

                        if (validationChecker.isValidNumber(New_IMPSActivity.userMob) == false) {
                            edtnumber.setError("Please enter valid mobile number!!");
                        } else {
                            if (edtnumber.isErrorEnabled()) {
                                edtnumber.setErrorEnabled(false);
                            }
                            // The dialog is shown before the network check, and the offline path
                            // dismisses it again.
                            progressDialog.show();

                            if (isNetworkAvailable()) {
                                // SendMobileNo gets the dialog and every view whose state depends
                                // on the lookup result, so the screen's layout after this click is
                                // set there.
                                new SendMobileNo(getContext(), progressDialog, New_IMPSActivity.userMob, namelayout, balanceTv, remBalanceTv, gobtn, changeNoTv, balanceLayout, change_remitter, upload_kyc_increase_limit, gobtn1, senderMob, sirname_linear, pin_linear, register_layout, remnumber, textView3, optlayout).execute();
                            } else {
                                progressDialog.dismiss();
                                startActivity(new Intent(getContext(), ErrorActivity.class));
                            }
                        }
                    }
                } else if (isRegistered == true && isBalChecked == true) {
                    String arg = senderMob.getText().toString();

                    // The number goes to ImpsListFragment under the key "Key". The back-stack
                    // entry lets Back return to this screen.
                    Bundle args = new Bundle();
                    args.putString("Key", arg);
                    ImpsListFragment impsListFragment = new ImpsListFragment();
                    impsListFragment.setArguments(args);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.root_frag, impsListFragment, "List").addToBackStack("ListFrag");
                    transaction.commit();
                } else if (isRegistered == false && CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
                    userName = senderName.getText().toString().trim();
                    // Because the error clears are chained with else if, only the first
                    // error-enabled field among name, last name and pin is cleared per click.
                    if (New_IMPSActivity.userMob.equalsIgnoreCase("")) {
                        setError(edtnumber, "Please enter mobile number");
                        if (edtname.isErrorEnabled()) {
                            edtname.setErrorEnabled(false);
                        } else if (txt_in_sir_name.isErrorEnabled()) {
                            txt_in_sir_name.setErrorEnabled(false);
                        } else if (txt_in_pin_code.isErrorEnabled()) {
                            txt_in_pin_code.setErrorEnabled(false);

                        }
                    } else {


                        // A blank first name sets the name error and clears at most one other
                        // field's error, the first one found in the order last name, pin, number.
                        if (userName.equalsIgnoreCase("")) {
                            setError(edtname, "Please Enter Your First Name");

                            if(txt_in_sir_name.isErrorEnabled()){
                                txt_in_sir_name.setErrorEnabled(false);
                            }
                            else if(txt_in_pin_code.isErrorEnabled()){
                                txt_in_pin_code.setErrorEnabled(false);
                            }
                            else if(edtnumber.isErrorEnabled()){
                                edtnumber.setErrorEnabled(false);
                            }

                        } else {

                            // The registration fields are swapped for the OTP section, which
                            // echoes the entered first name.
                            register_layout.setVisibility(View.GONE);
                            namelayout.setVisibility(View.GONE);
                            optlayout.setVisibility(View.VISIBLE);
                            String st = senderName.getText().toString();
                            textView4.setText(st);


                            if (!userName.equalsIgnoreCase("")) {
                                if (isNetworkAvailable()) {
                                    // receiveOTP only queues the request, so the label changes to
                                    // NEXT before any reply arrives.
                                    receiveOTP();
                                    gobtn1.setText("NEXT");
                                } else {
                                    startActivity(new Intent(getContext(), ErrorActivity.class));
                                }
                            } else {
                                if (edtnumber.isErrorEnabled()) {
                                    edtnumber.setErrorEnabled(false);
                                }
                                edtname.setError("Please enter your name");
                            }

                        }

                    }
                }
            }
        });

        // Repeats the go button's registration path for an unregistered sender, but without
        // checking the money type, and sets its own label to Send OTP. It does not refresh
        // userMob, which still holds the number stored by the last go click. When isRegistered is
        // true, the click does nothing.
        gobtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRegistered == false ) {
                    String str = senderMob.getText().toString();
                    textView3.setText(str);
                    userName = senderName.getText().toString().trim();
                    // An empty stored number shows the number error and clears only the first
                    // error-enabled one of the name, last name and pin fields.
                    if (New_IMPSActivity.userMob.equalsIgnoreCase("")) {
                        setError(edtnumber, "Please enter mobile number");
                        if (edtname.isErrorEnabled()) {
                            edtname.setErrorEnabled(false);
                        } else if (txt_in_sir_name.isErrorEnabled()) {
                            txt_in_sir_name.setErrorEnabled(false);
                        } else if (txt_in_pin_code.isErrorEnabled()) {
                            txt_in_pin_code.setErrorEnabled(false);

                        }
                    } else {




                        if (userName.equalsIgnoreCase("")) {
                            setError(edtname, "Please Enter Your First Name");

                            if(txt_in_sir_name.isErrorEnabled()){
                                txt_in_sir_name.setErrorEnabled(false);
                            }
                            else if(txt_in_pin_code.isErrorEnabled()){
                                txt_in_pin_code.setErrorEnabled(false);
                            }
                            else if(edtnumber.isErrorEnabled()){
                                edtnumber.setErrorEnabled(false);
                            }

                        } else {

                            register_layout.setVisibility(View.GONE);
                            namelayout.setVisibility(View.GONE);
                            optlayout.setVisibility(View.VISIBLE);
                            String st = senderName.getText().toString();
                            textView4.setText(st);


                            // The OTP request goes out only with a network; offline, the error
                            // activity opens and the label is left unchanged.
                            if (!userName.equalsIgnoreCase("")) {
                                if (isNetworkAvailable()) {
                                    receiveOTP();
                                    gobtn1.setText("Send OTP");
                                } else {
                                    startActivity(new Intent(getContext(), ErrorActivity.class));
                                }
                            } else {
                                if (edtnumber.isErrorEnabled()) {
                                    edtnumber.setErrorEnabled(false);
                                }
                                edtname.setError("Please enter your name");
                            }

                        }


                    }

                }
            }
        });

        // Because of the else-if chain, only the first matching visibility or error condition is
        // handled. After that, both flags reset, the label returns to Go, the number clears, and
        // typing is restored through the saved key listener.
        changeNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (namelayout.getVisibility() == View.VISIBLE) {
                    namelayout.setVisibility(View.GONE);
                    if (enterOTPTv.getVisibility() == View.VISIBLE) {
                        enterOTPTv.setVisibility(View.INVISIBLE);
                    }
                } else if (edtnumber.isErrorEnabled()) {
                    edtnumber.setErrorEnabled(false);
                } else if (balanceLayout.getVisibility() == View.GONE) {
                    balanceLayout.setVisibility(View.GONE);
                } else if (enterOTPTv.getVisibility() == View.VISIBLE) {
                    enterOTPTv.setVisibility(View.INVISIBLE);
                }

                isRegistered = false;
                isBalChecked = false;
                gobtn.setText("Go");
                senderMob.setText("");
                // Setting the saved listener back undoes the setKeyListener(null) done after the
                // automatic submit.
                senderMob.setKeyListener(senderKeys);
                change_remitter.setVisibility(View.GONE);
                upload_kyc_increase_limit.setVisibility(View.GONE);
            }
        });

        // Resets the same flags and state as the change-number link, but makes the field editable
        // through its enabled, focus and click settings instead of the saved key listener. It then
        // starts a new New_IMPSActivity.
        change_remitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (namelayout.getVisibility() == View.VISIBLE) {
                    namelayout.setVisibility(View.GONE);
                    if (enterOTPTv.getVisibility() == View.VISIBLE) {
                        enterOTPTv.setVisibility(View.INVISIBLE);
                    }
                } else if (edtnumber.isErrorEnabled()) {
                    edtnumber.setErrorEnabled(false);
                } else if (balanceLayout.getVisibility() == View.GONE) {
                    balanceLayout.setVisibility(View.GONE);
                } else if (enterOTPTv.getVisibility() == View.VISIBLE) {
                    enterOTPTv.setVisibility(View.INVISIBLE);
                }

                isRegistered = false;
                isBalChecked = false;
                gobtn.setVisibility(View.VISIBLE);
                gobtn.setText("Next");

                // Clearing the field sets numLenth to 0 through the watcher, which lets the DMT2
                // click work again.
                senderMob.setText("");
                senderMob.setEnabled(true);
                senderMob.setFocusable(true);
                senderMob.setFocusableInTouchMode(true);
                senderMob.setClickable(true);
                Intent intent = new Intent(getActivity(), New_IMPSActivity.class);
                startActivity(intent);
                change_remitter.setVisibility(View.GONE);
                upload_kyc_increase_limit.setVisibility(View.GONE);
            }
        });

        // The OTP dialog opens from the enter-OTP label. Its otpWraper layout is where the next
        // button shows the empty-OTP error.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.fragment_custom_dialog);
        dialog.setTitle("Verify OTP");
        dialog.setCancelable(true);


        EditText edttxtotp = (EditText) dialog.findViewById(R.id.edt_otp);

        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        Button cancle = (Button) dialog.findViewById(R.id.cancle);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        otplayout = (TextInputLayout) dialog.findViewById(R.id.otpWraper);


        // The OTP is read from entr4 in the fragment's own layout and not from the dialog's field.
        final EditText txt = (EditText) v.findViewById(R.id.entr4);

        Button nextbtn = (Button) v.findViewById(R.id.otpnext);
        Button otprebtn = (Button) v.findViewById(R.id.otpresend1);
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty OTP only shows an error on the dialog's wrapper. Otherwise the request
                // is sent and the open OTP dialog closes, whether or not the network was
                // available.
                OTP = txt.getText().toString().trim();
                if (!OTP.equalsIgnoreCase("")) {
                    if (otplayout.isErrorEnabled()) {
                        otplayout.setErrorEnabled(false);
                    }
                    if (isNetworkAvailable()) {

                        // Volley delivers the reply later on the main thread, so this show()
                        // happens before the reply handler dismisses the dialog.
                        sendOTP(OTP);
                        sweetAlertDialog.show();

                    } else {
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                } else {
                    otplayout.setError("Please Enter Your OTP");
                }


            }
        });

        enterOTPTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check keeps a second tap from calling show() on a dialog that is already
                // showing.
                if (!dialog.isShowing()) {
                    dialog.show();
                }

            }
        });


        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int date = calendar.get(Calendar.DATE);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + dateFormat1.format(calendar.getTime()));


        // date_to1 is tomorrow in yyyy-MM-dd format. For example, if today is day D, date_to1 is
        // D+1.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, 1);
        date_to1 = dateFormat1.format(calendar1.getTime());


        String date_to = dateFormat1.format(calendar.getTime());
        // Adding 0 days leaves calendar at today, so date_from is day D, the same as date_to.
        calendar.add(Calendar.DATE, 0);
        System.out.println("Yesterday's date was " + dateFormat1.format(calendar.getTime()));

        date_from = dateFormat1.format(calendar.getTime());

        // The history query runs with to = date_to1 and from = date_from, matching the (to,
        // from) parameter order of NewImpsHistory.
        NewImpsHistory(getActivity(), date_to1, date_from);

        return v;
    }

    /**
     * Asks the report service for page pageIndex with pageSize rows for the current role and user,
     * between from and to, with "ALL" as the last argument. It then rebuilds impsgroups and sets a
     * new adapter on the list. The progress dialog stays visible until a reply or failure arrives.
     */
    private void NewImpsHistory(final FragmentActivity fragmentActivity, final String to, final String from) {
        progressDialog.show();
        // The Retrofit service comes from ServiceGenerator's shared client. enqueue runs the call
        // in the background and, on Android, delivers the callbacks on the main thread.
        final AppControler service = ServiceGenerator.getClient().create(AppControler.class);
        Call<List<ImpsHistoryResponse>> listCall = service.GetIMPSReport(String.valueOf(pageIndex), pageSize, CommonUtils.role, CommonUtils.userId,
                from, to, "ALL");

        listCall.enqueue(new Callback<List<ImpsHistoryResponse>>() {
            @Override
            public void onResponse(Call<List<ImpsHistoryResponse>> call, Response<List<ImpsHistoryResponse>> response) {
                // When the reply is not successful, the progress dialog is dismissed and the
                // refresh spinner is stopped without changing the list.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    // The list is cleared before parsing, so a refresh replaces the rows instead
                    // of appending to them.
                    impsgroups.clear();
                    try {
                        List<ImpsHistoryResponse> apiResponse = response.body();
                        // A null or empty body shows the error view and sets no new adapter.
                        if (apiResponse != null && apiResponse.size() > 0) {
                            for (int j = 0; j < apiResponse.size(); j++) {
                                String retailerEmail = apiResponse.get(j).getEmail();
                                String mobile = apiResponse.get(j).getMobile();
                                String fromname = apiResponse.get(j).getFrmname();
                                String refno = apiResponse.get(j).getTransactionId();
                                String bankrefidd = apiResponse.get(j).getBankRefId();
                                String retailerName = apiResponse.get(j).getRetailerName();
                                String senderNumber = apiResponse.get(j).getSender();
                                String accnumber = apiResponse.get(j).getAccountNo();
                                String benefName = apiResponse.get(j).getReceiver();
                                String bankname = apiResponse.get(j).getBankName();
                                String ifsc = apiResponse.get(j).getIfsc();
                                String amount = apiResponse.get(j).getAmount();
                                String status = apiResponse.get(j).getStatus();
                                String income = apiResponse.get(j).getIncome();
                                String txndevicetype = apiResponse.get(j).getTransactionDeviceType();
                                String txntype = apiResponse.get(j).getTransactionType();
                                String charge = apiResponse.get(j).getCharge();
                                String total = apiResponse.get(j).getTotal();
                                String sharing = apiResponse.get(j).getSharingPre();
                                String sharingamt = apiResponse.get(j).getSharingRupees();
                                String gstcommission = apiResponse.get(j).getGst();
                                String tdscommission = apiResponse.get(j).getTds();
                                String remianamt = apiResponse.get(j).getRemainPre();
                                String remainamount = apiResponse.get(j).getRemainPost();
                                String responseDiff = apiResponse.get(j).getResponseDiff();
                                String customercharge = apiResponse.get(j).getCustomerFee();
                                String customergst = apiResponse.get(j).getCustomerGst();
                                String commonTranID = apiResponse.get(j).getCommonTranId();
                                String OnlyDate, date;
                                // The first 19 characters hold the date and time joined by a T.
                                // Replacing the T with a space gives the display timestamp, and
                                // the first 10 characters give the date alone. A value shorter
                                // than 19 characters throws, and the catch below absorbs it,
                                // leaving the rows already added without a new adapter.
                                date = apiResponse.get(j).getDate();
                                String timel = date.substring(0, 19);
                                String requestedDate = timel.replace("T", " ");
                                OnlyDate = date.substring(0, 10);
                                impsgroups.add(new ImpsGroupReport(refno, bankrefidd,
                                        retailerName, senderNumber, accnumber, benefName, bankname,
                                        ifsc, amount, status, income, Total_Amount_send,
                                        remainamount, total_amount_charge, txndevicetype, txntype,
                                        requestedDate, OnlyDate, charge, total, sharing, sharingamt,
                                        gstcommission, tdscommission, remianamt, responseDiff, mobile, retailerEmail, fromname, customercharge, customergst, commonTranID));
                            }
                            // A fresh adapter is built on each successful load and bound to the
                            // list.
                            lastFiveTransactionAdapter = new LastFiveTransactionAdapter(fragmentActivity, impsgroups);
                            lastFiveTransactionAdapter.notifyDataSetChanged();
                            listView.setAdapter(lastFiveTransactionAdapter);
                        } else {
                            // The null check guards the call in case the error view is missing
                            // from the layout.
                            if (errorView != null) {
                                errorView.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The pull-to-refresh spinner is stopped here on a successful HTTP
                    // reply.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    progressDialog.dismiss();
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ImpsHistoryResponse>> call, Throwable t) {
                // On a transport failure the dialog is dismissed and a failure dialog asks the
                // user to try again.
                progressDialog.dismiss();

                CommonUtils.showFaliedDialog(getActivity(), "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });


    }

    /**
     * Forwards the Uri to the listener only when one is set. onDetach clears it.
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

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            if (errorView.getVisibility() == View.VISIBLE) {
                NewImpsHistory(getActivity(), date_to1, date_from);
            } else {
                NewImpsHistory(getActivity(), date_to1, date_from);
            }
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Requires CommonUtils.moneyType to be dmt2, the only case that builds a URL. It posts the
     * mobile number, first name, last name and area pin as query parameters. A RESULT of "1" shows
     * ADDINFO as an error dialog. Any other RESULT passes the whole reply to OTPTask along with
     * the button, the enter-OTP label and the load toast.
     */
    void receiveOTP() {

        Uri.Builder builder = null;
        if (CommonUtils.moneyType.equalsIgnoreCase("dmt2")) {
            builder = Uri.parse(ServerUtils.IMPSRegistrationURL).buildUpon();
            builder.appendQueryParameter("Mobile", New_IMPSActivity.userMob);
            builder.appendQueryParameter("Name", userName);
            // surname and pincode are read from the last name and area pin fields.
            surname = sir_Name.getText().toString().trim();
            pincode = Pin_Code.getText().toString().trim();
            builder.appendQueryParameter("surname", surname);
            // An empty pin field sends the Pincode field's value instead of an empty parameter.
            builder.appendQueryParameter("pincode", pincode.isEmpty() ? String.valueOf(Pincode) : pincode);
        }

        String url = builder.build().toString();

        Log.d("VOLLEY", url);
        Log.d("RECEIVING", "OTP");

        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without RESULT, or one that is not JSON, throws JSONException. It is
                    // caught below, so no dialog or OTPTask follows.
                    String pop = jsonObject.getString("RESULT");
                    if (pop.equalsIgnoreCase("1")) {
                        String message = jsonObject.getString("ADDINFO");
                        new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(message)
                                .setContentText("Oops!!")
                                .show();

                    } else {
                        // OTPTask receives the raw reply text, so it does its own parsing of the
                        // registration result.
                        OTPTask otpTask = new OTPTask(getActivity(), gobtn1, enterOTPTv, loadToast);
                        otpTask.execute(response);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("VOLLEY OTP RESPONSE", response);
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("VOLLEYERROR", volleyError.toString());
                if (loadToast != null) {
                    // Marks the load toast as failed before the network error message is shown.
                    loadToast.error();
                }

                Toast.makeText(getActivity(), "Something went wrong: Please check your network connection", Toast.LENGTH_LONG).show();
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Both OTP requests send this same header pair, built from the current CommonUtils
                // values at request time.
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(99999999);
        // The retry count and backoff multiplier are both 0, so the registration request is sent
        // once and never retried.
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, 0));
        myrequestqueue.add(request);


    }

    /**
     * Posts the mobile number, OTP, request id and remitter id, with the action "add" and an empty
     * beneficiary id. A RESULT of "0" counts as verified: it shows the returned status, hides the
     * OTP label and the name section, and runs SendMobileNo again to reload the sender's state.
     * Any other RESULT is reported as an OTP mismatch.
     */
    void sendOTP(String OTP) {
        Log.d("RECEIVING", OTP + otpReqId);

        Uri.Builder builder = Uri.parse(ServerUtils.IMPSSendOTPURL).buildUpon();
        builder.appendQueryParameter("Mobile", New_IMPSActivity.userMob);
        builder.appendQueryParameter("OTP", OTP);
        builder.appendQueryParameter("RequestId", otpReqId);
        builder.appendQueryParameter("remitterid", remitterid);
        builder.appendQueryParameter("beneficiaryid", "");
        builder.appendQueryParameter("Action", "add");
        String url = builder.build().toString();


        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("VOLLEY SENDOTP RESPONSE", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String vr = jsonObject.getString("RESULT");

                    if (vr.equalsIgnoreCase("0")) {
                        // When verification succeeds, ADDINFO is a JSON object holding statuscode
                        // and status. A missing key throws into the catch, which only dismisses
                        // the progress dialog.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("ADDINFO");
                        String ts = jsonObject1.getString("statuscode");
                        String status = jsonObject1.getString("status");
                        Log.d("VOLLEY OTP VERIFIED", ts);

                        sweetAlertDialog.dismiss();
                        CommonUtils.showSuccessDialog(getActivity(), status);
                        if(enterOTPTv.getVisibility() == View.VISIBLE){
                            enterOTPTv.setVisibility(View.INVISIBLE);
                        }
                        if(namelayout.getVisibility() == View.VISIBLE){
                            namelayout.setVisibility(View.GONE);
                        }

                        // The repeated lookup updates the same views as the first one, so the
                        // screen moves on from registration.
                        new SendMobileNo(getContext(), progressDialog, New_IMPSActivity.userMob, namelayout, balanceTv, remBalanceTv, gobtn, changeNoTv, balanceLayout, change_remitter, upload_kyc_increase_limit, gobtn1, senderMob, sirname_linear, pin_linear, register_layout, remnumber, textView3, optlayout).execute();
                        Log.d("VOLLEY SENDOTP RESPONSE", ts + status);
                    } else {
                        sweetAlertDialog.dismiss();
                        CommonUtils.showFaliedDialog(getActivity(), "OTP Mismatch");

                    }
                } catch (JSONException e) {
                    // A malformed reply still closes the verifying dialog, so the screen is not
                    // left blocked.
                    if (sweetAlertDialog != null) {
                        sweetAlertDialog.dismiss();
                    }
                    e.printStackTrace();
                }


            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The dialog is dismissed only when it is showing, and a toast then reports the
                // network error.
                if (sweetAlertDialog.isShowing()) {
                    sweetAlertDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Something went wrong: Please check your network connection", Toast.LENGTH_LONG).show();
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(100);
        // Sets a 100-second timeout with one retry and multiplier 1.0. Volley adds timeout ×
        // multiplier before a retry, so the second attempt waits 200 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        myrequestqueue.add(request);
    }

    /**
     * Sets the error text on the given wrapper, which also turns its error state on for the
     * isErrorEnabled checks.
     */
    void setError(TextInputLayout textInputLayout, String msg) {
        textInputLayout.setError(msg);
    }

    /**
     * Returns true whenever ConnectivityManager reports an active network, and false when it
     * reports none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

}
