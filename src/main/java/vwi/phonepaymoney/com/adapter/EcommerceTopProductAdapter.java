/*
 * Shows shop products as grid tiles, read from a SparseArray by index. Each tile has an image, a
 * name, a struck-through list price and the selling price. The tile's button starts an
 * AddToCartTask with the product id. A tap elsewhere on the tile builds a full-screen dialog with
 * a discount percentage, the stock, an HTML description and a Buy Now button, which closes the
 * dialog and starts a BuyProductTask. Both tasks receive the one ProgressDialog given to the
 * constructor, and images load through Picasso from a path appended to a fixed host.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import vwi.phonepaymoney.com.AsyncTask.AddToCartTask;
import vwi.phonepaymoney.com.AsyncTask.BuyProductTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.EcommerceModel;

/**
 * Grid adapter for the shop's products. A tile adds its product to the cart; a tap on the tile
 * opens the product's details, from where it can be bought alone.
 */
public class EcommerceTopProductAdapter extends BaseAdapter {
    Context context;
    SparseArray<EcommerceModel> ecommerceModel;
    /**
     * Replaced by a new Dialog on every detail tap; the dialog passed to the constructor is held
     * only until the first tap.
     */
    Dialog dialog;
    /**
     * The same instance is handed to every AddToCartTask and BuyProductTask this adapter starts.
     */
    ProgressDialog progressDialog;

    public EcommerceTopProductAdapter(Context context, SparseArray<EcommerceModel> ecommerceModel, Dialog dialog, ProgressDialog progressDialog) {
        this.context = context;
        this.ecommerceModel = ecommerceModel;
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public int getCount() {
        return ecommerceModel.size();
    }

    @Override
    public Object getItem(int position) {
        // valueAt counts entries in key order, so positions 0 to size-1 work even when the keys
        // have gaps.
        return ecommerceModel.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a new row is inflated on every call, so each row's listeners
        // are bound to its own product.
        convertView = inflater.inflate(R.layout.ecommerce_top_product_item, parent, false);
        // Declared final so the two click listeners below capture this row's product.
        final EcommerceModel product = ecommerceModel.valueAt(position);
        ImageView image = convertView.findViewById(R.id.prod_image);
        TextView name = convertView.findViewById(R.id.p_name);
        TextView listPrice = convertView.findViewById(R.id.l_price);
        TextView standardPrice = convertView.findViewById(R.id.s_price);
        Button addToCart = convertView.findViewById(R.id.add_to_cart);
        loadImage(product.getImageUrl(), image);
        name.setText(product.getProductName());
        listPrice.setText(product.getListPrice());
        // OR-ing the flag keeps the view's other paint flags and adds the strike-through.
        listPrice.setPaintFlags(listPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        standardPrice.setText(product.getStandardprice());
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts its own task, using the product id captured when the row was
                // bound.
                new AddToCartTask(context, product.getProductID(), progressDialog).execute();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetail(product);
            }
        });
        return convertView;
    }

    /**
     * Shows the product's full detail; its button buys this one product.
     */
    private void showDetail(final EcommerceModel product) {
        // Light full-screen theme with no title bar; the field now points at this dialog, which
        // the close and buy listeners dismiss.
        dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ecommerce_product_full_detail);
        loadImage(product.getImageUrl(), (ImageView) dialog.findViewById(R.id.p_image));
        ((TextView) dialog.findViewById(R.id.t_name)).setText(product.getProductName());
        ((TextView) dialog.findViewById(R.id.discount_price)).setText(product.getStandardprice());
        TextView actual = dialog.findViewById(R.id.actule_price);
        actual.setText(product.getListPrice());
        actual.setPaintFlags(actual.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        try {
            // Both prices arrive as text; if either is not a number, parsing throws and the off
            // label keeps its layout text.
            float price = Float.parseFloat(product.getListPrice());
            // Example: a list price of 300 and a selling price of 200 give (300-200)/300*100 =
            // 33.333…, which the "##.##" pattern shows as "33.33 %off".
            float perc = ((price - Float.parseFloat(product.getStandardprice())) / price) * 100;
            ((TextView) dialog.findViewById(R.id.off)).setText(new DecimalFormat("##.##").format(perc) + " %off");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ((TextView) dialog.findViewById(R.id.stock)).setText("IN STOCK ITEM: " + product.getProductStock());
        ((WebView) dialog.findViewById(R.id.webView)).loadDataWithBaseURL(null, product.getProductFullDescription(), "text/html", "utf-8", null);
        // The imagerd view acts as the dialog's close control.
        dialog.findViewById(R.id.imagerd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button buy = dialog.findViewById(R.id.buy_product1);
        buy.setText("Buy Now");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail dialog is closed before the purchase task is started.
                dialog.dismiss();
                new BuyProductTask(context, product.getProductID(), progressDialog).execute();
            }
        });
        dialog.show();
    }

    private void loadImage(String path, ImageView imageView) {
        // A missing image arrives as null or as the text "null"; in both cases the ImageView keeps
        // whatever the layout set.
        if (path != null && !path.equalsIgnoreCase("null")) {
            // The host string has no trailing slash, so the path must begin with one to form a
            // valid URL.
            Picasso.get().load("https://www.storefront.example" + path).into(imageView);
        }
    }
}
