/*
 * Inflates a commission screen and exposes its 34 text views through public static fields, so code
 * outside the fragment can fill them without holding an instance. newInstance stores two strings
 * in the arguments, and onCreate reads them back. The text view fields hold views only after
 * onCreateView has run.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vwi.phonepaymoney.com.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AepsCommision#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AepsCommision extends Fragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Both stay null when the fragment has no arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * These are static, so all instances share one set of fields. Each onCreateView overwrites all
     * 34, and before the first one they are null.
     */
    public static TextView textViewcomm1, textViewcomm2, textViewcomm3, textViewcomm4, textViewcomm5, textViewcomm6, textViewcomm7,
            textViewcomm8, textViewcomm9, textViewcomm10, textViewcomm11, textViewcomm12, textViewcomm13,
            textViewcomm14, textViewcomm15, textViewcomm16, textViewcomm17, textViewcomm18, textViewcomm19,
            textViewcomm20, textViewcomm21, textViewcomm22, textViewcomm23, textViewcomm24, textViewcomm25,
            textViewcomm26, textViewcomm27, textViewcomm28,
            textViewcomm29, textViewcomm30, textViewcomm31, textViewcomm32, textViewcomm33, textViewcomm34;
    /**
     * The framework re-creates fragments through a public no-argument constructor, so parameters
     * go through newInstance instead.
     */
    public AepsCommision() {
        // Required empty public constructor
    }

    public static AepsCommision newInstance(String param1, String param2) {
        AepsCommision fragment = new AepsCommision();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The framework keeps arguments set here and hands them back after the fragment is
        // re-created, which constructor parameters would not survive.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the plain constructor has no arguments, so this check leaves both
        // params null instead of throwing.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_aeps_commision, container, false);
        // Each field textViewcommN is bound to the view id textcommN, in order from 1 to 34. If
        // the layout lacks an id, findViewById returns null and that field holds null.
        textViewcomm1 = (TextView) view.findViewById(R.id.textcomm1);
        textViewcomm2 = (TextView) view.findViewById(R.id.textcomm2);
        textViewcomm3 = (TextView) view.findViewById(R.id.textcomm3);
        textViewcomm4 = (TextView) view.findViewById(R.id.textcomm4);
        textViewcomm5 = (TextView) view.findViewById(R.id.textcomm5);
        textViewcomm6 = (TextView) view.findViewById(R.id.textcomm6);
        textViewcomm7 = (TextView) view.findViewById(R.id.textcomm7);
        textViewcomm8 = (TextView) view.findViewById(R.id.textcomm8);
        textViewcomm9 = (TextView) view.findViewById(R.id.textcomm9);
        textViewcomm10 = (TextView) view.findViewById(R.id.textcomm10);
        textViewcomm11 = (TextView) view.findViewById(R.id.textcomm11);
        textViewcomm12 = (TextView) view.findViewById(R.id.textcomm12);
        textViewcomm13 = (TextView) view.findViewById(R.id.textcomm13);
        textViewcomm14 = (TextView) view.findViewById(R.id.textcomm14);
        textViewcomm15 = (TextView) view.findViewById(R.id.textcomm15);
        textViewcomm16 = (TextView) view.findViewById(R.id.textcomm16);
        textViewcomm17 = (TextView) view.findViewById(R.id.textcomm17);
        textViewcomm18 = (TextView) view.findViewById(R.id.textcomm18);
        textViewcomm19 = (TextView) view.findViewById(R.id.textcomm19);
        textViewcomm20 = (TextView) view.findViewById(R.id.textcomm20);
        textViewcomm21 = (TextView) view.findViewById(R.id.textcomm21);
        textViewcomm22 = (TextView) view.findViewById(R.id.textcomm22);
        textViewcomm23 = (TextView) view.findViewById(R.id.textcomm23);
        textViewcomm24 = (TextView) view.findViewById(R.id.textcomm24);
        textViewcomm25 = (TextView) view.findViewById(R.id.textcomm25);
        textViewcomm26 = (TextView) view.findViewById(R.id.textcomm26);
        textViewcomm27 = (TextView) view.findViewById(R.id.textcomm27);
        textViewcomm28 = (TextView) view.findViewById(R.id.textcomm28);
        textViewcomm29 = (TextView) view.findViewById(R.id.textcomm29);
        textViewcomm30 = (TextView) view.findViewById(R.id.textcomm30);
        textViewcomm31 = (TextView) view.findViewById(R.id.textcomm31);
        textViewcomm32 = (TextView) view.findViewById(R.id.textcomm32);
        textViewcomm33 = (TextView) view.findViewById(R.id.textcomm33);
        textViewcomm34 = (TextView) view.findViewById(R.id.textcomm34);
        return view;


    }

}
