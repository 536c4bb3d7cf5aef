/*
 * Makes its own ScreenSlidePagerAdapter from the images, the banner flag and the shared progress
 * view, and keeps its height at half its width. setId gives every header a fresh generated id. The
 * context must be a FragmentActivity; any other context fails the cast.
 */
package com.aldenix.snappybook.Productos;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.aldenix.snappybook.Slider.ScreenSlidePagerAdapter;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;

/**
 * List header that slides through images: promo banners (banner true, names under the banner
 * folder) or a family's product images (ids). Each page is a ScreenSlidePageFragment; a tap on
 * one reaches MenuActivity's onClick. Half as high as it is wide.
 */
public class Header extends ViewPager {

    public Header(Context context, ArrayList<String> imagenes, CircularProgressView progressView, boolean banner) {
        super(context);
        setId(generateViewId());
        setAdapter(new ScreenSlidePagerAdapter(context, ((FragmentActivity) context).getSupportFragmentManager(),
                0, imagenes, banner, progressView));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ancho = MeasureSpec.getSize(widthMeasureSpec);
        // The height the parent offers is ignored: the pager always measures exactly half of the
        // given width, so 1080 wide gives 540 high.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ancho / 2, MeasureSpec.EXACTLY));
    }
}
