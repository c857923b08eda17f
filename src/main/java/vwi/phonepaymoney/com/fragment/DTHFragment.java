/*
 * Shows a DTH recharge screen for one operator, passed in through the fragment arguments, and
 * lists the user's recent recharges beneath it. onCreateView binds the views, reads the operator
 * name, code and image from the arguments, and wires the customer-info and plan links to
 * background tasks. It then requests recent recharges for today through tomorrow. The recharge
 * button checks the customer id and amount, asks for confirmation and hands the values to
 * RechargeTask, while pulling to refresh repeats the history request with the same dates. One
 * ProgressDialog is shared by the history request and passed into each task.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.raltevan.sdk.miura.response.ResponseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.DthCustomerInfoTask;
import vwi.phonepaymoney.com.AsyncTask.PlanCheckTask;
import vwi.phonepaymoney.com.AsyncTask.PlanDetailTask;
import vwi.phonepaymoney.com.AsyncTask.RechargeTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.BestPlanAdapter;
import vwi.phonepaymoney.com.adapter.New_History_List_Adapter;
import vwi.phonepaymoney.com.adapter.PlanDetailAdapter;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport1;
import vwi.phonepaymoney.com.model.PlanOfferModel;
import vwi.phonepaymoney.com.retrofitModel.PrepaidResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Handles its own recharge button clicks through onClick and pull-to-refresh through onRefresh, so
 * both listeners are registered with this instance in onCreateView.
 */
public class DTHFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public EditText edtMobile, edtAmount, tv_operator;
    public Button btnRecharge;
    Button btnBack;
    TextInputLayout moblayout, amountlayout, operatorlayout;
    TextView tvBalance;
    public TextView tvMobileTitle;
    SwipeRefreshLayout swipeRefreshLayout;

    Spinner spinner;

    /**
     * billunit and processingUnit start empty, are never reassigned in this class, and are passed
     * unchanged to RechargeTask.
     */
    String OperatorName, OperatorCode, billunit = "", processingUnit = "", opcode;
    int operatorImageRes;
    ImageView operatorImageView;
    Context context;
    ProgressDialog progressDialog;
    private OnFragmentInteractionListener mListener;

    public DTHFragment() {
        // Required empty public constructor
    }

    ListView last_five_tran;
    /**
     * Set once in onCreateView and reused by every refresh, so the date window stays fixed at the
     * day the view was created.
     */
    String date_from, date_to;
    /**
     * Rebuilt from each successful history response and handed, with list, to the history adapter.
     */
    ArrayList<GroupReport1> groups1 = new ArrayList<GroupReport1>();
    /**
     * Only page 1, with a page size of "20", is ever requested. Both values are sent as strings.
     */
    int pageIndex = 1;
    String pageSize = "20";
    /**
     * Collects operator names in step with groups1 and is passed to the history adapter as well.
     */
    ArrayList list = new ArrayList();
    ErrorView errorView;
    /**
     * Passed to PlanCheckTask and read again when a plan row is tapped.
     */
    BestPlanAdapter bestPlanAdapter;
    PlanDetailAdapter planDetailAdapter;
    String[] Optcode, Optname;
    int cc;
    /**
     * OptNumber holds the customer id read when the customer-info link is tapped, and PlanName
     * holds the name of the tapped plan row.
     */
    String OptNumber, PlanName;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dth, container, false);

        // Kept for building dialogs later inside click handlers, where this refers to the listener
        // and not the fragment.
        context = getActivity();

        progressDialog = new ProgressDialog(getActivity());

        amountlayout = (TextInputLayout) view.findViewById(R.id.amountlayout);
        operatorlayout = (TextInputLayout) view.findViewById(R.id.operatorlayout);
        moblayout = (TextInputLayout) view.findViewById(R.id.moblayout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        amountlayout.setHint("Amount");
        moblayout.setHint("Customer Id");

        // Both input layouts start with no error showing, so the first validation message appears
        // only after a recharge attempt.
        amountlayout.setErrorEnabled(false);
        moblayout.setErrorEnabled(false);

        amountlayout.setError(null);
        moblayout.setError(null);

        operatorImageView = (ImageView) view.findViewById(R.id.operatorimg);
        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        last_five_tran = (ListView) view.findViewById(R.id.last_five_recharge);
        errorView = (ErrorView) view.findViewById(R.id.history_f);
        btnBack = (Button)view.findViewById(R.id.btnback);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        tv_operator = (EditText) view.findViewById(R.id.operator);
        tvMobileTitle = (TextView) view.findViewById(R.id.tvMobile);
        btnRecharge = (Button) view.findViewById(R.id.btnRecharge);
        // Looked up in the host activity's layout, not in this fragment's view, and passed to
        // RechargeTask.
        tvBalance = (TextView) getActivity().findViewById(R.id.tvBalance);
        final TextView bestoffer = (TextView) view.findViewById(R.id.txtbestoffer);
        final TextView showplan = (TextView) view.findViewById(R.id.txtshowplan);

        // Hidden from the start, though its click listener below is still attached.
        showplan.setVisibility(View.GONE);
        // getArguments must not be null and must hold "Name", because OperatorName is dereferenced
        // just below. "Opcode" and "Image" supply the code and the logo.
        Bundle bundle = getArguments();
        OperatorName = bundle.getString("Name");
        OperatorCode = bundle.getString("Opcode");
        operatorImageRes = bundle.getInt("Image");

        // For these two operators the customer-info link is hidden, so its handler below cannot
        // run.
        if(OperatorName.equalsIgnoreCase("Big TV")||OperatorName.equalsIgnoreCase("Sun Direct")){
            bestoffer.setVisibility(View.GONE);
        }

        // Replaces the dialog created earlier. This non-cancelable one, with its wait message, is
        // the instance shared by the history request and every task.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        // Shows the shared progress dialog, reads the customer id, and builds an info dialog whose
        // fields, progress layout, dialog and progress dialog all go to DthCustomerInfoTask. The
        // dialog is not shown here.
        bestoffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                OptNumber = edtMobile.getText().toString().trim();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dth_customer_info_layout);
                final LinearLayout pro_layout = (LinearLayout) dialog.findViewById(R.id.pro_layout);
                // The loading layout is visible from the start, before the task has produced
                // anything.
                pro_layout.setVisibility(View.VISIBLE);
                ImageButton btn_cancal = (ImageButton) dialog.findViewById(R.id.button_close);
                TextView c_name = (TextView) dialog.findViewById(R.id.c_name);
                TextView c_ofType = (TextView) dialog.findViewById(R.id.c_ofType);
                TextView c_balance = (TextView) dialog.findViewById(R.id.c_balance);
                TextView c_address = (TextView) dialog.findViewById(R.id.c_address);
                TextView c_mobile = (TextView) dialog.findViewById(R.id.c_mobile);
                TextView c_scheme_name = (TextView) dialog.findViewById(R.id.c_scheme_name);
                TextView c_status = (TextView) dialog.findViewById(R.id.c_status);
                TextView c_PaytermName = (TextView) dialog.findViewById(R.id.c_PaytermName);
                TextView c_PackagePrice = (TextView) dialog.findViewById(R.id.c_PackagePrice);
                Button c_ok = (Button) dialog.findViewById(R.id.c_ok);

                c_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                DthCustomerInfoTask dth = new DthCustomerInfoTask(getContext(), OperatorName, OptNumber, c_name, c_ofType, c_balance, c_address, c_mobile, c_scheme_name, c_status, pro_layout, c_PaytermName, c_PackagePrice, dialog, progressDialog);
                dth.execute();
                btn_cancal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


            }
        });
        // Opens a full-screen plan list dialog. PlanCheckTask receives the list, and tapping a row
        // starts PlanDetailTask.
        showplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.bestoffer_layout);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Offsets the window by 10 horizontally and 20 vertically from the right,
                // vertically centred gravity set above.
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.x = 10;   //x position
                wmlp.y = 20;   //y position
                dialog.getWindow().setAttributes(wmlp);
                ImageButton btn_cancal = (ImageButton) dialog.findViewById(R.id.button_close);
                btn_cancal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                final ListView lv_planList = (ListView) dialog.findViewById(R.id.bestofferlist) ;

                // Runs with the category "dth" and an empty last argument, and gets the shared
                // progress dialog and the list to work with.
                PlanCheckTask planCheckTask=new PlanCheckTask(getActivity(),progressDialog,OperatorName,lv_planList,bestPlanAdapter,"dth","");
                planCheckTask.execute();



                lv_planList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The tapped position indexes the planOfferModels list of bestPlanAdapter,
                        // so that list must line up with the rows on screen.
                        PlanOfferModel itm = bestPlanAdapter.planOfferModels.get(position);
                        PlanName = itm.getPlanName();
                        Log.d("hgh", PlanName);
                        // The task is given edtAmount, the plan list and the plan dialog along
                        // with the plan and operator names.
                        PlanDetailTask planDetailTask = new PlanDetailTask(getActivity(), progressDialog,PlanName, OperatorName,edtAmount,lv_planList, planDetailAdapter,dialog,"dth","");
                        planDetailTask.execute();
                        // The progress dialog is shown after the task has already started.
                        progressDialog.show();

                    }
                });



                dialog.show();
                // Clears at most one error: the customer id error if it is enabled, otherwise the
                // amount error.
                if (moblayout.isErrorEnabled()) {
                    moblayout.setErrorEnabled(false);
                } else if (amountlayout.isErrorEnabled()) {
                    amountlayout.setErrorEnabled(false);
                }

            }
        });
        operatorImageView.setImageResource(operatorImageRes);
        tv_operator.setText(OperatorName);

        // Restores the "Operator" hint whenever the operator field loses focus.
        operatorlayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    operatorlayout.setHint("Operator");
                }

            }
        });

        btnRecharge.setOnClickListener(this);
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // matches needs the whole text to fit "^0", so only a lone "0" is cleared. "05"
                // and "10" are kept, which blocks a leading zero as the first digit. The empty
                // text set here does not match, so the watcher does not loop.
                if (edtAmount.getText().toString().matches("^0")) {
                    edtAmount.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        Calendar cal = Calendar.getInstance();
        // Overwrites a static formatter shared through ResponseManager. Every date below is
        // formatted as year-month-day.
        ResponseManager.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is "
                + ResponseManager.dateFormat.format(cal.getTime()));

        Calendar cal1 = Calendar.getInstance();
        // date_to is one day after today: run on the 10th, it is the 11th.
        cal1.add(Calendar.DATE, 1);
        date_to = ResponseManager.dateFormat.format(cal1.getTime());
        ResponseManager.dateFormat.format(cal.getTime());
        // Adding zero days leaves cal on today, so date_from holds today's date.
        cal.add(Calendar.DATE, 0);

        System.out
                .println("Yesterday's date was "
                        + ResponseManager.dateFormat.format(cal.getTime()));
        date_from = ResponseManager.dateFormat.format(cal.getTime());
       // The first argument becomes fromdate and the second todate, so the request is sent with
       // (today, tomorrow).
       lastFive(date_from, date_to);
        return view;
    }

    /**
     * Get last five recharge transaction
     */
    private void lastFive(final String fromdate, final String todate) {
        // Closes the shared dialog before the request is queued, in case a previous action left it
        // showing.
        progressDialog.dismiss();

        final AppControler appControler = ServiceGenerator.getClient().create(AppControler.class);
        // Sends page "1", size "20", the user id, the date window, the role and "ALL" for each of
        // the four remaining filters.
        Call<List<PrepaidResponse>> call = appControler.getlastfiveRecharge(String.valueOf(pageIndex), pageSize, CommonUtils.userId, fromdate, todate, CommonUtils.role, "ALL", "ALL", "ALL", "ALL");
        call.enqueue(new Callback<List<PrepaidResponse>>() {
            @Override
            public void onResponse(Call<List<PrepaidResponse>> call, Response<List<PrepaidResponse>> response) {

                // The refresh spinner and the dialog are stopped on any HTTP response, successful
                // or not.
                swipeRefreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // Cleared before refilling, so repeated refreshes do not stack duplicate
                        // rows.
                        groups1.clear();
                        List<PrepaidResponse> prepaidResponseList = response.body();

                        if (prepaidResponseList.size() > 0) {
                            errorView.setVisibility(View.GONE);
                            // Reads the first five entries of the response.
                            for (int i = 0; i < 5; i++) {
                                PrepaidResponse prepaidResponse = prepaidResponseList.get(i);

                                String id = prepaidResponse.getIdno();
                                String RequestId = prepaidResponse.getRequest_id();
                                String operatorName = prepaidResponse.getOperatorname();
                                list.add(operatorName);

                                String Amount = prepaidResponse.getRecharge_amount();
                                String MobileNumber = prepaidResponse.getRecharge_number();
                                String Commission = prepaidResponse.getCommision();
                                String Mode = prepaidResponse.getRechargeMode();
                                String remainPost = prepaidResponse.getRemainPost();
                                // Keeps the first 19 characters and swaps the "T" for a space. For
                                // example, "YYYY-MM-DDThh:mm:ss.fff" becomes "YYYY-MM-DD
                                // hh:mm:ss".
                                String requestTime = prepaidResponse.getReqesttime().substring(0,19).replace("T"," ");
                                String status = prepaidResponse.getStatus();
                                String opId = prepaidResponse.getOperatorid();
                                // Filled from getRemainPost, the same getter used for remainPost
                                // above.
                                String retailerPostBal = prepaidResponse.getRemainPost();
                                String debitamount = prepaidResponse.getDebitamount();
                                String transdiff = prepaidResponse.getResponsediff();
                                String remainAmount = prepaidResponse.getRemainPre();
                                GroupReport1 groupReport = new GroupReport1(id, RequestId, operatorName, Amount, MobileNumber, Commission, requestTime, status, Mode, remainPost, opId, retailerPostBal, debitamount, transdiff, remainAmount);
                                groups1.add(groupReport);
                            }
                        } else {
                            errorView.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                    // A new adapter is built from groups1 and list on every successful response
                    // and replaces the previous one.
                    New_History_List_Adapter adapter = new New_History_List_Adapter(getActivity(),
                            groups1, list);
                    adapter.notifyDataSetChanged();
                    last_five_tran.setAdapter(adapter);
                    if (swipeRefreshLayout != null && (swipeRefreshLayout.isRefreshing()))
                        swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<PrepaidResponse>> call, Throwable t) {
                // On a network failure the dialog and any refresh spinner are closed and the error
                // is logged. The list keeps whatever it showed before.
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                Log.d("onFailure", t.toString());

            }
        });
    }

    private Boolean isValidNumber(String mobNo) {
        String pattern = "[0-9][0-9]{9}";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(mobNo);
        if (m.find() && m.group() == mobNo) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards the uri to the listener when one is set and does nothing while mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so that onButtonPressed becomes a no-op afterwards.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the recharge button is routed here. Other ids fall through the switch without
        // effect.
        switch (v.getId()) {
            case R.id.btnRecharge:
                try {
                    String mobnumber = edtMobile.getText().toString().trim();

                    // A trimmed customer id shorter than 4 characters is rejected, so "123" shows
                    // the error and "1234" passes. The length-zero case is already inside this
                    // check.
                    if ((mobnumber.length() == 0) || (mobnumber.length() < 4)) {
                        // Only one field's error shows at a time: the amount error is switched off
                        // before the customer id error is set.
                        if (amountlayout.isErrorEnabled()) {
                            amountlayout.setErrorEnabled(false);
                        }
                        moblayout.setError("Please enter your customer id");
                        edtMobile.requestFocus();

                    }
                    else if (edtAmount.getText().toString().trim().length() == 0) {
                        if (moblayout.isErrorEnabled()) {
                            moblayout.setErrorEnabled(false);
                        }
                        amountlayout.setError("Please Enter Amount");
                        edtAmount.requestFocus();
                    } else {
                        // Re-read, trimmed and captured as final values so the confirmation
                        // callback uses exactly what was validated.
                        final String mobno = edtMobile.getText().toString().trim();
                        final String amount = edtAmount.getText().toString().trim();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Please Confirm");
                        builder.setIcon(R.mipmap.ic_launcher);
                        // The confirmation shows the operator code, not the operator name.
                        builder.setMessage("MOB NO: " + mobno + "\nOPERATOR: " + OperatorCode
                                + "\nAMOUNT: " + amount).setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Network is checked when the user confirms, not when the
                                        // button is pressed.
                                        if (isNetworkAvailable()) {
                                            RechargeTask rechargeTask = new RechargeTask(context, CommonUtils.userId, tvBalance, mobno, amount, OperatorCode, progressDialog, processingUnit, billunit, "", "", "");
                                            rechargeTask.execute();
                                            // The fields are cleared right after the task starts,
                                            // because the task already holds the captured values.
                                            edtMobile.setText("");
                                            edtAmount.setText("");
                                            edtMobile.requestFocus();
                                        } else {
                                            startActivity(new Intent(getContext(), ErrorActivity.class));
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    // "No" only closes the dialog and leaves the fields as they
                                    // were.
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onRefresh() {
        // A refresh reloads the recent recharges. Without a network it opens ErrorActivity, the
        // same as a failed recharge attempt.
        if (isNetworkAvailable()) {
            if (errorView.getVisibility() == View.VISIBLE) {
            }
            // Reuses the dates computed in onCreateView instead of recomputing them.
            lastFive(date_from, date_to);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * Returns true when the system reports any active network. It needs an attached activity to
     * reach ConnectivityManager.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Callback a host can implement to receive the uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
