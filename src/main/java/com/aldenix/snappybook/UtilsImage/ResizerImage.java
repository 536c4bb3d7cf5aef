package com.aldenix.snappybook.UtilsImage;

import android.graphics.Bitmap;

public class ResizerImage {
    //resize a bitmap image according to height and width
    public Bitmap resizeImage(Bitmap bitmap, double newWidth, double newHeight) {
        Bitmap result = Bitmap.createScaledBitmap(bitmap, (int)newWidth, (int)newHeight, false);
        if (result != bitmap) {
            bitmap.recycle();
        }

        return result;
    }
}
