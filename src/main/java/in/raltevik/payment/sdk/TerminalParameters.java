/*
 * Process-wide store for terminal and merchant settings, kept in the private "terminal_parameters"
 * SharedPreferences file. init must run with a Context before any getter or setter, since all of
 * them use the preferences and editor it creates. Every setter commits synchronously, and the
 * transaction sets are stored as Gson JSON text.
 */
package in.raltevik.payment.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class TerminalParameters {

    /**
     * Created lazily on first getInstance call and shared by all callers.
     */
    private static TerminalParameters instance;
    /**
     * One editor from init is reused by every setter and by removeKey.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mPrefs;

    public static TerminalParameters getInstance() {
        if(instance == null)
            instance = new TerminalParameters();

        return instance;
    }

    public void init(Context context) {
        mPrefs = context.getSharedPreferences("terminal_parameters", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }


    public void setLoginToken(String token) {
        mEditor.putString("token", token);
        mEditor.commit();
    }

    public void setChangePasswordToken(String token) {
        mEditor.putString("change_password_token", token);
        mEditor.commit();
    }

    public void setTid(String tid) {
        mEditor.putString("tid", tid);
        mEditor.commit();
    }

    public void setMid(String mid) {
        mEditor.putString("mid", mid);
        mEditor.commit();
    }

    public void setMerchantName(String name) {
        mEditor.putString("merchant_name", name);
        mEditor.commit();
    }

    public void setMerchantAddress(String address) {
        mEditor.putString("merchant_address", address);
        mEditor.commit();
    }

    public void setMerchantPincode(String pincode) {
        mEditor.putString("merchant_pincode", pincode);
        mEditor.commit();
    }

    public void setMerchantTcc(String tcc) {
        mEditor.putString("merchant_tcc", tcc);
        mEditor.commit();
    }

    /**
     * Serialised with Gson, so getTerminalTxnSets can rebuild the object from the same key.
     */
    public void setTerminalTxnSets(ApiResponse.TransactionSets transactionSets) {

        Gson gson = new Gson();
        String terminalTxnSetsstr = gson.toJson(transactionSets);
        mEditor.putString("txn_sets", terminalTxnSetsstr);
        mEditor.commit();
    }

    public void setMacAddress(String macAddress) {
        mEditor.putString("mac_address", macAddress);
        mEditor.commit();
    }

    public String getLoginToken() {
        return mPrefs.getString("token", "");
    }

    public String getChangePasswordToken() {
        return mPrefs.getString("change_password_token", "");
    }

    public String getTid() {
        return mPrefs.getString("tid", "");
    }

    public String getMid() {
        return mPrefs.getString("mid", "");
    }

    /**
     * Defaults to null, unlike the other getters, which return "" or a fixed fallback such as
     * "Merchant" or "R".
     */
    public String getMacAddress() {
        return mPrefs.getString("mac_address", null);
    }

    public String getMerchantName() {
        return mPrefs.getString("merchant_name", "Merchant");
    }

    public String getMerchantAddress() {
        return mPrefs.getString("merchant_address", "");
    }

    public String getMerchantPincode() {
        return mPrefs.getString("merchant_pincode", "");
    }

    public String getMerchantTcc() {
        return mPrefs.getString("merchant_tcc", "R");
    }

    /**
     * A missing or empty entry gives null rather than an empty object.
     */
    public ApiResponse.TransactionSets getTerminalTxnSets() {

        Gson gson = new Gson();
        String str = mPrefs.getString("txn_sets", "");
        if (!TextUtils.isEmpty(str)) {
            return gson.fromJson(str, ApiResponse.TransactionSets.class);
        } else {
            return null;
        }
    }

    /**
     * Does not commit; the removal is written only when the shared editor is next committed, for
     * example by a setter.
     */
    public void removeKey(String key) {
        mEditor.remove(key);
    }

    /**
     * The device address is read before clearing and written back if non-empty, so it survives a
     * clear while every other key is removed.
     */
    public void clearAll() {
        String macAddress = getMacAddress();
        mEditor.clear().commit();

        if(!TextUtils.isEmpty(macAddress))
            setMacAddress(macAddress);
    }
}
