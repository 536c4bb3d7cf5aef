// Stand-in for ViewPagerIndicator 2.4's CirclePageIndicator (com.viewpagerindicator), whose served
// build takes the old support ViewPager; written from the app's callers: one circle per page of an
// androidx ViewPager, the current page's filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {

    private final Paint lleno = new Paint(Paint.ANTI_ALIAS_FLAG), borde = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private float radio;
    private boolean centrado = true;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        // The attributes go only to View, so radius and colours are fixed here, unlike the
        // library, which reads them from XML attributes and its default style.
        super(context, attrs);
        radio = 3 * getResources().getDisplayMetrics().density;
        lleno.setColor(0xFF555555);
        borde.setColor(0xFFAAAAAA);
        borde.setStyle(Paint.Style.STROKE);
        borde.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        // No adapter check here, unlike the library, which throws IllegalStateException for a
        // pager without one.
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        // An unbound pager fails here with a NullPointerException, not the library's
        // IllegalStateException.
        pager.setCurrentItem(item);
        invalidate();
    }

    public void setRadius(float radio) {
        this.radio = radio;
        requestLayout();
        invalidate();
    }

    public float getRadius() {
        return radio;
    }

    public void setCentered(boolean centrado) {
        this.centrado = centrado;
        invalidate();
    }

    private int paginas() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        int n = paginas();
        setMeasuredDimension(resolveSize((int) (getPaddingLeft() + getPaddingRight() + n * 2 * radio + Math.max(0, n - 1) * radio + 1), wSpec),
                resolveSize((int) (getPaddingTop() + getPaddingBottom() + 2 * radio + 1), hSpec));
    }

    @Override
    protected void onDraw(Canvas c) {
        int n = paginas();
        float paso = 3 * radio;
        float x = getPaddingLeft() + radio;
        if (centrado) x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (n * paso - radio)) / 2 + radio;
        float y = getPaddingTop() + radio;
        for (int i = 0; i < n; i++, x += paso) {
            c.drawCircle(x, y, radio, i == pager.getCurrentItem() ? lleno : borde);
        }
    }
}
