/*
 * Pages through a list of image URIs in a ViewPager, one page per entry. Each page inflates a
 * layout, loads its image with Universal Image Loader and is added to the pager by hand;
 * destroyItem removes it again. setArray swaps the list the pager counts and reads from. saveState
 * returns null, so no pager state is saved.
 */
package com.aldenix.snappybook.Scan;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldenix.snappybook.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SnappyStoreAdapter extends PagerAdapter{

    Activity activity;
    /**
     * Each entry is an image URI handed to ImageLoader; the page count is the list size.
     */
    List<String> rowItems;

    public SnappyStoreAdapter(Activity activity, List<String> rowItems){
        this.rowItems=rowItems;
        this.activity=activity;
    }

    @Override
    public int getCount(){
        return rowItems.size();
    }

    public void setArray(List<String> rowItem){
        // Only the reference is replaced; later getCount and instantiateItem calls read the new
        // list.
        this.rowItems=rowItem;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The position indexes the list directly, so it must be below getCount().
        String producto= rowItems.get(position);
        Log.i("producto",producto);
        // Inflated without a parent, because the view is added to the pager by hand below.
        View viewLayout = inflater.inflate(R.layout.listitem_productostore, null);
        ImageView icono = (ImageView) viewLayout.findViewById(R.id.icon);

        final ImageLoader imageLoader= ImageLoader.getInstance();
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc()
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(0)
                .build();

        // Loads with the loader's default display options.
        imageLoader.displayImage(producto, icono);
        icono.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView( (View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page view itself is the key object returned by instantiateItem, so identity
        // comparison matches them.
        return view == ( (View) o);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is kept across recreation.
        return null;
    }
}
