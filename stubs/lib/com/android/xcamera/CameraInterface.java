package com.android.xcamera;

// Stand-in for the com.android.xcamera camera library (not served; a device): only the members
// the app calls.

import android.graphics.Bitmap;

/** Camera callbacks. */
public interface CameraInterface {

    /** Result of XCameraView.takePicture. */
    interface TakePictureCallback {
        void captureResult(Bitmap bitmap, boolean success);
    }
}
