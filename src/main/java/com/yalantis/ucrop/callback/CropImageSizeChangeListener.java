/*
 * Callback reporting a crop image's new width, height and scale.
 */
package com.yalantis.ucrop.callback;

public interface CropImageSizeChangeListener {

    void onCropImageSizeChanged(float width, float height, float scale);

}
