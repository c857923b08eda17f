/*
 * Shows stored notifications in a ListView, greys out the text of read ones, and lets the user
 * open one full-screen or delete it. Every getView call rebuilds two parallel string lists from
 * the whole notifications list: one holds the display text and the other carries the id, which is
 * later cut back out by fixed offsets. Opening a row marks it read through the database held in
 * MainActivity.myNotificationDataBase. Deleting, from either the row icon or the dialog, removes
 * it there and updates MainActivity.notification_count; if rows remain, it restarts MainActivity
 * with the notification extra instead of refreshing the list in place. errorView is made visible
 * whenever the list is found empty.
 */
package vwi.phonepaymoney.com.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import tr.xip.errorview.ErrorView;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.activity.MyNotificationDataBase;
import vwi.phonepaymoney.com.activity.Notification;
import vwi.phonepaymoney.com.fragment.ChangColorFragment;

public class NotificationAdapter extends BaseAdapter {
    NotificationAdapter notificationAdapter;
    Context context;
    ListView listView;
    List<Notification> notifications;
    ErrorView errorView;
    public static MyNotificationDataBase myNotificationDataBase;
    /**
     * Keeps the caller's list by reference, so later changes to it show up once
     * notifyDataSetChanged runs. The activity serves as the Context for inflating rows, building
     * dialogs and starting MainActivity.
     */
    public NotificationAdapter(FragmentActivity activity, List<Notification> notifications,ListView listView,ErrorView errorView,NotificationAdapter notificationAdapter) {
        context = activity;
        this.notifications = notifications;
        this.listView=listView;
        this.errorView=errorView;
        this.notificationAdapter=notificationAdapter;
    }
    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This only ever shows the error view; nothing in this adapter hides it again.
        if(notifications.size()==0){
            errorView.setVisibility(View.VISIBLE);

        }

        // Reuses a recycled row when the ListView passes one in, so every field set below must be
        // set on every call.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.all_notification_list, parent, false);
        }

        final TextView textView = (TextView) convertView.findViewById(R.id.Message_id);
        final TextView textView1 = (TextView) convertView.findViewById(R.id.Message_n11);
        final ImageView imageView=(ImageView)convertView.findViewById(R.id.Message_delete);
        // Both lists are rebuilt in full for each row drawn, so one getView costs time in
        // proportion to the list size. Index i in both lists matches notifications.get(i).
        final ArrayList<String> mylist = new ArrayList<String>();
        final ArrayList<String> mylist1 = new ArrayList<String>();

        for (Notification not:notifications) {
            String id = not.getId();
            String Message = not.getMessage();
            // id_value starts with the 12-character prefix "Message_id: ", which is why the id is
            // later recovered with substring(12, 47).
            String id_value = "Message_id: " + id + "\n" +"Message:"+Message+"\n";
            mylist.add("Phone Pay Money\n"+"Message:"+Message+"\n");
            mylist1.add(id_value);

        }
        // The row shows the fixed "Phone Pay Money" header line followed by the message.
        textView1.setText(mylist.get(position));
        // Read rows get grey text and unread rows black. Both branches are needed because a
        // recycled view keeps the colour of the row it last showed.
        if(notifications.get(position).isRead()){
            textView1.setTextColor(Color.parseColor("#7c7c7c"));
        }
        else {
            textView1.setTextColor(Color.parseColor("#000000"));
        }
        // Each tap builds a new full-screen dialog for this row. Opening it also counts as reading
        // the notification.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog  fbDialogue = new Dialog(context, android.R.style.Theme_Light_NoTitleBar);
                fbDialogue.setTitle("Recharge Detail");
                fbDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fbDialogue.setContentView(R.layout.notification_message_full_view);
                LinearLayout dialogRoot=(LinearLayout)fbDialogue.findViewById(R.id.hh0);
                // Loads the private "colorPrimary" preferences into the static field in
                // ChangColorFragment, so that field is set again on every tap.
                ChangColorFragment.colorPreferences = context.getSharedPreferences("colorPrimary", Context.MODE_PRIVATE);
                fbDialogue.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                fbDialogue.getWindow().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                fbDialogue.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // With gravity RIGHT | CENTER_VERTICAL, x is measured in from the right edge and y
                // from the vertical centre.
                WindowManager.LayoutParams wmlp = fbDialogue.getWindow().getAttributes();
                wmlp.x = 10;   //x position
                wmlp.y = 20;   //y position
                fbDialogue.getWindow().setAttributes(wmlp);
                final ImageView img=(ImageView)fbDialogue.findViewById(R.id.imagerd);
                final TextView full_message=(TextView)fbDialogue.findViewById(R.id.noti_full_view);
                final TextView delete_full_message=(TextView)fbDialogue.findViewById(R.id.delete_notification);
                        full_message.setText(mylist.get(position));

                        Notification note = new Notification();
                        // Takes indices 12 through 46 of id_value, the 35 characters after the
                        // prefix. This yields exactly the id only when the id is 35 characters
                        // long.
                        String id =mylist1.get(position).substring(12,47);
                        note.setId(id);
                        // Marks the notification with this id via updateNotification, using a fresh
                        // Notification whose only field set is the id.
                        MainActivity.myNotificationDataBase.myDataBaseObject().updateNotification(note);
                        textView1.setTextColor(Color.parseColor("#7c7c7c"));
                // Sets the read flag on the element at this row's position in this adapter's
                // list.
                notifications.get(position).setRead(true);
                MainActivity.myNotificationDataBase.myDataBaseObject().getNotification();
                // Redraws the rows so the read flag set just above takes effect in getView's
                // colour choice.
                notifyDataSetChanged();

                // The dialog's delete button does the same work as the row's delete icon. The one
                // difference is that it also dismisses the dialog when the last notification is
                // gone.
                delete_full_message.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Notification note = new Notification();
                            String id =mylist1.get(position).substring(12,47);
                            note.setId(id);
                            MainActivity.myNotificationDataBase.myDataBaseObject().deleteNotification(note);
                            List<Notification>  notifications3=  MainActivity.myNotificationDataBase.myDataBaseObject().getNotification();
                            int notificationCount = notifications3.size();
                            MainActivity.notification_count.setText(String.valueOf(notificationCount));

                            if(notifications3.size()==0){
                                errorView.setVisibility(View.VISIBLE);
                                // Replaces the adapter's list with the empty result so getCount
                                // drops to 0 and the rows disappear.
                                notifications = notifications3;
                                notifyDataSetChanged();
                                fbDialogue.dismiss();

                            }else {
                                // When rows remain, the list is refreshed by launching
                                // MainActivity with the extra notification=n_fragment rather than
                                // by updating this adapter.
                                Intent intent= new Intent(context,MainActivity.class);
                                intent.putExtra("notification", "n_fragment");
                                context.startActivity(intent);
                            }
                        }
                    });
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        fbDialogue.dismiss();

                    }
                });

                fbDialogue.show();
            }
        });
        // Deletes this row's notification straight from the list without opening the dialog. It
        // recovers the id with the same fixed offsets and takes the same two follow-up paths.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Notification note = new Notification();
                String id =mylist1.get(position).substring(12,47);
                note.setId(id);
                MainActivity.myNotificationDataBase.myDataBaseObject().deleteNotification(note);
                List<Notification>  notifications3=  MainActivity.myNotificationDataBase.myDataBaseObject().getNotification();
                int notificationCount = notifications3.size();
                MainActivity.notification_count.setText(String.valueOf(notificationCount));

                if(notifications3.size()==0){
                    errorView.setVisibility(View.VISIBLE);
                    notifications = notifications3;
                    notifyDataSetChanged();

                }else {
                    Intent intent= new Intent(context,MainActivity.class);
                    intent.putExtra("notification", "n_fragment");
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
