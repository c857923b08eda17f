/*
 * Loads the user's UPI id and QR code when the view is created and shows them, or shows the
 * server's message and a create button when none exists. Pressing the button asks the server to
 * create one and, on success, loads again, so the button hides and the new QR appears through the
 * same path. Both calls are asynchronous Retrofit requests whose JSON object answers are parsed by
 * hand. Each callback checks that the fragment is still attached before touching views.
 */
package vwi.phonepaymoney.com.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.AppControler;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * Pay By QR: shows the user's UPI id and its QR code, which a payer scans to add money to the
 * wallet. A user without one can have it created with the button.
 */
public class Upi extends Fragment {
    ImageView qrImage;
    TextView vpa, message;
    Button addQr;

    public Upi() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upi, container, false);
        qrImage = (ImageView) view.findViewById(R.id.qr_image);
        vpa = (TextView) view.findViewById(R.id.upi_vpa);
        message = (TextView) view.findViewById(R.id.upi_msg);
        addQr = (Button) view.findViewById(R.id.add_qr);
        addQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddQr();
            }
        });
        LoadQr();
        return view;
    }

    /**
     * Status "true" carries the UPI id (VPA) and the QR image's URL (QRCode); otherwise the
     * Message is shown with the button to create one.
     */
    private void LoadQr() {
        ServiceGenerator.getClient().create(AppControler.class).Qrcode().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-success status is dropped silently here; only transport failures reach
                // onFailure, which just logs.
                if (response.isSuccessful() && getContext() != null) {
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        // Message is shown in both branches; a missing Message, Status, VPA or
                        // QRCode key throws JSONException, and the catch leaves the views not yet
                        // set with their old values.
                        message.setText(obj.getString("Message"));
                        // Compared without regard to case, so "True" also counts.
                        if (obj.getString("Status").equalsIgnoreCase("true")) {
                            vpa.setText(obj.getString("VPA"));
                            // Picasso fetches the image asynchronously and fills qrImage when it
                            // arrives.
                            Picasso.get().load(obj.getString("QRCode")).into(qrImage);
                            addQr.setVisibility(View.GONE);
                        } else {
                            addQr.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("onFailure", t.toString());
            }
        });
    }

    private void AddQr() {
        ServiceGenerator.getClient().create(AppControler.class).AddQrcode().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && getContext() != null) {
                    try {
                        JSONObject obj = new JSONObject(response.body().string());
                        if (obj.getString("Status").equalsIgnoreCase("true")) {
                            // Reloading instead of reading this answer means the new id, the QR
                            // image and the hidden button all come from the same Qrcode response
                            // as at start-up.
                            LoadQr();
                        } else {
                            CommonUtils.showFaliedDialog(getContext(), obj.getString("Message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("onFailure", t.toString());
                // Unlike a failure in LoadQr, which only logs, a failure here shows a dialog.
                if (getContext() != null) CommonUtils.showFaliedDialog(getContext(), "Network Problem!!\nPlease Try Again!!");
            }
        });
    }
}
