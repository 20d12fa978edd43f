package com.velrobex.watch.widgets.tabLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip: material's TabLayout under the widgets package the layouts name.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
