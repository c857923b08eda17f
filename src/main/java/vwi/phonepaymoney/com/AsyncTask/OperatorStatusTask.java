/*
 * Loads the signed-in user's commission settings for one service category from the server and
 * shows them on screen. onPreExecute shows a spinner on the UI thread. doInBackground picks a
 * dealer or retailer endpoint from CommonUtils.role, sends the stored token and returns the raw
 * body, or null on failure. onPostExecute parses the body as a JSON array: for most categories
 * each element becomes a GroupReport row in the expandable list, while "Money", "AEPS" and
 * "MICROATMCASH" write values straight into static text views on fragment classes. The category
 * string given to the constructor picks both the query value and the parsing branch.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.ExpandableListView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.adapter.OperatorStatusAdapter;
import vwi.phonepaymoney.com.fragment.AepsCommision;
import vwi.phonepaymoney.com.fragment.MicroAtmcashCommision;
import vwi.phonepaymoney.com.fragment.MoneytransferCommision;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * The String varargs passed to execute are never read. Every input comes from the constructor or
 * from static fields on CommonUtils and ServerUtils, and the String result is the raw response
 * body handed to onPostExecute.
 */
public class OperatorStatusTask extends AsyncTask<String, Void, String> {

    /**
     * Whatever the caller passes here is replaced in onPreExecute by a newly built spinner, so the
     * instance dismissed in onPostExecute is always the one this task created.
     */
    ACProgressFlower progressFlower;
    ProgressDialog progressDialog;
    /**
     * The adapter passed in is not used; onPostExecute builds a new one from groups and stores it
     * here.
     */
    OperatorStatusAdapter adapter;
    Context context;
    Activity activity;
    /**
     * Keyed by the element's index in the JSON array, not by a running count. An element whose
     * branch throws is never appended, so its index simply has no entry, for example rows 0 and 2
     * when element 1 lacks a key.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    ExpandableListView listView;
    /**
     * Serves twice: it is appended unchanged as the ddltype query value, and it is compared
     * case-insensitively against the category names in onPostExecute to choose how each element is
     * read.
     */
    String optName;

    /**
     * Only stores references; nothing is fetched until execute is called. The activity must be
     * usable when the task starts, because onPreExecute builds the spinner from it.
     */
    public OperatorStatusTask(Context context, ACProgressFlower progressFlower, OperatorStatusAdapter adapter,
                              ExpandableListView listView, Activity activity, String optName) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.activity = activity;
        this.progressFlower = progressFlower;
        this.optName = optName;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the spinner is visible for the whole
        // request. It is closed in both paths of onPostExecute, whether or not a body arrived.
        progressFlower = new ACProgressFlower.Builder(activity)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();

    }


    /**
     * Runs off the UI thread and must not touch views. It returns the body text, or null when the
     * request fails before the body is read; the caller treats null as "show nothing".
     */
    @Override
    protected String doInBackground(String... params) {
        // Declared outside the try/catch so that it can be disconnected in the finally block.
        HttpURLConnection urlConnection = null;
        // Reassigned once, for the second read of the connection's stream further down.
        InputStream inputStream;


        // Will contain the raw JSON response as a string.
        String ListofOperatorsJsonStr = null;

        // Every failure in this block, including IO errors, HTTP error statuses and a null role,
        // is caught by the single catch below.
        try {
            URL url;
            // equalsIgnoreCase makes "dealer" and "DEALER" pick the dealer endpoint too. Every
            // other role value takes the retailer endpoint. A null role throws
            // NullPointerException here, which the catch turns into a null result. Example: role
            // "Dealer" and optName "BUS" request ServerUtils.ApiRootUrl +
            // "api/data/DealerOpertorByCommission?ddltype=BUS".
            if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                url = new URL(ServerUtils.ApiRootUrl + "api/data/DealerOpertorByCommission?ddltype=" + optName);
            } else {
                url = new URL(ServerUtils.ApiRootUrl + "api/data/RetailerOpertorByCommission?ddltype=" + optName);
            }

            // Opening the connection sends nothing yet. The request, a GET by default, goes out
            // when getInputStream is first called, so the header below must be set before that.
            urlConnection = (HttpURLConnection) url.openConnection();

            // The header value is the token type, one space, then the token. If either static is
            // still null, Java string concatenation puts the text "null" in its place rather than
            // failing.
            urlConnection.setRequestProperty("Authorization", CommonUtils.type+" "+CommonUtils.access_token);
            // Read the input stream into a String
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            // getInputStream throws for HTTP error statuses such as 401 or 500, so an error body
            // is never read and the method returns null. The reader uses the platform default
            // charset.
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder total = new StringBuilder();
            // readLine drops the line terminators, so a body spread over several lines is joined
            // into one string. JSON parsing is unaffected, because raw newlines are only allowed
            // as whitespace between tokens.
            for (String line; (line = r.readLine()) != null; ) {
                total.append(line);
            }

            // Set before the second read starts, so an exception thrown during that read still
            // returns this full body through the catch.
            ListofOperatorsJsonStr = total.toString();

            // Read through the response stream once more, discarding the data.
            inputStream = urlConnection.getInputStream();
            // Reads one character at a time until read returns -1; nothing it reads is kept, and
            // the result depends only on the string captured above.
            InputStreamReader isReader = new InputStreamReader(inputStream);
            int data = isReader.read();
            while (data != -1)
                data = isReader.read();

        } catch (Exception e) {
            // The stack trace is only printed; the caller sees nothing but a null or partial
            // result.
            e.printStackTrace();
            // The finally block still disconnects before this value reaches onPostExecute. The
            // value is null if the failure came before the body was captured, and the full body if
            // it came during the second read.
            return ListofOperatorsJsonStr;
        } finally {
            // Null only when the URL could not be built or opened, for example when role is null.
            // Otherwise the connection is released on both the success and the failure path.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }
        return ListofOperatorsJsonStr;
    }


    /**
     * Runs on the UI thread with doInBackground's result, so it may touch views. A null body only
     * closes the spinner and leaves the list as it was.
     */
    @Override
    protected void onPostExecute(String s) {
        if (s != null) {

            // The spinner is closed before parsing, so a parse failure below still leaves it
            // closed.
            progressFlower.dismiss();

            JSONArray array;
            try {
                // Throws when the body is not a JSON array, for example "{}" or an HTML error
                // page. The outer catch then skips everything below, so no adapter is set.
                array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    // This call sits outside the inner try blocks. An element that is not a JSON
                    // object therefore throws into the outer catch and ends the whole loop, not
                    // just this row.
                    JSONObject object = array.getJSONObject(i);
                    // A fresh object per element. The Money, AEPS and MICROATMCASH branches never
                    // append it, so for those categories groups stays empty.
                    GroupReport group = new GroupReport();
                    // Catches only NullPointerException, for example a null optName, or a static
                    // fragment text view that has not been assigned yet. Only the current element
                    // is skipped, and the loop continues with the next one.
                    try {
                        // Each category branch has its own JSONException catch. A missing key
                        // skips only this element, unlike the final default branch. getString also
                        // turns number or boolean values into text, so 2.5 becomes "2.5".
                        if (optName.equalsIgnoreCase("BUS")) {
                            try {
                                // Underscores become hyphens only in the header name; the child
                                // rows below show the raw name. Example: "ABC_XYZ" shows as
                                // "OpName:- ABC-XYZ" in the header and "ABC_XYZ" in its child row.
                                group.setOperatorName("OpName:- " + object.getString("OperatorName").replace("_", "-"));
                                group.setOperatorCode("opCode:-" + object.getString("OperatorCode"));
                                group.setCommision("comm:-" + object.getString("Commission"));
                                group.children.add("OperatorName     :-  " + object.getString("OperatorName"));
                                group.children.add("OperatorCode  :-  " + object.getString("OperatorCode"));
                                group.children.add("Commission   :-" + object.getString("Commission"));
                                group.children.add("OperatorStatus  :-  " + object.getString("OperatorStatus"));
                                group.children.add("OperatorType     :-  " + object.getString("OperatorType"));
                                group.children.add("BlockTime  :-" + object.getString("BlockTime"));
                                group.children.add("GST   :-" + object.getString("GST"));

                                // Appended only after every key has been read, so a missing key
                                // such as GST leaves no row at this index even though the header
                                // fields were already set.
                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (optName.equalsIgnoreCase("HOTEL")) {
                            try {
                                group.setOperatorName("IsDomestic  :- " + object.getString("IsDomestic"));
                                // The code and commission slots of the header carry
                                // marginPercentage and RetailerMarkupCharge here, with no label.
                                group.setOperatorCode(object.getString("marginPercentage"));
                                group.setCommision(object.getString("RetailerMarkupCharge"));
                                group.children.add("IsDomestic   :-  " + object.getString("IsDomestic"));
                                group.children.add("marginPercentage  :-  " + object.getString("marginPercentage"));
                                group.children.add("RetailerMarkupCharge  :-  " + object.getString("RetailerMarkupCharge"));
                                group.children.add("gst   :-  " + object.getString("gst"));
                                group.children.add("tds  :-" + object.getString("tds"));
                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (optName.equalsIgnoreCase("Utility")) {
                            try {
                                // The leading space is part of the shown text; the commission slot
                                // gets the bare value.
                                group.setOperatorName(" " + object.getString("OperatorName").replace("_", "-"));
                                group.setOperatorCode(" " + object.getString("OperatorCode"));
                                group.setCommision(object.getString("Commission"));

                                group.children.add("OperatorName  :-  " + object.getString("OperatorName"));
                                group.children.add("OperatorCode  :-  " + object.getString("OperatorCode"));
                                group.children.add("Commission  :-  " + object.getString("Commission"));
                                group.children.add("OperatorType  :-  " + object.getString("OperatorType"));
                                group.children.add("BlockTime   :-  " + object.getString("BlockTime"));

                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (optName.equalsIgnoreCase("Money")) {
                            try {
                                String VerifyComm = object.getString("VerifyComm");
                                String comm_1000 = object.getString("comm_1000");
                                String comm_2000 = object.getString("comm_2000");
                                String comm_3000 = object.getString("comm_3000");
                                String comm_4000 = object.getString("comm_4000");
                                String comm_5000 = object.getString("comm_5000");
                                String comm_6000 = object.getString("comm_6000");
                                String comm_7000 = object.getString("comm_7000");
                                String comm_8000 = object.getString("comm_8000");
                                String comm_9000 = object.getString("comm_9000");
                                String comm_10000 = object.getString("comm_10000");
                                String comm_11000 = object.getString("comm_11000");
                                String comm_12000 = object.getString("comm_12000");
                                String comm_13000 = object.getString("comm_13000");
                                String comm_14000 = object.getString("comm_14000");
                                String comm_15000 = object.getString("comm_15000");
                                String comm_16000 = object.getString("comm_16000");
                                String comm_17000 = object.getString("comm_17000");
                                String comm_18000 = object.getString("comm_18000");
                                String comm_19000 = object.getString("comm_19000");
                                String comm_20000 = object.getString("comm_20000");
                                String comm_21000 = object.getString("comm_21000");
                                String comm_22000 = object.getString("comm_22000");
                                String comm_23000 = object.getString("comm_23000");
                                String comm_24000 = object.getString("comm_24000");
                                String comm_25000 = object.getString("comm_25000");
                                String comm_26000 = object.getString("comm_26000");
                                String comm_27000 = object.getString("comm_27000");
                                String comm_28000 = object.getString("comm_28000");
                                String comm_29000 = object.getString("comm_29000");
                                String comm_30000 = object.getString("comm_30000");
                                String comm_31000 = object.getString("comm_31000");
                                String comm_32000 = object.getString("comm_32000");
                                String comm_33000 = object.getString("comm_33000");
                                String comm_34000 = object.getString("comm_34000");
                                String comm_35000 = object.getString("comm_35000");
                                String comm_36000 = object.getString("comm_36000");
                                String comm_37000 = object.getString("comm_37000");
                                String comm_38000 = object.getString("comm_38000");
                                String comm_39000 = object.getString("comm_39000");
                                String comm_40000 = object.getString("comm_40000");
                                String comm_41000 = object.getString("comm_41000");
                                String comm_42000 = object.getString("comm_42000");
                                String comm_43000 = object.getString("comm_43000");
                                String comm_44000 = object.getString("comm_44000");
                                String comm_45000 = object.getString("comm_45000");
                                String comm_46000 = object.getString("comm_46000");
                                String comm_47000 = object.getString("comm_47000");
                                String comm_48000 = object.getString("comm_48000");
                                String comm_49000 = object.getString("comm_49000");
                                String comm_50000 = object.getString("comm_50000");

                                // The pattern is textViewcommN ← comm_((N−1)×1000), after
                                // VerifyComm in the first view. Example: textViewcomm2 gets
                                // comm_1000 and textViewcomm51 gets comm_50000. The static views
                                // must already exist, otherwise the NullPointerException catch
                                // skips the element.
                                MoneytransferCommision.textViewcomm1.setText(VerifyComm);
                                MoneytransferCommision.textViewcomm2.setText(comm_1000);
                                MoneytransferCommision.textViewcomm3.setText(comm_2000);
                                MoneytransferCommision.textViewcomm4.setText(comm_3000);
                                MoneytransferCommision.textViewcomm5.setText(comm_4000);
                                MoneytransferCommision.textViewcomm6.setText(comm_5000);
                                MoneytransferCommision.textViewcomm7.setText(comm_6000);
                                MoneytransferCommision.textViewcomm8.setText(comm_7000);
                                MoneytransferCommision.textViewcomm9.setText(comm_8000);
                                MoneytransferCommision.textViewcomm10.setText(comm_9000);
                                MoneytransferCommision.textViewcomm11.setText(comm_10000);
                                MoneytransferCommision.textViewcomm12.setText(comm_11000);
                                MoneytransferCommision.textViewcomm13.setText(comm_12000);
                                MoneytransferCommision.textViewcomm14.setText(comm_13000);
                                MoneytransferCommision.textViewcomm15.setText(comm_14000);
                                MoneytransferCommision.textViewcomm16.setText(comm_15000);
                                MoneytransferCommision.textViewcomm17.setText(comm_16000);
                                MoneytransferCommision.textViewcomm18.setText(comm_17000);
                                MoneytransferCommision.textViewcomm19.setText(comm_18000);
                                MoneytransferCommision.textViewcomm20.setText(comm_19000);
                                MoneytransferCommision.textViewcomm21.setText(comm_20000);
                                MoneytransferCommision.textViewcomm22.setText(comm_21000);
                                MoneytransferCommision.textViewcomm23.setText(comm_22000);
                                MoneytransferCommision.textViewcomm24.setText(comm_23000);
                                MoneytransferCommision.textViewcomm25.setText(comm_24000);
                                MoneytransferCommision.textViewcomm26.setText(comm_25000);
                                MoneytransferCommision.textViewcomm27.setText(comm_26000);
                                MoneytransferCommision.textViewcomm28.setText(comm_27000);
                                MoneytransferCommision.textViewcomm29.setText(comm_28000);
                                MoneytransferCommision.textViewcomm30.setText(comm_29000);
                                MoneytransferCommision.textViewcomm31.setText(comm_30000);
                                MoneytransferCommision.textViewcomm32.setText(comm_31000);
                                MoneytransferCommision.textViewcomm33.setText(comm_32000);
                                MoneytransferCommision.textViewcomm34.setText(comm_33000);
                                MoneytransferCommision.textViewcomm35.setText(comm_34000);
                                MoneytransferCommision.textViewcomm36.setText(comm_35000);
                                MoneytransferCommision.textViewcomm37.setText(comm_36000);
                                MoneytransferCommision.textViewcomm38.setText(comm_37000);
                                MoneytransferCommision.textViewcomm39.setText(comm_38000);
                                MoneytransferCommision.textViewcomm40.setText(comm_39000);
                                MoneytransferCommision.textViewcomm41.setText(comm_40000);
                                MoneytransferCommision.textViewcomm42.setText(comm_41000);
                                MoneytransferCommision.textViewcomm43.setText(comm_42000);
                                MoneytransferCommision.textViewcomm44.setText(comm_43000);
                                MoneytransferCommision.textViewcomm45.setText(comm_44000);
                                MoneytransferCommision.textViewcomm46.setText(comm_45000);
                                MoneytransferCommision.textViewcomm47.setText(comm_46000);
                                MoneytransferCommision.textViewcomm48.setText(comm_47000);
                                MoneytransferCommision.textViewcomm49.setText(comm_48000);
                                MoneytransferCommision.textViewcomm50.setText(comm_49000);
                                MoneytransferCommision.textViewcomm51.setText(comm_50000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (optName.equalsIgnoreCase("AEPS")) {
                            try {
                                String aadharpay = object.getString("aadharpay");
                                String ministatement = object.getString("ministatement");
                                String per_500_999 = object.getString("per_500_999");
                                String rs_500_999 = object.getString("rs_500_999");
                                String maxrs_500_999 = object.getString("maxrs_500_999");
                                String Type_500_999 = object.getString("Type_500_999");
                                String per_1000_1499 = object.getString("per_1000_1499");
                                String rs_1000_1499 = object.getString("rs_1000_1499");
                                String maxrs_1000_1499 = object.getString("maxrs_1000_1499");
                                String Type_1000_1499 = object.getString("Type_1000_1499");
                                String per_1500_1999 = object.getString("per_1500_1999");
                                String rs_1500_1999 = object.getString("rs_1500_1999");
                                String maxrs_1500_1999 = object.getString("maxrs_1500_1999");
                                String Type_1500_1999 = object.getString("Type_1500_1999");
                                String per_2000_2499 = object.getString("per_2000_2499");
                                String rs_2000_2499 = object.getString("rs_2000_2499");
                                String maxrs_2000_2499 = object.getString("maxrs_2000_2499");
                                String Type_2000_2499 = object.getString("Type_2000_2499");
                                String per_2500_2999 = object.getString("per_2500_2999");
                                String rs_2500_2999 = object.getString("rs_2500_2999");
                                String maxrs_2500_2999 = object.getString("maxrs_2500_2999");
                                String Type_2500_2999 = object.getString("Type_2500_2999");
                                String per_3000_3499 = object.getString("per_3000_3499");
                                String rs_3000_3499 = object.getString("rs_3000_3499");
                                String maxrs_3000_3499 = object.getString("maxrs_3000_3499");
                                String Type_3000_3499 = object.getString("Type_3000_3499");
                                String per_3500_5000 = object.getString("per_3500_5000");
                                String rs_3500_5000 = object.getString("rs_3500_5000");
                                String maxrs_3500_5000 = object.getString("maxrs_3500_5000");
                                String Type_3500_5000 = object.getString("Type_3500_5000");
                                String per_5001_10000 = object.getString("per_5001_10000");
                                String rs_5001_10000 = object.getString("rs_5001_10000");
                                String maxrs_5001_10000 = object.getString("maxrs_5001_10000");
                                String Type_5001_10000 = object.getString("Type_5001_10000");

                                // The two single values fill views 1 and 2. Band k, counted from
                                // 0, fills views 3+4k to 6+4k in the order per, rs, maxrs, Type.
                                // Example: band 3000_3499 is k = 5, so it fills textViewcomm23 to
                                // textViewcomm26.
                                AepsCommision.textViewcomm1.setText(aadharpay);
                                AepsCommision.textViewcomm2.setText(ministatement);
                                AepsCommision.textViewcomm3.setText(per_500_999);
                                AepsCommision.textViewcomm4.setText(rs_500_999);
                                AepsCommision.textViewcomm5.setText(maxrs_500_999);
                                AepsCommision.textViewcomm6.setText(Type_500_999);
                                AepsCommision.textViewcomm7.setText(per_1000_1499);
                                AepsCommision.textViewcomm8.setText(rs_1000_1499);
                                AepsCommision.textViewcomm9.setText(maxrs_1000_1499);
                                AepsCommision.textViewcomm10.setText(Type_1000_1499);
                                AepsCommision.textViewcomm11.setText(per_1500_1999);
                                AepsCommision.textViewcomm12.setText(rs_1500_1999);
                                AepsCommision.textViewcomm13.setText(maxrs_1500_1999);
                                AepsCommision.textViewcomm14.setText(Type_1500_1999);
                                AepsCommision.textViewcomm15.setText(per_2000_2499);
                                AepsCommision.textViewcomm16.setText(rs_2000_2499);
                                AepsCommision.textViewcomm17.setText(maxrs_2000_2499);
                                AepsCommision.textViewcomm18.setText(Type_2000_2499);
                                AepsCommision.textViewcomm19.setText(per_2500_2999);
                                AepsCommision.textViewcomm20.setText(rs_2500_2999);
                                AepsCommision.textViewcomm21.setText(maxrs_2500_2999);
                                AepsCommision.textViewcomm22.setText(Type_2500_2999);
                                AepsCommision.textViewcomm23.setText(per_3000_3499);
                                AepsCommision.textViewcomm24.setText(rs_3000_3499);
                                AepsCommision.textViewcomm25.setText(maxrs_3000_3499);
                                AepsCommision.textViewcomm26.setText(Type_3000_3499);
                                AepsCommision.textViewcomm27.setText(per_3500_5000);
                                AepsCommision.textViewcomm28.setText(rs_3500_5000);
                                AepsCommision.textViewcomm29.setText(maxrs_3500_5000);
                                AepsCommision.textViewcomm30.setText(Type_3500_5000);
                                AepsCommision.textViewcomm31.setText(per_5001_10000);
                                AepsCommision.textViewcomm32.setText(rs_5001_10000);
                                AepsCommision.textViewcomm33.setText(maxrs_5001_10000);
                                AepsCommision.textViewcomm34.setText(Type_5001_10000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (optName.equalsIgnoreCase("MPOS")) {
                            try {
                                // Only the header name is set in this branch; operator code and
                                // commission stay at whatever GroupReport holds by default.
                                group.setOperatorName(" CashWithdraw " + object.getString("CashWithdraw"));
                                group.children.add("CashWithdraw  :-  " + object.getString("CashWithdraw"));
                                group.children.add("maxcashcomm  :-  " + object.getString("maxcashcomm"));
                                group.children.add("Salesdebitupto2000  :-  " + object.getString("Salesdebitupto2000"));
                                group.children.add("Salesdebitabove2000  :-  " + object.getString("Salesdebitabove2000"));
                                group.children.add("SalescreditNormal   :-  " + object.getString("SalescreditNormal"));
                                group.children.add("Salescreditgrocery  :-  " + object.getString("Salescreditgrocery"));
                                group.children.add("SalescreditEduandInsu   :-  " + object.getString("SalescreditEduandInsu"));
                                group.children.add("credit_type  :-  " + object.getString("credit_type"));

                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (optName.equalsIgnoreCase("MICROATMCASH")) {
                            try {
                                String cash_0_1000_per = object.getString("cash_0_1000_per");
                                String cash_0_1000_rs = object.getString("cash_0_1000_rs");
                                String cash_0_1000_maxrs = object.getString("cash_0_1000_maxrs");
                                String cash_0_1000_Type = object.getString("cash_0_1000_Type");
                                String cash_1001_2000_per = object.getString("cash_1001_2000_per");
                                String cash_1001_2000_rs = object.getString("cash_1001_2000_rs");
                                String cash_1001_2000_maxrs = object.getString("cash_1001_2000_maxrs");
                                String cash_1001_2000_Type = object.getString("cash_1001_2000_Type");
                                String per_500_999 = object.getString("per_500_999");
                                String rs_500_999 = object.getString("rs_500_999");
                                String maxrs_500_999 = object.getString("maxrs_500_999");
                                String Type_500_999 = object.getString("Type_500_999");
                                String per_1000_1499 = object.getString("per_1000_1499");
                                String rs_1000_1499 = object.getString("rs_1000_1499");
                                String maxrs_1000_1499 = object.getString("maxrs_1000_1499");
                                String Type_1000_1499 = object.getString("Type_1000_1499");
                                String per_1500_1999 = object.getString("per_1500_1999");
                                String rs_1500_1999 = object.getString("rs_1500_1999");
                                String maxrs_1500_1999 = object.getString("maxrs_1500_1999");
                                String Type_1500_1999 = object.getString("Type_1500_1999");
                                String per_2000_2499 = object.getString("per_2000_2499");
                                String rs_2000_2499 = object.getString("rs_2000_2499");
                                String maxrs_2000_2499 = object.getString("maxrs_2000_2499");
                                String Type_2000_2499 = object.getString("Type_2000_2499");
                                String per_2500_2999 = object.getString("per_2500_2999");
                                String rs_2500_2999 = object.getString("rs_2500_2999");
                                String maxrs_2500_2999 = object.getString("maxrs_2500_2999");
                                String Type_2500_2999 = object.getString("Type_2500_2999");
                                String per_3000_3499 = object.getString("per_3000_3499");
                                String rs_3000_3499 = object.getString("rs_3000_3499");
                                String maxrs_3000_3499 = object.getString("maxrs_3000_3499");
                                String Type_3000_3499 = object.getString("Type_3000_3499");
                                String per_3500_5000 = object.getString("per_3500_5000");
                                String rs_3500_5000 = object.getString("rs_3500_5000");
                                String maxrs_3500_5000 = object.getString("maxrs_3500_5000");
                                String Type_3500_5000 = object.getString("Type_3500_5000");
                                String per_5001_10000 = object.getString("per_5001_10000");
                                String rs_5001_10000 = object.getString("rs_5001_10000");
                                String maxrs_5001_10000 = object.getString("maxrs_5001_10000");
                                String Type_5001_10000 = object.getString("Type_5001_10000");

                                // The two cash bands fill textViewcomm01, 02, 1, 2 and then 3 to
                                // 6. Band k of the eight amount bands then fills views 7+4k to
                                // 10+4k. Example: band 5001_10000 is k = 7, so it fills
                                // textViewcomm35 to textViewcomm38.
                                MicroAtmcashCommision.textViewcomm01.setText(cash_0_1000_per);
                                MicroAtmcashCommision.textViewcomm02.setText(cash_0_1000_rs);
                                MicroAtmcashCommision.textViewcomm1.setText(cash_0_1000_maxrs);
                                MicroAtmcashCommision.textViewcomm2.setText(cash_0_1000_Type);
                                MicroAtmcashCommision.textViewcomm3.setText(cash_1001_2000_per);
                                MicroAtmcashCommision.textViewcomm4.setText(cash_1001_2000_rs);
                                MicroAtmcashCommision.textViewcomm5.setText(cash_1001_2000_maxrs);
                                MicroAtmcashCommision.textViewcomm6.setText(cash_1001_2000_Type);
                                MicroAtmcashCommision.textViewcomm7.setText(per_500_999);
                                MicroAtmcashCommision.textViewcomm8.setText(rs_500_999);
                                MicroAtmcashCommision.textViewcomm9.setText(maxrs_500_999);
                                MicroAtmcashCommision.textViewcomm10.setText(Type_500_999);
                                MicroAtmcashCommision.textViewcomm11.setText(per_1000_1499);
                                MicroAtmcashCommision.textViewcomm12.setText(rs_1000_1499);
                                MicroAtmcashCommision.textViewcomm13.setText(maxrs_1000_1499);
                                MicroAtmcashCommision.textViewcomm14.setText(Type_1000_1499);
                                MicroAtmcashCommision.textViewcomm15.setText(per_1500_1999);
                                MicroAtmcashCommision.textViewcomm16.setText(rs_1500_1999);
                                MicroAtmcashCommision.textViewcomm17.setText(maxrs_1500_1999);
                                MicroAtmcashCommision.textViewcomm18.setText(Type_1500_1999);
                                MicroAtmcashCommision.textViewcomm19.setText(per_2000_2499);
                                MicroAtmcashCommision.textViewcomm20.setText(rs_2000_2499);
                                MicroAtmcashCommision.textViewcomm21.setText(maxrs_2000_2499);
                                MicroAtmcashCommision.textViewcomm22.setText(Type_2000_2499);
                                MicroAtmcashCommision.textViewcomm23.setText(per_2500_2999);
                                MicroAtmcashCommision.textViewcomm24.setText(rs_2500_2999);
                                MicroAtmcashCommision.textViewcomm25.setText(maxrs_2500_2999);
                                MicroAtmcashCommision.textViewcomm26.setText(Type_2500_2999);
                                MicroAtmcashCommision.textViewcomm27.setText(per_3000_3499);
                                MicroAtmcashCommision.textViewcomm28.setText(rs_3000_3499);
                                MicroAtmcashCommision.textViewcomm29.setText(maxrs_3000_3499);
                                MicroAtmcashCommision.textViewcomm30.setText(Type_3000_3499);
                                MicroAtmcashCommision.textViewcomm31.setText(per_3500_5000);
                                MicroAtmcashCommision.textViewcomm32.setText(rs_3500_5000);
                                MicroAtmcashCommision.textViewcomm33.setText(maxrs_3500_5000);
                                MicroAtmcashCommision.textViewcomm34.setText(Type_3500_5000);
                                MicroAtmcashCommision.textViewcomm35.setText(per_5001_10000);
                                MicroAtmcashCommision.textViewcomm36.setText(rs_5001_10000);
                                MicroAtmcashCommision.textViewcomm37.setText(maxrs_5001_10000);
                                MicroAtmcashCommision.textViewcomm38.setText(Type_5001_10000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (optName.equalsIgnoreCase("VM30PURCHASE")) {
                            try {
                                // The header slots carry cardcategorytype, minvalue and maxvalue.
                                // cardtype, cardname, chargetype and charge appear only in the
                                // child rows.
                                group.setOperatorName(object.getString("cardcategorytype"));
                                group.setOperatorCode(object.getString("minvalue"));
                                group.setCommision(object.getString("maxvalue"));

                                group.children.add("cardtype  :-  " + object.getString("cardtype"));
                                group.children.add("cardcategorytype  :-  " + object.getString("cardcategorytype"));
                                group.children.add("cardname  :-  " + object.getString("cardname"));
                                group.children.add("minvalue   :-  " + object.getString("minvalue"));
                                group.children.add("maxvalue  :-  " + object.getString("maxvalue"));
                                group.children.add("chargetype   :-  " + object.getString("chargetype"));
                                group.children.add("charge  :-  " + object.getString("charge"));

                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (optName.equalsIgnoreCase("FLIGHT")) {
                            try {
                                // Commission is not set in this branch; RetailerMarkupCharge
                                // appears only as a child row.
                                group.setOperatorName(" IsDomestic " + object.getString("IsDomestic"));
                                group.setOperatorCode(object.getString("marginPercentage"));

                                group.children.add("IsDomestic   :-  " + object.getString("IsDomestic"));
                                group.children.add("marginPercentage  :-  " + object.getString("marginPercentage"));
                                group.children.add("RetailerMarkupCharge   :-  " + object.getString("RetailerMarkupCharge"));

                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (optName.equalsIgnoreCase("Pancard")) {
                            // The two blocks share one group object and the same key i, so at most
                            // one row results per element. With both token keys present, the
                            // header ends up with the physical text and the children read Digital,
                            // Commission, Physical, Commission.
                            try {
                                group.setOperatorName("Token Value Digital  :-  " + object.getString("TokenValueDigital"));
                                group.setCommision(object.getString("Commission"));
                                group.children.add("Token Value Digital  : " + object.getString("TokenValueDigital"));
                                group.children.add("Commission  :-  " + object.getString("Commission"));
                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even when the first block failed. If TokenValuePhysical is
                            // missing, getString throws before the name changes, so a row appended
                            // by the first block keeps its digital text.
                            try {
                                group.setOperatorName("Token Value Physical  :-  " + object.getString("TokenValuePhysical"));
                                group.children.add("Token Value Physical  : " + object.getString("TokenValuePhysical"));
                                group.setCommision(object.getString("Commission"));
                                group.children.add("Commission  :-  " + object.getString("Commission"));
                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A JSONException here ends the whole list.
                            group.setOperatorName(object.getString("OperatorName"));
                            // Only this branch sets OperatorStatus, and it is the fallback for any
                            // optName that none of the names above match.
                            group.setOperatorCode(object.getString("OperatorCode"));
                            group.setCommision(object.getString("Commission"));
                            group.setOperatorStatus(object.getString("OperatorStatus"));
                            group.children.add("Operator Name:" + object.getString("OperatorName"));
                            group.children.add("Operator Type:" + object.getString("OperatorType"));
                            group.children.add("Blocked Time :" + object.getString("BlockTime"));
                            groups.append(i, group);
                        }
                    } catch (NullPointerException e1) {
                        e1.printStackTrace();
                    }
                }
                // Built after the loop for every category, including Money, AEPS and MICROATMCASH.
                // For those three groups is empty, so the list shows no rows.
                adapter = new OperatorStatusAdapter(activity, groups);
                listView.setAdapter(adapter);
                // Removes the default expand/collapse arrow drawn beside each group header.
                listView.setGroupIndicator(null);

                // Keep only one group expanded at a time.
                listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Lives inside the listener, so it survives between expand events. Example:
                    // expand 2, which collapses -1 and stores 2; then expand 5, which collapses 2
                    // and stores 5.
                    int previousItem = -1;

                    @Override
                    public void onGroupExpand(int i) {
                        // Re-expanding the group just expanded skips the collapse, so that group
                        // is not closed again at once.
                        if (i != previousItem) {
                            listView.collapseGroup(previousItem);
                        }
                        previousItem = i;
                    }
                });
            } catch (JSONException e) {
                // Reached when the body is not an array or an element is not an object. The list
                // keeps its previous adapter, and the spinner was already closed above.
                e.printStackTrace();
            }
        } else progressFlower.dismiss();
    }

}
