/*
 * Calls setPagingEnabled(false) inside the layout-inflation constructor, so the pager is never in
 * a swipeable state and only code that sets the current page moves it.
 */
package com.aldenix.snappybook.Decoracion.Products;

import android.content.Context;
import android.util.AttributeSet;

import com.aldenix.snappybook.Papeleria.CustomViewPager;

/**
 * The decoration preview's pager: pages change from the tabs only, never by swiping.
 */
public class NonSwipeableViewPager extends CustomViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPagingEnabled(false);
    }
}
