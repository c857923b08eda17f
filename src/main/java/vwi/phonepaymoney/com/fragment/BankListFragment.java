/*
 * Shows the payment-deposit page: admin bank accounts, wallets and cash/credit charges, plus a
 * second panel of dealer or master details picked by the role in CommonUtils.role. onCreateView
 * binds every view and sets which checkbox tabs are visible for that role. It wires the checkboxes
 * to swap between the company panel and the second panel, then starts one of three Retrofit
 * fetches if a network is present, or opens ErrorActivity if not. Each fetch parses the JSON reply
 * on its callback, fills the charge and wallet TextViews, and loads bank rows into the shared
 * SparseArrays `groups` and `groups2`, which back the two ListView adapters.
 */
package vwi.phonepaymoney.com.fragment;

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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.AsyncTask.BankDetailsTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.adapter.Bankdetailsadapter;
import vwi.phonepaymoney.com.adapter.bankadpter2;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.BankDetailHolder;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Built through newInstance or the empty constructor; arguments are read in onCreate and all view
 * work happens in onCreateView, so every field tied to a view is null until that has run.
 */
public class BankListFragment extends Fragment {
    ImageView back;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Checkboxes used as tabs: `company` opens the admin panel, while `dealer` and `master` both
     * open the same second panel, and at most one of those two is visible for a given role.
     */
    CheckBox company,dealer,master;
    BankDetailsTask bankDetailsTask;
    private String mParam1;
    private String mParam2;
    ArrayList<BankDetailHolder> mybankDetailList;
    private OnFragmentInteractionListener mListener;
    /**
     * `companylay` holds the admin charge and wallet views and `delaerlay` holds the second
     * party's; each click handler shows exactly one of them.
     */
    ScrollView companylay,delaerlay;
    /**
     * `delaercash` and `dealercredit` show dealer charges for a Retailer and master charges for a
     * Dealer, because both fetches write into the same views; `discharge` is only relabelled for
     * the Dealer role.
     */
    TextView admincash,adminccredit,delaercash,dealercredit,discharge,masterinfo;
    TextView adminwalletname,adminwalletholder,adminwalletnum;
    /**
     * Filled from the second party's wallet array; when that array has several entries, only the
     * last one stays on screen.
     */
    TextView dealerwltname,dealerwltholder,dealerwltnum;
    Context context;
    int imageid[]={};
    String [] title={};
    ListView listView,listView2;
    LinearLayout lay1,lay2;
    Bankdetailsadapter adapter;
    bankadpter2 adapter2;
    /**
     * Row models keyed by their index in the JSON array: `groups` feeds Bankdetailsadapter on
     * `listView` (admin banks) and `groups2` feeds bankadpter2 on `listView2` (dealer or master
     * banks).
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    SparseArray<GroupReport> groups2 = new SparseArray<GroupReport>();
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process death.
     */
    public BankListFragment() {
        // Required empty public constructor
    }
    /**
     * Puts both strings in the arguments Bundle rather than in fields, so they survive recreation
     * and are read back in onCreate.
     */
    public static BankListFragment newInstance(String param1, String param2) {
        BankListFragment fragment = new BankListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor; mParam1 and
        // mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.fragment_bank_list, container, false);
        // Kept in a field because the network callbacks later pass it to the adapters; it is null
        // if the fragment is not attached.
        context=getActivity();
        back=view.findViewById(R.id.back);
        CommonUtils.bank="false";
        // Cleared on every view creation because the fields outlive the view. Without this, an old
        // list of three banks followed by a new reply with two would leave key 2 showing a stale
        // row.
        groups.clear();
        groups2.clear();
        LinearLayout bndl1= view.findViewById(R.id.bndl1);
        company=view.findViewById(R.id.companyinfo);
        dealer=view.findViewById(R.id.delaerinfo);
        master=view.findViewById(R.id.masterinfo);
        companylay=view.findViewById(R.id.compny);
        delaerlay=view.findViewById(R.id.distrbuter);
        admincash=view.findViewById(R.id.casdepost);
        adminccredit=view.findViewById(R.id.cashdpt);
        delaercash=view.findViewById(R.id.delercash);
        dealercredit=view.findViewById(R.id.delaercredit);
        adminwalletname=view.findViewById(R.id.adminwalletname);
        adminwalletholder=view.findViewById(R.id.adminwalletholder);
        adminwalletnum=view.findViewById(R.id.adminwalletnum);
        dealerwltname=view.findViewById(R.id.dealerwallet1);
        dealerwltholder=view.findViewById(R.id.dealerwallet2);
        dealerwltnum=view.findViewById(R.id.dealerwallet3);
        discharge=view.findViewById(R.id.dischargr);
        masterinfo=view.findViewById(R.id.diswlltinfo);
        listView=view.findViewById(R.id.bnklist);
        listView2=view.findViewById(R.id.bank_list2);
        lay1=view.findViewById(R.id.cmpnybnk);
        lay2=view.findViewById(R.id.distbnk);
        // CommonUtils.role must be non-null or equalsIgnoreCase throws here. The match ignores
        // case, so "dealer" and "DEALER" both take this branch. Any role other than Dealer or
        // Retailer hides both second-party tabs, leaving only the company panel.
        if (CommonUtils.role.equalsIgnoreCase("Dealer")){
            dealer.setVisibility(View.GONE);
            master.setVisibility(View.VISIBLE);
            discharge.setText("Master Charge");
            masterinfo.setText("Master Wallets Information");
        }
        else
            if (CommonUtils.role.equalsIgnoreCase("Retailer")){
                dealer.setVisibility(View.VISIBLE);
                master.setVisibility(View.GONE);
            }else {
                dealer.setVisibility(View.GONE);
                master.setVisibility(View.GONE);
            }
           // Unchecks both other tabs so only the company tab looks selected, then shows the
           // company panel and its bank list (`lay1`) and hides the second panel.
           company.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   dealer.setChecked(false);
                   master.setChecked(false);
                   delaerlay.setVisibility(View.GONE);
                   companylay.setVisibility(View.VISIBLE);
                   lay2.setVisibility(View.GONE);
                   lay1.setVisibility(View.VISIBLE);
               }
           });
        // Unchecks only `company`; `master` needs no reset because the role branches above never
        // show both `dealer` and `master` at once.
        dealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                company.setChecked(false);
                delaerlay.setVisibility(View.VISIBLE);
                companylay.setVisibility(View.GONE);
                lay2.setVisibility(View.VISIBLE);
                lay1.setVisibility(View.GONE);
            }
        });
        // Opens the same panel as `dealer`, since dlrbnkdetails writes master data into the
        // dealer-named views and into `groups2`.
        master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                company.setChecked(false);
                delaerlay.setVisibility(View.VISIBLE);
                companylay.setVisibility(View.GONE);
                lay2.setVisibility(View.VISIBLE);
                lay1.setVisibility(View.GONE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back navigation to the host activity, so whatever that activity does on
                // back (popping this fragment or finishing) applies here too.
                BankListFragment.super.getActivity().onBackPressed();
            }
        });
        // Uses the same role mapping as the visibility block: Dealer calls dlrbnkdetails, Retailer
        // calls bnkdetails, and every other role calls masterbnkdetails. Without a network nothing
        // is fetched and ErrorActivity is started, so the panels keep their layout defaults.
        if (CommonUtils.role.equalsIgnoreCase("Dealer")){
            if (isNetworkAvailable())
            {
                dlrbnkdetails();
            }else {
                startActivity(new Intent(getContext(), ErrorActivity.class));
            }}else
                if (CommonUtils.role.equalsIgnoreCase("Retailer")){
                    if (isNetworkAvailable())
                    {
                        bnkdetails();
                    }else {
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                }else
                {
                    if (isNetworkAvailable())
                    {
                        masterbnkdetails();
                    }else {
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                }
        return  view;

    }
    /**
     * Fetch used for the Retailer role: it fills admin charges, admin banks and wallets, then
     * dealer charges, dealer banks and wallets. The callback runs on the main thread, so the views
     * are updated directly. A reply that is not successful is ignored and nothing on screen
     * changes.
     */
    private void bnkdetails() {
        AppControler apiInterFace = ServiceGenerator.getClient().create(AppControler.class);
        final Call<ResponseBody> call = apiInterFace.bandorcashinfo();
        call.enqueue(new Callback<ResponseBody>() {
            @Override

            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so the whole reply is buffered into a
                        // string before it is parsed.
                        String output = response.body().string();
                        JSONObject reader = new JSONObject(output);
                        // getJSONObject, getJSONArray and getString throw when a key is missing;
                        // the catch below then skips the rest. For example, if "dealercharges" is
                        // absent, the admin charges are already shown but neither bank list gets
                        // an adapter.
                        JSONObject admincharge = reader.getJSONObject("admincharges");
                        String cash = admincharge.getString("adminCashcharges");
                        String credit = admincharge.getString("adminCreditcharges");
                        admincash.setText(cash);
                        adminccredit.setText(credit);
                        JSONObject dealercharges = reader.getJSONObject("dealercharges");
                        String dlrcash = dealercharges.getString("dealerCashcharges");
                        String dlrcredit = dealercharges.getString("dealerCreditcharges");
                        delaercash.setText(dlrcash);
                        dealercredit.setText(dlrcredit);
                        JSONArray adminBank = reader.getJSONArray("adminbank");
                        for (int i=0; i<adminBank.length();i++){
                            JSONObject banklist = adminBank.getJSONObject(i);
                            GroupReport group = new GroupReport();
                            // The row is appended before its setters run; this works because the
                            // SparseArray holds the same object the setters then fill.
                            groups.append(i, group);
                            String adminbanknm = banklist.getString("adminbanknm");
                            String adminifsccode = banklist.getString("adminifsccode");
                            String adminacno = banklist.getString("adminacno");
                            String adminactype = banklist.getString("adminactype");
                            String adminholdername = banklist.getString("adminholdername");
                            String adminaddress = banklist.getString("adminaddress");
                            group.setAdminbanknm(adminbanknm);
                            group.setAdminifsccode(adminifsccode);
                            group.setAdminacno(adminacno);
                            group.setAdminactype(adminactype);
                            group.setAdminholdername(adminholdername);
                            group.setAdminaddress(adminaddress);
                        }
                        // A new adapter is built on every reply and reads `groups` as filled by
                        // the loop above.
                        adapter=new Bankdetailsadapter(context,groups);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);

                        JSONArray adminWallet = reader.getJSONArray("adminwallet");
                        // Each pass writes into the same three TextViews, so with two admin
                        // wallets only the second one is displayed. An empty array leaves the
                        // layout's default text.
                        for (int i=0; i<adminWallet.length();i++){
                            JSONObject banklist1 = adminWallet.getJSONObject(i);
                            String adminwalletname = banklist1.getString("adminwalletname");
                            String adminwalletno = banklist1.getString("adminwalletno");
                            String adminwalletholdername = banklist1.getString("adminwalletholdername");
                            // The `this` qualifier is required because the local String
                            // `adminwalletname` shadows the TextView field of the same name.
                            BankListFragment.this.adminwalletname.setText(adminwalletname);
                            adminwalletholder.setText(adminwalletholdername);
                            adminwalletnum.setText(adminwalletno);
                        }

                        // Dealer bank rows go into `groups2` under their array index; the setters
                        // run before the append, unlike the admin loop, and the result is the
                        // same.
                        JSONArray dealerBank = reader.getJSONArray("dealerbank");
                        for (int i=0; i<dealerBank.length();i++){
                            JSONObject banklist = dealerBank.getJSONObject(i);
                            GroupReport group2 = new GroupReport();
                            String dealerbanknm = banklist.getString("dealerbanknm");
                            String dealerifsccode = banklist.getString("dealerifsccode");
                            String dealeracno = banklist.getString("dealeracno");
                            String dealeractype = banklist.getString("dealeractype");
                            String dealerholdername = banklist.getString("dealerholdername");
                            String dealeraddress = banklist.getString("dealeraddress");
                            group2.setDealerbanknm(dealerbanknm);
                            group2.setDealerifsccode(dealerifsccode);
                            group2.setDealeracno(dealeracno);
                            group2.setDealeractype(dealeractype);
                            group2.setDealerholdername(dealerholdername);
                            group2.setDealeraddress(dealeraddress);
                            groups2.append(i, group2);
                        }
                        // The second-panel list is rebuilt from `groups2` and stays hidden until
                        // the dealer or master tab is clicked.
                        adapter2=new bankadpter2(context,groups2);
                        adapter2.notifyDataSetChanged();
                        listView2.setAdapter(adapter2);
                        JSONArray dealerWallet = reader.getJSONArray("dealerWallet");
                        for (int i=0; i<dealerWallet.length();i++){
                            JSONObject banklist1 = dealerWallet.getJSONObject(i);
                            String dealerwalletname = banklist1.getString("dealerwalletname");
                            String dealerwalletno = banklist1.getString("dealerwalletno");
                            String dealerwalletholdername = banklist1.getString("dealerwalletholdername");
                            dealerwltname.setText(dealerwalletname);
                            dealerwltholder.setText(dealerwalletholdername);
                            dealerwltnum.setText(dealerwalletno);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Called on transport failures such as no route or a timeout, not on HTTP error codes.
            // It closes the progress dialog held statically by MainActivity, tells the user, and
            // logs the cause.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                CommonUtils.showFaliedDialog(getContext(),"Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });
    }
    /**
     * Fetch used for the Dealer role. It has the same shape as bnkdetails but reads
     * "mastercharges", "masterbank" and "masterWallet", and puts their values into the
     * dealer-named views and setters so the same panel and bankadpter2 can show them.
     */
    private void dlrbnkdetails() {
        AppControler apiInterFace = ServiceGenerator.getClient().create(AppControler.class);
        final Call<ResponseBody> call = apiInterFace.dlrbankorcashinfo();
        call.enqueue(new Callback<ResponseBody>() {
            @Override

            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String output = response.body().string();
                        JSONObject reader = new JSONObject(output);
                        JSONObject admincharge = reader.getJSONObject("admincharges");
                        String cash = admincharge.getString("adminCashcharges");
                        String credit = admincharge.getString("adminCreditcharges");
                        admincash.setText(cash);
                        adminccredit.setText(credit);
                        // The object is keyed "mastercharges", but its inner keys still carry the
                        // dealer names, "dealerCashcharges" and "dealerCreditcharges".
                        JSONObject dealercharges = reader.getJSONObject("mastercharges");
                        String dlrcash = dealercharges.getString("dealerCashcharges");
                        String dlrcredit = dealercharges.getString("dealerCreditcharges");
                        delaercash.setText(dlrcash);
                        dealercredit.setText(dlrcredit);
                        JSONArray adminBank = reader.getJSONArray("adminbank");
                        for (int i=0; i<adminBank.length();i++){
                            JSONObject banklist = adminBank.getJSONObject(i);
                            GroupReport group = new GroupReport();
                            groups.append(i, group);
                            String adminbanknm = banklist.getString("adminbanknm");
                            String adminifsccode = banklist.getString("adminifsccode");
                            String adminacno = banklist.getString("adminacno");
                            String adminactype = banklist.getString("adminactype");
                            String adminholdername = banklist.getString("adminholdername");
                            String adminaddress = banklist.getString("adminaddress");
                            group.setAdminbanknm(adminbanknm);
                            group.setAdminifsccode(adminifsccode);
                            group.setAdminacno(adminacno);
                            group.setAdminactype(adminactype);
                            group.setAdminholdername(adminholdername);
                            group.setAdminaddress(adminaddress);
                        }
                        adapter=new Bankdetailsadapter(context,groups);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);

                        JSONArray adminWallet = reader.getJSONArray("adminwallet");
                        for (int i=0; i<adminWallet.length();i++){
                            JSONObject banklist1 = adminWallet.getJSONObject(i);
                            String adminwalletname = banklist1.getString("adminwalletname");
                            String adminwalletno = banklist1.getString("adminwalletno");
                            String adminwalletholdername = banklist1.getString("adminwalletholdername");
                            BankListFragment.this.adminwalletname.setText(adminwalletname);
                            adminwalletholder.setText(adminwalletholdername);
                            adminwalletnum.setText(adminwalletno);
                        }

                        JSONArray dealerBank = reader.getJSONArray("masterbank");
                        for (int i=0; i<dealerBank.length();i++){
                            JSONObject banklist = dealerBank.getJSONObject(i);
                            GroupReport group2 = new GroupReport();
                            // Fields with a master prefix are stored through the dealer setters of
                            // GroupReport, which is the shape bankadpter2 reads for the second
                            // list.
                            String dealerbanknm = banklist.getString("masterbanknm");
                            String dealerifsccode = banklist.getString("masterifsccode");
                            String dealeracno = banklist.getString("masteracno");
                            String dealeractype = banklist.getString("masteractype");
                            String dealerholdername = banklist.getString("masterholdername");
                            String dealeraddress = banklist.getString("masteraddress");
                            group2.setDealerbanknm(dealerbanknm);
                            group2.setDealerifsccode(dealerifsccode);
                            group2.setDealeracno(dealeracno);
                            group2.setDealeractype(dealeractype);
                            group2.setDealerholdername(dealerholdername);
                            group2.setDealeraddress(dealeraddress);
                            groups2.append(i, group2);
                        }
                        adapter2=new bankadpter2(context,groups2);
                        adapter2.notifyDataSetChanged();
                        listView2.setAdapter(adapter2);
                        // Entries in the "masterWallet" array are read with the dealerwallet keys,
                        // and the last entry wins, as in the other wallet loops.
                        JSONArray dealerWallet = reader.getJSONArray("masterWallet");
                        for (int i=0; i<dealerWallet.length();i++){
                            JSONObject banklist1 = dealerWallet.getJSONObject(i);
                            String dealerwalletname = banklist1.getString("dealerwalletname");
                            String dealerwalletno = banklist1.getString("dealerwalletno");
                            String dealerwalletholdername = banklist1.getString("dealerwalletholdername");
                            dealerwltname.setText(dealerwalletname);
                            dealerwltholder.setText(dealerwalletholdername);
                            dealerwltnum.setText(dealerwalletno);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                CommonUtils.showFaliedDialog(getContext(),"Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Fetch for roles other than Dealer and Retailer: it fills only the admin charges, admin banks
     * and admin wallets. `groups2`, `listView2` and the second-panel TextViews are left untouched,
     * which matches both second-party tabs being hidden for these roles.
     */
    private void masterbnkdetails() {
        AppControler apiInterFace = ServiceGenerator.getClient().create(AppControler.class);
        final Call<ResponseBody> call = apiInterFace.masterbankorcashinfo();
        call.enqueue(new Callback<ResponseBody>() {
            @Override

            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String output = response.body().string();
                        JSONObject reader = new JSONObject(output);
                        JSONObject admincharge = reader.getJSONObject("admincharges");
                        String cash = admincharge.getString("adminCashcharges");
                        String credit = admincharge.getString("adminCreditcharges");
                        admincash.setText(cash);
                        adminccredit.setText(credit);
                        // Uses the same parsing as the other two fetches; a missing key here stops
                        // before the adapter is set, so the admin bank list stays empty.
                        JSONArray adminBank = reader.getJSONArray("adminbank");
                        for (int i=0; i<adminBank.length();i++){
                            JSONObject banklist = adminBank.getJSONObject(i);
                            GroupReport group = new GroupReport();
                            groups.append(i, group);
                            String adminbanknm = banklist.getString("adminbanknm");
                            String adminifsccode = banklist.getString("adminifsccode");
                            String adminacno = banklist.getString("adminacno");
                            String adminactype = banklist.getString("adminactype");
                            String adminholdername = banklist.getString("adminholdername");
                            String adminaddress = banklist.getString("adminaddress");
                            group.setAdminbanknm(adminbanknm);
                            group.setAdminifsccode(adminifsccode);
                            group.setAdminacno(adminacno);
                            group.setAdminactype(adminactype);
                            group.setAdminholdername(adminholdername);
                            group.setAdminaddress(adminaddress);
                        }
                        adapter=new Bankdetailsadapter(context,groups);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);

                        JSONArray adminWallet = reader.getJSONArray("adminwallet");
                        for (int i=0; i<adminWallet.length();i++){
                            JSONObject banklist1 = adminWallet.getJSONObject(i);
                            String adminwalletname = banklist1.getString("adminwalletname");
                            String adminwalletno = banklist1.getString("adminwalletno");
                            String adminwalletholdername = banklist1.getString("adminwalletholdername");
                            BankListFragment.this.adminwalletname.setText(adminwalletname);
                            adminwalletholder.setText(adminwalletholdername);
                            adminwalletnum.setText(adminwalletno);
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                CommonUtils.showFaliedDialog(getContext(),"Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * The null check means a call made after onDetach has cleared the listener does nothing
     * instead of throwing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);

        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment holds no reference to an activity it is no longer
        // attached to.
        mListener = null;
    }
    /**
     * Hosts that want onButtonPressed events implement this callback.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up in `mybankDetailList`.
     */
    public void setBankDetailList(ArrayList bankDetailList) {
        mybankDetailList = bankDetailList;
    }
    /**
     * Returns true whenever the system reports any active network, even one that is still
     * connecting; getActiveNetworkInfo returns null only when there is none. It calls
     * getActivity(), so it must run while the fragment is attached, and it needs the
     * ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
