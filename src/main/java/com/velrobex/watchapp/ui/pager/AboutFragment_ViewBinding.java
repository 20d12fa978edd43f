/*
 * Binds AboutFragment's toolbar, version text and three option rows to the views in its inflated
 * layout, and nulls them again in unbind.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class AboutFragment_ViewBinding implements Unbinder {

    public AboutFragment target;

    /**
     * Each lookup throws IllegalStateException if the id is missing from source or the view has a
     * different type.
     */
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
        target.mItemPolicy = Utils.findRequiredViewAsType(source, R.id.item_policy, "field 'mItemPolicy'", OptionItemView.class);
        target.mItemSoftware = Utils.findRequiredViewAsType(source, R.id.item_software, "field 'mItemSoftware'", OptionItemView.class);
        target.mItemAgreee = Utils.findRequiredViewAsType(source, R.id.item_usagree, "field 'mItemAgreee'", OptionItemView.class);
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mVersionTv = null;
        target.mItemPolicy = null;
        target.mItemSoftware = null;
        target.mItemAgreee = null;
    }
}
