/*
 * Month sleep view that adds nothing of its own: all three constructors forward straight to
 * SleepBaseView, so its behaviour comes entirely from that base class.
 */
package com.velrobex.watchapp.healthuikit.sleep.month;

import android.content.Context;
import android.util.AttributeSet;

import com.velrobex.watchapp.healthuikit.sleep.SleepBaseView;

/**
 * 睡眠月
 */
public class SleepMonthView extends SleepBaseView {
    public SleepMonthView(Context context) {
        super(context);
    }

    public SleepMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SleepMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
