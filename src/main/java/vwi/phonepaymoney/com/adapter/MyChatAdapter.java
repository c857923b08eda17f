package vwi.phonepaymoney.com.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The complaint chat list: complaints and their replies, bound as ChatArrayAdapter binds them.
 */
public class MyChatAdapter extends ChatArrayAdapter {

    /**
     * Adds nothing of its own. topicKey and responseKey are handed unchanged to ChatArrayAdapter.
     */
    public MyChatAdapter(Activity activity, ArrayList<HashMap<String, String>> chatList, String topicKey, String responseKey) {
        super(activity, chatList, topicKey, responseKey);
    }
}
