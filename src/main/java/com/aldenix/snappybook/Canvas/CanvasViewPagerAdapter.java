/*
 * Feeds the canvas pager: each page shows a frame drawable with the copy's photo inset over it,
 * both sized from the screen width. Photos already cropped are read from a folder on external
 * storage, named by the 1-based page number; others load through Universal Image Loader from their
 * gallery file or source path. Tapping a photo opens the crop screen for its current image, and
 * the result returns to CanvasActivity, which marks the copy edited and creates a new adapter.
 */
package com.aldenix.snappybook.Canvas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Environment;
import android.os.Parcelable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.IOException;
import java.util.List;

@SuppressLint("NewApi")
public class CanvasViewPagerAdapter extends PagerAdapter {

    public final int REQUEST_CODE_CROP_IMAGE = 3;

    /**
     * Folder for edited images; the page at position 0 reads "00001.jpg" from here.
     */
    public String url;
    List<Copia> rowItems;
    CanvasActivity activity;
    String tamanio;

    /**
     * Layout ratios: the photo is a square whose side is aspectWidth times the screen width, and
     * the frame's height is the screen width divided by aspectRatio.
     */
    float aspectWidth = 0.8203125f, aspectHeight = 0.8254717f, aspectRatio = 1.0062894f;


    public CanvasViewPagerAdapter(CanvasActivity activity,
                                  List<Copia> items, String tamanio) {

        this.rowItems = items;
        this.activity = activity;
        this.tamanio = tamanio;
        url = Environment.getExternalStorageDirectory()
                + "/Snappybook/Editadas/";

    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself, so an identity comparison is
        // enough.
        return view == ((View) object);
    }

    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(View container, final int position) {

        final Copia copia = rowItems.get(position);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.listitem_canvas, null);

        final ImageView icon, image;

        icon = (ImageView) itemView.findViewById(R.id.icon);
        image = (ImageView) itemView.findViewById(R.id.image);
        image.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        try {

                            // An edited copy is cropped again from its last edited file, so
                            // successive crops build on each other; otherwise the original path is
                            // used.
                            if (!copia.getEditada()) {

                                startCropImage(copia.getPath(),
                                        position, copia.getRed());

                            } else {

                                startCropImage(
                                        url + String.format("%05d.jpg",
                                                (position + 1)), position,
                                        copia.getRed());

                            }

                        } catch (IOException e) {

                            e.printStackTrace();
                        }

                    }

                });

        final Point size = getDisplaySize(activity.getWindowManager()
                .getDefaultDisplay());


        // A bounds-only decode fills outWidth and outHeight without allocating pixels;
        // inJustDecodeBounds is then turned off so the options handed to the loader decode real
        // pixels at the computed sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(copia.getPath(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, size.x / 2,
                (size.x / 2));

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        ImageLoader loader = ImageLoader.getInstance();

        DisplayImageOptions opciones = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .decodingOptions(options)
                .preProcessor(new BitmapProcessor() {

                    @Override
                    public Bitmap process(Bitmap arg0) {

                        return Bitmap.createScaledBitmap(arg0,
                                arg0.getWidth(), arg0.getHeight(), false);
                    }

                }).build();

        // The frame is a drawable resource loaded through the same options.
        loader.displayImage("drawable://" + R.drawable.canvas_solido, icon, opciones);

        // Edited images are decoded directly and synchronously at full size, bypassing the loader
        // and its caches.
        if (copia.getEditada()) {

            String filePath = "file:/"
                    + url
                    + String.format("%05d.jpg", (position + 1));

            String pathAux = url
                    + String.format("%05d.jpg", (position + 1));

            image.setImageBitmap(BitmapFactory.decodeFile(pathAux));

        } else {
            // Gallery paths are local files and get a file URI prefix; other sources go to the
            // loader unchanged.
            if (copia.getRed().equals("galeria")) {
                String filePath = "file:/" + copia.getPath();

                loader.displayImage(filePath, image, opciones);
            } else {
                loader.displayImage(copia.getPath(), image, opciones);
            }

        }

        // Frame spans the full screen width, with height width divided by aspectRatio.
        icon.getLayoutParams().width = size.x;
        icon.getLayoutParams().height = (int) (size.x / aspectRatio);

        // On a 1080-pixel-wide screen the photo is 885 pixels square and deltaX gives a left
        // margin of 97, centering it horizontally in the frame.
        image.getLayoutParams().width = (int) (size.x * aspectWidth);
        image.getLayoutParams().height = (int) (size.x * aspectWidth);

        float deltaX = (1 - aspectWidth) / 2;
        float deltaY = (1 - aspectHeight) / 2;

        int marginLeft = (int) (size.x * deltaX);
        int marginTop = (int) ((size.x / aspectRatio) * deltaY);

        // The new params copy the width and height just set, then add the top and left margins
        // that place the photo inside the frame.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                image.getLayoutParams());
        params.setMargins(marginLeft, marginTop, 0, 0);

        image.setLayoutParams(params);

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

        ImageView icon = (ImageView) activity.findViewById(R.id.icon);

    }

    /**
     * No state is saved, so the pager rebuilds its pages from rowItems.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Doubles the sample size while half the image still exceeds the request in both dimensions.
     * For a 4000x3000 photo and a 540x540 request the halves are 2000x1500; the value goes 1, 2, 4
     * and stops because 2000/4 = 500 is not above 540, returning 4 for a 1000x750 decode. Images
     * already within the request return 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Same fallback as the activity's helper: deprecated getWidth and getHeight when getSize is
     * missing.
     */
    @SuppressWarnings("deprecation")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Launches the crop screen for a scaled 1:1 crop, passing the page index as a string and red
     * unchanged; the activity's request code routes the result to its onActivityResult.
     */
    private void startCropImage(String pathCam, Integer index, String red)
            throws IOException {

        Intent i = new Intent(activity, CropImage.class);
        i.putExtra("image-path", pathCam);
        i.putExtra("scale", true);

        i.putExtra("position", Integer.toString(index));

        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);

        i.putExtra("red", red);
        i.putExtra("orientation", 1);

        activity.startActivityForResult(i, activity.REQUEST_CODE_CROP_IMAGE);
    }

}
