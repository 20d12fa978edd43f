/*
 * Stand-in for a camera library (CameraX preview, ML Kit and com.king.mlkit scanning). The camera
 * is a device and is not rebuilt: no frames arrive, so nothing is scanned; only the members the
 * app calls are kept.
 */
package com.king.mlkit.vision.camera;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseCameraScan<T> extends CameraScan<T> {
    private Analyzer<T> analyzer;
    private OnScanResultCallback<T> callback;
    private boolean analyze = true;
    private boolean started;

    public BaseCameraScan(FragmentActivity activity, PreviewView previewView) {
    }

    public BaseCameraScan(Fragment fragment, PreviewView previewView) {
    }

    @Override
    public void startCamera() {
        started = true;
    }

    @Override
    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan<T> setPlayBeep(boolean playBeep) {
        return this;
    }

    @Override
    public CameraScan<T> setVibrate(boolean vibrate) {
        return this;
    }

    @Override
    public CameraScan<T> setNeedTouchZoom(boolean needTouchZoom) {
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        this.analyze = analyze;
        return this;
    }

    @Override
    public void release() {
        started = false;
    }
}
