/*
 * Crops bitmaps in two ways: centered on a target width-to-height ratio, or to an explicit
 * rectangle. Each returns a new bitmap made by Bitmap.createBitmap from the source.
 */
package com.aldenix.snappybook.UtilsImage;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class CropperImage {
    //crop a bitmap according to proportion
    public Bitmap cropBitmap(Bitmap src, double positionRatio)
    {
        Rect rect = null;

        // Width over height, so values above 1 are landscape.
        double ratio = (src.getWidth() * 1.0) / src.getHeight();

        // Both outer branches apply the same rule: trim the width when the image is wider than the
        // target ratio, trim the height when it is narrower, and keep the whole image when the two
        // are equal.
        if(ratio > 1.0D)
        {
            if(ratio > positionRatio)
            {
                // Example: 4000x3000 (ratio 1.33) with target 1.0 gives newWidth 3000 and left
                // 500, keeping columns 500 to 3500.
                double newWidth = positionRatio * (double)src.getHeight();
                double left = ((double)src.getWidth() - newWidth) / 2D;
                rect = new Rect((int)left, 0, (int)(newWidth + left), src.getHeight());
            } else
            if(ratio < positionRatio)
            {
                // Example: 3000x4000 (ratio 0.75) with target 1.0 gives newHeight 3000 and top
                // 500, keeping rows 500 to 3500.
                double newHeight = (double)src.getWidth() / positionRatio;
                double top = ((double)src.getHeight() - newHeight) / 2D;
                rect = new Rect(0, (int)top, src.getWidth(), (int)(newHeight + top));
            }
            else
            {
                rect = new Rect(0, 0, src.getWidth(), src.getHeight());
            }
        } else
        {

            if(ratio < positionRatio)
            {
                double newHeight = (double)src.getWidth() / positionRatio;
                double top = ((double)src.getHeight() - newHeight) / 2D;
                rect = new Rect(0, (int)top, src.getWidth(), (int)(newHeight + top));
            } else
            if(ratio > positionRatio)
            {
                double newWidth = positionRatio * (double)src.getHeight();
                double left = ((double)src.getWidth() - newWidth) / 2D;
                rect = new Rect((int)left, 0, (int)(newWidth + left), src.getHeight());
            }
            else
            {
                rect = new Rect(0, 0, src.getWidth(), src.getHeight());
            }

        }
        Bitmap bitmap = Bitmap.createBitmap(src, rect.left, rect.top, rect.width(), rect.height());

        return bitmap;
    }

    //crop a bitmap according to dimensions and position
    public Bitmap cropBitmap(Bitmap sourceBitmap, int x, int y, int width, int height) {
        // The rectangle must lie inside the source, or createBitmap throws
        // IllegalArgumentException.
        Rect crop = new Rect(x, y,
                width + x, height + y);

        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, crop.left, crop.top, crop.width(),
                crop.height());

        return bitmap;
    }
}
