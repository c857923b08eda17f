/*
 * Shows a GST report screen with the admin profile and a date-range search. When the view is
 * created, AdminProfileTask fills the profile text views if a network is reported; otherwise
 * ErrorActivity opens. Two date icons open DatePickerDialogs that write the chosen dates into the
 * from and to text views. Search checks that both are filled, calls inVisible to swap which layout
 * sections show, then starts GstReportTask with the dates and the balance, total and list views it
 * fills. The eight layout fields are static, so every instance shares them.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Calendar;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.AsyncTask.AdminProfileTask;
import vwi.phonepaymoney.com.AsyncTask.GstReportTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.adapter.GstReportAdapter;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GSTFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GSTFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView a_gstNo,a_panNo,a_firmName,a_mobileNo,a_email_id,a_address,a_aadharNo,sell,
    sellAmount,cgst,sgst,igst,gstNo,panNo, email_id,mobileNo, firmName,aadharNo, address,district,state,pin,open_balance,purchese,close_balance;

    /**
     * Set once in onCreateView and never advanced, so both pickers open on the date the view was
     * created, even if the screen stays open past midnight.
     */
    Calendar calendar;
    DatePicker datePicker;
    /**
     * year, month and day hold the picker's starting values; month is zero-based as Calendar
     * returns it, so January is 0.
     */
    int year, month, day,i=-1,y = 1;
    TextView editText,editText2;
    ImageView button,button2,back;
    Button search;
    ACProgressFlower progressDialog;
    ExpandableListView expandableListView;
    GstReportAdapter gstReportAdapter;
    ErrorView historyError;
   /**
    * Static, so all GSTFragment instances share these eight references, which point at the views
    * of the most recently inflated layout; inVisible and GstReportTask both act on them.
    */
   public static View layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8;
    Activity activity;
    private String mParam1;
    private String mParam2;

    /**
     * Callback that onButtonPressed forwards to; onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;

    public GSTFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GSTFragment.
     */
    public static GSTFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle so they survive when the system recreates the fragment
        // through the empty constructor.
        GSTFragment fragment = new GSTFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the constructor directly, leaving
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_gst, container, false);
        button = (ImageView) view.findViewById(R.id.date);
        button2 = (ImageView) view.findViewById(R.id.date1);
        back = (ImageView) view.findViewById(R.id.back);
        editText = (TextView) view.findViewById(R.id.date_text);
        editText2 = (TextView) view.findViewById(R.id.date_text1);
        calendar = Calendar.getInstance();
        search=(Button)view.findViewById(R.id.search_gst_button);
        layout1 = (View) view.findViewById(R.id.lay_3);
        layout2 = (View) view.findViewById(R.id.lay_4);
        layout3 = (View) view.findViewById(R.id.lay_5);
        layout4 = (View) view.findViewById(R.id.lay_6);
        layout5 = (View) view.findViewById(R.id.lay_7);
        layout6=(View)view.findViewById(R.id.lay_8);
        layout7=(View)view.findViewById(R.id.lay_9);
        layout8=(View)view.findViewById(R.id.lay_10);
        // Layouts 3 and 4 start hidden; a search reveals them and hides layouts 1 and 2 through
        // inVisible.
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        LinearLayout bndl1=(LinearLayout)view.findViewById(R.id.bndl1);
        open_balance=(TextView) view.findViewById(R.id.open_balance);
        purchese=(TextView) view.findViewById(R.id.purchese);
        close_balance=(TextView) view.findViewById(R.id.close_balance);
        //*****************************************Profile info******************************************
        gstNo=(TextView) view.findViewById(R.id.F_gst_number);
        panNo=(TextView) view.findViewById(R.id.F_pan_number);
        email_id=(TextView) view.findViewById(R.id.F_email);
        mobileNo=(TextView) view.findViewById(R.id.F_mobile_gst);
        firmName=(TextView) view.findViewById(R.id.F_firm_name);
        aadharNo=(TextView) view.findViewById(R.id.F_aadhar_gst);
        address=(TextView) view.findViewById(R.id.F_address);
        district=(TextView) view.findViewById(R.id.F_district);
        state=(TextView) view.findViewById(R.id.F_state);
        pin=(TextView) view.findViewById(R.id.F_pin);

        a_gstNo=(TextView) view.findViewById(R.id.gst_number);
        a_panNo=(TextView) view.findViewById(R.id.pan_number);
        a_email_id=(TextView) view.findViewById(R.id.email);
        a_mobileNo=(TextView) view.findViewById(R.id.mobile_gst);
        a_firmName=(TextView) view.findViewById(R.id.firm_name);
        a_aadharNo=(TextView) view.findViewById(R.id.aadhar_gst);
        a_address=(TextView) view.findViewById(R.id.address);

        sell=(TextView) view.findViewById(R.id.total_amount);
        sellAmount=(TextView) view.findViewById(R.id.total_sell_amount);
        cgst=(TextView) view.findViewById(R.id.total_cgst);
        sgst=(TextView) view.findViewById(R.id.total_sgst);
        igst=(TextView) view.findViewById(R.id.total_igst);

        expandableListView=(ExpandableListView)view.findViewById(R.id.list);
        historyError=(ErrorView) view.findViewById(R.id.historyerror_view);
        // Cached host activity; it is passed to AdminProfileTask together with getActivity(), so
        // both arguments are the same object.
        activity=getActivity();


        // The a_* views are filled by AdminProfileTask; with no active network ErrorActivity opens
        // instead and the profile stays empty.
        if (isNetworkAvailable()){
            new AdminProfileTask(activity, getActivity(), a_firmName, a_mobileNo, a_email_id, a_address, a_panNo, a_aadharNo, a_gstNo).execute();
        }else{
            startActivity(new Intent(getContext(), ErrorActivity.class));
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-read from the fixed calendar on each click, so the dialog always opens at the
                // view's creation date rather than at a previously picked date.
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                // Create and show the DatePickerDialog
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,int month, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        editText.setText( year + "-"+(month < 9 ? "0" + (month+1): (month+1))  + "-" + dayOfMonth  );
                    }
                },year,month,day);
                dpd.show();
            }

        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                // Create and show the DatePickerDialog
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,int month, int dayOfMonth) {
                        // Same format as the from date: padded month, unpadded day.
                        editText2.setText( year + "-"+(month < 9 ? "0" + (month+1): (month+1))  + "-" + dayOfMonth  );
                    }
                },year,month,day);
                dpd.show();
            }

        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String from_date=editText.getText().toString();
                String to_date=editText2.getText().toString();
                // The from date is checked first, so when both are empty only the "Select date
                // from" alert appears.
                if(from_date.equalsIgnoreCase("")){
                    alertDialog("Select date from");
                }
                else if(to_date.equalsIgnoreCase("")){
                    alertDialog("Select date to");
                }else{
                    // inVisible runs before the task starts, so the report sections are already
                    // shown when GstReportTask fills the total, balance and list views passed to
                    // it.
                    if (isNetworkAvailable()) {
                        inVisible();
                        new GstReportTask(getActivity(), progressDialog, from_date, to_date, gstReportAdapter, expandableListView, getActivity(), historyError, open_balance,close_balance,purchese,layout6,layout7,layout8,sell,sellAmount,cgst,sgst,igst).execute();

                    } else {
                        startActivity(new Intent(getContext(), ErrorActivity.class));
                    }
                }
            }
        });
        return view;
    }
    public void inVisible(){
        // Shared static flag that is set to the string "false" on every search, before the
        // sections switch.
        CommonUtils.x="false";
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.VISIBLE);
        layout4.setVisibility(View.VISIBLE);
        layout5.setVisibility(View.VISIBLE);
        layout6.setVisibility(View.VISIBLE);

    }
    public void alertDialog(String msg){
        // Each call builds a new dialog that uses the launcher icon as its image and the given
        // text as its message.
        SweetAlertDialog pDialogWaring = new SweetAlertDialog(getActivity(),SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        pDialogWaring.setCustomImage(R.mipmap.ic_launcher);
        pDialogWaring.setTitleText("Oops...");
        pDialogWaring.setContentText(msg);
        pDialogWaring.show();
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing when no listener is set.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds a reference once it leaves its activity.
        mListener = null;
    }
    private boolean isNetworkAvailable() {
        // Uses getActivity(), so it must only be called while the fragment is attached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only checks that an active network is reported, not that it is actually connected.
        return activeNetworkInfo != null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri that onButtonPressed passes on.
         */
        void onFragmentInteraction(Uri uri);
    }
}
