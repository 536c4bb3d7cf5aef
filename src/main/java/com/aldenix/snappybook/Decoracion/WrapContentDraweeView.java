/*
 * Shows an image and sets the view's aspect ratio from it, so a view with one fixed dimension
 * sizes the other to match the picture. setImageURI builds a controller that carries a shared
 * listener, and that listener updates the ratio when either an intermediate or the final image is
 * set.
 */
package com.aldenix.snappybook.Decoracion;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class WrapContentDraweeView extends SimpleDraweeView {

    /**
     * One listener instance is attached to every controller this view builds.
     */
    private final ControllerListener listener =new BaseControllerListener<ImageInfo>() {
                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    updateViewSize(imageInfo);
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    updateViewSize(imageInfo);
                }
            };


    public WrapContentDraweeView(Context context) {
        super(context);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapContentDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Passing the current controller as the old one lets the builder reuse it across calls.
        DraweeController controller = ((PipelineDraweeControllerBuilder) getControllerBuilder())
                .setControllerListener(listener)
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .build();
        setController(controller);
    }
    void updateViewSize(ImageInfo imageInfo) {
        // A null image info leaves the current ratio unchanged.
        if (imageInfo != null) {
            setAspectRatio(getImageAspectRatio(imageInfo));
        }
    }
    private float getImageAspectRatio(ImageInfo imageInfo) {
        // Float division: an 800 by 600 image gives about 1.33.
        return (float) imageInfo.getWidth() / imageInfo.getHeight();
    }

}
