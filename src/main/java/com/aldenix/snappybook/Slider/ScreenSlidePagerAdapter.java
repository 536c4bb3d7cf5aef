/*
 * Supplies the slider's pages, building each position as a ScreenSlidePageFragment from either a
 * stored list of image ids or a page number. The constructor fixes the page count once, and
 * getItem passes the same context, banner flag and spinner to every page. As a
 * FragmentStatePagerAdapter it keeps only nearby page fragments alive.
 */
package com.aldenix.snappybook.Slider;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

    int NUM_PAGES = 0;
    ArrayList<String> imagesStore;
    boolean banner;
    CircularProgressView progressView;
    Context context;


    public ScreenSlidePagerAdapter(Context cont,FragmentManager fm, int numPages, ArrayList<String> listPhotos, boolean isBanner, CircularProgressView loadIcon) {
        super(fm);
        context = cont;
        banner = isBanner;
        progressView = loadIcon;

        // A null or empty list gives numPages local pages; a non-empty list sets the count to its
        // size and ignores numPages.
        if (listPhotos != null){
            // Only a non-empty list is stored: with an empty one, getItem shows the numbered pages.
            if (listPhotos.isEmpty()){
                NUM_PAGES = numPages;
            } else {
                imagesStore = listPhotos;
                NUM_PAGES = listPhotos.size();
            }
        } else {
            NUM_PAGES = numPages;
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (imagesStore != null){
            return ScreenSlidePageFragment.init(context, imagesStore.get(position), banner, progressView );
        } else {
            // Page numbers start at 1, so position 0 shows page1.
            return ScreenSlidePageFragment.init(context,position + 1, banner, progressView );
        }

    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
