/*
 * A fund-transfer screen that moves money to a chosen retailer, and also lists past transfers and
 * purchase requests for a date range. onCreateView binds every view and fills the mode,
 * transfer-type and status spinners. It then starts the startup requests: two retailer-list tasks,
 * the bank-account list, a one-off transfer id, the transfer report and the purchase-request list.
 * The Transfer button checks the fields needed by the selected payment mode and shows a confirm
 * panel. Submit, once a pin is entered, posts a form through Volley. That form reads instance
 * fields (re, paytype, accnumeber, transfertype2, selectbank2, transactionidd and the text
 * snapshots), which spinner listeners and network callbacks fill in beforehand. The reports use
 * Retrofit calls and turn each response row into a GroupReport in a SparseArray that backs a list
 * adapter.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.FundTransferAutoRetailerListTask;
import vwi.phonepaymoney.com.AsyncTask.RetailerListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.DealerFundTransReportAdapter;
import vwi.phonepaymoney.com.adapter.Purchase_rqst_adapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.retrofitModel.FundTransferReportResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * The layout has four switchable areas: the entry form inside scrollView, the confirm panel
 * confirmlay, the history area scrollView2 holding the expandable transfer report, and the
 * purchase-request tab retailerrqst2 holding listView2. Click handlers move between them only by
 * flipping visibility, so typed input survives switching.
 */
public class FundTransferFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    Spinner spMode, spRetailer, spDays, bankspinner, transferspinner, rqststatus;
    Button btnTransfer, submit, canclebtn, historybtn;
    EditText edtAmount, collectionedit, depositeedit, utredit, commentedit, walletedit,
            transactionedit, subreasonedit, editpin;
    TextView accnumedit;
    TextInputLayout tilamount;
    ImageView back;
    LinearLayout lay1, lay2, lay3, lay4, lay5, lay6, lay7, lay8, lay9, confirmlay, retailerrqst2, retailerrqstt;
    RelativeLayout banklay, transferlay, walletlay, ray1;
    ProgressDialog progressDialog;
    ImageView btn_search, search;
    Context context;
    VolleySingleton volleySingleton;
    RequestQueue requestQueue;
    /**
     * re holds the retailer id sent with a transfer and used for the credit lookup. re1 keeps the
     * full text of the searchable-spinner item. reportRe is the retailer filter for the history
     * report and starts as "ALL".
     */
    String Message, re, re1, paymentMode, retailername, reportRe = "ALL";
    SearchableSpinner searchableSpinner;
    ArrayAdapter<String> retailerid;
    /**
     * These static arrays are handed to the retailer-list tasks. The selection listeners, however,
     * read the arrays held as static fields on the task classes, not these.
     */
    public static String[] retailer_id;
    public static String[] retailer_name;
    TextView date_frm,
            transfertype, comments, accnum, utrnum, selectwallet, walletnum, transactionnum, selectbank, collection, deposite, trnsid, subreason,
            errormsz, errormsz2, manualtraf, paymenttype, orderamnt, depositechrg, oldcrdit, nettrsf, retcurb;
    /**
     * Every date picker in this fragment writes its last chosen text here. It is static, so the
     * value is shared across instances and the last pick from any picker wins.
     */
    public static String DateOfGerny;
    ErrorView historyError;
    /**
     * These two arrays run in parallel and are filled together by Dealerbanklist. Position n of
     * the bank spinner shows banknm[n], and the bank listener reads the account number from
     * Accno[n].
     */
    public static String[] banknm, Accno;
    Activity activity;
    /**
     * These strings hold trimmed snapshots of the form fields and are read later by Fundtransfer's
     * getParams. accnumeber, transfertype2 and selectbank2 start as "" so a mode that never sets
     * them still sends an empty value instead of null.
     */
    String amnt, collby, comment, deposite2, accnumeber = "", utrno, walletno, transactionidd,
            transaction, reason, paytype, pinnum, op_status, transfertype2 = "", selectbank2 = "";
    String T_mode, amount, daycode, res, wallettype;
    AutoCompleteTextView autoCompleteTextView;
    TextView tvBalance, edt_date_from, edt_date_to;
    String dayName, date_to, date_From, date_today, date_yesterday;
    DateFormat dateFormat;

    /**
     * The mode labels are matched with equalsIgnoreCase in both the spMode listener and the
     * Transfer click handler, and they are sent as hdPaymentMode. Renaming an entry here without
     * changing those checks leaves that mode with no field layout and no validation.
     */
    String[] Mode = {"CASH", "Branch/CMS Deposite", "Online Transfer", "Wallet Transfer", "CREDIT", "Charge Back"};
    /**
     * The selected entry becomes transfertype2 and is posted as hdMDTransferType. Every mode
     * except Online Transfer resets it to "".
     */
    String[] trnstype = {"NEFT", "IMPS", "RTGS", "UPI", "Same Bank"};
    /**
     * These are the choices for the rqststatus spinner on the purchase-request tab.
     */
    String[] rqsttatsus = {"Pending", "ALL", "Approved", "Rejected"};
    ScrollView scrollView, scrollView2;
    ListView listView2;
    ExpandableListView listView;
    DealerFundTransReportAdapter adapter;
    /**
     * This holds the rows of the transfer report, keyed by their index in the response. It is a
     * field shared with DealerFundTransReportAdapter, and FundTransferReport clears it before each
     * successful refill.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    Purchase_rqst_adapter purchase_rqst_adapter;

    public FundTransferFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_transfer, container, false);
        // Only Fundtransfer sends through this Volley queue. The other requests in this fragment
        // go through Retrofit via ServiceGenerator.
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        requestQueue = volleySingleton.getRequestQueue();
        back = view.findViewById(R.id.back);
        spMode = (Spinner) view.findViewById(R.id.sp_mode);
        edtAmount = (EditText) view.findViewById(R.id.edtAmount);
        btnTransfer = (Button) view.findViewById(R.id.btnTransfer);
        // Every request in this fragment shows and dismisses this one dialog. When several startup
        // calls overlap, the first callback to finish hides it while the others are still running.
        progressDialog = new ProgressDialog(getActivity());
        searchableSpinner = (SearchableSpinner) view.findViewById(R.id.retailer_auto);
        scrollView = (ScrollView) view.findViewById(R.id.scrollaaa);
        confirmlay = (LinearLayout) view.findViewById(R.id.confirmlay);
        submit = (Button) view.findViewById(R.id.btnTransfer3);
        canclebtn = (Button) view.findViewById(R.id.btnTransfercncl32);
        historybtn = (Button) view.findViewById(R.id.btnrcncl);
        rqststatus = (Spinner) view.findViewById(R.id.retairuto);
        trnsid = view.findViewById(R.id.patype);
        retcurb = view.findViewById(R.id.retrcrnts);
        // Cancel returns from the confirm panel to the form. It leaves all typed values and the
        // pin field as they were, so Transfer can be pressed again straight away.
        canclebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scrollView.setVisibility(View.VISIBLE);
                confirmlay.setVisibility(View.GONE);
            }
        });

        lay1 = (LinearLayout) view.findViewById(R.id.purchshistry);
        lay2 = (LinearLayout) view.findViewById(R.id.purchshistry);
        lay3 = (LinearLayout) view.findViewById(R.id.purchshistrydate);
        lay4 = (LinearLayout) view.findViewById(R.id.otp_security);
        lay5 = (LinearLayout) view.findViewById(R.id.istry);
        lay6 = (LinearLayout) view.findViewById(R.id.sppiry);
        lay7 = (LinearLayout) view.findViewById(R.id.purchistry);
        lay8 = (LinearLayout) view.findViewById(R.id.istr20y);
        lay9 = (LinearLayout) view.findViewById(R.id.puate);
        retailerrqst2 = (LinearLayout) view.findViewById(R.id.retailerrqst);
        retailerrqstt = (LinearLayout) view.findViewById(R.id.retailerrqstt);
        ray1 = (RelativeLayout) view.findViewById(R.id.lammm);
        scrollView2 = (ScrollView) view.findViewById(R.id.scrolllist);
        banklay = (RelativeLayout) view.findViewById(R.id.BankModbb);
        transferlay = (RelativeLayout) view.findViewById(R.id.translay);
        walletlay = (RelativeLayout) view.findViewById(R.id.WalletMode);
        historyError = (ErrorView) view.findViewById(R.id.historyerror_view2);
        listView = (ExpandableListView) view.findViewById(R.id.listFundReceive);
        listView2 = (ListView) view.findViewById(R.id.purchaist);
        spRetailer = (Spinner) view.findViewById(R.id.spRetailer);
        date_frm = (TextView) view.findViewById(R.id.date_frm);

        // Dates use the form yyyy-MM-dd. Both the report endpoints and the pickers below produce
        // this same shape.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Adding 0 days leaves the calendar at now, so date_to starts as today's date, the same as
        // date_today.
        cal.add(Calendar.DATE, 0);
        date_to = dateFormat.format(cal.getTime());

        Calendar c2 = Calendar.getInstance();
        date_today = dateFormat.format(c2.getTime());

        Calendar c = Calendar.getInstance();
        // Going back one day gives date_yesterday. showRetailer and the startup purchase-request
        // call use it as their from-date, so startup shows two days of data.
        c.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(c.getTime()));
        date_yesterday = dateFormat.format(c.getTime());

        edt_date_from = (TextView) view.findViewById(R.id.edt_date_from);
        edt_date_to = (TextView) view.findViewById(R.id.edt_date_to);

        // Both report pickers start at today. A search without touching them therefore covers
        // today only, while the startup report covers yesterday and today.
        edt_date_from.setText(date_today);
        edt_date_to.setText(date_to);

        // Reading the fields back just after setting them gives date_From equal to date_today and
        // date_to equal to today.
        date_From = edt_date_from.getText().toString();
        date_to = edt_date_to.getText().toString();
        selectbank = view.findViewById(R.id.selectbank);
        collection = view.findViewById(R.id.collection);
        deposite = view.findViewById(R.id.deposite);
        transfertype = view.findViewById(R.id.transtype);
        accnum = view.findViewById(R.id.accno);
        utrnum = view.findViewById(R.id.utrnoo);
        comments = view.findViewById(R.id.commentt);
        selectwallet = view.findViewById(R.id.walletselct);
        walletnum = view.findViewById(R.id.walletnum);
        transactionnum = view.findViewById(R.id.tranno);
        subreason = view.findViewById(R.id.subreson);
        errormsz = view.findViewById(R.id.rtorarr);
        errormsz2 = view.findViewById(R.id.ererr);
        manualtraf = view.findViewById(R.id.manutansfer);
        paymenttype = view.findViewById(R.id.paytype);
        orderamnt = view.findViewById(R.id.odramnt);
        depositechrg = view.findViewById(R.id.dpschrge);
        oldcrdit = view.findViewById(R.id.oldcre);
        nettrsf = view.findViewById(R.id.nettrs);
        bankspinner = view.findViewById(R.id.Banktmode2);
        transferspinner = view.findViewById(R.id.transspin);
        collectionedit = view.findViewById(R.id.colledit);
        depositeedit = view.findViewById(R.id.edtDeposite);
        accnumedit = view.findViewById(R.id.edtAccount_No);
        utredit = view.findViewById(R.id.edtUtr_no);
        commentedit = view.findViewById(R.id.edtComments);
        walletedit = view.findViewById(R.id.edtAmountwwe);
        transactionedit = view.findViewById(R.id.edtAmounttrtwwe);
        subreasonedit = view.findViewById(R.id.subregion);
        editpin = view.findViewById(R.id.pinedit);
        search = view.findViewById(R.id.sirgh);
        // The manual-transfer tab brings the form back and hides the purchase-request rows lay7 to
        // lay9. It does not hide retailerrqst2's list or the history area, which other handlers
        // control.
        manualtraf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manualtraf.setBackgroundResource(R.drawable.btmbrdrr);
                retailerrqstt.setBackgroundResource(R.color.white);
                retailerrqst2.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                lay7.setVisibility(View.GONE);
                lay8.setVisibility(View.GONE);
                lay9.setVisibility(View.GONE);

            }

        });
        // The retailer-request tab hides the form, the confirm panel and the history area. It
        // shows listView2 instead of the expandable transfer report.
        retailerrqstt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manualtraf.setBackgroundResource(R.color.white);
                retailerrqstt.setBackgroundResource(R.drawable.btmbrdrr);
                retailerrqst2.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                scrollView2.setVisibility(View.GONE);
                confirmlay.setVisibility(View.GONE);
                lay7.setVisibility(View.VISIBLE);
                lay8.setVisibility(View.VISIBLE);
                lay9.setVisibility(View.VISIBLE);
                listView2.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // The search icon's handler is assigned here, so it does nothing until this tab
                // has been tapped once. Every later tap assigns the handler again, and the last
                // assignment is the one that runs.
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The from-date comes from date_frm, which can still be empty if no date
                        // was picked. The to-date is whatever date_to last held: today's date at
                        // startup, or the value read by the history search button.
                        date_From = date_frm.getText().toString();

                        Purchaserqst(date_From,date_to);
                    }
                });

            }

        });

        // This shows the transfer-history area in place of the form. It hides the purchase-request
        // list and the containers lay4 and ray1.
        historybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                scrollView.setVisibility(View.GONE);
                scrollView2.setVisibility(View.VISIBLE);
                lay1.setVisibility(View.VISIBLE);
                lay2.setVisibility(View.VISIBLE);
                lay3.setVisibility(View.VISIBLE);
                lay5.setVisibility(View.VISIBLE);
                lay6.setVisibility(View.VISIBLE);
                lay4.setVisibility(View.GONE);
                ray1.setVisibility(View.GONE);
                listView2.setVisibility(View.GONE);

            }

        });
        btn_search = view.findViewById(R.id.search_button);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both dates are re-read from the picker fields on every press, so the latest
                // picks are used. This also overwrites date_to, which the purchase-request search
                // reads too.
                date_From = edt_date_from.getText().toString();
                date_to = edt_date_to.getText().toString();

                // The report runs only when both dates are non-empty. It uses reportRe, the
                // retailer chosen in the report spinner, or "ALL".
                if (date_From.equalsIgnoreCase("")) {
                    SweetAlertDialog sDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sDialog.setContentText("Select Date From");
                    sDialog.setTitleText("Select Date");
                    sDialog.show();

                } else if (date_to.equalsIgnoreCase("")) {
                    SweetAlertDialog sDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    sDialog.setContentText("Select Date To");
                    sDialog.setTitleText("Select Date");

                    sDialog.show();

                } else {
                    if (isNetworkAvailable()) {
                        FundTransferReport(date_From, date_to, reportRe);
                    } else {
                        // With no active network, ErrorActivity opens on top and the report is not
                        // requested.
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                }

            }
        });

        date_frm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date, not on the date already shown in the field.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    // DatePicker months are zero-based. monthOfYear below 9 covers January to
                    // September, which get a leading zero after adding 1: monthOfYear 2 and
                    // dayOfMonth 5 give "-03-05", and monthOfYear 9 gives "-10". Days below 10 get
                    // a leading zero in the same way.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        date_frm.setText(year + "-"
                                + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                                + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
                        // Only the TextView holds the picked date for later use. The
                        // purchase-request search reads date_frm when it runs.
                        DateOfGerny = date_frm.getText().toString().trim();

                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        edt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                // Like the picker above, this one opens on the current date whatever the field
                // already shows.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    // This builds the same zero-padded yyyy-MM-dd text as the other pickers. The
                    // history search button reads it from edt_date_from.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        edt_date_from.setText(year + "-"
                                + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                                + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
                        DateOfGerny = edt_date_from.getText().toString().trim();

                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        edt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    // This writes the to-date as zero-padded yyyy-MM-dd. It is only read when the
                    // history search button is pressed.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        edt_date_to.setText(year + "-"
                                + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                                + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
                        // This overwrites DateOfGerny as well, so that value always reflects the
                        // most recent pick from any of the three fields.
                        DateOfGerny = edt_date_to.getText().toString().trim();

                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment's own back arrow hands off to the activity's back handling. The
                // timeout dialog's cancel button also reaches this by calling back.performClick().
                getActivity().onBackPressed();
            }

        });
        // Setting the adapter lets the spinner fire its first selection, position 0 "CASH". That
        // runs the mode listener, which sets paymentMode and the CASH field layout before any
        // button is pressed.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Mode);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMode.setAdapter(adapter);
//Transferspinner
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, trnstype);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transferspinner.setAdapter(adapter1);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, rqsttatsus);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rqststatus.setAdapter(adapter2);

        if (isNetworkAvailable()) {
            // This loads the retailers for the searchable spinner that picks the transfer target.
            // The work runs in the task, and the selection listener below depends on the task's
            // static arrays matching the spinner items.
            new FundTransferAutoRetailerListTask(getActivity(), progressDialog, retailer_id, retailerid, "", searchableSpinner, retailer_name).execute();
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));

        }
        searchableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes FundTransferAutoRetailerListTask's static arrays. These must
                // hold at least as many entries as the spinner shows, or the lookup throws.
                String retailerEntry = FundTransferAutoRetailerListTask.retailer_id[i];
                retailername = FundTransferAutoRetailerListTask.retailer_name[i];
                re1 = searchableSpinner.getItemAtPosition(i).toString();

                // Only entries of four or more characters are split. The part before the first ":"
                // becomes re, so an entry "AB12:Shop" sets re to "AB12". Shorter entries leave re
                // at its previous value, such as the "ALL" set at startup.
                if (retailerEntry.length() >= 4) {
                    String[] idAndName = retailerEntry.split(":");
                    re = idAndName[0];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        transferspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The chosen transfer type is kept even when the mode changes. Every mode branch
                // except Online Transfer, both here and on Transfer, clears it back to "".
                transfertype2 = transferspinner.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        bankspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The bank name is sent as hdMDBank and the matching Accno entry as hdMDaccountno.
                // Accno must already have been filled by Dealerbanklist for this position.
                selectbank2 = bankspinner.getItemAtPosition(position).toString();
                accnumeber = Accno[position];
                // The account number is shown read-only in accnumedit. This listener writes it
                // again on every bank selection, even in modes that cleared accnumeber.
                accnumedit.setText(accnumeber);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        spMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // paymentMode is the text of the chosen Mode entry. The Transfer button copies it
                // into paytype, so this listener must have run at least once before Transfer is
                // pressed.
                paymentMode = spMode.getItemAtPosition(i).toString();
                // Branch/CMS Deposite shows the bank picker, the deposit slip and comments. It
                // clears the transfer type and account number but keeps selectbank2, because the
                // bank is still chosen in this mode.
                if (paymentMode.equalsIgnoreCase("Branch/CMS Deposite")) {
                    transfertype2 = "";
                    accnumeber = "";
                    banklay.setVisibility(View.VISIBLE);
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
                } else if (paymentMode.equalsIgnoreCase("CASH")) {
                    transfertype2 = "";
                    accnumeber = "";
                    selectbank2 = "";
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
                } else if (paymentMode.equalsIgnoreCase("Online Transfer")) {
                    banklay.setVisibility(View.VISIBLE);
                    selectbank.setVisibility(View.VISIBLE);
                    collection.setVisibility(View.GONE);
                    collectionedit.setVisibility(View.GONE);
                    deposite.setVisibility(View.GONE);
                    depositeedit.setVisibility(View.GONE);
                    transferlay.setVisibility(View.VISIBLE);
                    transfertype.setVisibility(View.VISIBLE);
                    accnum.setVisibility(View.VISIBLE);
                    accnumedit.setVisibility(View.VISIBLE);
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
                } else if (paymentMode.equalsIgnoreCase("Wallet Transfer")) {
                    transfertype2 = "";
                    accnumeber = "";
                    selectbank2 = "";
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
                } else if (paymentMode.equalsIgnoreCase("CREDIT")) {
                    transfertype2 = "";
                    accnumeber = "";
                    selectbank2 = "";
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
                } else if (paymentMode.equalsIgnoreCase("Charge Back")) {
                    transfertype2 = "";
                    selectbank2 = "";
                    accnumeber = "";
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
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts an asynchronous credit lookup for the current re. The confirm panel
                // below can appear before oldcrdit and retcurb are filled; they update when the
                // response arrives.
                checkretoldcredit();
                // These snapshots are used for validation here. Submit reads every field again
                // before posting, so the values sent are the ones present at submit time.
                paytype = paymentMode;
                amnt = edtAmount.getText().toString().trim();
                collby = collectionedit.getText().toString().trim();
                comment = commentedit.getText().toString().trim();
                deposite2 = depositeedit.getText().toString().trim();
                utrno = utredit.getText().toString().trim();
                walletno = walletedit.getText().toString().trim();
                transaction = transactionedit.getText().toString().trim();
                reason = subreasonedit.getText().toString().trim();

                // Every mode needs a non-empty amount, and each shows its first unmet rule in
                // errormsz. The amount text is shown on the confirm panel unchanged as both the
                // order amount and the net transfer, with no number parsing.
                if (paytype.equalsIgnoreCase("CASH")) {
                    transfertype2 = "";
                    if (amnt.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter amount");
                    } else {
                        // On success the form is hidden and confirmlay shown. errormsz keeps any
                        // earlier message because it is not cleared here.
                        scrollView.setVisibility(View.GONE);
                        confirmlay.setVisibility(View.VISIBLE);
                        paymenttype.setText(paytype);
                        orderamnt.setText(amnt);
                        nettrsf.setText(amnt);
                    }
                } else if (paytype.equalsIgnoreCase("Branch/CMS Deposite")) {
                    // Branch/CMS Deposite also needs the deposit slip number. The amount is
                    // checked first, so an empty amount is reported before an empty slip.
                    transfertype2 = "";
                    if (amnt.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter amount");
                    } else if (deposite2.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter Enter Deposite Slip No.");
                    } else {
                        scrollView.setVisibility(View.GONE);
                        confirmlay.setVisibility(View.VISIBLE);
                        paymenttype.setText(paytype);
                        orderamnt.setText(amnt);
                        nettrsf.setText(amnt);
                    }
                } else if (paytype.equalsIgnoreCase("Online Transfer")) {
                    // Online Transfer also needs a UTR number. The bank and transfer type are not
                    // checked here, so the values left from the spinners are accepted as they are.
                    if (amnt.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter amount");
                    } else if (utrno.equalsIgnoreCase("")) {
                        errormsz.setText("UTR No Required");
                    } else {
                        scrollView.setVisibility(View.GONE);
                        confirmlay.setVisibility(View.VISIBLE);
                        paymenttype.setText(paytype);
                        orderamnt.setText(amnt);
                        nettrsf.setText(amnt);
                    }
                } else if (paytype.equalsIgnoreCase("Wallet Transfer")) {
                    transfertype2 = "";

                    // Wallet Transfer checks in a different order from the other modes: wallet
                    // number, then amount, then transaction number. Only the first missing one is
                    // reported.
                    if (walletno.equalsIgnoreCase("")) {
                        errormsz.setText("Wallet No Required");
                    } else if (amnt.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter amount");
                    } else if (transaction.equalsIgnoreCase("")) {
                        errormsz.setText("Transtion No Required");
                    } else {
                        scrollView.setVisibility(View.GONE);
                        confirmlay.setVisibility(View.VISIBLE);
                        paymenttype.setText(paytype);
                        orderamnt.setText(amnt);
                        nettrsf.setText(amnt);
                    }
                } else if (paytype.equalsIgnoreCase("CREDIT")) {
                    // CREDIT requires nothing beyond the amount.
                    transfertype2 = "";

                    if (amnt.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter amount");
                    } else {
                        scrollView.setVisibility(View.GONE);
                        confirmlay.setVisibility(View.VISIBLE);
                        paymenttype.setText(paytype);
                        orderamnt.setText(amnt);
                        nettrsf.setText(amnt);
                    }
                } else if (paytype.equalsIgnoreCase("Charge Back")) {
                    transfertype2 = "";

                    // Charge Back needs an amount and then a reason, which comes from
                    // subreasonedit.
                    if (amnt.equalsIgnoreCase("")) {
                        errormsz.setText("Please Enter amount");
                    } else if (reason.equalsIgnoreCase("")) {
                        errormsz.setText("Reason is Required");
                    } else {
                        scrollView.setVisibility(View.GONE);
                        confirmlay.setVisibility(View.VISIBLE);
                        paymenttype.setText(paytype);
                        orderamnt.setText(amnt);
                        nettrsf.setText(amnt);
                    }
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pin is required before anything is sent. It is posted as txtcode with the
                // rest of the form.
                pinnum = editpin.getText().toString().trim();

                if (pinnum.equalsIgnoreCase("")) {
                    errormsz2.setText("Please Enter Your Pin");
                } else {
                    // Each snapshot is reset and then read again from its field, so edits made
                    // after the confirm panel appeared are the ones posted. paytype is also
                    // refreshed from the current mode.
                    amnt = "";
                    collby = "";
                    comment = "";
                    deposite2 = "";
                    utrno = "";
                    walletno = "";
                    transaction = "";
                    reason = "";
                    paytype = paymentMode;
                    amnt = edtAmount.getText().toString().trim();
                    collby = collectionedit.getText().toString().trim();
                    comment = commentedit.getText().toString().trim();
                    deposite2 = depositeedit.getText().toString().trim();
                    utrno = utredit.getText().toString().trim();
                    walletno = walletedit.getText().toString().trim();
                    transaction = transactionedit.getText().toString().trim();
                    reason = subreasonedit.getText().toString().trim();
                    if (isNetworkAvailable()) {
                        // The URL is built from ServerUtils.fundTransferUrl appended to the API
                        // host inside Fundtransfer.
                        Fundtransfer(ServerUtils.fundTransferUrl);
                    } else {
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }

                }
            }
        });

        if (isNetworkAvailable()) {
            // The bank list fills banknm and Accno and the bank spinner. A bank selection before
            // this returns would index an unset Accno.
            Dealerbanklist();
        } else {
            Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
        if (isNetworkAvailable()) {
            // This fetches the transfer id posted as "transferid". Until it returns,
            // transactionidd is null.
            dlrunique();
        } else {
            Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
        // re defaults to "ALL" for the initial report. It stays "ALL" for transfers and credit
        // lookups until the searchable spinner reports a selection with a splittable entry.
        re = "ALL";
        if (isNetworkAvailable()) {
            new RetailerListTask(getActivity(), progressDialog, retailer_id, retailerid, "", spRetailer).execute();
            // showRetailer loads the history report for yesterday to today with the "ALL" filter.
            // It runs alongside the retailer-list task, not after it.
            showRetailer(re);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
        spRetailer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes RetailerListTask's static array, so that array must line up
                // with spRetailer's items.
                String retailerEntry = RetailerListTask.retailer_id[i];
                // Position 0 resets the filter to "ALL". If that first entry is four or more
                // characters long, the split below replaces "ALL" with its first ":" segment.
                if (i == 0) {
                    reportRe = "ALL";
                }
                // The id is the text before the first ":". For example "AB12:Shop" sets reportRe
                // to "AB12", and shorter entries leave the previous filter in place.
                if (retailerEntry.length() >= 4) {
                    String[] idAndName = retailerEntry.split(":");
                    reportRe = idAndName[0];
                }
                if (isNetworkAvailable()) {
                    // Each selection reloads the report through showRetailer. That uses the fixed
                    // yesterday-to-today range, not the dates in the picker fields.
                    showRetailer(reportRe);
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        if (isNetworkAvailable()) {
            // The purchase-request tab is filled at startup with yesterday through today.
            Purchaserqst(date_yesterday, date_to);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
        return view;
    }

    /**
     * This fetches purchase requests between two yyyy-MM-dd dates through Retrofit. It parses the
     * raw body itself and replaces listView2's adapter with the new rows.
     */
    private void Purchaserqst(String fromDate, String toDate) {
        progressDialog.show();
        Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).getrqst(fromDate, toDate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // A non-2xx response only dismisses the progress dialog. The list and the error
                // view keep their previous state.
                if (response.isSuccessful()) {
                    try {
                        String jsonresponse = response.body().string();
                        JSONObject jresponse = new JSONObject(jsonresponse);

                        // Every key read here must be present, or getString and getInt throw. The
                        // JSONException is caught below, and the old adapter stays in place.
                        String Response = jresponse.getString("Response");
                        JSONArray jsonArray = jresponse.getJSONArray("Message");
                        SparseArray<GroupReport> requests = new SparseArray<>();
                        // An empty Message array shows the error view and an empty list.
                        if (jsonArray.length() != 0) {
                            if (historyError.getVisibility() == View.VISIBLE) {
                                historyError.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                GroupReport gp = new GroupReport();
                                gp.setId(jsonObject.getString("Role"));
                                // The amount is read as an int and turned back to text. A
                                // fractional JSON amount is cut down to its whole part by getInt.
                                int a = jsonObject.getInt("amount");
                                gp.setAmount(Integer.toString(a));
                                gp.setComm(jsonObject.getString("comm"));
                                gp.setStatus(jsonObject.getString("sts"));
                                gp.setOrderno(jsonObject.getString("orderno"));
                                // The "T" between the date and the time in the timestamp is
                                // replaced with a space for display. The response date is stored
                                // as received.
                                String Date = jsonObject.getString("reqdate").replace("T", " ");
                                gp.setDate(Date);
                                gp.setType(jsonObject.getString("paymode"));
                                gp.setFrm_Name(jsonObject.getString("Farmname"));
                                gp.setReq_date(jsonObject.getString("responsedate"));
                                gp.setDetail(jsonObject.getString("utrno"));
                                gp.setFinalamnt(jsonObject.getString("finalAmount"));
                                gp.setComments(jsonObject.getString("details"));
                                // Rows are keyed by index in a map of their own: the transfer
                                // report's groups clear and refill under the other list.
                                requests.append(i, gp);

                            }

                        } else {
                            historyError.setVisibility(View.VISIBLE);

                        }


                        // A fresh adapter is set on every successful parse. When the array is
                        // empty it gets an empty map, which clears the old rows.
                        purchase_rqst_adapter = new Purchase_rqst_adapter(getActivity(), requests);
                        purchase_rqst_adapter.notifyDataSetChanged();
                        listView2.setAdapter(purchase_rqst_adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged. The user sees the progress dialog close with
                // no message.
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });


    }

    /**
     * This loads the bank accounts for the bank spinner through Retrofit.
     */
    private void Dealerbanklist() {
        progressDialog.show();
        Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).dealerbamklist2();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String jsonresponse = response.body().string();
                        JSONObject jresponse = new JSONObject(jsonresponse);


                        JSONArray jsonArray2 = jresponse.getJSONArray("banklistss");
                        // Both arrays are sized from "banklistss" and filled at the same index.
                        // This keeps each spinner position aligned with its account number in
                        // Accno.
                        banknm = new String[jsonArray2.length()];
                        Accno = new String[jsonArray2.length()];
                        for (int i = 0; i < jsonArray2.length(); i++) {

                            JSONObject jsonObject = jsonArray2.getJSONObject(i);
                            Accno[i] = jsonObject.getString("acno");
                            banknm[i] = jsonObject.getString("banknm");
                            // A new adapter is made on every pass over the same arrays. The last
                            // pass leaves the spinner bound to the fully filled array, and an
                            // empty list leaves the spinner without an adapter.
                            ArrayAdapter<String> adap = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, banknm);
                            adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            bankspinner.setAdapter(adap);
                        }

                        // If "walletlist" is missing, getJSONArray throws into the catch below.
                        // The bank spinner has already been set by then.
                        JSONArray jsonArray3 = jresponse.getJSONArray("walletlist");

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
     * This fetches the one-off transfer id. The Message value is both shown in trnsid and stored
     * in transactionidd, which Fundtransfer posts as "transferid".
     */
    private void dlrunique() {
        progressDialog.show();
        Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).dlrunique();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String jsonresponse = response.body().string();
                        JSONObject jresponse = new JSONObject(jsonresponse);

                        // Both keys must be present. A missing one throws before trnsid or
                        // transactionidd change.
                        String Response = jresponse.getString("Response");
                        String Message = jresponse.getString("Message");
                        trnsid.setText(Message);
                        transactionidd = Message;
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
     * This looks up the old credit and current balance for the retailer in re, with "FUND" as the
     * second argument. It shows them on the confirm panel.
     */
    private void checkretoldcredit() {


        // re is read when the call is built. Before a retailer is picked this sends "ALL".
        Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).dealercredit(re, "FUND");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This call never shows the progress dialog but still dismisses it. That can hide
                // the dialog while another request is still running.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String jsonresponse = response.body().string();
                        JSONObject jresponse = new JSONObject(jsonresponse);


                        String Oldcr = jresponse.getString("oldcr");
                        String curr = jresponse.getString("remcurrbal");
                        retcurb.setText(curr);
                        oldcrdit.setText(Oldcr);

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
                // Unlike the other Retrofit calls here, a failure of this lookup shows a failed
                // dialog to the user.
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * This posts the transfer as a URL-encoded form through Volley. The parameter map is built
     * from the instance fields at send time, not when the request is created.
     */
    private void Fundtransfer(String methode) {
        // The full URL is the API host followed by the method path passed in, here
        // ServerUtils.fundTransferUrl.
        final String URL = ServerUtils.ApiHostUrl + methode;
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, URL, new com.android.volley.Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                // The raw server reply is printed to standard output before parsing.
                System.out.println("sesdfsde-" + response);
                try {
                    progressDialog.dismiss();
                    JSONObject object = new JSONObject(response);
                    // The reply must contain "Message" and "Response". Message is kept in the
                    // field so the dialog listeners below can read it.
                    Message = object.getString("Message");
                    final String Response = object.getString("Response");


                    // Only "Success" and "Failed", compared without regard to case, show a dialog.
                    // Any other Response value just closes the progress dialog and leaves the
                    // confirm panel open.
                    if (Response.equalsIgnoreCase("Success")) {


                        SweetAlertDialog sDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE);
                        sDialog.setTitleText(Response)
                                .setContentText(Message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Confirming the success dialog starts DealerActivity on
                                        // top of the current one, then dismisses the dialog.
                                        Intent intent = new Intent(getContext(), DealerActivity.class);
                                        startActivity(intent);

                                        sDialog.dismiss();


                                    }
                                })
                                .show();

                    } else if (Response.equalsIgnoreCase("Failed")) {
                        // The failure dialog also leads to DealerActivity when confirmed. It does
                        // not return the user to the confirm panel to try again.
                        progressDialog.dismiss();

                        SweetAlertDialog sDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                        sDialog.setTitleText(Response)
                                .setContentText(Message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        Intent intent = new Intent(getContext(), DealerActivity.class);
                                        startActivity(intent);

                                        sDialog.dismiss();

                                    }
                                })
                                .show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks either key, is only logged, and no dialog
                    // appears.
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A timeout opens the custom popupp dialog instead of an error message. The
                // transfer may still have been processed, so the dialog offers a way to the
                // history area to check it.
                if (error instanceof TimeoutError) {

                    Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popupp);
                    WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                    lWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setLayout(lWindowParams.width, lWindowParams.height);
                    Button btnmoredt = (Button) dialog.findViewById(R.id.moredt);
                    Button btnpopcancel = (Button) dialog.findViewById(R.id.cancle);
                    btnpopcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Cancel leaves the screen by clicking the fragment's back arrow,
                            // which calls the activity's back handling.
                            back.performClick();
                        }
                    });
                    // This button switches to the history area, the same way the history button
                    // does, and also hides the confirm panel.
                    btnmoredt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            scrollView.setVisibility(View.GONE);
                            scrollView2.setVisibility(View.VISIBLE);
                            lay1.setVisibility(View.VISIBLE);
                            lay2.setVisibility(View.VISIBLE);
                            lay3.setVisibility(View.VISIBLE);
                            lay5.setVisibility(View.VISIBLE);
                            lay6.setVisibility(View.VISIBLE);
                            lay4.setVisibility(View.GONE);
                            ray1.setVisibility(View.GONE);
                            listView2.setVisibility(View.GONE);
                            confirmlay.setVisibility(View.GONE);

                        }
                    });
                    dialog.show();

                } else {

                    // Every non-timeout error shows the internet-check toast, even when the server
                    // did answer with an error status.
                    Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The header is CommonUtils.type, a space, then CommonUtils.access_token, read
                // when Volley builds the request.
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Keys must keep their exact spelling for the server. Values come from the
                // snapshots taken in Submit and from the spinner- and callback-driven fields.
                Map<String, String> parameters = new HashMap<>();

                // re is the retailer id from the searchable spinner, or "ALL" if no selection has
                // been split.
                parameters.put("hdMDDLM", re);
                parameters.put("hdPaymentMode", paytype);
                parameters.put("hdPaymentAmount", amnt);
                parameters.put("hdMDDepositeSlipNo", deposite2);
                parameters.put("hdMDTransferType", transfertype2);
                parameters.put("hdMDcollection", collby);
                parameters.put("hdMDComments", comment);
                parameters.put("hdMDaccountno", accnumeber);
                parameters.put("hdMDutrno", utrno);
                // hdMDwallet, hdMDsettelment and hdMDCreditDetail are always posted as empty
                // strings.
                parameters.put("hdMDwallet", "");
                parameters.put("hdMDwalletno", walletno);
                parameters.put("hdMDtransationno", transaction);
                parameters.put("hdMDsettelment", "");
                parameters.put("hdMDCreditDetail", "");
                parameters.put("hdMDsubject", reason);
                parameters.put("hdMDBank", selectbank2);
                parameters.put("txtcode", pinnum);
                // This is the id fetched by dlrunique. It is null if that call has not completed.
                parameters.put("transferid", transactionidd);
                return parameters;
            }

            @Override
            public String getBodyContentType() {
                // This must match the form encoding Volley applies to getParams.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // The request waits up to 22000 ms per attempt, with Volley's default retry count and
        // backoff multiplier. A retry after a slow first attempt can send the same transfer again.
        request.setRetryPolicy(new DefaultRetryPolicy(22000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding the request to the shared queue sends it. The listeners above run on the main
        // thread when it completes.
        requestQueue.add(request);
    }

    /**
     * This reloads the transfer report for one retailer filter over the fixed range yesterday to
     * today, or opens ErrorActivity when offline.
     */
    void showRetailer(String retailer) {

        if (isNetworkAvailable()) {
            FundTransferReport(date_yesterday, date_to, retailer);
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * This fetches the transfer report through Retrofit as typed objects for the current user, the
     * dates and the retailer filter. It rebuilds groups and the expandable list adapter.
     */
    private void FundTransferReport(String fromdate, String toDate, String retailer) {
        progressDialog.show();
        Call<List<FundTransferReportResponse>> call = ServiceGenerator.getClient().create(AppControler.class).
                GetFundTransferReport(CommonUtils.userId, fromdate, toDate, retailer);

        call.enqueue(new Callback<List<FundTransferReportResponse>>() {
            @Override
            public void onResponse(Call<List<FundTransferReportResponse>> call, Response<List<FundTransferReportResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // groups is cleared only on a successful response, so a failed call leaves the
                    // previous report showing.
                    groups.clear();
                    try {
                        List<FundTransferReportResponse> fundTransferReportResponses = response.body();
                        for (int i = 0; i < fundTransferReportResponses.size(); i++) {

                            FundTransferReportResponse fundTransferReportResponse = fundTransferReportResponses.get(i);
                            // An empty receiver id marks "no data": the error view is shown and
                            // the loop stops. Rows already added before it stay in groups, and an
                            // empty list neither shows nor hides the error view.
                            if (fundTransferReportResponse.getReceiverId().equalsIgnoreCase("")) {
                                historyError.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                if (historyError.getVisibility() == View.VISIBLE) {
                                    historyError.setVisibility(View.GONE);
                                }
                                GroupReport gp = new GroupReport();
                                gp.setReceiveFrom(fundTransferReportResponse.getReceiverId());
                                // The row amount comes from getBalance and the row balance from
                                // getTotalBal. The adapter reads the two through these setters.
                                gp.setAmount(fundTransferReportResponse.getBalance());
                                gp.setType(fundTransferReportResponse.getType());
                                gp.setName(fundTransferReportResponse.getName());

                                gp.setFrm_Name(fundTransferReportResponse.getFirmName());
                                gp.setRetailerOldBal(fundTransferReportResponse.getRetailerOldBal());
                                gp.setRetailerCurrentBal(fundTransferReportResponse.getRetailerCurrentBal());
                                gp.setRetailerOldCr(fundTransferReportResponse.getRetailerOldCr());
                                String Date = fundTransferReportResponse.getDate().replace("T", " ");
                                gp.setDate(Date);
                                gp.setDealerOldBal(fundTransferReportResponse.getDealerOldBal());
                                gp.setDealerCurrentBal(fundTransferReportResponse.getDealerCurrentBal());
                                gp.setHead(fundTransferReportResponse.getHead());
                                gp.setCommission(fundTransferReportResponse.getCommission());
                                gp.setBalance(fundTransferReportResponse.getTotalBal());
                                // Rows are keyed by response index, so the keys run 0, 1, 2 in
                                // order until any break.
                                groups.append(i, gp);
                            }

                        }
                        // A new adapter over the shared groups map is set each time, and this also
                        // resets which groups are expanded.
                        adapter = new DealerFundTransReportAdapter(getActivity(), groups);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                        listView.setGroupIndicator(null);


                        // Keep only one group expanded at a time
                        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                            // The listener is attached again on each load, so this tracker starts
                            // at -1 for every new report.
                            int previousItem = -1;

                            @Override
                            public void onGroupExpand(int groupPosition) {
                                // Expanding a different group collapses the one expanded before.
                                // Re-expanding the same group leaves it as it is.
                                if (groupPosition != previousItem)
                                    listView.collapseGroup(previousItem);
                                previousItem = groupPosition;
                            }
                        });
                    } catch (Exception e) {
                        // A null body or a null field in a row throws here and is only logged. The
                        // adapter is then not replaced.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<FundTransferReportResponse>> call, Throwable t) {
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });

    }


    /**
     * This forwards the uri to the listener only while one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach stops onButtonPressed from calling into a host that is
        // no longer attached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * This puts the fixed "Please Enter Amount" error on the given input layout.
     */
    void setError(TextInputLayout layout) {
        layout.setError("Please Enter Amount");
    }

    /**
     * This reports true whenever the system has any active network entry. It does not check
     * whether that network is actually connected, and it needs the fragment to be attached for
     * getActivity.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
