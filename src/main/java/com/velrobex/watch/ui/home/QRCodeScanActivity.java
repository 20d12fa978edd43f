/*
 * Opens a full-screen camera preview that scans for barcodes and returns the first decoded value
 * to the caller. The caller can pick the result code through the "code" extra. When a barcode is
 * recognised, its display value is put into the result intent under "url" and the activity
 * finishes with a fade transition. Closing the activity releases the camera preview and clears
 * pending handler messages.
 */
package com.velrobex.watch.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.mlkit.vision.barcode.Barcode;
import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.qrcode.QRCodePreview;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.widgets.toolbar.ToolBarView;
import com.king.mlkit.vision.camera.AnalyzeResult;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QRCodeScanActivity extends BasicActivity implements QRCodePreview.OnScanResultListener {


    public static final int CAMERA_PERMISSION_REQUEST_CODE = 134;

    public static final int QRC_REQ_CODE = 67;
    public static final int QRC_RES_CODE = 68;

    private ToolBarView toolBarView;
    private QRCodePreview qrcodeView;
    /**
     * Taken from the "code" extra, defaulting to QRC_REQ_CODE, and later passed to setResult as
     * the result code.
     */
    private int reqCode;


    private AtomicBoolean isFind = new AtomicBoolean(false);

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);

        Intent intent = getIntent();
        reqCode = intent.getIntExtra("code", QRC_REQ_CODE);

        qrcodeView = findViewById(R.id.qrcodeView);

        toolBarView = findViewById(R.id.toolbar_v);
        toolBarView.setLeftIcon(com.velrobex.watch.widgets.R.drawable.ic_white_close);
        toolBarView.setOnLeftClickListener(v -> finish());

        // The preview must be initialised with this activity and have its listener set before
        // startCamera runs.
        qrcodeView.initCameraScan(this);
        qrcodeView.setOnScanResultListener(this);

        startCamera();
    }

    public void startCamera() {
        // Guards against a call made before onCreate has found the preview view.
        if (qrcodeView != null) {
            qrcodeView.startCamera();
        }
    }

    @Override
    public void onScanResultFailure() {
    }

    @Override
    public void onScanResult(AnalyzeResult<List<Barcode>> result, Barcode barcode) {
        // Only the display value of the reported barcode is returned; the full analysis result is
        // not used.
        String url = barcode.getDisplayValue();
        Intent intent = new Intent();
        intent.putExtra("url", url);
        // The result code is the value read from the "code" extra, not RESULT_OK.
        setResult(reqCode, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        isFind.set(false);
        // The camera preview is released before the superclass teardown. Pending callbacks on the
        // main-thread handler are then removed so none of them run after destruction.
        qrcodeView.release();
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default closing animation with a fade, on every path that finishes the
        // activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
