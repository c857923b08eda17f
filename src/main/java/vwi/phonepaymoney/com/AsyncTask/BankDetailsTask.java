/*
 * Fetches bank accounts through the Retrofit client on a background thread. It turns each entry
 * into a BankDetailHolder of bank name and account number, then passes the list to the fragment on
 * the main thread.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.fragment.BankListFragment;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.BankDetailHolder;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Loads the admin's bank accounts (the upline bank list of the role: AdminMasterBankList for a
 * Dealer, AdminDealerBankList otherwise) and hands them to BankListFragment.setBankDetailList.
 */
public class BankDetailsTask extends AsyncTask<String, Void, ArrayList<BankDetailHolder>> {

    BankListFragment fragment;

    public BankDetailsTask(BankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<BankDetailHolder> doInBackground(String... params) {
        AppControler apiInterFace = ServiceGenerator.getClient().create(AppControler.class);
        // CommonUtils.role must be set, as it is after login; any role other than Dealer, in any
        // letter case, gets the retailer list.
        Call<ResponseBody> call = CommonUtils.role.equalsIgnoreCase("Dealer") ? apiInterFace.dealerbanklist() : apiInterFace.retailerbanklist();
        try {
            // call.execute blocks, which is why it runs in doInBackground. A null body, a missing
            // key or a bad entry each throw and give null.
            JSONArray banks = new JSONObject(call.execute().body().string()).getJSONArray("adminbankllist");
            ArrayList<BankDetailHolder> list = new ArrayList<>();
            for (int i = 0; i < banks.length(); i++) {
                JSONObject bank = banks.getJSONObject(i);
                list.add(new BankDetailHolder(bank.getString("banknm"), bank.getString("acno")));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<BankDetailHolder> list) {
        // On failure the fragment is left as it was; an empty array still reaches it as an empty
        // list.
        if (list != null) {
            fragment.setBankDetailList(list);
        }
    }
}
