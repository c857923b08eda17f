/*
 * Runs the gas bill payment screen, with a consumer number field, a piped gas or LPG toggle, an
 * operator picker filled from the server, bill fetching, recharge submission and a list of recent
 * transactions. onCreateView wires every view and listener, posts a click on the piped gas option
 * so it is styled as the default, and loads the transaction history once. In piped gas mode,
 * reaching exactly 17 characters in the consumer field starts CheckCircle, which may preselect the
 * operator by name or switch the screen to LPG. The chosen operator code lives in the static
 * OptCode, which the picker and the lookup write and both button actions read. A single
 * ProgressDialog is shown and dismissed by most of the network callbacks.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

import vwi.phonepaymoney.com.AsyncTask.RechargeTask;
import vwi.phonepaymoney.com.AsyncTask.ViewBillGasTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.BestPlanAdapter;
import vwi.phonepaymoney.com.adapter.New_History_List_Adapter;
import vwi.phonepaymoney.com.adapter.PlanDetailAdapter;
import vwi.phonepaymoney.com.adapter.SpinnerAdapter1;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport1;
import vwi.phonepaymoney.com.retrofitModel.PrepaidResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Acts as its own click handler for the recharge and bill buttons, and as the swipe-to-refresh
 * listener that reloads the transaction list.
 */
public class GasFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private OnFragmentInteractionListener mListener;
    public Button btnRecharge;
    /**
     * edtMobile holds the consumer number, not a phone number: its hint is set to "Consumer No."
     * and its text is sent as the number to look up, recharge and bill.
     */
    public EditText edtAmount, edtMobile;
    public EditText tv_operator;
    TextView tvBalance;
    ListView last_five_tran;
    RadioButton Lpgbooking, Pipedgas;
    ErrorView errorView;
    RechargeTask rechargeTask;
    SwipeRefreshLayout swipeRefreshLayout;
    Spinner spinner;
    Button viewbill;
    /**
     * mobno and amount are copies of the field text taken when a button is pressed, so the confirm
     * dialog and RechargeTask use the values as they were at that moment.
     */
    String mobno, amount, account, lastOperatorCode;
    String operatorName;
    ImageView operatorImageView;
    ProgressDialog progressDialog;
    final String processingUnit = "";
    ListView OptList;
    EditText OpName, distributer;
    SweetAlertDialog myProgressDialog;
    Context context;
    ProgressBar progressBar;
    TextInputLayout moblayout, agecylay, amountlayout, customernameLayout;
    ImageView ivPhoneBook;
    RadioGroup rgOperatorCode;
    RadioButton rbOperatorOne, rbOperatorTwo;
    SpinnerAdapter1 adapter;
    PlanDetailAdapter planDetailAdapter;
    BestPlanAdapter bestPlanAdapter;
    /**
     * Both hold the trimmed agency code text. billUnit is read on recharge and passed to
     * RechargeTask, and billparams is read on bill fetch and passed to ViewBillGasTask.
     */
    String billparams, billUnit = "";
    String processingCycleUnit = "";
    private final int PICK_CONTACT_REQUEST = 1;
    ArrayAdapter<String> OptName;
    /**
     * Optname and Optcode are parallel arrays filled from the same JSON array, so index i of one
     * belongs with index i of the other. Each operator list response replaces both.
     */
    String[] Optname;
    String[] Optcode;
    String Circle, LandlineType;
    int cc;
    /**
     * The commission and offer amounts are cleared on every mode switch and handed to
     * RechargeTask. Nothing else in this fragment assigns them.
     */
    String Commision_Amount = "", Offer_amount = "", PlanName, cityName;
    /**
     * groups1 holds the rows the history adapter shows and is cleared at the start of each
     * successful history response.
     */
    ArrayList<GroupReport1> groups1 = new ArrayList<>();
    String date_from, date_to;
    /**
     * Operator names are added here on every history load, and this fragment never clears the
     * list. It is handed to the adapter next to groups1.
     */
    ArrayList list = new ArrayList();
    /**
     * The history request always asks for page 1 with a page size of 20, and only the first five
     * records are shown.
     */
    int pageIndex = 1;
    String pageSize = "20";
    /**
     * agencylayout's visibility serves as the LPG mode flag: both button actions require an agency
     * code only while it is VISIBLE.
     */
    RelativeLayout agencylayout;
    EditText agencycode;


    /**
     * Static, so all instances share these values. OptCode is the operator code sent with recharge
     * and bill requests, OperatorName is overwritten by the lookup and by each button press, and
     * Optcoded is passed as the second argument of CheckCircle.
     */
    public static String OperatorCode, OperatorName, OptCode, Optcoded;


    public GasFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gas, container, false);
        context = getActivity();

        // This dialog is used only by the bill fetch. The other requests use progressDialog.
        myProgressDialog = CommonUtils.getProgressDialog(getActivity(), "Fetching your bill..");

        customernameLayout = view.findViewById(R.id.customernamelayout);
        progressDialog = new ProgressDialog(getActivity());
        moblayout = (TextInputLayout) view.findViewById(R.id.moblayout);
        agecylay = (TextInputLayout) view.findViewById(R.id.amountlayout55);
        amountlayout = (TextInputLayout) view.findViewById(R.id.amountlayout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        last_five_tran = (ListView) view.findViewById(R.id.last_five_recharge);
        errorView = (ErrorView) view.findViewById(R.id.history_f);
        amountlayout.setHint("Amount");
        moblayout.setHint("Consumer No.");
        agencylayout = view.findViewById(R.id.agencylayout);
        agencycode = view.findViewById(R.id.agencycodee);
        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        distributer = view.findViewById(R.id.distributercode);
        amountlayout.setErrorEnabled(false);
        moblayout.setErrorEnabled(false);

        amountlayout.setError(null);
        moblayout.setError(null);
        operatorImageView = (ImageView) view.findViewById(R.id.opimg);
        OpName = (EditText) view.findViewById(R.id.edtopName);
        btnRecharge = (Button) view.findViewById(R.id.btnRecharge);
        viewbill = (Button) view.findViewById(R.id.btnback);
        viewbill.setOnClickListener(this);
        // tvBalance is found in the host activity's layout, not in this fragment's view, so the
        // activity must contain it. It is passed to RechargeTask.
        tvBalance = (TextView) getActivity().findViewById(R.id.tvBalance);
        tv_operator = (EditText) view.findViewById(R.id.operator);
        rgOperatorCode = (RadioGroup) view.findViewById(R.id.rgOperatorCodes);
        rbOperatorOne = (RadioButton) view.findViewById(R.id.rbOperatorOne);
        rbOperatorTwo = (RadioButton) view.findViewById(R.id.rbOperatorTwo);
        Pipedgas = view.findViewById(R.id.r_prepaid);
        Lpgbooking = view.findViewById(R.id.r_postpaid);
        progressBar = view.findViewById(R.id.probar);
        rgOperatorCode.setVisibility(View.GONE);
        Pipedgas.setChecked(true);
        // This replaces the dialog created above. The replacement, with its non-cancelable "Please
        // Wait" message, is the instance that the network callbacks and RechargeTask use.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait......");
        progressDialog.setCancelable(false);

        // setChecked does not run the OnClickListener, so a click is posted after 500 ms to apply
        // the piped gas styling, hide the agency row and reset the operator text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Pipedgas.performClick();
            }
        }, 500);

        edtMobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {

                // The lookup fires only when the length equals exactly 17. For example, typing or
                // pasting a 17 character number triggers it, while a later edit to 16 or 18
                // characters does not.
                if (s.length() == 17) {
                    // The dialog is shown before the mode is known. In LPG mode it is dismissed
                    // right away and no lookup runs.
                    progressDialog.show();
                    // A zero delay posts the work to run after the current text change dispatch
                    // has finished, rather than inside the watcher.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (Lpgbooking.isChecked()) {
                                progressDialog.dismiss();
                            } else {
                                // Only piped gas mode looks up the number. The amount is cleared
                                // so that a value entered for another number is not carried over.
                                CheckCircle(s, Optcoded);
                                edtAmount.setText("");
                            }
                        }
                    }, 0);

                }
            }
        });


        // Tapping the operator field opens a full-screen list dialog and fills it from the server,
        // using the category that matches the selected mode.
        OpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.operatordailog);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.x = 10;
                lp.y = 20;
                dialog.getWindow().setAttributes(lp);

                ImageButton crossimgbtn = (ImageButton) dialog.findViewById(R.id.button_close);
                crossimgbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The list is filled only when the network response arrives, so the dialog may
                // first appear empty. If the request fails, it stays empty.
                final ListView operatorList = (ListView) dialog
                        .findViewById(R.id.bestofferlist);
                // Piped gas asks for the "Gas" operator category and LPG asks for "LPG Gas". If
                // neither option is checked, no request is sent and no dialog is shown.
                if (Pipedgas.isChecked()) {
                    progressDialog.show();
                    Call<ResponseBody> cc = ServiceGenerator.getClient().create(AppControler.class).operatorr("Gas");
                    cc.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                try {
                                    // The response body can be read only once, so it is read into
                                    // a string before it is parsed. The array must hold objects
                                    // with "Operatorname" and "OPtCode" keys, or getString throws
                                    // and the list stays empty.
                                    String jsonData = response.body().string();

                                    JSONArray jsonArray = new JSONArray(jsonData);
                                    Optname = new String[jsonArray.length()];
                                    Optcode = new String[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        Optname[i] = jsonObject.getString("Operatorname");
                                        Optcode[i] = jsonObject.getString("OPtCode");
                                    }

                                    OptName = new ArrayAdapter<String>(context, R.layout.spinner_single_item1, Optname);
                                    OptName.setDropDownViewResource(R.layout.spinner_single_item1);
                                    operatorList.setAdapter(OptName);
                                    operatorList
                                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                    // The tapped position indexes both parallel arrays,
                                                    // so the shown name and the stored static OptCode
                                                    // stay paired.
                                                    String name = Optname[i];
                                                    String code = Optcode[i];
                                                    OpName.setText(name);
                                                    OptCode = code;
                                                    dialog.dismiss();
                                                }
                                            });

                                } catch (JSONException e) {
                                    e.printStackTrace();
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
                    // The dialog is shown straight away, without waiting for the enqueued request.
                    dialog.show();
                } else if (Lpgbooking.isChecked()) {
                    progressDialog.show();
                    Call<ResponseBody> cc = ServiceGenerator.getClient().create(AppControler.class).operatorr("LPG Gas");
                    cc.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                try {
                                    String jsonData = response.body().string();

                                    JSONArray jsonArray = new JSONArray(jsonData);
                                    Optname = new String[jsonArray.length()];
                                    Optcode = new String[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        Optname[i] = jsonObject.getString("Operatorname");
                                        Optcode[i] = jsonObject.getString("OPtCode");
                                    }
                                    OptName = new ArrayAdapter<String>(context, R.layout.spinner_single_item1, Optname);
                                    OptName.setDropDownViewResource(R.layout.spinner_single_item1);
                                    operatorList.setAdapter(OptName);
                                    operatorList
                                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                    String name = Optname[i];
                                                    String code = Optcode[i];
                                                    OpName.setText(name);
                                                    OptCode = code;
                                                    dialog.dismiss();
                                                }
                                            });

                                } catch (JSONException e) {
                                    e.printStackTrace();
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

        // Switching to piped gas hides the agency code row, swaps the button styling, clears the
        // amount and the commission and offer values, and resets the operator text. The recharge
        // check treats "Select Operator" as no choice. OptCode keeps its earlier value, and only
        // the visible name is reset.
        Pipedgas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agencylayout.setVisibility(View.GONE);
                Pipedgas.setTextColor(getResources().getColor(R.color.Color_White));
                Pipedgas.setBackgroundResource(R.drawable.onetwoway);
                Lpgbooking.setTextColor(getResources().getColor(R.color.colorPrimary));
                Lpgbooking.setBackgroundResource(R.drawable.leenroundfly);
                edtAmount.setText("");
                Commision_Amount = "";
                Offer_amount = "";
                OpName.setText("Select Operator");
                operatorImageView.setImageResource(R.drawable.priped12);
            }
        });
        // Switching to LPG shows the agency code row, which makes the agency code required for
        // both recharge and bill fetch. The same fields are reset as in the piped gas handler.
        Lpgbooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agencylayout.setVisibility(View.VISIBLE);
                Pipedgas.setTextColor(getResources().getColor(R.color.colorPrimary));
                Pipedgas.setBackgroundResource(R.drawable.leenroundfly);
                Lpgbooking.setTextColor(getResources().getColor(R.color.Color_White));
                Lpgbooking.setBackgroundResource(R.drawable.onetwoway);
                edtAmount.setText("");
                Commision_Amount = "";
                Offer_amount = "";
                OpName.setText("Select Operator");
                operatorImageView.setImageResource(R.drawable.priped12);
            }
        });

        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.matches must match the whole text, so "^0" matches only the single
                // character "0". Typing 0 as the first digit clears it at once, so amounts cannot
                // start with 0 when typed, and "50" is kept. The setText call runs the watcher
                // again with "", which does not match.
                if (edtAmount.getText().toString().matches("^0")) {
                    edtAmount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        btnRecharge.setOnClickListener(this);

        // c and cal both start at the current time and are formatted as yyyy-MM-dd with a
        // formatter stored in a static field of ResponseManager.
        final Calendar c = Calendar.getInstance();
        ResponseManager.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is " + ResponseManager.dateFormat.format(c.getTime()));

        final Calendar cal = Calendar.getInstance();
        // Adding 0 days leaves cal on today, so date_from is today's date.
        cal.add(Calendar.DATE, 0);
        // date_from and date_to become the two bounds for the transaction history request.
        // They are computed once here and reused by every refresh.
        date_from = ResponseManager.dateFormat.format(cal.getTime());
        // c moves forward one day, so date_to is tomorrow, despite the printed message. The
        // request range is therefore today through tomorrow.
        c.add(Calendar.DATE, 1);
        System.out.println("Yesterday's date was " + ResponseManager.dateFormat.format(c.getTime()));
        date_to = ResponseManager.dateFormat.format(c.getTime());
        // History is loaded once when the view is created. After that, only a swipe refresh loads
        // it again.
        lastFive(date_from, date_to);

        return view;
    }

    /**
     * Looks up a consumer number on the server and, on a SUCCESS status, either switches the
     * screen to LPG mode or fetches the full operator list and selects the entry whose name
     * matches the lookup's operator. The second parameter is not read. Any missing key in the
     * response throws JSONException, which is caught and leaves the screen unchanged.
     */
    private void CheckCircle(Editable mobile, String spin) {
        progressDialog.show();
        // String.valueOf on the Editable sends its current text.
        Call<ResponseBody> cc = ServiceGenerator.getClient().create(AppControler.class).CheckCircle(String.valueOf(mobile));
        cc.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String jsonData = response.body().string();
                        JSONObject objj, objj1;
                        objj = new JSONObject(jsonData);
                        String result1 = objj.getString("status");
                        if (result1.equalsIgnoreCase("SUCCESS")) {
                            objj1 = objj.getJSONObject("Response");
                            OperatorName = objj1.getString("Operator");
                            operatorName = objj1.getString("Operator");
                            // The replace is case-sensitive and changes only the display text,
                            // because the later match against list names already ignores case.
                            operatorName = operatorName.replace("jio", "JIO");

                            Circle = objj1.getString("Circle");
                            String product_id = objj1.getString("product_id");
                            String stats = objj1.getString("status");
                            String postpaid = objj1.getString("postpaid");
                            String source1 = objj1.getString("source");
                            // postpaid is compared as the text "true". A match switches the screen
                            // to LPG mode. The posted click runs the LPG handler, which overwrites
                            // this "select operator" text with "Select Operator" and clears the
                            // amount.
                            if (postpaid.equalsIgnoreCase("true")) {
                                operatorImageView.setImageResource(R.drawable.ic_launcher_down_arrow);
                                OpName.setText("select operator");
                                rgOperatorCode.setVisibility(View.GONE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Lpgbooking.performClick();
                                    }
                                }, 0);

                            } else {
                                // For any other postpaid value, the "ALL" operator list is fetched
                                // and searched by name.
                                Call<ResponseBody> cc = ServiceGenerator.getClient().create(AppControler.class).operatorr("ALL");
                                cc.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        progressDialog.dismiss();
                                        if (response.isSuccessful()) {
                                            try {
                                                String jsonData = response.body().string();

                                                JSONArray jsonArray = new JSONArray(jsonData);
                                                Optname = new String[jsonArray.length()];
                                                Optcode = new String[jsonArray.length()];
                                                // The name and code are reset before the scan, so a
                                                // failed match leaves no operator chosen and the
                                                // recharge check will require a manual pick.
                                                OpName.setText("Select Operator");
                                                OptCode = null;
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                    Optname[i] = jsonObject.getString("Operatorname");
                                                    Optcode[i] = jsonObject.getString("OPtCode");
                                                    // The first case-insensitive name match sets both
                                                    // the visible operator name and OptCode, then stops
                                                    // the scan. Entries checked before the match get
                                                    // their code set to null. With no match, no
                                                    // operator is chosen.
                                                    if (operatorName.equalsIgnoreCase(Optname[i])) {
                                                        OpName.setText(operatorName);
                                                        OptCode = Optcode[i];
                                                        break;
                                                    } else {
                                                        Optcode[i] = null;
                                                    }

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
                                        progressDialog.dismiss();
                                        // If the list request fails, the picker opens so the user
                                        // can choose the operator by hand.
                                        OpName.performClick();
                                    }
                                });

                            }

                        } else {
                            // A status other than SUCCESS also opens the operator picker for a
                            // manual choice.
                            OpName.performClick();
                            String response1 = objj.getString("Response");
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
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Requests page 1 of the user's transactions for the given date range, with "ALL" for the four
     * remaining filters, and shows at most the first five as rows in the history list.
     */
    private void lastFive(String FromDate, String ToDate) {

        progressDialog.dismiss();
        Call<List<PrepaidResponse>> listCall = ServiceGenerator.getClient().create(AppControler.class)
                .getlastfiveRecharge(String.valueOf(pageIndex), pageSize, CommonUtils.userId, FromDate, ToDate, CommonUtils.role, "ALL", "ALL", "ALL", "ALL");
        listCall.enqueue(new Callback<List<PrepaidResponse>>() {
            @Override
            public void onResponse(Call<List<PrepaidResponse>> call, Response<List<PrepaidResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {

                        groups1.clear();
                        List<PrepaidResponse> lastFive = response.body();
                        // An empty list shows the error view. A null body throws here, which the
                        // catch below handles, and an empty adapter is then set.
                        if (lastFive.size() > 0) {
                            errorView.setVisibility(View.GONE);
                            // The loop always reads indexes 0 to 4. If fewer than five records
                            // come back, get throws when the list runs out; the catch ends the
                            // loop, and the rows already added are still shown.
                            for (int i = 0; i < 5; i++) {
                                PrepaidResponse lasttransresponse = lastFive.get(i);

                                String idno = lasttransresponse.getIdno();
                                String requestid = lasttransresponse.getRequest_id();
                                String operatorname = lasttransresponse.getOperatorname();
                                list.add(operatorname);
                                String recharge_amt = lasttransresponse.getRecharge_amount();
                                String number = lasttransresponse.getRecharge_number();
                                String c_amt = lasttransresponse.getCommision();
                                String type = lasttransresponse.getRechargeMode();
                                String pre = lasttransresponse.getRemainPost();
                                String reqqtime = lasttransresponse.getReqesttime();
                                // The request time is cut to its first 19 characters, and 'T'
                                // becomes a space. For example, "yyyy-MM-ddTHH:mm:ss.fff" becomes
                                // "yyyy-MM-dd HH:mm:ss". A shorter value throws and is caught.
                                String subst = reqqtime.substring(0, 19);
                                String reqtime = subst.replace("T", " ");
                                String status = lasttransresponse.getStatus();
                                String optcode = lasttransresponse.getOperatorid();
                                String remainPost = lasttransresponse.getRemainPost();
                                String debitamt = lasttransresponse.getDebitamount();
                                String responsediff = lasttransresponse.getResponsediff();
                                String remainPre = lasttransresponse.getRemainPre();

                                GroupReport1 lastdataModal = null;
                                lastdataModal = new GroupReport1(idno, requestid, operatorname, recharge_amt, number, c_amt, reqtime, status, type, pre, optcode, remainPost, debitamt, responsediff, remainPre);
                                groups1.add(lastdataModal);
                            }
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A new adapter is built on every successful response, even after a caught
                    // exception, so the list always reflects groups1 as it stands.
                    New_History_List_Adapter lastFiveAdapter = new New_History_List_Adapter(getActivity(), groups1, list);
                    lastFiveAdapter.notifyDataSetChanged();
                    last_five_tran.setAdapter(lastFiveAdapter);
                    // The refresh spinner is stopped only here, on a successful response. The
                    // failure path leaves it running.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

            }

            @Override
            public void onFailure(Call<List<PrepaidResponse>> call, Throwable t) {
                progressDialog.dismiss();

                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Passes the uri on only when a listener is set. onDetach clears it.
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
     * Recharge checks run in this order, and only the first failing one is reported: consumer
     * number empty, consumer number longer than 17 characters, amount empty, operator still
     * "select operator" (ignoring case), agency code empty. The agency code is checked only while
     * its row is shown (LPG).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRecharge:
                lastOperatorCode = OptCode;
                Log.d("hh", String.valueOf(lastOperatorCode));
                try {
                    // consumerNo and mobno hold the same trimmed text. consumerNo drives
                    // validation, and mobno is what gets sent.
                    String consumerNo = edtMobile.getText().toString().trim();
                    amount = edtAmount.getText().toString().trim();
                    mobno = edtMobile.getText().toString().trim();
                    OperatorName = OpName.getText().toString().trim();
                    lastOperatorCode = OptCode;
                    final String distributernumber = distributer.getText().toString().trim();
                    billUnit = agencycode.getText().toString().trim();
                    if (consumerNo.length() == 0) {
                        // The other field's error is turned off first, so at most one of the two
                        // layouts shows an error.
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        moblayout.setError("Please Enter Your Consumer Number");
                        edtMobile.requestFocus();
                    } else if (consumerNo.length() > 17) {
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        moblayout.setError("Please Enter Only 17 digits Of Your Consumer Number");
                        edtMobile.requestFocus();

                    } else if (amount.length() == 0) {
                        if (moblayout.isErrorEnabled()) {
                            moblayout.setErrorEnabled(false);
                        }
                        amountlayout.setError("Please Enter Amount");
                        edtAmount.requestFocus();
                    } else if (OperatorName.equalsIgnoreCase("select operator")) {
                        Toast.makeText(getContext(), "Please Select Your Operator", Toast.LENGTH_LONG).show();

                    }else if(agencylayout.getVisibility() == View.VISIBLE && billUnit.equalsIgnoreCase("")){
                        agecylay.setError("Please Enter Your Agency Code");
                    }
                    else {
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        // The confirm dialog shows the values read at press time. Only choosing
                        // Yes starts the recharge.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Please Confirm");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setMessage("Cons NO: " + mobno + "\nOPERATOR: " + OperatorName + "\nAMOUNT: " + amount)
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (isNetworkAvailable()) {
                                            // OptCode is read when Yes is tapped. RechargeTask
                                            // also gets the balance view and the shared progress
                                            // dialog, along with the agency code and the
                                            // commission and offer values.
                                            rechargeTask = new RechargeTask(getActivity(), CommonUtils.userId, tvBalance, mobno, amount, OptCode, progressDialog, "", billUnit,
                                                    "", Commision_Amount, Offer_amount);
                                            rechargeTask.execute();
                                            // The fields are cleared once the task has its values,
                                            // so the inputs are ready for the next number.
                                            edtMobile.setText("");
                                            // Because of the else-if, only one of the two error
                                            // states is cleared in one pass.
                                            if (moblayout.isErrorEnabled()) {
                                                moblayout.setErrorEnabled(false);
                                            } else if (amountlayout.isErrorEnabled()) {
                                                amountlayout.setErrorEnabled(false);
                                            }
                                            edtAmount.setText("");
                                            edtMobile.requestFocus();
                                        } else {
                                            // With no active network, ErrorActivity opens instead
                                            // and no request is made.
                                            startActivity(new Intent(getContext(), ErrorActivity.class));
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (moblayout.isErrorEnabled()) {
                                            moblayout.setErrorEnabled(false);
                                        } else if (amountlayout.isErrorEnabled()) {
                                            amountlayout.setErrorEnabled(false);
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Fetching a bill needs only the agency code to be present while its row is shown (LPG).
            // The consumer number and operator code are sent as they are, even if empty or unset.
            case R.id.btnback:
                String amt = edtMobile.getText().toString().trim();
                amount = edtAmount.getText().toString().trim();
                mobno = edtMobile.getText().toString().trim();
                OperatorName = OpName.getText().toString().trim();
                billparams = agencycode.getText().toString().trim();
                lastOperatorCode = OptCode;
                if(agencylayout.getVisibility() == View.VISIBLE && billparams.equalsIgnoreCase("")){
                    agecylay.setError("Please Enter Your Agency Code");
                }
                else if (isNetworkAvailable()) {

                    // The bill task gets the amount field and the recharge button views along with
                    // the consumer number, the OptCode and the agency code.
                    new ViewBillGasTask(getActivity(), myProgressDialog, mobno, OptCode, processingCycleUnit, account, edtAmount, btnRecharge, billparams).execute();
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
                break;
        }
    }

    private Boolean isValidNumber(String number) {
        Pattern pattern = Pattern.compile("[6-9][0-16]{17}");
        Matcher matcher = pattern.matcher(number);
        if (matcher.find() && matcher.group() == number)
            return true;
        else
            return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeout();
    }

    public void timeout() {

    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // Both branches make the same call, so a refresh reloads the same fixed date range
            // whether or not the empty view is showing.
            if (errorView.getVisibility() == View.VISIBLE) {  //value 0 =visible
                lastFive(date_from, date_to);
            } else {
                lastFive(date_from, date_to);
            }
        } else {
            // When offline, ErrorActivity opens, and the refresh spinner is not stopped here.
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * Returns true when the system reports any active network. This does not confirm that the
     * server is reachable. It reads the service through getActivity(), so the fragment must be
     * attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Contract through which onButtonPressed passes a Uri to mListener, when one is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
