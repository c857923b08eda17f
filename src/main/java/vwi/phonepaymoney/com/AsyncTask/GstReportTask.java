/*
 * Loads a GST report for a date range and shows it in an expandable list plus several summary text
 * fields. onPreExecute builds and shows its own flower progress dialog. doInBackground sends an
 * authorized GET with the encoded from and to dates. In onPostExecute, a non-empty JSON object
 * fills the opening, purchase and closing balances. Its IsIGST value selects which tax layout to
 * show. Each "GST Report" row becomes a GroupReport keyed by its index, and the row's numeric
 * columns go into five lists. An empty object shows the error view and hides all three layouts.
 * The lists are then summed into totals, and the list adapter is replaced.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.GstReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class GstReportTask extends AsyncTask<String, Void, String> {

    Context context;
    GstReportAdapter adapter;
    ExpandableListView listView;
    /**
     * Keys are the row indexes starting at 0, so groups keeps the server's row order.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    String from, to;
    ACProgressFlower progressFlower;
    Activity activity;
    ErrorView historyError;
    /**
     * There is one list per numeric column, and each is summed into a field below: Sell into sum,
     * RetailerSellAmt into sum1, CGST into sum2, SGST into sum3, and IGST into sum4.
     */
    ArrayList<Double> sell = new ArrayList<>();
    ArrayList<Double> totalsell = new ArrayList<>();
    ArrayList<Double> cgst = new ArrayList<>();
    ArrayList<Double> sgst = new ArrayList<>();
    ArrayList<Double> igst = new ArrayList<>();
    /**
     * These start at zero, and an AsyncTask instance can execute only once, so the totals cover
     * only this task's response.
     */
    double sum = 0, sum1 = 0, sum2 = 0, sum3 = 0, sum4 = 0;
    TextView openBal, purchese, closeBal, total_sell, total_sell_amount, total_cgst, total_sgst, total_igst;
    ProgressDialog progressDialog;
    View layout;
    String gstreport;
    View layout1, layout2;


    public GstReportTask(Context context, ACProgressFlower progressFlower, String from, String to, GstReportAdapter adapter, ExpandableListView listView, Activity activity, ErrorView historyError, TextView openBal, TextView closeBal, TextView purchese, View layout, View layout1, View layout2, TextView total_sell, TextView total_sell_amount, TextView total_cgst, TextView total_sgst, TextView total_igst) {
        this.context = context;
        this.from = from;
        this.to = to;
        this.adapter = adapter;
        this.listView = listView;
        this.activity = activity;
        this.historyError = historyError;
        this.progressFlower = progressFlower;
        this.openBal = openBal;
        this.purchese = purchese;
        this.closeBal = closeBal;
        this.layout = layout;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.total_sell = total_sell;
        this.total_sell_amount = total_sell_amount;
        this.total_cgst = total_cgst;
        this.total_sgst = total_sgst;
        this.total_igst = total_igst;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progressFlower passed to the constructor is replaced here, so the dialog built here
        // is the one dismissed in onPostExecute.
        progressFlower = new ACProgressFlower.Builder(activity)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder stringBuilder = new StringBuilder();
        String temp = null, line = null;
        HttpURLConnection httpURLConnection = null;

        try {

            // String.valueOf turns a null date into the text "null", so URLEncoder.encode always
            // gets a string.
            httpURLConnection = (HttpURLConnection) new URL(ServerUtils.ApiHostUrl + ServerUtils.GSTReportUrl + "&txt_frm_date=" + URLEncoder.encode(String.valueOf(from), "UTF-8") + "&txt_to_date=" + URLEncoder.encode(String.valueOf(to), "UTF-8")).openConnection();
            httpURLConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedInputStream bin = new BufferedInputStream(httpURLConnection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bin));
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            temp = stringBuilder.toString();
            InputStream in = httpURLConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            // read the rest of the stream to its end
            int data = isw.read();

            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            // Any exception, including an HTTP error status, leaves temp null, and onPostExecute
            // then shows the connectivity toast.
            e.printStackTrace();

        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return temp;
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            progressFlower.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(s);
                // length() counts the object's keys, so a body of "{}" takes the else branch and
                // shows the error view.
                if (jsonObject.length() > 0) {
                    if (historyError.getVisibility() == View.VISIBLE) {
                        historyError.setVisibility(View.GONE);
                    }
                    layout.setVisibility(View.VISIBLE);
                    openBal.setText(jsonObject.getString("OpeningBal"));
                    purchese.setText(jsonObject.getString("PurchaseAmt"));
                    closeBal.setText(jsonObject.getString("ClosingBal"));

                    gstreport = jsonObject.getString("IsIGST");
                    // Only "CGST/SGST", in any letter case, shows layout1. Any other value shows
                    // layout2.
                    if (gstreport.equalsIgnoreCase("CGST/SGST")) {
                        layout1.setVisibility(View.VISIBLE);
                    } else {
                        layout2.setVisibility(View.VISIBLE);
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("GST Report");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        GroupReport group = new GroupReport();
                        // The GroupReport setters carry different data here. The operator name
                        // goes into requestId, Sell into amount, RetailerSellRate into balance,
                        // RetailerSellAmt into particular, CGST into credit, SGST into debit, and
                        // IGST into date. Whatever displays a group reads these values under those
                        // setter names.
                        group.setRequestId(jsonObject1.getString("operator_Name"));
                        group.setAmount(jsonObject1.getString("Sell"));
                        group.setBalance(jsonObject1.getString("RetailerSellRate"));
                        group.setParticular(jsonObject1.getString("RetailerSellAmt"));
                        group.setCredit(jsonObject1.getString("CGST"));
                        group.setDebit(jsonObject1.getString("SGST"));
                        group.setDate(jsonObject1.getString("IGST"));
                        // Every row carries the report's IsIGST mode, so each group knows which
                        // tax columns apply.
                        group.setState(gstreport);
                        // Each value must be numeric text. Double.valueOf throws
                        // NumberFormatException otherwise, and the JSONException handler below
                        // does not catch that.
                        sell.add(Double.valueOf(jsonObject1.getString("Sell")));
                        totalsell.add(Double.valueOf(jsonObject1.getString("RetailerSellAmt")));
                        cgst.add(Double.valueOf(jsonObject1.getString("CGST")));
                        sgst.add(Double.valueOf(jsonObject1.getString("SGST")));
                        igst.add(Double.valueOf(jsonObject1.getString("IGST")));
                        groups.append(i, group);
                    }
                } else {
                    // On this branch the five lists stay empty, so every total below shows "0.0".
                    if (historyError != null) {
                        historyError.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.GONE);
                    }
                }
                // Each loop adds up one column. For example, two rows with Sell "100.5" and "200"
                // give sum = 300.5.
                for (int i = 0; i < sell.size(); i++) {
                    sum = sum + sell.get(i);
                }
                for (int i = 0; i < totalsell.size(); i++) {
                    sum1 = sum1 + totalsell.get(i);
                }
                for (int i = 0; i < cgst.size(); i++) {
                    sum2 = sum2 + cgst.get(i);
                }
                for (int i = 0; i < sgst.size(); i++) {
                    sum3 = sum3 + sgst.get(i);
                }
                for (int i = 0; i < igst.size(); i++) {
                    sum4 = sum4 + igst.get(i);
                }
                // Concatenating with "" uses Double.toString, so 300.5 shows as "300.5" and
                // 10000000.0 shows as "1.0E7".
                total_sell.setText("" + sum);
                total_sell_amount.setText("" + sum1);
                total_cgst.setText("" + sum2);
                total_sgst.setText("" + sum3);
                total_igst.setText("" + sum4);

                // The adapter is created only after parsing succeeds. A JSONException jumps past
                // this line and leaves the list's previous adapter in place.
                adapter = new GstReportAdapter(activity, groups);
                listView.setAdapter(adapter);
                // Passing null removes the default expand and collapse arrow from every group.
                listView.setGroupIndicator(null);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null body means the request failed, so the layouts and text fields keep whatever
            // they showed before.
            progressFlower.dismiss();
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
