package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.Upi_adapter;
import vwi.phonepaymoney.com.fragment.UpiHistory;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.GroupReport;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class UPI_Activity extends AppCompatActivity {
    /**
     * Shared between the click handlers and the network callbacks: unqid is set on the pay tap and
     * read again when the payment link is built, and status and message hold the last server
     * reply.
     */
    String UPI, message, mincon, amount, mcc, upiData, status, unqid,msg;
    Bitmap bitmap;
    OutputStream outputStream;
    ImageView Qrimage, backbtn, searchbtn;
    TextView minchg, charge, txtmsz, txtmsz2;
    LinearLayout gentbtn, lay1, lay2, lay3, upipaymnt;
    EditText amtn;
    Upi_adapter adapter;
    Button download, upipayment;
    RadioButton payupi, payqr;
    /**
     * Bank reference sent to upiupdate; set to the empty string when the payment app returns no
     * ApprovalRefNo.
     */
    String bnkrrn = "";
    public static Button historybtn;
    TextView fmdate, todate;
    ListView listView;
    /**
     * History rows keyed 0 to n-1 in server order; cleared and refilled on each successful history
     * load and handed to a new Upi_adapter.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    ErrorView historyError;

    ScrollView qrlayout;
    /**
     * Holds whichever date was picked last from either picker, as the same yyyy-MM-dd text shown
     * on screen.
     */
    public static String DateOfGerny;
    ProgressDialog progressDialog;
    private static final String TAG = "UPI_Activity";
    final int UPI_PAYMENT = 0;
    DateFormat dateFormat, dateFormat2;
    String yesterday, today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_p_i_);

        progressDialog = new ProgressDialog(UPI_Activity.this);
        progressDialog = new ProgressDialog(this, 0);
        progressDialog.setMessage("Please Wait......");
        progressDialog.setCancelable(false);

        this.Qrimage = (ImageView) findViewById(R.id.imgqr);
        this.minchg = (TextView) findViewById(R.id.minchrge);
        this.charge = (TextView) findViewById(R.id.charge);
        gentbtn = (LinearLayout) findViewById(R.id.gnrtbtn);
        historybtn = (Button) findViewById(R.id.btercncl);
        download = (Button) findViewById(R.id.btnTransfer);
        upipayment = (Button) findViewById(R.id.upitransfer);

        upipaymnt = (LinearLayout) findViewById(R.id.upipay);
        txtmsz = (TextView) findViewById(R.id.txtmsz);
        txtmsz2 = (TextView) findViewById(R.id.txtmsz2);
        lay1 = (LinearLayout) findViewById(R.id.txtxt);
        lay2 = (LinearLayout) findViewById(R.id.hufhu);
        lay3 = (LinearLayout) findViewById(R.id.rtorhistry);
        listView = (ListView) findViewById(R.id.ldReceive);


        fmdate = (TextView) findViewById(R.id.frmdate);
        todate = (TextView) findViewById(R.id.todate);
        payupi = (RadioButton) findViewById(R.id.payupi);
        payqr = (RadioButton) findViewById(R.id.payqr);
        qrlayout = (ScrollView) findViewById(R.id.qrrrrr);
        amtn = (EditText) findViewById(R.id.amntt);

        // The minimum label also supplies the minimum limit when the pay button parses it. The
        // maximum label carries a ₹ prefix, so the pay check reads AddwalletActivity.maxamnt
        // directly instead.
        txtmsz.setText(AddwalletActivity.minamnt);
        txtmsz2.setText("₹ " + AddwalletActivity.maxamnt);

        // Each radio listener sets both buttons itself so only one stays checked, and shows only
        // the matching panel: the QR layout or the UPI payment panel.
        payqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                payupi.setChecked(false);
                payqr.setChecked(true);
                qrlayout.setVisibility(View.VISIBLE);
                upipaymnt.setVisibility(View.GONE);
            }
        });
        payupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                payupi.setChecked(true);
                payqr.setChecked(false);
                qrlayout.setVisibility(View.GONE);
                upipaymnt.setVisibility(View.VISIBLE);
            }
        });
        searchbtn = (ImageView) findViewById(R.id.seabutton);
        backbtn = (ImageView) findViewById(R.id.back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new AddwalletActivity rather than finishing this one.
                Intent intent = new Intent(UPI_Activity.this, AddwalletActivity.class);
                startActivity(intent);
            }
        });

        upipayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = amtn.getText().toString().trim();
                mincon = txtmsz.getText().toString().trim();
                // A second-resolution timestamp serves as the transaction id. It is passed to the
                // server and reused as tid and tr in the link, so two taps within the same second
                // produce the same id.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                unqid = timeStamp;
                int i;
                // Only whole numbers pass: "250" parses, while "250.50" or an empty field throws
                // and shows the toast without contacting the server.
                try {
                    i = Integer.parseInt(amount);
                } catch (NumberFormatException e) {
                    Toast.makeText(UPI_Activity.this, "Please Enter Amount value must be Grater or Equal to given amount", Toast.LENGTH_LONG).show();
                    return;
                }
                double d = Double.parseDouble(mincon);
                double m = Double.parseDouble(AddwalletActivity.maxamnt);

                // Both bounds are inclusive. Example: minimum 100, maximum 5000 and amount 250
                // give 100 <= 250 <= 5000, so upitxn runs; amount 50 shows the toast instead.
                if (i >= d && i <= m) {
                    upitxn(amount, timeStamp);

                } else {
                    Toast.makeText(UPI_Activity.this, "Please Enter Amount value must be Grater or Equal to given amount", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The to-date starts as today in yyyy-MM-dd, the text the history request sends as it
        // stands.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);
        today = dateFormat.format(cal.getTime());
        todate.setText(today);

        dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal1 = Calendar.getInstance();
        // The same Calendar that produced today is moved back one day, so the from-date starts as
        // yesterday; Calendar handles month and year rollover.
        cal.add(Calendar.DATE, -1);
        yesterday = dateFormat2.format(cal.getTime());
        fmdate.setText(yesterday);

        gentbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Switches to the history view by hiding the two top sections and the QR layout, then
        // loads rows for the dates currently shown.
        historybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay1.setVisibility(View.GONE);

                lay2.setVisibility(View.GONE);
                lay3.setVisibility(View.VISIBLE);
                qrlayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                history();
            }
        });
        // Reloads history with whatever dates are on screen, so a newly picked date takes effect
        // only after this tap or the history button.
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history();
            }
        });

        fmdate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The picker opens on the current date, not on the date already shown in the
                // label.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mmonth = mcurrentDate.get(Calendar.MONTH);
                int mday = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(UPI_Activity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, so one is added and single digits are
                        // zero-padded. Example: selectedmonth 2 and day 5 give year-03-05,
                        // matching the yyyy-MM-dd format used for the defaults.
                        fmdate.setText((selectedyear) + "-" + (selectedmonth < 9 ? "0" + (selectedmonth + 1) : (selectedmonth + 1)) + "-" + ((selectedday < 10 ? "0" + selectedday : selectedday)));
                        DateOfGerny = fmdate.getText().toString().trim();
                    }
                }, mYear, mmonth, mday);

                mDatePicker.show();
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mmonth = mcurrentDate.get(Calendar.MONTH);
                int mday = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(UPI_Activity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // Same zero-based month and padding as the from-date picker; the result
                        // also overwrites DateOfGerny.
                        todate.setText((selectedyear) + "-" + (selectedmonth < 9 ? "0" + (selectedmonth + 1) : (selectedmonth + 1)) + "-" + ((selectedday < 10 ? "0" + selectedday : selectedday)));
                        DateOfGerny = todate.getText().toString().trim();
                    }
                }, mYear, mmonth, mday);

                mDatePicker.show();
            }
        });
    }


    /** Lists the UPI transfers of the dates shown, as the wallet's UPI History does. */
    private void history() {
        // Sends the two date texts exactly as they appear on screen. Only a successful HTTP
        // response is parsed; any other status leaves the current list unchanged.
        ServiceGenerator.getClient().create(AppControler.class).Qrhistory(fmdate.getText().toString(), todate.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Expects a JSON object with a RESULT array. A missing key or unparsable
                        // body throws here before the clear, is printed, and the list stays as it
                        // was.
                        JSONArray rows = new JSONObject(response.body().string()).getJSONArray("RESULT");
                        groups.clear();
                        for (int i = 0; i < rows.length(); i++) {
                            // Each JSON row is turned into a GroupReport by UpiHistory.row and
                            // keyed by its position in the array.
                            groups.append(i, new UpiHistory().row(rows.getJSONObject(i)));
                        }
                        // A fresh adapter is set on every load instead of notifying the existing
                        // one.
                        adapter = new Upi_adapter(UPI_Activity.this, groups);
                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Registers the transaction with the server before any payment app opens. The link is launched
     * only when the reply's Status equals true, ignoring case. Otherwise the reply's Message is
     * shown in a failure dialog, and a missing key throws and shows nothing.
     */
    private void upitxn(String amount, String uniqueid) {
        ServiceGenerator.getClient().create(AppControler.class).upitxn(amount, uniqueid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        status = jsonObject.getString("Status");
                        message = jsonObject.getString("Message");
                        if (status.equalsIgnoreCase("true")) {
                            // The payee is AddwalletActivity.vpaid and the amount gets .00
                            // appended, so 250 becomes 250.00. The id is the unqid field set on
                            // the pay tap.
                            upiData = getUPIString(AddwalletActivity.vpaid, "UPI", unqid, amount + ".00");
                            Uri uri = Uri.parse(upiData);
                            // Request code 1 is sent, but onActivityResult does not check it, so
                            // any result that comes back with extras reaches upiupdate.
                            startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), 1);
                        } else {
                            CommonUtils.showFaliedDialog(
                                    UPI_Activity.this, message);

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

    public String getUPIString(String upinumber, String pn, String tr, String ama) {
        return "upi://pay?pa=" + upinumber + "&pn=" + pn + "&tid=" + tr + "&tr=" + tr + "&tn=Description&am=" + ama + "&cu=INR";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment app may return without a result intent, e.g. when cancelled
        Bundle extras = data != null ? data.getExtras() : null;
        // A null intent, or one without extras, skips the server update and only shows a toast.
        if (extras != null) {
            // Logs every returned key and value, printing NULL for null values.
            for (String key : extras.keySet()) {
                Log.d(TAG, key + " : " + (extras.get(key) != null ? extras.get(key) : "NULL"));
            }
            // Status and txnRef are passed on even when null; only ApprovalRefNo is replaced by an
            // empty string when absent.
            final String paystatus = extras.getString("Status");
            final String upitxtref = extras.getString("txnRef");
            final String approvalRefNo = extras.getString("ApprovalRefNo");
            if (approvalRefNo == null) {
                bnkrrn = "";
            } else {
                bnkrrn = approvalRefNo;

            }
            upiupdate(upitxtref, paystatus, bnkrrn);

        } else {
            Toast.makeText(UPI_Activity.this, " ", Toast.LENGTH_LONG).show();
        }

    }

    //Check Network
    private boolean isNetworkAvailable() {
        // True whenever an active network exists, whether or not it is connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;


    }

    /**
     * Reports the payment app's outcome to the server with the transaction reference, status and
     * bank reference, then shows the server's Message. Confirming the dialog opens
     * AddwalletActivity. A non-success HTTP status or a missing Message key shows nothing.
     */
    private void upiupdate(String upitxtref, String paystatus, String banrrn) {
        ServiceGenerator.getClient().create(AppControler.class).Upiupdate(upitxtref, paystatus, banrrn).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);

                        message = jsonObject.getString("Message");
                        new SweetAlertDialog(UPI_Activity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setContentText(message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent intent = new Intent(UPI_Activity.this, AddwalletActivity.class);
                                        startActivity(intent);
                                        sweetAlertDialog.dismiss();
                                    }
                                }).show();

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

}
