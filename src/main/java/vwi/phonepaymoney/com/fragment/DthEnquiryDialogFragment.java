/*
 * Shows a full-screen enquiry form for one DTH package, checks the customer's entries and, after a
 * Yes/No confirmation, posts a booking request. onCreate applies the dialog theme. onStart
 * stretches the dialog window to fill the screen and keeps it in d. onCreateView inflates the
 * form, starts StateListTask to fill the state and district spinners, and reads the package's
 * price, position and tab from the arguments. onClick copies the fields into the string fields,
 * checks them one at a time in a fixed order, and builds the confirmation only when every check
 * passes. Cancel and the confirmation's Yes both close the form through d, so they depend on
 * onStart having run.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import vwi.phonepaymoney.com.AsyncTask.DthConnectionViewTask;
import vwi.phonepaymoney.com.AsyncTask.StateListTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.helper.ValidationChecker;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Full-screen dialog that collects a customer's details for a DTH enquiry, shows the chosen item's
 * price and asks for confirmation before booking. Its arguments must carry "Price", "Position" and
 * "TabPo", which onCreateView reads directly.
 */
public class DthEnquiryDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys used only by newInstance and onCreate; they are separate from the "Price",
     * "Position" and "TabPo" keys that onCreateView needs, so newInstance alone does not supply
     * those.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextInputLayout tilName, tilmobile,tildob,tilemail,tilaadhar,tiladdress,tilvillage;
    /**
     * State and district names and ids, plus their adapters; this class only passes them, with
     * both spinners, to StateListTask in onCreateView.
     */
    String []state_name;
    String []state_id;
    String []dist_name;
    String []dist_id;
    ArrayAdapter<String> distName;
    ArrayAdapter<String> stateName;
    ProgressDialog progressDialog;
    /**
     * Form values copied from the text fields on each Pay tap; the Yes callback later reads name,
     * mobile, address and price from these fields rather than from the views.
     */
    String mobile,name,email,dob,address,aadhar,price,village;
    Spinner spState,spDistrict;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    TextView itemPrice;
    /**
     * Assigned in onStart from getDialog(); Cancel and the confirmation's Yes both dismiss through
     * this reference.
     */
    Dialog d;
    /**
     * Tab that opened the enquiry; the values 7, 8 and 9 each reveal one of the hd_plus, hd and sd
     * images.
     */
    int tabpo ;
    EditText txtName,txtMobile,txtEmail,txtDob,txtAadhar,txtAddress,txtVillage;


    ImageView operator,sd,hd,hd_plus;
    Button cancel,pay;
    /**
     * Index of the chosen package, read from the "Position" argument and sent back unchanged in
     * the booking.
     */
    int position;
    ValidationChecker validationChecker;

    /**
     * Puts param1 and param2 into a new arguments Bundle; the caller still has to add "Price",
     * "Position" and "TabPo" to the same arguments before the view is created.
     */
    public static DthEnquiryDialogFragment newInstance(String param1, String param2) {
        DthEnquiryDialogFragment fragment = new DthEnquiryDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DthEnquiryDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // setStyle has to run before the dialog is created, so it is applied here rather than in
        // onCreateView or onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
    }
    @Override
    public void onStart() {
        super.onStart();

        // safety check
        d = getDialog();
        // By onStart the dialog exists, so getDialog() returns it; setting the window to
        // MATCH_PARENT in both directions makes the dialog cover the whole screen.
        if ( d != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dth_enquiry_dialog, container, false);
        operator = (ImageView)view.findViewById(R.id.img);
        itemPrice = (TextView)view.findViewById(R.id.item_price);
        spState = (Spinner)view.findViewById(R.id.spState);
        spDistrict = (Spinner)view.findViewById(R.id.spDistrict);
        // One ProgressDialog is created for each view and handed to StateListTask. The task is
        // started at once, before any of the text fields are looked up.
        progressDialog = new ProgressDialog(getActivity());
        StateListTask task = new StateListTask(getActivity(), progressDialog, state_id, state_name, stateName, spState, dist_id, dist_name, distName, spDistrict);
        task.execute();
        txtName = (EditText)view.findViewById(R.id.edtName);
        txtMobile = (EditText)view.findViewById(R.id.edtMobile);
        txtEmail = (EditText)view.findViewById(R.id.edtEmail_id);
        txtDob = (EditText)view.findViewById(R.id.edtdob);
        txtAadhar = (EditText)view.findViewById(R.id.edtaadhar);
        txtAddress = (EditText)view.findViewById(R.id.edtAddress);
        txtVillage = (EditText)view.findViewById(R.id.edtvillage);
        tilName = (TextInputLayout) view.findViewById(R.id.retailer_name_Wraper);
        tilmobile = (TextInputLayout) view.findViewById(R.id.mobile_number_Wraper);
        tilemail = (TextInputLayout) view.findViewById(R.id.email_Wraper);
        tildob = (TextInputLayout) view.findViewById(R.id.dob_Wraper);
        tilaadhar = (TextInputLayout) view.findViewById(R.id.aadhar_Wraper);
        tiladdress = (TextInputLayout) view.findViewById(R.id.address_Wraper);
        tilvillage = (TextInputLayout) view.findViewById(R.id.village_Wraper);
        // Hints are set in code; TextInputLayout floats each one above its field once the field
        // has focus or text.
        tilName.setHint("Full Name");
        tilmobile.setHint("Mobile Number");
        tilemail.setHint("Email-ID");
        tildob.setHint("Date of Birth");
        tilaadhar.setHint("Aadhar Number");
        tiladdress.setHint("Address");
        tilvillage.setHint("Village/Town");
        sd = (ImageView)view.findViewById(R.id.img2);
        hd = (ImageView)view.findViewById(R.id.img3);
        hd_plus = (ImageView)view.findViewById(R.id.img4);
        cancel = (Button)view.findViewById(R.id.btnCancel);
        pay = (Button)view.findViewById(R.id.btnPay);
        cancel.setOnClickListener(this);
        pay.setOnClickListener(this);
        // The arguments must be present here. A missing "Price" gives null, and a missing int key
        // gives 0, so an absent "Position" acts as position 0 and an absent "TabPo" reveals no
        // image.
        Bundle bundle = this.getArguments();
        price = bundle.getString("Price");
        position = bundle.getInt("Position");
        tabpo=bundle.getInt("TabPo");
        validationChecker = new ValidationChecker();
        // At most one image is made visible: tabpo 7 shows hd_plus, 8 shows hd and 9 shows sd. Any
        // other value leaves all three as the layout defines them.
        if (tabpo==7){
            hd_plus.setVisibility(View.VISIBLE);

        }else if(tabpo==8){
            hd.setVisibility(View.VISIBLE);
        }else if (tabpo==9){
            sd.setVisibility(View.VISIBLE);
        }
        // Positions 0 to 5 all put the price string into itemPrice unchanged; for example,
        // position 2 with Price "299" shows "299". Any other position leaves the text view as
        // inflated.
        if (position==0){
            itemPrice.setText(price);

        }else if(position==1){
            itemPrice.setText(price);
        }else if (position==2){
            itemPrice.setText(price);

        }
        else if (position==3){
            itemPrice.setText(price);

        }else if (position==4){
            itemPrice.setText(price);
        }else if (position == 5){
            itemPrice.setText(price);
        }
        return view;

    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by their view id.
        switch (view.getId())
        {
            case R.id.btnCancel:
                // Closes the enquiry without sending anything.
                d.dismiss();
                break;

            case R.id.btnPay:
                // Field text is read again on every tap, so edits made after a failed check are
                // picked up on the next try.
                name = txtName.getText().toString();
                mobile = txtMobile.getText().toString();
                email = txtEmail.getText().toString();
                dob=txtDob.getText().toString();
                aadhar=txtAadhar.getText().toString();
                address=txtAddress.getText().toString();
                village=txtVillage.getText().toString();
                // Empty fields are checked in the fixed order name, mobile, email, date of birth,
                // aadhar, address, village, and only the first empty one gets an error. Each
                // branch then switches off the error on at most one other field: the first one, in
                // that branch's own else-if order, that has its error enabled.
                if(name.equalsIgnoreCase("")) {
                    setError(tilName,"Please Enter Name");
                    if (tilmobile.isErrorEnabled()){
                        tilmobile.setErrorEnabled(false);
                    } else if (tilemail.isErrorEnabled()){
                        tilemail.setErrorEnabled(false);
                    }else if (tildob.isErrorEnabled()){
                        tildob.setErrorEnabled(false);
                    }else if (tilaadhar.isErrorEnabled()){
                        tilaadhar.setErrorEnabled(false);
                    }else if (tiladdress.isErrorEnabled()){
                        tiladdress.setErrorEnabled(false);
                    }else if (tilvillage.isErrorEnabled()){
                        tilvillage.setErrorEnabled(false);
                    }
                }
                else if (mobile.equalsIgnoreCase("")){
                    setError(tilmobile,"Please Enter Mobile Number");
                    if (tilName.isErrorEnabled()){
                        tilName.setErrorEnabled(false);
                    } else if (tilemail.isErrorEnabled()){
                        tilemail.setErrorEnabled(false);
                    }else if (tildob.isErrorEnabled()){
                        tildob.setErrorEnabled(false);
                    }else if (tilaadhar.isErrorEnabled()){
                        tilaadhar.setErrorEnabled(false);
                    }else if (tiladdress.isErrorEnabled()){
                        tiladdress.setErrorEnabled(false);
                    }else if (tilvillage.isErrorEnabled()){
                        tilvillage.setErrorEnabled(false);
                    }
                }
                else if (email.equalsIgnoreCase("")){
                    setError(tilemail,"Please Enter Email ID");
                    if (tilName.isErrorEnabled()){
                        tilName.setErrorEnabled(false);
                    } else if (tilmobile.isErrorEnabled()){
                        tilmobile.setErrorEnabled(false);
                    }else if (tildob.isErrorEnabled()){
                        tildob.setErrorEnabled(false);
                    }else if (tilaadhar.isErrorEnabled()){
                        tilaadhar.setErrorEnabled(false);
                    }else if (tiladdress.isErrorEnabled()){
                        tiladdress.setErrorEnabled(false);
                    }else if (tilvillage.isErrorEnabled()){
                        tilvillage.setErrorEnabled(false);
                    }
                }
                else if (dob.equalsIgnoreCase("")){
                    setError(tildob,"Please Enter Date of Birth");
                    if (tilName.isErrorEnabled()){
                        tilName.setErrorEnabled(false);
                    } else if (tilemail.isErrorEnabled()){
                        tilemail.setErrorEnabled(false);
                    }else if (tilmobile.isErrorEnabled()){
                        tilmobile.setErrorEnabled(false);
                    }else if (tilaadhar.isErrorEnabled()){
                        tilaadhar.setErrorEnabled(false);
                    }else if (tiladdress.isErrorEnabled()){
                        tiladdress.setErrorEnabled(false);
                    }else if (tilvillage.isErrorEnabled()){
                        tilvillage.setErrorEnabled(false);
                    }
                }
                else if (aadhar.equalsIgnoreCase("")){
                    setError(tilaadhar,"Please Enter AAdhar Number");
                    if (tilName.isErrorEnabled()){
                        tilName.setErrorEnabled(false);
                    } else if (tilemail.isErrorEnabled()){
                        tilemail.setErrorEnabled(false);
                    }else if (tildob.isErrorEnabled()){
                        tildob.setErrorEnabled(false);
                    }else if (tilmobile.isErrorEnabled()){
                        tilmobile.setErrorEnabled(false);
                    }else if (tiladdress.isErrorEnabled()){
                        tiladdress.setErrorEnabled(false);
                    }else if (tilvillage.isErrorEnabled()){
                        tilvillage.setErrorEnabled(false);
                    }
                }
                else if (address.equalsIgnoreCase("")){
                    setError(tiladdress,"Please Enter Address");
                    if (tilName.isErrorEnabled()){
                        tilName.setErrorEnabled(false);
                    } else if (tilemail.isErrorEnabled()){
                        tilemail.setErrorEnabled(false);
                    }else if (tildob.isErrorEnabled()){
                        tildob.setErrorEnabled(false);
                    }else if (tilaadhar.isErrorEnabled()){
                        tilaadhar.setErrorEnabled(false);
                    }else if (tilmobile.isErrorEnabled()){
                        tilmobile.setErrorEnabled(false);
                    }else if (tilvillage.isErrorEnabled()){
                        tilvillage.setErrorEnabled(false);
                    }
                }
                else if (village.equalsIgnoreCase("")){
                    setError(tilvillage,"Please Enter Village Name");
                    if (tilName.isErrorEnabled()){
                        tilName.setErrorEnabled(false);
                    } else if (tilemail.isErrorEnabled()){
                        tilemail.setErrorEnabled(false);
                    }else if (tildob.isErrorEnabled()){
                        tildob.setErrorEnabled(false);
                    }else if (tilaadhar.isErrorEnabled()){
                        tilaadhar.setErrorEnabled(false);
                    }else if (tiladdress.isErrorEnabled()){
                        tiladdress.setErrorEnabled(false);
                    }else if (tilmobile.isErrorEnabled()){
                        tilmobile.setErrorEnabled(false);
                    }
                }
                else if (!validationChecker.isValidNumber(mobile)){
                    setError(tilmobile, "Please enter your valid mobile number");
                }
                else if (aadhar.length() <= 11)
                {
                    tilaadhar.setError("Please enter valid aadhar number");
                }
                else {
                    // All checks have passed, so every field's error display is switched off
                    // before the confirmation appears.
                    if(tilmobile.isErrorEnabled()){
                        tilmobile.setErrorEnabled(false);
                    }
                    tilName.setErrorEnabled(false);
                    tilemail.setErrorEnabled(false);
                    tildob.setErrorEnabled(false);
                    tilaadhar.setErrorEnabled(false);
                    tiladdress.setErrorEnabled(false);
                    tilvillage.setErrorEnabled(false);
                    // The confirmation uses the hosting activity as its context and opens as its
                    // own window on top of this full-screen dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Please Confirm");
                    builder.setIcon(R.mipmap.ic_launcher);
                    // The confirmation can only be closed with a button. "No" leaves the form open
                    // as filled in; "Yes" sends the booking (name, mobile, address and the chosen
                    // package) and dismisses the enquiry dialog.
                    builder.setMessage("Do you want to Pay").setCancelable(false)
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // getActivity() returns null once the fragment is detached, and
                            // dismissing a DialogFragment's dialog starts that removal. The
                            // activity is therefore captured first and reused inside the callback.
                            final Activity activity = getActivity();
                            Map<String, String> params = new HashMap<>();
                            params.put("Name", name);
                            params.put("Mobile", mobile);
                            params.put("Address", address);
                            // TabPo and Position are sent as decimal strings; for example, tabpo 8
                            // and position 2 become "8" and "2". Amount is the "Price" argument
                            // exactly as received.
                            params.put("TabPo", String.valueOf(tabpo));
                            params.put("Position", String.valueOf(position));
                            params.put("Amount", price);
                            // A booked connection is counted again on the bookings link.
                            ResponseMessageRequest.send(activity, ServerUtils.ApiRootUrl + ServerUtils.DTHConnectionBookingUrl, params, new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the activity captured above rather than calling
                                    // getActivity() inside the callback.
                                    new DthConnectionViewTask(activity).execute();
                                }
                            });
                            // Dismisses the enquiry as soon as ResponseMessageRequest.send
                            // returns.
                            d.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
                break;
        }
    }


    /**
     * A non-null message also turns on the layout's error display, and that is the state the
     * isErrorEnabled checks in onClick test for.
     */
    void setError(TextInputLayout error,String err){
        error.setError(err);
    }

    /**
     * Forwards uri only while a listener is set; onDetach clears mListener, so a call after detach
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
        mListener = null;
    }

    /**
     * The result rests only on getActiveNetworkInfo() returning an entry; that entry's connected
     * state is not consulted.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Implemented by activities that contain this fragment to receive
     * interaction events from it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
