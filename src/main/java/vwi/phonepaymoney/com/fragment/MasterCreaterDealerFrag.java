/*
 * Shows a form for registering a new dealer and posts it to the server. When the view is built, a
 * StateListTask fills the state and district spinners, or ErrorActivity opens if the device
 * reports no active network. Each press of the create button copies every field into the str*
 * fields, checks them in a fixed order and stops at the first problem. A form that passes opens a
 * confirmation dialog whose Yes button calls CreateDealer. CreateDealer sends the copied values,
 * plus state and district codes read from static fields of StateListTask and DistListTask, as a
 * form-encoded POST through the shared Volley queue, then reacts to the JSON reply.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.AsyncTask.DistListTask;
import vwi.phonepaymoney.com.AsyncTask.DealerSlabListTask;
import vwi.phonepaymoney.com.AsyncTask.StateListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ValidationChecker;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Views, adapters and the copied form values are fields because the click listener, the dialog
 * callback and the Volley callbacks all read them after onCreateView has returned.
 */
public class MasterCreaterDealerFrag extends Fragment {
    /**
     * Keys under which newInstance stores its two strings in the arguments bundle and onCreate
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Spinner spState,spDistrict,spSlab;
    ValidationChecker validationChecker;
    /**
     * state_id and state_name are static, so every instance of this fragment shares the same two
     * arrays. They are passed to StateListTask in onCreateView together with the district arrays,
     * adapters and spinners.
     */
    public static String[] state_id;
    public static String[] state_name;
    String[] dist_id;
    String[] dist_name;
    ArrayAdapter<String> distName, stateName,slabList;
    ProgressDialog progressDialog;
    private String mParam1;
    private String mParam2;
    Context context;
    EditText edtRetailerName,edtFirmName,edtMobile,edtPinCode,edtAddress,edtPancard,edtAadharCard,edtGstno,edtEmail;
    Button btnCreateNew;
    /**
     * res and Message hold the Response and Message values of the last parsed reply. A reply that
     * fails to parse leaves them unchanged, which means null before any reply has parsed.
     */
    String res,Message;
    private OnFragmentInteractionListener mListener;
    /**
     * Copies of the form taken on each press of the create button. getParams reads these copies
     * rather than the EditTexts, so the request body carries what the form held at the last press.
     */
    String strRetailerName,strFirmName,strMobile,strPinCode,strEmail,strAddress,strGst,strPan,strAadhar;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    TextInputLayout tilretailerName,tilfirmName,tilmobileNumber,tilpinCode,tilemail,tiladdress,tilPancard,tilAadharNo,tilGstno;
    DealerSlabListTask slabTask;
    /**
     * Shared queue taken from VolleySingleton in onCreateView. CreateDealer adds to it, so
     * onCreateView must have run before any request is sent.
     */
    RequestQueue requestQueue;
    public MasterCreaterDealerFrag() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment and stores both strings in its arguments bundle. onCreate can read them
     * back even after the system recreates the fragment through the empty constructor.
     */
    public static MasterCreaterDealerFrag newInstance(String param1, String param2) {
        MasterCreaterDealerFrag fragment = new MasterCreaterDealerFrag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is null when the fragment was created without newInstance. In that
        // case mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_master_creater_dealer, container, false);

        spState = (Spinner) view.findViewById(R.id.spState);
        spDistrict = (Spinner) view.findViewById(R.id.spDistrict);
        spSlab=(Spinner)view.findViewById(R.id.spRetailer_slab);

        edtRetailerName = (EditText) view.findViewById(R.id.edtRetailerName);
        edtFirmName = (EditText) view.findViewById(R.id.edtFirmName);
        edtMobile = (EditText) view.findViewById(R.id.edtMobileNo);
        edtPinCode = (EditText) view.findViewById(R.id.edtPinCode);
        edtEmail = (EditText) view.findViewById(R.id.edtEmail);

        edtAddress = (EditText) view.findViewById(R.id.edtAddress);
        edtPancard = (EditText) view.findViewById(R.id.edtpanc);
        edtAadharCard = (EditText) view.findViewById(R.id.edtaadhar);
        edtGstno = (EditText) view.findViewById(R.id.edtGst);

        tilretailerName = (TextInputLayout) view.findViewById(R.id.retailer_name_Wraper);
        tilfirmName = (TextInputLayout) view.findViewById(R.id.firm_name_Wraper);
        tilmobileNumber = (TextInputLayout) view.findViewById(R.id.mobile_number_Wraper);
        tilpinCode = (TextInputLayout) view.findViewById(R.id.pin_Wraper);
        tilemail = (TextInputLayout) view.findViewById(R.id.email_Wraper);

        tiladdress = (TextInputLayout) view.findViewById(R.id.address_Wraper);
        tilPancard = (TextInputLayout) view.findViewById(R.id.panc_Wraper);
        tilAadharNo = (TextInputLayout) view.findViewById(R.id.aadhar_Wraper);
        tilGstno = (TextInputLayout) view.findViewById(R.id.gst_Wraper);

        // Only these six wrappers get a hint from this code. The PAN, Aadhaar and GST wrappers are
        // given none here.
        tilretailerName.setHint("Dealer Name");
        tilfirmName.setHint("Firm Name");
        tilmobileNumber.setHint("Mobile Number");
        tilpinCode.setHint("PIN Code");
        tilemail.setHint("Email - ID");

        tiladdress.setHint("Address");

        validationChecker = new ValidationChecker();
        btnCreateNew =(Button)view.findViewById(R.id.btnCreateRetailer);

        // The queue and the progress dialog are created before the network check because
        // StateListTask takes progressDialog as an argument.
        requestQueue = VolleySingleton.getInstance(getContext()).getRequestQueue();
        progressDialog = new ProgressDialog(getActivity());


        // getActivity must be non-null here, since isNetworkAvailable asks the activity for the
        // connectivity service.
        if(isNetworkAvailable()) {
            // Everything the task needs to fill spState and spDistrict is passed in, and this
            // fragment keeps no reference to the task once it starts.
            StateListTask stateListTask = new StateListTask(getActivity(), progressDialog, state_id, state_name, stateName, spState, dist_id, dist_name, distName, spDistrict);
            stateListTask.execute();
        }
        else{
            Intent i = new Intent(getContext(), ErrorActivity.class);
            startActivity(i);
        }

        btnCreateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are copied at click time so that validation and, later, getParams work on
                // one consistent snapshot of the form.
                strRetailerName   = edtRetailerName.getText().toString();
                strFirmName       = edtFirmName.getText().toString();
                strMobile         = edtMobile.getText().toString();
                strPinCode        = edtPinCode.getText().toString();
                strEmail          = edtEmail.getText().toString();


                strAddress        = edtAddress.getText().toString();
                strPan          = edtPancard.getText().toString();
                strAadhar           = edtAadharCard.getText().toString();
                strGst          = edtGstno.getText().toString();

                // Checks run from top to bottom and only the first failing one acts, in this
                // order: name, firm, mobile, PIN, email, address, PAN, Aadhaar, GST, then mobile
                // format. For example, an empty firm name together with an empty email shows only
                // the firm error. Each failing branch sets its own error and then, through an
                // else-if chain, turns off the error of only the first other field, in the listed
                // order, that is showing one.
                if (strRetailerName.equalsIgnoreCase("")) {
                    setError(tilretailerName, "Please Enter Dealer Name");

                    // Because this is an else-if chain, at most one other wrapper has its error
                    // turned off on each press.
                    if (tilfirmName.isErrorEnabled())
                        tilfirmName.setErrorEnabled(false);

                    else if (tilmobileNumber.isErrorEnabled())
                        tilmobileNumber.setErrorEnabled(false);

                    else if (tilpinCode.isErrorEnabled())
                        tilpinCode.setErrorEnabled(false);

                    else if (tilemail.isErrorEnabled())
                        tilemail.setErrorEnabled(false);

                    else if (tiladdress.isErrorEnabled())
                        tiladdress.setErrorEnabled(false);

                    else if (tilPancard.isErrorEnabled())
                        tilPancard.setErrorEnabled(false);

                    else if (tilAadharNo.isErrorEnabled())
                        tilAadharNo.setErrorEnabled(false);
                    else if (tilGstno.isErrorEnabled())
                        tilGstno.setErrorEnabled(false);

                } else if (strFirmName.equalsIgnoreCase("")) {
                    // The firm check is reached only when the name is non-empty. Its chain starts
                    // with the name wrapper so that an error left from the previous check can be
                    // turned off.
                    setError(tilfirmName, "Please Enter Firm Name");

                    if (tilretailerName.isErrorEnabled())
                        tilretailerName.setErrorEnabled(false);

                    else if (tilmobileNumber.isErrorEnabled())
                        tilmobileNumber.setErrorEnabled(false);

                    else if (tilpinCode.isErrorEnabled())
                        tilpinCode.setErrorEnabled(false);

                    else if (tilemail.isErrorEnabled())
                        tilemail.setErrorEnabled(false);

                    else if (tiladdress.isErrorEnabled())
                        tiladdress.setErrorEnabled(false);

                    else if (tilPancard.isErrorEnabled())
                        tilPancard.setErrorEnabled(false);

                    else if (tilAadharNo.isErrorEnabled())
                        tilAadharNo.setErrorEnabled(false);
                    else if (tilGstno.isErrorEnabled())
                        tilGstno.setErrorEnabled(false);

                } else if (strMobile.equalsIgnoreCase("")) {
                    // An empty mobile gets this message. A filled but badly formed number is
                    // caught later, by the isValidNumber check after all the empty checks.
                    setError(tilmobileNumber, "Please Enter Valid Mobile Number");

                    if (tilretailerName.isErrorEnabled())
                        tilretailerName.setErrorEnabled(false);

                    else if (tilfirmName.isErrorEnabled())
                        tilfirmName.setErrorEnabled(false);

                    else if (tilpinCode.isErrorEnabled())
                        tilpinCode.setErrorEnabled(false);

                    else if (tilemail.isErrorEnabled())
                        tilemail.setErrorEnabled(false);

                    else if (tiladdress.isErrorEnabled())
                        tiladdress.setErrorEnabled(false);

                    else if (tilPancard.isErrorEnabled())
                        tilPancard.setErrorEnabled(false);

                    else if (tilAadharNo.isErrorEnabled())
                        tilAadharNo.setErrorEnabled(false);
                    else if (tilGstno.isErrorEnabled())
                        tilGstno.setErrorEnabled(false);

                } else if (strPinCode.equalsIgnoreCase("")) {
                    // The PIN is only checked for being empty. Its digits and length are not
                    // validated here.
                    setError(tilpinCode, "Please Enter Pin Code");
                    if (tilretailerName.isErrorEnabled())
                        tilretailerName.setErrorEnabled(false);

                    else if (tilfirmName.isErrorEnabled())
                        tilfirmName.setErrorEnabled(false);

                    else if (tilmobileNumber.isErrorEnabled())
                        tilmobileNumber.setErrorEnabled(false);

                    else if (tilemail.isErrorEnabled())
                        tilemail.setErrorEnabled(false);

                    else if (tiladdress.isErrorEnabled())
                        tiladdress.setErrorEnabled(false);

                    else if (tilPancard.isErrorEnabled())
                        tilPancard.setErrorEnabled(false);

                    else if (tilAadharNo.isErrorEnabled())
                        tilAadharNo.setErrorEnabled(false);
                    else if (tilGstno.isErrorEnabled())
                        tilGstno.setErrorEnabled(false);

                } else if (strEmail.equalsIgnoreCase("") || !strEmail.matches(emailPattern)) {
                    // The empty test catches a blank field with this same message, and the pattern
                    // test rejects anything else that does not match emailPattern in full.
                    setError(tilemail, "Please Enter Your Valid Email Id");

                    if (tilretailerName.isErrorEnabled())
                        tilretailerName.setErrorEnabled(false);

                    else if (tilfirmName.isErrorEnabled())
                        tilfirmName.setErrorEnabled(false);

                    else if (tilmobileNumber.isErrorEnabled())
                        tilmobileNumber.setErrorEnabled(false);

                    else if (tilpinCode.isErrorEnabled())
                        tilpinCode.setErrorEnabled(false);

                    else if (tiladdress.isErrorEnabled())
                        tiladdress.setErrorEnabled(false);

                    else if (tilPancard.isErrorEnabled())
                        tilPancard.setErrorEnabled(false);

                    else if (tilAadharNo.isErrorEnabled())
                        tilAadharNo.setErrorEnabled(false);
                    else if (tilGstno.isErrorEnabled())
                        tilGstno.setErrorEnabled(false);

                } else if (strAddress.equalsIgnoreCase("")) {
                    // Address is only checked for being empty.
                    setError(tiladdress, "Please Enter Your Address");
                    if (tilretailerName.isErrorEnabled())
                        tilretailerName.setErrorEnabled(false);

                    else if (tilfirmName.isErrorEnabled())
                        tilfirmName.setErrorEnabled(false);

                    else if (tilmobileNumber.isErrorEnabled())
                        tilmobileNumber.setErrorEnabled(false);

                    else if (tilemail.isErrorEnabled())
                        tilemail.setErrorEnabled(false);

                    else if (tilpinCode.isErrorEnabled())
                        tilpinCode.setErrorEnabled(false);

                    else if (tilPancard.isErrorEnabled())
                        tilPancard.setErrorEnabled(false);

                    else if (tilAadharNo.isErrorEnabled())
                        tilAadharNo.setErrorEnabled(false);
                    else if (tilGstno.isErrorEnabled())
                        tilGstno.setErrorEnabled(false);

                } else if( strPan.equalsIgnoreCase("")){
                        // PAN, Aadhaar and GST are each only checked for being empty. Their
                        // content is not validated in this fragment.
                        setError(tilPancard, "Please Enter Your PanCard");

                        if (tilretailerName.isErrorEnabled())
                            tilretailerName.setErrorEnabled(false);

                        else if (tilfirmName.isErrorEnabled())
                            tilfirmName.setErrorEnabled(false);

                        else if (tilmobileNumber.isErrorEnabled())
                            tilmobileNumber.setErrorEnabled(false);


                        else if (tilemail.isErrorEnabled())
                            tilemail.setErrorEnabled(false);

                        else if (tilpinCode.isErrorEnabled())
                            tilpinCode.setErrorEnabled(false);


                        else if (tiladdress.isErrorEnabled())
                            tiladdress.setErrorEnabled(false);

                        else if (tilAadharNo.isErrorEnabled())
                            tilAadharNo.setErrorEnabled(false);
                        else if (tilGstno.isErrorEnabled())
                    tilGstno.setErrorEnabled(false);

                } else if (strAadhar.equalsIgnoreCase("")) {
                            // Reached only when every earlier field is non-empty and the email
                            // matches the pattern.
                            setError(tilAadharNo, "Please Enter Your Aadhar No.");

                            if (tilretailerName.isErrorEnabled())
                                tilretailerName.setErrorEnabled(false);

                            else if (tilfirmName.isErrorEnabled())
                                tilfirmName.setErrorEnabled(false);

                            else if (tilmobileNumber.isErrorEnabled())
                                tilmobileNumber.setErrorEnabled(false);

                            else if (tilemail.isErrorEnabled())
                                tilemail.setErrorEnabled(false);

                            else if (tilpinCode.isErrorEnabled())
                                tilpinCode.setErrorEnabled(false);


                            else if (tilPancard.isErrorEnabled())
                                tilPancard.setErrorEnabled(false);

                            else if (tiladdress.isErrorEnabled())
                                tiladdress.setErrorEnabled(false);
                            else if (tilGstno.isErrorEnabled())
                        tilGstno.setErrorEnabled(false);

        } else if ((strGst.equalsIgnoreCase(""))) {
                                    // The last of the empty checks. Any GST text at all lets the
                                    // form go on to the mobile-format check.
                                    setError(tilGstno, "Please Enter Your Gst No.");
                                    if (tilretailerName.isErrorEnabled())
                                        tilretailerName.setErrorEnabled(false);

                                    else if (tilfirmName.isErrorEnabled())
                                        tilfirmName.setErrorEnabled(false);

                                    else if (tilmobileNumber.isErrorEnabled())
                                        tilmobileNumber.setErrorEnabled(false);

                                    else if (tilemail.isErrorEnabled())
                                        tilemail.setErrorEnabled(false);

                                    else if (tilpinCode.isErrorEnabled())
                                        tilpinCode.setErrorEnabled(false);

                                    else if (tilPancard.isErrorEnabled())
                                        tilPancard.setErrorEnabled(false);

                                    else if (tilAadharNo.isErrorEnabled())
                                        tilAadharNo.setErrorEnabled(false);
                                    else if (tiladdress.isErrorEnabled())
                                tiladdress.setErrorEnabled(false);

                } else if(!validationChecker.isValidNumber(strMobile)) {
                            // This sets the mobile error but clears no other wrapper, so any error
                            // still shown elsewhere stays visible.
                            setError(tilmobileNumber, "Please enter your valid mobile number");

                        }
                        else {

                                    // Reaching this point means every check passed. Errors on
                                    // these six wrappers are turned off before the confirmation
                                    // dialog opens.
                                    if (tilmobileNumber.isErrorEnabled())
                                        tilmobileNumber.setErrorEnabled(false);
                                    tilretailerName.setErrorEnabled(false);
                                    tilfirmName.setErrorEnabled(false);
                                    tilmobileNumber.setErrorEnabled(false);

                                    tilpinCode.setErrorEnabled(false);
                                    tilemail.setErrorEnabled(false);
                                    tiladdress.setErrorEnabled(false);


                                    // setCancelable(false) means the dialog can only be closed
                                    // with one of its two buttons, so a tap outside or the back
                                    // key cannot close it silently.
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                                    alertDialogBuilder.setTitle("Please Confirm");
                                    alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

                                    // set dialog message
                                    alertDialogBuilder
                                            .setMessage("Do you want to create?")
                                            .setCancelable(false)
                                            .setNegativeButton("Yes",new DialogInterface.OnClickListener() {
                                                // The button labelled Yes is registered as the
                                                // negative button. The network is checked again here
                                                // because the earlier check ran when the view was
                                                // built, and the connection may have changed since
                                                // then.
                                                public void onClick(DialogInterface dialog,int id) {
                                                    if(isNetworkAvailable()) {
                                                        CreateDealer();

                                                    }else{
                                                        Intent i = new Intent(getContext(), ErrorActivity.class);
                                                        startActivity(i);
                                                    }

                                                }
                                            })
                                            .setPositiveButton("No",new DialogInterface.OnClickListener() {
                                                // The No button adds no action of its own.
                                                // AlertDialog dismisses itself on the click and the
                                                // form stays as typed.
                                                public void onClick(DialogInterface dialog,int id) {

                                                }
                                            });

                                    // create alert dialog
                                    AlertDialog alertDialog = alertDialogBuilder.create();

                                    // show it
                                    alertDialog.show();
                                }


            }
                });

        return view ;
    }


    /**
     * Builds a form-encoded POST whose headers and body are produced by the overridden methods
     * below, then queues it. The reply is handled asynchronously in the listeners, and nothing is
     * returned to the caller.
     */
    private void CreateDealer() {
        // The endpoint is the API root joined directly to the dealer-creation path, with no
        // separator added, so the two ServerUtils values must fit together as given.
        String url = ServerUtils.ApiRootUrl+ServerUtils.MasterCreateDealerUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        // An answer that comes after the screen is left has no screen to show on.
                        if (!isAdded()) return;
                        try {
                            // A reply that is not JSON, or that lacks either key, throws here. The
                            // catch only prints the stack trace, so the check below sees whatever
                            // res held before. If Response is present but Message is missing, res
                            // is updated while Message keeps its old value.
                            JSONObject jsonObject = new JSONObject(response);
                            res = jsonObject.getString("Response");
                            Message = jsonObject.getString("Message");
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Calling equalsIgnoreCase on the constant means a reply of "success" or
                        // "SUCCESS" also counts. A null res, from a first reply that failed to
                        // parse, simply counts as failure.
                        if ("Success".equalsIgnoreCase(res)) {
                            // The form is cleared only once the dealer is created, so a failed
                            // create keeps what was entered.
                            edtRetailerName.setText("");
                            edtFirmName.setText("");
                            edtMobile.setText("");
                            edtPinCode.setText("");
                            edtAddress.setText("");
                            edtEmail.setText("");
                            edtAadharCard.setText("");
                            edtPancard.setText("");
                            edtGstno.setText("");
                            edtRetailerName.requestFocus();
                            // The dialog title is the server's Response text and its body is the
                            // server's Message.
                            new SweetAlertDialog(MasterCreaterDealerFrag.this.getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(res)
                                    .setContentText(Message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Confirming the success dialog starts LoginActivity
                                            // on top of the current activity and then dismisses
                                            // the dialog.
                                            Intent intent = new Intent(MasterCreaterDealerFrag.this.getActivity(), LoginActivity.class);
                                            startActivity(intent);

                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();

                        } else {
                            // Every non-success reply, including an unparseable one, ends here and
                            // shows the server's Message, which may be stale or null.
                            CommonUtils.showFaliedDialog(MasterCreaterDealerFrag.this.getActivity(), Message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Covers transport failures and any non-2xx status reported by Volley,
                        // after the retries set below. The form is left as typed.
                        Log.e("VOLLEY", error.toString());
                        if (!isAdded()) return;
                        Toast.makeText(MasterCreaterDealerFrag.this.getActivity(), "Connection Problem in server", Toast.LENGTH_SHORT).show();

                    }
                }
        ){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The header is the token type and the access token joined by one space. For
                // example, type "Bearer" with token "abc" gives "Bearer abc". Both values are read
                // from CommonUtils static fields each time headers are built.
                headers.put("Authorization", CommonUtils.type +" "+ CommonUtils.access_token);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                // Keys must match what the server expects, including the spellings "Adhaar" and
                // "Pincode". Text fields come from the click-time copies.
                Map<String, String> params = new HashMap<String, String>();

                params.put("Dealerid","");
                params.put("Name", strRetailerName);
                // State and district codes are read from static fields of the task classes when
                // Volley builds the body, not when the button was pressed. A spinner change in
                // between would therefore change what is sent.
                params.put("State",StateListTask.stateCode);
                params.put("Firm", strFirmName);
                params.put("District",DistListTask.distCode);
                params.put("Mobile", strMobile);
                params.put("Email", strEmail);
                params.put("Pan",strPan);
                params.put("Adhaar",strAadhar);
                params.put("Gst", strGst);
                params.put("Address", strAddress);
                params.put("Pincode",strPinCode);


                return params;
            }
            @Override
            public String getBodyContentType() {
                // Matches the way Volley encodes the map from getParams by default, as URL-encoded
                // key=value pairs.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Each call to setRetryPolicy replaces the previous one, so only the next line's policy
        // takes effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The policy in effect has a 0 ms initial timeout, DEFAULT_MAX_RETRIES retries and the
        // default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously. Its callbacks arrive later on the main thread, which is
        // why both listeners first check isAdded.
        requestQueue.add(stringRequest);
    }

    /**
     * Forwards the Uri to the host's listener only when one is set. With no listener, the call
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach stops onButtonPressed from reaching a host activity the
        // fragment has left.
        mListener = null;
    }

    /**
     * Callback contract for a host that wants to receive Uri events through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);


    }

    /**
     * A non-null error makes TextInputLayout turn its error display on. The isErrorEnabled checks
     * in the click handler rely on this.
     */
    void setError(TextInputLayout textInputLayout, String str) {
        textInputLayout.setError(str);
    }

    private boolean isNetworkAvailable() {
        // Needs an attached activity, since getActivity must be non-null. It returns true whenever
        // any active network info exists, without checking whether that network is actually
        // connected.
        Object connectivityManager = getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetworkInfo = ((ConnectivityManager) connectivityManager).getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
