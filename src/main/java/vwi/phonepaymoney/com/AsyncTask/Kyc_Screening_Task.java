/*
 * Submits a PAN number for KYC screening of the current retailer and shows the outcome in a
 * dialog. doInBackground sends an authorized POST whose query carries CommonUtils.retailerId and
 * the PAN from the constructor, and returns the body, or null on any exception. onPostExecute
 * treats RESULT "1" as a failure and shows ADDINFO as the message. Any other RESULT is read as an
 * ADDINFO object with APPROVED, SCREENING and REQUIRED arrays, which are formatted into one text
 * block for a success dialog. A null body produces a connectivity toast.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class Kyc_Screening_Task extends AsyncTask<String, Void, String> {

    Context context;
    String Reatailer_id,reatailerPan;

    /**
     * The FragmentActivity is kept as a plain Context, used for the dialogs and the toast.
     */
    public Kyc_Screening_Task(FragmentActivity context, String panno) {
        this.context = context;
        reatailerPan = panno;

    }

    @Override
    protected String doInBackground(String... aurl) {
        URL url;
        HttpURLConnection con = null;
        BufferedInputStream is;
        StringBuffer sb = new StringBuffer();
        String result = null;

        try {


            // The PAN is appended unencoded. The retailer id comes from static state, not from the
            // constructor, so CommonUtils.retailerId must be set before execute.
            url = new URL(ServerUtils.Kyc_Screening_url + "&RetailerId=" + CommonUtils.retailerId + "&pan_no="+reatailerPan);

            con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            con.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            is = new BufferedInputStream(con.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();

            InputStream in = con.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();

            while (data != -1) {
                data = isw.read();
            }

        } catch (Exception e) {
            // Any exception, including an HTTP error status raised by getInputStream, leaves
            // result null.
            e.printStackTrace();
        }

        finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        System.out.println("sfsef-141-"+result);
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                // getString returns a numeric RESULT as its string form, so both 1 and "1" select
                // the failure branch.
                String resultCode=object.getString("RESULT");
                if (resultCode.equalsIgnoreCase("1")) {
                    String message=object.getString("ADDINFO");

                    CommonUtils.showFaliedDialog(context,message);

                }

                else {
                    // Each section begins with a dashed rule, its title, a newline and another
                    // rule, e.g. "-----APPROVED:\n-----"; entries are then appended one per line.
                    StringBuilder s1 = new StringBuilder();
                    s1.append("-------------------------------------------------------------------");
                    s1.append("APPROVED:");
                    s1.append('\n');
                    s1.append("-------------------------------------------------------------------");

                    StringBuilder s2 = new StringBuilder();
                    s2.append("-------------------------------------------------------------------");
                    s2.append("SCREENING:");
                    s2.append('\n');
                    s2.append("-------------------------------------------------------------------");

                    StringBuilder s3 = new StringBuilder();
                    s3.append("-------------------------------------------------------------------");
                    s3.append("REQUIRED:");
                    s3.append('\n');
                    s3.append("-------------------------------------------------------------------");


                    JSONObject ADDINFO = object.getJSONObject("ADDINFO");


                    JSONArray APPROVED = ADDINFO.getJSONArray("APPROVED");
                    int i = APPROVED.length();
                    // An empty APPROVED array leaves the APPROVED section as its header only; the
                    // SCREENING and REQUIRED sections are read regardless.
                    if (i>0) {
                        for (int j = 0; j < APPROVED.length();j++) {
                            // Each entry is itself an array, and only its element at index 1 is
                            // shown. An entry with fewer than two elements throws, and the outer
                            // catch then suppresses the dialog.
                            JSONArray ar1 = APPROVED.getJSONArray(j);
                            s1.append(ar1.get(1)+" "+"\n");
                            Log.d("ddd", String.valueOf(s1));
                        }
                    }
                    // ADDINFO must contain all three arrays. A missing key throws, and no dialog
                    // is shown.
                    JSONArray SCREENING = ADDINFO.getJSONArray("SCREENING");
                    if (SCREENING.length()>0) {

                        for (int k = 0; k < SCREENING.length();k++){
                            JSONArray ar2 = SCREENING.getJSONArray(k);
                            s2.append(ar2.get(1)+" "+"\n");
                        }
                    }


                    JSONArray REQUIRED = ADDINFO.getJSONArray("REQUIRED");
                    if (REQUIRED.length()>0) {

                        for (int l = 0; l < REQUIRED.length();l++) {
                            JSONArray ar3 = REQUIRED.getJSONArray(l);
                            int h = ar3.length();
                            s3.append(ar3.get(1)+" "+"\n");
                        }
                    }


                    // The sections are joined in fixed order: APPROVED, a newline, SCREENING, a
                    // newline, REQUIRED. E.g. APPROVED [[x,"A"]], SCREENING [] and REQUIRED
                    // [[y,"B"]] give the APPROVED header with "A", the bare SCREENING header, then
                    // the REQUIRED header with "B".
                    s1.append('\n');
                    s1.append(s2);
                    s1.append('\n');
                    s1.append(s3);

                    CommonUtils.showSuccessDialog(context,String.valueOf(s1));




                }
            } catch (Exception e) {
                // Parse errors are only logged, so the user sees nothing in that case.
                e.printStackTrace();
            }


        } else {

            // A null result means the request threw in doInBackground.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

        }
    }

}
