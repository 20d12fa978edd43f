/*
 * Binds AddDeviceFragment's toolbar and add button to the views in its inflated layout, and nulls
 * them in unbind.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class AddDeviceFragment_ViewBinding implements Unbinder {

    public AddDeviceFragment target;

    /**
     * Throws IllegalStateException if either id is missing from source or has a different view
     * type.
     */
    public AddDeviceFragment_ViewBinding(AddDeviceFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
        target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'mAddBtn'", Button.class);
    }

    @Override
    public void unbind() {
        AddDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mAddBtn = null;
    }
}
