/*
 * Stand-in for a camera library (CameraX preview, ML Kit and com.king.mlkit scanning). The camera
 * is a device and is not rebuilt: no frames arrive, so nothing is scanned; only the members the
 * app calls are kept.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

public class Barcode {
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;
    private final Rect boundingBox;

    public Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return rawValue;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public int getFormat() {
        return FORMAT_QR_CODE;
    }
}
