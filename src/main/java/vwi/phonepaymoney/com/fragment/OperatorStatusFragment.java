/*
 * Lets the user pick a service category from a spinner and loads its operator status into an
 * expandable list. Each selection changes which layout sections are visible. For AEPS,
 * MICROATMCASH and Money, it also swaps a matching commission fragment into the actionfirm frame.
 * Every selection then starts an OperatorStatusTask for the chosen name. When the view is created,
 * the task also runs once if a network entry exists; otherwise ErrorActivity is opened. The back
 * arrow starts the home activity that matches CommonUtils.role.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.cloudist.acplibrary.ACProgressFlower;

import vwi.phonepaymoney.com.AsyncTask.OperatorStatusTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.DealerActivity;
import vwi.phonepaymoney.com.activity.ErrorActivity;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MasterActivity;
import vwi.phonepaymoney.com.adapter.OperatorStatusAdapter;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class OperatorStatusFragment extends Fragment {
    private OnFragmentInteractionListener mListener;

    OperatorStatusAdapter adapter;
    ExpandableListView listView;
    ProgressDialog progressDialog;
    LinearLayout linearLayout;
    RelativeLayout relativeLayout, relativeLayout1;
    Spinner spinner;
    ImageView back;

    Context context;
    ACProgressFlower progressFlower;

    String optName;
    /**
     * Spinner entries. A position from the spinner is also used as an index into this array, so
     * both must stay in the same order.
     */
    String []OperatorName = {"Prepaid","Utility","Money","Pancard","AEPS","MPOS","FLIGHT","HOTEL","BUS","MICROATMCASH","VM30PURCHASE"};

    public OperatorStatusFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view  = inflater.inflate(R.layout.fragment_operator_status, container, false);

        listView = view.findViewById(R.id.list_operator_status);
        progressDialog = new ProgressDialog(getActivity());
        linearLayout = (LinearLayout)view.findViewById(R.id.bndl1);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.r1);
        relativeLayout1 = (RelativeLayout) view.findViewById(R.id.r3);
        back = view.findViewById(R.id.back);
        final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.actionfirm);
        final LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.operatorcommion);



        // Rather than popping the back stack, the back arrow starts an activity chosen by role,
        // compared ignoring case. "Dealer" opens DealerActivity, "Retailer" opens MainActivity,
        // and any other role opens MasterActivity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              if(CommonUtils.role.equalsIgnoreCase("Dealer")){

                  Intent intent=new Intent(getActivity(),DealerActivity.class);
                  startActivity(intent);

              }else if (CommonUtils.role.equalsIgnoreCase("Retailer")){

                  Intent intent=new Intent(getActivity(),MainActivity.class);
                  startActivity(intent);

              }else {
                  Intent intent=new Intent(getActivity(),MasterActivity.class);
                  startActivity(intent);
              }


            }
        });
        spinner = (Spinner) view.findViewById(R.id.Op_Commission);
        // The adapter is built from OperatorName itself, which keeps spinner positions aligned
        // with the array.
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, OperatorName);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter2);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                optName = spinner.getItemAtPosition(position).toString();
                // Gives the same string as the line above, because the adapter's items are exactly
                // OperatorName.
                optName = OperatorName[position];

                // INVISIBLE keeps the two status sections' space in the layout while hiding them.
                // The commission frame is removed from layout.
                if (optName.equalsIgnoreCase("Pancard")){

                    relativeLayout.setVisibility(View.INVISIBLE);
                    relativeLayout1.setVisibility(View.INVISIBLE);
                    frameLayout.setVisibility(View.GONE);
                }

                else if (optName.equalsIgnoreCase("AEPS")){

                    frameLayout.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.GONE);


                    AepsCommision commissionFragment  = new AepsCommision();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    // replace swaps out whichever commission fragment occupies actionfirm, so at
                    // most one is shown there.
                    fragmentTransaction.replace(R.id.actionfirm, commissionFragment);
                    fragmentTransaction.commit();


                }
                else if (optName.equalsIgnoreCase("MICROATMCASH")){

                    linearLayout2.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);

                    MicroAtmcashCommision commissionFragment  = new MicroAtmcashCommision();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.actionfirm, commissionFragment);
                    fragmentTransaction.commit();


                }else if (optName.equalsIgnoreCase("Money")){

                    linearLayout2.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);

                    MoneytransferCommision commissionFragment  = new MoneytransferCommision();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.actionfirm, commissionFragment);
                    fragmentTransaction.commit();

                }
                else if (optName.equalsIgnoreCase("VM30PURCHASE")){

                    linearLayout2.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);


                }else {

                    linearLayout2.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    relativeLayout1.setVisibility(View.VISIBLE);
                }


                // Runs for every selection, including ones that also load a commission fragment,
                // so the status list is requested each time.
                new OperatorStatusTask(context, progressFlower, adapter, listView, getActivity(), optName).execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Runs before any spinner callback has been delivered, so optName still holds its default
        // null when this first task is created.
        if (isNetworkAvailable())
            new OperatorStatusTask(context, progressFlower, adapter, listView, getActivity(), optName).execute();
        else {
            Intent intent = new Intent(getContext(), ErrorActivity.class);
            startActivity(intent);
        }


       return view;
    }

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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Returns true whenever getActiveNetworkInfo returns an entry, without checking that entry's
     * connection state.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        return networkInfo != null;
    }
}
