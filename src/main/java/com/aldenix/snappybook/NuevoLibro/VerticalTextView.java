/*
 * Draws its text rotated instead of letting TextView draw. onDraw skips super.onDraw, so only this
 * one rotated line appears: no wrapping, no hint and no compound drawables. Size and typeface come
 * from the view's own paint.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * The spine title: the view's own text (typeface, size and colour as set), centred and turned a
 * quarter so it reads from bottom to top along the view's height. Libro's VerticalTextView draws a
 * fixed label; this one draws the text it is given.
 */
public class VerticalTextView extends com.aldenix.snappybook.Libro.VerticalTextView {

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A copy, so changing colour and alignment leaves the view's own paint as it was.
        TextPaint p = new TextPaint(getPaint());
        p.setColor(getCurrentTextColor());
        p.setTextAlign(Paint.Align.CENTER);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.save();
        canvas.rotate(-90, cx, cy);
        // Lowering the baseline by (ascent + descent) / 2 centres the glyphs on cy. For example,
        // ascent -30 and descent 8 move it down 11 px.
        canvas.drawText(getText().toString(), cx, cy - (p.ascent() + p.descent()) / 2, p);
        canvas.restore();
    }
}
