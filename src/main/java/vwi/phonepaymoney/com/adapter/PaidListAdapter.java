/*
 * Lists paid services with name, type and price, plus a button labelled Free or Purchase. Tapping
 * a button labelled Purchase starts a PurchasePaidServiceTask. In the background, that task POSTs
 * the service id and URL-encoded name to the Purchasepaidservice endpoint, authorised with the
 * token type and access token from CommonUtils. Back on the UI thread it shows a success or error
 * dialog built from the JSON Status and Message, or a toast when no response text was read.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.AsyncTask.PaidServiceTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class PaidListAdapter extends BaseAdapter {
    Context context;

    ArrayList<PaidServiceTask.PaidserviceModel> paidserviceModels;

    public PaidListAdapter(Context context, ArrayList<PaidServiceTask.PaidserviceModel> paidserviceModels) {
        this.context = context;
        this.paidserviceModels = paidserviceModels;
    }

    @Override
    public int getCount() {
        return paidserviceModels.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds a new row view for every call, ignoring convertView.
        View itemView = inflater.inflate(R.layout.paid_list_layout, parent, false);
        TextView name = (TextView) itemView.findViewById(R.id.s_name);
        TextView s_type = (TextView) itemView.findViewById(R.id.s_type);
        TextView s_amount = (TextView) itemView.findViewById(R.id.s_amount);
        Button s_purchase = (Button) itemView.findViewById(R.id.spur);
        final PaidServiceTask.PaidserviceModel paidserviceModel = paidserviceModels.get(position);
        // Setting the name
        name.setText(paidserviceModel.serviceName);

        s_type.setText(paidserviceModel.serviceType);

        s_amount.setText(String.valueOf(paidserviceModel.price));
        // The button label chosen here is also what decides, in the click handler, whether a tap
        // does anything.
        if (paidserviceModel.free) {
            s_purchase.setText("Free");
        } else {
            s_purchase.setText("Purchase");
        }
        s_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a button labelled "Purchase", compared ignoring case, starts a purchase;
                // tapping a "Free" button does nothing.
                if (s_purchase.getText().toString().equalsIgnoreCase("Purchase")) {
                    // An AsyncTask can run only once, so each tap creates a new task, and repeated
                    // taps each send their own request.
                    PurchasePaidServiceTask purchasePaidServiceTask = new PurchasePaidServiceTask(paidserviceModel.id, paidserviceModel.serviceName);
                    purchasePaidServiceTask.execute();
                }

            }
        });
        return itemView;
    }

    /**
     * Sends one purchase request for a single service and reports the server's answer. The id and
     * name are captured at construction, and the execute params are not used.
     */
    private class PurchasePaidServiceTask extends AsyncTask<String, Void, String> {
        public int id;
        public String serviceName;
        public PurchasePaidServiceTask(int id, String serviceName) {
            this.id = id;
            this.serviceName = serviceName;

        }
        @Override
        protected String doInBackground(String... params) {
            StringBuffer buffer = new StringBuffer();
            URL url = null;
            HttpURLConnection urlConnection = null;
            String str = null;
            try {
                // String.valueOf turns a null service name into the text "null" before it is UTF-8
                // encoded into the query.
                url = new URL(ServerUtils.ApiHostUrl+"api/data/Purchasepaidservice?Idno=" + id + "&ServiceName=" + URLEncoder.encode(String.valueOf(serviceName), "UTF-8"));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                // For an HTTP error status, getInputStream throws, and the catch leaves str null.
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String inputLine = "";
                // Joins the response lines with no separators, so the result is a single string
                // even if the JSON spanned several lines.
                while ((inputLine = reader.readLine()) != null) {
                    buffer.append(inputLine);
                }
                str = buffer.toString();
                InputStream iStream = urlConnection.getInputStream();

                InputStreamReader iStreamReader = new InputStreamReader(iStream);

                int next = iStreamReader.read();

                while (next != -1) {
                    next = iStreamReader.read();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnects whether the request succeeded or threw.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means nothing was read, so the user gets the connection toast instead
            // of a dialog.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException if Status or Message is missing. The catch
                    // only logs it, so the user sees no dialog at all.
                    String Status = jsonObject.getString("Status");
                    String Message = jsonObject.getString("Message");
                    // "Success", compared ignoring case, gets a success dialog; any other Status
                    // gets an error dialog. Either way the server's Message is the title.
                    if (Status.equalsIgnoreCase("Success")) {
                        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                .setContentText("Success!!").setTitleText(Message)
                                .show();
                    } else {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                .setContentText("Failed!!").setTitleText(Message)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
