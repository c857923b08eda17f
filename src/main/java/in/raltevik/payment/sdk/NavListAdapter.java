/*
 * Binds each map in a list to a row of raltevik_nav_list_item. getView reuses a recycled row or
 * inflates a new one, then fills its icon, its title and an optional second line from the map. The
 * list is kept by reference, so getCount and getItem read whatever it holds at call time.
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
import java.util.HashMap;

/**
 * Rows of the account and support lists: each map gives an "image" drawable, a "text" and an
 * optional "sub_text".
 */
public class NavListAdapter extends BaseAdapter {

    ArrayList<HashMap<String, Object>> items;
    Context mContext;

    public NavListAdapter(ArrayList<HashMap<String, Object>> items, Context context) {
        this.items = items;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row the list is recycling, so only a missing one is
        // inflated; passing the parent with false gives it layout params without attaching it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.raltevik_nav_list_item, parent, false);
        }
        HashMap<String, Object> item = getItem(position);
        ImageView image = convertView.findViewById(R.id.navItemImage);
        TextView text = convertView.findViewById(R.id.navItemText);
        TextView subText = convertView.findViewById(R.id.navItemSubText);

        if (item.get("image") != null) {
            // The "image" value must be an Integer drawable id; any other type throws
            // ClassCastException here.
            image.setImageResource((Integer) item.get("image"));
        }
        text.setText((String) item.get("text"));
        Object sub = item.get("sub_text");
        // Visibility is set on every call, so a recycled row that showed a sub-line hides it again
        // when this map has none.
        subText.setVisibility(sub == null ? View.GONE : View.VISIBLE);
        subText.setText(sub == null ? null : sub.toString());
        return convertView;
    }
}
