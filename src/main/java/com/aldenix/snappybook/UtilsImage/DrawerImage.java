/*
 * Draws text centered in a white box of the given size onto a bitmap at the given offset. The text
 * is laid out in a view that is never attached to a window, and the view's drawing cache is then
 * painted onto a Canvas over the source. The same bitmap is changed and returned, so it must be
 * mutable for the Canvas to accept it.
 */
package com.aldenix.snappybook.UtilsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.aldenix.snappybook.Papeleria.LimitedEditText;

public class DrawerImage {

    //draw text in a square
    public Bitmap drawText(Context context,Bitmap sourceBitmap, String text, int margenIzquierdo, int margenSuperior, int width, int height, String fontName, float textSize) {

        Canvas originalCanvas = new Canvas(sourceBitmap);
        RelativeLayout relativeLayout = new RelativeLayout(context);

        // The layout is never attached to a window, so its size is set by calling layout directly.
        relativeLayout.layout(0, 0, width, height);
        relativeLayout.setBackgroundColor(0xFFFFFFFF);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setDrawingCacheEnabled(true);
        LimitedEditText editText = new LimitedEditText(context);
        // No extra spacing (0 dp) and a 0.85 multiplier, which packs the lines closer than the
        // default.
        editText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.f, context.getResources().getDisplayMetrics()),0.85f);
        editText.setVisibility(View.VISIBLE);
        editText.setTextColor(0xFF000000);
        editText.setText(text);

        // Looks up the font resource by its name in the app's font resources.
        Typeface tf = ResourcesCompat.getFont(context, context.getResources().getIdentifier(fontName, "font",context.getPackageName()));

        editText.setTypeface(tf);
        editText.setTextSize(textSize);
        editText.setGravity(Gravity.CENTER);
        editText.setDrawingCacheEnabled(true);
        editText.setWidth(width);
        editText.setBackgroundResource(0);
        // Measuring with unspecified specs gives the text's natural height at the fixed width set
        // above.
        editText.measure(0, 0);
        int w = editText.getMeasuredWidth();
        int h = editText.getMeasuredHeight();
        // Centers the text in the box. Example: box 400x300 with text 400x100 gives top 100,
        // bottom 200, left 0 and right 400.
        int top = (height / 2) - (h / 2);
        int left = (width / 2) - (w / 2);
        int bottom = (height / 2) + (h / 2);
        int right = (width / 2) + (w / 2);
        editText.layout(left, top, right, bottom);

        relativeLayout.addView(editText);

        // The layout's cached image, white box included, is drawn at the left and top margin
        // offsets.
        originalCanvas.drawBitmap(relativeLayout.getDrawingCache(), margenIzquierdo, margenSuperior, null);
        return sourceBitmap;
    }
}
