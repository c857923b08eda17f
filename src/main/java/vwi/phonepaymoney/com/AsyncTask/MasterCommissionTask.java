/*
 * Fetches a commission listing for one operator category and shows it in the UI, with a spinner up
 * during the request. onPreExecute builds and shows the progress flower. doInBackground sends an
 * authorized GET whose query carries the category name and returns the raw body or null.
 * onPostExecute parses that body as a JSON array; depending on the category, each row becomes a
 * GroupReport with an operator name, commission and child lines collected in the groups field, or,
 * for "Pancard", fills static text views on the MoneytransferCommision fragment. The collected
 * groups then back a new OperatorStatusAdapter on the given ExpandableListView, which collapses
 * the previously expanded group whenever another one opens.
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
import vwi.phonepaymoney.com.fragment.MoneytransferCommision;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class MasterCommissionTask extends AsyncTask<String,Void,String> {
    /**
     * Replaced in onPreExecute by a newly built flower, so the instance passed to the constructor
     * is not the one shown or dismissed here.
     */
    ACProgressFlower progressFlower;
    Context context;
    /**
     * Category sent as the ddltype query value and matched case-insensitively in onPostExecute to
     * choose how each row is read.
     */
    String  optName;
    Activity activity;
    ProgressDialog progressDialog;
    /**
     * Rows built in onPostExecute, keyed by their index in the JSON array, so a row that fails or
     * is a Pancard row leaves a gap in the keys rather than shifting later rows.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
   /**
    * Replaced in onPostExecute by a new adapter over groups; the constructor value is only kept
    * until then.
    */
   OperatorStatusAdapter adapter;
    ExpandableListView listView;

    /**
     * Only stores references; no work starts until execute is called, and the task's params are
     * not used because the category comes from optName.
     */
    public MasterCommissionTask(Context context, ACProgressFlower progressFlower,OperatorStatusAdapter adapter,ExpandableListView listView,Activity activity,String optName) {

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
        // Runs on the UI thread before doInBackground, so the spinner is up before the request
        // begins; onPostExecute dismisses it on both the parsed and the null path.
        progressFlower = new ACProgressFlower.Builder(activity)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
    }

    /**
     * Returns the whole response body with line breaks removed, since readLine strips them and the
     * lines are appended directly; any failure, including an error status raised by
     * getInputStream, is printed and yields null.
     */
    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        StringBuilder builder = new StringBuilder();
        String result = null;
        try
        {
            URL url=new URL(ServerUtils.ApiHostUrl + ServerUtils.MasterCommissionDetailsUrl + "ddltype=" + optName);
            connection = (HttpURLConnection)url.openConnection();
            // Header value is the stored token type and access token joined by one space, e.g.
            // type "Bearer" and token "abc" give "Bearer abc".
            connection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String l = "";
            while((l= reader.readLine()) != null) {
                builder.append(l);
            }
            // Assigned before the drain below, so an exception while draining still returns the
            // body already read.
            result = builder.toString();

            // drain the remaining stream
            InputStream is = connection.getInputStream();
            InputStreamReader in = new InputStreamReader(is);
            int data = in.read();
            while (data != -1) {
                data = in.read();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            // Runs on success and failure alike, releasing the connection once reading has ended.
            if(connection != null)
                connection.disconnect();
        }
        return result;

    }

    /**
     * Runs on the UI thread with doInBackground's result; a null result only dismisses the spinner
     * and leaves the list untouched.
     */
    @Override
    protected void onPostExecute(String s) {
        if(s!=null) {
            progressFlower.dismiss();
            try {
                // A body that is not a JSON array throws here and is caught at the bottom, so no
                // adapter is set.
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // A new group per row, but it is kept only by the branches that reach
                    // groups.append.
                    GroupReport group = new GroupReport();
                    // Catches only NullPointerException, such as from a null optName, so that
                    // failure skips just this row and the loop goes on.
                    try {
                        // The operator name gets a leading space and underscores turned into
                        // hyphens, e.g. "ABC_DTH" becomes " ABC-DTH", while the child line keeps
                        // the raw name; a missing key skips the row because append is the last
                        // statement of the block.
                        if (optName.equalsIgnoreCase("Utility")) {
                            try {
                                group.setOperatorName(" " + jsonObject.getString("OperatorName").replace("_", "-"));
                                group.setOperatorCode(" " + jsonObject.getString("OperatorCode"));
                                group.setCommision(jsonObject.getString("Commission"));
                                group.children.add("OperatorName" + "  :-  " + jsonObject.getString("OperatorName"));
                                group.children.add("OperatorCode" + "  :-  " + jsonObject.getString("OperatorCode"));
                                group.children.add("Commission" + "  :-  " + jsonObject.getString("Commission"));
                                group.children.add("OperatorType" + "  :-  " + jsonObject.getString("OperatorType"));
                                group.children.add("BlockTime" + "   :-  " + jsonObject.getString("BlockTime"));

                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        } else if (optName.equalsIgnoreCase("Money")) {
                            // Both blocks fill the same group object, each with its own catch: if
                            // the digital keys are present the first block appends it, then the
                            // physical block overwrites name and commission and adds two more
                            // children, so key i ends with the physical values and four child
                            // lines, and appending the same key again keeps a single entry.
                            try {
                                group.setOperatorName("Token Value Digital  :-  " + jsonObject.getString("TokenValueDigital"));
                                group.setCommision(jsonObject.getString("CommDigital"));
                                group.children.add("Token Value Digital" + "  : " + jsonObject.getString("TokenValueDigital"));
                                group.children.add("Commission" + "  :-  " + jsonObject.getString("CommDigital"));
                                groups.append(i, group);
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                            // Runs even if the digital block failed partway; if only the physical
                            // keys exist the group holds just these two children, plus any digital
                            // child added before the failure.
                            try{
                                group.setOperatorName("Token Value Physical  :-  " + jsonObject.getString("TokenValuePhysical"));
                                group.children.add("Token Value Physical" + "  : " + jsonObject.getString("TokenValuePhysical"));
                                group.setCommision(jsonObject.getString("CommPhysical"));
                                group.children.add("Commission" + "  :-  " + jsonObject.getString("CommPhysical"));
                                groups.append(i, group);
                            }catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                        else if(optName.equalsIgnoreCase("Pancard")){

                            // All values are read before any view is written, so one missing key
                            // throws before the first setText and leaves every view unchanged; no
                            // group is appended for these rows, so their index stays empty in
                            // groups.
                            try {
                                // comm1 holds VerifyComm and comm2 to comm51 hold comm_1000 to
                                // comm_50000 in steps of 1000, matching textViewcomm1 to
                                // textViewcomm51 below.
                                String comm1=  jsonObject.getString("VerifyComm");
                                String comm2=jsonObject.getString("comm_1000");
                                String comm3=jsonObject.getString("comm_2000");
                                String comm4=jsonObject.getString("comm_3000");
                                String comm5=jsonObject.getString("comm_4000");
                                String comm6=jsonObject.getString("comm_5000");
                                String comm7=jsonObject.getString("comm_6000");
                                String comm8=jsonObject.getString("comm_7000");
                                String comm9=jsonObject.getString("comm_8000");
                                String comm10=jsonObject.getString("comm_9000");
                                String comm11=jsonObject.getString("comm_10000");

                                String comm12=jsonObject.getString("comm_11000");
                                String comm13=jsonObject.getString("comm_12000");
                                String comm14=jsonObject.getString("comm_13000");
                                String comm15=jsonObject.getString("comm_14000");
                                String comm16=jsonObject.getString("comm_15000");
                                String comm17=jsonObject.getString("comm_16000");
                                String comm18=jsonObject.getString("comm_17000");
                                String comm19=jsonObject.getString("comm_18000");
                                String comm20=jsonObject.getString("comm_19000");
                                String comm21=jsonObject.getString("comm_20000");

                                String comm22=jsonObject.getString("comm_21000");
                                String comm23=jsonObject.getString("comm_22000");
                                String comm24=jsonObject.getString("comm_23000");
                                String comm25=jsonObject.getString("comm_24000");
                                String comm26=jsonObject.getString("comm_25000");
                                String comm27=jsonObject.getString("comm_26000");
                                String comm28=jsonObject.getString("comm_27000");
                                String comm29=jsonObject.getString("comm_28000");
                                String comm30=jsonObject.getString("comm_29000");
                                String comm31=jsonObject.getString("comm_30000");

                                String comm32=jsonObject.getString("comm_31000");
                                String comm33=jsonObject.getString("comm_32000");
                                String comm34=jsonObject.getString("comm_33000");
                                String comm35=jsonObject.getString("comm_34000");
                                String comm36=jsonObject.getString("comm_35000");
                                String comm37=jsonObject.getString("comm_36000");
                                String comm38=jsonObject.getString("comm_37000");
                                String comm39=jsonObject.getString("comm_38000");
                                String comm40=jsonObject.getString("comm_39000");
                                String comm41=jsonObject.getString("comm_40000");

                                String comm42=jsonObject.getString("comm_41000");
                                String comm43=jsonObject.getString("comm_42000");
                                String comm44=jsonObject.getString("comm_43000");
                                String comm45=jsonObject.getString("comm_44000");
                                String comm46=jsonObject.getString("comm_45000");
                                String comm47=jsonObject.getString("comm_46000");
                                String comm48=jsonObject.getString("comm_47000");
                                String comm49=jsonObject.getString("comm_48000");
                                String comm50=jsonObject.getString("comm_49000");
                                String comm51=jsonObject.getString("comm_50000");


                                // These views are static fields of the fragment, so this works
                                // only while they are bound; a null view raises the
                                // NullPointerException caught below, after the views before it
                                // have already been updated.
                                MoneytransferCommision.textViewcomm1.setText(comm1);
                                MoneytransferCommision.textViewcomm2.setText(comm2);
                                MoneytransferCommision.textViewcomm3.setText(comm3);
                                MoneytransferCommision.textViewcomm4.setText(comm4);
                                MoneytransferCommision.textViewcomm5.setText(comm5);
                                MoneytransferCommision.textViewcomm6.setText(comm6);
                                MoneytransferCommision.textViewcomm7.setText(comm7);
                                MoneytransferCommision.textViewcomm8.setText(comm8);
                                MoneytransferCommision.textViewcomm9.setText(comm9);
                                MoneytransferCommision.textViewcomm10.setText(comm10);
                                MoneytransferCommision.textViewcomm11.setText(comm11);
                                MoneytransferCommision.textViewcomm12.setText(comm12);
                                MoneytransferCommision.textViewcomm13.setText(comm13);
                                MoneytransferCommision.textViewcomm14.setText(comm14);
                                MoneytransferCommision.textViewcomm15.setText(comm15);
                                MoneytransferCommision.textViewcomm16.setText(comm16);
                                MoneytransferCommision.textViewcomm17.setText(comm17);
                                MoneytransferCommision.textViewcomm18.setText(comm18);
                                MoneytransferCommision.textViewcomm19.setText(comm19);
                                MoneytransferCommision.textViewcomm20.setText(comm20);
                                MoneytransferCommision.textViewcomm21.setText(comm21);
                                MoneytransferCommision.textViewcomm22.setText(comm22);
                                MoneytransferCommision.textViewcomm23.setText(comm23);
                                MoneytransferCommision.textViewcomm24.setText(comm24);
                                MoneytransferCommision.textViewcomm25.setText(comm25);
                                MoneytransferCommision.textViewcomm26.setText(comm26);
                                MoneytransferCommision.textViewcomm27.setText(comm27);
                                MoneytransferCommision.textViewcomm28.setText(comm28);
                                MoneytransferCommision.textViewcomm29.setText(comm29);
                                MoneytransferCommision.textViewcomm30.setText(comm30);
                                MoneytransferCommision.textViewcomm31.setText(comm31);
                                MoneytransferCommision.textViewcomm32.setText(comm32);
                                MoneytransferCommision.textViewcomm33.setText(comm33);
                                MoneytransferCommision.textViewcomm34.setText(comm34);
                                MoneytransferCommision.textViewcomm35.setText(comm35);
                                MoneytransferCommision.textViewcomm36.setText(comm36);
                                MoneytransferCommision.textViewcomm37.setText(comm37);
                                MoneytransferCommision.textViewcomm38.setText(comm38);
                                MoneytransferCommision.textViewcomm39.setText(comm39);
                                MoneytransferCommision.textViewcomm40.setText(comm40);
                                MoneytransferCommision.textViewcomm41.setText(comm41);
                                MoneytransferCommision.textViewcomm42.setText(comm42);
                                MoneytransferCommision.textViewcomm43.setText(comm43);
                                MoneytransferCommision.textViewcomm44.setText(comm44);
                                MoneytransferCommision.textViewcomm45.setText(comm45);
                                MoneytransferCommision.textViewcomm46.setText(comm46);
                                MoneytransferCommision.textViewcomm47.setText(comm47);
                                MoneytransferCommision.textViewcomm48.setText(comm48);
                                MoneytransferCommision.textViewcomm49.setText(comm49);
                                MoneytransferCommision.textViewcomm50.setText(comm50);
                                MoneytransferCommision.textViewcomm51.setText(comm51);

                            } catch (NullPointerException e) {
                                e.printStackTrace();

                            }
                            catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                        else {
                            // Any category other than the three names above uses this layout,
                            // which also reads OperatorStatus; a missing key here throws
                            // JSONException past the inner catch to the outer one, ending the loop
                            // with no adapter set.
                            group.setOperatorName(jsonObject.getString("OperatorName"));
                            group.setOperatorCode(jsonObject.getString("OperatorCode"));
                            group.setCommision(jsonObject.getString("Commission"));
                            group.setOperatorStatus(jsonObject.getString("OperatorStatus"));
                            group.children.add("Operator Name:" + jsonObject.getString("OperatorName"));
                            group.children.add("Operator Type:" + jsonObject.getString("OperatorType"));
                            group.children.add("Blocked Time :" + jsonObject.getString("BlockTime"));
                            groups.append(i, group);
                        }
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }

                }
                // Built after the loop from all collected rows, so an empty array or only Pancard
                // rows give an adapter with no groups.
                adapter = new OperatorStatusAdapter(activity, groups);
                listView.setAdapter(adapter);
                // Passing null removes the default expand/collapse indicator icon.
                listView.setGroupIndicator(null);

                // keep only one group expanded at a time
                listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Last expanded position, starting at -1 so the first expansion calls
                    // collapseGroup(-1); it lives in this listener instance, not in the task.
                    int previousItem = -1;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Expanding 2 then 5 collapses 2; re-expanding a group the user just
                        // collapsed skips the call because its position already equals
                        // previousItem.
                        if (groupPosition != previousItem) {
                            listView.collapseGroup(previousItem);
                        }
                        previousItem = groupPosition;
                    }
                });

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            // Null result from any failure in doInBackground: only the spinner is dismissed, with
            // no message to the user.
            progressFlower.dismiss();
        }
    }
}
