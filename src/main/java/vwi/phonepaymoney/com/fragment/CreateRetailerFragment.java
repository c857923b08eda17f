/*
 * Builds the retailer-creation form by reusing the master's create-dealer layout, then posts the
 * entered fields to the server through Volley. On creation it starts StateListTask with the state
 * and district spinners, and it shares its progress dialog with that task. The button checks the
 * name and then the mobile number, and only calls createRetailer when both pass. createRetailer
 * shows the dialog and queues a POST request. Its listeners dismiss the dialog and then either
 * report the server's message or go back. Its getParams reads the form fields and the static state
 * and district codes at the moment the request body is built.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.AsyncTask.DistListTask;
import vwi.phonepaymoney.com.AsyncTask.StateListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * The dealer's form for a new retailer (the same form as the master's new dealer, without the
 * slab). It posts the fields to CreateRetailerUrl and, on success, goes back to the retailer list.
 */
public class CreateRetailerFragment extends Fragment {
    /**
     * Form inputs. Only the name and mobile fields are validated; all of them are read in
     * getParams when Volley builds the body, not when the button is pressed.
     */
    EditText edtName, edtFirm, edtMobile, edtPinCode, edtEmail, edtAddress, edtPan, edtAadhar, edtGst;
    /**
     * One dialog serves both StateListTask and the create request; createRetailer shows it, and
     * each of its two listeners dismisses it.
     */
    ProgressDialog progressDialog;

    public CreateRetailerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The master's create-dealer form is reused, so its views are adjusted below instead of a
        // separate retailer layout being inflated.
        View view = inflater.inflate(R.layout.fragment_master_creater_dealer, container, false);
        // A retailer has no slab, so that spinner is hidden and no slab value is sent in
        // getParams.
        view.findViewById(R.id.spRetailer_slab).setVisibility(View.GONE);
        ((TextInputLayout) view.findViewById(R.id.retailer_name_Wraper)).setHint("Retailer Name");
        edtName = view.findViewById(R.id.edtRetailerName);
        edtFirm = view.findViewById(R.id.edtFirmName);
        edtMobile = view.findViewById(R.id.edtMobileNo);
        edtPinCode = view.findViewById(R.id.edtPinCode);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtAddress = view.findViewById(R.id.edtAddress);
        edtPan = view.findViewById(R.id.edtpanc);
        edtAadhar = view.findViewById(R.id.edtaadhar);
        edtGst = view.findViewById(R.id.edtGst);
        progressDialog = new ProgressDialog(getActivity());
        // Only the state spinner and the district spinner are passed; the other slots of the task
        // are null.
        new StateListTask(getActivity(), progressDialog, null, null, null, (Spinner) view.findViewById(R.id.spState),
                null, null, null, (Spinner) view.findViewById(R.id.spDistrict)).execute();
        view.findViewById(R.id.btnCreateRetailer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure. For example, an empty
                // name marks only the name field, even if the mobile is also wrong.
                if (edtName.getText().toString().trim().isEmpty()) {
                    edtName.setError("Please Enter Retailer Name");
                } else if (edtMobile.getText().toString().trim().length() != 10) {
                    edtMobile.setError("Please Enter 10 digit Mobile Number");
                } else {
                    createRetailer();
                }
            }
        });
        return view;
    }

    private void createRetailer() {
        // Shown before the request is queued; both the success and the error listener dismiss it.
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, ServerUtils.ApiRootUrl + ServerUtils.CreateRetailerUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // The body must be a JSON object with "Message" and "Response" keys. A
                            // missing key throws JSONException, which is only printed, so the user
                            // sees nothing more.
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("Message");
                            if ("Success".equalsIgnoreCase(jsonObject.getString("Response"))) {
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("Success")
                                        .setContentText(message).show();
                                // Leaves the form right after the success alert is shown. The
                                // retailer list is expected to be the previous screen.
                                getActivity().onBackPressed();
                            } else {
                                CommonUtils.showFaliedDialog(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.e("VOLLEY", error.toString());
                        // Every Volley error (timeout, no connection or an error status) gives the
                        // same short toast.
                        Toast.makeText(getActivity(), "Connection Problem in server", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The header is the token type and the token joined by one space, for example
                // "bearer abc123".
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The logged-in user's id is sent as the dealer, so the new retailer belongs to
                // the current dealer.
                params.put("Dealerid", CommonUtils.userId);
                // Values are sent as typed, untrimmed, although validation trimmed them.
                params.put("Name", edtName.getText().toString());
                params.put("Firm", edtFirm.getText().toString());
                // State and district are read from static fields of the list tasks, not from the
                // spinners in this form.
                params.put("State", StateListTask.stateCode);
                params.put("District", DistListTask.distCode);
                params.put("Mobile", edtMobile.getText().toString());
                params.put("Email", edtEmail.getText().toString());
                params.put("Pan", edtPan.getText().toString());
                params.put("Adhaar", edtAadhar.getText().toString());
                params.put("Gst", edtGst.getText().toString());
                params.put("Address", edtAddress.getText().toString());
                params.put("Pincode", edtPinCode.getText().toString());
                return params;
            }
        };
        // Queued on the shared request queue; the listeners above run later with the response.
        VolleySingleton.getInstance(getContext()).getRequestQueue().add(request);
    }
}
