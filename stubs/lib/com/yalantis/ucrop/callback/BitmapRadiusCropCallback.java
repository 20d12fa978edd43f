package com.yalantis.ucrop.callback;

import android.net.Uri;

/**
 * Part of the uCrop stand-in (see UCrop): the result of cropping or rounding an image.
 */
public interface BitmapRadiusCropCallback {

    void onBitmapCropped(Uri resultUri);

    void onCropFailure(Throwable t);
}
