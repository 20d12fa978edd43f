/*
 * Picks a watch-face picture from the device id. W4 and W5 ids get their own images, while a null
 * device or any other id falls back to the W3 image.
 */
package com.velrobex.watch.smart.ui.scan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrobex.watch.smart.R;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

public class ScanImageView extends AppCompatImageView {
    public ScanImageView(@NonNull Context context) {
        super(context);
    }

    public ScanImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * W4 is checked before W5, so an id that matches both shows the W4 image.
     */
    public void setWearDevice(WearDevice device) {
        if (device == null) {
            setImageResource(R.mipmap.dial_w3_style);
            return;
        }
        int deviceId = device.getDeviceId();
        if (WBuild.isW4Watch(deviceId)) {
            setImageResource(R.mipmap.dial_w4_style);
            return;
        }
        if (WBuild.isW5Watch(deviceId)) {
            setImageResource(R.mipmap.dial_w5_style);
            return;
        }
        setImageResource(R.mipmap.dial_w3_style);

    }
}
