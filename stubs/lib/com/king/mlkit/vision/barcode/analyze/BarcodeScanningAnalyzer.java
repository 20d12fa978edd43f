/*
 * Stand-in for a camera library (CameraX preview, ML Kit and com.king.mlkit scanning). The camera
 * is a device and is not rebuilt: no frames arrive, so nothing is scanned; only the members the
 * app calls are kept.
 */
package com.king.mlkit.vision.barcode.analyze;

import com.google.mlkit.vision.barcode.Barcode;
import com.king.mlkit.vision.camera.CameraScan;

import java.util.List;

public class BarcodeScanningAnalyzer implements CameraScan.Analyzer<List<Barcode>> {
    public BarcodeScanningAnalyzer(int format, int... formats) {
    }
}
