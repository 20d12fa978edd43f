/*
 * Week sleep view that only forwards its three constructors to SleepBaseView, so all of its
 * behaviour comes from that base class.
 */
package com.velrobex.watchapp.healthuikit.sleep.week;

import android.content.Context;
import android.util.AttributeSet;

import com.velrobex.watchapp.healthuikit.sleep.SleepBaseView;

/**
 * 睡眠周
 */
public class SleepWeekView extends SleepBaseView {
    public SleepWeekView(Context context) {
        super(context);
    }

    public SleepWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SleepWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
