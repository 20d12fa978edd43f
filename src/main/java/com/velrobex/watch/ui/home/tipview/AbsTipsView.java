/*
 * Base for the tip panels: each constructor inflates the layout named by bindView into this view,
 * then calls init so the subclass can look up the inflated children.
 */
package com.velrobex.watch.ui.home.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbsTipsView extends LinearLayout {


    public AbsTipsView(Context context) {
        super(context);
        initView(context);
        init(context);
    }

    public AbsTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        init(context);
    }

    public AbsTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        init(context);
    }

    protected abstract int bindView();

    private void initView(Context context) {
        inflate(context, bindView(), this);
    }

    /**
     * Called from the superclass constructor, so subclass fields set here must have no
     * initializers; those would run afterwards and overwrite the values.
     */
    protected abstract void init(Context context);


}
