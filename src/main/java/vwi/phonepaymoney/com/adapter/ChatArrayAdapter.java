package vwi.phonepaymoney.com.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import vwi.phonepaymoney.com.R;

/**
 * Chat list: each entry holds a message sent by the user (under topicKey) and the reply to it
 * (under responseKey); the message is shown on the right, the reply on the left.
 */
public class ChatArrayAdapter extends ArrayAdapter<HashMap<String, String>> {
    Activity activity;
    String topicKey, responseKey;

    public ChatArrayAdapter(Activity activity, ArrayList<HashMap<String, String>> chatList, String topicKey, String responseKey) {
        super(activity, R.layout.chat_list_item, chatList);
        this.activity = activity;
        this.topicKey = topicKey;
        this.responseKey = responseKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled by the list; a new row is inflated only when there is no old one to
        // reuse.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.chat_list_item, parent, false);
        }
        HashMap<String, String> chat = getItem(position);
        ((TextView) convertView.findViewById(R.id.chat_message)).setText(chat.get(topicKey));
        TextView reply = (TextView) convertView.findViewById(R.id.chat_reply);
        String response = chat.get(responseKey);
        reply.setText(response);
        // Visibility is set both ways because rows are recycled. A row hidden for an entry without
        // a reply must show again for one that has a reply.
        reply.setVisibility(response == null || response.isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
