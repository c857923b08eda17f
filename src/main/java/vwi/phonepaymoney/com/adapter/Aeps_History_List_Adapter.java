/*
 * Shows AEPS transaction records as list rows and, when a row is tapped, opens a full-screen
 * dialog with that record's full detail. getView inflates a new row for each position and fills
 * seven text fields from the AepsGroupReport at that index. The row's click listener holds on to
 * the same record, builds the dialog, fills its text views and sets up two actions. Sharing from
 * the dialog works only for records whose status reads SUCCESS, and the close image dismisses the
 * dialog. The list is kept by reference as passed in, so the adapter always reads its current
 * contents.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.AepsGroupReport;

public class Aeps_History_List_Adapter extends BaseAdapter {

    /**
     * The activity is used to inflate rows, create the dialog, show the toast and start the share
     * chooser.
     */
    Activity activity;
    ArrayList<AepsGroupReport> aepsGroupReports;

    public Aeps_History_List_Adapter(Activity activity, ArrayList<AepsGroupReport> aepsGroupReports) {
        this.activity = activity;
        this.aepsGroupReports = aepsGroupReports;
    }

    @Override
    public int getCount() {
        // The row count follows the list size each time the list view asks, so an empty list shows
        // no rows.
        return aepsGroupReports.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the AepsGroupReport itself, so callers can cast the result back to that type.
        return aepsGroupReports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each row's views and click listener belong only
        // to the record bound below.
        View view = LayoutInflater.from(activity).inflate(R.layout.aeps_history_layout, null, false);

        // Declared final so the click listeners created below can capture this exact record.
        final AepsGroupReport aepsGroupReport = aepsGroupReports.get(position);

        TextView merchantTxnId = (TextView) view.findViewById(R.id.or_id);
        TextView status = (TextView) view.findViewById(R.id.aeps_status);
        TextView mobile = (TextView) view.findViewById(R.id.aeps_mobile);
        TextView bankId = (TextView) view.findViewById(R.id.aeps_bank_id);
        TextView date = (TextView) view.findViewById(R.id.aeps_date);
        TextView amount = (TextView) view.findViewById(R.id.aeps_amount);

        TextView aeps_income = (TextView) view.findViewById(R.id.aeps_income);

        // Each value goes straight to setText, so the row shows the record's strings exactly as
        // stored.
        merchantTxnId.setText(aepsGroupReport.getMerchantTxnId());
        status.setText(aepsGroupReport.getStatus());
        mobile.setText(aepsGroupReport.getMobile());
        bankId.setText(aepsGroupReport.getBankId());
        date.setText(aepsGroupReport.getReqesttime());
        amount.setText(aepsGroupReport.getAmount());

        aeps_income.setText(aepsGroupReport.getRem_income());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Creates a light-themed dialog with no title bar. The window is then stretched to
                // match its parent and given the fullscreen flag, so the detail view covers the
                // whole screen.
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.aeps_full_transtion_history);

                LinearLayout ll_dialog_dismiss = (LinearLayout) dialog.findViewById(R.id.hh0);

                RelativeLayout fullLayout = (RelativeLayout) dialog.findViewById(R.id.re_full_layout);
                dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // With RIGHT gravity, x is an offset in from the right edge and y is an offset
                // from the vertical centre. The window is shifted 10 and 20 pixels.
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                wmlp.x = 10;   //x position
                wmlp.y = 20;   //y position

                // Writing the attributes back makes the window apply the new offsets.
                dialog.getWindow().setAttributes(wmlp);
                ImageView imagerd = (ImageView) dialog.findViewById(R.id.imagerd);

                TextView op_name = (TextView) dialog.findViewById(R.id.op_name);
                TextView trid = (TextView) dialog.findViewById(R.id.trid);
                TextView recharge_amount = (TextView) dialog.findViewById(R.id.recharge_amount_d);
                TextView aeps_income = (TextView) dialog.findViewById(R.id.commision_d);
                aeps_income.setText(aepsGroupReport.getRem_income());
                TextView mode = (TextView) dialog.findViewById(R.id.mode_d);

                TextView mo_no = (TextView) dialog.findViewById(R.id.mo_no);

                TextView bank_d = (TextView) dialog.findViewById(R.id.bank_id);
                TextView aeps_bankname_d = (TextView) dialog.findViewById(R.id.aepsbankname);
                TextView status = (TextView) dialog.findViewById(R.id.status_d);
                TextView bal_b_d = (TextView) dialog.findViewById(R.id.p_b);
                TextView bal_d_d = (TextView) dialog.findViewById(R.id.d_b);
                TextView bal_a_d = (TextView) dialog.findViewById(R.id.po_b);
                TextView res_time = (TextView) dialog.findViewById(R.id.res_time);
                TextView date = (TextView) dialog.findViewById(R.id.date_time_d);
                TextView frame_name = (TextView) dialog.findViewById(R.id.frame_name);
                TextView ac_ho_name = (TextView) dialog.findViewById(R.id.ac_ho_name);
                TextView re_name = (TextView) dialog.findViewById(R.id.re_name);
                TextView b_name = (TextView) dialog.findViewById(R.id.b_name);
                TextView tr_type = (TextView) dialog.findViewById(R.id.tr_type);

                LinearLayout mail = (LinearLayout) dialog.findViewById(R.id.money_history_mail);

                // The dialog repeats the row's fields and adds the transaction type, bank name,
                // balances, the getFrmname value, the Aadhar holder and the retailer name. The
                // bank name is written to both aepsbankname and b_name.
                trid.setText(aepsGroupReport.getMerchantTxnId());
                recharge_amount.setText(aepsGroupReport.getAmount());
                mode.setText(aepsGroupReport.getTransactionType());
                mo_no.setText(aepsGroupReport.getMobile());
                bank_d.setText(aepsGroupReport.getBankId());
                aeps_bankname_d.setText(aepsGroupReport.getBankName());
                status.setText(aepsGroupReport.getStatus());
                // The three balance rows take the pre value, the Cr value and the post value, in
                // that order.
                bal_b_d.setText(aepsGroupReport.getRem_remain_pre());
                bal_d_d.setText(aepsGroupReport.getCr());
                bal_a_d.setText(aepsGroupReport.getRem_remain_post());
                date.setText(aepsGroupReport.getReqesttime());
                frame_name.setText(aepsGroupReport.getFrmname());
                ac_ho_name.setText(aepsGroupReport.getAccountHolderAadhar());
                re_name.setText(aepsGroupReport.getRetailerName());
                b_name.setText(aepsGroupReport.getBankName());

                LinearLayout disput_layout = (LinearLayout) dialog.findViewById(R.id.disput_layout);

                mail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The comparison ignores case, so SUCCESS, Success and success all allow
                        // sharing. Any other status only shows the toast. The status must be
                        // non-null, or this call throws.
                        if (aepsGroupReport.getStatus().equalsIgnoreCase("SUCCESS")) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // The chosen sharing activity is cleared from the task if the task is
                            // later reset.
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Transaction Detail");
                            // The plain-text body lists the id, status, date, mobile, amount, bank
                            // id and Aadhar holder between dashed rules, under a fixed subject.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Phone Pay Money      " + "\n--------------------------------------------------------\n" + "MerchantTxnId. :  " + aepsGroupReport.getMerchantTxnId() + "\nStatus :  " + aepsGroupReport.getStatus() + "\nDate :  " + aepsGroupReport.getReqesttime() + "\nMobile No. :  " + aepsGroupReport.getMobile() + "\nAmount :  " + aepsGroupReport.getAmount() + "\nBank Id :  " + aepsGroupReport.getBankId() + "\nAccountHolderAadhar :  " + aepsGroupReport.getAccountHolderAadhar() + "\n------------------------------------------------------\n");
                            // The chooser lets the user pick any installed app that accepts
                            // ACTION_SEND with text/plain.
                            activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                        } else {
                            Toast.makeText(activity, "This Type Transaction Email Is Not Authorised!!", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                imagerd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close image is the only dismiss action set up here. A Dialog still
                        // closes on the back key by default.
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        return view;
    }
}
