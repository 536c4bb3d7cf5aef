/*
 * Builds one page of a swiping slider: a fragment whose single SimpleDraweeView shows either a
 * local drawable picked by page number or a remote image loaded through Fresco. The two static
 * init factories put the page number or image id, plus the banner flag, in the arguments bundle,
 * and set the context and spinner directly as fields. onCreate reads these back, and onCreateView
 * chooses the image source from them. A tap on the image is forwarded to SlideFragmentListener
 * when the stored context implements it.
 */
package com.aldenix.snappybook.Slider;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.R;

/**
 * A single page of the slider. Shows either a remote image (banner or product) or a local
 * drawable selected by page number.
 */
public class ScreenSlidePageFragment extends Fragment  {
    /**
     * Product images are fetched from this base followed by the image id and ".jpg"; banners use
     * urlBanner followed by the id as given, with no extension added.
     */
    String urlProducto= "http://store.photoprint.example/PhotoStore/familia/movil/";
    String urlBanner = "http://www.photoprint.example/appios/recursos_ios/Banner/";
    /**
     * Set in onCreate only when the context given to init implements the interface; it stays null
     * otherwise, and taps are then ignored.
     */
    SlideFragmentListener listener;
    /**
     * Shared spinner handed in by init; it is not kept in the arguments bundle, so a fragment
     * rebuilt from its bundle alone has it null.
     */
    CircularProgressView progressView;
    /**
     * The fragment's page number, taken from the "val" argument.
     */
    int fragVal;
    /**
     * Null for pages made by the numeric init, since that factory never puts "idimagen";
     * onCreateView uses this null to pick the local drawable.
     */
    String idImagen;
    boolean banner;

    /**
     * Like progressView, set only by init and not stored in the arguments bundle.
     */
    Context context;

    /**
     * Empty public constructor that fragment recreation needs; all page data comes from the
     * arguments and the fields set in init.
     */
    public ScreenSlidePageFragment() {
    }

    static ScreenSlidePageFragment init(Context context, int val, boolean banner, CircularProgressView circular ) {
        ScreenSlidePageFragment truitonFrag = new ScreenSlidePageFragment();


        // Supply val input as an argument.
        Bundle args = new Bundle();
        args.putInt("val", val);
        args.putBoolean("banner", banner);
        truitonFrag.setArguments(args);
        truitonFrag.progressView = circular;
        truitonFrag.context = context;
        return truitonFrag;
    }

    /**
     * Id factory for a page shown from a remote image whose file name is built from idimagen.
     */
    static ScreenSlidePageFragment init(Context context, String idimagen, boolean banner, CircularProgressView circular) {
        ScreenSlidePageFragment truitonFrag = new ScreenSlidePageFragment();

        // Supply val input as an argument.
        Bundle args = new Bundle();
        args.putString("idimagen", idimagen);
        args.putBoolean("banner", banner);
        truitonFrag.setArguments(args);
        truitonFrag.progressView = circular;
        truitonFrag.context = context;
        return truitonFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults are page 1, an id of "" and no banner; because "" is not
        // null, such a page takes the remote product branch.
        fragVal = getArguments() != null ? getArguments().getInt("val") : 1;
        idImagen = getArguments() != null ? getArguments().getString("idimagen") : "";
        banner = getArguments() != null ? getArguments().getBoolean("banner") : false;


        // The listener is attached when the stored context listens for taps (the menu, the
        // launcher).
        if (context instanceof SlideFragmentListener){
            listener = (SlideFragmentListener) context;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screen_slide_page, container, false);

        SimpleDraweeView imageView = (SimpleDraweeView) rootView.findViewById(R.id.imageView5);
        // The handler reads the listener field at tap time, not the local listener variables
        // declared in the branches below.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick();
                }
            }
        });


        // A null id means a numbered local page; any non-null id, even an empty one, is loaded
        // over the network.
        if (idImagen != null ) {
            if (banner){
                // The banner listener only logs completion; unlike the product branch it leaves
                // the spinner untouched.
                BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        Log.i("finalizado","finalizado");
                    }
                };


                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Uri uri = Uri.parse(urlBanner + idImagen);

                // Empties Fresco's caches for every image, not only this banner, so each banner
                // page is fetched anew.
                Fresco.getImagePipeline().clearCaches();
                // decode the preview with a lower resolution
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(600, 600))
                        .setAutoRotateEnabled(true)
                        .build();
                // Passing the view's current controller lets Fresco reuse it where it can instead
                // of building a new one.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setImageRequest(request)
                        .setControllerListener(listener)
                        .build();
                imageView.setController(controller);
            } else {
                BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        Log.i("finalizado","finalizado");
                        // Only product pages hide the shared spinner; progressView comes from init
                        // and may be null, in which case there is no spinner to hide.
                        if (progressView != null) {
                            progressView.setVisibility(View.INVISIBLE);
                        }
                    }
                };

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // For idImagen "123" the source is urlProducto followed by "123.jpg"; it is
                // decoded at about 600 by 600 pixels at most and rotated by the image's
                // orientation data.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(urlProducto + idImagen + ".jpg"))
                        .setResizeOptions(new ResizeOptions(600, 600))
                        .setAutoRotateEnabled(true)
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setImageRequest(request)
                        .setControllerListener(listener)
                        .build();
                imageView.setController(controller);
            }

        } else {
            // getIdentifier with a null type reads the type from the "@drawable/" prefix; it
            // returns 0 when no drawable of that name exists in the package.
            String strName = "@drawable/page" + fragVal;
            int imageResource = getResources().getIdentifier(strName, null, getActivity().getPackageName());
            imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), imageResource));
        }
        return rootView;
    }

    /**
     * Implemented by the host to learn that a slide image was tapped; no position is passed, so
     * the host reads it from its own pager.
     */
    public interface SlideFragmentListener {
        void onClick();
    }



}
