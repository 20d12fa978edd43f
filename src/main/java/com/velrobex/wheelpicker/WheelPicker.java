package com.velrobex.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The other version's name for the app's wheel (com.velrobex.watch.widgets.wheel.WheelPicker).
 */
public class WheelPicker extends com.velrobex.watch.widgets.wheel.WheelPicker {

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
