/*
 * Binds transaction records to rows of the transaction list, showing RRN, a status badge, the
 * rupee amount, a description, the creation time in GMT+05:30 and a card-network or UPI icon. Each
 * position is declared as its own view type, so a row view is built and filled once when inflated
 * and handed back only for that same position. The view fields are shared scratch references,
 * reassigned on each inflation and used only while that row is filled.
 */
package in.raltevik.payment.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TransactionListAdapter extends BaseAdapter  {

    ArrayList<TransactionModel> transactionModels;

    ImageView transactionImage;
    TextView transactionDescription;
    TextView transactionRRN;
    TextView transactionDate;
    TextView transactionAmount;
    LinearLayout transactionStatus;
    TextView transactionStatusText;

    Context mContext;

    /**
     * The list is kept as given and must be non-empty once set on a ListView, because
     * getViewTypeCount returns its size and ListView rejects fewer than one view type.
     */
    public TransactionListAdapter(ArrayList<TransactionModel> transactionModels, Context context) {
        this.transactionModels = transactionModels;
        this.mContext = context;

    }

    @Override
    public int getCount() {
        return transactionModels.size();
    }

    @Override
    public TransactionModel getItem(int position) {
        return transactionModels.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // One type per position; this is what lets getView skip refilling recycled views.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they don't stay with a record across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TransactionModel transactionModel = getItem(position);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);


        // All content is filled only here; a non-null convertView was built for this same
        // position's type and already shows this record.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.raltevik_transaction_list_item, parent, false);

            transactionImage = convertView.findViewById(R.id.transactionImage);
            transactionRRN = convertView.findViewById(R.id.transactionRRN);
            transactionDescription = convertView.findViewById(R.id.transactionDescription);
            transactionDate = convertView.findViewById(R.id.transactionDate);
            transactionAmount = convertView.findViewById(R.id.transactionAmount);
            transactionStatus = convertView.findViewById(R.id.transactionStatus);
            transactionStatusText = convertView.findViewById(R.id.transactionStatusText);

            // payment_method and status must be non-null, because equals is called on them; the
            // UPI icon set here can still be replaced by the network check below.
            if (transactionModel.payment_method.equals("upi")) {
                transactionImage.setImageResource(R.drawable.raltevik_ic_upi);
            }

            transactionRRN.setText(transactionModel.rrn);
            // Any status other than these three keeps the badge text and background from the
            // layout.
            if (transactionModel.status.equals("success")) {
                transactionStatusText.setText("SUCCESS");
                transactionStatus.setBackgroundResource(R.drawable.raltevik_status_success);
            } else if (transactionModel.status.equals("pending")) {
                transactionStatusText.setText("PENDING");
                transactionStatus.setBackgroundResource(R.drawable.raltevik_status_warning);
            } else if (transactionModel.status.equals("failed")) {
                transactionStatusText.setText("FAILED");
                transactionStatus.setBackgroundResource(R.drawable.raltevik_status_danger);
            }

            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            transactionAmount.setText(currencyFormat.format(transactionModel.amount));

            // created_at is read as UTC with a literal Z and milliseconds, then shown in GMT+05:30
            // with a 24-hour hour followed by an AM/PM marker; a time of 10:00:00.000Z shows as
            // 15:30 PM, and times from 18:30Z onward move to the next day.
            SimpleDateFormat fromPattern = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            fromPattern.setTimeZone(TimeZone.getTimeZone("GMT"));
            SimpleDateFormat toPattern = new SimpleDateFormat("dd MMM, yyyy HH:mm a");
            toPattern.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
            Date date = null;
            try {
                date = fromPattern.parse(transactionModel.created_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String trxn_type = Utils.getTransactionTypeText(transactionModel.transaction_type);
            // With type text T and description D the line reads "T, D"; a null description shows T
            // alone.
            String desc = (transactionModel.response_description != null) ? trxn_type+", "+transactionModel.response_description : trxn_type;
            transactionDescription.setText(desc);
            // Text in another form is shown as it came.
            transactionDate.setText(date == null ? transactionModel.created_at : toPattern.format(date));

            // A null or empty network, or any value not matched below, keeps the icon set earlier.
            if (!TextUtils.isEmpty(transactionModel.network)) {
                if (transactionModel.network.equals("visa")) {
                    transactionImage.setImageResource(R.drawable.raltevik_ic_visa);
                } else if(transactionModel.network.equals("master")) {
                    transactionImage.setImageResource(R.drawable.raltevik_ic_mastercard);
                } else if(transactionModel.network.equals("rupay")) {
                    transactionImage.setImageResource(R.drawable.raltevik_ic_rupay);
                } else if(transactionModel.network.equals("diners")) {
                    transactionImage.setImageResource(R.drawable.raltevik_ic_diners);
                } else if(transactionModel.network.equals("jcb")) {
                    transactionImage.setImageResource(R.drawable.raltevik_ic_jcb);
                } else if(transactionModel.network.equals("upi")) {
                    transactionImage.setImageResource(R.drawable.raltevik_ic_unionpay);
                }
            }
        }

        return convertView;
    }
}
