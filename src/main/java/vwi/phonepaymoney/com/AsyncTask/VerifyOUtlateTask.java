/*
 * Posts a retailer's mobile number to the outlet-verification endpoint in the background, then
 * branches on the reply. doInBackground sends the number with the shared token and returns the
 * body, or null on failure. onPostExecute reads RESULT and ADDINFO. RESULT "1" shows a failure
 * dialog with the ADDINFO text. RESULT "0" shows a success alert whose confirm button turns the
 * caller's dialog into the profile_update_kyc form, prefilled from the constructor values. That
 * form's button starts RagisterOutlateTask with the edited fields, the chosen store type and the
 * typed OTP.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class VerifyOUtlateTask extends AsyncTask<String, Void, String> {
    /**
     * otp is read from the form on each register click, and store and storetype are set by the
     * store-type spinner listener.
     */
    String otp, storetype, store;
    /**
     * This dialog is owned by the caller and reused as the container for the KYC form; its content
     * is replaced when the success alert is confirmed.
     */
    Dialog dialog;
    Context context;
    TextView tvName;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    /**
     * mobile and the retailer values come from the constructor and prefill the form. reatailerPan
     * is not put in any field but is passed straight to RagisterOutlateTask. status holds the last
     * ADDINFO text.
     */
    String mobile, status, RetailerName, RetailerFirmName, RetailerTvPin, RetailerEmail, ReatailerAddress, reatailerPan, retailerNumber;

    public VerifyOUtlateTask(Context con, String mobile, Dialog dialog, String retailerName, String retailerFirmName, String retailerTvPin, String retailerEmail, String reatailerAddress, String reatailerPan) {
        this.context = con;
        this.mobile = mobile;
        this.dialog = dialog;
        this.RetailerName = retailerName;
        this.RetailerFirmName = retailerFirmName;
        this.RetailerTvPin = retailerTvPin;
        this.RetailerEmail = retailerEmail;
        this.ReatailerAddress = reatailerAddress;
        this.reatailerPan = reatailerPan;


    }

    @Override
    protected String doInBackground(String... urls) {
        InputStream inputStream = null;
        StringBuffer buffer = null;
        HttpURLConnection urlConnection = null;
        String response = null;
        try {
            // Mobile is the only parameter, appended directly after the base and path. The request
            // is a POST that writes no body.
            URL url = new URL(ServerUtils.ApiHostUrl + ServerUtils.VerifyOutletUrl + "Mobile=" + mobile);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine;
            buffer = new StringBuffer();
            while ((inputLine = br.readLine()) != null) {
                buffer.append(inputLine);
            }
            // Lines are joined without separators. Any exception before this point, including an
            // HTTP error status, leaves response null.
            response = buffer.toString();
            InputStream err = urlConnection.getInputStream();
            InputStreamReader in = new InputStreamReader(err);
            int i = in.read();
            while (i != -1) {
                i = in.read();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String s) {

        if (progressDialog != null)
            progressDialog.dismiss();

        if (s != null) {


            try {
                JSONObject mainObj = new JSONObject(s);
                String result = mainObj.getString("RESULT");
                // RESULT "1" leads to the failure dialog and "0" to the success flow. Here ADDINFO
                // is read as a plain string message, and any other RESULT shows nothing.
                if (result.equalsIgnoreCase("1")) {
                    status = mainObj.getString("ADDINFO");
                    CommonUtils.showFaliedDialog(context, status);
                } else if (result.equalsIgnoreCase("0")) {
                    status = mainObj.getString("ADDINFO");
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Success!!")
                            .setContentText(status)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // setContentView must come before the findViewById calls so
                                    // they search the new layout; views that the earlier content
                                    // lacks would come back null.
                                    dialog.setContentView(R.layout.profile_update_kyc);
                                    // This is set after the content view so the form fills the
                                    // screen.
                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                    TextInputLayout retailerName = dialog.findViewById(R.id.kyc_retailer_name_Wraper);
                                    // The wrappers and the register button are switched to VISIBLE
                                    // one by one. Any view not listed here keeps the visibility
                                    // set in the layout.
                                    retailerName.setVisibility(View.VISIBLE);
                                    TextInputLayout retailermobile = dialog.findViewById(R.id.kyc_retailer_mobile_Wraper);
                                    retailermobile.setVisibility(View.VISIBLE);
                                    TextInputLayout retailerotp = dialog.findViewById(R.id.kyc_retailer_otp_Wraper);
                                    retailerotp.setVisibility(View.VISIBLE);
                                    TextInputLayout retaileremail = dialog.findViewById(R.id.kyc_retailer_email_Wraper);
                                    retaileremail.setVisibility(View.VISIBLE);
                                    TextInputLayout retailerstoretype = dialog.findViewById(R.id.kyc_retailer_storetype_Wraper);
                                    retailerstoretype.setVisibility(View.VISIBLE);
                                    TextInputLayout retailerfirmname = dialog.findViewById(R.id.kyc_retailer_company_name_Wraper);
                                    retailerfirmname.setVisibility(View.VISIBLE);
                                    TextInputLayout pincode = dialog.findViewById(R.id.kyc_retailer_pincode_Wraper);
                                    pincode.setVisibility(View.VISIBLE);
                                    TextInputLayout retaileraddress = dialog.findViewById(R.id.kyc_retailer_address_Wraper);
                                    retaileraddress.setVisibility(View.VISIBLE);
                                    final Button registerotp = dialog.findViewById(R.id.btn_ragister_outlate);
                                    registerotp.setVisibility(View.VISIBLE);
                                    // The spinner position indexes this array directly, so the
                                    // adapter and the selection listener must both use this same
                                    // array.
                                    final String[] StoreType = {"AUTOMOBILE DEALER AND SERVICES", "BAKERY SHOP", "CHEMIST AND PHARMACY", "COMPUTER CENTER AND CYBER CAFE", "CONCIERGE SERVICES", "CONFECTIONARY STORE", "COSMETICS", "COURIER SERVICES", "DAIRY", "DANCE AND MUSIC CLASSES", "DOCTOR AND CLINIC", "ELECTRICAL STORE", "ELECTRICIAN", "ELECTRONICS AND HOME APPLIANCES", "FAST FOOD STORE", "FLORIST", "FOOTWEAR", "FOREX AND MONEY EXCHANGER", "FURNITURE STORE", "GAME PARLOUR", "GARMENT AND APPAREL", "GIFT AND TOY SHOP", "GROCERY AND KIRANA", "GYM AND FITNESS", "HARDWARE STORE", "HOBBY CLASSES", "HOTEL", "INDIVIDUAL", "INSURANCE ADVISOR", "INVESTMENT ADVISOR", "JEWELLER", "LANGUAGE CLASSES", "LAUNDRY AND DRY CLEANER", "MOBILE AND ACCESSORIES", "NEWSPAPER STALL", "OPTICIAN AND OPTICAL STORE", "OTHERS", "PAN SHOP", "PATHOLOGY LAB", "PERSONAL TUTOR", "PHOTO STUDIO", "PHOTOCOPY AND PHOTOSTAT", "PLUMBER", "PROFESSIONAL CLASSES", "PROPERTY DEALER", "REPAIR SERVICES", "RESTAURANT", "RWA SOCIETY OFFICE", "SALON AND PARLOUR", "SPA AND WELLNESS", "SPORTS COACHING", "SALON AND PARLOUR", "SPA AND WELLNESS", "SPORTS COACHING", "SPORTS GOODS", "STATIONARY AND BOOK STORE", "SUPERMARKET", "TAILOR", "TAXI OR CAB OR AUTO", "TELECOM STORE", "TOUR AND TRAVEL AGENT", "TUITION CENTRE", "VEGETABLE STORE"};
                                    Log.d("storeType", String.valueOf(StoreType));
                                    final Spinner spinner = dialog.findViewById(R.id.edt_kyc_retailer_storetype);
                                    ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, StoreType);
                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner.setAdapter(arrayAdapter);
                                    Log.d("array", String.valueOf(arrayAdapter));
                                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // store is the URL-ready form with only spaces
                                            // replaced, so "BAKERY SHOP" becomes "BAKERY%20SHOP".
                                            // storetype keeps the plain label. store stays null
                                            // until this listener fires.
                                            store = StoreType[position].replace(" ", "%20");
                                            storetype = spinner.getSelectedItem().toString();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });
                                    final EditText editTextmobile = dialog.findViewById(R.id.edt_kyc_retailer_mobile);
                                    final EditText editTextname = dialog.findViewById(R.id.edt_kyc_retailer_name);
                                    final EditText editTextfirmname = dialog.findViewById(R.id.edt_kyc_retailer_company_name);
                                    final EditText editTextpincode = dialog.findViewById(R.id.edt_kyc_retailer_pincode);
                                    final EditText editTextemail = dialog.findViewById(R.id.edt_kyc_retailer_email);
                                    final EditText editTextaddress = dialog.findViewById(R.id.edt_kyc_address);
                                    final EditText otpverify = dialog.findViewById(R.id.edt_kyc_retailer_otp);
                                    Log.d("rrr", String.valueOf(otpverify));
                                    // These prefill from the constructor values. The user can
                                    // still edit them, because the click handler reads the fields
                                    // again.
                                    editTextmobile.setText(mobile);
                                    editTextname.setText(RetailerName);
                                    editTextfirmname.setText(RetailerFirmName);
                                    editTextpincode.setText(RetailerTvPin);
                                    editTextemail.setText(RetailerEmail);
                                    editTextaddress.setText(ReatailerAddress);
                                    // Shows the dialog with the new form, then closes the success
                                    // alert.
                                    dialog.show();
                                    sDialog.dismiss();

                                    registerotp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The OTP is read and trimmed at click time, so each
                                            // press sends the current text; the other fields are
                                            // read untrimmed. mobile and reatailerPan come from
                                            // the constructor, not from the editable fields.
                                            otp = otpverify.getText().toString().trim();

                                            // for ragister outlate
                                            new RagisterOutlateTask(context, dialog, mobile, otp, editTextemail.getText().toString(), store, editTextfirmname.getText().toString(),
                                                    editTextname.getText().toString(), editTextpincode.getText().toString(), editTextaddress.getText().toString(), reatailerPan).execute();

                                        }
                                    });

                                }
                            }).show();

                    // This runs right after the alert is shown and before confirm, so the dialog
                    // appears with whatever content the caller gave it until confirm replaces it.
                    dialog.show();


                }
            } catch (JSONException e) {
                // Parse errors are only logged and no message is shown.
                e.printStackTrace();
            }
        } else {
            // A null body from any network or HTTP failure gives the connectivity toast.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
