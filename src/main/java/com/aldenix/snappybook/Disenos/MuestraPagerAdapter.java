/*
 * Builds one image view per sample name and loads it from the remote samples folder. A page keeps
 * no state besides its inflated view, which serves both as the page key and as the child added to
 * the container.
 */
package com.aldenix.snappybook.Disenos;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.aldenix.snappybook.R;

import java.util.ArrayList;

/**
 * One page per sample of a design theme, showing the sample at full size (CategoriaGridActivity
 * shows the same samples small, from muestras/baja/).
 */
public class MuestraPagerAdapter extends PagerAdapter {

    static final String URL_MUESTRAS = "http://shop.example/Store/muestras/";

    Activity activity;
    ArrayList<String> muestras;

    public MuestraPagerAdapter(Activity activity, ArrayList<String> muestras) {
        this.activity = activity;
        this.muestras = muestras;
    }

    @Override
    public int getCount() {
        return muestras.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = (SimpleDraweeView) activity.getLayoutInflater().inflate(R.layout.listitem_muestra, container, false);
        // The list holds names without extension: a sample named abc loads URL_MUESTRAS +
        // "abc.jpg".
        view.setImageURI(Uri.parse(URL_MUESTRAS + muestras.get(position) + ".jpg"));
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough,
        // and destroyItem can cast the key back to a View.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
