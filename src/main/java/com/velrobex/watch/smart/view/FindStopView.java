/*
 * Frame view whose only behaviour is to inflate the find_stop_view layout into itself from every
 * constructor; it holds no state and no methods beyond that.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velrobex.watch.smart.R;

public class FindStopView extends FrameLayout {
    public FindStopView(Context context) {
        super(context);
        initView(context);
    }

    public FindStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FindStopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * this is the parent, so the inflated children attach to this FrameLayout.
     */
    private void initView(Context context) {
        inflate(context, R.layout.find_stop_view,this);
    }
}
