/*
 * Fetches the list of paid services and shows it in a bottom sheet. doInBackground makes one
 * authorized GET request and returns the body, or null on any failure. onPostExecute runs on the
 * UI thread, and only when Response is Success does it turn each Report entry into a
 * PaidserviceModel. It collects them in paidserviceModels, builds the sheet, attaches a
 * PaidListAdapter and shows it. A null body shows a connection toast; a non-Success Response or a
 * parse error shows nothing.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.PaidListAdapter;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class PaidServiceTask extends AsyncTask<String,Void,String> {

    Context context;

    /**
     * The context is used for the toast, the bottom sheet dialog and the adapter.
     */
    public PaidServiceTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuffer stringBuffer = new StringBuffer();
        HttpURLConnection con = null;
        String result = null;

        try {

            // No request method is set, so the request uses HttpURLConnection's default GET, with
            // no query parameters.
            URL url = new URL(ServerUtils.ApiHostUrl+"api/data/PaidserviceName");

            con = (HttpURLConnection) url.openConnection();

            con.setRequestProperty("Authorization", CommonUtils.type + " "+CommonUtils.access_token);

            // An HTTP error status makes getInputStream throw, and the catch below leaves result
            // null.
            InputStream inputStream = new BufferedInputStream(con.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            result = stringBuffer.toString();

            InputStream inputStream1 = con.getInputStream();
            int c = 0;
            InputStreamReader isr2 = new InputStreamReader(inputStream1);
            while ((c = isr2.read())!= -1){
                // drain whatever is left on the stream
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return result;
    }

    /**
     * This list is filled by onPostExecute, which runs once per task, so it holds the entries of a
     * single response.
     */
    ArrayList<PaidserviceModel> paidserviceModels = new ArrayList<>();

    @Override
    protected void onPostExecute(String s) {

        if (s!=null)
        {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String response = jsonObject.getString("Response");
                // Response is compared without case. On any other value nothing is shown, not even
                // the toast.
                if (response.equalsIgnoreCase("Success"))
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("Report");

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getInt and getBoolean accept only values they can coerce. A missing or
                        // non-numeric ID, or a Free value that is neither a boolean nor
                        // "true"/"false" text, throws and skips the whole dialog.
                        int ID = object.getInt("ID");
                        String ServiceName = object.getString("ServiceName");
                        String ServiceType = object.getString("ServiceType");
                        // Price is read with getDouble and narrowed to float, so a fractional
                        // price keeps its fraction. For example, 49.5 stays 49.5.
                        float price = (float) object.getDouble("Price");
                        boolean free = object.getBoolean("Free");
                        paidserviceModels.add(new PaidserviceModel(ID,ServiceName,ServiceType,price,free));
                    }

                    final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
                    dialog.setContentView(R.layout.paid_service_layout);
                    // Not cancelable, so back presses and taps outside do not close the sheet; the
                    // close icon below is the way out.
                    dialog.setCancelable(false);
                    // When the sheet is shown, the Material library's design_bottom_sheet
                    // container is set to STATE_EXPANDED. The list then opens at full height
                    // rather than at the peek height.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            BottomSheetDialog d = (BottomSheetDialog) dialog;
                            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    });
                    // These views are looked up after setContentView, which is what places them in
                    // the dialog and makes them findable.
                    final ListView listView = dialog.findViewById(R.id.paid_list);
                    ImageView close = dialog.findViewById(R.id.cl);
                    close.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            dialog.dismiss();
                        }
                    });

                    PaidListAdapter paidListAdapter = new PaidListAdapter(context, paidserviceModels);
                    listView.setAdapter(paidListAdapter);

                    dialog.show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else
        {
            // Reached when doInBackground returned null, meaning the request or the read failed.
            Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An inner class, not a static one, so each model keeps a reference to its PaidServiceTask and
     * can only be created through an instance of it.
     */
    public class PaidserviceModel
    {
        public int id;
        public String serviceName;
        public String serviceType;
        public float price;
        public boolean free;


        public PaidserviceModel(int id, String serviceName, String serviceType, float price, boolean free) {
            this.id = id;
            this.serviceName = serviceName;
            this.serviceType = serviceType;
            this.price = price;
            this.free = free;
        }
    }
}
