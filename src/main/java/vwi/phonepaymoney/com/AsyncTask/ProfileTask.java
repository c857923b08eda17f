/*
 * Loads the signed-in user's profile from the server and shows it in the text views handed to the
 * constructor. onPreExecute puts up a progress flower, then doInBackground picks an endpoint from
 * CommonUtils.role, queues a Volley GET request carrying the Authorization header, and returns at
 * once. The reply arrives later in the listener, which parses the JSON into the public static
 * fields, fills the views and dismisses the flower; the error listener dismisses it too. The value
 * of y decides whether name and join date are written.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class ProfileTask extends AsyncTask<String, Void, String> {
    TextView tvName, tvMobile, tvAddress, tvJoinDate, tvfirmname, tvpin, tvemail, tvdistrict, tvstate, tvpan, tvaadhar, tvgst,
            tvDateOfBirth;
    ACProgressFlower progressFlower;
    Context context;
    Dialog dialog;
    String URL;
    Activity activity;
    /**
     * When y is 1, tvName and tvJoinDate are never read; any other value fills all thirteen views.
     */
    int y;
    /**
     * Static, so these values outlive this task and are shared by every instance: each parsed
     * response overwrites them, and StateID and DistrictID are kept here even though no view in
     * this class shows them.
     */
    public static String name, mobile, address, joinDate, firmName, Pin, Email, district, state, pan, aadhar, gst, dateofBirth, stateid,
            districtid;

    /**
     * Arguments are bound by position and all the views share one type, so the order (name, firm,
     * mobile, PIN, email, address, district, state, join date, PAN, Aadhar, GST, then y, then date
     * of birth) must match the call site, or values land in the wrong views.
     */
    public ProfileTask(Activity activity, Context context, ACProgressFlower progressFlower, TextView tvName, TextView tvfirmname,
                       TextView tvMobile, TextView tvpin, TextView tvemail, TextView tvAddress, TextView tvdistrict, TextView tvstate,
                       TextView tvJoinDate, TextView tvpan, TextView tvaadhar, TextView tvgst, int y, TextView tvDateOfBirth) {
        this.context = context;
        this.tvName = tvName;
        this.tvAddress = tvAddress;
        this.tvMobile = tvMobile;
        this.tvJoinDate = tvJoinDate;
        this.tvfirmname = tvfirmname;
        this.tvpin = tvpin;
        this.tvemail = tvemail;
        this.tvdistrict = tvdistrict;
        this.tvstate = tvstate;
        this.tvpan = tvpan;
        this.tvaadhar = tvaadhar;
        this.tvgst = tvgst;
        this.activity = activity;
        this.y = y;
        this.progressFlower = progressFlower;
        this.tvDateOfBirth = tvDateOfBirth;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Builds a new flower on the activity, replacing the one passed to the constructor; the
        // listeners below dismiss this instance.
        progressFlower = new ACProgressFlower.Builder(activity).direction(ACProgressConstant.DIRECT_CLOCKWISE).text("Please wait...").build();
        progressFlower.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // A fresh Volley queue is created on each run; Volley delivers listener callbacks on the
        // main thread, which is why they can touch the views.
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        // Role matching ignores case; only Dealer, Retailer and master set URL, each with its own
        // parameter name (dlmid, remid, MDID) carrying the same user id.
        if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
            URL = ServerUtils.ApiRootUrl+ServerUtils.DealerProfileUrl + "dlmid=" + CommonUtils.userId;
        } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
            URL = ServerUtils.ApiRootUrl+ServerUtils.RetailerProfileUrl + "remid=" + CommonUtils.userId;
        } else if (CommonUtils.role.equalsIgnoreCase("master")) {
            URL = ServerUtils.ApiRootUrl+ServerUtils.MasterProfileUrl + "MDID=" + CommonUtils.userId;
        }
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                // The progress flower is dismissed here on a response, and in onErrorResponse on
                // an error.
                if (response != null) {
                    progressFlower.dismiss();
                    try {
                        // Every key below is read with getString, which throws if the key is
                        // absent; the catch then skips all view updates, though fields read before
                        // the missing key keep their new values.
                        JSONObject jsonObject = new JSONObject(response);
                        name = jsonObject.getString("Name");
                        mobile = jsonObject.getString("Mobile");
                        address = jsonObject.getString("Address");
                        joinDate = jsonObject.getString("JoinDate");
                        firmName = jsonObject.getString("firmName");
                        Pin = jsonObject.getString("PIN");
                        Email = jsonObject.getString("Email");
                        district = jsonObject.getString("District");
                        state = jsonObject.getString("State");
                        pan = jsonObject.getString("PAN");
                        aadhar = jsonObject.getString("Aadhar");
                        gst = jsonObject.getString("GST");
                        dateofBirth = jsonObject.getString("dob");
                        stateid = jsonObject.getString("StateID");
                        districtid = jsonObject.getString("DistrictID");
                        // In this mode name and join date are skipped, so tvName and tvJoinDate
                        // keep whatever they showed before.
                        if (y == 1) {
                            // Each value shows as-is unless it is blank after trimming or is the
                            // text "null" that getString yields for a JSON null; for example "  "
                            // or a null PAN both show as "Not available".
                            tvAddress.setText(!address.trim().isEmpty() && !address.equals("null") ? address : "Not available");
                            tvMobile.setText(!mobile.trim().isEmpty() && !mobile.equals("null") ? mobile : "Not available");
                            tvfirmname.setText(!firmName.trim().isEmpty() && !firmName.equals("null") ? firmName : "Not available");
                            tvpin.setText(!Pin.trim().isEmpty() && !Pin.equals("null") ? Pin : "Not available");
                            tvemail.setText(!Email.trim().isEmpty() && !Email.equals("null") ? Email : "Not available");
                            tvdistrict.setText(!district.trim().isEmpty() && !district.equals("null") ? district : "Not available");
                            tvstate.setText(!state.trim().isEmpty() && !state.equals("null") ? state : "Not available");
                            tvpan.setText(!pan.trim().isEmpty() && !pan.equals("null") ? pan : "Not available");
                            tvaadhar.setText(!aadhar.trim().isEmpty() && !aadhar.equals("null") ? aadhar : "Not available");
                            tvgst.setText(!gst.trim().isEmpty() && !gst.equals("null") ? gst : "Not available");
                            tvDateOfBirth.setText(!dateofBirth.trim().isEmpty() && !dateofBirth.equals("null") ? dateofBirth : "Not available");
                        } else {
                            // Same rule as above, applied to all thirteen views including name and
                            // join date.
                            tvName.setText(!name.trim().isEmpty() && !name.equals("null") ? name : "Not available");
                            tvAddress.setText(!address.trim().isEmpty() && !address.equals("null") ? address : "Not available");
                            tvMobile.setText(!mobile.trim().isEmpty() && !mobile.equals("null") ? mobile : "Not available");
                            tvJoinDate.setText(!joinDate.trim().isEmpty() && !joinDate.equals("null") ? joinDate : "Not available");
                            tvfirmname.setText(!firmName.trim().isEmpty() && !firmName.equals("null") ? firmName : "Not available");
                            tvpin.setText(!Pin.trim().isEmpty() && !Pin.equals("null") ? Pin : "Not available");
                            tvemail.setText(!Email.trim().isEmpty() && !Email.equals("null") ? Email : "Not available");
                            tvdistrict.setText(!district.trim().isEmpty() && !district.equals("null") ? district : "Not available");
                            tvstate.setText(!state.trim().isEmpty() && !state.equals("null") ? state : "Not available");
                            tvpan.setText(!pan.trim().isEmpty() && !pan.equals("null") ? pan : "Not available");
                            tvaadhar.setText(!aadhar.trim().isEmpty() && !aadhar.equals("null") ? aadhar : "Not available");
                            tvgst.setText(!gst.trim().isEmpty() && !gst.equals("null") ? gst : "Not available");
                            tvDateOfBirth.setText(!dateofBirth.trim().isEmpty() && !dateofBirth.equals("null") ? dateofBirth : "Not available");
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; the flower is already dismissed, so the
                        // user sees the views unchanged with no message.
                        e.printStackTrace();
                    }
                } else {
                    // A null body is treated as a connectivity problem and answered with the
                    // check-internet toast.
                    progressFlower.dismiss();
                    Toast.makeText(context, context.getResources().getString(R.string.checkInternetMessage), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no reply arrived at all, such as on a timeout or
                // with no connection, so the body is decoded only for a server error that carried
                // a response.
                NetworkResponse response = error.networkResponse;
                Log.e("VOLLEY", error.toString());
                progressFlower.dismiss();
                if (error instanceof ServerError && response != null) {
                    try {
                        // Decodes the error body with the charset from the response's Content-Type
                        // header, falling back to UTF-8 when none is given.
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Sent on every request as the stored token type, a space, then the access token;
                // both come from CommonUtils, so they must be set before this task runs.
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("remid", CommonUtils.userId);
                return MyData;
            }
        };
        // Returns right after queuing: the string is the request object's text form, not the
        // server reply, which reaches the listeners later.
        return String.valueOf(mRequestQueue.add(stringRequest));
    }
}
