/*
 * Combines a CameraX preview, a frozen-frame image and a viewfinder overlay into one FrameLayout
 * that scans barcodes and reports a chosen barcode to an OnScanResultListener. Each constructor
 * inflates the layout, but initCameraScan must run before startCamera, showScaning or any result,
 * since the camera scan is created there and showScaning uses it without a null check. After a
 * result, analysis stays paused until showScaning is called; detaching the view from its window
 * releases the camera scan.
 */
package com.velrobex.watch.common.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.mlkit.vision.barcode.Barcode;
import com.velrobex.watch.common.R;
import com.king.mlkit.vision.barcode.ViewfinderView;
import com.king.mlkit.vision.barcode.analyze.BarcodeScanningAnalyzer;
import com.king.mlkit.vision.barcode.utils.PointUtils;
import com.king.mlkit.vision.camera.AnalyzeResult;
import com.king.mlkit.vision.camera.BaseCameraScan;
import com.king.mlkit.vision.camera.CameraScan;

import java.util.ArrayList;
import java.util.List;

public class QRCodePreview extends FrameLayout implements CameraScan.OnScanResultCallback<List<Barcode>> {

    protected PreviewView previewView;
    protected ImageView ivResult;
    protected ViewfinderView viewfinderView;
    private CameraScan<List<Barcode>> mCameraScan;
    private QRCodePreview.OnScanResultListener onScanResultListener;

    public QRCodePreview(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public QRCodePreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QRCodePreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.qrcode_preview, this);
        previewView = view.findViewById(R.id.previewView);
        ivResult = view.findViewById(R.id.ivResult);
        viewfinderView = view.findViewById(R.id.viewfinderView);
    }

    /**
     * The activity variant also turns on touch zoom; the fragment variant leaves the library
     * default.
     */
    public void initCameraScan(FragmentActivity fragmentActivity) {
        mCameraScan = new BaseCameraScan<>(fragmentActivity, previewView);
        mCameraScan.setNeedTouchZoom(true);
        setConfigScan();
    }

    public void initCameraScan(Fragment fragment) {
        mCameraScan = new BaseCameraScan<>(fragment, previewView);
        setConfigScan();
    }


    public void startCamera() {
        if (mCameraScan != null) {
            mCameraScan.startCamera();
        }
    }

    /**
     * Installs the barcode analyzer, routes its results to this view's onScanResultCallback and
     * enables beep and vibration.
     */
    private void setConfigScan() {
        mCameraScan.setAnalyzer(new BarcodeScanningAnalyzer(0, new int[0]))
                .setOnScanResultCallback(this)
                .setPlayBeep(true)
                .setVibrate(true);
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<List<Barcode>> result) {
        showAnalyzeResult(result);
    }

    /**
     * 识别结果返回
     *
     * @param result 识别结果
     */
    private synchronized void showAnalyzeResult(AnalyzeResult<List<Barcode>> result) {
        // Analysis is switched off first and stays off until showScaning turns it back on; a null
        // result list reports failure, and any exception thrown while handling the result reports
        // failure too.
        try {
            getCameraScan().setAnalyzeImage(false);
            List<Barcode> barcodes = result.getResult();
            if (barcodes == null) {
                if (onScanResultListener != null) {
                    onScanResultListener.onScanResultFailure();
                }
                return;
            }

            // Freezes the view on the current preview frame behind the result points.
            ivResult.setImageBitmap(previewView.getBitmap());

            Bitmap bitmap = result.getBitmap();
            List<Point> points = new ArrayList<>();
            for (int i = 0; i < barcodes.size(); i++) {

                Rect boundingBox = barcodes.get(i).getBoundingBox();

                // Bounding-box centres are in the analysed bitmap's coordinates;
                // PointUtils.transform maps them onto the viewfinder's size so the markers sit
                // over the codes on screen.
                points.add(PointUtils.transform(boundingBox.centerX(), boundingBox.centerY(), bitmap.getWidth(), bitmap.getHeight(), viewfinderView.getWidth(), viewfinderView.getHeight()));
            }

            viewfinderView.showResultPoints(points);
            // With several codes the user picks one by tapping its point; the tap position indexes
            // the same barcodes list, so points and barcodes must keep the same order.
            viewfinderView.setOnItemClickListener(new ViewfinderView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Barcode barcode = barcodes.get(position);
                    if (onScanResultListener != null) {
                        onScanResultListener.onScanResult(result, barcode);
                    }
                }
            });

            // A single code is reported at once without waiting for a tap; an empty list reports
            // nothing and leaves the frozen frame shown.
            if (barcodes.size() == 1) {
                if (onScanResultListener != null) {
                    onScanResultListener.onScanResult(result, barcodes.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onScanResultListener != null) {
                onScanResultListener.onScanResultFailure();
            }
        }
    }

    /**
     * Clears the frozen frame, restores the scanner animation and resumes analysis, undoing what
     * showAnalyzeResult did.
     */
    public void showScaning() {
        ivResult.setImageBitmap(null);
        viewfinderView.showScanner();
        getCameraScan().setAnalyzeImage(true);
    }

    public CameraScan<List<Barcode>> getCameraScan() {
        return mCameraScan;
    }

    public void release() {
        if (mCameraScan != null) {
            mCameraScan.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Failures reported by the camera scan itself are ignored here and not forwarded to the
     * listener.
     */
    @Override
    public void onScanResultFailure() {
    }

    public interface OnScanResultListener {
        void onScanResult(AnalyzeResult<List<Barcode>> result, Barcode barcode);

        void onScanResultFailure();
    }

    public void setOnScanResultListener(OnScanResultListener onScanResultListener) {
        this.onScanResultListener = onScanResultListener;
    }
}
