/*
 * Shows a plan-and-price screen with three image tabs, six enquiry labels and a plan link. Tapping
 * a tab highlights it, rewrites twelve price labels from fixed literals and stores "0", "1" or "2"
 * in the static CommonUtils.dthTabCode. Each enquiry handler reads that shared code and one price
 * label at tap time, then opens DthEnquiryDialogFragment with a position, a tab number and the
 * price. Because dthTabCode is static, it outlives this fragment, so onCreateView resets it before
 * any handler can read it. DthConnectionViewTask is started once per view creation with only the
 * host activity.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vwi.phonepaymoney.com.AsyncTask.DthConnectionViewTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * All state lives in view fields bound in onCreateView, so the listeners must not run before that
 * method has bound every view they touch.
 */
public class DthConnectionFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Context context;
    TextView plan, plan1, plan3, plan4, plan5, plan6;
    TextView enquiry, enquiry1, enquiry2, enquiry3, enquiry4, enquiry5;
    TextView price1, price2, price3, price4, price5, price6;
    TextView price11, price12, price13, price14, price15, price16;
    ImageView sd, hd, hd_plus;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    ProgressDialog progressDialog;
    /**
     * Holds the last tab number computed by any enquiry handler; it starts at 0 and is overwritten
     * on each enquiry tap whose dthTabCode matches "0", "1" or "2".
     */
    int tabCode = 0;
    public DthConnectionFragment() {
        // Required empty public constructor
    }
    /**
     * Puts both strings in the arguments Bundle rather than in fields, because the platform
     * restores arguments when it recreates the fragment, and a recreated fragment is built through
     * the empty constructor.
     */
    public static DthConnectionFragment newInstance(String param1, String param2) {
        DthConnectionFragment fragment = new DthConnectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the public constructor and no
        // setArguments call, and then mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dth_connection, container, false);
        progressDialog = new ProgressDialog(getActivity());
        context = getActivity();
        sd = (ImageView) view.findViewById(R.id.sd);
        hd = (ImageView) view.findViewById(R.id.hd);
        hd_plus = (ImageView) view.findViewById(R.id.hd_plus);
        enquiry = (TextView) view.findViewById(R.id.enquiry);
        enquiry1 = (TextView) view.findViewById(R.id.enquiry1);
        // From here on the field names run one behind the layout ids: enquiry2 is bound to
        // R.id.enquiry3, and so on up to enquiry5 and R.id.enquiry6. The handler on enquiry2
        // therefore belongs to the view with id enquiry3 and sends Position 2.
        enquiry2 = (TextView) view.findViewById(R.id.enquiry3);
        enquiry3 = (TextView) view.findViewById(R.id.enquiry4);
        enquiry4 = (TextView) view.findViewById(R.id.enquiry5);
        enquiry5 = (TextView) view.findViewById(R.id.enquiry6);
        // The static tab code may still hold "1" or "2" from an earlier visit. Resetting it to "0"
        // here keeps it in step with the SD prices and highlight set just below.
        CommonUtils.dthTabCode = "0";
        sd.setBackgroundColor(Color.parseColor("#3011b3"));
        sd.setImageResource(R.drawable.sd_white);

        // price1 to price6 take the odd ids price_1 to price_11 and form the struck-through
        // column. price11 to price16 take the even ids price_2 to price_12, and the enquiry
        // handlers send their text. Each odd and even id pair, such as price_1 and price_2, makes
        // one row.
        price1 = (TextView) view.findViewById(R.id.price_1);
        price2 = (TextView) view.findViewById(R.id.price_3);
        price3 = (TextView) view.findViewById(R.id.price_5);
        price4 = (TextView) view.findViewById(R.id.price_7);
        price5 = (TextView) view.findViewById(R.id.price_9);
        price6 = (TextView) view.findViewById(R.id.price_11);
        price11 = (TextView) view.findViewById(R.id.price_2);
        price12 = (TextView) view.findViewById(R.id.price_4);
        price13 = (TextView) view.findViewById(R.id.price_6);
        price14 = (TextView) view.findViewById(R.id.price_8);
        price15 = (TextView) view.findViewById(R.id.price_10);
        price16 = (TextView) view.findViewById(R.id.price_12);

        // The strike-through flag is set once per view creation. The tab handlers below change
        // only the text, so the flag stays on whichever tab is selected.
        price1.setPaintFlags(price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price2.setPaintFlags(price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price3.setPaintFlags(price3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price4.setPaintFlags(price4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price5.setPaintFlags(price5.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price6.setPaintFlags(price6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // These startup values repeat the ones the SD handler sets, so the two sets must change
        // together or the first screen will differ from a later SD tap.
        price1.setText("100.00");
        price2.setText("200.00");
        price3.setText("140.00");
        price4.setText("1500.00");
        price5.setText("150.00");
        price6.setText("300.00");

        price11.setText("50.00");
        price12.setText("100.00");
        price13.setText("100.00");
        price14.setText("1000.00");
        price15.setText("100.00");
        price16.setText("200.00");
        plan = (TextView) view.findViewById(R.id.plan);
        plan1 = (TextView) view.findViewById(R.id.plan1);
        plan3 = (TextView) view.findViewById(R.id.plan3);
        plan4 = (TextView) view.findViewById(R.id.plan4);
        plan5 = (TextView) view.findViewById(R.id.plan5);
        plan6 = (TextView) view.findViewById(R.id.plan6);
        // Started only after every view is bound. The task is given the activity, not this
        // fragment or its views.
        new DthConnectionViewTask(getActivity()).execute();

        // SD tab: selects code "0", highlights sd, resets the other two to the plain background
        // and to their non-white icons, and restores the same prices shown at startup.
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.dthTabCode = "0";
                sd.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                hd.setBackgroundColor(Color.parseColor("#EFEBE9"));
                hd_plus.setBackgroundColor(Color.parseColor("#EFEBE9"));
                sd.setImageResource(R.drawable.sd_white);
                hd.setImageResource(R.drawable.hd);
                hd_plus.setImageResource(R.drawable.sd_plus);
                price1.setText("100.00");
                price2.setText("200.00");
                price3.setText("140.00");
                price4.setText("1500.00");
                price5.setText("150.00");
                price6.setText("300.00");

                price11.setText("50.00");
                price12.setText("100.00");
                price13.setText("100.00");
                price14.setText("1000.00");
                price15.setText("100.00");
                price16.setText("200.00");
            }
        });
        // HD tab: selects code "1". For example, after this tap the first row shows 10.00 struck
        // through next to 5.00, and enquiry then sends Price "5.00".
        hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.dthTabCode = "1";
                sd.setBackgroundColor(Color.parseColor("#EFEBE9"));
                hd.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                hd_plus.setBackgroundColor(Color.parseColor("#EFEBE9"));
                sd.setImageResource(R.drawable.sd);
                hd.setImageResource(R.drawable.hd_white);
                hd_plus.setImageResource(R.drawable.sd_plus);
                price1.setText("10.00");
                price2.setText("20.00");
                price3.setText("40.00");
                price4.setText("50.00");
                price5.setText("30.00");
                price6.setText("10.00");

                price11.setText("5.00");
                price12.setText("10.00");
                price13.setText("20.00");
                price14.setText("15.00");
                price15.setText("15.00");
                price16.setText("5.00");
            }
        });
        // HD+ tab: selects code "2" and loads the highest price set. For example, the second row
        // becomes 5000.00 struck through next to 2500.00.
        hd_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.dthTabCode = "2";
                sd.setBackgroundColor(Color.parseColor("#EFEBE9"));
                hd.setBackgroundColor(Color.parseColor("#EFEBE9"));
                hd_plus.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                sd.setImageResource(R.drawable.sd);
                hd.setImageResource(R.drawable.hd);
                hd_plus.setImageResource(R.drawable.hd_plus_white);
                price1.setText("1000.00");
                price2.setText("5000.00");
                price3.setText("500.00");
                price4.setText("2500.00");
                price5.setText("2300.00");
                price6.setText("1500.00");

                price11.setText("500.00");
                price12.setText("2500.00");
                price13.setText("250.00");
                price14.setText("1550.00");
                price15.setText("1150.00");
                price16.setText("750.00");
            }
        });
        enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = "";
                // The tab code in CommonUtils.dthTabCode is turned into the "TabPo" value the dialog
                // receives: "0" (SD) gives 9, "1" (HD) gives 8 and "2" (HD+) gives 7. If dthTabCode holds
                // anything else, tabCode keeps whatever an earlier click left in it, because the
                // field is shared by all six enquiry handlers.
                if (CommonUtils.dthTabCode.equalsIgnoreCase("0")) {
                    tabCode = 9;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("1")) {
                    tabCode = 8;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("2")) {
                    tabCode = 7;
                }
                // The price is read from the label at tap time, not from a table, so it always
                // matches whichever tab last rewrote the labels. For example, after an HD+ tap
                // this sends Price "500.00", TabPo 7 and Position 0.
                amount = price11.getText().toString();
                // The child fragment manager ties the dialog's lifetime to this fragment, not to
                // the activity.
                FragmentManager fragmentManager = getChildFragmentManager();
                DthEnquiryDialogFragment dialogFragment = new DthEnquiryDialogFragment();
                Bundle extras = new Bundle();
                extras.putInt("Position", 0);
                extras.putInt("TabPo", tabCode);
                extras.putString("Price", amount);
                dialogFragment.setArguments(extras);
                // All six handlers show their dialog under the same "dialog" tag, so any lookup by
                // that tag finds only the most recently shown enquiry dialog.
                dialogFragment.show(fragmentManager, "dialog");
            }
        });
        enquiry1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the first enquiry handler, but it reads price12 and sends Position
                // 1.
                String amount="";
                if (CommonUtils.dthTabCode.equalsIgnoreCase("0")) {
                    tabCode = 9;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("1")) {
                    tabCode = 8;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("2")) {
                    tabCode = 7;
                }
                amount = price12.getText().toString();
                FragmentManager fragmentManager = getChildFragmentManager();
                DthEnquiryDialogFragment dialogFragment = new DthEnquiryDialogFragment();
                Bundle extras = new Bundle();
                extras.putInt("Position", 1);
                extras.putInt("TabPo", tabCode);
                extras.putString("Price", amount);
                dialogFragment.setArguments(extras);
                dialogFragment.show(fragmentManager, "dialog");
            }
        });
        enquiry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads price13 and sends Position 2. After an SD tap that is "100.00" with TabPo
                // 9.
                String amount="";
                if (CommonUtils.dthTabCode.equalsIgnoreCase("0")) {
                    tabCode = 9;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("1")) {
                    tabCode = 8;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("2")) {
                    tabCode = 7;
                }
                amount = price13.getText().toString();
                FragmentManager fragmentManager = getChildFragmentManager();
                DthEnquiryDialogFragment dialogFragment = new DthEnquiryDialogFragment();
                Bundle extras = new Bundle();
                extras.putInt("Position", 2);
                extras.putInt("TabPo", tabCode);
                extras.putString("Price", amount);
                dialogFragment.setArguments(extras);
                dialogFragment.show(fragmentManager, "dialog");
            }
        });
        enquiry3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads price14 and sends Position 3. After an HD tap that is "15.00" with TabPo
                // 8.
                String amount="";
                if (CommonUtils.dthTabCode.equalsIgnoreCase("0")) {
                    tabCode = 9;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("1")) {
                    tabCode = 8;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("2")) {
                    tabCode = 7;
                }
                amount = price14.getText().toString();
                FragmentManager fragmentManager = getChildFragmentManager();
                DthEnquiryDialogFragment dialogFragment = new DthEnquiryDialogFragment();
                Bundle extras = new Bundle();
                extras.putInt("Position", 3);
                extras.putInt("TabPo", tabCode);
                extras.putString("Price", amount);
                dialogFragment.setArguments(extras);
                dialogFragment.show(fragmentManager, "dialog");
            }
        });
        enquiry4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads price15 and sends Position 4, using the same tab mapping and shared
                // tabCode field as the other handlers.
                String amount="";
                if (CommonUtils.dthTabCode.equalsIgnoreCase("0")) {
                    tabCode = 9;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("1")) {
                    tabCode = 8;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("2")) {
                    tabCode = 7;
                }
                amount = price15.getText().toString();
                FragmentManager fragmentManager = getChildFragmentManager();
                DthEnquiryDialogFragment dialogFragment = new DthEnquiryDialogFragment();
                Bundle extras = new Bundle();
                extras.putInt("Position", 4);
                extras.putInt("TabPo", tabCode);
                extras.putString("Price", amount);
                dialogFragment.setArguments(extras);
                dialogFragment.show(fragmentManager, "dialog");
            }
        });
        enquiry5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads price16, the last row, and sends Position 5. After an HD+ tap that is
                // "750.00" with TabPo 7.
                String amount="";
                if (CommonUtils.dthTabCode.equalsIgnoreCase("0")) {
                    tabCode = 9;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("1")) {
                    tabCode = 8;
                } else if (CommonUtils.dthTabCode.equalsIgnoreCase("2")) {
                    tabCode = 7;
                }
                amount = price16.getText().toString();
                FragmentManager fragmentManager = getChildFragmentManager();
                DthEnquiryDialogFragment dialogFragment = new DthEnquiryDialogFragment();
                Bundle extras = new Bundle();
                extras.putInt("Position", 5);
                extras.putInt("TabPo", tabCode);
                extras.putString("Price",amount);
                dialogFragment.setArguments(extras);
                dialogFragment.show(fragmentManager, "dialog");
            }
        });

        // Only the plan view gets a listener. It opens ViewDthPlanFragment under the tag "Dth"
        // with no arguments, so nothing about the current tab or price is passed to it.
        plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getChildFragmentManager();
                // A new dialog instance is created on every tap, so repeated taps can stack
                // several plan dialogs under the same tag.
                ViewDthPlanFragment dialogFragment = new ViewDthPlanFragment();
                dialogFragment.show(fragmentManager, "Dth");

            }
        });

        return view;
    }


    /**
     * Forwards the uri to the host only while a listener is set; with mListener null the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Clearing the listener on detach stops the fragment from keeping a reference to a host it no
     * longer belongs to, and later onButtonPressed calls then do nothing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Treats the network as available whenever the system reports any active network info. It
     * calls getActivity(), so it may only be used while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;

    }

    /**
     * Callback the host implements to receive the uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
