/*
 * Full-width chooser dialog offering camera, album or cancel. Taps on camera and album are
 * reported to the listener with positions 0 and 1 and the dialog itself. The listener is left to
 * close the dialog, while cancel simply dismisses it.
 */
package com.velrobex.watch.smart.ui.dial.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.dialog.BasicDialog;

/**
 * Description: 拍照或相册选择弹窗
 */
public class PhotoDialDialog extends BasicDialog {
    private TextView cameraView, photoView, cancelView;

    public PhotoDialDialog(Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here directly; setContainerView returns 0 for this dialog.
        setContentView(R.layout.dial_photo_dialog);
        cameraView = findViewById(R.id.camera_view);
        photoView = findViewById(R.id.photo_view);
        cancelView = findViewById(R.id.cancel_view);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Position 0 means camera.
                    onItemClickListener.onItemClick(PhotoDialDialog.this, 0);
                }
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Position 1 means album.
                    onItemClickListener.onItemClick(PhotoDialDialog.this, 1);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(Dialog dialog, int position);
    }

    private OnItemClickListener onItemClickListener;

    public PhotoDialDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    protected int setContainerView() {
        return 0;
    }


    @Override
    protected void onStart() {
        // Stretches the window to the full screen width each time the dialog starts.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) getScreenWidth();
        window.setAttributes(attributes);
    }
}
