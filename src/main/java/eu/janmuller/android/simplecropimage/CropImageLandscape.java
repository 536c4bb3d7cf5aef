/*
 * CropImage subclass adding no members; the annotation suppresses NewApi lint warnings.
 */
package eu.janmuller.android.simplecropimage;

import android.annotation.SuppressLint;

@SuppressLint({ "NewApi" })
public class CropImageLandscape extends eu.janmuller.android.simplecropimage.CropImage {

}
