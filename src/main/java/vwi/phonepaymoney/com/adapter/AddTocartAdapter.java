/*
 * Builds the cart list. Each row shows a product's image, name and vendor, plus a struck-through
 * list price and a standard price, both multiplied by a quantity picked in a spinner. Picking a
 * quantity rewrites the row prices, moves the running totalAmount by the change in the row's
 * standard price, records the choice in chosenQty and posts it through UpdateQTY. The remove icon
 * posts RemoveCartItem and, on a "Success" reply, swaps in a new AddTocartFragment. The shared
 * buyNow button confirms totalAmount and hands the purchase to AddTocartFragment.BuyCartItem.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.EcommerceActivity;
import vwi.phonepaymoney.com.fragment.AddTocartFragment;
import vwi.phonepaymoney.com.model.EcommerceCartItemModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class AddTocartAdapter extends BaseAdapter {
    /**
     * Cart rows, read by position. Its size is the row count.
     */
    ArrayList<EcommerceCartItemModel> ecommerceModel;
    Context context;
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * Running sum of the standard prices shown, starting from the total passed in. A quantity
     * change subtracts the row's shown standard price and adds the new one. For example, a total
     * of 500 with a row showing 100 at quantity 1, moved to 3, becomes 500 - 100 + 300 = 700.
     */
    float totalAmount;
    /**
     * Last quantity text chosen, shared by every row's spinner and quantity dialog. It is
     * rewritten on each selection before it is read.
     */
    String item;
    // Quantity last chosen for each product id, so a rebound row shows the same quantity.
    HashMap<String, String> chosenQty = new HashMap<>();
    /**
     * Button outside the list whose click listener every getView call replaces. The listener reads
     * only adapter fields, so which row set it last does not change what it does.
     */
    TextView buyNow;
    ProgressDialog progressDialog;
    /**
     * Refetched from VolleySingleton in getView and before each request. buyNow passes
     * requestQueue on to BuyCartItem.
     */
    VolleySingleton volleySingleton;
    RequestQueue requestQueue;

    public AddTocartAdapter(Context context, ArrayList<EcommerceCartItemModel> ecommerceModel, ProgressDialog progressDialog,TextView buyNow,float total) {
        this.context = context;
        this.ecommerceModel = ecommerceModel;
        this.progressDialog = progressDialog;
        this.buyNow=buyNow;
        this.totalAmount=total;
    }

    /**
     * "more" has to stay the last entry. A saved quantity outside 1-9 is inserted just before it,
     * and choosing "more" opens the quantity dialog.
     */
    String[] itmqty = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "more"};

    @Override
    public int getCount() {
        return ecommerceModel.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are looked up in ecommerceModel by position, so getItem and getItemId return fixed
        // values.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, with its own listeners; convertView is never
        // reused.
        convertView = layoutInflater.inflate(R.layout.view_cart_item_layout, parent, false);
        volleySingleton = VolleySingleton.getInstance(context);
        requestQueue = volleySingleton.getRequestQueue();

        TextView sdesc = convertView.findViewById(R.id.s_desc);
        final TextView list_price = convertView.findViewById(R.id.l_price);
        final TextView st_price = convertView.findViewById(R.id.s_price);
        final EcommerceCartItemModel ecommerceModel1 = ecommerceModel.get(position);
        final String id = ecommerceModel1.productId;
        Spinner spinner = convertView.findViewById(R.id.spqty);

        // Each row gets its own growable copy, so adding a custom quantity changes neither itmqty
        // nor other rows. The list from Arrays.asList alone is fixed-size and would reject add.
        List<String> qty = new ArrayList<>(Arrays.asList(itmqty));
        // A row not changed here shows the quantity the cart holds on the server (Qty).
        final String cartQty = ecommerceModel1.qty != null && ecommerceModel1.qty.matches("[1-9][0-9]*") ? ecommerceModel1.qty : "1";
        // A quantity picked in this adapter wins over the server's. The server value falls back to
        // "1" unless it is digits with no leading zero, so null, "0" and "03" all show 1.
        final String savedQty = chosenQty.containsKey(id) ? chosenQty.get(id) : cartQty;
        // A quantity such as "12" is not among the entries, so it goes just before "more", giving
        // 1..9, 12, more. savedQty is then always present, and savedIndex is never -1.
        if (!qty.contains(savedQty)) {
            qty.add(qty.size() - 1, savedQty);
        }
        ArrayAdapter<String> ecomPAdapter = new ArrayAdapter(context, R.layout.qty_spinner_item, qty);

        spinner.setAdapter(ecomPAdapter);
        final int savedIndex = qty.indexOf(savedQty);
        spinner.setSelection(savedIndex);

        // recalculates the row prices and the cart total for the chosen quantity
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner calls this with the row's shown entry when it is set up; that call is
            // ignored, so nothing is recalculated or sent at that point.
            int shownPosition = savedIndex;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, final long l) {
                // Only a move to a different entry is handled. After that, shownPosition tracks
                // the new entry so later selections compare against it.
                if (i == shownPosition) {
                    return;
                }
                shownPosition = i;
                item = adapterView.getSelectedItem().toString();
                final TextView tv = (TextView) view;
                if (item.equalsIgnoreCase("more")) {
                    // tv is the spinner's selected view. Blanking it hides "more" while the dialog
                    // is open, and saving writes the typed number into it.
                    tv.setText("");
                    final Dialog dialog = new Dialog(context);
                    dialog.setTitle("enter Quantity");
                    dialog.setContentView(R.layout.alert_label_editor_disput);
                    final EditText editText = dialog.findViewById(R.id.label_field);
                    editText.setHint("Quantity");
                    // Only digits can be typed; an empty entry is ignored on save.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    Button save = dialog.findViewById(R.id.dispute);

                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (editText.getText().toString().isEmpty()) {
                                return;
                            }
                            // The typed quantity is digits only, e.g. "15". It replaces item for
                            // the price lines below.
                            item = editText.getText().toString();
                            //list price
                            float lp = Float.parseFloat(ecommerceModel1.listPrice);
                            // The row list price is the unit price times the quantity: "250" at
                            // quantity 3 shows 750.0.
                            list_price.setText(String.valueOf(lp * Float.parseFloat(item)));

                            //standard price
                            float sp = Float.parseFloat(ecommerceModel1.satandardPrice);
                            String sprice = st_price.getText().toString();
                            // Takes the row's current standard price out of the total. It reads
                            // st_price before the next setText, so this order must stay.
                            float currentStandardprice = totalAmount - Float.parseFloat(sprice);
                            st_price.setText(String.valueOf(sp * Float.parseFloat(item)));
                            String s = st_price.getText().toString();
                            // Adds the new row price back by parsing the text just written, so the
                            // total and the row text agree.
                            totalAmount = currentStandardprice + Float.parseFloat(s);
                            tv.setText(item);
                            // Long.parseLong requires a numeric product id. Prices, total and
                            // chosenQty change locally whatever the server answers.
                            UpdateQTY(item,Long.parseLong(id));
                            // Keyed by product id, so a rebound row keeps the typed number, which
                            // the next getView inserts into the spinner list.
                            chosenQty.put(id, item);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    //list price
                    float lp = Float.parseFloat(ecommerceModel1.listPrice);
                    list_price.setText(String.valueOf(lp * Float.parseFloat(item)));
                    //standard price
                    float sp = Float.parseFloat(ecommerceModel1.satandardPrice);
                    String sprice = st_price.getText().toString();
                    float currentStandardprice = totalAmount - Float.parseFloat(sprice);
                    st_price.setText(String.valueOf(sp * Float.parseFloat(item)));
                    String s = st_price.getText().toString();
                    totalAmount = currentStandardprice + Float.parseFloat(s);
                    tv.setText(item);
                    UpdateQTY(item,Long.parseLong(id));
                    chosenQty.put(id, item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        ImageView imageView = convertView.findViewById(R.id.prod_image);
        String limage = ecommerceModel1.imgurl;
        // The text "null" marks a product without an image. Otherwise the path is appended to a
        // fixed host.
        if (!limage.equalsIgnoreCase("null")) {
            try {
                Picasso.get().load("https://www.shopfront.example" + limage).into(imageView);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        TextView pname = convertView.findViewById(R.id.p_name);
        pname.setText(ecommerceModel1.productName);
        // The starting prices follow savedQty. List "250" at "2" shows 500.0, while at "1" the
        // model text is shown unchanged; the total arithmetic later parses either form the same
        // way.
        if (!savedQty.equals("1")) {
            list_price.setText(String.valueOf(Float.parseFloat(ecommerceModel1.listPrice) * Float.parseFloat(savedQty)));
        } else {
            list_price.setText(ecommerceModel1.listPrice);
        }
        // The strike-through keeps the list price visible beside the standard price that the
        // totals use.
        list_price.setPaintFlags(list_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (!savedQty.equals("1")) {
            st_price.setText(String.valueOf(Float.parseFloat(ecommerceModel1.satandardPrice) * Float.parseFloat(savedQty)));
        } else {
            st_price.setText(ecommerceModel1.satandardPrice);
        }


        TextView vendor_detail = convertView.findViewById(R.id.vendor_detail);
        vendor_detail.setText("Vendor: This Product is Filled And Soled By: " + ecommerceModel1.venderFirmName);

        ImageView removeItem = convertView.findViewById(R.id.removeproduct);
        removeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the product id string. The list changes only after the server
                // confirms.
                RemoveCartItem(id);
            }
        });
        // The confirmation shows totalAmount as it is at click time, including every quantity
        // change made so far.
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle("Are you Sure!! Do You Want To Purchase This!")
                        .setMessage("TotalAmount: = "+totalAmount)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AddTocartFragment addTocartFragment=new AddTocartFragment();
                                // The purchase is delegated to a new AddTocartFragment instance,
                                // given this adapter's context and queue.
                                addTocartFragment.BuyCartItem(context,requestQueue);
                                dialog.cancel();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();

            }
        });
        // Tapping a row opens a full-screen detail dialog for its product.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.ecommerce_product_full_detail);
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.x = 10;
                wlp.y = 20;

                window.setAttributes(wlp);

                ImageView close = dialog.findViewById(R.id.imagerd);
                ImageView pimage = dialog.findViewById(R.id.p_image);
                String limage = ecommerceModel1.imgurl;
                // Same "null" rule as the row image, but with a different fixed host.
                if (!limage.equalsIgnoreCase("null")) {
                    try {
                        Picasso.get().load("http://media.example" + limage).into(pimage);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                Button buy_product = dialog.findViewById(R.id.buy_product1);
                // In the cart, the detail button is relabelled and only closes the dialog.
                buy_product.setText("Go To Cart");
                buy_product.setVisibility(View.VISIBLE);
                TextView tname = dialog.findViewById(R.id.t_name);
                TextView discount_price = dialog.findViewById(R.id.discount_price);
                TextView actule_price = dialog.findViewById(R.id.actule_price);
                TextView offFromStrandard = dialog.findViewById(R.id.off);
                TextView total_stock = dialog.findViewById(R.id.stock);
                WebView webView = dialog.findViewById(R.id.webView);


                tname.setText(ecommerceModel1.productName);
                discount_price.setText(ecommerceModel1.satandardPrice);
                actule_price.setText(ecommerceModel1.listPrice);
                actule_price.setPaintFlags(actule_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                float price = Float.parseFloat(ecommerceModel1.listPrice);
                // Percent off is (list - standard) / list * 100, so list 200 and standard 150 give
                // 25. The ##.## pattern keeps at most two decimals and drops trailing zeros, so
                // 33.333 shows 33.33.
                float perc = ((price - Float.parseFloat(ecommerceModel1.satandardPrice)) / price) * 100;
                DecimalFormat df = new DecimalFormat("##.##");
                offFromStrandard.setText(df.format(perc) + " %off");
                // Shows the same Qty field that sets the row's starting quantity.
                total_stock.setText("IN STOCK ITEM: " + ecommerceModel1.qty);

                // The description is rendered as HTML with no base URL.
                webView.loadDataWithBaseURL(null, ecommerceModel1.fullDescription, "text/html", "utf-8", null);
                buy_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        return convertView;
    }

    /**
     * Posts a product's new quantity, with both values in the query string and no body. The
     * progress dialog stays up until the reply or an error arrives. The reply is logged and parsed
     * but never applied to the row.
     */
    private void UpdateQTY(String qty,long productId) {
        progressDialog.show();
        volleySingleton = VolleySingleton.getInstance(context);
        requestQueue = volleySingleton.getRequestQueue();
        // For example, productId 42 and quantity 3 give ApiRootUrl +
        // "api/ECOMM/UpdateQTY?productId=42&QTY=3".
        final String url = ServerUtils.ApiRootUrl + "api/ECOMM/UpdateQTY?productId=" + productId + "&QTY=" + qty;
        Log.i("VOLLEYURL", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                progressDialog.dismiss();
                try {
                    new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("VOLLEY", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Authorization is the token type and the access token from CommonUtils, joined by
                // one space.
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }
        };
        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(stringRequest);
    }

    /**
     * Posts a removal. When the reply's Response field equals "Success" in any case, it replaces
     * frag_content with a new AddTocartFragment; any other reply, or an error, only closes the
     * progress dialog.
     */
    private void RemoveCartItem(String productId) {
        progressDialog.show();
        volleySingleton = VolleySingleton.getInstance(context);
        requestQueue = volleySingleton.getRequestQueue();
        final String url = ServerUtils.ApiRootUrl + "api/ECOMM/RemoveCartItem?productId=" + productId;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String s = jsonObject.getString("Response");
                    // The cast requires the context to be an EcommerceActivity; any other context
                    // throws ClassCastException here, which the JSONException catch does not
                    // handle.
                    if (s.equalsIgnoreCase("Success")) {
                        ((EcommerceActivity) context).getSupportFragmentManager().beginTransaction()
                                .replace(R.id.frag_content, new AddTocartFragment()).commit();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("VOLLEY", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }
        };
        // Same retry settings as UpdateQTY.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        requestQueue.add(stringRequest);
    }

}
