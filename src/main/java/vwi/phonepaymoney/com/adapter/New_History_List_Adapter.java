/*
 * Renders recharge history rows from GroupReport1 objects. Each row's dispute button opens a
 * dialog for a comment, then starts a DisputeTask with the row's transaction id and the trimmed
 * comment. The dialog closes as soon as the task has started, without waiting for its result.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import vwi.phonepaymoney.com.AsyncTask.DisputeTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.GroupReport1;

/**
 * Recharge history rows: operator, number, amount, status, time, request id and balances. Each row
 * has a dispute button that asks for a comment and raises a dispute on that recharge.
 */
public class New_History_List_Adapter extends BaseAdapter {
    Context context;
    ArrayList<GroupReport1> groups1;
    /**
     * Operator names in the same order as groups1, as the history screens collect them.
     */
    ArrayList list;

    public New_History_List_Adapter(Context context, ArrayList<GroupReport1> groups1, ArrayList list) {
        this.context = context;
        this.groups1 = groups1;
        this.list = list;
    }

    @Override
    public int getCount() {
        return groups1.size();
    }

    @Override
    public Object getItem(int position) {
        return groups1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_history_list_item, parent, false);
        }
        // final, so the click handlers below can capture the row bound at this moment.
        final GroupReport1 row = groups1.get(position);
        ((TextView) convertView.findViewById(R.id.h_operator)).setText(row.getOp_name());
        ((TextView) convertView.findViewById(R.id.h_number)).setText(row.getMob_name());
        ((TextView) convertView.findViewById(R.id.h_amount)).setText("\u20B9 " + row.getRe_amount());
        ((TextView) convertView.findViewById(R.id.h_status)).setText(row.getStatus1());
        ((TextView) convertView.findViewById(R.id.h_date)).setText(row.getDate_time());
        ((TextView) convertView.findViewById(R.id.h_id)).setText("Req Id : " + row.getTransaction_id() + "  Op Id : " + row.getOperatorid());
        ((TextView) convertView.findViewById(R.id.h_balance)).setText("Commission : " + row.getCommision() + "  Balance : " + row.getRemain_amount() + " \u2192 " + row.getRemainPre());
        // Set on every bind, so a recycled row raises the dispute for its current transaction.
        convertView.findViewById(R.id.h_dispute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on every tap, so each tap starts with an empty comment
                // field.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_label_editor_disput);
                final EditText comment = (EditText) dialog.findViewById(R.id.label_field);
                Button dispute = (Button) dialog.findViewById(R.id.dispute);
                dispute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment is trimmed first, so text that is only spaces is sent as an
                        // empty string.
                        new DisputeTask(context, row.getTransaction_id(), comment.getText().toString().trim()).execute();
                        // Dismisses right after starting the task; the dispute's outcome is left
                        // to DisputeTask.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return convertView;
    }
}
