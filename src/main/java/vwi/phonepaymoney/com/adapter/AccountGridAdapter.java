/*
 * Fills a grid with one cell per entry of imageid, each cell showing that icon and the caption at
 * the same index of report. Every getView call builds its cell from account_grid_layout.
 */
package vwi.phonepaymoney.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.MyBounceInterpolator;

public class AccountGridAdapter extends BaseAdapter {
    /**
     * Captions read by position in parallel with imageid. It needs at least as many entries as
     * imageid, or getView throws ArrayIndexOutOfBoundsException for the extra positions.
     */
    String[] report;
    int[] imageid;
    FragmentActivity activity;

    public AccountGridAdapter(FragmentActivity activity, String[] report, int[] imageid) {
        this.activity = activity;
        this.report = report;
        this.imageid = imageid;
    }

    @Override
    public int getCount() {
        // The cell count comes from the icon array alone, so an empty imageid gives an empty grid.
        return imageid.length;
    }

    @Override
    public Object getItem(int position) {
        // Cells are addressed only by position. No item object or stable id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = new View(activity);
        // A new cell is inflated on every call, and convertView is not reused.
        gridView = layoutInflater.inflate(R.layout.account_grid_layout, parent, false);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_image);
        TextView textView = (TextView) gridView.findViewById(R.id.grid_text);
        imageView.setImageResource(imageid[position]);
        textView.setText(report[position]);
        Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        return gridView;
    }
}
