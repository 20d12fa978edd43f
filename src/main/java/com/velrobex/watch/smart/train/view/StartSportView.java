/*
 * Wraps the ini_sport_view layout and exposes its GPS signal icon, target text and start button.
 * The caller sets their values and attaches click handlers; the view keeps no other state.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrobex.watch.smart.R;

public class StartSportView extends FrameLayout {
    private GpsIconView gpsRssiView;
    private TextView targetView;
    private ImageButton startButton;
    private String lable;
    private int[] gpsRssi;

    public StartSportView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public StartSportView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StartSportView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.ini_sport_view, this);

        gpsRssiView = (GpsIconView) findViewById(R.id.gpsview);
        targetView = (TextView) findViewById(R.id.target_text);
        startButton = (ImageButton) findViewById(R.id.start_button);

        // Read once here and put in front of every text passed to setTargetText.
        lable = context.getString(R.string.train_target_lable);
    }

    public void setGpsRssi(int gpsRssi) {
        // The value goes unchanged to the GpsIconView, which decides how to draw it.
        gpsRssiView.setGpsRssi(gpsRssi);
    }

    public void setTargetText(CharSequence text) {
        targetView.setText(lable + text);
    }

    /**
     * Clicks anywhere on the target text, label included, reach this listener.
     */
    public void setOnTargetListener(OnClickListener listener) {
        targetView.setOnClickListener(listener);
    }

    public void setOnStartListener(OnClickListener listener) {
        startButton.setOnClickListener(listener);
    }
}
