/*
 * Shows a gift-card amount form whose Buy Now button sends the brand and the typed amount to the
 * server, then reports the reply in a dialog. onCreateView wires every listener. Two buttons swap
 * visibility between the terms panel and the main layout, and the submit button checks the amount
 * before calling GiftCardPurchase. That call runs asynchronously through a Retrofit client. Its
 * callback reaches the UI only if the fragment still has an activity.
 */
package vwi.phonepaymoney.com.fragment;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.helper.ServiceGenerator;

/**
 * Fragment showing an amount field with a terms panel that swaps places with the main layout; Buy
 * Now buys a gift card of that amount for the brand in its "Name" argument. It expects an "Image"
 * int in its arguments.
 */
public class AccessoriesFragment extends Fragment {
    /**
     * Root of the inflated layout. It is replaced each time onCreateView runs, and so are the view
     * fields below.
     */
    View view;
    EditText giftAmount;
    TextInputLayout textInputLayout;
    TextView term, warningtext;
    Button submit, close, trmbtn;
    Typeface typeface;
    LinearLayout termlay, lay11;

    ImageView imageView;
    int gift_image_view;
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_accessories, container, false);
        term = (TextView) view.findViewById(R.id.terml1);
        // The font is loaded from the app's assets each time the view is created. getActivity() is
        // non-null here because onCreateView runs while the fragment is attached.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Quicksand-BoldItalic.otf");
        term.setTypeface(typeface);
        textInputLayout = (TextInputLayout) view.findViewById(R.id.amount_wraper_asse);
        warningtext = (TextView) view.findViewById(R.id.text_right);
        giftAmount = (EditText) view.findViewById(R.id.edit_gift_card_amount);
        termlay = (LinearLayout) view.findViewById(R.id.termc);
        lay11 = (LinearLayout) view.findViewById(R.id.lay11);
        trmbtn = (Button) view.findViewById(R.id.termbtn);
        close = (Button) view.findViewById(R.id.closebtn);
        submit = (Button) view.findViewById(R.id.buy_now);
        // Close and the terms button mirror each other: each shows one of termlay and lay11 and
        // hides the other. After any tap, only one of the two is visible.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termlay.setVisibility(View.GONE);
                lay11.setVisibility(View.VISIBLE);
            }
        });
        trmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                termlay.setVisibility(View.VISIBLE);
                lay11.setVisibility(View.GONE);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes an amount of only spaces count as empty, so it gets the field
                // error. Any other text, numeric or not, is sent as typed minus surrounding
                // spaces; for example, " 50 " goes out as "50".
                String amount = giftAmount.getText().toString().trim();
                if (amount.isEmpty()) {
                    giftAmount.setError("Please Enter The Amount");
                } else {
                    // getArguments() must be non-null here. If "Name" is absent, Bundle.getString
                    // returns null and that null is passed as the brand.
                    GiftCardPurchase(getArguments().getString("Name"), amount);
                }
            }
        });
        giftAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // This runs on both gaining and losing focus, so the warning appears on the
                // field's first focus change. Nothing here hides it again.
                warningtext.setVisibility(View.VISIBLE);

            }
        });
        Bundle bundle = new Bundle();
        // Bundle.getInt returns 0 when "Image" is missing. The value is only stored in
        // gift_image_view.
        gift_image_view = getArguments().getInt("Image");
        imageView = (ImageView) view.findViewById(R.id.image_accessories);
        return view;

    }

    private void GiftCardPurchase(String brand, String amount) {
        ServiceGenerator.getClient().create(AppControler.class).giftcardpurchase(brand, amount).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The response can arrive after the fragment is detached. In that case
                // getActivity() is null and the result is dropped without a dialog.
                FragmentActivity activity = getActivity();
                if (response.isSuccessful() && activity != null) {
                    try {
                        // The body can be read only once. A null body, or a missing "Response" or
                        // "Message" key, lands in the catch and is only logged, so the user sees
                        // nothing.
                        JSONObject obj = new JSONObject(response.body().string());
                        // Any "Response" equal to Success ignoring case, such as "SUCCESS", picks
                        // the success dialog. Every other value shows the server message as an
                        // error.
                        boolean ok = obj.getString("Response").equalsIgnoreCase("Success");
                        new SweetAlertDialog(activity, ok ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE)
                                .setContentText(obj.getString("Message"))
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network and conversion failures are only logged; no dialog is shown.
                Log.d("onFailure", t.toString());
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference when the fragment leaves its activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
