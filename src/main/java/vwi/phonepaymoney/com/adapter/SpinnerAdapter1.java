/*
 * Shows operator choices as rows with a name and an icon, and handles picking one inside a bottom
 * sheet. getView and getDropDownView both build rows through getCustomView, which attaches a click
 * handler to each row. A click writes that row's code into the static PrepaidFragment.OperatorCode
 * and copies the name and icon to the caller's header views. When prepaid is checked, it also
 * shows or hides the topup/special radio group, then closes the sheet. The name, image and code
 * arrays are matched by index.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.PrepaidFragment;

public class SpinnerAdapter1 extends ArrayAdapter<String> {

    private Context ctx;
    /**
     * contentArray, imageArray and postpaidcodeString share the same position index, so the image
     * and code arrays must be at least as long as the names array.
     */
    private String contentArray[];

    private int imageArray[];
    String postpaidcodeString[],operatorCode,operatorName;
    BottomSheetDialog dialog;
    TextView txt_op_Name;
    ImageView operatorImageView;
    RadioButton prepaid;
    RadioGroup rgOperatorCode;
    RadioButton rbOperatorOne;
    RadioButton rbOperatorTwo;

    public SpinnerAdapter1(FragmentActivity context, int txtViewResourceId, String[] objects, int[] objectsImages,
                           String[] postpaidcodeString, String operatorCode, String operatorName, BottomSheetDialog dialog, TextView txtOperatorName,
                           ImageView operatorImageView, RadioButton prepaid, RadioGroup rgOperatorCode,
                           RadioButton rbOperatorOne, RadioButton rbOperatorTwo) {

        // The layout given here replaces the passed resource id, which the superclass never
        // receives.
        super(context, R.layout.spinner_value_layout, objects);
        this.ctx = context;
        this.contentArray = objects;
        this.imageArray = objectsImages;
        this.postpaidcodeString = postpaidcodeString;
        this.operatorCode = operatorCode;
        this.operatorName = operatorName;
        this.dialog = dialog;
        txt_op_Name = txtOperatorName;
        this.operatorImageView = operatorImageView;
        this.prepaid = prepaid;
        this.rgOperatorCode = rgOperatorCode;
        this.rbOperatorOne = rbOperatorOne;
        this.rbOperatorTwo = rbOperatorTwo;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, and convertView is not reused.
        View spinnerRow = inflater.inflate(R.layout.spinner_value_layout, parent, false);

        TextView main_text = (TextView) spinnerRow .findViewById(R.id.spinnerTextView);
        main_text.setText(contentArray[position]);

        ImageView left_image = (ImageView) spinnerRow .findViewById(R.id.spinnerImages);
        left_image.setImageResource(imageArray[position]);

        // The listener captures position, so each row commits its own entry when tapped.
        spinnerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Written to a static field, so the choice is visible to PrepaidFragment and
                // outlives this adapter.
                PrepaidFragment.OperatorCode = postpaidcodeString[position];

                txt_op_Name.setText(contentArray[position]);
                operatorImageView.setImageResource(imageArray[position]);
                // The radio group changes only for prepaid. With prepaid unchecked, it keeps
                // whatever visibility it had.
                if(prepaid.isChecked()) {
                    // Matching ignores case, so "mt" takes the same branch as "MT". Each of the
                    // five listed codes shows the group with Topup and Special labels, and any
                    // other code hides it.
                    if (PrepaidFragment.OperatorCode.equalsIgnoreCase("B")) {
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    } else if (PrepaidFragment.OperatorCode.equalsIgnoreCase("T")) {
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    } else if (PrepaidFragment.OperatorCode.equalsIgnoreCase("U")) {
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    } else if (PrepaidFragment.OperatorCode.equalsIgnoreCase("MT")) {
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    }  else if (PrepaidFragment.OperatorCode.equalsIgnoreCase("VM")) {
                        rgOperatorCode.setVisibility(View.VISIBLE);
                        rbOperatorOne.setText("Topup");
                        rbOperatorTwo.setText("Special");
                    } else {
                        rgOperatorCode.setVisibility(View.GONE);
                    }
                }

                // The sheet closes after every pick, whichever branch ran.
                dialog.dismiss();
            }
        });
        return spinnerRow;
    }
}
