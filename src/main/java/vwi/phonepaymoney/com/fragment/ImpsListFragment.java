/*
 * Shows the remitter's saved beneficiaries inside New_IMPSActivity and handles four user actions
 * on them: looking up the sender's name by mobile number, starting a transfer or verification,
 * deleting a beneficiary after OTP confirmation, and uploading a KYC document. Beneficiary data is
 * not held here but read from New_IMPSActivity's static beneficiaryList and beneficiaryCodeList,
 * and the sender number comes from the static New_IMPSActivity.userMob. The name lookup goes
 * through Retrofit's ServiceGenerator and parses a nested JSON reply. Work that touches the server
 * for transfers, deletion, OTP submission and KYC upload is handed to AsyncTask classes, which
 * receive this fragment's dialogs. A card click first copies the chosen beneficiary into the
 * current* fields, and the delete confirmation, the resend button and the OTP submit button later
 * read those fields, so the delete branch of oncardClicked has to run before showOTPDialog is
 * used.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.BankResponseTask;
import vwi.phonepaymoney.com.AsyncTask.IMPSLoginTask;
import vwi.phonepaymoney.com.AsyncTask.SendOTPforDeleteTask;
import vwi.phonepaymoney.com.AsyncTask.UploadMoneyKycTask;
import vwi.phonepaymoney.com.AsyncTask.deleteBeneficiaryTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.New_IMPSActivity;
import vwi.phonepaymoney.com.adapter.BeneficiaryListAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.BeneficiaryHolder;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Registered as the adapter's click listener, so every tap on a beneficiary card or one of its
 * child views arrives in oncardClicked with the adapter position.
 */
public class ImpsListFragment extends Fragment implements BeneficiaryListAdapter.MyClickListener {

    FragmentManager fragmentManager;

    FragmentTransaction fragmentTransaction;
    Button addRecipient_btn;
    Button pay_Button;
    /**
     * Static, so other classes can update the limit labels. They are filled once from
     * IMPSLoginTask's static strings when the view is built.
     */
    public static TextView total;
    public static TextView remain;
    RequestQueue myrequestqueue;
    VolleySingleton volleySingleton;
    ImageButton imageButton;
    public static final float DEFAULT_BACKOFF_MULT = 1f;
    BeneficiaryListAdapter adapter,adapter2;
    SweetAlertDialog sweetprogressDialog,confirmVerifyDialog,updatedialog;
    /**
     * Snapshot of the last beneficiary tapped, written by oncardClicked. The delete confirmation,
     * the resend button and the OTP submit button read these fields rather than re-reading the
     * list.
     */
    private String currentIfscCode,beneficiaryCode;
    private String currentName;
    private String currentAccountNo, currentstatus;
    RadioButton radioButton1;
    /**
     * Holds different dialogs over time: first the OTP layout built in onCreateView, then the KYC
     * dialog once Upload_kyc runs. onActivityResult looks up the fileName view in whatever it
     * holds at that moment.
     */
    private Dialog dialog;
    Bitmap bitmap;
    String transType;
    private String bankName;
    String deleteReqId;
    /**
     * delOTP is the six box values joined together at submit time.
     */
    private String delOTP, retailerId;
    /**
     * image is the Base64 JPEG text from onActivityResult, and filename is the picked file's name.
     * SendImage checks both before uploading.
     */
    String image, filename;
    String picturePath;
    private TextInputLayout otplayout;
    /**
     * Fields rather than locals because GenericTextWatcher moves focus between them. Each call to
     * showOTPDialog points them at the boxes of the new dialog.
     */
    EditText otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6;
    private Activity view;
    /**
     * Last length seen by the mobile-number watcher or the sixth OTP box watcher. Both watchers
     * write to it.
     */
    int numLenth;
    LinearLayout balanceLayout;
    Button verify_btn;
    LinearLayout cardLayout;
    ErrorView mErrorView;
    Context context;
    int currentPosition;
    /**
     * Together these keep one highlighted card. previousCard is always the card added last, so the
     * deselect step in oncardClicked removes it before the new card is added, and the list never
     * holds more than one entry.
     */
    View previousCard;
    ArrayList<CardView> selectedCards = new ArrayList<>();
    /**
     * Shared by both sender-name lookups and the KYC upload. It is shown before each request and
     * dismissed in its callback or by the upload task.
     */
    ProgressDialog progressDialog;
    private OnFragmentInteractionListener mListener;
    ImpsLoginFragment impsLoginFragment;
    EditText editText1;
    KeyListener editKeyListener;
    TextView textView5, textView4;
    RecyclerView beneficiary_list, beneficiary_list2;
    String code;
    /**
     * Set in onAttach by a cast, so a host activity of any other type throws ClassCastException at
     * attach time.
     */
    New_IMPSActivity activity;
    ProgressBar progressBar;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (New_IMPSActivity) activity;
    }

    public ImpsListFragment() {
        // Required empty public constructor
    }

    /**
     * Wires up all views, binds the adapter to the shared static list, builds the reusable
     * dialogs, and finally starts a sender-name lookup, or opens ErrorActivity when no network is
     * reported.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_imps_list, container, false);
        context = getActivity();
        // The Volley request queue comes from the app-wide singleton, built with the application
        // context so it is not tied to this fragment's lifetime.
        volleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        myrequestqueue = volleySingleton.getRequestQueue();
        mErrorView = (ErrorView) v.findViewById(R.id.error_view);
        // The error view is only made visible here, when the list is empty at creation. Nothing in
        // this class hides it again.
        if (New_IMPSActivity.beneficiaryList.isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
        }
        addRecipient_btn = (Button) v.findViewById(R.id.btn_addRecipient);
        pay_Button = (Button) v.findViewById(R.id.btn_pay);
        verify_btn = (Button) v.findViewById(R.id.btn_verify);
        total = (TextView) v.findViewById(R.id.total);
        remain = (TextView) v.findViewById(R.id.remain);
        total.setText(IMPSLoginTask.consumedLimit);
        remain.setText(IMPSLoginTask.remainingBal);
        imageButton = (ImageButton) v.findViewById(R.id.button);
        // The edit button brings back the mobile-number field only while it is hidden. It restores
        // the key listener that the lookup removed, so the field becomes typeable again.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText1.getVisibility() == View.GONE) {
                    textView5.setVisibility(View.GONE);
                    editText1.setKeyListener(editKeyListener);
                    editText1.setVisibility(View.VISIBLE);
                }
            }

        });
        progressBar = (ProgressBar) v.findViewById(R.id.pro2);
        beneficiary_list = (RecyclerView) v.findViewById(R.id.beneficiarylistView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        beneficiary_list.setLayoutManager(layoutManager);


        // The adapter holds the same static list object, so adds or removes made elsewhere show up
        // after a notifyDataSetChanged call.
        adapter = new BeneficiaryListAdapter(getActivity(), New_IMPSActivity.beneficiaryList);
        adapter.setMyClickListener(this);
        beneficiary_list.setAdapter(adapter);

        retailerId = CommonUtils.userId;
        confirmVerifyDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        // Two SweetAlert progress dialogs from CommonUtils. sweetprogressDialog is passed into
        // BankResponseTask, deleteBeneficiaryTask and SendOTPforDeleteTask.
        sweetprogressDialog = CommonUtils.getProgressDialog(getActivity(), "Verifying...");
        updatedialog = CommonUtils.getProgressDialog(getActivity(), "Updating your beneficiary list");
        progressDialog = new ProgressDialog(getContext(), 0);
        progressDialog.setMessage("Please Wait..");

        cardLayout = adapter.getParentLayout();

        // This dialog is built only so otplayout can be taken from it once. Later that same
        // reference is passed to SendOTPforDeleteTask and used for the empty-OTP error.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.fragment_custom_dialog);
        otplayout = (TextInputLayout) dialog.findViewById(R.id.otpWraper);

        adapter.notifyDataSetChanged();
        textView4 = (TextView) v.findViewById(R.id.text3);
        editText1 = (EditText) v.findViewById(R.id.text51);
        // Saves the original key listener before it is ever cleared, because setKeyListener(null)
        // cannot be undone without it.
        editKeyListener = editText1.getKeyListener();
        textView5 = (TextView) v.findViewById(R.id.text5);
        radioButton1 = (RadioButton) v.findViewById(R.id.chek11);
        // IMPS is preselected. oncardClicked reads this button when a checkbox is tapped, choosing
        // IMPS when it is checked and NEFT otherwise.
        radioButton1.setChecked(true);

        // Once a full 10-digit mobile number is entered, look up the sender's name
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                numLenth = editable.length();
                // Fires only when the length is exactly ten. Typing the tenth digit triggers it
                // once, and because the key listener is then removed, no eleventh digit can
                // retrigger it.
                if (editable.length() == 10) {
                    editText1.setVisibility(View.GONE);
                    textView5.setVisibility(View.VISIBLE);
                    final String mobileNumber = String.valueOf(editable);
                    textView4.setText("");
                    textView5.setText("");
                    // The Handler is created on the UI thread, so the delayed Runnable runs there
                    // about 1000 ms later, after the field has already been hidden and the labels
                    // cleared.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Writing the static userMob changes the sender used by every later
                            // call in this class, including deletion, OTP submission and KYC
                            // upload.
                            New_IMPSActivity.userMob = mobileNumber;

                            progressDialog.show();

                            // The request is asynchronous. The progress dialog shown above is
                            // dismissed in onFailure or when any HTTP response arrives.
                            ServiceGenerator.getClient().create(AppControler.class)
                                    .sendername(New_IMPSActivity.userMob).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    progressDialog.dismiss();
                                    if (response.isSuccessful()) {
                                        try {
                                            // The body stream can be read only once, so it is
                                            // turned into a String before parsing.
                                            String responseBody = response.body().string();
                                            JSONObject jsonObject = new JSONObject(responseBody);
                                            // The name is shown only when RESULT is "0",
                                            // ADDINFO.statuscode is "TXN" and ADDINFO.status is
                                            // "Transaction Successful", all compared
                                            // case-insensitively. Any other reply leaves both
                                            // labels blank. A missing key throws JSONException,
                                            // which is caught and printed.
                                            if (jsonObject.getString("RESULT").equalsIgnoreCase("0")) {
                                                JSONObject addinfoObj = jsonObject.getJSONObject("ADDINFO");
                                                if (addinfoObj.getString("statuscode").equalsIgnoreCase("TXN")) {
                                                    if (addinfoObj.getString("status").equalsIgnoreCase("Transaction Successful")) {
                                                        JSONObject dataObj = addinfoObj.getJSONObject("data");
                                                        JSONObject remitterObj = dataObj.getJSONObject("remitter");
                                                        String name = remitterObj.getString("name");
                                                        String mobile = remitterObj.getString("mobile");

                                                        // The greeting uses the name from remitter.name, and
                                                        // the number label shows the mobile string the
                                                        // server returned.
                                                        textView4.setText("Hii," + name);
                                                        textView5.setText(mobile);
                                                    } else {
                                                        System.out.println("Hello");
                                                    }

                                                }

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
                                    progressDialog.dismiss();
                                    // Only this lookup shows a failure dialog. The lookup in
                                    // Sendername logs the failure and shows nothing.
                                    CommonUtils.showFaliedDialog(context, "Network Problem!!\nPlease Try Again!!");
                                    Log.d("onFailure", t.toString());
                                }
                            });
                            // Removing the key listener makes the field read-only after the first
                            // lookup, until the edit button restores it.
                            editText1.setKeyListener(null);
                        }
                    }, 1000);

                }
            }


        });
        // Replaces the content of root_frag with the add-recipient screen and pushes the change
        // onto the back stack under "AddRecipient", so pressing Back returns to this list.
        addRecipient_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImpsAddRecipientFragment impsAddRecipientFragment = new ImpsAddRecipientFragment();
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.root_frag, impsAddRecipientFragment, "AddRecipient").addToBackStack("AddRecipient");

                fragmentTransaction.commit();

            }
        });
        // isNetworkAvailable only checks that an active network exists. It does not check that the
        // server can be reached.
        if (isNetworkAvailable()) {
            Sendername();
        } else {
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
        return v;
    }


    // Fetches the remitter's name for the current sender mobile number
    private void Sendername() {
        progressDialog.show();

        ServiceGenerator.getClient().create(AppControler.class)
                .sendername(New_IMPSActivity.userMob).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        if (jsonObject.getString("RESULT").equalsIgnoreCase("0")) {
                            JSONObject addinfoObj = jsonObject.getJSONObject("ADDINFO");
                            if (addinfoObj.getString("statuscode").equalsIgnoreCase("TXN")) {
                                if (addinfoObj.getString("status").equalsIgnoreCase("Transaction Successful")) {
                                    JSONObject dataObj = addinfoObj.getJSONObject("data");
                                    JSONObject remitterObj = dataObj.getJSONObject("remitter");
                                    String name = remitterObj.getString("name");
                                    String mobile = remitterObj.getString("mobile");

                                    textView4.setText("Hii," + name);
                                    textView5.setText(mobile);
                                } else {
                                    System.out.println("Hello");
                                }

                            }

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
                progressDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Forwards the Uri only when a listener is set. onDetach clears mListener, so calls after
     * detach do nothing.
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
     * Dispatches on the id of the child view tapped inside the card. The checkbox starts a
     * transfer, the delete icon asks for confirmation, and a tap on any other view only moves the
     * highlight.
     */
    @Override
    public void oncardClicked(CardView view, int position, View v) {
        Log.d("CARD","I AM CLICKED: "+position);
        if (v.getId() == R.id.checkbox) {

                if (radioButton1.isChecked()) {
                    transType = "IMPS";
                } else {
                    transType = "NEFT";
                }

                // The same position indexes both static lists, so beneficiaryList and
                // beneficiaryCodeList must stay aligned and of equal length. Otherwise get throws
                // IndexOutOfBoundsException or pairs the wrong code with a beneficiary.
                BeneficiaryHolder beneficiaryListData = New_IMPSActivity.beneficiaryList.get(position);
                currentName = beneficiaryListData.beneficiaryName;
                currentIfscCode = beneficiaryListData.ifscCode;
                currentAccountNo = beneficiaryListData.accountNo;
                beneficiaryCode = New_IMPSActivity.beneficiaryCodeList.get(position);
                bankName = beneficiaryListData.bankName;
                currentPosition = position;
                currentstatus = beneficiaryListData.active;
                // The beneficiary details, the chosen transfer type and the shared progress dialog
                // are handed to BankResponseTask, which does the rest of the work.
                new BankResponseTask(getActivity(), sweetprogressDialog, bankName, currentName,
                        currentAccountNo, currentIfscCode,
                        beneficiaryCode, transType).execute();

        }
        else if (v.getId() == R.id.delete) {
            // The snapshot is taken before the dialog opens, and the confirm callback reads the
            // fields rather than the local holder.
            BeneficiaryHolder beneficiaryListData = New_IMPSActivity.beneficiaryList.get(position);
            currentName = beneficiaryListData.beneficiaryName;
            currentIfscCode = beneficiaryListData.ifscCode;
            currentAccountNo = beneficiaryListData.accountNo;
            beneficiaryCode = New_IMPSActivity.beneficiaryCodeList.get(position);
            bankName = beneficiaryListData.bankName;
            currentPosition = position;
            currentstatus = beneficiaryListData.active;

            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("You want to delete this beneficiary?")
                    .setCancelText("No,cancel!")
                    .setConfirmText("Yes,delete it!")
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The confirm dialog is closed before the progress dialog is reused
                            // with a new title. When no network is reported, the progress dialog
                            // is dismissed here before ErrorActivity opens.
                            sDialog.dismiss();

                            sweetprogressDialog.setTitleText("Processing your request...");
                            sweetprogressDialog.show();
                            if (isNetworkAvailable()) {
                                new deleteBeneficiaryTask(getContext(), ImpsListFragment.this, New_IMPSActivity.userMob, currentIfscCode,
                                        beneficiaryCode, deleteReqId, sweetprogressDialog).execute();
                            } else {
                                sweetprogressDialog.dismiss();
                                startActivity(new Intent(getContext(), ErrorActivity.class));
                            }

                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .show();
        } else {

            // Deselect the previously highlighted card before highlighting the clicked one
            if(selectedCards.size()!=0){
                Log.d("CARD","I AM CLICKEDPRE: "+previousCard);
                if(selectedCards.contains(previousCard)){
                    int prPosition=selectedCards.indexOf(previousCard);
                    CardView cv=selectedCards.get(prPosition);
                    cv.setSelected(false);
                    cv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    selectedCards.remove(prPosition);
                }
            }
                view.setSelected(true);
                // The selected state is shown only by the pale yellow #fcfce5 background.
                // Deselected cards go back to #FFFFFF.
                view.setBackgroundColor(Color.parseColor("#fcfce5"));
                selectedCards.add(view);
                previousCard=view;

        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Builds a new OTP dialog on every call, so the box fields and the focus watchers are rebound
     * each time. Submitting joins the six boxes and passes the result with currentPosition,
     * adapter, userMob and beneficiaryCode to SendOTPforDeleteTask.
     */
    public void showOTPDialog() {
        final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(R.layout.fragment_custom_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final EditText edtotp = (EditText) (dialog.findViewById(R.id.edt_otp));
        final Button dialogButton = (Button) dialog.findViewById(R.id.btn_submit);
        LinearLayout delLayout = (LinearLayout) dialog.findViewById(R.id.otp_dialog);
        Button resend = (Button) dialog.findViewById(R.id.resend);
        Button cancle = (Button) dialog.findViewById(R.id.cancle);
        TextView otp_verify = (TextView) dialog.findViewById(R.id.otp_verify);
        otp_verify.setText("OTP Verification For DELETE Recipient");
        TextView goto_otp = (TextView) dialog.findViewById(R.id.messageStatus);
        otpBox1 = (EditText) dialog.findViewById(R.id.otpser1);
        otpBox2 = (EditText) dialog.findViewById(R.id.otp11);
        otpBox3 = (EditText) dialog.findViewById(R.id.otp21);
        otpBox4 = (EditText) dialog.findViewById(R.id.otp31);
        otpBox5 = (EditText) dialog.findViewById(R.id.otp41);
        otpBox6 = (EditText) dialog.findViewById(R.id.otp51);

        // Each box gets its own watcher instance, which switches on the box id to decide where
        // focus goes next.
        otpBox1.addTextChangedListener(new GenericTextWatcher(otpBox1));
        otpBox2.addTextChangedListener(new GenericTextWatcher(otpBox2));
        otpBox3.addTextChangedListener(new GenericTextWatcher(otpBox3));
        otpBox4.addTextChangedListener(new GenericTextWatcher(otpBox4));
        otpBox5.addTextChangedListener(new GenericTextWatcher(otpBox5));
        otpBox6.addTextChangedListener(new GenericTextWatcher(otpBox6));

        // Resend reruns the same deleteBeneficiaryTask with the current* fields, unlike submit,
        // which sends the typed OTP.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    new deleteBeneficiaryTask(getContext(), ImpsListFragment.this, New_IMPSActivity.userMob, currentIfscCode,
                            beneficiaryCode, deleteReqId, sweetprogressDialog).execute();
                } else
                    startActivity(new Intent(getContext(), ErrorActivity.class));

            }
        });


        // Auto-submit shortly after the last OTP digit is entered
        otpBox6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                numLenth = editable.length();
                // One character in the last box schedules a click on submit about 1000 ms later.
                // The box is then made read-only so the same dialog cannot auto-submit a second
                // time.
                if (editable.length() == 1) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogButton.performClick();
                            otpBox6.setKeyListener(null);
                        }
                    }, 1000);
                }
            }
        });


        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each box is trimmed and the results are joined in order. The result is empty
                // only when all six boxes are empty, so boxes "1","2","","4","","" still give the
                // three-character code "124", which is submitted.
                StringBuilder sb = new StringBuilder();
                sb.append(otpBox1.getText().toString().trim());
                sb.append(otpBox2.getText().toString().trim());
                sb.append(otpBox3.getText().toString().trim());
                sb.append(otpBox4.getText().toString().trim());
                sb.append(otpBox5.getText().toString().trim());
                sb.append(otpBox6.getText().toString().trim());
                delOTP = sb.toString();
                if (!delOTP.equalsIgnoreCase("")) {
                    if (otplayout.isErrorEnabled()) {
                        otplayout.setErrorEnabled(false);
                    }
                    // Any error left on otplayout is cleared first. The progress dialog is shown
                    // before the network check so that both branches can dismiss or hand it over.
                    sweetprogressDialog.show();
                    if (isNetworkAvailable()) {
                        new SendOTPforDeleteTask(getContext(), ImpsListFragment.this, sweetprogressDialog,
                                otplayout, currentPosition, adapter, New_IMPSActivity.userMob, delOTP, beneficiaryCode).execute();

                        // edt_otp is cleared after the task starts. The digits in the six boxes
                        // are not cleared.
                        edtotp.setText("");
                    } else {
                        sweetprogressDialog.dismiss();
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                    // The dialog closes whether the task was started or ErrorActivity was opened.
                    // It stays open only when the OTP is empty.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    otplayout.setError("Please Enter Your OTP");
                }

            }
        });
        dialog.show();

    }

    /**
     * Replaces the shared dialog field with a full-screen, untitled KYC dialog. Picking a file
     * writes its name into this dialog through onActivityResult, and upload_doc sends the entered
     * code through SendImage.
     */
    private void Upload_kyc() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upload_kyc_for_money_layout);
        dialog.setTitle("UPLOAD KYC");
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        TextView select_doc = (TextView) dialog.findViewById(R.id.select_doc);
        final EditText edt_code = (EditText) dialog.findViewById(R.id.code);
        TextView sender_mob = (TextView) dialog.findViewById(R.id.sender_mo);
        sender_mob.setText(New_IMPSActivity.userMob);
        Button upload_doc = (Button) dialog.findViewById(R.id.upload_doc);

        Button close = (Button) dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        select_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File folder = new File(Environment.getExternalStorageDirectory(),
                        "myFolder");
                Uri myUri = Uri.fromFile(folder);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setDataAndType(myUri, "*/*");
                // Request code 1 is the only code that onActivityResult handles.
                startActivityForResult(intent, 1);
                // After the picker starts, a zip viewer is also started. If no app handles it, a
                // market: search Uri is tried, and if that is not handled either, the exception is
                // swallowed.
                try {
                    File pdfFile = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.getExternalStorageDirectory() + "/myapp")
                            + "/" + "downloadedfile.zip");


                    Intent intent4 = new Intent(Intent.ACTION_VIEW);
                    intent4.setDataAndType(Uri.fromFile(pdfFile), "application/zip");


                    startActivity(intent4);
                } catch (ActivityNotFoundException e) {
                    Uri marketUri = Uri.parse("market://search?q=" + "application/zip");
                    Intent intent3 = new Intent(Intent.ACTION_VIEW, marketUri);
                    try {
                        startActivity(intent3);
                    } catch (ActivityNotFoundException ec) {
                    }
                }

            }
        });

        upload_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before SendImage runs. The upload task receives it
                // in the branch that starts the task.
                progressDialog.show();
                code = edt_code.getText().toString();

                SendImage(code);

            }
        });
        dialog.show();

    }

    /**
     * A null Intent returns early. Otherwise filename is first set from the MediaStore DATA column
     * of the returned Uri. Only for request 1 with RESULT_OK is the file decoded, Base64-encoded
     * into image, and its name shown in the dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data2) {
        if (data2 == null) {
            super.onActivityResult(requestCode, resultCode, data2);
            return;
        }
        data2.getDataString();

        super.onActivityResult(requestCode, resultCode, data2);

        filename = getAbsolutePath(data2.getData());
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data2) {
            Uri selectedImage = data2.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // The path is read from the first row. The DATA column only gives a file path for Uris
            // whose provider supplies that column.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
            bitmap = BitmapFactory.decodeFile(picturePath);
            // When the file is not a decodable image, the method returns here, leaving image at
            // its previous value and filename as set from the Uri lookup.
            if (bitmap == null) {
                return;
            }
            image = getStringImage(bitmap);

            // The name is the text after the last slash: for example, "/sdcard/DCIM/a.jpg" gives a
            // slash index of 12 and the substring "a.jpg".
            int slashIndex = picturePath.lastIndexOf("/");
            filename = picturePath.substring(slashIndex + 1);
            TextView attachment = (TextView) dialog.findViewById(R.id.fileName);
            attachment.setText(filename);
            Log.i("image name", filename);


        }
    }

    /**
     * Returns the DATA column of the first row for the Uri, or null when the resolver returns no
     * cursor. getColumnIndexOrThrow throws if the provider lacks that column.
     */
    private String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index
                    = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100, whatever the source format was. Base64.DEFAULT
     * wraps the output with line breaks, so the returned text contains newlines.
     */
    private String getStringImage(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        byte[] imageBytes = byteArrayOutputStream.toByteArray();

        // Encoding Image in BASE64
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        Log.i("encoded image", encodedImage);

        return encodedImage;
    }


    /**
     * The toast appears only when both filename and image are null. If either one is set, the task
     * starts with the current image value, which may be null.
     */
    private void SendImage(final String c) {
        if (filename == null && image == null) {
            Toast.makeText(getActivity(), "Please Select File", Toast.LENGTH_SHORT).show();
        } else {
            new UploadMoneyKycTask(getContext(), c, image, New_IMPSActivity.userMob, progressDialog).execute();
        }

    }


    // Moves focus between the single-digit OTP boxes as digits are typed or deleted
    public class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // The switch uses the id of the box this watcher was created for, not the box that
            // currently has focus.
            switch (view.getId()) {

                case R.id.otpser1:
                    if (text.length() == 1)
                        otpBox2.requestFocus();
                    break;
                case R.id.otp11:
                    if (text.length() == 1)
                        otpBox3.requestFocus();
                    else if (text.length() == 0)
                        otpBox1.requestFocus();
                    break;
                case R.id.otp21:
                    if (text.length() == 1)
                        otpBox4.requestFocus();
                    else if (text.length() == 0)
                        otpBox2.requestFocus();
                    break;
                case R.id.otp31:
                    if (text.length() == 1)
                        otpBox5.requestFocus();
                    else if (text.length() == 0)
                        otpBox3.requestFocus();
                    break;
                case R.id.otp41:
                    if (text.length() == 1)
                        otpBox6.requestFocus();
                    else if (text.length() == 0)
                        otpBox4.requestFocus();
                    break;
                case R.id.otp51:
                    if (text.length() == 0)
                        otpBox5.requestFocus();
                    break;
            }
        }
    }

    /**
     * Returns true whenever the system reports any active network, whether or not it actually
     * reaches the internet. getActivity() must be non-null, so this must only be called while the
     * fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

}
