/*
 * Stand-in for a camera library (CameraX preview, ML Kit and com.king.mlkit scanning). The camera
 * is a device and is not rebuilt: no frames arrive, so nothing is scanned; only the members the
 * app calls are kept.
 */
package com.king.mlkit.vision.barcode.utils;

import android.graphics.Point;

public final class PointUtils {
    private PointUtils() {
    }

    /** Scales a point of a srcWidth x srcHeight image to a destWidth x destHeight view. */
    public static Point transform(int x, int y, int srcWidth, int srcHeight, int destWidth, int destHeight) {
        float sx = (float) destWidth / srcWidth;
        float sy = (float) destHeight / srcHeight;
        return new Point((int) (x * sx), (int) (y * sy));
    }
}
