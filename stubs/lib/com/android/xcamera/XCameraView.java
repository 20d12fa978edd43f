package com.android.xcamera;

// Stand-in for the com.android.xcamera camera library (not served; a device): the preview view.
// There is no camera here, so the preview stays black; a picture is the frame the view shows.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XCameraView extends FrameLayout {
    private boolean front;
    private boolean previewing;

    public XCameraView(Context context) {
        this(context, null);
    }

    public XCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    public void onDestroy() {
        previewing = false;
    }

    public void restart() {
        previewing = true;
    }

    public void switchCamera() {
        front = !front;
    }

    public void takePicture(CameraInterface.TakePictureCallback callback) {
        if (!previewing) {
            callback.captureResult(null, false);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        previewing = false;
        callback.captureResult(bitmap, true);
    }
}
