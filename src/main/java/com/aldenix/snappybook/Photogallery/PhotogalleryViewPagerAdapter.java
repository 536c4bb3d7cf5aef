/*
 * Gives PhotogalleryActivity's pager one page per Copia, loads each photo through Fresco and sizes
 * it to the article's proportions. The constructor works out aspectX and aspectY once from modelo.
 * instantiateItem uses those two values both to size the photo inside the mat and as CropImage's
 * crop ratio, so the shape on screen and the crop always match. A tap sends CropImage the same
 * path the page shows, plus the page's position, so the crop result can be matched to its page.
 */
package com.aldenix.snappybook.Photogallery;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.R;

import eu.janmuller.android.simplecropimage.CropImage;

import java.util.List;

/**
 * The photos of PhotogalleryActivity in their frame: a black frame with a white mat (the 30x30
 * frame and 6 cm mat the order adds) around the photo, shaped as the article's format (the
 * "AxB" that ends modelo; square otherwise). A tap crops the photo to that format with CropImage;
 * PhotogalleryActivity marks it edited when the crop comes back.
 */
public class PhotogalleryViewPagerAdapter extends PagerAdapter {

    PhotogalleryActivity activity;
    List<Copia> rowItems;
    int aspectX = 1, aspectY = 1;

    public PhotogalleryViewPagerAdapter(PhotogalleryActivity activity, List<Copia> items, String modelo) {
        this.activity = activity;
        this.rowItems = items;
        // Takes the text after the last underscore and splits it on x, so
        // "copia_digital_ajustar_10x15" gives 10 and 15. If there is no underscore, the whole
        // modelo is split. Anything other than two all-digit parts keeps the 1:1 default; for
        // example, "20x9.5" fails the digit check.
        String[] medidas = modelo.substring(modelo.lastIndexOf('_') + 1).split("x");
        if (medidas.length == 2 && medidas[0].matches("\\d+") && medidas[1].matches("\\d+")) {
            aspectX = Integer.parseInt(medidas[0]);
            aspectY = Integer.parseInt(medidas[1]);
        }
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Copia copia = rowItems.get(position);
        View itemView = LayoutInflater.from(activity).inflate(R.layout.listitem_photogallery, container, false);
        SimpleDraweeView image = itemView.findViewById(R.id.image);

        // The pager is a square as wide as the screen; of the 30 cm frame the photo takes the 18 cm
        // inside the mat.
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // lado is 18/30 of the screen width and becomes the photo's longer side: a 1080-pixel-wide
        // screen gives 648.
        int lado = size.x * 18 / 30;
        // The longer side gets lado and the shorter side is scaled by integer division: 10x15 on a
        // 1080-pixel screen gives a width of 648*10/15 = 432 and a height of 648.
        image.getLayoutParams().width = aspectX >= aspectY ? lado : lado * aspectX / aspectY;
        image.getLayoutParams().height = aspectX >= aspectY ? lado * aspectY / aspectX : lado;

        // An edited photo is read from Editadas/NNNNN.jpg (position + 1), rewritten by each crop.
        final String path = copia.getEditada() ? Constantes.URL_EDITADAS + String.format("%05d.jpg", position + 1) : copia.getPath();
        // Every page clears all of Fresco's caches, so an Editadas file that a crop rewrote is
        // read again instead of being served from memory.
        Fresco.getImagePipeline().clearCaches();
        image.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(copia.getEditada() || copia.getRed().equals("galeria") ? "file://" + path : path))
                        .setResizeOptions(new ResizeOptions(600, 600))
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build())
                .build());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, CropImage.class);
                i.putExtra("image-path", path);
                i.putExtra("scale", true);
                i.putExtra("position", Integer.toString(position));
                i.putExtra("aspectX", aspectX);
                i.putExtra("aspectY", aspectY);
                i.putExtra("red", copia.getRed());
                i.putExtra("orientation", 1);
                activity.startActivityForResult(i, activity.REQUEST_CODE_CROP_IMAGE);
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no state of its own; pages are always rebuilt from
        // rowItems.
        return null;
    }
}
