/*
 * Small bitmap helpers: decode an image from a file, read its EXIF orientation, pad it with a
 * solid-colored border, and scale a margin value against the image width.
 */
package com.aldenix.snappybook.UtilsImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.IOException;

public class LoaderImage {

    //load a new Bitmap from a path
    public Bitmap loadImage(String path) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    //get the orientation from source Bitmap
    public int getOrientation(String path) {
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(path);
        } catch (IOException e)
        {

            e.printStackTrace();
            // A file whose EXIF data cannot be read reports ORIENTATION_UNDEFINED, the same value
            // used when the tag is missing.
            return ExifInterface.ORIENTATION_UNDEFINED;
        }

        int orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        return orientation;
    }

    //add margen to source image
    public Bitmap addMargen(Bitmap source, double margenIzquierdo, double margenSuperior,  double margenDerecho, double margenInferior, int red, int green, int blue) {
        int width,height;
        // The double margins are added before the cast, so the fractional part of each total is
        // dropped.
        width = (int)(source.getWidth()+margenIzquierdo+margenDerecho);
        height = (int)(source.getHeight()+margenSuperior+margenInferior);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        Paint p =new Paint();
        p.setColor(Color.argb(255, red, green, blue));

        // Fills the whole new bitmap with the opaque color, then draws the source offset by the
        // left and top margins, leaving the color showing around it.
        c.drawRect(new Rect(0, 0, width, height), p);

        c.drawBitmap(source, (float)margenIzquierdo, (float)margenSuperior + 0, p);

        return result;
    }

    //get margen pixel from image
    public double getMargenPixel(Bitmap image,double maxMargen, double margen){
        double result;
        double tamanoAux = image.getWidth();
        // Scales margen from a 0..maxMargen range onto the image width. Example: width 1000,
        // maxMargen 100 and margen 5 give 50 pixels.
        result = ((margen * tamanoAux)/maxMargen);

        return  result;
    }
}
