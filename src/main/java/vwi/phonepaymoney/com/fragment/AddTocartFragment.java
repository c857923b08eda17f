/*
 * Shows the user's shopping cart by firing two independent authenticated Volley POSTs when the
 * view is created. ViewCartitemTask loads the items and their total into a new AddTocartAdapter.
 * CartItemCount either updates the cart count text on EcommerceActivity or reveals the empty-cart
 * image. BuyCartItem posts a payment request using the Context and RequestQueue its caller passes.
 * Every request adds an Authorization header from CommonUtils and uses the same retry policy, and
 * the two load requests may finish in either order. The item list and TotalAmount are written only
 * from the ViewCartitemTask callback, which Volley delivers on the main thread.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.EcommerceActivity;
import vwi.phonepaymoney.com.adapter.AddTocartAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.EcommerceCartItemModel;
import vwi.phonepaymoney.com.model.EcommerceModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class AddTocartFragment extends Fragment {
    View view;
    ListView listView;
    ImageView emptyCart;
    ProgressDialog progressDialog;
    TextView Continuetoshop, BuyNow;
    RequestQueue requestQueue;
    VolleySingleton volleySingleton;
    AddTocartAdapter addTocartAdapter;
    SparseArray<EcommerceModel> ecommerceModel = new SparseArray<>();
    /**
     * One list instance serves the fragment's whole life. Each successful load clears and refills
     * it, and the same list is handed to every new adapter.
     */
    ArrayList<EcommerceCartItemModel> ecommerceCartItemModels = new ArrayList<EcommerceCartItemModel>();
    /**
     * Running sum of satandardPrice over loaded items. It is reset together with the item list
     * on each successful ViewCartitemTask load.
     */
    float TotalAmount = 0;
    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public AddTocartFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_add_tocart, container, false);
        // Created once per view, shown and dismissed by ViewCartitemTask, and also passed on to
        // the adapter.
        progressDialog = new ProgressDialog(getContext(), 0);
        progressDialog.setMessage("Please Wait...");
        Continuetoshop = (TextView) view.findViewById(R.id.continuetoshop);
        BuyNow = (TextView) view.findViewById(R.id.buypro);
        // The queue is taken from VolleySingleton.getInstance rather than built here.
        volleySingleton = VolleySingleton.getInstance(getContext());
        requestQueue = volleySingleton.getRequestQueue();
        emptyCart = (ImageView) view.findViewById(R.id.empty_cart);
        listView = (ListView) view.findViewById(R.id.add_to_cart_item);
        // Both requests are only queued here. Neither waits for the other, and the view is
        // returned before any reply arrives.
        ViewCartitemTask(progressDialog);
        CartItemCount();
        Continuetoshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new EcommerceActivity without finishing the current screen.
                Intent i = new Intent(getContext(), EcommerceActivity.class);
                startActivity(i);
            }
        });
        return view;
    }

    /**
     * Posts to doPayment with no body, only the Authorization header, and reports the outcome in
     * dialogs on the given context. On a Success reply, the dialog's confirm button opens
     * EcommerceActivity. Any other Response shows the server Message as a failure, and a reply
     * that is not valid JSON is only logged.
     */
    public void BuyCartItem(final Context context , RequestQueue requestQueue){
        String url = ServerUtils.ApiRootUrl + "api/ECOMM/doPayment";
        Log.d("sd", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String Response = jsonObject.getString("Response");
                    if (Response.equalsIgnoreCase("Success")) {
                        String message = jsonObject.getString("Message");
                        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setContentText(message)
                                .setTitleText(Response)
                                .setCustomImage(R.drawable.success_thumb)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        Intent i = new Intent(context, EcommerceActivity.class);
                                        context.startActivity(i);
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    }else{
                        // Failure replies must still carry "Message". Without it, the
                        // JSONException is logged and no dialog appears.
                        String Message = jsonObject.getString("Message");
                        CommonUtils.showFaliedDialog(context,Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VOLLEY", error.toString());
                // After a network error the payment outcome is unknown, so the message asks the
                // user to check orders rather than pay again.
                CommonUtils.showFaliedDialog(context, "Payment status could not be confirmed. Please check your orders before trying again.");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The header value is the type and token joined by one space; for example, type
                // "Bearer" and token "abc" give "Bearer abc". It is built when the request is
                // sent, so it uses the token current at that moment.
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return params;
            }
        };

        // Sets an initial timeout of 0 ms, one retry and the default backoff multiplier. The two
        // load requests below use the same values.
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
    /**
     * Reads the cart count as the "Message" string. A value of "0" or a non-Success Response shows
     * the empty-cart image. Errors and bad JSON are only logged and leave the views unchanged.
     */
    private void CartItemCount() {
        String url = ServerUtils.ApiRootUrl + "api/ECOMM/Cartcount";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String Response = jsonObject.getString("Response");
                    if (Response.equalsIgnoreCase("Success")) {
                        String message = jsonObject.getString("Message");
                        // The count is compared as text, so only exactly "0" counts as empty; for
                        // example, "00" is shown as a count.
                        if (message.equalsIgnoreCase("0")) {
                            emptyCart.setVisibility(View.VISIBLE);
                        } else {
                            // Writes the count into the static Cart_Item text view that
                            // EcommerceActivity exposes.
                            EcommerceActivity.Cart_Item.setText(message);
                        }
                    } else {
                        emptyCart.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VOLLEY", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Loads cart items and builds the adapter. The progress dialog is shown first and dismissed
     * once a response is parsed or the request errors. It stays up if the JSON fails to parse.
     */
    private void ViewCartitemTask(final ProgressDialog progressDialog) {
        // Shown before the request is queued, so the dialog covers the whole round trip.
        progressDialog.show();
        String url = ServerUtils.ApiRootUrl + "api/ECOMM/ViewCart";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String Response = jsonObject.getString("Response");
                    if (Response.equalsIgnoreCase("Success")) {
                        // The dialog is closed here and again after the branch; a second dismiss
                        // of a closed dialog does nothing.
                        progressDialog.dismiss();
                        // This clears ecommerceModel, ecommerceCartItemModels and the total
                        // before the items are loaded again.
                        ecommerceModel.clear();
                        ecommerceCartItemModels.clear();
                        TotalAmount = 0;
                        // On Success, "Message" holds an array of item objects. Each item must
                        // have every key read below, or the whole parse stops.
                        JSONArray dataArray = jsonObject.getJSONArray("Message");
                        for (int i = 0; i < dataArray.length(); i++) {
                            final JSONObject dataItem = dataArray.getJSONObject(i);
                            String productId = dataItem.getString("productId");
                            String productName = dataItem.getString("productName");
                            // Only spaces are escaped; for example, "red shoe.png" becomes
                            // "red%20shoe.png". Other characters pass through unchanged.
                            String imgUrl = dataItem.getString("imgUrl").replace(" ", "%20");
                            String ListPrice = dataItem.getString("ListPrice");
                            String satandardPrice = dataItem.getString("satandardPrice");
                            String Qty = dataItem.getString("Qty");
                            // Adds each item's satandardPrice times its Qty (once when Qty is not a
                            // count), as the rows show them. For example "100" at Qty "2" and "50.5"
                            // at Qty "1" give 250.5. A non-numeric price is left out of the total.
                            try {
                                // The pattern accepts only positive whole numbers without a
                                // leading zero. So "0", "-1", "02" and "2.5" each count as a
                                // quantity of 1.
                                TotalAmount = TotalAmount + Float.parseFloat(satandardPrice) * (Qty.matches("[1-9][0-9]*") ? Float.parseFloat(Qty) : 1);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            String VenderFirmName = dataItem.getString("VenderFirmName");
                            String FullDescription = dataItem.getString("FullDescription");
                            ecommerceCartItemModels.add(new EcommerceCartItemModel(productId,
                                    productName, imgUrl, ListPrice, satandardPrice, Qty, VenderFirmName, FullDescription));
                        }
                    }
                    // This runs for any parsed reply. If Response is not Success, the list and
                    // total were not cleared, so the new adapter shows the previous load's items,
                    // or nothing on the first load.
                    progressDialog.dismiss();
                    // A fresh adapter is built on every reply. It gets the same list, the dialog,
                    // the Buy Now view and the total as computed at this moment.
                    addTocartAdapter = new AddTocartAdapter(getContext(), ecommerceCartItemModels, progressDialog, BuyNow, TotalAmount);
                    addTocartAdapter.notifyDataSetChanged();
                    listView.setAdapter(addTocartAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VOLLEY", error.toString());
                // On a network error the dialog is closed, and the list and adapter keep their
                // previous state.
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

}
