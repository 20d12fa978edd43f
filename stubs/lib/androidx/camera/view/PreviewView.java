/*
 * Stand-in for a camera library (CameraX preview, ML Kit and com.king.mlkit scanning). The camera
 * is a device and is not rebuilt: no frames arrive, so nothing is scanned; only the members the
 * app calls are kept.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The last preview frame; none without a camera. */
    public Bitmap getBitmap() {
        return null;
    }
}
