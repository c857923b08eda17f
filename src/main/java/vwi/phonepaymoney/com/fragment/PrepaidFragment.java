/*
 * Runs a mobile recharge screen. The user enters a ten-digit number, which is sent to a
 * circle-lookup service; the lookup either switches the form to postpaid or preselects the prepaid
 * operator. Plans and offers can be browsed, and after a confirmation dialog a RechargeTask is
 * started with the number, amount and operator code. The operator code is kept in the static
 * OptCode: the operator picker dialog or CheckCircle sets it, and validate reads it when the
 * recharge is confirmed. On creation and on every swipe refresh, lastFive fetches the recharge
 * report and lists up to five entries below the form.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.raltevan.sdk.miura.response.ResponseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.PlanCheckTask;
import vwi.phonepaymoney.com.AsyncTask.PlanDetailTask;
import vwi.phonepaymoney.com.AsyncTask.RechargeTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.BestPlanAdapter;
import vwi.phonepaymoney.com.adapter.New_History_List_Adapter;
import vwi.phonepaymoney.com.adapter.PlanDetailAdapter;
import vwi.phonepaymoney.com.adapter.SpinnerAdapter1;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.helper.ServiceGeneratorCircle;
import vwi.phonepaymoney.com.model.GroupReport1;
import vwi.phonepaymoney.com.model.PlanOfferModel;
import vwi.phonepaymoney.com.retrofitModel.PrepaidResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Handles two kinds of event itself: clicks on the recharge and phone-book buttons (registered in
 * onCreateView) go to onClick, and swipe-to-refresh gestures on the report list go to onRefresh.
 * Every other control gets its own anonymous listener.
 */
public class PrepaidFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private OnFragmentInteractionListener mListener;
    public EditText edtMobile, edtAmount, tv_operator;
    public Button btnRecharge;
    ImageView ivPhoneBook;
    /**
     * Request code for the contact picker started in browseContacts; onActivityResult reads a
     * result only when this code comes back.
     */
    private final int PICK_CONTACT_REQUEST = 1;
    TextView tvBalance;
    EditText OpName;
    ImageView operatorImageView;
    String amount;
    String mobno;
    /**
     * Both amounts start empty, are reset to empty by the Prepaid and Postpaid buttons, and are
     * passed as the last two arguments of RechargeTask.
     */
    String operatorName, Commision_Amount = "", Offer_amount = "";
    /**
     * Set only by a successful CheckCircle response and passed to PlanCheckTask and
     * PlanDetailTask; it stays null until a lookup has succeeded.
     */
    String Circle;
    RadioGroup rgOperatorCode;
    RadioButton rbOperatorOne, rbOperatorTwo, Postpaid, Prepaid;
    RechargeTask rechargeTask;
    TextView bestOffer, showplan;
    /**
     * Passed unchanged to every RechargeTask this fragment creates.
     */
    final String processingUnit = "", billUnit = "";
    ProgressBar progressBar;
    /**
     * progressDialog covers operator lists, the report and plan requests; progressDialog1 covers
     * the circle lookup started when ten digits are typed.
     */
    ProgressDialog progressDialog, progressDialog1;
    int cc;
    ListView OptList;
    /**
     * Rows shown in the report list; lastFive clears and refills it on each successful response.
     */
    ArrayList<GroupReport1> groups1 = new ArrayList<GroupReport1>();
    TextInputLayout moblayout, amountlayout;
    ListView last_five_tran;
    /**
     * Operator names from report rows, handed to New_History_List_Adapter together with groups1;
     * lastFive adds to it but does not clear it.
     */
    ArrayList list = new ArrayList();
    /**
     * Static, so the selected operator code is shared by every instance of the fragment. The
     * picker dialog and CheckCircle write OptCode, and validate passes it to RechargeTask.
     */
    public static String OptCode, Optcoded;
    PlanDetailAdapter planDetailAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ErrorView errorView;
    /**
     * OperatorName holds either the looked-up operator or the text of the operator field at the
     * time of the last plan or recharge action. OperatorChecked reads OperatorCode, which this
     * class does not assign.
     */
    public static String OperatorName, OperatorCode;
    String date_from, date_to, PlanName;
    BestPlanAdapter bestPlanAdapter;
    /**
     * Page number and page size sent as strings to the report endpoint; together they ask for the
     * first page of up to 20 rows.
     */
    int pageIndex = 1;
    String pageSize = "20";
    ArrayAdapter<String> OptName;
    /**
     * Parallel arrays filled from the same JSON list, so Optname[i] and Optcode[i] describe one
     * operator; a tapped row index picks from both.
     */
    String[] Optname, Optcode;
    Context context;
    SpinnerAdapter1 adapter;
    Spinner spinner;
    Button btnBack;

    public PrepaidFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the form and wires all listeners. It posts a delayed click on Prepaid to set the
        // initial look, and requests the report before returning the view.
        View view = inflater.inflate(R.layout.fragment_prepaid, container, false);
        context = getActivity();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog1 = new ProgressDialog(getActivity());

        moblayout = (TextInputLayout) view.findViewById(R.id.moblayout);
        amountlayout = (TextInputLayout) view.findViewById(R.id.amountlayout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        last_five_tran = (ListView) view.findViewById(R.id.last_five_recharge);
        errorView = (ErrorView) view.findViewById(R.id.history_f);

        amountlayout.setHint("Amount");
        moblayout.setHint("Mobile No.");

        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        amountlayout.setErrorEnabled(false);
        moblayout.setErrorEnabled(false);
        amountlayout.setError(null);
        moblayout.setError(null);

        ivPhoneBook = (ImageView) view.findViewById(R.id.ivPhoneBook);
        operatorImageView = (ImageView) view.findViewById(R.id.opimg);
        OpName = (EditText) view.findViewById(R.id.edtopName);
        btnRecharge = (Button) view.findViewById(R.id.btnRecharge);
        btnBack = view.findViewById(R.id.btnback);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The balance view is looked up in the hosting activity's layout rather than in this
        // fragment's view; it is handed to RechargeTask.
        tvBalance = (TextView) getActivity().findViewById(R.id.tvBalance);
        tv_operator = (EditText) view.findViewById(R.id.operator);
        showplan = (TextView) view.findViewById(R.id.txtshowplan);
        bestOffer = (TextView) view.findViewById(R.id.txtbestoffer);
        rgOperatorCode = (RadioGroup) view.findViewById(R.id.rgOperatorCodes);
        rbOperatorOne = (RadioButton) view.findViewById(R.id.rbOperatorOne);
        rbOperatorTwo = (RadioButton) view.findViewById(R.id.rbOperatorTwo);
        Prepaid = (RadioButton) view.findViewById(R.id.r_prepaid);
        Postpaid = (RadioButton) view.findViewById(R.id.r_postpaid);
        progressBar = (ProgressBar) view.findViewById(R.id.probar);
        // The Topup/Special choice stays hidden until OperatorChecked shows it for specific
        // operator codes.
        rgOperatorCode.setVisibility(View.GONE);
        Prepaid.setChecked(true);

        // Replaces the two dialogs created just above with dialogs that carry their own message
        // and cannot be dismissed by the user. Only the callbacks that call dismiss close them.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait......");
        progressDialog.setCancelable(false);
        progressDialog1 = new ProgressDialog(getActivity(), 0);
        progressDialog1.setMessage("Operator Fetching......");
        progressDialog1.setCancelable(false);

        // After 500 ms the Prepaid click handler runs, which sets the prepaid button styling,
        // clears the amount and offer values and resets the operator field to "Select Operator".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Prepaid.performClick();
            }
        }, 500);

        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup starts only when the text is exactly ten characters long. For
                // example, typing the tenth digit triggers it, but an eleventh digit or deleting
                // back to nine does not. Text set by the contact picker or cleared after a
                // recharge passes through this check too.
                if (s.length() == 10) {
                    progressDialog1.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // In postpaid mode no lookup is made and the dialog is closed at once.
                            // In prepaid mode CheckCircle runs and the amount is cleared, so an
                            // amount chosen for a previous number is not reused.
                            if (Postpaid.isChecked()) {
                                progressDialog1.dismiss();
                            } else {
                                CheckCircle(s, Optcoded);
                                edtAmount.setText("");
                            }
                        }
                    }, 0);
                }
            }
        });
        OpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a full-screen dialog whose list is filled when the operator request
                // returns. The dialog is shown at once, so the list stays empty until the response
                // arrives, and it stays empty if the request fails.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.operatordailog);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.x = 10;
                wmlp.y = 20;
                dialog.getWindow().setAttributes(wmlp);
                ImageButton closeButton = dialog.findViewById(R.id.button_close);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ListView list = dialog.findViewById(R.id.bestofferlist);
                if (Prepaid.isChecked()) {
                    progressDialog.show();
                    AppControler service = ServiceGenerator.getClient().create(AppControler.class);
                    // The argument matches the selected mode, so only operators for that mode are
                    // offered.
                    Call<ResponseBody> call = service.operatorr("Prepaid");
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                try {
                                    String cc = response.body().string();
                                    JSONArray jsonArray = new JSONArray(cc);
                                    // Each response rebuilds both arrays at the response's length,
                                    // which keeps the name and code at the same index for the
                                    // click handler below.
                                    Optname = new String[jsonArray.length()];
                                    Optcode = new String[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json_data = jsonArray.getJSONObject(i);
                                        Optname[i] = json_data.getString("Operatorname");
                                        Optcode[i] = json_data.getString("OPtCode");
                                    }
                                    OptName = new ArrayAdapter<>(context,
                                            R.layout.spinner_single_item1, Optname);
                                    //Layout for the drop-down items
                                    OptName.setDropDownViewResource(R.layout.spinner_single_item1);
                                    list.setAdapter(OptName);
                                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            String st = Optname[i];
                                            String stc = Optcode[i];
                                            OpName.setText(st);
                                            // Writes the shared static code that validate later
                                            // passes to RechargeTask. The visible name goes into
                                            // OpName, which validate also checks.
                                            OptCode = stc;
                                            dialog.dismiss();
                                        }
                                    });
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            progressDialog.dismiss();
                            Log.d("onFailure", t.toString());
                        }
                    });
                    dialog.show();
                } else if (Postpaid.isChecked()) {
                    progressDialog.show();
                    AppControler service = ServiceGenerator.getClient().create(AppControler.class);
                    // Same flow as the prepaid branch, but requests the operator list for
                    // "Postpaid".
                    Call<ResponseBody> call = service.operatorr("Postpaid");
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                try {
                                    String cc = response.body().string();
                                    JSONArray jsonArray = new JSONArray(cc);
                                    Optname = new String[jsonArray.length()];
                                    Optcode = new String[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json_data = jsonArray.getJSONObject(i);
                                        Optname[i] = json_data.getString("Operatorname");
                                        Optcode[i] = json_data.getString("OPtCode");
                                    }
                                    OptName = new ArrayAdapter<>(context,
                                            R.layout.spinner_single_item1, Optname);
                                    //Layout for the drop-down items
                                    OptName.setDropDownViewResource(R.layout.spinner_single_item1);
                                    list.setAdapter(OptName);
                                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            String st = Optname[i];
                                            String stc = Optcode[i];
                                            OpName.setText(st);
                                            OptCode = stc;
                                            dialog.dismiss();
                                        }
                                    });
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            progressDialog.dismiss();
                            Log.d("onFailure", t.toString());
                        }
                    });
                    dialog.show();
                }

            }
        });

        // Both mode buttons swap the highlight styling and clear the amount, both offer values and
        // the operator selection. A previously picked operator therefore has to be chosen again
        // after a mode change.
        Prepaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prepaid.setTextColor(getResources().getColor(R.color.Color_White));
                Prepaid.setBackgroundResource(R.drawable.onetwoway);
                Postpaid.setTextColor(getResources().getColor(R.color.colorPrimary));
                Postpaid.setBackgroundResource(R.drawable.leenroundfly);
                edtAmount.setText("");
                Commision_Amount = "";
                Offer_amount = "";
                OpName.setText("Select Operator");
                operatorImageView.setImageResource(R.drawable.priped12);

            }
        });

        Postpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prepaid.setTextColor(getResources().getColor(R.color.colorPrimary));
                Prepaid.setBackgroundResource(R.drawable.leenroundfly);
                Postpaid.setTextColor(getResources().getColor(R.color.Color_White));
                Postpaid.setBackgroundResource(R.drawable.onetwoway);
                edtAmount.setText("");
                Commision_Amount = "";
                Offer_amount = "";
                OpName.setText("Select Operator");
                operatorImageView.setImageResource(R.drawable.priped12);
            }
        });

        bestOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mobile checks run in this order: empty, longer than ten characters, then the
                // pattern in isValidNumber. A number shorter than ten digits passes the first two
                // checks and is rejected by the pattern.
                String nu = edtMobile.getText().toString().trim();
                if (nu.length() == 0) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Your Mobile Number");
                    edtMobile.requestFocus();
                } else if (nu.length() > 10) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Only 10 digits Of Your Mobile Number");
                    edtMobile.requestFocus();
                } else {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    if (!isValidNumber(nu)) {
                        moblayout.setError("Please Enter Valid Mobile Number");
                        moblayout.requestFocus();
                    } else {
                        FragmentManager fragmentManager = getChildFragmentManager();
                        // The plan dialog is hosted by this fragment's child fragment manager and
                        // is created with the mode string "pre".
                        JioPlanFragment dialogFragment = new JioPlanFragment("pre");
                        dialogFragment.show(fragmentManager, "Dialog");
                        if (moblayout.isErrorEnabled()) {
                            moblayout.setErrorEnabled(false);
                        } else if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                    }
                }
            }
        });

        showplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nu = edtMobile.getText().toString().trim();
                // Read before validation, so the operator shown in the field (possibly "Select
                // Operator") is what PlanCheckTask and PlanDetailTask receive.
                OperatorName = OpName.getText().toString();
                if (nu.length() == 0) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Your Mobile Number");
                    edtMobile.requestFocus();
                } else if (nu.length() > 10) {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    moblayout.setError("Please Enter Only 10 digits Of Your Mobile Number");
                    edtMobile.requestFocus();
                } else {
                    if (amountlayout.isErrorEnabled()) {
                        amountlayout.setErrorEnabled(false);
                    }
                    if (!isValidNumber(nu)) {
                        moblayout.setError("Please Enter Valid Mobile Number");
                        moblayout.requestFocus();
                    } else {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.bestoffer_layout);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                        wmlp.x = 10;
                        wmlp.y = 20;
                        dialog.getWindow().setAttributes(wmlp);
                        ImageButton closeButton = dialog.findViewById(R.id.button_close);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ListView list = dialog.findViewById(R.id.bestofferlist);
                        // PlanCheckTask fills the dialog list asynchronously, using the current
                        // operator text and the circle from the last successful lookup.
                        new PlanCheckTask(getActivity(), progressDialog, OperatorName, list, bestPlanAdapter, "pre", Circle).execute();
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Reads the tapped plan from the static list held by
                                // BestPlanAdapter by row position, so the row index must match
                                // that list.
                                PlanOfferModel product1 = BestPlanAdapter.planOfferModels.get(i);
                                PlanName = product1.getPlanName();
                                Log.d("hgh", PlanName);
                                // PlanDetailTask receives the amount field and the open dialog, so
                                // choosing a plan detail can act on both.
                                new PlanDetailTask(getActivity(), progressDialog, PlanName, OperatorName, edtAmount, list, planDetailAdapter, dialog, "pre", Circle).execute();
                                progressDialog.show();
                            }
                        });
                        dialog.show();
                        if (moblayout.isErrorEnabled()) {
                            moblayout.setErrorEnabled(false);
                        } else if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                    }
                }
            }
        });

        edtAmount.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                String myString = edtAmount.getText().toString();

                // String.matches must match the whole text, so only an amount that is exactly "0"
                // is cleared. Clearing it fires this watcher again with empty text, which does not
                // match, so there is no loop.
                if (myString.matches("^0")) {
                    // Not allowed
                    edtAmount.setText("");
                }

            }
        });

        ivPhoneBook.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        Calendar calendarv = Calendar.getInstance();
        // Sets a static field of the SDK class, so the "yyyy-MM-dd" pattern applies to every later
        // use of ResponseManager.dateFormat as well as to the two dates below.
        ResponseManager.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + ResponseManager.dateFormat.format(calendarv.getTime()));
        Calendar calendarm = Calendar.getInstance();
        // Adding zero days leaves the date at today, so date_from is today's date, for example
        // "2024-03-05".
        calendarm.add(Calendar.DATE, 0);
        date_from = ResponseManager.dateFormat.format(calendarm.getTime());
        // calendarv moves one day forward, so date_to holds the day after today, for
        // example "2024-03-06" when today is "2024-03-05"; these two values are used as the from
        // and to dates of the report.
        calendarv.add(Calendar.DATE, 1);
        System.out.println("Yesterday's date was " + ResponseManager.dateFormat.format(calendarv.getTime()));
        date_to = ResponseManager.dateFormat.format(calendarv.getTime());
        // The report is loaded once here; later reloads come only from onRefresh.
        lastFive(date_from, date_to);

        return view;
    }

    // Looks up the operator and circle of the number and preselects the operator
    private void CheckCircle(Editable s, String opCode) {
        progressDialog1.show();
        AppControler service = ServiceGeneratorCircle.getClient().create(AppControler.class);
        Call<ResponseBody> call = service.CheckCircle(String.valueOf(s));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed for every HTTP response; it cannot be cancelled.
                progressDialog1.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String cc = response.body().string();
                        JSONObject jsonObject = new JSONObject(cc);
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("SUCCESS")) {
                            JSONObject Res = jsonObject.getJSONObject("Response");
                            OperatorName = Res.getString("Operator");
                            // A lowercase "jio" becomes "JIO" in the name that is matched and
                            // shown. For example, "jio" is shown as "JIO". The match below ignores
                            // case, so this changes only the displayed text.
                            operatorName = Res.getString("Operator").replace("jio", "JIO");
                            Circle = Res.getString("Circle");
                            // org.json's getString throws JSONException when a key is missing. A
                            // response lacking product_id, status, postpaid or source therefore
                            // ends in the catch below, before any mode or operator is set.
                            Res.getString("product_id");
                            Res.getString("status");
                            String postpaid = Res.getString("postpaid");
                            Res.getString("source");
                            if (postpaid.equalsIgnoreCase("true")) {
                                operatorImageView.setImageResource(R.drawable.ic_launcher_down_arrow);
                                OpName.setText("select operator");
                                rgOperatorCode.setVisibility(View.GONE);
                                // Posting the click runs the Postpaid handler on a later turn of
                                // the main loop, which resets the amount and switches the styling
                                // to postpaid.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Postpaid.performClick();
                                    }
                                }, 0);
                            } else {

                                AppControler service = ServiceGenerator.getClient().create(AppControler.class);
                                Call<ResponseBody> operatorCall = service.operatorr("ALL");
                                operatorCall.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                        progressDialog1.dismiss();
                                        if (response.isSuccessful()) {
                                            try {
                                                String cc = response.body().string();
                                                JSONArray jsonArray = new JSONArray(cc);
                                                Optname = new String[jsonArray.length()];
                                                Optcode = new String[jsonArray.length()];
                                                // Clears the field and OptCode before matching, so
                                                // if no name matches, the field shows "Select
                                                // Operator" and OptCode stays null until the user
                                                // picks one.
                                                OpName.setText("Select Operator");
                                                OptCode = null;
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject json_data = jsonArray.getJSONObject(i);
                                                    Optname[i] = json_data.getString("Operatorname");
                                                    Optcode[i] = json_data.getString("OPtCode");
                                                    // Stops at the first name that matches ignoring
                                                    // case. Names before it have their codes set to
                                                    // null, and later entries are not read. For example,
                                                    // if "Airtel" is at index 2, indexes 0 and 1 get
                                                    // null codes and OptCode becomes the code at index
                                                    // 2.
                                                    if (operatorName.equalsIgnoreCase(Optname[i])) {
                                                        OpName.setText(operatorName);
                                                        OptCode = Optcode[i];
                                                        break;
                                                    } else {
                                                        Optcode[i] = null;
                                                    }
                                                }
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        progressDialog1.dismiss();
                                        // On a network failure the picker dialog opens, so the
                                        // user can still select an operator manually.
                                        OpName.performClick();
                                    }
                                });
                            }
                        } else {
                            // Opens the picker first; the getString after it throws if "Response"
                            // is missing, and that exception is caught and printed below.
                            OpName.performClick();
                            jsonObject.getString("Response");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog1.dismiss();
                OpName.performClick();
            }
        });
    }

    // Last five recharges report
    private void lastFive(String fromDate, String todate) {
        progressDialog.dismiss();
        AppControler service =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<List<PrepaidResponse>> call = service.getlastfiveRecharge(String.valueOf(pageIndex), pageSize, CommonUtils.userId, fromDate, todate, CommonUtils.role, "ALL", "ALL", "ALL", "ALL");
        call.enqueue(new Callback<List<PrepaidResponse>>() {
                         @Override
                         public void onResponse(Call<List<PrepaidResponse>> call, Response<List<PrepaidResponse>> response) {

                             progressDialog.dismiss();
                             if (response.isSuccessful()) {
                                 try {
                                     groups1.clear();
                                     List<PrepaidResponse> body = response.body();
                                     PrepaidResponse prepaidResponse = null;
                                     // An empty body shows the error view instead of the list; a
                                     // non-empty body hides it.
                                     if (body.size() > 0) {
                                         errorView.setVisibility(View.GONE);
                                         // Reads positions 0 through 4. If the body holds fewer
                                         // than five rows, get throws on the first missing index;
                                         // the catch below prints it, and the adapter is built
                                         // from the rows added so far.
                                         for (int i = 0; i < 5; i++) {
                                             prepaidResponse = body.get(i);
                                             String Idno = prepaidResponse.getIdno();
                                             String request_id = prepaidResponse.getRequest_id();
                                             String operater_Name = prepaidResponse.getOperatorname();
                                             list.add(operater_Name);
                                             String recharge_amount = prepaidResponse.getRecharge_amount();
                                             String recharge_mobile_number = prepaidResponse.getRecharge_number();
                                             String credit = prepaidResponse.getCommision();
                                             String recharge_mode = prepaidResponse.getRechargeMode();
                                             String remainAmount = prepaidResponse.getRemainPost();
                                             // Keeps the first 19 characters of the timestamp and
                                             // swaps the separator, so a value shaped
                                             // "YYYY-MM-DDThh:mm:ss.fff" becomes "YYYY-MM-DD
                                             // hh:mm:ss" with fractions dropped.
                                             String date_time = prepaidResponse.getReqesttime().substring(0, 19).replace("T", " ");
                                             String status = prepaidResponse.getStatus();
                                             String operatorid = prepaidResponse.getOperatorid();
                                             String remainPost = prepaidResponse.getRemainPost();
                                             String debitAmount = prepaidResponse.getDebitamount();
                                             String responseDiff = prepaidResponse.getResponsediff();
                                             String remainPre = prepaidResponse.getRemainPre();
                                             groups1.add(new GroupReport1(Idno, request_id, operater_Name, recharge_amount, recharge_mobile_number, credit, date_time, status, recharge_mode, remainAmount,
                                                     operatorid, remainPost, debitAmount, responseDiff, remainPre));
                                         }
                                     } else {
                                         errorView.setVisibility(View.VISIBLE);
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }

                                 // Built after the try block, so the list is reset even when
                                 // parsing failed partway through.
                                 New_History_List_Adapter adapter = new New_History_List_Adapter(getActivity(), groups1, list);
                                 adapter.notifyDataSetChanged();
                                 last_five_tran.setAdapter(adapter);
                                 if (swipeRefreshLayout != null) {
                                     if (swipeRefreshLayout.isRefreshing()) {
                                         swipeRefreshLayout.setRefreshing(false);
                                     }
                                 }

                             }

                         }

                         @Override
                         public void onFailure(Call<List<PrepaidResponse>> call, Throwable t) {
                             progressDialog.dismiss();
                             Log.d("onFailure", t.toString());
                         }
                     }

        );
    }

    /**
     * Shows the Topup/Special radio group with those two labels for the codes B, T, U, MT and VM,
     * compared ignoring case. Any other code hides the group.
     */
    public void OperatorChecked() {
        if (OperatorCode.equalsIgnoreCase("B")) {
            rgOperatorCode.setVisibility(View.VISIBLE);
            rbOperatorOne.setText("Topup");
            rbOperatorTwo.setText("Special");
        } else if (OperatorCode.equalsIgnoreCase("T")) {
            rgOperatorCode.setVisibility(View.VISIBLE);
            rbOperatorOne.setText("Topup");
            rbOperatorTwo.setText("Special");
        } else if (OperatorCode.equalsIgnoreCase("U")) {
            rgOperatorCode.setVisibility(View.VISIBLE);
            rbOperatorOne.setText("Topup");
            rbOperatorTwo.setText("Special");
        } else if (OperatorCode.equalsIgnoreCase("MT")) {
            rgOperatorCode.setVisibility(View.VISIBLE);
            rbOperatorOne.setText("Topup");
            rbOperatorTwo.setText("Special");
        } else if (OperatorCode.equalsIgnoreCase("VM")) {
            rgOperatorCode.setVisibility(View.VISIBLE);
            rbOperatorOne.setText("Topup");
            rbOperatorTwo.setText("Special");
        } else {
            rgOperatorCode.setVisibility(View.GONE);
        }
    }


    /**
     * Passes the URI to the listener only when one is set; onDetach clears it.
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
    public void onClick(View v) {
        // Only the recharge button and the phone-book icon are registered with this listener; any
        // other view is ignored.
        switch (v.getId()) {
            case R.id.btnRecharge:
                // String.valueOf prints "null" when no operator code has been set, instead of
                // throwing.
                Log.d("hh", String.valueOf(OptCode));
                validate();
                break;
            case R.id.ivPhoneBook:
                browseContacts();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the inputs in this order: mobile present, mobile at most ten characters, amount
     * present, operator chosen, then the mobile pattern. The first failing check shows its message
     * and stops. When all pass, a confirmation dialog lists the number, operator and amount before
     * anything is sent. Any exception raised while checking is printed and the method returns
     * without a dialog.
     */
    private void validate() {
        try {
            String nu = edtMobile.getText().toString().trim();
            amount = edtAmount.getText().toString().trim();
            mobno = edtMobile.getText().toString().trim();
            OperatorName = OpName.getText().toString().trim();
            if (nu.length() == 0) {
                if (amountlayout.isErrorEnabled()) {
                    amountlayout.setErrorEnabled(false);
                }
                moblayout.setError("Please Enter Your Mobile Number");
                edtMobile.requestFocus();
            } else if (nu.length() > 10) {
                if (amountlayout.isErrorEnabled()) {
                    amountlayout.setErrorEnabled(false);
                }
                moblayout.setError("Please Enter Only 10 digits Of Your Mobile Number");
                edtMobile.requestFocus();
            } else if (amount.length() == 0) {
                if (moblayout.isErrorEnabled()) {
                    moblayout.setErrorEnabled(false);
                }
                amountlayout.setError("Please Enter Amount");
                edtAmount.requestFocus();
            } else if (OperatorName.equalsIgnoreCase("select operator")) {
                Toast.makeText(getContext(), "Please Select Your Operator", Toast.LENGTH_LONG).show();
            } else {
                if (amountlayout.isErrorEnabled()) {
                    amountlayout.setErrorEnabled(false);
                }
                if (!isValidNumber(nu)) {
                    moblayout.setError("Please Enter Valid Mobile Number");
                    moblayout.requestFocus();
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Please Confirm");
                    alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                    alertDialogBuilder
                            .setMessage(
                                    "MOB NO: " + mobno + "\n" + "OPERATOR: " + OperatorName + "\n" + "AMOUNT: " + amount)
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // With no active network the recharge is not started
                                            // and the error screen opens instead.
                                            if (isNetworkAvailable()) {
                                                // Uses the values captured when validate ran,
                                                // including the static OptCode. The fields are
                                                // cleared right after the task starts, and the
                                                // cleared mobile field is too short to trigger a new
                                                // lookup.
                                                rechargeTask = new RechargeTask(getActivity(), CommonUtils.userId, tvBalance, mobno, amount, OptCode, progressDialog, processingUnit, billUnit, "", Commision_Amount, Offer_amount);
                                                rechargeTask.execute();
                                                edtMobile.setText("");
                                                if (moblayout.isErrorEnabled()) {
                                                    moblayout.setErrorEnabled(false);
                                                } else if (amountlayout.isErrorEnabled()) {
                                                    amountlayout.setErrorEnabled(false);
                                                }
                                                edtAmount.setText("");
                                                edtMobile.requestFocus();
                                            } else {
                                                startActivity(new Intent(getContext(), ErrorActivity.class));
                                            }
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (moblayout.isErrorEnabled()) {
                                                moblayout.setErrorEnabled(false);
                                            } else if (amountlayout.isErrorEnabled()) {
                                                amountlayout.setErrorEnabled(false);
                                            }
                                        }
                                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void browseContacts() {
        // Opens the system contact picker restricted to phone-number entries; the chosen entry
        // comes back through onActivityResult with PICK_CONTACT_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        switch (reqCode) {
            case (PICK_CONTACT_REQUEST):
                if (Activity.RESULT_OK == resultCode) {
                    // Queries only the number column of the picked contact and reads its first
                    // row.
                    Uri contactData = data.getData();
                    String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                    Cursor c = getActivity().getContentResolver().query(contactData, projection,
                            null, null, null);
                    c.moveToFirst();
                    int column = c.getColumnIndex(projection[0]);
                    String number = c.getString(column);
                    String number1 = number.replace(" ", "");
                    // The last ten characters are kept after spaces are removed, so a stored
                    // number with a country prefix fills the field with only the local ten digits,
                    // for example "+91 98765 43210" becomes "+919876543210" and then "9876543210".
                    // A shorter number is kept whole.
                    String phoneNo = number1.length() > 10 ? number1.substring(number1.length() - 10) : number1;
                    // Setting ten digits here fires the mobile watcher, which starts the circle
                    // lookup just as typing would.
                    edtMobile.setText(phoneNo);

                }
                break;
        }
    }

    /**
     * Accepts exactly ten digits whose first digit is 6 to 9. For example, "9876543210" passes and
     * "5876543210" fails. For "98765432101", find matches the first ten digits, but the group
     * differs from the whole input, so the result is false.
     */
    private Boolean isValidNumber(String number) {
        String regex = "[6-9][0-9]{9}";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(number);
        return (matcher.find() && matcher.group().equals(number));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the superclass teardown has run.
        timeout();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void timeout() {

    }

    @Override
    public void onRefresh() {
        // Both branches reload the same date range, so the error view's state does not change what
        // is requested. With no active network the error screen opens instead.
        if (isNetworkAvailable()) {
            if (errorView.getVisibility() == View.VISIBLE) {
                lastFive(date_from, date_to);
            } else {
                lastFive(date_from, date_to);
            }
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * Reports only whether an active network exists, as seen by ConnectivityManager at the moment
     * of the call.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }


}
