/*
 * Shows a user's profile, bank and KYC document status, and lets the user edit them and upload
 * document images. onCreateView looks up the views, starts background tasks for states, OTP status
 * and profile data, fetches bank details and document status, and wires every click handler.
 * Editing swaps paired layouts: lay1/lay2 for address, lay3/lay4 for bank and lay5/lay6 for KYC.
 * Saving sends form-encoded Volley POSTs whose Authorization header is built from CommonUtils.type
 * and CommonUtils.access_token. Images come from gallery or camera intents, and onActivityResult
 * turns each result into Base64 text in image or image2 before calling the matching upload method.
 * CommonUtils.role picks the endpoint and the home activity opened after each result.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import vwi.phonepaymoney.com.AsyncTask.DistListTask;
import vwi.phonepaymoney.com.AsyncTask.OTP_Security;
import vwi.phonepaymoney.com.AsyncTask.OtpStausTask;
import vwi.phonepaymoney.com.AsyncTask.ProfileTask;
import vwi.phonepaymoney.com.AsyncTask.StateListTask;
import vwi.phonepaymoney.com.AsyncTask.Upload_Kyc_Task;
import vwi.phonepaymoney.com.AsyncTask.VerifyOUtlateTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.LoginActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MasterActivity;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Nearly every view and value lives on the instance because handlers, network callbacks and
 * onActivityResult all run after onCreateView and read what earlier steps stored. For example,
 * onActivityResult writes image, and the upload methods read it only when Volley later builds the
 * request body in getParams.
 */
public class ProfileFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    /**
     * Set from VolleySingleton in onCreateView. Bankdetail, Update, Update2 and the four upload
     * methods all add their requests to this queue, so none of them may run before onCreateView
     * has assigned it.
     */
    RequestQueue requestQueue;

    /**
     * Static arrays passed, together with the adapters and spinners, to StateListTask. Being
     * static, they are shared by every instance of this fragment.
     */
    public static String[] state_id, state_name;
    ArrayAdapter<String> stateName;
    String[] dist_id, dist_name;
    ArrayAdapter<String> distName;
    VolleySingleton volleySingleton;
    /**
     * Holds the last image decoded from a gallery path in onActivityResult; only its Base64 text,
     * stored in image or image2, is ever sent to the server.
     */
    Bitmap bitmap;
    String state, district;
    String Message, res;
    /**
     * Update, Update2 and the four upload methods each build a new flower, store it here and then
     * show it. Response callbacks read this field when they run, so they dismiss whichever flower
     * is current at that moment, which may not be the one their own request showed.
     */
    ACProgressFlower progressFlower;
    RadioButton radioButton_on, radioButton_off;
    ImageView otp_security;
    SwitchCompat switchCompat;
    RelativeLayout relativeLayout;
    Context context;
    RadioGroup radioGroup;
    /**
     * Set to "true" or "false" by the OTP radio listener and sent to OTP_Security. If the checked
     * id matches neither button, it keeps its previous value, which starts as null.
     */
    String status;
    Activity activity;
    TextView tvName, tvaddress, tvFirmaName, tvpin, tvmobile, tvemail, tvstate, tvdate, tvaadhar, tvpan, tvgst, tvDateOfBirth, tvdistrict;
    ImageView back, img, img2, proimg, imageButton;
    /**
     * Static, so every ProfileFragment instance shares one dialog. Each chooser and viewer method
     * replaces it, and their dismiss handlers dismiss whatever dialog the field holds when the
     * click happens. UpdateKyc also hands it to VerifyOUtlateTask.
     */
    static Dialog dialog;
    File file;
    InputStream imageStream;
    TextView Aadharupload, Panupload, Gstupload, Servupload, Addprofupload;
    Context mContext;
    TextView aadharview, aadharback, kyc_screening;
    TextView edit1, edit2, close2, close3, close4, txt_update;
    LinearLayout lay1, lay2, lay3, lay4, lay5, lay6;
    EditText Accname, Accnum, Accifsc, Accbank, Accaddress;
    TextView updbank, txtname, txtacc, txtifsc, txtbank, txtadd, savechng, submit22, errormsz;
    Button colorbtn;
    CardView cardView;
    String firmname2, address2, state2, district2, pin2, email2, name2, aadhar_no2, pan_no2, gst_no2, mobile2;
    String name, address, firmName, pin_no, email, aadhar_no, pan_no, gst_no, mobileee;
    String firmnum, positionnn, businesstype, dateofbirth;
    TextView gstaprove, serviceaprove, addressaprove, panaprove, aadharaprove, pancardview, selfieupload, selfieaprove, selfieview;
    RelativeLayout selfielay;
    String accname, accnum, accifsc, accbank, accaddress;
    String ReatailerAddress, ReatailerPan, I_Name;
    String RetailerName, RetailerFirmName, RetailerTvPin, RetailerEmail, RetailerDateofBirth;
    /**
     * onActivityResult sets these from the chosen picture. image carries the profile photo, Aadhar
     * front, PAN or selfie, and image2 carries the Aadhar back. filename is taken only from
     * gallery paths, and the upload methods read these values when Volley builds their parameters.
     */
    String picturePath, doc_name, doc_id, image, image2, filename;
    String emailPattern = "[a-zA-Z0-9._-]+" + "@" + "[a-z]+" + "\\.+[a-z]+";
    FragmentTransaction fragmentTransaction;
    TextView update_kyc, upload_kyc_document;

    /**
     * The framework needs this public no-argument constructor when it recreates the fragment; all
     * setup happens in onCreateView.
     */
    public ProfileFragment() {
    }

    /**
     * Sets up the screen in this order: view lookups, StateListTask, the role-based selfie row,
     * listener wiring, OtpStausTask, ProfileTask, the optional KYC auto-open, then bank details
     * and document status. Each network step checks isNetworkAvailable separately, so when offline
     * one call can start ErrorActivity up to four times.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Kept as mContext; the rest of the class mostly calls getActivity() or getContext()
        // directly.
        mContext = getActivity();
        //------------------------------Api_Intergration_Starting--------------------------------------
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        // The queue comes from the singleton built with the application context rather than the
        // activity.
        requestQueue = volleySingleton.getRequestQueue();
        //-----------------------------Api_Intergration_Ending-----------------------------------------
        tvName = (TextView) view.findViewById(R.id.profile_name);
        tvFirmaName = (TextView) view.findViewById(R.id.profile_firm_name);
        tvmobile = (TextView) view.findViewById(R.id.profile_mobile_number);
        tvpin = (TextView) view.findViewById(R.id.profile_pin_code);
        tvemail = (TextView) view.findViewById(R.id.profile_email);

        tvDateOfBirth = (TextView) view.findViewById(R.id.profile_dateofbirth);

        tvaddress = (TextView) view.findViewById(R.id.profile_address);
        tvdistrict = (TextView) view.findViewById(R.id.profile_district);
        tvstate = (TextView) view.findViewById(R.id.profile_state);
        tvdate = (TextView) view.findViewById(R.id.profile_join_date);

        tvpan = (TextView) view.findViewById(R.id.profile_panCard_code);
        tvaadhar = (TextView) view.findViewById(R.id.profile_aadharNumber_code);
        tvgst = (TextView) view.findViewById(R.id.profile_gst_code);

        txt_update = (TextView) view.findViewById(R.id.txt_update);
        // update_kyc and txt_update refer to the same view. The delayed auto-open calls
        // performClick on update_kyc, which runs the txt_update click listener.
        update_kyc = txt_update;

        aadharview = (TextView) view.findViewById(R.id.aadharview);
        // This view starts the Aadhar back-side chooser. onActivityResult also clicks it in code
        // right after a front image arrives, so the two sides are picked one after the other.
        aadharback = (TextView) view.findViewById(R.id.aadharuplod2);
        aadharaprove = (TextView) view.findViewById(R.id.aadharaprov);
        panaprove = (TextView) view.findViewById(R.id.panaprove);
        gstaprove = (TextView) view.findViewById(R.id.gstaprove);
        serviceaprove = (TextView) view.findViewById(R.id.seraprove);
        addressaprove = (TextView) view.findViewById(R.id.addaprove);
        pancardview = (TextView) view.findViewById(R.id.panview);

        selfieupload = (TextView) view.findViewById(R.id.selfieuplod);
        selfieaprove = (TextView) view.findViewById(R.id.selfieaprove);
        selfieview = (TextView) view.findViewById(R.id.selfieview);
        selfielay = (RelativeLayout) view.findViewById(R.id.selfielay);

        // These two buttons, in the RadioGroup "toggle", control OTP security. OtpStausTask gets
        // them to show the stored state, and the listener further down shows only the button for
        // the opposite choice.
        radioButton_on = (RadioButton) view.findViewById(R.id.ON);
        radioButton_off = (RadioButton) view.findViewById(R.id.OFF);
        radioGroup = (RadioGroup) view.findViewById(R.id.toggle);
        imageButton = (ImageView) view.findViewById(R.id.back);
        proimg = (ImageView) view.findViewById(R.id.im101);
        // Tapping the profile image opens the gallery/camera chooser. The chosen photo goes
        // through onActivityResult to Uploadimg.
        proimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_document();
            }
        });

        // Profileimagess and DealerProfileimagess switch each of these upload links with its
        // matching "approved" label, showing exactly one of the pair.
        Aadharupload = view.findViewById(R.id.aadharuplod);
        Panupload = view.findViewById(R.id.panuplod);
        Gstupload = view.findViewById(R.id.gstupload);
        Servupload = view.findViewById(R.id.serupload);
        Addprofupload = view.findViewById(R.id.addupload);
        //-----------------------Update bank Detail----------------------------------------
        lay1 = view.findViewById(R.id.addlay);
        // The views come in pairs: lay1/lay2 show or edit the address, lay3/lay4 the bank details,
        // and lay5/lay6 the KYC numbers. Every edit or close handler below makes one of a pair
        // visible and hides the other.
        lay2 = view.findViewById(R.id.addlay2);
        lay3 = view.findViewById(R.id.lay3);
        lay4 = view.findViewById(R.id.lay4);
        lay5 = view.findViewById(R.id.lay5);
        lay6 = view.findViewById(R.id.lay6);
        edit1 = view.findViewById(R.id.edit1);
        edit2 = view.findViewById(R.id.edit2);
        close2 = view.findViewById(R.id.close2);
        close3 = view.findViewById(R.id.close3);
        close4 = view.findViewById(R.id.close4);
        Accname = view.findViewById(R.id.holdername);
        Accnum = view.findViewById(R.id.holdernum);
        Accifsc = view.findViewById(R.id.holderifsc);
        Accbank = view.findViewById(R.id.holderbank);
        Accaddress = view.findViewById(R.id.holderaddress);
        // Submits the bank edit form through Bankdetail.
        updbank = (TextView) view.findViewById(R.id.updatebank2);
        txtname = view.findViewById(R.id.name1);
        txtacc = view.findViewById(R.id.acc11);
        txtifsc = view.findViewById(R.id.ifcso);
        txtbank = view.findViewById(R.id.bankkkkk);
        txtadd = view.findViewById(R.id.addeaa);
        savechng = view.findViewById(R.id.save11);
        // Shows the text of the first KYC check that fails in the submit22 handler.
        errormsz = view.findViewById(R.id.proerr2);
        submit22 = view.findViewById(R.id.updateban22k2);
        // bnkdetails colours this button's background from the LastAddedAcStatus value.
        colorbtn = view.findViewById(R.id.btnnnnn);
        //-----------------------Update Profile----------------------------------------
        EditText edt_firmName = (EditText) view.findViewById(R.id.edtFirmName);
        // Local EditTexts that the listeners below capture. Java allows this because none of them
        // is reassigned after lookup.
        EditText edt_address = (EditText) view.findViewById(R.id.edtRetailer_address);
        EditText edt_pin = (EditText) view.findViewById(R.id.edtRetailer_pin);
        EditText edt_name = (EditText) view.findViewById(R.id.edtRetailerName);
        EditText edt_email = (EditText) view.findViewById(R.id.edtmail);
        EditText edt_aadhar = (EditText) view.findViewById(R.id.edtRetailer_Aadhar);
        EditText edt_pan = (EditText) view.findViewById(R.id.edtRetailer_pan);
        EditText edt_gst = (EditText) view.findViewById(R.id.edtRetailer_gst);
        EditText edt_birth = (EditText) view.findViewById(R.id.edt_birth);
        EditText edt_Firmnum = (EditText) view.findViewById(R.id.edt_Firmnum);
        EditText edt_mobile = (EditText) view.findViewById(R.id.edt_mobile);
        EditText edt_postion = (EditText) view.findViewById(R.id.edt_postion);
        EditText edt_business = (EditText) view.findViewById(R.id.edt_birth);

        // Both spinners go to StateListTask. Update2 later sends StateListTask.stateCode and
        // DistListTask.distCode, so the selection made here becomes the State and District of an
        // address update.
        Spinner sp_State = (Spinner) view.findViewById(R.id.spState);
        Spinner sp_District = (Spinner) view.findViewById(R.id.spDistrict);
        // Loads the state list into sp_State and gives the task the district spinner as well.
        if (isNetworkAvailable()) {
            new StateListTask(getActivity(), null, state_id, state_name, stateName, sp_State, dist_id, dist_name, distName, sp_District).execute();
        } else {
            // Starts ErrorActivity but does not return, so the rest of the setup still runs
            // without a network.
            Intent intent = new Intent(getContext(), ErrorActivity.class);
            startActivity(intent);
        }

        // The shop-selfie row is shown only for the role "Retailer", compared case-insensitively;
        // every other role hides it. CommonUtils.role must be non-null before this fragment is
        // created, because equalsIgnoreCase is called on it.
        if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
            selfielay.setVisibility(View.VISIBLE);
        } else {
            selfielay.setVisibility(View.GONE);
        }

        // Opens the address editor and pre-fills firm name, address and PIN from the static fields
        // of ProfileTask. Opened before ProfileTask has stored anything, the fields show whatever
        // those statics hold at that moment.
        edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay1.setVisibility(View.GONE);
                lay2.setVisibility(View.VISIBLE);
                firmname2 = ProfileTask.firmName;
                address2 = ProfileTask.address;
                pin2 = ProfileTask.Pin;

                edt_firmName.setText(firmname2);
                edt_address.setText(address2);
                edt_pin.setText(pin2);
            }
        });


        // Returns to the read-only address view. Typed text stays in the fields, but the next
        // edit1 click overwrites it with the ProfileTask values.
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay1.setVisibility(View.VISIBLE);
                lay2.setVisibility(View.GONE);
            }
        });

        // Opens the bank editor without pre-filling it here, because bnkdetails has already copied
        // the fetched account data into Accname and the other bank fields.
        edit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay3.setVisibility(View.GONE);
                lay4.setVisibility(View.VISIBLE);
            }
        });

        // Closes the bank editor and keeps whatever was typed.
        close3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay3.setVisibility(View.VISIBLE);
                lay4.setVisibility(View.GONE);
            }
        });

        // Opens the Aadhar viewer, which loads the front and back images for Dealer or Retailer.
        aadharview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View_document();

            }
        });

        // Opens the PAN viewer; only Dealer and Retailer fetch an image.
        pancardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View_document2();
            }
        });

        // Opens the selfie viewer, which fetches through the Profileimage endpoint for every role.
        selfieview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View_document3();
            }
        });


        updbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed values go into fields that Bankdetail's getParams reads when Volley
                // sends the request. No field is checked here, so empty text is sent as an empty
                // value.
                accname = Accname.getText().toString().trim();
                accnum = Accnum.getText().toString().trim();
                accifsc = Accifsc.getText().toString().trim();
                accbank = Accbank.getText().toString().trim();
                accaddress = Accaddress.getText().toString().trim();


                if (isNetworkAvailable()) {
                    // Every role uses the same ServerUtils.UpdateRetailerBank path.
                    Bankdetail(ServerUtils.UpdateRetailerBank);
                } else {
                    Toast.makeText(getContext(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                }

            }
        });

        savechng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The firm name, address and PIN come from the form. The remaining profile values
                // are copied below from ProfileTask, so Update2 sends the full profile with only
                // the address part changed.
                firmName = edt_firmName.getText().toString().trim();
                address = edt_address.getText().toString().trim();
                pin_no = edt_pin.getText().toString().trim();

                name2 = ProfileTask.name;
                aadhar_no2 = ProfileTask.aadhar;
                pan_no2 = ProfileTask.pan;
                gst_no2 = ProfileTask.gst;
                mobile2 = ProfileTask.mobile;
                email2 = ProfileTask.Email;

                if (isNetworkAvailable()) {
                    // Only Retailer, Dealer, API and master, compared case-insensitively, have an
                    // endpoint. Any other role sends nothing and shows no message.
                    if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                        Update2(ServerUtils.ProfileUpdateUrl);
                    } else if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                        Update2(ServerUtils.ProfileUpdateDealerUrl);
                    } else if (CommonUtils.role.equalsIgnoreCase("API")) {
                        Update2(ServerUtils.ProfileUpdateAPIUrl);
                    } else if (CommonUtils.role.equalsIgnoreCase("master")) {
                        Update2(ServerUtils.ProfileUpdateMasterUrl);
                    }
                } else {
                    // With no network, ErrorActivity is shown instead of sending.
                    Intent intent = new Intent(getContext(), ErrorActivity.class);
                    startActivity(intent);
                }
            }
        });

        txt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the KYC editor and fills it from ProfileTask's static fields, which the
                // address and KYC handlers both read.
                lay5.setVisibility(View.GONE);
                lay6.setVisibility(View.VISIBLE);

                name2 = ProfileTask.name;
                aadhar_no2 = ProfileTask.aadhar;
                pan_no2 = ProfileTask.pan;
                gst_no2 = ProfileTask.gst;
                mobile2 = ProfileTask.mobile;
                email2 = ProfileTask.Email;

                edt_name.setText(name2);
                edt_aadhar.setText(aadhar_no2);
                edt_pan.setText(pan_no2);
                edt_gst.setText(gst_no2);
                edt_mobile.setText(mobile2);
                edt_email.setText(email2);
            }
        });

        close4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay5.setVisibility(View.VISIBLE);
                lay6.setVisibility(View.GONE);
            }
        });

        submit22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the KYC form. The values go into fields that Update's getParams reads
                // later, after the checks below pass.
                name = edt_name.getText().toString().trim();
                email = edt_email.getText().toString().trim();
                aadhar_no = edt_aadhar.getText().toString().trim();
                pan_no = edt_pan.getText().toString().trim();
                gst_no = edt_gst.getText().toString().trim();
                 dateofbirth=edt_birth.getText().toString().trim();
                 mobileee=edt_mobile.getText().toString().trim();
                 firmnum=edt_Firmnum.getText().toString().trim();
                 positionnn=edt_postion.getText().toString().trim();
                 businesstype=edt_business.getText().toString().trim();




                // The address part is taken unchanged from ProfileTask, the reverse of the
                // savechng handler. Update therefore sends the edited KYC numbers together with
                // the stored address, state id and district id.
                firmname2 = ProfileTask.firmName;
                address2 = ProfileTask.address;
                district2 = ProfileTask.districtid;
                state2 = ProfileTask.stateid;
                pin2 = ProfileTask.Pin;

                // Checks run in order Aadhar, PAN, mobile, and stop at the first failure. Each
                // checks a minimum length only: "12345678901" (11 chars) fails, while any 12 or
                // more characters pass, spaces included: "1234 5678 901" measures 13 and passes.
                if (aadhar_no.equalsIgnoreCase("") || aadhar_no.length() < 12) {
                    errormsz.setText("Please Enter 12 Digit Aadhar No.");
                    return;
                } else if (pan_no.equalsIgnoreCase("") || pan_no.length() < 10) {
                    errormsz.setText("Please Enter 10 Digit PAN No.");
                    return;
                }
                else if (mobileee.equalsIgnoreCase("") || mobileee.length() < 10) {
                    errormsz.setText("Please Enter 10 Digit Mobile No.");
                    return;
                }


                //------------------------------api intergration------------------------------

                if (isNetworkAvailable()) {
                    // Uses the same role-to-endpoint choice as the address save, but calls Update,
                    // which sends the KYC field set.
                    if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                        Update(ServerUtils.ProfileUpdateUrl);
                    } else if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                        Update(ServerUtils.ProfileUpdateDealerUrl);
                    } else if (CommonUtils.role.equalsIgnoreCase("API")) {
                        Update(ServerUtils.ProfileUpdateAPIUrl);
                    } else if (CommonUtils.role.equalsIgnoreCase("master")) {
                        Update(ServerUtils.ProfileUpdateMasterUrl);
                    }
                } else {
                    Intent intent = new Intent(getContext(), ErrorActivity.class);
                    startActivity(intent);
                }
            }
        });

        Aadharupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chooser for the Aadhar front side.
                aadhar_front();

            }
        });

        aadharback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chooser for the Aadhar back side. The same view is clicked in code
                // once a front image arrives.
                aadhar_Back();
            }
        });

        Panupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the PAN chooser, whose results go to Pancardupld.
                upload_document2();
            }
        });


        selfieupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selfie skips the chooser and opens the camera directly with request code 10.
                // The thumbnail it returns goes to Selfieupld.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 10);
            }
        });


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dealer goes to DealerActivity and Retailer to MainActivity; every other role,
                // API included, goes to MasterActivity. A new activity is started rather than
                // popping this fragment.
                if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                    Intent intent = new Intent(getActivity(), DealerActivity.class);
                    startActivity(intent);
                } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                    startActivity(intent);
                }
            }
        });


        if (isNetworkAvailable()) {
            // Gets the radio buttons so it can show the stored OTP state. While it does so, the
            // listener below returns early on OtpStausTask.showing.
            new OtpStausTask(getActivity(), progressFlower, radioButton_on, radioButton_off, otp_security).execute();
        }

        // This local variable shadows the "activity" field, which is never set in this method.
        // ProfileTask below and the error intent near the end use the local one.
        Activity activity = getActivity();
        if (activity instanceof New_IMPSActivity) {
            New_IMPSActivity mainActivity = (New_IMPSActivity) activity;
        }
        //-----------------get data from api----------------------------------------
        if (isNetworkAvailable()) {
            // The first two arguments are the local activity and getActivity(), which are the same
            // object here. The same call is repeated after each successful save or upload to
            // reload the profile text views.
            new ProfileTask(activity, getActivity(), progressFlower, tvName, tvFirmaName, tvmobile, tvpin, tvemail, tvaddress, tvdistrict, tvstate, tvdate, tvpan, tvaadhar, tvgst, 0, tvDateOfBirth).execute();
        } else {
            Intent intent = new Intent(getContext(), ErrorActivity.class);
            startActivity(intent);
        }
        // Open the KYC update when the fragment was started with "dd" = "my_kyc"
        Bundle bundle = getArguments();
        // String.valueOf gives "null" only when getArguments returned null, so the else branch
        // runs whenever any arguments exist.
        if (String.valueOf(bundle).equalsIgnoreCase("null")) {

        } else {
            // Bundle.getString returns null when "dd" is missing, and equalsIgnoreCase on null
            // throws, so any arguments passed to this fragment must include "dd".
            if (bundle.getString("dd").equalsIgnoreCase("my_kyc")) {
                // The Handler is created on the main thread. The click runs 500 ms later, after
                // onCreateView has returned the view, and opens the KYC editor as if txt_update
                // had been tapped.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        update_kyc.performClick();
                    }
                }, 500);
            }
        }
        // Selecting ON starts OTP_Security with "true", wipes the "COM" preferences and sends the
        // user to LoginActivity. The OTP_Security call after both branches then runs too, so ON
        // starts the task a second time.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // i is the id of the newly checked button in the RadioGroup.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // OtpStausTask showing the stored state is no choice of the user's.
                if (OtpStausTask.showing) {
                    return;
                }
                // Only the button for the opposite choice stays visible, so the user always sees
                // the action that switches the current state.
                if (i == R.id.ON) {
                    status = "true";
                    radioButton_on.setVisibility(View.GONE);
                    radioButton_off.setVisibility(View.VISIBLE);

                    new OTP_Security(getActivity(), status, progressFlower).execute();
                    // Writes the shared flag CommonUtils.mdtype, which other screens can read
                    // after the logout below.
                    CommonUtils.mdtype = "false";

                    // SharedPreferences.Editor applies clear before any puts at commit time,
                    // whatever order they were called in. The "COM" file therefore ends up holding
                    // only Is_Login set to false.
                    SharedPreferences pref = getContext().getSharedPreferences("COM", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("Is_Login", false);
                    editor.clear();
                    editor.commit();
                    // finishAffinity needs API level 16. On older devices the preferences are
                    // still wiped, but no navigation happens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        // Uses the local activity captured from onCreateView, which closes every
                        // activity in the task beneath the new login screen.
                        activity.finishAffinity();
                    }
                } else if (i == R.id.OFF) {
                    // OFF only swaps the buttons; the shared call after both branches sends
                    // "false".
                    status = "false";
                    radioButton_on.setVisibility(View.VISIBLE);
                    radioButton_off.setVisibility(View.GONE);

                }
                new OTP_Security(getActivity(), status, progressFlower).execute();
            }
        });


        if (isNetworkAvailable()) {
            // Hands over MainActivity's static progress dialog, which bnkdetails dismisses on a
            // "Failed" response or on network failure.
            bnkdetails(MainActivity.progressDialog);
        } else {
            Intent intent = new Intent(getContext(), ErrorActivity.class);
            startActivity(intent);
        }
        //------------------------API call for Profile image-----------------------------------------
        if (isNetworkAvailable()) {
            // Only Retailer and Dealer load the photo and document status, each from its own
            // endpoint. Other roles keep the layout's default visibility.
            if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                Profileimagess();
            } else if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                DealerProfileimagess();
            }
        } else {
            // Uses the local activity as the Intent context, unlike the earlier error intents.
            Intent intent = new Intent(activity, ErrorActivity.class);
            startActivity(intent);
        }
        return view;
    }


    /**
     * POSTs the bank form to ServerUtils.ApiHostUrl + URL with the bearer-style Authorization header.
     * Both "Success" and "Failed" responses show a dialog whose confirm button goes to the role's
     * home activity. Any other Response value shows nothing.
     */
    private void Bankdetail(String URL) {
        // ServerUtils.ApiHostUrl is the base and URL the path, joined with no separator added.
        String URALS = ServerUtils.ApiHostUrl + URL;
        StringRequest strReq = new StringRequest(Request.Method.POST, URALS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("sesdfsde-" + response);
                try {
                    // The progress dialog is dismissed before parsing, so it closes even when the
                    // body is not valid JSON.
                    MainActivity.progressDialog.dismiss();
                    JSONObject jsonObject1 = new JSONObject(response);
                    // getString throws when "Message" or "Response" is missing. The catch below
                    // then only prints the error, and the user sees no dialog.
                    Message = jsonObject1.getString("Message");
                    String Response1 = jsonObject1.getString("Response");
                    // The two outcomes differ only in dialog type. On either one, the confirm
                    // button opens the role's home activity and then closes the dialog.
                    if (Response1.equalsIgnoreCase("Success")) {
                        new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(Response1)
                                .setContentText(Message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                                            Intent intent = new Intent(getActivity(), DealerActivity.class);
                                            startActivity(intent);
                                        } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), MasterActivity.class);
                                            startActivity(intent);
                                        }
                                        sDialog.dismiss();

                                    }
                                })
                                .show();
                    } else if (Response1.equalsIgnoreCase("Failed")) {
                        MainActivity.progressDialog.dismiss();
                        new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(Response1)
                                .setContentText(Message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                                            Intent intent = new Intent(getActivity(), DealerActivity.class);
                                            startActivity(intent);
                                        } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), MasterActivity.class);
                                            startActivity(intent);
                                        }
                                        sDialog.dismiss();


                                    }
                                })
                                .show();
                    }
                } catch (JSONException e) {
                    // Nothing is shown to the user for a malformed response; the trace goes only
                    // to the log.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, including a server error status, gets the same no-internet
                // toast.
                MainActivity.progressDialog.dismiss();
                Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The value is the token type and the access token joined by one space; with type
                // "Bearer" and token "abc" it becomes "Bearer abc".
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The five values come from the fields the updbank handler filled just before the
                // request was queued.
                Map<String, String> params = new HashMap<>();
                params.put("txtaccholder", accname);
                params.put("txtbankaccountno", accnum);
                params.put("txtifsc", accifsc);
                params.put("txtbankname", accbank);
                params.put("txtbranchaddress", accaddress);
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Tells Volley to send getParams as a form-encoded body.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Sets a 0 ms initial timeout with Volley's default retry count and backoff multiplier.
        // The same policy is used for Update, Update2, Uploadimg and Aadharupld.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);
    }

    /**
     * Fetches the saved bank account through Retrofit and fills both the read-only text views and
     * the edit fields. Retrofit delivers the callback on the main thread on Android, so views can
     * be changed here directly.
     */
    private void bnkdetails(ProgressDialog progressDialog) {

        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = apiService.showdetail();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // A non-2xx response is ignored, and the dialog passed in is not dismissed on that
                // path.
                if (response.isSuccessful()) {
                    try {
                        String aStringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(aStringResponse);
                        String Response = jsonObject.getString("Response");

                        if (Response.equalsIgnoreCase("Success")) {
                            // Unlike Bankdetail, this endpoint returns "Message" as a JSON object
                            // holding the account fields.
                            JSONObject object1 = jsonObject.getJSONObject("Message");
                            String accholder = object1.getString("accountholder");
                            String accno = object1.getString("Bankaccountno");
                            String ifsc = object1.getString("Ifsccode");
                            String bank = object1.getString("bankname");
                            String bankaddress = object1.getString("bankAddress");
                            String status = object1.getString("LastAddedAcStatus");
                            // "Pending" gives yelo and "Approved" gives green, both
                            // case-insensitive; any other status, including an empty one, gives
                            // white.
                            if (status.equalsIgnoreCase("Pending")) {
                                colorbtn.setBackgroundColor(getResources().getColor(R.color.yelo));
                            } else if (status.equalsIgnoreCase("Approved")) {
                                colorbtn.setBackgroundColor(getResources().getColor(R.color.green));
                            } else {
                                colorbtn.setBackgroundColor(getResources().getColor(R.color.white));
                            }

                            txtname.setText(accholder);
                            txtacc.setText(accno);
                            txtifsc.setText(ifsc);
                            txtbank.setText(bank);
                            txtadd.setText(bankaddress);

                            // The values are read back from the text views and copied into the
                            // bank edit fields, so lay4 opens already holding the current account.
                            String name = txtname.getText().toString();
                            String accnu = txtacc.getText().toString();
                            String ifcs = txtifsc.getText().toString();
                            String bnk = txtbank.getText().toString();
                            String add = txtadd.getText().toString();

                            Accname.setText(name);
                            Accnum.setText(accnu);
                            Accifsc.setText(ifcs);
                            Accbank.setText(bnk);
                            Accaddress.setText(add);

                        } else if (Response.equalsIgnoreCase("Failed")) {
                            // Only "Failed" dismisses the dialog passed in; a "Success" response
                            // leaves it as it is.
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network failure the dialog is dismissed and a failure dialog with a retry
                // message is shown.
                progressDialog.dismiss();
                CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");
                Log.d("onFailure", t.toString());
            }
        });

    }


    /**
     * Loads the retailer's photo and the approval flags for six documents, and switches each
     * upload link against its approved label.
     */
    private void Profileimagess() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = apiService.Profileimage(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // MainActivity's static progress dialog is dismissed on every successful HTTP
                    // status, before parsing.
                    MainActivity.progressDialog.dismiss();
                    try {
                        String aStringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(aStringResponse);
                        // All seven keys are read before any view changes. A response missing any
                        // one key throws, and the catch leaves every link and the photo as they
                        // were.
                        String Photo = jsonObject.getString("Photo");
                        String PSAStatus = jsonObject.getString("PSAStatus");
                        String aadharsts = jsonObject.getString("aadharsts");
                        String Registractioncertificatepath = jsonObject.getString("Registractioncertificatepath");
                        String serviceagreementpath = jsonObject.getString("serviceagreementpath");
                        String AddressProofpath = jsonObject.getString("AddressProofpath");
                        String ShopwithSalfieStatus = jsonObject.getString("ShopwithSalfieStatus");

                        // Only "Y" in any case counts as approved. For example, "y" hides the PAN
                        // upload link and shows panaprove, while "N", an empty string or "null"
                        // keep the upload link visible.
                        if (PSAStatus.equalsIgnoreCase("Y")) {
                            Panupload.setVisibility(View.GONE);
                            panaprove.setVisibility(View.VISIBLE);
                        } else {
                            Panupload.setVisibility(View.VISIBLE);
                            panaprove.setVisibility(View.GONE);
                        }

                        if (aadharsts.equalsIgnoreCase("Y")) {
                            Aadharupload.setVisibility(View.GONE);
                            aadharaprove.setVisibility(View.VISIBLE);
                        } else {
                            Aadharupload.setVisibility(View.VISIBLE);
                            aadharaprove.setVisibility(View.GONE);
                        }
                        if (Registractioncertificatepath.equalsIgnoreCase("Y")) {
                            Gstupload.setVisibility(View.GONE);
                            gstaprove.setVisibility(View.VISIBLE);
                        } else {
                            Gstupload.setVisibility(View.VISIBLE);
                            gstaprove.setVisibility(View.GONE);
                        }
                        if (serviceagreementpath.equalsIgnoreCase("Y")) {
                            Servupload.setVisibility(View.GONE);
                            serviceaprove.setVisibility(View.VISIBLE);
                        } else {
                            Servupload.setVisibility(View.VISIBLE);
                            serviceaprove.setVisibility(View.GONE);
                        }

                        if (AddressProofpath.equalsIgnoreCase("Y")) {
                            Addprofupload.setVisibility(View.GONE);
                            addressaprove.setVisibility(View.VISIBLE);
                        } else {
                            Addprofupload.setVisibility(View.VISIBLE);
                            addressaprove.setVisibility(View.GONE);
                        }
                        if (ShopwithSalfieStatus.equalsIgnoreCase("Y")) {
                            selfieupload.setVisibility(View.GONE);
                            selfieaprove.setVisibility(View.VISIBLE);
                        } else {
                            selfieupload.setVisibility(View.VISIBLE);
                            selfieaprove.setVisibility(View.GONE);
                        }


                        // Picasso loads the Photo URL asynchronously into the profile image that
                        // opens the upload chooser.
                        Picasso.get().load(Photo).into(proimg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Dealer version of the document-status load. It uses the Dealerdetail endpoint and handles
     * five documents, with no selfie pair.
     */
    private void DealerProfileimagess() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = apiService.Dealerdetail(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    // Unlike the retailer version, this path does not dismiss MainActivity's
                    // progress dialog on success.
                    try {
                        String aStringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(aStringResponse);
                        String Photo = jsonObject.getString("Photo");
                        String pancardsts = jsonObject.getString("pancardsts");
                        String aadharsts = jsonObject.getString("aadharsts");
                        String Registractioncertificatepath = jsonObject.getString("Registractioncertificatepath");
                        String serviceagreementpath = jsonObject.getString("serviceagreementpath");
                        String AddressProofpath = jsonObject.getString("AddressProofpath");
                        // The selfie status must be present for parsing to succeed, even though
                        // this dealer path never uses it.
                        String ShopwithSalfieStatus = jsonObject.getString("ShopwithSalfieStatus");

                        // The rule is the reverse of the retailer one: only the text "null" means
                        // not approved. On Android, getString returns "null" for a JSON null
                        // value, so any other value, even "N" or an empty string, shows the
                        // approved label.
                        if (pancardsts.equalsIgnoreCase("null")) {
                            Panupload.setVisibility(View.VISIBLE);
                            panaprove.setVisibility(View.GONE);
                        } else {
                            Panupload.setVisibility(View.GONE);
                            panaprove.setVisibility(View.VISIBLE);
                        }

                        if (aadharsts.equalsIgnoreCase("null")) {
                            Aadharupload.setVisibility(View.VISIBLE);
                            aadharaprove.setVisibility(View.GONE);
                        } else {
                            Aadharupload.setVisibility(View.GONE);
                            aadharaprove.setVisibility(View.VISIBLE);
                        }
                        if (Registractioncertificatepath.equalsIgnoreCase("null")) {
                            Gstupload.setVisibility(View.VISIBLE);
                            gstaprove.setVisibility(View.GONE);
                        } else {
                            Gstupload.setVisibility(View.GONE);
                            gstaprove.setVisibility(View.VISIBLE);
                        }
                        if (serviceagreementpath.equalsIgnoreCase("null")) {
                            Servupload.setVisibility(View.VISIBLE);
                            serviceaprove.setVisibility(View.GONE);
                        } else {
                            Servupload.setVisibility(View.GONE);
                            serviceaprove.setVisibility(View.VISIBLE);
                        }

                        if (AddressProofpath.equalsIgnoreCase("null")) {
                            Addprofupload.setVisibility(View.VISIBLE);
                            addressaprove.setVisibility(View.GONE);
                        } else {
                            Addprofupload.setVisibility(View.GONE);
                            addressaprove.setVisibility(View.VISIBLE);
                        }


                        // Loads the dealer's photo into the same profile image view the retailer
                        // path uses.
                        Picasso.get().load(Photo).into(proimg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });

    }


    /**
     * Adds the action_bar menu; setHasOptionsMenu(true) in onCreateView makes the host call this.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_bar, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * Starts VerifyOUtlateTask with an empty second argument, the shared static dialog and the
     * Retailer* fields as they currently stand. The context parameter is not passed on.
     */
    public void UpdateKyc(Context context) {

        new VerifyOUtlateTask(getContext(), "", dialog, RetailerName, RetailerFirmName, RetailerTvPin, RetailerEmail, ReatailerAddress, ReatailerPan).execute();

    }

    /**
     * Builds the profile-photo chooser: gallery returns with code 1 and camera with code 0, both
     * handled in onActivityResult. Each choice dismisses the dialog right after starting the
     * picker.
     */
    public void upload_document() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upload_kyc_document);
        // Window size is set after setContentView so the dialog wraps its content instead of using
        // the theme's default width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ImageView gallery = (ImageView) dialog.findViewById(R.id.gallery2);
        final ImageView camera = (ImageView) dialog.findViewById(R.id.cmra);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 0);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same chooser layout, but PAN request codes are used: 6 for gallery and 4 for camera.
     */
    public void upload_document2() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upload_kyc_document);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ImageView gallery = (ImageView) dialog.findViewById(R.id.gallery2);
        final ImageView camera = (ImageView) dialog.findViewById(R.id.cmra);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 6);
                dialog.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 4);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Aadhar front chooser with codes 3 for gallery and 7 for camera. The result is stored in
     * image and then leads straight to the back-side chooser.
     */
    public void aadhar_front() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upload_kyc_document);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ImageView gallery = (ImageView) dialog.findViewById(R.id.gallery2);
        final ImageView camera = (ImageView) dialog.findViewById(R.id.cmra);
        TextView textView = (TextView) dialog.findViewById(R.id.texttt);
        // Retitles the shared chooser layout so the user can tell the front request from the back
        // request.
        textView.setText("Select Aadhar Front Image");

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 3);
                dialog.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 7);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Aadhar back chooser with codes 5 for gallery and 8 for camera. Its result is stored in
     * image2 and triggers Aadharupld, which also sends the front image kept in image.
     */
    public void aadhar_Back() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upload_kyc_document);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ImageView gallery = (ImageView) dialog.findViewById(R.id.gallery2);
        final ImageView camera = (ImageView) dialog.findViewById(R.id.cmra);
        TextView textView = (TextView) dialog.findViewById(R.id.texttt);
        textView.setText("Select Aadhar Back Image");

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 5);
                dialog.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 8);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Shows an image dialog and starts a role-based fetch that fills it after the dialog is
     * already visible. Roles other than Dealer and Retailer see an empty viewer.
     */
    public void View_document() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_view_image);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // img, img2 and back are instance fields that every viewer reassigns. A fetch that
        // finishes later loads into whatever views these fields hold at that moment.
        img = (ImageView) dialog.findViewById(R.id.img11);
        img2 = (ImageView) dialog.findViewById(R.id.img22);
        back = (ImageView) dialog.findViewById(R.id.back);
        TextView textView = (TextView) dialog.findViewById(R.id.textname);
        textView.setText("Aadhar View");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
            Dealeraadharview();
        } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
            Retaileraadharview();
        }

        dialog.show();
    }


    /**
     * Same viewer with one image. The PAN picture goes into img and img2 stays empty.
     */
    public void View_document2() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_view_image);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        img = (ImageView) dialog.findViewById(R.id.img11);
        img2 = (ImageView) dialog.findViewById(R.id.img22);
        back = (ImageView) dialog.findViewById(R.id.back);
        TextView textView = (TextView) dialog.findViewById(R.id.textname);
        textView.setText("Pancard View");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
            Dealerpanview();
        } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
            Retailerpanview();
        }
        dialog.show();
    }


    /**
     * Selfie viewer. It calls the Profileimage endpoint directly for every role and shows only the
     * ShopwithSalfie URL in img.
     */
    public void View_document3() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_view_image);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        img = (ImageView) dialog.findViewById(R.id.img11);
        img2 = (ImageView) dialog.findViewById(R.id.img22);
        back = (ImageView) dialog.findViewById(R.id.back);
        TextView textView = (TextView) dialog.findViewById(R.id.textname);
        textView.setText("Selfie View");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //------------------------API call for selfie image-----------------------------------------
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        // Uses the retailer Profileimage endpoint, the same one Profileimagess and the retailer
        // viewers use.
        Call<ResponseBody> call = apiService.Profileimage(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MainActivity.progressDialog.dismiss();
                    try {
                        String aStringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(aStringResponse);
                        // A missing "ShopwithSalfie" key throws, is only logged, and the dialog
                        // stays blank.
                        String ShopwithSalfie = jsonObject.getString("ShopwithSalfie");
                        Picasso.get().load(ShopwithSalfie).into(img);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });

        dialog.show();
    }


    /**
     * Turns every gallery or camera result into Base64 JPEG text and calls the upload for that
     * document. Cancelled results fail the RESULT_OK test and do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 gallery / 0 camera profile photo, 3 gallery / 7 camera Aadhar front,
        // 5 gallery / 8 camera Aadhar back, 6 gallery / 4 camera PAN card, 10 camera selfie
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Gallery results carry a content Uri. The MediaStore DATA column of its first row
            // gives a file path, which BitmapFactory then decodes.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
            Log.i("picturepath", String.valueOf(picturePath));
            // decodeFile returns null when the path is null or the file cannot be decoded. The
            // check below then ends the method without uploading.
            bitmap = BitmapFactory.decodeFile(picturePath);
            Log.i("image", String.valueOf(bitmap));
            if (bitmap == null) {
                return;
            }
            image = getStringImage(bitmap);
            // The file name is everything after the last slash. For "/storage/DCIM/a.jpg" that is
            // "a.jpg"; with no slash, lastIndexOf gives -1 and the whole path is kept.
            int lastSlashIndex = picturePath.lastIndexOf("/");
            filename = picturePath.substring(lastSlashIndex + 1);
            Uploadimg();

            Log.i("image name", filename);
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                // The camera intent returns only a small thumbnail Bitmap in the "data" extra.
                // getImageUri wraps its Base64 text in a Uri, and String.valueOf turns it back
                // into that text, so image holds the same format as a gallery upload.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                image = String.valueOf(getImageUri(getActivity().getApplicationContext(), photo));
            }
            // Camera results do not set filename, which keeps its value from any earlier gallery
            // pick.
            Uploadimg();

        } else if ((requestCode == 3 || requestCode == 7) && resultCode == Activity.RESULT_OK && data != null) {
            // Code 7 is the camera and code 3 the gallery. Either way the front image ends up in
            // image, which must stay unchanged until the back side is chosen.
            if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                image = String.valueOf(getImageUri(getActivity().getApplicationContext(), photo));
            } else {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
                Log.i("picturepath", String.valueOf(picturePath));
                bitmap = BitmapFactory.decodeFile(picturePath);
                Log.i("image", String.valueOf(bitmap));
                if (bitmap == null) {
                    return;
                }
                image = getStringImage(bitmap);
                int lastSlashIndex = picturePath.lastIndexOf("/");
                filename = picturePath.substring(lastSlashIndex + 1);
            }

            // Front side chosen, ask for the back side next
            aadharback.performClick();
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                image = String.valueOf(getImageUri(getActivity().getApplicationContext(), photo));
            }

            Pancardupld();

        } else if ((requestCode == 5 || requestCode == 8) && resultCode == Activity.RESULT_OK && data != null) {
            // The back side goes into image2, so the front image still held in image is kept.
            if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                image2 = String.valueOf(getImageUri(getActivity().getApplicationContext(), photo));
            } else {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
                Log.i("picturepath", String.valueOf(picturePath));
                bitmap = BitmapFactory.decodeFile(picturePath);
                Log.i("image", String.valueOf(bitmap));
                if (bitmap == null) {
                    return;
                }
                image2 = getStringImage(bitmap);
                int lastSlashIndex = picturePath.lastIndexOf("/");
                filename = picturePath.substring(lastSlashIndex + 1);
            }

            // Sends the front and back together. If no front was chosen since the fragment
            // started, image holds whatever the last pick left in it, or null.
            Aadharupld();

        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK && data != null) {
            // PAN from the gallery, decoded and encoded the same way as the profile photo.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
            Log.i("picturepath", String.valueOf(picturePath));
            bitmap = BitmapFactory.decodeFile(picturePath);
            Log.i("image", String.valueOf(bitmap));
            if (bitmap == null) {
                return;
            }
            image = getStringImage(bitmap);
            int lastSlashIndex = picturePath.lastIndexOf("/");
            filename = picturePath.substring(lastSlashIndex + 1);

            Pancardupld();

            Log.i("image name", filename);
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // The camera thumbnail becomes the selfie upload. Unlike the other branches, this one
            // does not check data for null.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            image = String.valueOf(getImageUri(getActivity().getApplicationContext(), photo));

            Selfieupld();
        }

    }

    /**
     * Compresses at JPEG quality 100 and Base64-encodes the bytes with Base64.DEFAULT, which
     * inserts line breaks. The returned Uri is just that text parsed, not a content location.
     */
    public Uri getImageUri(Context inContext, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();
        String encImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        // Callers use only String.valueOf of this Uri, which returns the encoded text unchanged.
        return Uri.parse(encImage);
    }

    /**
     * Same JPEG-100 Base64 encoding as getImageUri, but the text is returned directly and also
     * written to the log.
     */
    private String getStringImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String str_image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        Log.i("encoded image", str_image);
        return str_image;
    }

    /**
     * Same encoding again, without logging.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    /**
     * Warns only when both filename and image are null. If either one is set, both are passed to
     * Upload_Kyc_Task together with doc_id and the PAN text view.
     */
    public void SendImage() {
        if (filename == null && image == null) {
            Toast.makeText(getActivity(), "Please Select File", Toast.LENGTH_SHORT).show();
        } else {
            new Upload_Kyc_Task(getActivity(), progressFlower, doc_id, tvpan, filename, image).execute();
        }
    }

    /**
     * Forwards the Uri only while a listener is set; onDetach clears it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Clears the listener so no callback reaches the host after the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Shows the given text as the error line under a TextInputLayout.
     */
    void setError(TextInputLayout input, String errors) {
        input.setError(errors);
    }

    /**
     * Counts the network as available whenever getActiveNetworkInfo returns an object; the
     * connected state is not read. getActivity() must be non-null, so this works only while the
     * fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    /**
     * Sends the KYC edit: name, Aadhar, PAN, GST, mobile and email from the form, together with
     * the stored firm name, address, district, state and PIN. The fields it reads must be filled
     * by the submit22 handler before the call.
     */
    private void Update(String URL) {
        // A new flower is built and shown for every call and stored in progressFlower, where this
        // request's callbacks look for it.
        progressFlower = new ACProgressFlower.Builder(getActivity())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
        String URALS = ServerUtils.ApiHostUrl + URL;
        StringRequest strReq = new StringRequest(Request.Method.POST, URALS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("sesdfsde-" + response);
                try {
                    progressFlower.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // Only "Success" and "Failed", in any case, produce a dialog. Any other value
                    // just closes the progress flower.
                    String Response = jsonObject.getString("Response");
                    if (Response.equalsIgnoreCase("Success")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage("Profile Update Successfully.");
                        alertDialog.setIcon(R.mipmap.ic_launcher);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK reloads the profile through ProfileTask and at the same
                                // moment starts the role's home activity.
                                new ProfileTask(getActivity(), getActivity(), progressFlower, tvName, tvFirmaName, tvmobile, tvpin, tvemail,
                                        tvaddress, tvdistrict, tvstate, tvdate, tvpan, tvaadhar, tvgst, 0, tvDateOfBirth).execute();
                                if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                                    Intent intent = new Intent(getActivity(), DealerActivity.class);
                                    startActivity(intent);
                                } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        alertDialog.show();
                    } else if (Response.equalsIgnoreCase("Failed")) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Profile Failed")
                                .setContentText("Profile Update Failed.")
                                .show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors close the flower and show the no-internet toast.
                progressFlower.dismiss();
                Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Form keys are read when Volley builds the body, so the field values at send time
                // are the ones sent.
                params.put("Name", name);
                params.put("firmName", firmname2);
                params.put("Address", address2);
                params.put("District", district2);
                params.put("State", state2);
                params.put("PIN", pin2);
                params.put("Aadhar", aadhar_no);
                params.put("PAN", pan_no);
                params.put("GST", gst_no);
                params.put("Mobile", mobileee);
                params.put("Email", email);
                params.put("Password", "123456");
                // The same PIN value is sent under both "PIN" and "PINCode".
                params.put("PINCode", pin2);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);
    }

    /**
     * Sends the address edit with the opposite mix to Update: firm name, address and PIN from the
     * form, state and district from the static codes of the two list tasks, and everything else
     * from ProfileTask.
     */
    private void Update2(String URL) {
        progressFlower = new ACProgressFlower.Builder(getActivity())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
        String URALS = ServerUtils.ApiHostUrl + URL;
        StringRequest strReq = new StringRequest(Request.Method.POST, URALS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("sesdfsde-" + response);
                try {
                    progressFlower.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    String Response = jsonObject.getString("Response");
                    if (Response.equalsIgnoreCase("Success")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage("Profile Update Successfully.");
                        alertDialog.setIcon(R.mipmap.ic_launcher);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                new ProfileTask(getActivity(), getActivity(), progressFlower, tvName, tvFirmaName, tvmobile, tvpin, tvemail,
                                        tvaddress, tvdistrict, tvstate, tvdate, tvpan, tvaadhar, tvgst, 0, tvDateOfBirth).execute();
                                if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                                    Intent intent = new Intent(getActivity(), DealerActivity.class);
                                    startActivity(intent);
                                } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        alertDialog.show();
                    } else if (Response.equalsIgnoreCase("Failed")) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Profile Failed")
                                .setContentText("Profile Update Failed.")
                                .show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressFlower.dismiss();
                Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // These values are the ProfileTask copies the savechng handler stored just before
                // this call.
                params.put("Name", name2);
                params.put("firmName", firmName);
                params.put("Address", address);
                // District and state come from the static codes on DistListTask and StateListTask,
                // not from the ProfileTask ids used by Update.
                params.put("District", DistListTask.distCode);
                params.put("State", StateListTask.stateCode);
                params.put("PIN", pin_no);
                params.put("Aadhar", aadhar_no2);
                params.put("PAN", pan_no2);
                params.put("GST", gst_no2);
                params.put("Mobile", mobile2);
                params.put("Email", email2);
                params.put("Password", "123456");
                params.put("PINCode", pin_no);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);
    }

    //------------Upload image-------------------------------------------------------
    private void Uploadimg() {
        // Uploads the profile photo held in image, as Base64 text.
        progressFlower = new ACProgressFlower.Builder(getActivity())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
        String url = "https://www.portal-host.example/api/user/UploadUserImages";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("sesdfsde-" + response);
                try {
                    progressFlower.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    String Message = jsonObject.getString("Message");
                    // Success is recognised only by the exact message "Image Updated
                    // Successfully.", ignoring case. The only other handled message is "Failed",
                    // and any other text shows nothing.
                    if (Message.equalsIgnoreCase("Image Updated Successfully.")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage(Message);
                        alertDialog.setIcon(R.mipmap.ic_launcher);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new ProfileTask(getActivity(), getActivity(), progressFlower, tvName, tvFirmaName, tvmobile, tvpin, tvemail,
                                        tvaddress, tvdistrict, tvstate, tvdate, tvpan, tvaadhar, tvgst, 0, tvDateOfBirth).execute();
                                if (CommonUtils.role.equalsIgnoreCase("Dealer")) {

                                    Intent intent = new Intent(getActivity(), DealerActivity.class);
                                    startActivity(intent);
                                } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        alertDialog.show();

                    } else if (Message.equalsIgnoreCase("Failed")) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Profile Failed")
                                .setContentText("Profile Update Failed.")
                                .show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressFlower.dismiss();
                Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // image is read at send time, so a later onActivityResult that replaces it before
                // Volley builds the body would change what gets sent.
                params.put("ProfileImagess", image);
                // The same CommonUtils.userId value is sent as txtretailerid for every role,
                // with the role name alongside.
                params.put("txtretailerid", CommonUtils.userId);
                params.put("currentrole", CommonUtils.role);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);
    }

    //------------Upload image-------------------------------------------------------
    private void Aadharupld() {
        // Uploads both Aadhar sides in one request to the documents endpoint, with the same
        // success and failure handling as Uploadimg.
        progressFlower = new ACProgressFlower.Builder(getActivity())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
        String url = "https://www.portal-host.example/api/user/UploadDocumentsImages";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("sesdfsde-" + response);
                try {
                    progressFlower.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    String Message = jsonObject.getString("Message");
                    if (Message.equalsIgnoreCase("Image Updated Successfully.")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage(Message);
                        alertDialog.setIcon(R.mipmap.ic_launcher);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new ProfileTask(getActivity(), getActivity(), progressFlower, tvName, tvFirmaName, tvmobile, tvpin, tvemail,
                                        tvaddress, tvdistrict, tvstate, tvdate, tvpan, tvaadhar, tvgst, 0, tvDateOfBirth).execute();
                                if (CommonUtils.role.equalsIgnoreCase("Dealer")) {

                                    Intent intent = new Intent(getActivity(), DealerActivity.class);
                                    startActivity(intent);
                                } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        alertDialog.show();

                    } else if (Message.equalsIgnoreCase("Failed")) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Profile Failed")
                                .setContentText("Profile Update Failed.")
                                .show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressFlower.dismiss();
                Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Front comes from image and back from image2, matching how onActivityResult fills
                // them for codes 3/7 and 5/8.
                params.put("AadharcardFront", image);
                params.put("AadharcardBack", image2);
                params.put("txtretailerid", CommonUtils.userId);
                params.put("currentrole", CommonUtils.role);

                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);
    }

    //------------Upload image-------------------------------------------------------
    private void Pancardupld() {
        // Uploads the PAN image to the same documents endpoint. Only the PancardFront key tells
        // the server which document this is.
        progressFlower = new ACProgressFlower.Builder(getActivity())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
        String url = "https://www.portal-host.example/api/user/UploadDocumentsImages";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("sesdfsde-" + response);
                try {
                    progressFlower.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    String Message = jsonObject.getString("Message");
                    if (Message.equalsIgnoreCase("Image Updated Successfully.")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage(Message);
                        alertDialog.setIcon(R.mipmap.ic_launcher);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new ProfileTask(getActivity(), getActivity(), progressFlower, tvName, tvFirmaName, tvmobile, tvpin, tvemail,
                                        tvaddress, tvdistrict, tvstate, tvdate, tvpan, tvaadhar, tvgst, 0, tvDateOfBirth).execute();
                                if (CommonUtils.role.equalsIgnoreCase("Dealer")) {

                                    Intent intent = new Intent(getActivity(), DealerActivity.class);
                                    startActivity(intent);
                                } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        alertDialog.show();

                    } else if (Message.equalsIgnoreCase("Failed")) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Profile Failed")
                                .setContentText("Profile Update Failed.")
                                .show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressFlower.dismiss();
                Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("PancardFront", image);
                params.put("txtretailerid", CommonUtils.userId);
                params.put("currentrole", CommonUtils.role);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // No retry policy is set here, so this request keeps Volley's default timeout and retry
        // settings instead of the 0 ms policy used elsewhere.
        requestQueue.add(strReq);
    }

    //------------Upload image-------------------------------------------------------
    private void Selfieupld() {
        // Uploads the camera selfie held in image under the ShopeWithSelfie key, with the same
        // dialogs as the other uploads.
        progressFlower = new ACProgressFlower.Builder(getActivity())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("Please wait...")
                .build();
        progressFlower.show();
        String url = "https://www.portal-host.example/api/user/UploadDocumentsImages";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("sesdfsde-" + response);
                try {
                    progressFlower.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    String Message = jsonObject.getString("Message");
                    if (Message.equalsIgnoreCase("Image Updated Successfully.")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage(Message);
                        alertDialog.setIcon(R.mipmap.ic_launcher);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new ProfileTask(getActivity(), getActivity(), progressFlower, tvName, tvFirmaName, tvmobile, tvpin, tvemail,
                                        tvaddress, tvdistrict, tvstate, tvdate, tvpan, tvaadhar, tvgst, 0, tvDateOfBirth).execute();
                                if (CommonUtils.role.equalsIgnoreCase("Dealer")) {

                                    Intent intent = new Intent(getActivity(), DealerActivity.class);
                                    startActivity(intent);
                                } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), MasterActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        alertDialog.show();

                    } else if (Message.equalsIgnoreCase("Failed")) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Profile Failed")
                                .setContentText("Profile Update Failed.")
                                .show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressFlower.dismiss();
                Toast.makeText(getActivity(), R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ShopeWithSelfie", image);
                params.put("txtretailerid", CommonUtils.userId);
                params.put("currentrole", CommonUtils.role);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Like Pancardupld, this request keeps Volley's default retry policy.
        requestQueue.add(strReq);
    }

    /**
     * Fetches the dealer record and loads its PAN image URL into the viewer's img field.
     */
    private void Dealerpanview() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        // Uses the Dealerdetail endpoint that DealerProfileimagess also calls.
        Call<ResponseBody> call = apiService.Dealerdetail(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String aStringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(aStringResponse);
                        String panCardPath = jsonObject.getString("pancardPath");
                        Picasso.get().load(panCardPath).into(img);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }


    /**
     * Retailer PAN viewer. It reads pancardPath from the Profileimage response and dismisses
     * MainActivity's progress dialog on success.
     */
    private void Retailerpanview() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = apiService.Profileimage(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MainActivity.progressDialog.dismiss();
                    try {
                        String aStringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(aStringResponse);
                        String panCardPath = jsonObject.getString("pancardPath");


                        Picasso.get().load(panCardPath).into(img);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Loads both Aadhar sides for a retailer: front into img and back into img2.
     */
    private void Retaileraadharview() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = apiService.Profileimage(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    MainActivity.progressDialog.dismiss();
                    try {
                        String aStringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(aStringResponse);
                        String aadharcardPath = jsonObject.getString("aadharcardPath");
                        String aadharcardBacksidePath = jsonObject.getString("aadharcardBacksidePath");


                        // Each Picasso load runs asynchronously into the viewer views that the
                        // fields hold when this response arrives.
                        Picasso.get().load(aadharcardPath).into(img);
                        Picasso.get().load(aadharcardBacksidePath).into(img2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }


    /**
     * Dealer version of the Aadhar viewer. It reads the same two keys from the Dealerdetail
     * response.
     */
    private void Dealeraadharview() {
        AppControler apiService =
                ServiceGenerator.getClient().create(AppControler.class);
        Call<ResponseBody> call = apiService.Dealerdetail(CommonUtils.userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String aStringResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(aStringResponse);
                        String aadharcardPath = jsonObject.getString("aadharcardPath");
                        String aadharcardBacksidePath = jsonObject.getString("aadharcardBacksidePath");

                        Picasso.get().load(aadharcardPath).into(img);
                        Picasso.get().load(aadharcardBacksidePath).into(img2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MainActivity.progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });


    }


    /**
     * Callback a host can implement to receive a Uri through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }


}
