/*
 * Builds a transaction history screen that asks MpossTransactionReportTask for a report over a
 * date range and transaction type, and fills an expandable list with the result. onCreateView
 * wires every control. Five preset chips move the range start back 0, 1, 3, 7 or 15 days. A
 * spinner picks the type. A date picker plus an apply button set a custom start day. Each of these
 * starts a fresh task. The fields date_today, date_to and the static status are shared state that
 * every launch reads, so one control reuses whatever the others last set. Each launch first checks
 * isNetworkAvailable and opens ErrorActivity when no network is found.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.MpossTransactionReportTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.HistroryActivity;
import vwi.phonepaymoney.com.adapter.MpossTransactionReportAdapter;
import vwi.phonepaymoney.com.model.GroupReport;

public class MpossReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Last day picked in the date dialog, stored as yyyy-MM-dd text; it is static, so it outlives
     * this fragment instance.
     */
    public static String DateOfGerny;
    /**
     * Transaction type sent with every query; it is static and is reset to "ALL" each time the
     * view is created.
     */
    public static String status;
    View view;
    Context context;
    ImageView Search;
    ErrorView historyError;
    LinearLayout linearLayout;
    Spinner spinner, spinner1;
    String daycode, statuscode;
    MpossTransactionReportAdapter adapter;
    ExpandableListView listView;
    TextView txt1, txt2, txt3, txt4, txt5, text5, cldate;
    ProgressDialog progressDialog;
    /**
     * Despite its name, date_today holds the start of the queried range and is moved by the chips
     * and the apply button; date_to is fixed at tomorrow's date and ends the range.
     */
    String date_today, date_to, date_yesterday, todate;
    /**
     * Spinner labels; the label at the chosen position is sent as the status filter unchanged.
     */
    String[] Recharge_Status = {"ALL", "Sale", "Cash @ POS"};
    DateFormat dateFormat;
    TextView history_name;
    Dialog dialog;
    String opcode;
    SwipeRefreshLayout swipeRefreshLayout;
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    int pageIndex = 1;
    String pageSize = "20";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a new view into a local variable, so the view field stays unset.
        View view = inflater.inflate(R.layout.fragment_mposs_report, container, false);
        context = getActivity();
        historyError = (ErrorView) view.findViewById(R.id.dthBookin_history_errorView);
        linearLayout = (LinearLayout) view.findViewById(R.id.l1);
        spinner1 = (Spinner) view.findViewById(R.id.spinner_recharge_status);
        listView = (ExpandableListView) view.findViewById(R.id.dth_booking_report);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.Ri_hist_sw);
        swipeRefreshLayout.setOnRefreshListener(this);
        history_name = (TextView) view.findViewById(R.id.his_name);
        history_name.setText("Mposs History");
        txt1 = (TextView) view.findViewById(R.id.txt1);
        txt2 = (TextView) view.findViewById(R.id.txt2);
        txt3 = (TextView) view.findViewById(R.id.txt3);
        txt4 = (TextView) view.findViewById(R.id.txt4);
        txt5 = (TextView) view.findViewById(R.id.txt5);
        text5 = (TextView) view.findViewById(R.id.text5);
        cldate = (TextView) view.findViewById(R.id.text4);

        final LinearLayout shohid = (LinearLayout) view.findViewById(R.id.shohid1);
        final ImageView drop = (ImageView) view.findViewById(R.id.drop);


        // Tapping the date label opens a picker and writes the chosen day back into that same
        // label, which the apply button later reads.
        cldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on the current date, not on a day picked earlier.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // The dialog is built here but shows nothing until show() is called below.
                DatePickerDialog dateDialog = new DatePickerDialog(getContext(),new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        cldate.setText(year + "-"
                                + (monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))+ "-"
                                + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
                        // Saves the padded label text, e.g. 2-digit month and day, into the static
                        // DateOfGerny.
                        DateOfGerny = cldate.getText().toString().trim();
                    }
                }, mYear, mMonth, mDay );
                dateDialog.show();


            }
        });


        ImageView back1 = (ImageView) view.findViewById(R.id.back1);

        // The back arrow starts HistroryActivity as a new activity instead of popping this
        // fragment.
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HistroryActivity.class);
                startActivity(intent);
            }
        });

        TextView button5 = (TextView) view.findViewById(R.id.button5);

        // A single non-cancelable progress dialog is reused for every query and handed to each
        // task along with the list and error view.
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        // The arrow toggles the custom-date panel between shown and hidden.
        drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shohid.getVisibility() == View.GONE) {
                    shohid.setVisibility(View.VISIBLE);
                } else {
                    shohid.setVisibility(View.GONE);
                }
            }
        });

        final GradientDrawable gradientDraw;
        LayerDrawable layerDraw = (LayerDrawable) getResources().getDrawable(R.drawable.history_border1);
        gradientDraw = (GradientDrawable) layerDraw.findDrawableByLayerId(R.id.grid_item_color);


        // Both the range fields and the label in text5 use yyyy-MM-dd, the format the picker label
        // is also written in.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        System.out.println("Today's date is " + dateFormat.format(c.getTime()));
        Calendar c2 = Calendar.getInstance();
        // Tomorrow is the range end, so rows stamped at any time today fall inside it.
        c2.add(Calendar.DATE, 1);
        date_to = dateFormat.format(c2.getTime());
        // date_today must be formatted before c is moved back a day below, or it would hold
        // yesterday's date.
        date_today = dateFormat.format(c.getTime());
        c.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + dateFormat.format(c.getTime()));
        date_yesterday = dateFormat.format(c.getTime());


        // Each spinner row comes from R.layout.spinner_single_item2 and is filled with the labels
        // in Recharge_Status.
        ArrayAdapter aa = new ArrayAdapter(getContext(), R.layout.spinner_single_item2, Recharge_Status);
        spinner1.setAdapter(aa);
        // The first chip starts highlighted because the first query below covers today only.
        txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));

        // Picking a type keeps the current date range and only swaps the status before querying
        // again.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Position indexes Recharge_Status directly; for example, position 2 sends "Cash @
                // POS".
                status = Recharge_Status[position];
                // The dialog is shown before the network check, so the offline branch has to
                // dismiss it again.
                progressDialog.show();

                if (isNetworkAvailable()) {
                    new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Calendar cc = Calendar.getInstance();
        c2.add(Calendar.DATE, 0);
        todate = dateFormat.format(cc.getTime());
        // text5 shows today's date as the start of the range until a custom day is applied.
        text5.setText(todate);

        // Reset so the first query matches the spinner's first entry, "ALL".
        status = "ALL";
        progressDialog.show();
        if (isNetworkAvailable()) {
            new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
        } else {
            progressDialog.dismiss();
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }

        // Each chip highlights itself with history_border1, resets the other four to
        // history_border2, moves the range start, and requeries with the current status.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar c = Calendar.getInstance();
                // Adding 0 days keeps the start at today, so this chip restores the default range
                // after another chip or a custom date.
                c.add(Calendar.DATE, 0);
                date_today = dateFormat.format(c.getTime());
                if (isNetworkAvailable()) {
                    new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar c = Calendar.getInstance();
                // Start becomes yesterday, so the range spans yesterday, today and up to tomorrow.
                c.add(Calendar.DATE, -1);
                date_today = dateFormat.format(c.getTime());
                if (isNetworkAvailable()) {
                    new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar c = Calendar.getInstance();
                // Calendar.add rolls across month ends; on day 2 of a month, minus 3 lands on the
                // previous month's second-to-last day.
                c.add(Calendar.DATE, -3);
                date_today = dateFormat.format(c.getTime());
                if (isNetworkAvailable()) {
                    new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                progressDialog.show();
                Calendar c = Calendar.getInstance();
                // On day 10 of a month this sets the start to day 3, with the end still at
                // tomorrow.
                c.add(Calendar.DATE, -7);
                date_today = dateFormat.format(c.getTime());
                if (isNetworkAvailable()) {
                    new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt3.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt4.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border2));
                txt5.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_border1));
                progressDialog.show();
                Calendar c = Calendar.getInstance();
                // The widest preset goes back 15 days; the end is unchanged.
                c.add(Calendar.DATE, -15);
                date_today = dateFormat.format(c.getTime());
                if (isNetworkAvailable()) {
                    new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    progressDialog.dismiss();
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        // Applies the custom day: it hides the panel, makes the label's text the range start,
        // shows it in text5 and requeries with the current status.
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shohid.setVisibility(View.GONE);
                // Reads the label text, which holds a yyyy-MM-dd day only after the picker has set
                // it.
                String pickedDate = cldate.getText().toString();
                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c3 = Calendar.getInstance();
                // If parsing fails, the trace is printed and c3 keeps the current time.
                try {
                    c3.setTime(sdformat.parse(pickedDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The raw label string, not the parsed value, becomes the range start; date_to is
                // left at tomorrow.
                date_today = pickedDate;
                c3.add(Calendar.DATE, 1);
                sdformat.format(c3.getTime());
                text5.setText(pickedDate);

                // This path never shows the progress dialog, so the offline branch has nothing to
                // dismiss.
                if (isNetworkAvailable()) {
                    new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
                } else {
                    startActivity(new Intent(getContext(), ErrorActivity.class));
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
    }


    /**
     * Called by the swipe gesture; it reruns the query with the current range and status whether
     * or not the error view is visible.
     */
    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            if (historyError.getVisibility() == View.VISIBLE) {
                new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
            } else {
                new MpossTransactionReportTask(getActivity(), date_today, date_to, status, adapter, listView, historyError, swipeRefreshLayout, progressDialog).execute();
            }
        } else {
            // Offline refreshes open ErrorActivity, just as the other launch paths do.
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }
    }

    /**
     * Counts the network as available whenever the system reports an active network at all; it
     * relies on getActivity(), so it needs the fragment to be attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null result means no network, and every caller then skips the task and shows
        // ErrorActivity.
        return activeNetworkInfo != null;
    }


}
