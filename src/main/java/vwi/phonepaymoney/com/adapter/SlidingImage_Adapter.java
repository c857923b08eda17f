/*
 * Pages hotel images in a ViewPager. Each page inflates a layout, Picasso loads the model's
 * imageName into its ImageView, and the page view itself is returned as the key object.
 * destroyItem removes that view, and isViewFromObject matches by equality, which holds because the
 * key and the view are the same object.
 */
package vwi.phonepaymoney.com.adapter;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.model.HotelModel.HotelImagesModel;

public class SlidingImage_Adapter  extends PagerAdapter {
    ArrayList<HotelImagesModel> hotelImagesModels;
    FragmentActivity activity;
    private LayoutInflater inflater;


    public SlidingImage_Adapter(FragmentActivity activity, ArrayList<HotelImagesModel> hotelImagesModels) {
        this.activity = activity;
        this.hotelImagesModels = hotelImagesModels;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return hotelImagesModels.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position,  Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);


        ImageView  imageView = (ImageView) imageLayout.findViewById(R.id.image);
        HotelImagesModel hotelImagesModel = hotelImagesModels.get(position);
        // Only a page with a non-empty image name is loaded and added to the container.
        if (!hotelImagesModel.imageName.equalsIgnoreCase("")) {


            Picasso.get()
                    .load(hotelImagesModel.imageName)
                    .into(imageView);
            // Added at index 0, so the newest page comes first among the container's children.
            container.addView(imageLayout, 0);

        }

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * No state is saved, and restoreState ignores its input, so pages are rebuilt from the list
     * after recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
