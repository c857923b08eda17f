/*
 * Builds a form for sending funds to a chosen dealer with a chosen payment mode, then posts the
 * transfer to a server. onCreateView binds the views and fills the mode and transfer-type
 * spinners. It also starts a dealer-list task and requests a transfer id, and its selection
 * listeners keep the fields de, listitems and transfertype2 current. The first transfer button
 * checks the fields each mode needs, swaps the form for a confirmation panel and asks for the
 * dealer's old credit and balance. The submit button then reads the inputs again and calls
 * Masterfundtransfer, which sends them as form fields. The request body comes from instance fields
 * written by listeners and click handlers, so those must have run before Volley asks the request
 * for its params.
 */
package vwi.phonepaymoney.com.fragment;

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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.FundTransferDealerListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.MasterActivity;
import vwi.phonepaymoney.com.adapter.DealerFundTransReportAdapter;
import vwi.phonepaymoney.com.adapter.Purchase_rqst_adapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Fragment whose form state lives in instance fields that are shared by the spinner listeners, the
 * two button handlers and the Retrofit and Volley callbacks, all of which run on the main thread.
 */
public class MasterFundTransferFrag extends Fragment {
    ArrayAdapter<String> dealerid;
    ImageView back;

    Spinner spRetailer, spDealer;
    Spinner spDays;
    RequestQueue requestQueue;
    EditText edtAmount;
    Button submit,btnTransfer;

    LinearLayout lay1,lay4,lay3,lay6,retailerrqst2,lay2,lay5,lay7,lay8,lay9,confirmlay,retailerrqstt;
    Button canclebtn,historybtn;
    ScrollView scrollView,scrollView2;
    TextInputLayout tilamount;
    /**
     * Passed to FundTransferDealerListTask when the dealer list is loaded, but the dealer
     * selection listener reads the task's own static dealer_id and dealer_name arrays rather than
     * this field.
     */
    public static String[] dealer_id;
    public static String DateOfGerny;
    String dayName, daycode;
    String date_From, date_today, date_yesterday, date_to;
    ProgressDialog progressDialog;
    VolleySingleton volleySingleton;
    DateFormat dateFormat;
    ListView listView2;
    SparseArray<GroupReport> groups = new SparseArray<>();
    Spinner bankspinner, spMode,rqststatus, transferspinner;
    /**
     * These labels are matched case-insensitively in both the spMode listener and the btnTransfer
     * handler, and the chosen label is sent as hdPaymentMode, so any change to an entry must be
     * mirrored in both if-else chains.
     */
    String[] Mode = {"CASH", "Branch/CMS Deposite", "Online Transfer", "Wallet Transfer","CREDIT","Charge Back"};
    /**
     * The chosen entry is copied into transfertype2 and sent as hdMDTransferType; only the Online
     * Transfer mode keeps it non-empty.
     */
    String[] trnstype = {"NEFT", "IMPS", "RTGS","UPI","Same Bank"};
    String[] rqsttatsus = {"Pending", "ALL", "Approved","Rejected"};

    TextView tvBalance,trnsid,selectbank,collection,transactionnum,oldcrdit, deposite, dlrcrntb,orderamnt,paymenttype,nettrsf,depositechrg;
    TextView transfertype, accnum, utrnum, selectwallet, walletnum, subreason, comments,manualtraf;
    String res;
    /**
     * de is the selected dealer id and stays null until a dealer with an id of at least four
     * characters is chosen. The other strings are snapshots of the inputs taken on a button click,
     * and Message holds the text of the last transfer reply.
     */
    String de, paytype, amnt, deposite2, collby, accnumeber = "", utrno, comment, Message;
    /**
     * Both start as empty strings and are reset to empty strings by most modes, so the values put
     * in the request map are never null even if no handler has assigned them yet.
     */
    String transfertype2="", selectbank2="", walletno, transaction, reason;
    String T_mode, wallettype;
    TextView errormsz,errormsz2,date_frm,edt_date_from,edt_date_to;
    RelativeLayout banklay,walletlay,transferlay,ray1;


    EditText collectionedit,depositeedit,utredit,commentedit,walletedit,transactionedit,subreasonedit,editpin;

    ErrorView historyError;
    TextView accnumedit;
    /**
     * listitems holds the label of the current payment mode as set by the spMode listener. Both
     * click handlers call equalsIgnoreCase on it, so they depend on the spinner having already
     * reported a selection.
     */
    String listitems, selectedDealerName,amount;
    Purchase_rqst_adapter purchase_rqst_adapter;
    ExpandableListView listView;
    DealerFundTransReportAdapter adapter;
    String op_status,pinnum;
    /**
     * Filled from the Message value of the mstunique reply and sent as transferid; it is sent as
     * an empty string if that reply has not arrived.
     */
    String transactionidd;
    Context context;

    private OnFragmentInteractionListener mListener;
    public MasterFundTransferFrag() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to the container itself.
        final View rootView = inflater.inflate(R.layout.fragment_master_fund_transfer, container, false);
        // The request queue is obtained with the application context instead of the activity, so
        // the context the queue is given does not depend on this fragment's host.
        volleySingleton = VolleySingleton.getInstance (this.getActivity ().getApplicationContext ());
        requestQueue = volleySingleton.getRequestQueue ();
        LinearLayout bnlayy=rootView.findViewById(R.id.bndl1);

        back=(ImageView)rootView.findViewById(R.id.back);
        spDealer = (Spinner) rootView.findViewById(R.id.retailer_auto);
        spMode = (Spinner) rootView.findViewById(R.id.sp_mode);
        edtAmount = (EditText) rootView.findViewById(R.id.edtAmount);
        btnTransfer = (Button) rootView.findViewById(R.id.btnTransfer);
        progressDialog = new ProgressDialog(getActivity());
        // Looked up in the host activity's view hierarchy rather than rootView, so the result is
        // null if the activity layout has no such view.
        tvBalance = (TextView) getActivity().findViewById (R.id.tvBalance);
        bankspinner = (Spinner) rootView.findViewById(R.id.Banktmode2);
        transferspinner = (Spinner) rootView.findViewById(R.id.transspin);
        dlrcrntb = (TextView) rootView.findViewById(R.id.retrcrnts);

        scrollView=(ScrollView)rootView.findViewById(R.id.scrollaaa);
        confirmlay=(LinearLayout)rootView.findViewById(R.id.confirmlay);
        submit = (Button) rootView.findViewById(R.id.btnTransfer3);
        canclebtn = (Button) rootView.findViewById(R.id.btnTransfercncl32);
        historybtn = (Button) rootView.findViewById(R.id.btnrcncl);
        rqststatus = (Spinner) rootView.findViewById(R.id.retairuto);
        trnsid = (TextView) rootView.findViewById(R.id.patype);

        selectbank = (TextView) rootView.findViewById(R.id.selectbank);
        collection = (TextView) rootView.findViewById(R.id.collection);
        deposite = (TextView) rootView.findViewById(R.id.deposite);
        transfertype = (TextView) rootView.findViewById(R.id.transtype);
        accnum = (TextView) rootView.findViewById(R.id.accno);
        utrnum = (TextView) rootView.findViewById(R.id.utrnoo);
        comments = (TextView) rootView.findViewById(R.id.commentt);
        selectwallet = (TextView) rootView.findViewById(R.id.walletselct);
        walletnum = (TextView) rootView.findViewById(R.id.walletnum);
        transactionnum = (TextView) rootView.findViewById(R.id.tranno);
        subreason = (TextView) rootView.findViewById(R.id.subreson);
        errormsz = (TextView) rootView.findViewById(R.id.rtorarr);
        errormsz2 = (TextView) rootView.findViewById(R.id.ererr);
        retailerrqst2=(LinearLayout)rootView.findViewById(R.id.retailerrqst);
        retailerrqstt=(LinearLayout)rootView.findViewById(R.id.retailerrqstt);
        ray1=(RelativeLayout)rootView.findViewById(R.id.lammm);
        scrollView2=(ScrollView)rootView.findViewById(R.id.scrolllist);
        banklay=(RelativeLayout)rootView.findViewById(R.id.BankModbb);
        transferlay=(RelativeLayout)rootView.findViewById(R.id.translay);
        walletlay=(RelativeLayout)rootView.findViewById(R.id.WalletMode);

        historyError = (ErrorView) rootView.findViewById(R.id.historyerror_view2);
        listView = (ExpandableListView) rootView.findViewById(R.id.listFundReceive);
        listView2=(ListView)rootView.findViewById(R.id.purchaist);
        spRetailer = (Spinner) rootView.findViewById(R.id.spRetailer);
        date_frm = (TextView) rootView.findViewById(R.id.date_frm);

        manualtraf = (TextView) rootView.findViewById(R.id.manutansfer);
        paymenttype = (TextView) rootView.findViewById(R.id.paytype);
        orderamnt = (TextView) rootView.findViewById(R.id.odramnt);
        depositechrg = (TextView) rootView.findViewById(R.id.dpschrge);
        oldcrdit = (TextView) rootView.findViewById(R.id.oldcre);
        nettrsf = (TextView) rootView.findViewById(R.id.nettrs);

        collectionedit = (EditText) rootView.findViewById(R.id.colledit);
        depositeedit = (EditText) rootView.findViewById(R.id.edtDeposite);
        accnumedit = (TextView) rootView.findViewById(R.id.edtAccount_No);
        utredit = (EditText) rootView.findViewById(R.id.edtUtr_no);
        commentedit = (EditText) rootView.findViewById(R.id.edtComments);
        walletedit = (EditText) rootView.findViewById(R.id.edtAmountwwe);
        transactionedit = (EditText) rootView.findViewById(R.id.edtAmounttrtwwe);
        subreasonedit = (EditText) rootView.findViewById(R.id.subregion);
        editpin=(EditText)rootView.findViewById(R.id.pinedit);

        // Back is handed to the activity's back handling instead of being managed by this
        // fragment.
        back.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();
            }
        });


        final ArrayAdapter<String> modeAdapter;
        // CASH is at position 0, so it is the initial selection. Android reports that initial
        // selection to onItemSelected after layout, which is what first sets listitems.
        modeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Mode);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMode.setAdapter(modeAdapter);


        final ArrayAdapter<String> transferTypeAdapter;
        transferTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, trnstype);
        transferTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transferspinner.setAdapter(transferTypeAdapter);


        // The dealer list is only requested when a network is present; otherwise ErrorActivity is
        // opened, and the view is still returned below.
        if (isNetworkAvailable()) {

            // The task is given the spinner to fill. The selection listener later indexes the
            // task's static arrays by spinner position.
            new FundTransferDealerListTask(getActivity(), progressDialog, dealer_id, dealerid, spDealer).execute();

        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }



        spDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes directly into FundTransferDealerListTask.dealer_id and
                // dealer_name, so those arrays must stay in the same order and length as the
                // spinner's items, or this throws or picks the wrong dealer.
                String selectedDealerId = FundTransferDealerListTask.dealer_id[position];
                selectedDealerName = FundTransferDealerListTask.dealer_name[position];

                // Only ids of four or more characters update de. Selecting an entry with a shorter
                // id keeps the previous dealer, which is null if none was chosen before.
                if (selectedDealerId.length() >= 4) {
                    String[] data = selectedDealerId.split(":");
                    de = selectedDealerId;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        transferspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
             // Stores the text of the chosen entry, for example "IMPS" at position 1. This only
             // fires on a change, which is why the Online Transfer branch also reads the current
             // selection.
             transfertype2 = transferspinner.getItemAtPosition(position).toString ();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This label decides which inputs are visible here, and which validation branch
                // btnTransfer runs later.
                listitems = spMode.getItemAtPosition(position).toString();
               // Branch/CMS Deposite shows the bank and deposit slip inputs plus comments. It
               // clears transfertype2 and accnumeber but, unlike the other non-online modes,
               // leaves selectbank2 as it was.
               if(listitems.equalsIgnoreCase("Branch/CMS Deposite")) {
                   transfertype2="";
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
               }

               else if(listitems.equalsIgnoreCase("CASH")){
                   // CASH shows only the collection and comment inputs and clears the transfer
                   // type, account number and bank so no earlier online details are sent.
                   transfertype2="";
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

               }

               else if(listitems.equalsIgnoreCase("Online Transfer")){
                   // This reads the current transfer-type selection, because the transferspinner
                   // listener fires only on a change. Otherwise, switching to another mode (which
                   // clears transfertype2) and back would send an empty transfer type. accnumeber
                   // is not touched here; submit reads it.
                   transfertype2 = transferspinner.getSelectedItem().toString();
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
               }

               else if(listitems.equalsIgnoreCase("Wallet Transfer")){
                   // Wallet Transfer shows the wallet number and transaction number inputs with
                   // comments, and clears the online transfer and bank values.
                   transfertype2="";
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

               }

               else if(listitems.equalsIgnoreCase("CREDIT")){
                   // CREDIT shows only the comment input besides the amount, and clears the
                   // transfer type, account number and bank.
                   transfertype2="";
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
               }

               else if(listitems.equalsIgnoreCase("Charge Back")){
                   // Charge Back shows the reason input and comments, and clears the transfer
                   // type, bank and account number.
                   transfertype2="";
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


 btnTransfer.setOnClickListener (new View.OnClickListener () {
      @Override
     public void onClick(View v) {
        // This starts an asynchronous lookup using the current de, so the old credit and balance
        // on the confirmation panel may fill in after the panel is shown. It runs even when
        // validation below fails.
        checkmstoldcredit();
       // Each branch checks its required fields in order and writes the first missing one into
       // errormsz. If none is missing, it hides the form and shows the confirmation panel with the
       // amount as both order and net amount.
       paytype=listitems;
        amnt=edtAmount.getText().toString().trim();
        collby=collectionedit.getText().toString().trim();
        comment=commentedit.getText().toString().trim();
        deposite2=depositeedit.getText().toString().trim();
        utrno=utredit.getText().toString().trim();
        walletno=walletedit.getText().toString().trim();
        transaction=transactionedit.getText().toString().trim();
        reason=subreasonedit.getText().toString().trim();
        // CASH needs only an amount; collection and comment may be empty.
        if(paytype.equalsIgnoreCase("CASH")){
            transfertype2="";
            if(amnt.equalsIgnoreCase("")){
                errormsz.setText("Please Enter amount");
            }
            else {
                scrollView.setVisibility(View.GONE);
                confirmlay.setVisibility(View.VISIBLE);
                paymenttype.setText(paytype);
                orderamnt.setText(amnt);
                nettrsf.setText(amnt);
            }
        }
        else if(paytype.equalsIgnoreCase("Branch/CMS Deposite")){
            transfertype2="";

            // The amount is checked before the slip, so with both empty the message asks for the
            // amount.
            if(amnt.equalsIgnoreCase("")){
                errormsz.setText("Please Enter amount");
            }
            else if(deposite2.equalsIgnoreCase("")){
                errormsz.setText("Please Enter Enter Deposite Slip No.");
            }
            else {
                scrollView.setVisibility(View.GONE);
                confirmlay.setVisibility(View.VISIBLE);
                paymenttype.setText(paytype);
                orderamnt.setText(amnt);
                nettrsf.setText(amnt);
            }
        }
        else if(paytype.equalsIgnoreCase("Online Transfer")){
            // Online Transfer requires amount then UTR number. The account number is not checked
            // here, and transfertype2 keeps the spinner's value instead of being cleared.
            if(amnt.equalsIgnoreCase("")){
                errormsz.setText("Please Enter amount");
            }
            else if(utrno.equalsIgnoreCase("")){
                errormsz.setText("UTR No Required");
            }
            else {
                scrollView.setVisibility(View.GONE);
                confirmlay.setVisibility(View.VISIBLE);
                paymenttype.setText(paytype);
                orderamnt.setText(amnt);
                nettrsf.setText(amnt);
            }
        }
        else if(paytype.equalsIgnoreCase("Wallet Transfer")){
            transfertype2="";
            // Here the wallet number is checked first, so with wallet number and amount both empty
            // the message shown is "Wallet No Required".
            if(walletno.equalsIgnoreCase("")){
                errormsz.setText("Wallet No Required");
            }
            else if(amnt.equalsIgnoreCase("")){
                errormsz.setText("Please Enter amount");
            }
            else if(transaction.equalsIgnoreCase("")){
                errormsz.setText("Transtion No Required");
            }
            else {
                scrollView.setVisibility(View.GONE);
                confirmlay.setVisibility(View.VISIBLE);
                paymenttype.setText(paytype);
                orderamnt.setText(amnt);
                nettrsf.setText(amnt);
            }
        }
        else if(paytype.equalsIgnoreCase("CREDIT")){
            transfertype2="";

            // CREDIT only requires the amount.
            if(amnt.equalsIgnoreCase("")){
                errormsz.setText("Please Enter amount");
            }
            else {
                scrollView.setVisibility(View.GONE);
                confirmlay.setVisibility(View.VISIBLE);
                paymenttype.setText(paytype);
                orderamnt.setText(amnt);
                nettrsf.setText(amnt);
            }
        }
        else if(paytype.equalsIgnoreCase("Charge Back")){
            transfertype2="";
            // Charge Back requires the amount, then a reason, which is sent as hdMDsubject.
            if(amnt.equalsIgnoreCase("")){
                errormsz.setText("Please Enter amount");
            }

            else if(reason.equalsIgnoreCase("")){
                errormsz.setText("Reason is Required");
            }
            else {
                scrollView.setVisibility(View.GONE);
                confirmlay.setVisibility(View.VISIBLE);
                paymenttype.setText(paytype);
                orderamnt.setText(amnt);
                nettrsf.setText(amnt);
            }
        }


     }
 });




                // This runs once each time the view is created, so a transfer id is requested when
                // the form opens, before the user fills anything in; offline, only a toast is
                // shown.
                if (isNetworkAvailable ()) {
                    mstunique();
                } else {

                    Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing and then rereading every input makes the request carry what the fields
                // hold at submit time, not the snapshot taken when the confirmation panel was
                // opened.
                amnt="";
                collby="";
                comment="";
                deposite2="";
                utrno="";
                walletno="";
                transaction="";
                reason="";

                paytype=listitems;
                amnt=edtAmount.getText().toString().trim();
                collby=collectionedit.getText().toString().trim();
                comment=commentedit.getText().toString().trim();
                deposite2=depositeedit.getText().toString().trim();
                utrno=utredit.getText().toString().trim();
                walletno=walletedit.getText().toString().trim();
                transaction=transactionedit.getText().toString().trim();
                reason=subreasonedit.getText().toString().trim();
                // The account number is read only for Online Transfer; the other modes set
                // accnumeber to an empty string in the mode listener.
                if (listitems.equalsIgnoreCase("Online Transfer")) {
                    accnumeber = accnumedit.getText().toString().trim();
                }
                if (isNetworkAvailable ()) {
                    // The path is appended to ServerUtils.ApiHostUrl inside Masterfundtransfer.
                    Masterfundtransfer(ServerUtils.MasterFundTransferUrl);

                } else {
                    startActivity (new Intent (getContext (), ErrorActivity.class));
                }
            }
        });


        return rootView;

    }


    // Loads the old credit and current balance of the selected dealer
    private void checkmstoldcredit() {
        // Calls the Retrofit service built from AppControler with the selected dealer id and the
        // literal "FUND". enqueue runs the request in the background, and on Android Retrofit
        // delivers the callbacks on the main thread, so views can be set directly.
        Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).mastercredit(de,"FUND");

        call.enqueue (new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only a successful HTTP reply updates the panel; any other status leaves oldcrdit
                // and dlrcrntb as they were.
                if (response.isSuccessful ()) {
                    progressDialog.dismiss();
                    try {
                        // The body is read once as a string; both keys must be present, because
                        // getString throws JSONException on a missing key and the views are then
                        // left unchanged.
                        String res = response.body ().string ();
                        JSONObject jsonObject = new JSONObject (res);
                        String oldcredit = jsonObject.getString ("oldcr");
                        String dlrbalance = jsonObject.getString ("dlmcurrbal");
                        oldcrdit.setText(oldcredit);
                        dlrcrntb.setText(dlrbalance);


                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss ();
                // A transport failure such as no connection shows a failure dialog using the
                // fragment's current context.
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());

            }
        });
    }



    // Fetches the transfer id shown on screen and sent with the transfer
    private void mstunique() {

        // The dialog shown here is dismissed in onFailure or when a successful reply arrives.
        progressDialog.show();
        Call<ResponseBody> call = ServiceGenerator.getClient().create(AppControler.class).mstunique();

        call.enqueue (new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful ()) {
                    progressDialog.dismiss();
                    try {
                        String res = response.body ().string ();
                        JSONObject jsonObject = new JSONObject (res);
                       // Both keys must exist, because getString throws on either one missing.
                       // Only the Message value is used as the transfer id.
                       String mstuniquecode1 = jsonObject.getString ("Response");
                       String mstuniquecode= jsonObject.getString ("Message");



                        // The id is shown on screen and kept in transactionidd so that getParams
                        // can send it as transferid.
                        trnsid.setText(mstuniquecode);
                        transactionidd=mstuniquecode;


                    } catch (JSONException e) {
                        e.printStackTrace ();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss ();

                Log.d("onFailure", t.toString());

            }
        });
    }




    /**
     * This posts the transfer as a form-encoded body to ServerUtils.ApiHostUrl plus the given path.
     * The reply's "Response" value picks the dialog, and its "Message" value is the text shown.
     */
    private void Masterfundtransfer(String url) {

        // The progress dialog stays up until the response or error listener dismisses it.
        progressDialog.show();
        // An anonymous StringRequest subclass adds the Authorization header, the form fields and
        // the form content type to the POST.
        StringRequest strReq = new StringRequest(Request.Method.POST, ServerUtils.ApiHostUrl+url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Prints the raw reply to standard output, which Android routes to logcat.
                System.out.println("sesdfsde-" + response);
                try {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        // Message and Response are both required; if either is missing,
                        // JSONException is caught below and no dialog is shown.
                        Message = jsonObject.getString("Message");
                        String message = jsonObject.getString("Response");
                        // The reply can arrive after the fragment has detached, when getContext()
                        // is null; in that case no dialog is built.
                        if (getContext() == null) {
                            return;
                        }

                           // Only "Success" and "Failed" (in any letter case) show a dialog. Any
                           // other Response value dismisses the progress dialog and shows nothing.
                           if (message.equalsIgnoreCase("Success")) {
                               new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                       .setTitleText(message)
                                       .setContentText(Message)
                                       .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                           @Override
                                           public void onClick(SweetAlertDialog sDialog) {
                                               // Confirming starts MasterActivity; this fragment's
                                               // activity is not finished here.
                                               final Intent intent = new Intent(getContext (), MasterActivity.class);
                                               startActivity(intent);
                                               sDialog.dismiss();
                                           }
                                       })
                                       .show();
                           } else if (message.equalsIgnoreCase("Failed")) {
                               progressDialog.dismiss();
                               new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                       .setTitleText(message)
                                       .setContentText(Message)
                                       .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                           @Override
                                           public void onClick(SweetAlertDialog sDialog) {
                                               // A failed transfer takes the same path back to
                                               // MasterActivity as a successful one, but its dialog
                                               // is styled as an error.
                                               final Intent intent = new Intent(getContext (), MasterActivity.class);
                                               startActivity(intent);
                                               sDialog.dismiss();
                                           }
                                       })
                                       .show();
                           }


                    } catch (JSONException e) {
                  e.printStackTrace();
                }

            }
            }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error in request
                        progressDialog.dismiss();
                        // An error can also arrive after detach, so the toast is only shown while
                        // an activity is attached.
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                // The header value joins CommonUtils.type and CommonUtils.access_token with one
                // space, for example type "Bearer" and token "abc" give "Bearer abc".
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls this when it builds the body, so the values come from the fields as
                // they are at that moment. de is mapped to an empty string when no dealer was
                // chosen.
                Map<String, String> jsonParamsd = new HashMap<String, String>();

                jsonParamsd.put("hdMDDLM",de == null ? "" : de);
                jsonParamsd.put("hdPaymentMode", paytype);
                jsonParamsd.put("hdPaymentAmount",amnt);
                jsonParamsd.put("hdMDDepositeSlipNo",deposite2);
                jsonParamsd.put("hdMDTransferType",transfertype2);
                jsonParamsd.put("hdMDcollection",collby);
                jsonParamsd.put("hdMDComments", comment);
                jsonParamsd.put("hdMDaccountno", accnumeber);
                jsonParamsd.put("hdMDutrno",utrno);
                 // The wallet type, settlement, credit detail and txtcode fields are always sent
                 // as empty strings from this screen.
                 jsonParamsd.put("hdMDwallet","");
                 jsonParamsd.put("hdMDwalletno", walletno);
                 jsonParamsd.put("hdMDtransationno", transaction);
                 jsonParamsd.put("hdMDsettelment","");
                 jsonParamsd.put("hdMDCreditDetail","");
                jsonParamsd.put("hdMDsubject", reason);
                // selectbank2 is sent as it stands; the code in this class only ever sets it to an
                // empty string.
                jsonParamsd.put("hdMDBank", selectbank2);
                jsonParamsd.put("txtcode","");
                 // Sent as an empty string if the mstunique reply has not yet set transactionidd.
                 jsonParamsd.put("transferid", transactionidd == null ? "" : transactionidd);

                return jsonParamsd;
            }

                @Override
                public String getBodyContentType() {
                // This matches the body Volley builds from getParams, which is URL-encoded
                // key=value pairs.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            };
            // The request gets a 0 ms initial timeout together with Volley's default retry count
            // and backoff multiplier; together these three values decide how long Volley waits and
            // whether it sends the POST again.
            strReq.setRetryPolicy(new DefaultRetryPolicy(0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            // Volley performs the network call off the main thread and delivers both listeners on
            // the main thread.
            requestQueue.add(strReq);


}


    /**
     * Forwards the uri to the host only when a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction (uri);
        }
    }




    @Override
    public void onDetach() {
        super.onDetach ();
        // Clearing the listener stops a detached fragment from calling back into its old host.
        mListener = null;
    }


    /**
     * Puts a fixed amount-required message on the given input layout.
     */
    void setError(TextInputLayout textInputLayout) {
        textInputLayout.setError ("Please Enter Amount");
    }




    /**
     * Returns true whenever an active network is reported, without checking that it is connected.
     * It calls getActivity(), so it must only run while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity ().getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo ();
        return activeNetworkInfo != null;
    }


    /**
     * Callback a host can implement to receive a Uri from this fragment through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
