/*
 * Inflates the money transfer commission layout and exposes fifty-one of its TextViews as public
 * static fields for other code to fill in. newInstance stores two strings in the arguments Bundle,
 * and onCreate copies them into instance fields. onCreateView binds each static field to the
 * TextView with the matching textcomm id. Until onCreateView runs, the fields are null, and each
 * later inflation replaces them with the newest view's widgets, so writers need the view to exist
 * first.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vwi.phonepaymoney.com.R;

public class MoneytransferCommision extends Fragment {

    /**
     * Keys used both to write the arguments in newInstance and to read them in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Null unless the fragment was created with arguments holding these keys; getString yields
     * null for an absent key.
     */
    private String mParam1;
    private String mParam2;


    /**
     * One shared set per process, not per instance. These fields are separate from the same-named
     * statics in MicroAtmcashCommision, so callers must qualify them with this class name to reach
     * these widgets.
     */
    public static TextView textViewcomm1,textViewcomm2,textViewcomm3,textViewcomm4,textViewcomm5
            ,textViewcomm6,textViewcomm7,textViewcomm8,textViewcomm9,textViewcomm10,textViewcomm11
            ,textViewcomm12,textViewcomm13,textViewcomm14,textViewcomm15,textViewcomm16,textViewcomm17
            ,textViewcomm18,textViewcomm19,textViewcomm20,textViewcomm21,textViewcomm22,textViewcomm23
            ,textViewcomm24,textViewcomm25,textViewcomm26,textViewcomm27,textViewcomm28,textViewcomm29
            ,textViewcomm30,textViewcomm31,textViewcomm32,textViewcomm33,textViewcomm34,textViewcomm35
            ,textViewcomm36,textViewcomm37,textViewcomm38,textViewcomm39,textViewcomm40,textViewcomm41
            ,textViewcomm42,textViewcomm43,textViewcomm44,textViewcomm45,textViewcomm46,textViewcomm47
            ,textViewcomm48,textViewcomm49,textViewcomm50,textViewcomm51;

    public MoneytransferCommision() {
        // Required empty public constructor
    }

    /**
     * Values go into the Bundle because the framework restores arguments when it recreates the
     * fragment through the empty constructor; fields set any other way would be lost.
     */
    public static MoneytransferCommision newInstance(String param1, String param2) {
        MoneytransferCommision fragment = new MoneytransferCommision();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped for an instance made with the bare constructor, which leaves mParam1 and mParam2
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Runs again whenever the fragment's view is recreated, for example when returning from the
     * back stack, rebinding every static field to the new widgets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_moneytransfer_commision, container, false);
        // Field N is bound to R.id.textcommN for N from 1 to 51; a layout lacking one of these ids
        // leaves that field null, and a widget of another type fails the cast with
        // ClassCastException.
        textViewcomm1=(TextView)view.findViewById(R.id.textcomm1);
        textViewcomm2=(TextView)view.findViewById(R.id.textcomm2);
        textViewcomm3=(TextView)view.findViewById(R.id.textcomm3);
        textViewcomm4=(TextView)view.findViewById(R.id.textcomm4);
        textViewcomm5=(TextView)view.findViewById(R.id.textcomm5);
        textViewcomm6=(TextView)view.findViewById(R.id.textcomm6);
        textViewcomm7=(TextView)view.findViewById(R.id.textcomm7);
        textViewcomm8=(TextView)view.findViewById(R.id.textcomm8);
        textViewcomm9=(TextView)view.findViewById(R.id.textcomm9);
        textViewcomm10=(TextView)view.findViewById(R.id.textcomm10);
        textViewcomm11=(TextView)view.findViewById(R.id.textcomm11);
        textViewcomm12=(TextView)view.findViewById(R.id.textcomm12);
        textViewcomm13=(TextView)view.findViewById(R.id.textcomm13);
        textViewcomm14=(TextView)view.findViewById(R.id.textcomm14);
        textViewcomm15=(TextView)view.findViewById(R.id.textcomm15);
        textViewcomm16=(TextView)view.findViewById(R.id.textcomm16);
        textViewcomm17=(TextView)view.findViewById(R.id.textcomm17);
        textViewcomm18=(TextView)view.findViewById(R.id.textcomm18);
        textViewcomm19=(TextView)view.findViewById(R.id.textcomm19);
        textViewcomm20=(TextView)view.findViewById(R.id.textcomm20);
        textViewcomm21=(TextView)view.findViewById(R.id.textcomm21);
        textViewcomm22=(TextView)view.findViewById(R.id.textcomm22);
        textViewcomm23=(TextView)view.findViewById(R.id.textcomm23);
        textViewcomm24=(TextView)view.findViewById(R.id.textcomm24);
        textViewcomm25=(TextView)view.findViewById(R.id.textcomm25);
        textViewcomm26=(TextView)view.findViewById(R.id.textcomm26);
        textViewcomm27=(TextView)view.findViewById(R.id.textcomm27);
        textViewcomm28=(TextView)view.findViewById(R.id.textcomm28);
        textViewcomm29=(TextView)view.findViewById(R.id.textcomm29);
        textViewcomm30=(TextView)view.findViewById(R.id.textcomm30);
        textViewcomm31=(TextView)view.findViewById(R.id.textcomm31);
        textViewcomm32=(TextView)view.findViewById(R.id.textcomm32);
        textViewcomm33=(TextView)view.findViewById(R.id.textcomm33);
        textViewcomm34=(TextView)view.findViewById(R.id.textcomm34);
        textViewcomm35=(TextView)view.findViewById(R.id.textcomm35);
        textViewcomm36=(TextView)view.findViewById(R.id.textcomm36);
        textViewcomm37=(TextView)view.findViewById(R.id.textcomm37);
        textViewcomm38=(TextView)view.findViewById(R.id.textcomm38);
        textViewcomm39=(TextView)view.findViewById(R.id.textcomm39);
        textViewcomm40=(TextView)view.findViewById(R.id.textcomm40);
        textViewcomm41=(TextView)view.findViewById(R.id.textcomm41);
        textViewcomm42=(TextView)view.findViewById(R.id.textcomm42);
        textViewcomm43=(TextView)view.findViewById(R.id.textcomm43);
        textViewcomm44=(TextView)view.findViewById(R.id.textcomm44);
        textViewcomm45=(TextView)view.findViewById(R.id.textcomm45);
        textViewcomm46=(TextView)view.findViewById(R.id.textcomm46);
        textViewcomm47=(TextView)view.findViewById(R.id.textcomm47);
        textViewcomm48=(TextView)view.findViewById(R.id.textcomm48);
        textViewcomm49=(TextView)view.findViewById(R.id.textcomm49);
        textViewcomm50=(TextView)view.findViewById(R.id.textcomm50);
        textViewcomm51=(TextView)view.findViewById(R.id.textcomm51);
        // Returned unattached because inflate was told not to attach; the fragment manager adds it
        // to the container, whose layout params were still applied during inflation.
        return view;
    }
}
