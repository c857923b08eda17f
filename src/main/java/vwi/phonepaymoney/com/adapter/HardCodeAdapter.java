package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vwi.phonepaymoney.com.R;

/**
 * List adapter for fixed gift-card brands. The count comes from the names; a code or image is
 * shown only where its array reaches that position, since both may be shorter than the names.
 */
public class HardCodeAdapter extends BaseAdapter {
    Context context;
    String[] name;
    String[] code;
    int[] imageId;

    public HardCodeAdapter(Context context, String[] name, String[] code, int[] imageId) {
        this.context = context;
        this.name = name;
        this.code = code;
        this.imageId = imageId;
    }

    @Override
    public int getCount() {
        // name sets the count. code and imageId may be shorter than name but must not be null.
        return name.length;
    }

    @Override
    public Object getItem(int position) {
        // The list's click handler reads this as the brand's name.
        return name[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is built on every call. The setters below set the code only in range and
        // never make the image visible again, so a reused row could keep an earlier code or stay
        // hidden.
        convertView = layoutInflater.inflate(R.layout.hard_code_item, parent, false);
        ImageView imageView = convertView.findViewById(R.id.gift_image);
        TextView nameText = convertView.findViewById(R.id.gift_name);
        TextView codeText = convertView.findViewById(R.id.gift_code);
        nameText.setText(name[position]);
        // Past the end of code, the code text keeps the layout's default.
        if (position < code.length) {
            codeText.setText(code[position]);
        }
        // With no image id, the view is hidden rather than left as an empty slot.
        if (position < imageId.length) {
            imageView.setImageResource(imageId[position]);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
