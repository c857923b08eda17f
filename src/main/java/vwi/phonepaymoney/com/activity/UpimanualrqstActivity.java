/*
 * Collects a manual UPI top-up request (amount, bank reference, sender VPA and a date that
 * defaults to today) and posts the four values to the server as typed. The submit tap reads the
 * fields and calls Upimanualrqst, whose callback shows a success or error dialog depending on the
 * reply's Status, and confirming either reply dialog returns to AddwalletActivity.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.helper.ServiceGenerator;

public class UpimanualrqstActivity extends AppCompatActivity {
    TextView textView1, fmdate, todate;
    EditText trnsamnt, bankrrn, datee, sendvtr;
    Button upirqst, submitbtn;
    LinearLayout manulrqst, clenderlay;
    /**
     * Receives the picked date in yyyy-MM-dd, the same text shown in textView1.
     */
    public static String DateOfGerny;
    DateFormat dateFormat, dateFormat2;
    String yesterday, today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upimanualrqst);
        trnsamnt = (EditText) findViewById(R.id.trnsamnt);
        bankrrn = (EditText) findViewById(R.id.bnkrrn);
        sendvtr = (EditText) findViewById(R.id.vpiid);
        textView1 = (TextView) findViewById(R.id.textview3);
        submitbtn = (Button) findViewById(R.id.submitbtn);

        // The date label starts as today's date in yyyy-MM-dd, so a submit without picking a date
        // sends today.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 0);
        today = dateFormat.format(cal.getTime());
        textView1.setText(today);

        textView1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The picker opens on the current date regardless of what the label shows.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mmonth = mcurrentDate.get(Calendar.MONTH);
                int mday = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker = new DatePickerDialog(UpimanualrqstActivity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, hence the +1. Month and day are
                        // zero-padded, so month 0, day 7 gives year-01-07.
                        textView1.setText((selectedyear) + "-" + (selectedmonth < 9 ? "0" + (selectedmonth + 1) : (selectedmonth + 1)) + "-" + ((selectedday < 10 ? "0" + selectedday : selectedday)));
                        DateOfGerny = textView1.getText().toString().trim();
                    }
                }, mYear, mmonth, mday);

                mDatePicker.show();
            }
        });

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No client-side checks: empty or non-numeric fields are sent as they are, and the
                // server decides.
                String tamnt = trnsamnt.getText().toString().trim();
                String brrn = bankrrn.getText().toString().trim();
                String vpi = sendvtr.getText().toString().trim();
                // The date is not trimmed, but the label only ever holds generated yyyy-MM-dd
                // text.
                String dat = textView1.getText().toString();
                Upimanualrqst(tamnt, brrn, vpi, dat);
            }
        });

    }


    private void Upimanualrqst(String tamnt, String brrn, String vpi, String dat) {
        // Expects Status and Response keys. Status equal to done, ignoring case, counts as success
        // and anything else as an error. In both cases the Status text becomes the dialog title
        // and Response the body.
        ServiceGenerator.getClient().create(AppControler.class).upirqstmanual(tamnt, brrn, vpi, dat).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        final String status = jsonObject.getString("Status");
                        final String Message = jsonObject.getString("Response");
                        if (status.equalsIgnoreCase("done")) {
                            new SweetAlertDialog(UpimanualrqstActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(status)
                                    .setContentText(Message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Confirming either reply dialog starts a new
                                            // AddwalletActivity rather than finishing this one.
                                            Intent intent = new Intent(UpimanualrqstActivity.this, AddwalletActivity.class);
                                            startActivity(intent);
                                            sweetAlertDialog.dismiss();
                                        }
                                    }).show();


                        } else {
                            new SweetAlertDialog(UpimanualrqstActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(status)
                                    .setContentText(Message)
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(UpimanualrqstActivity.this, AddwalletActivity.class);
                                            startActivity(intent);
                                            sweetAlertDialog.dismiss();
                                        }
                                    }).show();

                        }
                    } catch (JSONException e) {
                        // A missing Status or Response key lands here, so no dialog appears.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-2xx reply shows a generic error without leaving this screen, so the
                    // form can be submitted again.
                    new SweetAlertDialog(UpimanualrqstActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setContentText("Request could not be submitted. Please try again.")
                            .show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is logged and gets the same generic error dialog, also staying
                // on this screen.
                Log.d("onFailure", t.toString());
                new SweetAlertDialog(UpimanualrqstActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setContentText("Request could not be submitted. Please try again.")
                        .show();
            }
        });
    }

}
