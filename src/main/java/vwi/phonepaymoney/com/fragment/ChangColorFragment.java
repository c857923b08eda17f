/*
 * Lets the user pick a colour, saves it in private preferences and then reopens SplashScreen. On
 * creation it tints the button with the saved colour, or with a fixed blue if none is stored.
 */
package vwi.phonepaymoney.com.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.SplashScreen;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ChangColorFragment extends Fragment {
    View view;
    Button primary_color;
    /**
     * Static, so within one process it holds the last colour chosen; it is 0 until the first pick.
     */
    public static int defaultcolor;
    public static final String Name = "colorKey";
    public static SharedPreferences colorPreferences;
    public static final String MyPREFERENCES = "colorPrimary";
    RelativeLayout relativeLayout;

    public ChangColorFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_chang_color, container, false);
        primary_color = (Button) view.findViewById(R.id.chang_primary_color_button);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.changco);
        primary_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setprimaryColor();
            }
        });
        colorPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Reads the literal key "Name", which is the same key onOk writes.
        int setcolor = colorPreferences.getInt("Name",0);
        // A stored 0 also falls back to blue, because 0 cannot be told apart from an unset value.
        if (setcolor == 0){
            setcolor = Color.parseColor("#0080ff");
        }
        // This cast works only if the button's background is a GradientDrawable shape.
        GradientDrawable gradientDrawable = (GradientDrawable) primary_color.getBackground();
        gradientDrawable.setColor(setcolor);
        return view;
    }
    private void setprimaryColor() {

        // The picker starts from defaultcolor, not from the saved preference, so after a restart
        // it opens at 0.
        final AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(getActivity(), defaultcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The layout is recoloured at once, before the activity switch.
                defaultcolor = color;
                relativeLayout.setBackgroundColor(defaultcolor);
                colorPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = colorPreferences.edit();
                editor.putInt("Name",color);
                // commit writes synchronously, so the colour is saved before SplashScreen opens.
                editor.commit();
                Intent intent = new Intent(getActivity(), SplashScreen.class);
                startActivity(intent);
            }
        });
        colorPicker.show();
    }
}
