/*
 * Keeps one overlay bitmap that is created on first use and made again only when the view's size
 * changes, and draws it over the normal image in onDraw. Callers paint into the bitmap, and the
 * view shows their strokes on its next redraw.
 */
package com.aldenix.snappybook.Copias;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view with a transparent layer drawn over it. Callers paint the layer (veils, guides,
 * frames) on the bitmap getBitmap() returns; the view then shows it.
 */
public class EraserImageView extends ImageView {

    private Bitmap capa;

    public EraserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layer: a mutable ARGB bitmap the size of the view, kept between calls (callers clear it
     * first). The view redraws it after the caller's painting, also when that runs off the UI thread.
     */
    public Bitmap getBitmap() {
        // Sizes are raised to at least 1 so that a view not yet laid out still gets a valid
        // bitmap; a later size change replaces it, and what was painted on it is lost.
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        if (capa == null || capa.getWidth() != w || capa.getHeight() != h)
            capa = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Posted twice, now and 250 ms later, so painting that finishes soon after this call
        // returns is still drawn.
        postInvalidate();
        postInvalidateDelayed(250);
        return capa;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null until getBitmap is first called, so nothing is drawn over the image before then.
        if (capa != null)
            canvas.drawBitmap(capa, 0, 0, null);
    }
}
