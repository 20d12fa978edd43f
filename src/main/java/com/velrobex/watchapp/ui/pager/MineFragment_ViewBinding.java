/*
 * Butter Knife binding for MineFragment: the constructor finds the nine bound views in the
 * inflated source view and assigns them to the fragment's fields, and unbind sets the same fields
 * back to null. Holding the fragment reference until unbind is what lets a second unbind be
 * detected.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.groupitem.MineGroupItem;
import com.velrobex.watchapp.ui.widgets.image.CircleImageView;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class MineFragment_ViewBinding implements Unbinder {
    public MineFragment fragment;

    /**
     * Each lookup throws if its id is absent or its view has another class, naming the field in
     * the message, so the source view must supply all nine views.
     */
    public MineFragment_ViewBinding(MineFragment fragment, View source) {
        this.fragment = fragment;
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
        fragment.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mHeadImg'", CircleImageView.class);
        fragment.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", MediumBoldTextView.class);
        fragment.mGroupItem1 = Utils.findRequiredViewAsType(source, R.id.group1, "field 'mGroupItem1'", MineGroupItem.class);
        fragment.mGroupItem2 = Utils.findRequiredViewAsType(source, R.id.group2, "field 'mGroupItem2'", MineGroupItem.class);
        fragment.addDevLayout = Utils.findRequiredViewAsType(source, R.id.add_device_layout, "field 'addDevLayout'", RelativeLayout.class);
        fragment.devInfoLayout = Utils.findRequiredViewAsType(source, R.id.device_info_layout, "field 'devInfoLayout'", FrameLayout.class);
        fragment.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.min_device_name, "field 'mDeviceNameTv'", TextView.class);
        fragment.mCnStateCb = Utils.findRequiredViewAsType(source, R.id.cn_state_cb, "field 'mCnStateCb'", TextView.class);
    }

    /**
     * The fragment reference is cleared before the fields, so a repeated unbind throws "Bindings
     * already cleared." instead of nulling the fields twice.
     */
    @Override
    public void unbind() {
        MineFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.toolbar = null;
        fragment.mHeadImg = null;
        fragment.mNameTv = null;
        fragment.mGroupItem1 = null;
        fragment.mGroupItem2 = null;
        fragment.addDevLayout = null;
        fragment.devInfoLayout = null;
        fragment.mDeviceNameTv = null;
        fragment.mCnStateCb = null;
    }
}
