/*
 * Renders the grid of transaction-type buttons on the payment screen and turns a tap into a
 * transaction-type code on PaymentManager, followed by the matching step in PaymentActivity. The
 * tap handler hides the keyboard, sets the code, and then opens the UPI dialog, starts card
 * detection or opens the other-amount form. Types that go through the final branch, and UPI, need
 * isValidData to pass, while void and balance enquiry start card detection without that check.
 */
package in.raltevik.payment.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TransactionTypeAdapter extends BaseAdapter  {

    ArrayList<TransactionTypeModel> transactionTypeModels;

    Context mContext;
    PaymentActivity paymentActivity;

    public TransactionTypeAdapter(ArrayList<TransactionTypeModel> transactionTypeModels, Context context, PaymentActivity paymentActivity) {
        this.transactionTypeModels = transactionTypeModels;
        this.mContext = context;
        this.paymentActivity = paymentActivity;
    }

    @Override
    public int getCount() {
        return transactionTypeModels.size();
    }

    @Override
    public TransactionTypeModel getItem(int position) {
        return transactionTypeModels.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Keeps at least one view type even for an empty list, since AbsListView rejects a count
        // below one; otherwise each position gets its own type, so recycled views come back to
        // their own position.
        return Math.max(getCount(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stored in the view's tag so a recycled view's children are not looked up again.
        class ViewHolder{
            ImageView gridItemImage;
            TextView gridItemText;
        }

        final TransactionTypeModel transactionTypeModel = getItem(position);

        ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);


        if (convertView == null) {
            holder = new ViewHolder();

            convertView = layoutInflater.inflate(R.layout.raltevik_transaction_type_button, parent, false);

            holder.gridItemImage = (ImageView) convertView.findViewById(R.id.gridItemImage);
            holder.gridItemText= (TextView) convertView.findViewById(R.id.gridItemText);

            // Zero means no image resource, so the layout's default image is kept.
            if(transactionTypeModel.image > 0){
                holder.gridItemImage.setImageResource(transactionTypeModel.getImage());
            }

            holder.gridItemText.setText(transactionTypeModel.getName());

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set outside the inflate branch so that a recycled view is always rebound to this
        // position's model.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click action
                Utils.hideKeyboard(paymentActivity);
                // Type strings map to codes 0 to 8, so refund sets 4; upi leaves whatever code was
                // set before, and unknown strings fall back to 0, the same as purchase.
                switch (transactionTypeModel.type) {
                    case "purchase":
                        PaymentManager.getInstance().setTransactionType(0);
                        break;
                    case "cash_at_pos":
                        PaymentManager.getInstance().setTransactionType(1);
                        break;
                    case "purchase_with_cashback":
                        PaymentManager.getInstance().setTransactionType(2);
                        break;
                    case "void":
                        PaymentManager.getInstance().setTransactionType(3);
                        break;
                    case "refund":
                        PaymentManager.getInstance().setTransactionType(4);
                        break;
                    case "microatm":
                        PaymentManager.getInstance().setTransactionType(5);
                        break;
                    case "tip":
                        PaymentManager.getInstance().setTransactionType(6);
                        break;
                    case "preauth":
                        PaymentManager.getInstance().setTransactionType(7);
                        break;
                    case "balance_enquiry":
                        PaymentManager.getInstance().setTransactionType(8);
                        break;
                    case "upi":
                        break;
                    default:
                        PaymentManager.getInstance().setTransactionType(0);
                        break;
                }

                // UPI with invalid data falls through to the last branch, fails the same check
                // there and does nothing more.
                if (transactionTypeModel.type.equals("upi") && paymentActivity.isValidData()) {
                    paymentActivity.disableForm();
                    paymentActivity.showUpiScanToPayDialog();
                } else if (transactionTypeModel.type.equals("void")) {
                    paymentActivity.disableForm();
                    // Start Card Detection for VOID from Reader
                    paymentActivity.startCardDetection(false);
                } else if (transactionTypeModel.type.equals("balance_enquiry")) {
                    paymentActivity.disableForm();
                    // Start Card Detection for balance enquiry from Reader
                    paymentActivity.startCardDetection(false);
                } else if (paymentActivity.isValidData()) {
                    // Cashback only opens the other-amount form here, without disabling the form
                    // or starting detection; when isValidData fails, the code set above is the
                    // only effect of the tap.
                    if (transactionTypeModel.type.equals("purchase_with_cashback")) {
                        paymentActivity.showOtherAmountForm();
                    } else {
                        // complete other transaction
                        paymentActivity.disableForm();
                        paymentActivity.startCardDetection(false);
                    }
                }
            }
        });

        return convertView;
    }
}
