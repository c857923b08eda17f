/*
 * Runs a purchase-order screen where the signed-in user asks an upstream role for funds and
 * reviews past orders. onCreateView wires the views. The payment-mode spinner then picks which
 * input rows show, and the recipient check boxes switch between the admin's bank and wallet lists
 * and the parent role's lists. Role-specific Retrofit calls fill the static bank and wallet arrays
 * and the credit labels, and spinner callbacks copy the picked name and account number into shared
 * string fields. The transfer button checks the inputs for the current mode, resolves the
 * recipient role and calls PurchaseOrder, which posts those shared fields with Volley, while the
 * search button runs the report task over a date range into the expandable list.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.BankDetailsTask;
import vwi.phonepaymoney.com.AsyncTask.PurchaseOrderReportTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MasterActivity;
import vwi.phonepaymoney.com.adapter.DealerFundTransReportAdapter;
import vwi.phonepaymoney.com.adapter.PurchaseOrderReportAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Almost all state lives in package-private fields, not locals, because the anonymous listeners
 * and the Volley request body read and write them. The spinner callbacks and the transfer click
 * fill the strings, and getParams reads them later, so a value left over from an earlier selection
 * is still sent.
 */
public class PurchaseOrderFragment extends Fragment implements View.OnClickListener {

    /**
     * Read only by onButtonPressed and set to null in onDetach; no code in this class assigns it.
     */
    private OnFragmentInteractionListener mListener;
    EditText edtAmount,walletedit2;
    /**
     * Holds the text of the current payment-mode item. The spMode selection callback sets it, the
     * transfer click and the recipient check-box listeners branch on it, and PurchaseOrder sends
     * it as hdPaymentMode.
     */
    String listitems;
    VolleySingleton volleySingleton;
    RequestQueue requestQueue;
    Button btnTransfer,submit ,canclebtn,historybtn,btn_cancel,btn_submit;
    ProgressDialog progressDialog;
    Spinner spMode;
    RelativeLayout relativeLayout1,walletlay,transferlay,dlrwalltmode,dlrbank,banklay,order_type;
    LinearLayout relativeLayout,lay1,lay2,lay3,lay4,lay5,lay6,ray1,confirmlay,retailerrqst2,retailerrqstt;
    TextView accnum,transfertype,selectwallet,walletnum,transactionnum,txtCredit,txtCredit_pay,txtCash,subreason,errormsz,errormsz2,accnumedit,accnumedit2,utrnum;
    EditText edt_toAccount_dealer,edt_third_party_account,edt_depositCharge,edt_slipNumber,edt_fromAccount,edt_account_holder, edt_bankName,edt_branchName,edt_details,edt_balance,edtPanCard;
    TextInputLayout til_toAccountDealer,til_utr_no,til_third_party_account,til_deposit_charge,til_details,til_account_holder, til_bankName,til_branchName,til_fromAccount,til_balance,til_Pancard;
    TextView txt_toAccountNumber;
    Spinner sp_purchaseOrderto, sp_paymentMode, sp_toAccountNumber;
    String str_blance;
    String str_Account_Holder_Name, str_third_party_account, str_PanCard, str_branchName, str_fromAccountNumber, str_toAccountnumber, str_Deatails;
    String str_toAccount_Dealer, str_slipNumber, str_Deposit_Charge, str_paymentMode, str_purchaseOrderto, str_toAccount_dealer, str_order_tye, toAccount_dealer;

    Spinner Sp_Order_Type,spDays,transferspinner,bankspinner,walletspinner,spRetailer,dlrbankspin,dlrwalletspin;
    ImageView btn_search,back;
    EditText collectionedit,utredit,depositeedit,commentedit,walletedit,transactionedit,subreasonedit,editpin;
    DateFormat dateFormat;
    ScrollView scrollView2,scrollView;
    /**
     * accnumeber is shared by four spinners (admin bank, parent bank, admin wallet, parent
     * wallet), so it holds the account or wallet number from whichever of them last reported a
     * selection, including the automatic selection that follows setting an adapter.
     */
    String rqsto,rolename,amnt,accnumeber = "",daycode,dayName,transfertype2="",selectbank2="",walletbank="",deposite2="";
    /**
     * These are captured, trimmed, from the edit texts when the transfer button is pressed, and
     * getParams sends them; the initial empty strings are what go out for any field that mode
     * never fills.
     */
    String  Message, Type, res, paytype,collby="",comment="",utrno = "" ,walletno="",wallettype="",transaction="",pinnum;
    String balance, op_status, reason,date_to,date_From,date_today,date_yesterday;
    SparseArray<GroupReport> groups = new SparseArray<>();
    ExpandableListView listView;
    PurchaseOrderReportAdapter adapter1;
    ArrayAdapter<String> adapter_bank;
    TextView edt_date_from, edt_date_to,selectbank,collection,deposite,comments,admincredit,dealercredit,doldcredit,manualtraf,depositechrg,orderamnt,oldcrdit,nettrsf,paymenttype;
    DealerFundTransReportAdapter adapter;
    ErrorView historyError;
    CheckBox reqstdlr,rqstadm,rqstmd;
    TextView pur_hint;
    SearchableSpinner searchableSpinner;
    BankDetailsTask bankDetailsTask;
    Double deposit_charge;
    /**
     * Written by both date pickers with the date last chosen in either field. It is public static,
     * so it keeps that value across fragment instances.
     */
    public static String DateOfGerny;
    /**
     * Filled in index-aligned pairs by the bank-list loaders: banknm[i] names the account whose
     * number is Accno[i], and the same holds for wbanknm/wAccno, dlrbanknm/dlrAccno and
     * dlrwbanknm/dlrwAccno. The spinner listeners rely on that by indexing the number array with
     * the selected position. Because the arrays are static, a new fragment replaces them only when
     * its own load succeeds.
     */
    public static String[] wbanknm,wAccno,banknm,Accno,dlrbanknm,dlrAccno,dlrwbanknm,dlrwAccno,bank;
    public PurchaseOrderFragment() {
        // Required empty public constructor
    }

    String[] role = {"Select Purchase Order to", "Admin", "Distributor"};
    String[] Order_type_String = {"--Select Order Type--", "Third Party Transfer", "Online Transfer(NEFT,RTGS)", "Online Transfer(IMPS)", "ATM Machine Deposit", "Branch Cash Deposit"};
    /**
     * The payment-mode spinner shows these in this order, so CASH at position 0 is the first
     * selection it reports. The strings are compared case-insensitively in the spMode listener and
     * in the transfer click, and the chosen text is posted as hdPaymentMode, so renaming an entry
     * needs the same edit in those places.
     */
    String[] Mode = {"CASH", "Branch/CMS Deposite","Online Transfer","Wallet Transfer","CREDIT"};
    /**
     * The first entry, NEFT, becomes transfertype2 once the transfer-type spinner reports its
     * first selection; until then transfertype2 stays the empty string it was initialized with.
     */
    String[] trnstype ={"NEFT","IMPS","RTGS","UPI","Same Bank"};
    /**
     * Inflates the layout, binds every view, sets the default date range to today, and attaches
     * all listeners. It then makes the first network calls for this role: the report, the bank and
     * wallet lists, and the credit labels. The check boxes are set to their defaults after their
     * listeners are created, but setChecked does not fire an OnClickListener, so no layout
     * switching runs then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_order, container, false);

        // UI References
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        // This queue is used only by PurchaseOrder; every other call in this class goes through
        // the Retrofit client instead.
        requestQueue = volleySingleton.getRequestQueue();
        back = view.findViewById(R.id.back);
        spMode = view.findViewById(R.id.sp_mode);
        edtAmount =  view.findViewById(R.id.edtAmount);
        btnTransfer =  view.findViewById(R.id.btnTransfer);
        // This one dialog is shared by every request here. Any callback that dismisses it closes
        // it for all requests still in flight, and dismissing a dialog that is not showing does
        // nothing.
        progressDialog = new ProgressDialog(getActivity());
        scrollView = view.findViewById(R.id.scrollaaa);
        confirmlay = view.findViewById(R.id.confirmlay);
        submit = view.findViewById(R.id.btnTransfer3);
        canclebtn =view.findViewById(R.id.btnTransfercncl32);
        historybtn =view.findViewById(R.id.btnrcncl);
        reqstdlr = view.findViewById(R.id.rqstdistributer);
        rqstadm= view.findViewById(R.id.rqstadmin);
        rqstmd = view.findViewById(R.id.rqsttomaster);
        dealercredit = view.findViewById(R.id.dealercredit);
        admincredit = view.findViewById(R.id.admincredit);
        doldcredit = view.findViewById(R.id.oldcredit);
        // The role check is case-insensitive. A Dealer sees the master check box in place of the
        // distributor one, a master sees neither, and every other role, Retailer included, sees
        // the distributor box.
        if (CommonUtils.role.equalsIgnoreCase("Dealer")){
            reqstdlr.setVisibility(View.GONE);
            rqstmd.setVisibility(View.VISIBLE);
        }else if (CommonUtils.role.equalsIgnoreCase("master")){
            reqstdlr.setVisibility(View.GONE);
        }else {
            reqstdlr.setVisibility(View.VISIBLE);
        }

        dlrwalltmode = view.findViewById(R.id.dlrWalletMode);
        dlrbank = view.findViewById(R.id.dlrBankModbb);
        walletspinner = view.findViewById(R.id.Walletmode2);
        dlrwalletspin = view.findViewById(R.id.dlrWalletmode2);
        dlrbankspin = view.findViewById(R.id.dlrBanktmode2);
        lay1 = view.findViewById(R.id.purchshistry);
        // Both lay1 and lay2 are bound to the same view id, so showing either one shows the same
        // layout.
        lay2 = view.findViewById(R.id.purchshistry);
        lay3 = view.findViewById(R.id.purchshistrydate);
        lay4 = view.findViewById(R.id.otp_security);
        lay5 = view.findViewById(R.id.istry);
        lay6 = view.findViewById(R.id.sppiry);
        retailerrqst2 = view.findViewById(R.id.retailerrqst);
        retailerrqstt = view.findViewById(R.id.retailerrqstt);
        ray1 = view.findViewById(R.id.lammm);
        scrollView2 =view.findViewById(R.id.scrolllist);
        banklay = view.findViewById(R.id.BankModbb);
        transferlay = view.findViewById(R.id.translay);
        walletlay = view.findViewById(R.id.WalletMode);
        historyError = view.findViewById(R.id.historyerror_view2);
        listView =  view.findViewById(R.id.listFundReceive222);
        spRetailer = view.findViewById(R.id.spRetailer);

        // Every date in this class uses the yyyy-MM-dd pattern, so the values typed into the date
        // fields and sent to the report task have the same shape as the ones built by hand in the
        // picker callbacks.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Adding zero days leaves the calendar on today, so date_to and date_today always name the
        // same day here.
        cal.add(Calendar.DATE, 0);
        date_to = dateFormat.format(cal.getTime());
        Calendar cal2 = Calendar.getInstance();
        date_today = dateFormat.format(cal2.getTime());
        // Stepping cal2 back one day after date_today has already been formatted gives yesterday,
        // which is only printed and stored in date_yesterday.
        cal2.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(cal2.getTime()));
        date_yesterday = dateFormat.format(cal2.getTime());

        edt_date_from = view.findViewById(R.id.edt_date_from);
        edt_date_to = view.findViewById(R.id.edt_date_to);
        // Both fields start on today, so the first report, loaded at the end of onCreateView,
        // covers just the current day.
        edt_date_from.setText(date_today);
        edt_date_to.setText(date_to);
        date_From = edt_date_from.getText().toString();
        date_to = edt_date_to.getText().toString();

        // UI References
        selectbank = view.findViewById(R.id.selectbank);
        collection = view.findViewById(R.id.collection);
        deposite = view.findViewById(R.id.deposite);
        transfertype =  view.findViewById(R.id.transtype);
        accnum =  view.findViewById(R.id.accno);
        utrnum =  view.findViewById(R.id.utrnoo);
        comments = view.findViewById(R.id.commentt);
        selectwallet =  view.findViewById(R.id.walletselct);
        walletnum = view.findViewById(R.id.walletnum);
        transactionnum = view.findViewById(R.id.tranno);
        subreason = view.findViewById(R.id.subreson);
        errormsz = view.findViewById(R.id.rtorarr);
        errormsz2 = view.findViewById(R.id.ererr);
        manualtraf = view.findViewById(R.id.manutansfer);
        paymenttype= view.findViewById(R.id.paytype);
        orderamnt= view.findViewById(R.id.odramnt);
        depositechrg= view.findViewById(R.id.dpschrge);
        oldcrdit= view.findViewById(R.id.oldcre);
        nettrsf= view.findViewById(R.id.nettrs);
        bankspinner = view.findViewById(R.id.Banktmode2);
        transferspinner = view.findViewById(R.id.transspin);
        collectionedit =   view.findViewById(R.id.colledit);
        depositeedit =   view.findViewById(R.id.edtDeposite);
        accnumedit =  view.findViewById(R.id.edtAccount_No);
        accnumedit2 = view.findViewById(R.id.edtAccount_No2);
        utredit =  view.findViewById(R.id.edtUtr_no);
        commentedit =  view.findViewById(R.id.edtComments);
        walletedit =  view.findViewById(R.id.edtAmountwwe);
        walletedit2 =view.findViewById(R.id.edtAmountwwe2);
        transactionedit =  view.findViewById(R.id.edtAmounttrtwwe);
        subreasonedit = view.findViewById(R.id.subregion);
        editpin = view.findViewById(R.id.pinedit);

        // Switches from the order form to the history view: the form scroll view is hidden and the
        // list scroll view and its date and header rows are shown. Nothing in this class switches
        // back to the form.
        historybtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                scrollView.setVisibility(View.GONE);
                scrollView2.setVisibility(View.VISIBLE);
                lay1.setVisibility(View.VISIBLE);
                lay2.setVisibility(View.VISIBLE);
                lay3.setVisibility(View.VISIBLE);
                lay5.setVisibility(View.VISIBLE);
                lay4.setVisibility(View.GONE);
                ray1.setVisibility(View.GONE);
            }
        });

        btn_search =  view.findViewById(R.id.search_button);
        btn_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The range is read from the text fields at click time, so a date chosen in a
                // picker counts only when the search is pressed.
                date_From = edt_date_from.getText().toString();
                date_to = edt_date_to.getText().toString();
                // The fields start filled with today and the pickers only ever put a full date in
                // them, so these warnings show only if a field's text ends up empty.
                if (date_From.equalsIgnoreCase("")) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setContentText("Select Date From");
                    sweetAlertDialog.setTitleText("Select Date");
                    sweetAlertDialog.show();
                } else if (date_to.equalsIgnoreCase("")) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setContentText("Select Date To");
                    sweetAlertDialog.setTitleText("Select Date");
                    sweetAlertDialog.show();
                } else {
                    if (isNetworkAvailable()) {
                        // The local ArrayAdapter named adapter1 is declared further down in
                        // onCreateView and is not in scope inside this listener, so adapter1 here
                        // is the PurchaseOrderReportAdapter field.
                        new PurchaseOrderReportTask(getActivity(), date_From, date_to,adapter1, listView, getActivity(), historyError, progressDialog).execute();
                    } else {
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                }
            }
        });

        edt_date_from.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already shown in the
                // field.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added and single digits are
                        // zero-padded. For example, monthOfYear 8 gives "09", monthOfYear 9 gives
                        // "10", and dayOfMonth 5 gives "05", which keeps the text in the same
                        // yyyy-MM-dd shape the search sends.
                        edt_date_from.setText(year + "-" + ((monthOfYear < 9) ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
                        DateOfGerny = edt_date_from.getText().toString().trim();
                    }

                }, mYear, mMonth, mDay).show();
            }
        });

        edt_date_to.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Same formatting as the from-date picker. It overwrites DateOfGerny too,
                        // so that field holds whichever date was picked last.
                        edt_date_to.setText(year + "-" + ((monthOfYear < 9) ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));
                        DateOfGerny = edt_date_to.getText().toString().trim();
                    }

                }, mYear, mMonth, mDay).show();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back navigation to the host activity, which decides what leaving this
                // screen does.
                getActivity().onBackPressed();
            }
        });

        // Payment mode spinner
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, Mode);
        // This local adapter shadows the DealerFundTransReportAdapter field of the same name; only
        // the spinner uses it.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMode.setAdapter(adapter);

        // This local ArrayAdapter shadows the report adapter field, which is why the report call
        // near the end of onCreateView writes this.adapter1.
        ArrayAdapter adapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, trnstype);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transferspinner.setAdapter(adapter1);

        transferspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Performing action when ItemSelected
            // from spinner, Overriding onItemSelected
            // method of OnItemSelectedListener
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the transfer type text (for example "IMPS"), which is posted as
                // hdMDTransferType whatever the payment mode is.
                transfertype2 = transferspinner.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        walletspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Performing action when ItemSelected
            // from spinner, Overriding onItemSelected
            // method of OnItemSelectedListener
            public void onItemSelected(
                    AdapterView<?> parent,
                    View view, int pos,
                    long id) {
                // The wallet spinner's adapter is built from wbanknm, so pos indexes the matching
                // wAccno entry. The number is shown in walletedit and also stored in the shared
                // accnumeber.
                walletbank = walletspinner.getItemAtPosition(pos).toString();
                accnumeber = wAccno[pos];
                walletedit.setText(accnumeber);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dlrwalletspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Performing action when ItemSelected
            // from spinner, Overriding onItemSelected
            // method of OnItemSelectedListener
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as the admin wallet spinner, but it reads the parent role's wallet arrays
                // and writes walletedit2. The wallet name goes into the same walletbank field, so
                // the last wallet spinner to report a selection decides the value sent.
                walletbank = dlrwalletspin.getItemAtPosition(position).toString();
                accnumeber = dlrwAccno[position];
                walletedit2.setText(accnumeber);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(
                    AdapterView<?> parent,
                    View view, int pos,
                    long id) {

                // Runs for the initial CASH selection after layout as well as for user changes.
                // This is what first sets listitems, which the transfer button and check-box
                // listeners read.
                listitems = spMode.getItemAtPosition(pos).toString();

                // For a branch deposit, a checked distributor or master box shows the parent
                // role's bank spinner, and otherwise the admin bank spinner. The other inputs are
                // switched to deposit-slip and comment only.
                if (listitems.equalsIgnoreCase("Branch/CMS Deposite")){
                    // Both the distributor box and the master box route to the parent-bank layout,
                    // so for a Dealer the master box plays the role the distributor box plays for
                    // a Retailer.
                    if (reqstdlr.isChecked() || rqstmd.isChecked()){
                        banklay.setVisibility(View.GONE);
                        dlrbank.setVisibility(View.VISIBLE);
                        accnumedit2.setVisibility(View.GONE);
                    }else {
                        banklay.setVisibility(View.VISIBLE);
                    }
                    selectbank.setVisibility(View.VISIBLE);
                    collection.setVisibility(View.GONE);
                    collectionedit.setVisibility(View.GONE);
                    deposite.setVisibility(View.VISIBLE);
                    depositeedit.setVisibility(View.VISIBLE);
                    comments.setVisibility(View.VISIBLE);
                    commentedit.setVisibility(View.VISIBLE);
                    transferlay.setVisibility(View.GONE);
                    transfertype.setVisibility(View.GONE);
                    accnum.setVisibility(View.GONE);
                    accnumedit.setVisibility(View.GONE);
                    utredit.setVisibility(View.GONE);
                    utrnum.setVisibility(View.GONE);
                    walletlay.setVisibility(View.GONE);
                    selectwallet.setVisibility(View.GONE);
                    walletnum.setVisibility(View.GONE);
                    walletedit.setVisibility(View.GONE);
                    transactionnum.setVisibility(View.GONE);
                    transactionedit.setVisibility(View.GONE);
                    subreason.setVisibility(View.GONE);
                    subreasonedit.setVisibility(View.GONE);
                }
                else if (listitems.equalsIgnoreCase("CASH")){
                    dlrbank.setVisibility(View.GONE);
                    accnumedit2.setVisibility(View.GONE);
                    banklay.setVisibility(View.GONE);
                    selectbank.setVisibility(View.GONE);
                    collection.setVisibility(View.VISIBLE);
                    collectionedit.setVisibility(View.VISIBLE);
                    deposite.setVisibility(View.GONE);
                    depositeedit.setVisibility(View.GONE);
                    comments.setVisibility(View.VISIBLE);
                    commentedit.setVisibility(View.VISIBLE);
                    transferlay.setVisibility(View.GONE);
                    transfertype.setVisibility(View.GONE);
                    accnum.setVisibility(View.GONE);
                    accnumedit.setVisibility(View.GONE);
                    utredit.setVisibility(View.GONE);
                    utrnum.setVisibility(View.GONE);
                    walletlay.setVisibility(View.GONE);
                    selectwallet.setVisibility(View.GONE);
                    walletnum.setVisibility(View.GONE);
                    walletedit.setVisibility(View.GONE);
                    transactionnum.setVisibility(View.GONE);
                    transactionedit.setVisibility(View.GONE);
                    subreason.setVisibility(View.GONE);
                    subreasonedit.setVisibility(View.GONE);
                }
                else if(listitems.equalsIgnoreCase("Online Transfer")){
                    if (reqstdlr.isChecked() || rqstmd.isChecked()){
                        banklay.setVisibility(View.GONE);
                        dlrbank.setVisibility(View.VISIBLE);
                        accnumedit.setVisibility(View.GONE);
                        accnumedit2.setVisibility(View.VISIBLE);
                    }else {
                        banklay.setVisibility(View.VISIBLE);
                        accnumedit.setVisibility(View.VISIBLE);
                    }
                    selectbank.setVisibility(View.VISIBLE);
                    collection.setVisibility(View.GONE);
                    collectionedit.setVisibility(View.GONE);
                    deposite.setVisibility(View.GONE);
                    depositeedit.setVisibility(View.GONE);
                    transferlay.setVisibility(View.VISIBLE);
                    transfertype.setVisibility(View.VISIBLE);
                    accnum.setVisibility(View.VISIBLE);
                    utredit.setVisibility(View.VISIBLE);
                    utrnum.setVisibility(View.VISIBLE);
                    comments.setVisibility(View.GONE);
                    commentedit.setVisibility(View.GONE);
                    walletlay.setVisibility(View.GONE);
                    selectwallet.setVisibility(View.GONE);
                    walletnum.setVisibility(View.GONE);
                    walletedit.setVisibility(View.GONE);
                    transactionnum.setVisibility(View.GONE);
                    transactionedit.setVisibility(View.GONE);
                    subreason.setVisibility(View.GONE);
                    subreasonedit.setVisibility(View.GONE);
                }
                else if (listitems.equalsIgnoreCase("Wallet Transfer")) {
                    dlrbank.setVisibility(View.GONE);
                    accnumedit2.setVisibility(View.GONE);
                    transferlay.setVisibility(View.GONE);
                    transfertype.setVisibility(View.GONE);
                    accnum.setVisibility(View.GONE);
                    accnumedit.setVisibility(View.GONE);
                    utredit.setVisibility(View.GONE);
                    utrnum.setVisibility(View.GONE);
                    comments.setVisibility(View.VISIBLE);
                    commentedit.setVisibility(View.VISIBLE);
                    collection.setVisibility(View.GONE);
                    collectionedit.setVisibility(View.GONE);
                    subreason.setVisibility(View.GONE);
                    subreasonedit.setVisibility(View.GONE);
                    selectbank.setVisibility(View.GONE);
                    banklay.setVisibility(View.GONE);
                    walletlay.setVisibility(View.VISIBLE);
                    selectwallet.setVisibility(View.VISIBLE);
                    walletnum.setVisibility(View.VISIBLE);
                    walletedit.setVisibility(View.VISIBLE);
                    transactionnum.setVisibility(View.VISIBLE);
                    transactionedit.setVisibility(View.VISIBLE);
                }else if (listitems.equalsIgnoreCase("CREDIT")) {
                    banklay.setVisibility(View.GONE);
                    selectbank.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    collectionedit.setVisibility(View.GONE);
                    deposite.setVisibility(View.GONE);
                    depositeedit.setVisibility(View.GONE);
                    comments.setVisibility(View.VISIBLE);
                    commentedit.setVisibility(View.VISIBLE);
                    transferlay.setVisibility(View.GONE);
                    transfertype.setVisibility(View.GONE);
                    accnum.setVisibility(View.GONE);
                    accnumedit.setVisibility(View.GONE);
                    utredit.setVisibility(View.GONE);
                    utrnum.setVisibility(View.GONE);
                    walletlay.setVisibility(View.GONE);
                    selectwallet.setVisibility(View.GONE);
                    walletnum.setVisibility(View.GONE);
                    walletedit.setVisibility(View.GONE);
                    transactionnum.setVisibility(View.GONE);
                    transactionedit.setVisibility(View.GONE);
                    subreason.setVisibility(View.GONE);
                    subreasonedit.setVisibility(View.GONE);
                }
                else if (listitems.equalsIgnoreCase("Charge Back")){
                    subreason.setVisibility(View.VISIBLE);
                    subreasonedit.setVisibility(View.VISIBLE);
                    banklay.setVisibility(View.GONE);
                    selectbank.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    collectionedit.setVisibility(View.GONE);
                    deposite.setVisibility(View.GONE);
                    depositeedit.setVisibility(View.GONE);
                    comments.setVisibility(View.VISIBLE);
                    commentedit.setVisibility(View.VISIBLE);
                    transferlay.setVisibility(View.GONE);
                    transfertype.setVisibility(View.GONE);
                    accnum.setVisibility(View.GONE);
                    accnumedit.setVisibility(View.GONE);
                    utredit.setVisibility(View.GONE);
                    utrnum.setVisibility(View.GONE);
                    walletlay.setVisibility(View.GONE);
                    selectwallet.setVisibility(View.GONE);
                    walletnum.setVisibility(View.GONE);
                    walletedit.setVisibility(View.GONE);
                    transactionnum.setVisibility(View.GONE);
                    transactionedit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode comes from the last spinner callback, not from reading the spinner now.
                paytype = listitems;
                // All values are trimmed, so input of only spaces counts as empty in the checks
                // below.
                amnt = edtAmount.getText().toString().trim();
                collby = collectionedit.getText().toString().trim();
                comment = commentedit.getText().toString().trim();
                deposite2 = depositeedit.getText().toString().trim();
                utrno = utredit.getText().toString().trim();
                walletno = walletedit.getText().toString().trim();
                transaction = transactionedit.getText().toString().trim();

                // Each mode checks its required fields in a fixed order and shows only the first
                // missing one in errormsz. A later successful submit does not clear that message.
                if (paytype.equalsIgnoreCase("CASH")){
                    if (amnt.equalsIgnoreCase("")){
                        errormsz.setText("Please Enter amount");
                    }else if (collby.equalsIgnoreCase("")){
                        errormsz.setText("Please Enter Collection Person Name");
                    }else if (comment.equalsIgnoreCase("")){
                        errormsz.setText("Comment Required");
                    }else{
                        // The recipient is chosen by priority: distributor first, then admin, then
                        // "MD" when neither is checked. Because the distributor box does not
                        // uncheck the master box, distributor wins when both are checked, and
                        // unchecking admin alone falls through to "MD".
                        if (reqstdlr.isChecked()){
                            rolename = "Distributor";
                        } else if (rqstadm.isChecked()) {
                            rolename = "Admin";
                        }else{
                            rolename = "MD";
                        }
                        rqsto = rolename;

                        // The network test only checks that an active network exists. When it
                        // fails, ErrorActivity is opened in place of sending the request.
                        if (isNetworkAvailable()) {
                            PurchaseOrder(ServerUtils.PurchaseOrderUrl);
                        }else{
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
                else if (paytype.equalsIgnoreCase("CREDIT")) {
                    if (amnt.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter amount");
                    } else if (comment.equalsIgnoreCase("")) {
                        errormsz.setText("Comment Required");
                    }
                    else {
                        if (reqstdlr.isChecked()){
                            rolename = "Distributor";
                        } else if (rqstadm.isChecked()) {
                            rolename = "Admin";
                        }else{
                            rolename = "MD";
                        }
                        rqsto = rolename;

                        if (isNetworkAvailable()) {
                            PurchaseOrder(ServerUtils.PurchaseOrderUrl);
                        }else{
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
                else if(paytype.equalsIgnoreCase("Branch/CMS Deposite")){
                    if (amnt.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter amount");
                    } else if (deposite2.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter Enter Deposite Slip No.");
                    } else if (comment.equalsIgnoreCase("")) {
                        errormsz.setText("Comment Required");
                    } else {
                        if (reqstdlr.isChecked()){
                            rolename = "Distributor";
                        } else if (rqstadm.isChecked()) {
                            rolename = "Admin";
                        }else{
                            rolename = "MD";
                        }

                        rqsto = rolename;

                        if (isNetworkAvailable()) {
                            PurchaseOrder(ServerUtils.PurchaseOrderUrl);
                        } else {
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
                else if (paytype.equalsIgnoreCase("Online Transfer")){
                    if (amnt.equalsIgnoreCase("")){
                        errormsz.setText("Please Enter amount");
                    }else if (utrno.equalsIgnoreCase("")){
                        errormsz.setText("UTR No Required");
                    }
                    else{
                        if (reqstdlr.isChecked()){
                            rolename = "Distributor";
                        } else if (rqstadm.isChecked()) {
                            rolename = "Admin";
                        }else{
                            rolename = "MD";
                        }
                        rqsto = rolename;

                        if (isNetworkAvailable()) {
                            PurchaseOrder(ServerUtils.PurchaseOrderUrl);
                        }else{
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
                else if (paytype.equalsIgnoreCase("Wallet Transfer")){
                    if (walletno.equalsIgnoreCase("")){
                        errormsz.setText("Wallet No Required");
                    }else if (amnt.equalsIgnoreCase("")){
                        errormsz.setText("Please Enter amount");
                    }
                    else if (transaction.equalsIgnoreCase("")){
                        errormsz.setText("Transtion No Required");
                    }else{
                        if (reqstdlr.isChecked()){
                            rolename = "Distributor";
                        } else if (rqstadm.isChecked()) {
                            rolename = "Admin";
                        }else{
                            // In this mode the fallback recipient is sent as "Master", while the
                            // other modes send "MD" for the same case.
                            rolename = "Master";
                        }
                        rqsto = rolename;

                        if (isNetworkAvailable()) {
                            PurchaseOrder(ServerUtils.PurchaseOrderUrl);
                        }else{
                            startActivity(new Intent(getContext(), ErrorActivity.class));
                        }
                    }
                }
            }
        });

        // Admin is the default recipient. By the time the mode spinner reports its first selection
        // after layout, this state is in place, so the initial layout shows the admin bank and
        // wallet inputs.
        rqstadm.setChecked(true);
        reqstdlr.setChecked(false);
        rqstmd.setChecked(false);

        // Checking the distributor box unchecks only the admin box, then switches the inputs for
        // the current mode to the parent role's wallet or bank views. It does this even when the
        // click leaves the box unchecked, because the box state is not read here.
        reqstdlr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rqstadm.setChecked(false);
                paytype = listitems;
                if (paytype.equalsIgnoreCase("Wallet Transfer")){
                    walletlay.setVisibility(View.GONE);
                    dlrwalltmode.setVisibility(View.VISIBLE);
                    walletedit.setVisibility(View.GONE);
                    walletedit2.setVisibility(View.VISIBLE);
                }else if(paytype.equalsIgnoreCase("Online Transfer")){
                    dlrbank.setVisibility(View.VISIBLE);
                    banklay.setVisibility(View.GONE);
                    accnumedit.setVisibility(View.GONE);
                    accnumedit2.setVisibility(View.VISIBLE);
                }else if (paytype.equalsIgnoreCase("Branch/CMS Deposite")){
                    dlrbank.setVisibility(View.VISIBLE);
                    banklay.setVisibility(View.GONE);
                }else if (paytype.equalsIgnoreCase("CASH")){
                    // GONE is a static constant of View, so reaching it through the view parameter
                    // gives the same value. Cash already hides banklay, so this changes nothing on
                    // its own.
                    banklay.setVisibility(view.GONE);
                }
            }
        });

        // Checking admin unchecks both other boxes and switches wallet, online and deposit inputs
        // back to the admin lists. It has no cash branch, because cash shows no bank input.
        rqstadm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                reqstdlr.setChecked(false);
                rqstmd.setChecked(false);
                paytype = listitems;
                if (paytype.equalsIgnoreCase("Wallet Transfer")){
                    walletlay.setVisibility(View.VISIBLE);
                    dlrwalltmode.setVisibility(View.GONE);
                    walletedit.setVisibility(View.VISIBLE);
                    walletedit2.setVisibility(View.GONE);
                }else   if(paytype.equalsIgnoreCase("Online Transfer")){
                    dlrbank.setVisibility(View.GONE);
                    banklay.setVisibility(View.VISIBLE);
                    accnumedit.setVisibility(View.VISIBLE);
                    accnumedit2.setVisibility(View.GONE);
                }else if (paytype.equalsIgnoreCase("Branch/CMS Deposite")){
                    dlrbank.setVisibility(View.GONE);
                    banklay.setVisibility(View.VISIBLE);
                }

            }
        });

        // The master box only unchecks admin and does not change any layout. The parent-bank views
        // for master appear the next time the mode spinner reports a selection, because that
        // listener reads rqstmd.
        rqstmd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rqstadm.setChecked(false);
            }
        });


        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Performing action when ItemSelected
            // from spinner, Overriding onItemSelected
            // method of OnItemSelectedListener
            public void onItemSelected(
                    AdapterView<?> parent,
                    View view, int pos,
                    long id) {
                // The bank spinner's adapter is built from banknm, so pos indexes Accno. The
                // account number is shown in accnumedit and overwrites the shared accnumeber,
                // which is posted as both hdMDaccountno and hdMDwalletno.
                selectbank2 = bankspinner.getItemAtPosition(pos).toString();
                accnumeber = Accno[pos];
                accnumedit.setText(accnumeber);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dlrbankspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Performing action when ItemSelected
            // from spinner, Overriding onItemSelected
            // method of OnItemSelectedListener
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Parent-bank counterpart of the admin bank listener. It writes accnumedit2, and
                // the bank name goes into the same selectbank2 field, so the later of the two
                // selections decides hdMDBank.
                selectbank2 = dlrbankspin.getItemAtPosition(position).toString();
                accnumeber = dlrAccno[position];
                accnumedit2.setText(accnumeber);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The first report load uses the default today-to-today range and the same task class as
        // the search button.
        if (isNetworkAvailable()) {
            // this. is required because the local ArrayAdapter adapter1 declared above hides the
            // field of that name.
            new PurchaseOrderReportTask(getActivity(), date_From, date_to, this.adapter1, listView, getActivity(), historyError, progressDialog).execute();
        }else{
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
        // A Dealer loads the master and admin lists and a Retailer loads the distributor and admin
        // lists. Other roles make no list call, so the static arrays keep whatever an earlier load
        // left in them.
        if (CommonUtils.role.equalsIgnoreCase("Dealer")){
            if (isNetworkAvailable()){
                AdminMasterBankList();
            }else{
                Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }else if (CommonUtils.role.equalsIgnoreCase("Retailer")){
            if (isNetworkAvailable()){
                Adminordealerbanklist();
            }else{
                Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }

        // The credit labels are loaded by role. Retailer and Dealer each make two calls, one per
        // label, and the remaining roles make one call and hide the other two labels.
        if (CommonUtils.role.equalsIgnoreCase("Retailer")){
            if (isNetworkAvailable()){
                checktetailercredit();
                checktetailercredit2();
            }else{
                Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }else if (CommonUtils.role.equalsIgnoreCase("Dealer")){
            if (isNetworkAvailable()){
                // For a Dealer the old-credit caption is replaced before the two credit calls fill
                // the amounts.
                doldcredit.setText("M-Old Credit");
                checkdealercredit();
                checkdealercredit2();
            }else{
                Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }
        else{
            // This branch covers every role other than Retailer and Dealer, so it is also the one
            // a master takes.
            if (isNetworkAvailable()){
                doldcredit.setVisibility(View.GONE);
                dealercredit.setVisibility(View.GONE);
                checkmastercredit();
            }else{
                Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }

        return view;
    }
    /**
     * Asks for the retailer's credit with remark "ADMIN" and writes the returned "Response" value
     * into admincredit. The companion call with an empty remark fills dealercredit.
     */
    private void checktetailercredit() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        String remark = "ADMIN";
        Call<ResponseBody> call = apiService.retailercredit(remark);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Unlike the other credit calls, this one dismisses the shared dialog only on
                    // a successful HTTP status.
                    progressDialog.dismiss();

                    String jsonData = null;
                    try {
                        jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);
                        // getString throws when the key is missing, which lands in the catch below
                        // and leaves the label unchanged.
                        String Response = Jobject.getString("Response");
                        admincredit.setText(Response);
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
                // A transport failure shows the failure dialog, while a non-2xx response is
                // silently ignored.
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");

                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Same request as checktetailercredit but with an empty remark, and the result goes to
     * dealercredit. The two calls run in parallel, and each one writes only its own label.
     */
    private void checktetailercredit2() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        String remark = "";
        Call<ResponseBody> call = apiService.retailercredit(remark);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    String jsonData = null;
                    try {
                        jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);
                        String Response = Jobject.getString("Response");
                        dealercredit.setText(Response);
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
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");

                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Fetches the dealer's purchase credit with remark "ADMIN" and shows the "oldcr" value in
     * admincredit.
     */
    private void checkdealercredit() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        String remark = "ADMIN";
        String orderType = "PURCHASE";
        Call<ResponseBody> call = apiService.dealercredit(remark,orderType);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    String jsonData = null;
                    try {
                        jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);
                        String oldcr = Jobject.getString("oldcr");
                        admincredit.setText(oldcr);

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
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");

                Log.d("onFailure", t.toString());
            }
        });
    }

    private void checkdealercredit2() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        String remark = "";
        // Same order type as the admin query; only the empty remark differs, and the "oldcr" value
        // goes to dealercredit.
        String orderType = "PURCHASE";
        Call<ResponseBody> call = apiService.dealercredit(remark,orderType);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    String jsonData = null;
                    try {
                        jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);

                        String oldcr2 = Jobject.getString("oldcr");
                        dealercredit.setText(oldcr2);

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
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");

                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Used for every role other than Retailer and Dealer. The call takes no arguments, and only
     * the admin credit label is filled, from "AdminCreditbal".
     */
    private void checkmastercredit() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = apiService.mastercredit();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    String jsonData = null;
                    try {
                        jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);
                        String oldcr = Jobject.getString("AdminCreditbal");
                        admincredit.setText(oldcr);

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
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");

                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * This loads the bank and wallet lists for a Retailer, filling the distributor lists into the
     * dlr* spinners and the admin lists into the plain spinners. It shows the progress dialog, and
     * every response dismisses it.
     */
    private void Adminordealerbanklist() {
        // This show is dismissed by whichever response arrives first, which can be a credit call
        // started in the same onCreateView.
        progressDialog.show();
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = apiService.retailerbanklist();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    String jsonData = null;
                    try {
                        jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);
                        // The distributor lists go into the dlr* arrays and spinners that the
                        // distributor box switches to. getJSONArray throws when a key is missing,
                        // which skips every list after it.
                        JSONArray parentBanks = Jobject.getJSONArray("distributorbanklistss");

                        // Both arrays have the list's length and are filled at the same index,
                        // which keeps the name and account number at position i in step for the
                        // spinner listeners.
                        dlrbanknm = new String[parentBanks.length()];
                        dlrAccno = new String[parentBanks.length()];
                        for (int i = 0; i < parentBanks.length(); i++) {

                            JSONObject c;
                            c = parentBanks.getJSONObject(i);

                            dlrbanknm[i] = c.getString("banknm");
                            dlrAccno[i] = c.getString("acno");
                            // A new adapter is set on every pass, so the adapter left on the
                            // spinner is the one from the last pass, built on the fully filled
                            // array. An empty list never enters the loop and leaves the spinner's
                            // earlier adapter in place.
                            ArrayAdapter adapter_bank = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, dlrbanknm);
                            adapter_bank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dlrbankspin.setAdapter(adapter_bank);
                        }

                        JSONArray parentWallets = Jobject.getJSONArray("distributorwalletlist");
                        dlrwbanknm = new String[parentWallets.length()];
                        dlrwAccno = new String[parentWallets.length()];
                        for (int i = 0; i < parentWallets.length(); i++) {
                            JSONObject c;
                            c = parentWallets.getJSONObject(i);

                            dlrwbanknm[i] = c.getString("walletname");
                            dlrwAccno[i] = c.getString("walletno");
                            ArrayAdapter adapter_bank = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, dlrwbanknm);
                            adapter_bank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dlrwalletspin.setAdapter(adapter_bank);
                        }

                        // The admin lists fill the arrays the admin bank and wallet spinners read.
                        // Once each new adapter is laid out, the spinner reports position 0, which
                        // writes the first account number into the shared accnumeber.
                        JSONArray adminBanks = Jobject.getJSONArray("adminbankllist");
                        banknm = new String[adminBanks.length()];
                        Accno = new String[adminBanks.length()];
                        for (int i = 0; i < adminBanks.length(); i++) {
                            JSONObject c;
                            c = adminBanks.getJSONObject(i);

                            Accno[i] = c.getString("acno");
                            banknm[i] = c.getString("banknm");
                            ArrayAdapter adapter_bank = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, banknm);
                            adapter_bank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            bankspinner.setAdapter(adapter_bank);
                        }

                        JSONArray adminWallets = Jobject.getJSONArray("adminwalletlist");
                        wbanknm = new String[adminWallets.length()];
                        wAccno = new String[adminWallets.length()];
                        for (int i = 0; i < adminWallets.length(); i++) {
                            JSONObject c;
                            c = adminWallets.getJSONObject(i);

                            wAccno[i] = c.getString("walletno");
                            wbanknm[i] = c.getString("walletname");
                            ArrayAdapter adapter_bank = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, wbanknm);
                            adapter_bank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            walletspinner.setAdapter(adapter_bank);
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
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");

                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Dealer counterpart of Adminordealerbanklist. It reads the master bank and wallet lists into
     * the same dlr* arrays and spinners, so the master box uses the same parent views the
     * distributor box uses for a Retailer.
     */
    private void AdminMasterBankList() {
        progressDialog.show();
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = apiService.dealerbanklist();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    String jsonData = null;
                    try {
                        jsonData = response.body().string();
                        JSONObject Jobject = new JSONObject(jsonData);
                        JSONArray parentBanks = Jobject.getJSONArray("masterbanklistss");

                        dlrbanknm = new String[parentBanks.length()];
                        dlrAccno = new String[parentBanks.length()];
                        for (int i = 0; i < parentBanks.length(); i++) {

                            JSONObject c;
                            c = parentBanks.getJSONObject(i);

                            dlrbanknm[i] = c.getString("banknm");
                            dlrAccno[i] = c.getString("acno");
                            ArrayAdapter adapter_bank = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, dlrbanknm);
                            adapter_bank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dlrbankspin.setAdapter(adapter_bank);
                        }

                        JSONArray parentWallets = Jobject.getJSONArray("masterwalletlist");
                        dlrwbanknm = new String[parentWallets.length()];
                        dlrwAccno = new String[parentWallets.length()];
                        for (int i = 0; i < parentWallets.length(); i++) {
                            JSONObject c;
                            c = parentWallets.getJSONObject(i);

                            dlrwbanknm[i] = c.getString("walletname");
                            dlrwAccno[i] = c.getString("walletno");
                            ArrayAdapter adapter_bank = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, dlrwbanknm);
                            adapter_bank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            dlrwalletspin.setAdapter(adapter_bank);
                        }

                        JSONArray adminBanks = Jobject.getJSONArray("adminbankllist");
                        banknm = new String[adminBanks.length()];
                        Accno = new String[adminBanks.length()];
                        for (int i = 0; i < adminBanks.length(); i++) {
                            JSONObject c;
                            c = adminBanks.getJSONObject(i);

                            Accno[i] = c.getString("acno");
                            banknm[i] = c.getString("banknm");
                            ArrayAdapter adapter_bank = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, banknm);
                            adapter_bank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            bankspinner.setAdapter(adapter_bank);
                        }

                        JSONArray adminWallets = Jobject.getJSONArray("adminwalletlist");
                        wbanknm = new String[adminWallets.length()];
                        wAccno = new String[adminWallets.length()];
                        for (int i = 0; i < adminWallets.length(); i++) {
                            JSONObject c;
                            c = adminWallets.getJSONObject(i);

                            wAccno[i] = c.getString("walletno");
                            wbanknm[i] = c.getString("walletname");
                            ArrayAdapter adapter_bank = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, wbanknm);
                            adapter_bank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            walletspinner.setAdapter(adapter_bank);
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
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");

                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Sets an error on the given text-input layout; the layouts it would take are declared as
     * fields but never bound in onCreateView.
     */
    void setError(TextInputLayout inputlayout, String message) {
        inputlayout.setError(message);
    }

    /**
     * Forwards the uri only while a listener is attached; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach keeps onButtonPressed from calling into an activity that
        // is gone.
        mListener = null;
    }

    /**
     * Returns true when any active network exists, without testing whether it reaches the
     * internet. It calls getActivity(), so it works only while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        // The system service is looked up through the host activity on every call, not cached, so
        // the result reflects the current network state.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    /**
     * Posts the purchase order as a form to the host address joined with Url. The body is built
     * from the shared fields when Volley asks for it, not when this method runs, so they must be
     * final before it is called.
     */
    private void PurchaseOrder(final String Url) {
        progressDialog.show();
        // The path is appended to the host string as is, so Url must supply any separator the host
        // lacks.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerUtils.ApiHostUrl+Url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is not valid JSON.
                        progressDialog.dismiss();
                        System.out.println("sesdfsde-"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both keys are required; a missing one throws JSONException and the
                            // user sees nothing beyond the closed progress dialog.
                            final String Response = jsonObject.getString("Response");
                            final String Message = jsonObject.getString("Message");
                            // Only "Success" and "Failed" (in any case) produce a dialog; any
                            // other Response value is ignored.
                            if (Response.equalsIgnoreCase("Success")){
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                sweetAlertDialog.setContentText(Message);
                                sweetAlertDialog.setTitleText("Success");
                                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override public void onClick(SweetAlertDialog sDialog) {
                                        // Confirming returns to the home activity for the user's
                                        // role. Dealer and Retailer have their own screens, and
                                        // every other role goes to MasterActivity.
                                        if (CommonUtils.role.equalsIgnoreCase("Dealer")){
                                            Intent intent = new Intent(getActivity(), DealerActivity.class);
                                            startActivity(intent);
                                        }else if (CommonUtils.role.equalsIgnoreCase("Retailer")){
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            startActivity(intent);
                                        }else{
                                            Intent intent = new Intent(getActivity(), MasterActivity.class);
                                            startActivity(intent);
                                        }
                                        sDialog.dismiss();
                                    }
                                })
                                        .show();
                            }else if (Response.equalsIgnoreCase("Failed")){
                                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                                sweetAlertDialog.setContentText(Message);
                                sweetAlertDialog.setTitleText("Failed");
                                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override public void onClick(SweetAlertDialog sDialog) {
                                        if (CommonUtils.role.equalsIgnoreCase("Dealer")){
                                            Intent intent = new Intent(getActivity(), DealerActivity.class);
                                            startActivity(intent);
                                        }else if (CommonUtils.role.equalsIgnoreCase("Retailer")){
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            startActivity(intent);
                                        }else{
                                            Intent intent = new Intent(getActivity(), MasterActivity.class);
                                            startActivity(intent);
                                        }
                                        sDialog.dismiss();
                                    }
                                })
                                        .show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error, server error statuses as well as timeouts, shows the
                        // same check-internet message.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The header value is the stored token type and access token joined by one space.
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // payto is the role resolved by the transfer click, for example "Admin" when only
                // the default box is checked.
                params.put("payto", rqsto);
                params.put("hdPaymentMode", listitems);
                params.put("hdPaymentAmount", amnt);
                params.put("hdMDDepositeSlipNo", deposite2);
                params.put("hdMDTransferType", transfertype2);
                params.put("hdMDcollection", collby);
                params.put("hdMDComments", comment);
                params.put("hdMDBank", selectbank2);
                // These keys are always sent empty because nothing on this screen collects them.
                params.put("hdsupraccno", "");
                // The same shared accnumeber goes out as both the account number and the wallet
                // number, so it carries whichever bank or wallet spinner last reported a
                // selection.
                params.put("hdMDaccountno", accnumeber);
                params.put("hdMDutrno", utrno);
                params.put("hdMDwallet", walletbank);
                params.put("hdMDwalletno", accnumeber);
                params.put("hdMDtransationno", transaction);
                params.put("hdMDsettelment", "");
                params.put("hdMDCreditDetail", "");
                params.put("hdMDsubject", "");
                // ROLE is the signed-in user's role string as stored in CommonUtils, not the
                // recipient role sent as payto.
                params.put("ROLE", CommonUtils.role);
                return params;
            }

            @Override
            public String getBodyContentType() {
                // This matches the form encoding Volley uses for the getParams map, so the server
                // receives standard URL-encoded fields.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

        };
        // Timeout 0 disables the socket timeout; one retry
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
        // Adding to the queue starts the request; the response and error listeners run later on
        // the main thread.
        requestQueue.add(stringRequest);
    }


    /**
     * Each view on this screen is given its own anonymous listener, and none is given this
     * fragment, so this method receives no clicks from them.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Callback type for the host activity; this fragment uses it only through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
