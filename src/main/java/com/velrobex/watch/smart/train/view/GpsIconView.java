/*
 * Compound view that inflates gps_view and swaps its single icon among three drawables by index
 * through setGpsRssi.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrobex.watch.smart.R;

public class GpsIconView extends LinearLayout {
    private ImageView gpsRssiView;
    private int[] gpsRssi;

    public GpsIconView(Context context) {
        super(context);
        initView(context);
    }

    public GpsIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GpsIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.gps_view, this);
        gpsRssiView = findViewById(R.id.gps_icon);
        gpsRssi = new int[]{R.drawable.gps_0, R.drawable.gps_2, R.drawable.gps_3};
    }

    public void setGpsRssi(int type) {
        // An index outside 0..2 is ignored, leaving whatever image the icon already shows.
        if (type >= 0 && type < gpsRssi.length) {
            gpsRssiView.setImageResource(gpsRssi[type]);
        }
    }
}
