/*
 * Inflates add_circ_view into itself from every constructor, so it looks the same whether it is
 * built in code or from XML; it adds no behaviour beyond that content.
 */
package com.velrobex.watch.smart.ui.dial.my;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrobex.watch.smart.R;

public class AddCircView extends LinearLayout {
    public AddCircView(Context context) {
        super(context);
        initView(context);
    }

    public AddCircView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddCircView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.add_circ_view, this);
    }
}
